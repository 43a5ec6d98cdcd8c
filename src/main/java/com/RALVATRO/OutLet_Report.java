/*
 * Drives a three-step lookup: the search button posts the SR id and typed text and fills the
 * outlet spinner; choosing an outlet posts for its order ids; choosing an order posts for its item
 * lines, fills the table and shows the total. Spinner positions index parallel lists, so the
 * selected position gives the id to send. Every answer parsed by Handler first clears the item
 * table and Selected_Order_ID, so the send button acts only once the current order's details have
 * arrived. Requests run asynchronously through AsyncHttpClient, and their callbacks update these
 * shared fields.
 */
package com.RALVATRO;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Outlet wise report: find the SR's outlets by name, pick one to list its orders, pick an order to
 * see its items and value, and send the order as delivered. Uses the URLs that
 * Report_Main_Fragment_Activity declares.
 */
public class OutLet_Report extends AppCompatActivity {

    /**
     * Each lookup endpoint answers with a JSON array read by Handler; the delivery endpoint
     * answers with an object carrying "message".
     */
    String Search_For_Order_Details_Url = "http://api.example/moapi/sss/Search_For_Order_Details.php";
    String Search_For_OutLet_Name_Url = "http://api.example/moapi/sss/Search_For_OutLet_Name.php";
    String Send_Delivery_Order_Url = "http://api.example/moapi/sss/Send_Delivery_Order.php";
    String Search_For_Order_ID = "http://api.example/moapi/sss/Search_For_Order_ID.php";

    SharedPreferences appData;
    /**
     * Static and read from the "SR_ID" preference, "" when absent; it is sent as SR_ID with every
     * request.
     */
    public static String Login_Sr_ID_OutLet_Report;
    /**
     * Selected_Outlet_ID is set when order ids are requested; Selected_Order_ID is set only when
     * that order's details arrive and is cleared by every Handler answer.
     */
    String Selected_Outlet_ID, Selected_Order_ID;
    EditText edt_Search_OutLet_Name;
    Spinner spinner_OutLet_Name, spinner_Order_ID;
    TextView tv_T_Value;
    /**
     * Parallel lists: entry i of OutLet_ID belongs to spinner entry i of OutLet_Name, and
     * All_Order_ID matches the order spinner's labels by position.
     */
    public ArrayList<String> OutLet_ID = new ArrayList<String>();
    public ArrayList<String> OutLet_Name = new ArrayList<String>();
    public ArrayList<String> All_Order_ID = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.outlet_report);

        appData = PreferenceManager.getDefaultSharedPreferences(this);
        Login_Sr_ID_OutLet_Report = appData.getString("SR_ID", "");
        edt_Search_OutLet_Name = (EditText) findViewById(R.id.edt_Search_OutLet_Name);
        spinner_OutLet_Name = (Spinner) findViewById(R.id.spinner_OutLet_Name);
        spinner_Order_ID = (Spinner) findViewById(R.id.spinner_Order_ID);
        tv_T_Value = (TextView) findViewById(R.id.tv_T_Value_Order_Details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        toolbar.setTitle("Outlet Wise Report");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The header goes into its own table once; item rows go into a separate table that
        // Clear_Order_Details empties.
        Report_Table_Row.add(this, R.id.header_table, true, "Item Name", "Item Qty", "Item Value");

        ((Button) findViewById(R.id.btn_Search_OutLet)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Search_OutLet_Name();
            }
        });
        // Setting a non-empty adapter makes the spinner select position 0, so a new outlet list
        // typically triggers an order-id request for its first outlet.
        spinner_OutLet_Name.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Search_Order_ID(OutLet_ID.get(position));
            }
        });
        spinner_Order_ID.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Search_Order_Details(All_Order_ID.get(position));
            }
        });
        ((Button) findViewById(R.id.btn_Send_Delivery_Order)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until an order's details have loaded, or after another answer has cleared
                // them, so nothing is sent for an order whose items are not on screen.
                if (Selected_Order_ID != null) {
                    Send_Delivery_Order();
                }
            }
        });
    }

    public void Search_OutLet_Name() {
        RequestParams params = new RequestParams();
        params.put("SR_ID", Login_Sr_ID_OutLet_Report);
        params.put("Outlet_Name", edt_Search_OutLet_Name.getText().toString());
        new AsyncHttpClient().post(Search_For_OutLet_Name_Url, params, new Handler() {
            @Override
            void onArray(JSONArray ja) throws JSONException {
                // Clears first so item rows and the total from the previous outlet do not stay
                // beside the new outlet list.
                Clear_Order_Details();
                OutLet_ID.clear();
                OutLet_Name.clear();
                // A missing key throws JSONException; Handler.onSuccess catches and logs it, so
                // the spinner keeps its previous adapter.
                for (int i = 0; i < ja.length(); i++) {
                    OutLet_ID.add(ja.getJSONObject(i).getString("Outlet_ID"));
                    OutLet_Name.add(ja.getJSONObject(i).getString("Outlet_Name"));
                }
                spinner_OutLet_Name.setAdapter(new ArrayAdapter<String>(OutLet_Report.this, android.R.layout.simple_spinner_dropdown_item, OutLet_Name));
            }
        });
    }

    public void Search_Order_ID(String Outlet_ID) {
        RequestParams params = new RequestParams();
        params.put("SR_ID", Login_Sr_ID_OutLet_Report);
        params.put("Outlet_ID", Outlet_ID);
        // Stored when the request is sent, not when it is answered, so Search_Order_Details always
        // sends the most recently chosen outlet.
        Selected_Outlet_ID = Outlet_ID;
        new AsyncHttpClient().post(Search_For_Order_ID, params, new Handler() {
            @Override
            void onArray(JSONArray ja) throws JSONException {
                Clear_Order_Details();
                All_Order_ID.clear();
                ArrayList<String> Order_Label = new ArrayList<String>();
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject order = ja.getJSONObject(i);
                    All_Order_ID.add(order.getString("Order_ID"));
                    // The label shows the id with its date in parentheses, while All_Order_ID
                    // keeps the bare id, so the selected position maps back to the value to send.
                    Order_Label.add(order.getString("Order_ID") + " (" + order.getString("Order_Date") + ")");
                }
                spinner_Order_ID.setAdapter(new ArrayAdapter<String>(OutLet_Report.this, android.R.layout.simple_spinner_dropdown_item, Order_Label));
            }
        });
    }

    public void Search_Order_Details(String Order_ID) {
        RequestParams params = new RequestParams();
        params.put("SR_ID", Login_Sr_ID_OutLet_Report);
        params.put("Outlet_ID", Selected_Outlet_ID);
        params.put("Order_ID", Order_ID);
        new AsyncHttpClient().post(Search_For_Order_Details_Url, params, new Handler() {
            @Override
            void onArray(JSONArray ja) throws JSONException {
                Clear_Order_Details();
                // Set only after the answer parses, which is what enables the send button for this
                // order.
                Selected_Order_ID = Order_ID;
                double Total_Value = 0;
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject item = ja.getJSONObject(i);
                    // Sums each item's value as it is added, so the total covers exactly the rows
                    // shown; getDouble also accepts numeric strings.
                    Total_Value += item.getDouble("Order_Item_Value");
                    Report_Table_Row.add(OutLet_Report.this, R.id.view_table_Order_Details, false,
                            item.getString("Item_Name"), item.getString("Item_Qty"), item.getString("Order_Item_Value"));
                }
                // Shows the total in thousands as a float: items of 12000 and 500 sum to 12500,
                // which displays as "12.5".
                tv_T_Value.setText("" + (float) (Total_Value / 1000));
            }
        });
    }

    /** Empties the item table and forgets the order, until another order's details arrive. */
    void Clear_Order_Details() {
        ((TableLayout) findViewById(R.id.view_table_Order_Details)).removeAllViews();
        // Blanks the total together with the rows so a stale sum never sits beside an empty table.
        tv_T_Value.setText("");
        Selected_Order_ID = null;
    }

    /**
     * Posts the selected SR, outlet and order ids; the answer's "message" is toasted, and an
     * answer that is not a JSON object is only logged.
     */
    public void Send_Delivery_Order() {
        RequestParams params = new RequestParams();
        params.put("SR_ID", Login_Sr_ID_OutLet_Report);
        params.put("Outlet_ID", Selected_Outlet_ID);
        params.put("Order_ID", Selected_Order_ID);
        new AsyncHttpClient().post(Send_Delivery_Order_Url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String res) {
                try {
                    Toast.makeText(OutLet_Report.this, new JSONObject(res).getString("message"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }
        });
    }

    /** Reads a JSON array answer; an empty one shows "No Data Found". */
    abstract class Handler extends AsyncHttpResponseHandler {
        /**
         * Called for empty arrays too, after the toast, so an empty answer still clears the lists
         * and the table.
         */
        abstract void onArray(JSONArray ja) throws JSONException;

        @Override
        public void onSuccess(String res) {
            Log.d("Rs OutLet_Report res ", res);
            try {
                JSONArray ja = new JSONArray(res);
                // Zero rows shows the toast but does not stop processing.
                if (ja.length() == 0) {
                    Toast.makeText(OutLet_Report.this, "No Data Found", Toast.LENGTH_LONG).show();
                }
                onArray(ja);
            } catch (JSONException e) {
                Log.d("Response Data Status:", e.getLocalizedMessage());
            }
        }

        @Override
        public void onFailure(Throwable e) {
            // Failures only log; the lists and tables keep whatever they last showed.
            super.onFailure(e);
            Log.d(" RS onFailure ", e.toString());
        }
    }

    /**
     * Ignores the nothing-selected event, so the lists and Selected_* fields keep their values.
     */
    abstract class Selected implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
