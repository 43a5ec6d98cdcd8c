/*
 * Builds a five-column report of ordered items for one sales rep and one date. onCreate reads the
 * rep id from default shared preferences and the date from the launching intent, then starts the
 * row request, adds the header row, and starts the totals request. Both requests are asynchronous
 * POSTs carrying SR_ID and S_Date. The row handler parses a JSON array and, for each element,
 * writes the static row fields and then calls tableCreate, which reads those statics to append one
 * row, so each field assignment must come before its tableCreate call. The totals handler writes
 * the discount and value labels, scaled down by 1000.
 */
package com.RALVATRO;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the item-wise ordered report for the SR_ID saved in preferences and the date passed in the
 * "Report_date" extra. One request fills the rows and a second request fills the two total
 * labels.
 */
public class Item_Wise_Ordered_Activity extends AppCompatActivity {

    /**
     * Kept as a field so onFinish can dismiss the same dialog that onStart showed.
     */
    private ProgressDialog pDialog;
    /**
     * Endpoint that returns one JSON object per ordered item line.
     */
    String Item_Wise_Ordered_Report_Url = "https://reports.example/moapi/sss/Item_Wise_Ordered_Report.php";
    /**
     * Endpoint that returns the discount and value totals for the same rep and date.
     */
    String Get_amount_Item_Wise_Ordered_Report_Url = "https://reports.example/moapi/sss/Get_amount_Item_Wise_Ordered_Report.php";

    SharedPreferences appData;
    /**
     * Rep id sent as SR_ID by both requests; "" when preferences hold no SR_ID.
     */
    public static String Login_Sr_ID_Item_Ordered_Report;
    /**
     * Date sent as S_Date by both requests and shown in the date label.
     */
    public static String Get_Date_Item_Ordered_Report;
    /**
     * Looked up again in every tableCreate call, so it is only set once a row has arrived.
     */
    TableLayout table;
    TextView tv_d,tv_tValue;
    TextView  Date;
    public ArrayList<String> NoN_Report_Order_ID = new ArrayList<String>();
    public ArrayList<String> NoN_Report_OutLet_ID = new ArrayList<String>();
    public ArrayList<String> NoN_Report_Outlet_name = new ArrayList<String>();
    public ArrayList<String> NoN_Report_Reason = new ArrayList<String>();

    /**
     * Scratch values for the row being built: onSuccess sets them and tableCreate reads them
     * straight after.
     */
    public static String Order_id,OutLet_Name,Item_Name,Item_Qty,Item_Price;
    /**
     * Raw totals from the last element of the amount response, before scaling.
     */
    public static String T_Value_Price,T_Discount_Price;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_wise_order_layout);


        tv_d = (TextView) findViewById(R.id.textViewd_Discount_Order);
        tv_tValue = (TextView) findViewById(R.id.tv_T_Value_Order);
        Date = (TextView) findViewById(R.id.tV_date);

        appData = PreferenceManager.getDefaultSharedPreferences(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        toolbar.setTitle("Item Wise Ordered Report");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        // If the intent has no extras, getExtras() returns null and the next getString throws; the
        // catch below then prints it, and neither request is started.
        try {
            Login_Sr_ID_Item_Ordered_Report=appData.getString("SR_ID","");
            Get_Date_Item_Ordered_Report=getIntent().getExtras().getString("Report_date");
            // The label shows the date exactly as received, e.g. "Date:-" followed by the extra's
            // text.
            Date.setText("Date:-"+Get_Date_Item_Ordered_Report);
            // The header goes into header_table and data rows go into view_table_Item_Order, so
            // starting the request before adding the header cannot put a data row above it.
            Server_Result_Item_Ordered_Report();
            tableheader();
            Server_Result_Item_Ordered_Report_Amount();

        }
        catch (Exception e){
            e.printStackTrace();
        }


    } // onCreate Close...


    /**
     * Posts the rep id and date, then turns each element of the JSON array reply into one table
     * row in reply order.
     */
    public void Server_Result_Item_Ordered_Report(){
        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();
        params.put("SR_ID",Login_Sr_ID_Item_Ordered_Report);
        params.put("S_Date",Get_Date_Item_Ordered_Report);


        client.post(Item_Wise_Ordered_Report_Url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                pDialog = new ProgressDialog(Item_Wise_Ordered_Activity.this);
                pDialog.setMessage("Sending Request..");
                pDialog.setIndeterminate(false);
                // Cancelable, so the user can dismiss it with back before the reply arrives;
                // onFinish still calls dismiss.
                pDialog.setCancelable(true);
                pDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                pDialog.dismiss();
            }
            @Override
            public void onSuccess(String res) {
                Log.d("Rs service_ReloadSqlDB res ", res);
                try {
                    // A reply that is not a JSON array throws JSONException, which is only logged,
                    // so no rows and no toast appear.
                    JSONArray jsonArray = new JSONArray(res);

                    if (jsonArray.length()>=1) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            // getString throws JSONException when a key is missing, which stops
                            // the loop; rows already appended for earlier elements remain.
                            Order_id = jsonObj.getString("Order_ID");
                            OutLet_Name = jsonObj.getString("OutLet_Name");
                            Item_Name = jsonObj.getString("Item_Name");
                            Item_Qty = jsonObj.getString("Item_Qty");
                            String F_Price = jsonObj.getString("T_Discount");
                            String F_Price2 = jsonObj.getString("Order_Item_Value");
                            // Both fields are numbers, whole or decimal such as "12.5". Example:
                            // T_Discount "50" and Order_Item_Value "950" give an Item Value of
                            // "1000".
                            BigDecimal value = new BigDecimal(F_Price).add(new BigDecimal(F_Price2));
                            // BigDecimal keeps the larger scale of the two operands, e.g. "950.50"
                            // plus "50" gives "1000.50", not "1000.5".
                            Item_Price = ""+value;

                            /*Set Data in table Add Row dynamically*/
                            tableCreate();
                        }
                    }
                    else{
                        // An empty array adds no rows, so the table keeps only its header.
                        Toast.makeText(Item_Wise_Ordered_Activity.this,"No Data Found", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // A network failure is only logged: no rows are added and no message is shown to
                // the user.
                Log.d(" RS onFailure ",e.toString() );
            }
        });
    }


    /**
     * Posts the same parameters as the row request and fills the two total labels. There is no
     * onStart here, so no progress dialog appears for this request.
     */
    public void Server_Result_Item_Ordered_Report_Amount(){
        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();
        params.put("SR_ID",Login_Sr_ID_Item_Ordered_Report);
        params.put("S_Date",Get_Date_Item_Ordered_Report);


        client.post(Get_amount_Item_Wise_Ordered_Report_Url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String res) {
                Log.d("Rs service_ReloadSqlDB res ", res);
                try {
                    JSONArray jsonArray = new JSONArray(res);

                    if (jsonArray.length()>0) {
                        // Each element overwrites both labels, so with several elements the last
                        // one's values stay displayed.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            T_Discount_Price = jsonObj.getString("T_Discount");
                            T_Value_Price = jsonObj.getString("Order_Item_T_Price");

                            try {
                                // parseFloat accepts forms like "25500" or "25500.75"; anything
                                // else lands in the catch below.
                                float discountValue = Float.parseFloat(T_Discount_Price);
                                float valueValue = Float.parseFloat(T_Value_Price);

                                // Displayed values are the amounts divided by 1000, e.g. 25500
                                // shows as 25.5. Float formatting can add a trailing ".0", e.g.
                                // 3000 shows as 3.0.
                                float Dvalue = discountValue / 1000.0F;
                                float Tvalue = valueValue / 1000.0F;

                                // Concatenating with "" uses Float's string form, e.g. 25.5f
                                // becomes "25.5".
                                tv_d.setText(Dvalue + "");
                                tv_tValue.setText(Tvalue + "");

                            } catch (NumberFormatException e) {
                                // Either value being unparseable leaves both labels as they were,
                                // because both parses run before either label is set.
                                e.printStackTrace();
                            }


                        }
                    }
                    else{
                        Toast.makeText(Item_Wise_Ordered_Activity.this,"No Data Found", Toast.LENGTH_LONG).show();
                        // Empty results show "0", while a zero amount from the server shows "0.0"
                        // after scaling.
                        tv_d.setText("0");
                        tv_tValue.setText("0");
                    }
                } catch (JSONException e) {
                    // A non-array reply leaves the labels untouched and shows no toast.
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                Log.d(" RS onFailure ",e.toString() );
            }
        });
    }



    void setamount(){

    }

    /**
     * Adds the single header row to the separate header table; called once from onCreate.
     */
    private void tableheader() {

        // Find header TableLayout
        TableLayout ll = (TableLayout) this.findViewById(R.id.header_table);

        //TEXT VIEW For Header
        TableRow row= new TableRow(this);

        // One drawable instance is the background of all five header cells, so all of them share
        // one fill and one stroke.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#088A4B")); // Changes this drawbale to use a single color instead of a gradient
        gd.setCornerRadius(1);
        gd.setStroke(1, Color.parseColor("#9900FF"));

        TextView t1v = new TextView(this);
        t1v.setText("Order ID");
        t1v.setTextColor(Color.parseColor("#FFC104"));
        t1v.setGravity(Gravity.CENTER);
        // Zero width plus weight 0.2 on each of five cells splits the row evenly (5 × 0.2 = 1.0),
        // each cell taking a fifth of the width. The data rows use the same values so their
        // columns line up under these headers.
        TableRow.LayoutParams params_t1v = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        params_t1v.weight =0.2f;
        t1v.setLayoutParams(params_t1v);
        t1v.setBackground(gd);

        TextView t2v = new TextView(this);
        t2v.setText("Outlet Name");
        t2v.setTextColor(Color.parseColor("#FFC104"));
        t2v.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params_t2v  = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        params_t2v.weight =0.2f;
        t2v.setLayoutParams(params_t2v);
        t2v.setBackground(gd);

        TextView t3v = new TextView(this);
        t3v.setText("Item Name");
        t3v.setTextColor(Color.parseColor("#FFC104"));
        t3v.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params_t3v  = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        params_t3v.weight = 0.2f;
        t3v.setLayoutParams(params_t3v);
        t3v.setBackground(gd);

        TextView t4v = new TextView(this);
        t4v.setText("Item Qty");
        t4v.setTextColor(Color.parseColor("#FFC104"));
        t4v.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params_t4v  = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        params_t4v.weight = 0.2f;
        t4v.setLayoutParams(params_t4v);
        t4v.setBackground(gd);

        TextView t5v = new TextView(this);
        t5v.setText("Item Value");
        t5v.setTextColor(Color.parseColor("#FFC104"));
        t5v.setGravity(Gravity.CENTER);

        TableRow.LayoutParams params_t5v  = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        params_t5v.weight = 0.2f;
        t5v.setLayoutParams(params_t5v);
        t5v.setBackground(gd);

        row.addView(t1v);
        row.addView(t2v);
        row.addView(t3v);
        row.addView(t4v);
        row.addView(t5v);

        // The header row is added to the layout only here, once per onCreate.
        ll.addView(row);

    }

    /**
     * Appends one data row built from the current static row fields; called once per JSON element
     * from the row request's onSuccess.
     */
    private void tableCreate() {


        // A fresh white drawable for each row, shared by that row's five cells.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#ffffff")); // Changes this drawbale to use a single color instead of a gradient
        gd.setCornerRadius(5);
        gd.setStroke(1, Color.parseColor("#9900FF"));

        //TABLE LAYOUT For Data
        table = (TableLayout) findViewById(R.id.view_table_Item_Order);

        // A new row for every call, so calling it twice with the same statics shows a duplicate
        // row.
        TableRow row= new TableRow(this);

        //Text View For Data
        TextView Order_id_tab =new TextView(this);
        Order_id_tab.setTextColor(Color.BLACK);
        Order_id_tab.setGravity(Gravity.CENTER);
        // The same zero-width, 0.2-weight layout as the header cell above it.
        TableRow.LayoutParams params_tab1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        Order_id_tab.setLayoutParams(params_tab1);
        params_tab1.weight = 0.2f;

        TextView OutLet_Name_tab =new TextView(this);
        OutLet_Name_tab.setTextColor(Color.BLACK);
        OutLet_Name_tab.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params_tab2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        OutLet_Name_tab.setLayoutParams(params_tab2);
        params_tab2.weight = 0.2f;

        TextView Item_Name_tab =new TextView(this);
        Item_Name_tab.setTextColor(Color.BLACK);
        Item_Name_tab.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params_tab3 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        Item_Name_tab.setLayoutParams(params_tab3);
        params_tab3.weight = 0.2f;

        TextView Item_Qty_tab =new TextView(this);
        Item_Qty_tab.setTextColor(Color.BLACK);
        Item_Qty_tab.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params_tab4 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        Item_Qty_tab.setLayoutParams(params_tab4);
        params_tab4.weight = 0.2f;

        TextView Item_Price_tab=new TextView(this);
        Item_Price_tab.setInputType(InputType.TYPE_CLASS_NUMBER);
        Item_Price_tab.setTextColor(Color.BLACK);
        Item_Price_tab.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params_tab5 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        Item_Price_tab.setLayoutParams(params_tab5);
        params_tab5.weight = 0.2f;

        Order_id_tab.setBackground(gd);// set Drawable

        OutLet_Name_tab.setBackground(gd);
        Item_Name_tab.setBackground(gd);
        Item_Qty_tab.setBackground(gd);
        Item_Price_tab.setBackground(gd);

        // String concatenation turns a null field into the text "null" instead of throwing.
        Order_id_tab.setText(""+Order_id);
        OutLet_Name_tab.setText(""+OutLet_Name);
        Item_Name_tab.setText(""+Item_Name);
        Item_Qty_tab.setText(""+Item_Qty);
        Item_Price_tab.setText(""+Item_Price);

        row.addView(Order_id_tab);
        row.addView(OutLet_Name_tab);
        row.addView(Item_Name_tab);
        row.addView(Item_Qty_tab);
        row.addView(Item_Price_tab);

        // Rows are appended at the end, so display order follows the order of the JSON array.
        table.addView(row);      // Add a row View Created
    }

}
