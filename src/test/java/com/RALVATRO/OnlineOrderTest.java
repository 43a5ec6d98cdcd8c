package com.RALVATRO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnlineOrderTest {

    private SQLIteDatabase_LocalDB db;

    @Before
    public void chooseOutlet() {
        db = new SQLIteDatabase_LocalDB(RuntimeEnvironment.getApplication());
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("SR_ID", "1001").putString("D_ID_Send", "D1").putString("D_Name_Send", "Dealer One")
                .putString("New_send_Route_ID", "R1").putString("Send_Order_online_Outlet_id", "O1")
                .putString("Send_Order_online_OutLet_Name", "Outlet One").putString("Send_Order_online_Outlet_Mobile_Number", "01711000001")
                .commit();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static ArrayList<String> list(String... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a table row and answers its edit dialog with a quantity (Update) or Delete. */
    private static void editRow(TableLayout table, int row, String qty, int button) {
        table.getChildAt(row).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(qty);
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void productTappedInTheGridIsAddedToTheCart() {
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        MainFragment_CustomAdapter_Gridview grid = new MainFragment_CustomAdapter_Gridview(form, list("P1", "P2"), list("", ""),
                list("Tiles", "Tiles"), list("Floor Tile", "Wall Tile"), list("150", "90"));
        View cell = grid.getView(1, null, new FrameLayout(form));
        assertEquals("Wall Tile", ((TextView) cell.findViewById(R.id.textView2)).getText().toString());
        cell.findViewById(R.id.imageView4).performClick();

        Intent details = shadowOf(form).getNextStartedActivity();
        Product_Details_Activity product = Robolectric.buildActivity(Product_Details_Activity.class, details).setup().get();
        assertEquals("90", ((TextView) product.findViewById(R.id.textView_price1)).getText().toString());
        ((EditText) product.findViewById(R.id.quantity_edit)).setText("4");
        product.findViewById(R.id.button_add_Item).performClick();

        List<Order_Info_for_Local_DB> cart = db.get_Order_Info("1001", "Outlet One", today());
        assertEquals(1, cart.size());
        assertEquals("P2", cart.get(0).getP_Id());
        assertEquals("Wall Tile", cart.get(0).getP_Name());
        assertEquals("Tiles", cart.get(0).getP_Item());
        assertEquals("360", cart.get(0).getP_T_Price());
    }

    @Test
    public void cartLineQuantityIsEditedAndALineDeleted() {
        db.Insert_Order_Info_IN_Locally("1001", "D1", "Dealer One", "O1", "Outlet One", "P1", "Floor Tile", "Tiles", "3", "15", "435", "R1");
        db.Insert_Order_Info_IN_Locally("1001", "D1", "Dealer One", "O1", "Outlet One", "P2", "Wall Tile", "Tiles", "2", "0", "180", "R1");
        Display_Added_Order_Item_Activity cart = Robolectric.buildActivity(Display_Added_Order_Item_Activity.class).setup().get();
        TableLayout table = cart.findViewById(R.id.view_table_cart);
        assertEquals(3, table.getChildCount());

        editRow(table, 1, "6", DialogInterface.BUTTON_POSITIVE);
        Order_Info_for_Local_DB line = db.get_Order_Info("1001", "Outlet One", today()).get(0);
        assertEquals("6", line.getP_Qty());
        assertEquals("30", line.getP_Discount());
        assertEquals("870", line.getP_T_Price());

        editRow(table, 2, "", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, db.get_Order_Info("1001", "Outlet One", today()).size());
        assertEquals(2, table.getChildCount());
        assertEquals("Total D.Amt= 30   Total P.Amt= 870", ((TextView) cart.findViewById(R.id.tv_cart_total)).getText().toString());
    }

    @Test
    public void lastOrdersOfTheChosenOutletAreListed() {
        db.Insert_Last_Three_Order_Table_Locally("O1", "P1", "Tiles", "Floor Tile", "3", "15", "435");
        db.Insert_Last_Three_Order_Table_Locally("O2", "P2", "Tiles", "Wall Tile", "2", "0", "180");
        Last_Three_Orders_Activity last = Robolectric.buildActivity(Last_Three_Orders_Activity.class).setup().get();
        TableLayout table = last.findViewById(R.id.view_table_last_order);
        assertEquals(2, table.getChildCount());
        android.widget.TableRow row = (android.widget.TableRow) table.getChildAt(1);
        assertEquals("Floor Tile", ((TextView) row.getChildAt(1)).getText().toString());
        assertEquals("435", ((TextView) row.getChildAt(4)).getText().toString());

        editRow(table, 1, "1", DialogInterface.BUTTON_POSITIVE);
        assertEquals("145", db.get_Last_Three_Order_Table_Info("O1", "%").get(0).getP_T_Price());
        editRow(table, 1, "", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, db.get_Last_Three_Order_Table_Info("O1", "%").size());
        assertEquals(1, table.getChildCount());
    }

    @Test
    public void nonProductiveVisitIsRecordedAndASecondOneTheSameDayRefused() {
        db.Insert_Productive_Reason_Info_Locally("Shop closed");
        db.Insert_Productive_Reason_Info_Locally("Owner absent");
        NON_Productive_Order_Fragment_Activity visit = Robolectric.buildActivity(NON_Productive_Order_Fragment_Activity.class).setup().get();
        ((Spinner) visit.findViewById(R.id.spinner_non_productive_reason)).setSelection(1);
        visit.findViewById(R.id.btn_non_productive_save).performClick();
        assertTrue(visit.isFinishing());
        String date = new SimpleDateFormat("yyyy-M-d").format(new Date());
        Order_Info_for_Local_DB1 row = db.get_All_Un_Upload_Non_Productive_Order_Info("1001", "O1", date).get(0);
        assertEquals("Owner absent", row.getP_Name());
        assertEquals("Outlet One", row.getOut_Name());

        NON_Productive_Order_Fragment_Activity again = Robolectric.buildActivity(NON_Productive_Order_Fragment_Activity.class).setup().get();
        again.findViewById(R.id.btn_non_productive_save).performClick();
        assertEquals("Already Non Productive Today For This Outlet", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.get_All_Un_Upload_Non_Productive_Order_Info("1001", "O1", date).size());
    }
}
