/*
 * Lists the cart from Order_Table, lets a tapped line be edited or deleted, and sends the order
 * through three chained requests. Submit disables the button, and Server_Result_Check_Date may
 * reset the day's counter. Server_Result_Visited_Status then refuses an outlet already served, or
 * builds the order id from the date and counter. Post_Order posts every line with that id. Network
 * failures turn the button back on. Once every line is accepted the cart is deleted and redrawn,
 * which leaves the button off because nothing remains.
 */
package com.RALVATRO;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The online order's cart: today's Order_Table lines of the outlet chosen on New_Order_Activity_By_Image
 * (Product_Details_Activity writes them), a line's quantity edited or the line deleted, and the order sent:
 * the day's order counter checked, the outlet's visit checked, then each line posted to Products_Order.php.
 */
public class Display_Added_Order_Item_Activity extends AppCompatActivity {
    String Post_Order_Url = "https://fms.example/moapi/sss/Products_Order.php";
    String Check_Date_Url = "https://fms.example/moapi/sss/Check_Date_For_Order_Counter_Decrise.php";
    String Get_SR_Outlet_Visited_Status = "https://fms.example/moapi/sss/SR_Outlet_Visited_Status.php";

    SQLIteDatabase_LocalDB db;
    SharedPreferences appData;
    String Login_Sr_ID, Outlet_Id, OutLet_Name, Outlet_Mobile_Number;
    /**
     * Holds the lines last drawn; Post_Order sends this list and counts answers against its size.
     */
    ArrayList<Order_Info_for_Local_DB> get_Order_info = new ArrayList<>();
    TableLayout table;
    TextView tv_total;
    Button btn_Submit_Order;
    /**
     * Counts the accepted lines of the order being sent; each Post_Order resets it to 0.
     */
    int Response_Counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_added_order_item_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_cart);
        toolbar.setTitle("FMS > Order Cart");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        db = new SQLIteDatabase_LocalDB(this);
        appData = PreferenceManager.getDefaultSharedPreferences(this);
        Login_Sr_ID = appData.getString("SR_ID", "");
        Outlet_Id = appData.getString("Send_Order_online_Outlet_id", "");
        OutLet_Name = appData.getString("Send_Order_online_OutLet_Name", "");
        Outlet_Mobile_Number = appData.getString("Send_Order_online_Outlet_Mobile_Number", "");
        ((TextView) findViewById(R.id.tv_cart_outlet)).setText("Outlet: " + OutLet_Name);

        table = (TableLayout) findViewById(R.id.view_table_cart);
        tv_total = (TextView) findViewById(R.id.tv_cart_total);
        btn_Submit_Order = (Button) findViewById(R.id.btn_submit_order);
        btn_Submit_Order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once, so a second tap cannot start another chain of requests while
                // this one runs.
                btn_Submit_Order.setEnabled(false);
                Server_Result_Check_Date();
            }
        });
        Show_Order_Item();
    }

    public void Show_Order_Item() {
        table.removeAllViews();
        table.addView(Report_Table_Row.row(this, true, "Item", "Qty", "D.Amt", "Total Price"));
        // Lines are matched by SR, outlet name and today's date, so unsent lines from earlier days
        // do not show.
        get_Order_info = db.get_Order_Info(Login_Sr_ID, OutLet_Name, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        int T_D_Amt = 0, T_P_Amt = 0;
        for (final Order_Info_for_Local_DB line : get_Order_info) {
            // Tapping a row opens its edit dialog; each listener keeps its own line through the
            // final loop variable.
            TableRow row = Report_Table_Row.row(this, false, line.getP_Name(), line.getP_Qty(), line.getP_Discount(), line.getP_T_Price());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Edit_Item(line);
                }
            });
            table.addView(row);
            // Discount and total price are stored as integer strings and summed over all lines.
            T_D_Amt += Integer.parseInt(line.getP_Discount());
            T_P_Amt += Integer.parseInt(line.getP_T_Price());
        }
        tv_total.setText("Total D.Amt= " + T_D_Amt + "   Total P.Amt= " + T_P_Amt);
        // With an empty cart the button stays off, and this also holds after a sent order clears
        // the cart.
        btn_Submit_Order.setEnabled(get_Order_info.size() > 0);
    }

    void Edit_Item(final Order_Info_for_Local_DB line) {
        final EditText EditTextItem_Qty = new EditText(this);
        Line_Dialog(this, line.getP_Name(), line.getP_Qty(), EditTextItem_Qty, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel has no listener, so only Update and Delete reach here, and anything that
                // is not Delete is Update.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    db.delete_Item_Order(Login_Sr_ID, line.getP_Id(), OutLet_Name);
                } else {
                    int[] price = Line_Price(line, EditTextItem_Qty);
                    // An invalid quantity leaves the line unchanged and skips the redraw;
                    // Line_Price has already shown a message.
                    if (price == null) return;
                    // price holds quantity, discount and total, so this passes quantity, total,
                    // then discount.
                    db.Update_Item_Qty_And_Price(line.getP_Id(), "" + price[0], "" + price[2], "" + price[1], OutLet_Name);
                }
                Show_Order_Item();
            }
        }).show();
    }

    /** A new order counter when the server has no order of this SR today (its answer "No"). */
    public void Server_Result_Check_Date() {
        // The trailing dash makes the counter the last part of the order id: counter 4 gives the
        // date, a dash and 4.
        final String strDate = new SimpleDateFormat("yyyy-MM-dd-").format(new Date());
        RequestParams params = new RequestParams();
        params.put("SR_ID", Login_Sr_ID);
        params.put("S_Date", strDate);
        new AsyncHttpClient().post(Check_Date_Url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                Log.d("Rs Check_Date res ", response);
                try {
                    if (new JSONObject(response).getString("message").equals("No")) {
                        // Resetting to 0 makes the day's first order number 1 after the increment
                        // in the next step.
                        appData.edit().putString("Send_Order_online_Counter", "0").commit();
                    }
                    // This runs only after the answer arrives, so the counter reset is stored
                    // before it is read.
                    Server_Result_Visited_Status(strDate);
                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                    btn_Submit_Order.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                Log.d(" RS onFailure ", e.toString());
                btn_Submit_Order.setEnabled(true);
            }
        });
    }

    /** An outlet takes one order a day: its visited status "1" means the server already holds today's. */
    public void Server_Result_Visited_Status(final String strDate) {
        RequestParams params = new RequestParams();
        params.put("SR_ID", Login_Sr_ID);
        params.put("Outlet_Id", Outlet_Id);
        params.put("Date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        new AsyncHttpClient().post(Get_SR_Outlet_Visited_Status, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                Log.d("Rs Visited_Status res ", response);
                try {
                    // getString also turns a numeric 1 into "1", so either form means the outlet
                    // already has today's order.
                    if (new JSONObject(response).getString("success").equals("1")) {
                        Toast.makeText(Display_Added_Order_Item_Activity.this, "Order Already Sent For This Outlet Today", Toast.LENGTH_LONG).show();
                        btn_Submit_Order.setEnabled(true);
                        return;
                    }
                    // The counter is raised and saved before posting, so every attempt that gets
                    // this far uses a new id: counter 3 gives 4 and an id ending in -4.
                    int order_id = Integer.parseInt(appData.getString("Send_Order_online_Counter", "0")) + 1;
                    appData.edit().putString("Send_Order_online_Counter", "" + order_id).commit();
                    Post_Order(strDate + order_id);
                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                    btn_Submit_Order.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                Log.d(" RS onFailure ", e.toString());
                btn_Submit_Order.setEnabled(true);
            }
        });
    }

    /** Each line is posted as Upload_Productive_Order_Activity posts an offline line; the cart is cleared once all are accepted. */
    public void Post_Order(String Order_ID) {
        Response_Counter = 0;
        Date now = new Date();
        AsyncHttpClient client = new AsyncHttpClient();
        // The list is taken now. Show_Order_Item later replaces the field, but answers still count
        // against this list's size.
        final ArrayList<Order_Info_for_Local_DB> lines = get_Order_info;
        for (final Order_Info_for_Local_DB line : lines) {
            RequestParams params = new RequestParams();
            params.put("Order_ID", Order_ID);
            params.put("SR_ID", Login_Sr_ID);
            params.put("D_ID", line.getD_Id());
            params.put("D_Name", line.getD_Name());
            params.put("OutLet_ID", line.getOut_Id());
            params.put("OutLet_Name", line.getOut_Name());
            params.put("Outlet_Mobile_Number", Outlet_Mobile_Number);
            params.put("P_ID", line.getP_Id());
            // Product_Details_Activity stores the item name in P_Name and its category in P_Item.
            params.put("P_Name", line.getP_Name());
            params.put("P_Category", line.getP_Item());
            params.put("P_Qty", line.getP_Qty());
            params.put("P_Discount", line.getP_Discount());
            params.put("P_Total_Price", line.getP_T_Price());
            params.put("Route_ID", line.getRoute_id());
            // The location is read from a static field of New_Order_Activity_By_Image and sent as
            // text.
            params.put("Outlet_Location", "" + New_Order_Activity_By_Image.outlet_Location);
            params.put("Order_date", line.getDate());
            params.put("Delivery_Date", "0");
            // now is taken once before the loop, so all lines share one timestamp.
            params.put("Order_date_Time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
            client.post(Post_Order_Url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    Log.d("Rs Products_Order res ", response);
                    try {
                        String Server_Result = new JSONObject(response).getString("message");
                        // Only this exact message counts as accepted; any other answer leaves the
                        // line uncounted and the cart uncleared.
                        if (!Server_Result.equals("Send Order Successful")) return;
                        // When the insert returns 0, the same values go to Update_Last_Order_Table
                        // instead.
                        if (db.Insert_Last_Three_Order_Table_Locally(line.getOut_Id(), line.getP_Id(), line.getP_Item(), line.getP_Name(),
                                line.getP_Qty(), line.getP_Discount(), line.getP_T_Price()) == 0) {
                            db.Update_Last_Order_Table(line.getP_Id(), line.getP_Qty(), line.getP_T_Price(), line.getP_Discount(), line.getOut_Id());
                        }
                        // Answers can arrive in any order; the cart is deleted only when the
                        // accepted count reaches the number of lines sent.
                        if (++Response_Counter == lines.size()) {
                            db.delete_Order_Last(Login_Sr_ID, OutLet_Name);
                            Toast.makeText(Display_Added_Order_Item_Activity.this, Server_Result, Toast.LENGTH_LONG).show();
                            Show_Order_Item();
                        }
                    } catch (JSONException e) {
                        Log.d("Response Data Status:", e.getLocalizedMessage());
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                    Log.d(" RS onFailure ", e.toString());
                    btn_Submit_Order.setEnabled(true);
                }
            });
        }
    }

    /** The edit dialog of an order line: Update takes the new quantity, Delete removes the line. */
    public static AlertDialog.Builder Line_Dialog(Context context, String title, String qty, EditText EditTextItem_Qty,
                                                  DialogInterface.OnClickListener listener) {
        EditTextItem_Qty.setInputType(InputType.TYPE_CLASS_NUMBER);
        EditTextItem_Qty.setText(qty);
        // Both buttons share one listener, which tells them apart by the button id it receives;
        // Cancel just closes the dialog.
        return new AlertDialog.Builder(context).setTitle(title).setView(EditTextItem_Qty)
                .setPositiveButton("Update", listener).setNegativeButton("Delete", listener).setNeutralButton("Cancel", null);
    }

    /**
     * Quantity, discount and total of a line for the quantity entered: the unit price is kept and the discount
     * scales with the quantity, so the discount share that Product_Details_Activity allowed stays; null if no quantity.
     */
    public static int[] Line_Price(Order_Info_for_Local_DB line, EditText EditTextItem_Qty) {
        try {
            int qty = Integer.parseInt(EditTextItem_Qty.getText().toString());
            int old_qty = Integer.parseInt(line.getP_Qty());
            int discount = Integer.parseInt(line.getP_Discount());
            // The unit price is recovered from the discounted total: quantity 4, discount 20 and
            // total 380 give (380+20)/4 = 100, and integer division drops any remainder.
            int price = (Integer.parseInt(line.getP_T_Price()) + discount) / old_qty;
            // The check comes after all fields are parsed, so zero or negative input gets the
            // catch's message; a stored quantity of 0 has already raised ArithmeticException
            // above.
            if (qty < 1) throw new NumberFormatException();
            // For quantity 6 the example gives discount 20*6/4 = 30 and total 100*6-30 = 570.
            // Multiplying before dividing keeps the discount exact whenever it divides evenly.
            discount = discount * qty / old_qty;
            return new int[]{qty, discount, price * qty - discount};
        } catch (NumberFormatException | ArithmeticException e) {
            Toast.makeText(EditTextItem_Qty.getContext(), "Enter Number Qty", Toast.LENGTH_LONG).show();
            return null;
        }
    }
}
