/*
 * Lists the last order lines stored locally for the outlet saved in preferences as the current
 * online-order outlet, and lets each line be changed. Tapping a row opens the shared line dialog
 * from Display_Added_Order_Item_Activity. Its negative button deletes the line; its other button
 * recalculates the price from the typed quantity and updates the row. After either change the
 * whole table is rebuilt from the database, so the screen shows what is stored.
 */
package com.RALVATRO;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * The chosen outlet's recent order lines, kept in Last_Three_Order_Table when the cart's order is accepted;
 * a line's quantity can be edited or the line deleted.
 */
public class Last_Three_Orders_Activity extends AppCompatActivity {
    SQLIteDatabase_LocalDB db;
    /**
     * The outlet ID is read once in onCreate, and every query, delete and update here is scoped to
     * it.
     */
    String Outlet_Id;
    TableLayout table;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.last_three_orders_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_last_order);
        toolbar.setTitle("FMS > Last Orders");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        db = new SQLIteDatabase_LocalDB(this);
        SharedPreferences appData = PreferenceManager.getDefaultSharedPreferences(this);
        Outlet_Id = appData.getString("Send_Order_online_Outlet_id", "");
        ((TextView) findViewById(R.id.tv_last_order_outlet)).setText("Outlet: " + appData.getString("Send_Order_online_OutLet_Name", ""));
        table = (TableLayout) findViewById(R.id.view_table_last_order);
        Show_Last_Order();
    }

    public void Show_Last_Order() {
        // Clears the old rows first, because this runs again after each edit and would otherwise
        // append a second copy.
        table.removeAllViews();
        table.addView(Report_Table_Row.row(this, true, "Category", "Item", "Qty", "D.Amt", "Total Price"));
        // Any date: the table keeps one line per item and outlet, the last one ordered.
        for (final Order_Info_for_Local_DB line : db.get_Last_Three_Order_Table_Info(Outlet_Id, "%")) {
            TableRow row = Report_Table_Row.row(this, false, line.getP_Category_Name(), line.getP_Item_Name(),
                    line.getP_Qty(), line.getP_Discount(), line.getP_T_Price());
            // Each row's listener captures its own line object, so a tap edits the line that row
            // was built from.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Edit_Item(line);
                }
            });
            table.addView(row);
        }
    }

    void Edit_Item(final Order_Info_for_Local_DB line) {
        // The dialog shows this field, and Line_Price reads the typed quantity back from it when a
        // button is pressed.
        final EditText EditTextItem_Qty = new EditText(this);
        Display_Added_Order_Item_Activity.Line_Dialog(this, line.getP_Item_Name(), line.getP_Qty(), EditTextItem_Qty, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    db.delete_Item_Last_Three_Order(line.getP_Id(), Outlet_Id);
                } else {
                    int[] price = Display_Added_Order_Item_Activity.Line_Price(line, EditTextItem_Qty);
                    // On a null result nothing is updated and the table is left as it was.
                    if (price == null) return;
                    // The price array is passed in index order 0, 2, 1, so the update's parameter
                    // order decides which value lands in which column.
                    db.Update_Last_Order_Table(line.getP_Id(), "" + price[0], "" + price[2], "" + price[1], Outlet_Id);
                }
                Show_Last_Order();
            }
        }).show();
    }
}
