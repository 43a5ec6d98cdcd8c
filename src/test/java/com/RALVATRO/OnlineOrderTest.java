/*
 * Robolectric tests of the online order flow: choosing an outlet by search, adding a product from
 * the grid to the cart, editing and submitting the cart, last orders, pending tasks,
 * non-productive visits and the full-screen product image. Before each test a new local database
 * handle is opened and preferences are set for SR 1001 and outlet O1, and some tests then override
 * them. Tests that need server answers start StandInServer and poll the main looper with waitFor
 * until the answer shows on screen, in preferences or in the database. What a screen stored is
 * read back through SQLIteDatabase_LocalDB queries keyed by SR, outlet name and date, and what
 * reached the server is read back through post.
 */
package com.RALVATRO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.RALVATRO.DataStore.SyncAdapterTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class OnlineOrderTest {

    /**
     * Recreated for each test in chooseOutlet. It seeds cart and last-order rows and reads back
     * what the screens wrote.
     */
    private SQLIteDatabase_LocalDB db;

    @Before
    public void chooseOutlet() {
        // Opened on the same application context that the activities run in, so rows the test
        // inserts are the ones the screens show, as the row counts asserted below depend on.
        db = new SQLIteDatabase_LocalDB(RuntimeEnvironment.getApplication());
        // commit() writes synchronously, so these values are in place before any activity reads
        // them during setup.
        preferences().edit()
                .putString("SR_ID", "1001").putString("D_ID_Send", "D1").putString("D_Name_Send", "Dealer One")
                .putString("New_send_Route_ID", "R1").putString("Send_Order_online_Outlet_id", "O1")
                .putString("Send_Order_online_OutLet_Name", "Outlet One").putString("Send_Order_online_Outlet_Mobile_Number", "01711000001")
                .commit();
    }

    private static String today() {
        // Zero-padded year-month-day in the default locale. The cart queries take this form, while
        // the non-productive query uses the unpadded yyyy-M-d instead.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static void idle() {
        // Runs every task already queued on the main looper, including answers posted by network
        // threads, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper (where the HTTP answers arrive) until the condition holds, for 20 s at most. */
    private static void waitFor(BooleanSupplier condition) {
        // The deadline is checked on every pass, so a condition that never holds fails with "timed
        // out" after about 20 s and does not hang the test.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Idling before the next check delivers answers that were posted while the condition
            // was false. The 50 ms sleep gives the network threads time to post.
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // BooleanSupplier callers cannot take a checked exception, so the interrupt is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Taps a table row and answers its edit dialog with a quantity (Update) or Delete. */
    private static void editRow(TableLayout table, int row, String qty, int button) {
        // Child 0 of these tables is not a line: two inserted lines give three children. So row 1
        // is the first line.
        table.getChildAt(row).performClick();
        // The click must open its dialog synchronously for this to be that dialog. Its custom view
        // is cast to EditText, so it must be the quantity field.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(qty);
        dialog.getButton(button).performClick();
        // Lets the work the button posts, such as a table redraw or a toast, run before the caller
        // asserts.
        idle();
    }

    /** The order form, from the home drawer, as the day's start leaves it: SR 1001 of group G1 on route R101, location granted and fixed. */
    private New_Order_Activity_By_Image orderForm() {
        // Started before the form, because the tests then wait on the form's grid and outlet list
        // to fill.
        StandInServer.ensureStarted();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Replaces @Before's route R1 and adds the group, so the form lists group G1's outlets and
        // products on route R101.
        preferences().edit().putString("Send_SR_Group_ID", "G1").putString("New_send_Route_ID", "R101").commit();
        // Granted before any activity exists, so their permission checks at creation already see
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.7806);
        fix.setLongitude(90.4005);
        // With a last known GPS fix in place, the form has a location without waiting for an
        // update.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer's order entry starts the form as a separate activity. The next line builds
        // the form from the very intent it started, so any extras it carries reach the form.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_order));
        return Robolectric.buildActivity(New_Order_Activity_By_Image.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void outletFoundBySearchIsChosen() {
        New_Order_Activity_By_Image form = orderForm();
        idle();
        // Filled by scanning the toolbar menu for an item whose action view is a SearchView. If
        // none is found it stays null and the setQuery call throws.
        SearchView search = null;
        Menu menu = ((Toolbar) form.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getActionView() instanceof SearchView) search = (SearchView) menu.getItem(i).getActionView();
        }
        // Passing true submits the query as well as setting its text.
        search.setQuery("store", true);
        final Spinner outlets = form.findViewById(R.id.spinner_Outlet_order);
        // After searching "store", the list holds two entries, and entry 1 is the match checked
        // next.
        waitFor(() -> outlets.getAdapter() != null && outlets.getAdapter().getCount() == 2);
        assertEquals("4. Rupnagar Store", outlets.getAdapter().getItem(1));
        outlets.setSelection(1);
        // Choosing the entry writes the outlet's ID, name and mobile to preferences. That happens
        // after an answer arrives, so the test waits for the ID before reading the other two.
        waitFor(() -> "R10104".equals(preferences().getString("Send_Order_online_Outlet_id", "")));
        assertEquals("Rupnagar Store", preferences().getString("Send_Order_online_OutLet_Name", ""));
        assertEquals("01911000004", preferences().getString("Send_Order_online_Outlet_Mobile_Number", ""));
    }

    @Test
    public void orderFormStopsItsLocationUpdatesWhenClosed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Built without orderForm's intent and without the server, because only location listening
        // is under test here.
        ActivityController<New_Order_Activity_By_Image> form = Robolectric.buildActivity(New_Order_Activity_By_Image.class).setup();
        ShadowLocationManager location = shadowOf((LocationManager) form.get().getSystemService(Context.LOCATION_SERVICE));
        // During setup the activity registers itself as the LocationListener.
        assertTrue(location.getLocationUpdateListeners().contains(form.get()));
        // Finishes the lifecycle. After destroy, none of the form's listeners may remain
        // registered.
        form.pause().stop().destroy();
        assertTrue(location.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void productTappedInTheGridIsAddedToTheCart() {
        New_Order_Activity_By_Image form = orderForm();
        final GridView grid = form.findViewById(R.id.gridView1);
        // More than one cell is needed, because position 1 is the one tapped.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        // The cell is built straight from the adapter rather than taken from the grid's laid-out
        // children.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("PVC Pipe 2 inch", ((TextView) cell.findViewById(R.id.textView2)).getText().toString());
        // Tapping the image starts Product_Details_Activity. The intent it started is what builds
        // the details screen below.
        cell.findViewById(R.id.imageView4).performClick();

        Intent details = shadowOf(form).getNextStartedActivity();
        final Product_Details_Activity product = Robolectric.buildActivity(Product_Details_Activity.class, details).setup().get();
        // The stock text fills in once the details screen's answer arrives, so entry starts only
        // after that.
        waitFor(() -> ((TextView) product.findViewById(R.id.textView_Stock)).getText().length() > 0);
        ((EditText) product.findViewById(R.id.quantity_edit)).setText("2");
        ((EditText) product.findViewById(R.id.d_amount)).setText("5");
        product.findViewById(R.id.button_add_Item).performClick();

        // The keys are SR 1001 and outlet name "Outlet One" from preferences plus today's date,
        // all of which the add button must have stored with the line.
        List<Order_Info_for_Local_DB> cart = db.get_Order_Info("1001", "Outlet One", today());
        assertEquals(1, cart.size());
        assertEquals("P1002", cart.get(0).getP_Id());
        assertEquals("PVC Pipe 2 inch", cart.get(0).getP_Name());
        assertEquals("Pressure Pipe", cart.get(0).getP_Item());
        // Quantity 2 with discount 5 entered is expected to be stored as discount 10 and total
        // 410.
        assertEquals("10", cart.get(0).getP_Discount());
        assertEquals("410", cart.get(0).getP_T_Price());
    }

    @Test
    public void cartLineQuantityIsEditedAndALineDeleted() {
        // Arguments: SR, dealer ID, dealer name, outlet ID, outlet name, product ID, product name,
        // item, quantity, discount, total, route.
        db.Insert_Order_Info_IN_Locally("1001", "D1", "Dealer One", "O1", "Outlet One", "P1", "Floor Tile", "Tiles", "3", "15", "435", "R1");
        db.Insert_Order_Info_IN_Locally("1001", "D1", "Dealer One", "O1", "Outlet One", "P2", "Wall Tile", "Tiles", "2", "0", "180", "R1");
        Display_Added_Order_Item_Activity cart = Robolectric.buildActivity(Display_Added_Order_Item_Activity.class).setup().get();
        TableLayout table = cart.findViewById(R.id.view_table_cart);
        // The table's first child plus the two lines.
        assertEquals(3, table.getChildCount());

        // Changing the quantity from 3 to 6 is expected to double the line: discount 15 becomes
        // 30, and total 435 becomes 870.
        editRow(table, 1, "6", DialogInterface.BUTTON_POSITIVE);
        Order_Info_for_Local_DB line = db.get_Order_Info("1001", "Outlet One", today()).get(0);
        assertEquals("6", line.getP_Qty());
        assertEquals("30", line.getP_Discount());
        assertEquals("870", line.getP_T_Price());

        // Delete ignores the quantity text. It removes Wall Tile from both the database and the
        // table.
        editRow(table, 2, "", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, db.get_Order_Info("1001", "Outlet One", today()).size());
        assertEquals(2, table.getChildCount());
        // The footer is recomputed from the one remaining line: 30 discount and 870 total.
        assertEquals("Total D.Amt= 30   Total P.Amt= 870", ((TextView) cart.findViewById(R.id.tv_cart_total)).getText().toString());
    }

    @Test
    public void cartSubmitReachesTheServerAndClearsTheCart() throws Exception {
        StandInServer.ensureStarted();
        // A separate SR and outlet keep @Before's rows out of these queries. The counter is preset
        // to 7 so that the reset to 1 can be seen.
        preferences().edit().putString("SR_ID", "1003").putString("Send_Order_online_Outlet_id", "R30102")
                .putString("Send_Order_online_OutLet_Name", "Sadarghat Sanitary").putString("Send_Order_online_Counter", "7").commit();
        db.Insert_Order_Info_IN_Locally("1003", "D201", "South Star", "R30102", "Sadarghat Sanitary", "P2001", "Elbow 1 inch", "Elbow", "12", "0", "300", "R301");
        db.Insert_Order_Info_IN_Locally("1003", "D201", "South Star", "R30102", "Sadarghat Sanitary", "P2002", "Tee 1 inch", "Tee", "10", "15", "285", "R301");
        final Display_Added_Order_Item_Activity cart = Robolectric.buildActivity(Display_Added_Order_Item_Activity.class).setup().get();
        // Submission finishes in the background, and the emptied cart for this outlet and date is
        // the sign that it is done.
        cart.findViewById(R.id.btn_submit_order).performClick();
        waitFor(() -> db.get_Order_Info("1003", "Sadarghat Sanitary", today()).isEmpty());

        // the day's first order: the counter starts again at 1
        String orderId = new SimpleDateFormat("yyyy-MM-dd-").format(new Date()) + "1";
        assertEquals("1", preferences().getString("Send_Order_online_Counter", ""));
        // The server's item-wise report for SR 1003 today is read directly, to show the Tee line
        // arrived under orderId.
        String report = post("http://reports.example/moapi/sss/Item_Wise_Ordered_Report.php", "SR_ID=1003&S_Date=" + today());
        assertTrue(report, report.contains("\"Order_ID\":\"" + orderId + "\",\"OutLet_Name\":\"Sadarghat Sanitary\",\"Item_Name\":\"Tee 1 inch\",\"Item_Qty\":\"10\""));
        // Submitted lines are also copied into the outlet's last-order table. "%" is passed as the
        // second argument, as elsewhere in these tests.
        List<Order_Info_for_Local_DB> last = db.get_Last_Three_Order_Table_Info("R30102", "%");
        assertEquals(2, last.size());
        // The two rows come back in no order the test relies on, so the P2002 row is picked by its
        // ID.
        assertEquals("Tee 1 inch", (last.get(0).getP_Id().equals("P2002") ? last.get(0) : last.get(1)).getP_Item_Name());
        // Only the table's first child remains once the sent lines are cleared from view.
        assertEquals(1, ((TableLayout) cart.findViewById(R.id.view_table_cart)).getChildCount());

        // the outlet has its order for today: a second one is refused and stays in the cart
        db.Insert_Order_Info_IN_Locally("1003", "D201", "South Star", "R30102", "Sadarghat Sanitary", "P2001", "Elbow 1 inch", "Elbow", "1", "0", "25", "R301");
        // Reloads the table from the database, so the newly inserted line is on screen before
        // submitting.
        cart.Show_Order_Item();
        cart.findViewById(R.id.btn_submit_order).performClick();
        waitFor(() -> "Order Already Sent For This Outlet Today".equals(ShadowToast.getTextOfLatestToast()));
        // The refused line is kept in the cart.
        assertEquals(1, db.get_Order_Info("1003", "Sadarghat Sanitary", today()).size());
    }

    private static String post(String url, String form) throws Exception {
        // Calls the server directly, outside the app. An error status makes getInputStream throw,
        // and a good reply is read whole as UTF-8 text.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void lastOrdersOfTheChosenOutletAreListed() {
        // Arguments: outlet ID, product ID, item, name, quantity, discount, total. Only O1 is the
        // chosen outlet, so O2's row must not be listed.
        db.Insert_Last_Three_Order_Table_Locally("O1", "P1", "Tiles", "Floor Tile", "3", "15", "435");
        db.Insert_Last_Three_Order_Table_Locally("O2", "P2", "Tiles", "Wall Tile", "2", "0", "180");
        Last_Three_Orders_Activity last = Robolectric.buildActivity(Last_Three_Orders_Activity.class).setup().get();
        TableLayout table = last.findViewById(R.id.view_table_last_order);
        // The first child plus O1's one line.
        assertEquals(2, table.getChildCount());
        TableRow row = (TableRow) table.getChildAt(1);
        assertEquals("Floor Tile", ((TextView) row.getChildAt(1)).getText().toString());
        // In a row, the name sits in cell 1 and the total in cell 4.
        assertEquals("435", ((TextView) row.getChildAt(4)).getText().toString());

        // Quantity 1 is expected to scale the 3-unit total of 435 down to 145.
        editRow(table, 1, "1", DialogInterface.BUTTON_POSITIVE);
        assertEquals("145", db.get_Last_Three_Order_Table_Info("O1", "%").get(0).getP_T_Price());
        // Deleting the only line leaves the outlet with no last orders and the table with only its
        // first child.
        editRow(table, 1, "", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, db.get_Last_Three_Order_Table_Info("O1", "%").size());
        assertEquals(1, table.getChildCount());
    }

    @Test
    public void pendingTasksOfTheChosenOutletAreListed() {
        StandInServer.ensureStarted();
        // Tasks are loaded for this outlet name in group G1, not for @Before's "Outlet One".
        preferences().edit().putString("Send_SR_Group_ID", "G1").putString("Send_Order_online_OutLet_Name", "Mitali Hardware").commit();
        Note_Book_Outlet_Pending_Task_Activity tasks = Robolectric.buildActivity(Note_Book_Outlet_Pending_Task_Activity.class).setup().get();
        final TableLayout table = tasks.findViewById(R.id.view_table_outlet_task);
        // The table stays empty until the server's answer is drawn.
        waitFor(() -> table.getChildCount() > 0);
        assertEquals(2, table.getChildCount());
        TableRow row = (TableRow) table.getChildAt(1);
        // Cell 0 holds "2" and cell 2 holds the task text.
        assertEquals("2", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("Set up the new pipe display rack", ((TextView) row.getChildAt(2)).getText().toString());
    }

    @Test
    public void nonProductiveVisitIsRecordedAndASecondOneTheSameDayRefused() throws Exception {
        // an online login alone: its requested sync downloads the server's reasons
        LoginScreensTest.loginOnline("1001", "1234");
        // Runs the sync that the login requested, which fills the reason list the spinner shows.
        SyncAdapterTest.runRequestedSync();
        NON_Productive_Order_Fragment_Activity visit = Robolectric.buildActivity(NON_Productive_Order_Fragment_Activity.class).setup().get();
        ((Spinner) visit.findViewById(R.id.spinner_non_productive_reason)).setSelection(1);
        visit.findViewById(R.id.btn_non_productive_save).performClick();
        assertEquals("Non Productive Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(visit.isFinishing());
        // Unpadded month and day, unlike today(). The non-productive query is keyed by this form.
        String date = new SimpleDateFormat("yyyy-M-d").format(new Date());
        // SR 1001 at outlet O1 today. The chosen reason is read through getP_Name.
        Order_Info_for_Local_DB1 row = db.get_All_Un_Upload_Non_Productive_Order_Info("1001", "O1", date).get(0);
        assertEquals("Owner Absent", row.getP_Name());
        assertEquals("Outlet One", row.getOut_Name());

        // A fresh screen for the same outlet and date, with its spinner left at its default entry.
        NON_Productive_Order_Fragment_Activity again = Robolectric.buildActivity(NON_Productive_Order_Fragment_Activity.class).setup().get();
        again.findViewById(R.id.btn_non_productive_save).performClick();
        assertEquals("Already Non Productive Today For This Outlet", ShadowToast.getTextOfLatestToast());
        // The refused save adds no second row.
        assertEquals(1, db.get_All_Un_Upload_Non_Productive_Order_Info("1001", "O1", date).size());
    }

    @Test
    public void productImageIsShownFullScreenFromTheDetailsMenu() throws Exception {
        StandInServer.ensureStarted();
        // The intent's image extra is empty, so a 48-pixel-wide picture on screen can only have
        // come from the P1003.jpg written here.
        File folder = new File(Environment.getExternalStorageDirectory(), "RALVATRO_image");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "P1003.jpg"))) {
            Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent details = new Intent(RuntimeEnvironment.getApplication(), Product_Details_Activity.class).putExtra("code", "P1003")
                .putExtra("name", "PVC Pipe 3 inch").putExtra("image", "").putExtra("price", "350").putExtra("category", "Pressure Pipe");
        Product_Details_Activity product = Robolectric.buildActivity(Product_Details_Activity.class, details).setup().get();
        // Menu item R.id.Sr_Sync is the one that starts FullScreenImage.
        shadowOf(product).clickMenuItem(R.id.Sr_Sync);
        FullScreenImage full = Robolectric.buildActivity(FullScreenImage.class, shadowOf(product).getNextStartedActivity()).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) full.findViewById(R.id.imgDisplay)).getDrawable()).getBitmap();
        assertEquals(48, shown.getWidth());
        // The close button finishes the full-screen activity.
        full.findViewById(R.id.btnClose).performClick();
        assertTrue(full.isFinishing());
    }
}
