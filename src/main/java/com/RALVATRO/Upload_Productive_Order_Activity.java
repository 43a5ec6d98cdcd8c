/*
 * Lists the orders a sales rep saved offline for one day and outlet, and posts each line to a
 * server, one POST per line. A search reads outlet names from the local database for the chosen
 * date and fills the spinner. Picking an outlet stores its name in the static OutLet_Name, fills
 * the table and sets the totals. The upload button then sends every stored line for that outlet
 * and date. A line is deleted from the local database only after the server confirms it. A
 * separate request checks the date and may reset a counter in the shared preferences.
 */
package com.RALVATRO;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Upload_Productive_Order_Activity extends AppCompatActivity {
    /**
     * Holds order ids for other screens to read; nothing in this activity assigns it.
     */
    public static int order_id_upload;
    SharedPreferences appData;
    private ProgressDialog pDialog;
    TextView tv1, tv2, tv3, tv4, tv5;

    /**
     * OutLet_Name is written by the spinner listener and read by get_Order_From_LocalDB. Upload
     * therefore only covers the outlet currently selected. Outlet_name is overwritten for each
     * line during upload.
     */
    public static String Outlet_Id, Outlet_name, OutLet_Name;
    public static String Get_D_ID, Get_D_Name, P_Id, PCategoryName, DealerName_get, ProductName, Outlet_Mobile,
            Delivery_Status, P_Item_name, P_Class_name, GetOrder_Id, P_Qty, P_Qy, Send_P_Qty, Rest_de_P_Qty,
            order_Unique_ID, ii, order_id1, final_counter, Login_Sr_ID_upload_order, outlet_Location_upload_order,
            Ddd_date;

    /**
     * Running totals of discount and total price for the displayed outlet; Search_order_Details
     * sets both back to zero each time it runs.
     */
    public static int T_D_Amt, T_P_Amt;

    /**
     * Its text is the date key passed to all three local database queries. The text must match how
     * the rows were stored, so it always uses the unpadded year-month-day form.
     */
    public static EditText Edt_Date_Upload_order;
    public static EditText pQty;

    /**
     * Replaced by the database result in set_outletNae; it is also the list behind the spinner
     * adapter, so positions in the spinner index straight into it.
     */
    public static ArrayList<String> OrderWise_Outlet_name = new ArrayList<>();
    /**
     * get_Order_info holds the rows shown in the table. get_Order_For_Upload holds the rows being
     * sent, and is cleared after the first successful response.
     */
    ArrayList<Order_Info_for_Local_DB> get_Order_info;
    ArrayList<Order_Info_for_Local_DB> get_Order_For_Upload;

    public ArrayList<String> All_Order_ID = new ArrayList<>();

    Spinner spinnerP_Outlet_name;
    ArrayAdapter dataAdapter;

    SQLIteDatabase_LocalDB db;
    Button btn_search_Not_Upload, btn_Upload_Order, Btn_SMS_Upload, button_SMS_Upload;
    Check chk;

    private Calendar cal;
    private int day, month, year;
    /**
     * Stays null until tableCreate first runs. The removeAllViews calls before that point sit in
     * try blocks, so the resulting NullPointerException is only printed.
     */
    TableLayout table;

    /**
     * Reset on each upload click, so that only one success toast appears per batch even though
     * every line gets its own response.
     */
    public static int Response_Counter = 0;

    /**
     * The date-check endpoint; its JSON reply carries a "message" field.
     */
    String Check_Date_Url = "http://orders.example/moapi/sss/Check_Date_For_Order_Counter_Decrise.php";
    /**
     * Receives one order line per form-encoded POST and answers with a JSON "message".
     */
    String Post_OffLine_Order_Url = "http://orders.example/moapi/sss/Post_OffLine_Order.php";

    protected LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_order_fragment_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_upload_order);
        toolbar.setTitle("FMS > Upload Order");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener(

        ) {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        try {
            tv1 = (TextView) findViewById(R.id.D_amt_up);
            tv2 = (TextView) findViewById(R.id.p_amt_up);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // SR_ID defaults to an empty string if it is missing; that empty value is then used in the
        // queries and the POSTs.
        appData = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        db = new SQLIteDatabase_LocalDB(getApplicationContext());
        Edt_Date_Upload_order = (EditText) findViewById(R.id.edt_Not_Upload_order_date);
        chk = new Check(getApplicationContext());

        spinnerP_Outlet_name = (Spinner) findViewById(R.id.spinner_OutLet_name_Not_Upload);

        try {
            Login_Sr_ID_upload_order = appData.getString("SR_ID", "");
            // The header row is built once here; tableCreate appends only data rows under it, in a
            // separate layout.
            tableheader();
        } catch (Exception e) {
            e.printStackTrace();
        }
        btn_search_Not_Upload = (Button) findViewById(R.id.btn_search_Not_Upload);
        btn_search_Not_Upload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Empties the previous outlet list before set_outletNae assigns a fresh one from
                // the database.
                OrderWise_Outlet_name.clear();
                set_outletNae();

            }

        });


        btn_Upload_Order = (Button) findViewById(R.id.btn_Upload_Order);
        btn_Upload_Order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Starts a new batch, so the first successful response of this click shows its
                // toast.
                Response_Counter = 0;
                if (chk.isConnectedToInternet()) {
                    // validateQty only checks that the date field is not empty.
                    if (!validateQty()) {
                        return;
                    }
                    // The button stays disabled until a response comes back. A failure re-enables
                    // it for a retry. A success leaves it disabled with empty text until the next
                    // search.
                    btn_Upload_Order.setEnabled(false);
                        // Both calls are asynchronous and independent: the date check and all
                        // order POSTs are in flight together, and their replies can arrive in any
                        // order.
                        Server_Result_Check_Date();
                        get_Order_From_LocalDB();

                } else {
                    try {
                        // With no connection the table is cleared and nothing is sent, so the
                        // local rows remain for a later attempt.
                        table.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG)
                            .show();

                }
            }

        });

        // Today's date is read once at creation; DateDialog always opens on it, not on the last
        // date picked.
        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);


        // Months and days are not zero-padded. This matches the string onPopulateSet builds, so a
        // typed default and a picked date give the same database key.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d");
        Date curDate = new Date();

        Edt_Date_Upload_order.setText("" + df.format(curDate));
        Edt_Date_Upload_order.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Upload_Productive_Order_Activity.this.DateDialog();
            }
        });
    }

    /**
     * Returns false after marking the date field with an error and focusing it. Callers must stop
     * when it returns false.
     */
    private boolean validateQty() {

        if (Edt_Date_Upload_order.getText().toString().trim().isEmpty()) {
            Edt_Date_Upload_order.setError("Enter Date");
            requestFocus(Edt_Date_Upload_order);
            return false;
        }
        return true;
    }

    /**
     * The keyboard is forced visible only if the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Posts SR_ID and today's date to the check endpoint. If the reply message is exactly "No", it
     * stores "0" under Send_Order_upload_Counter. Any other message, a JSON error or a network
     * failure only gets logged.
     */
    public void Server_Result_Check_Date() {

        // This pattern zero-pads month and day and ends with a hyphen. It always uses the current
        // day, not the date in the edit field.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd-");
        Date now = new Date();
        String strDate = sdfDate.format(now);

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("SR_ID", Login_Sr_ID_upload_order);
        mRequestParams.put("S_Date", strDate);


        client.post(Check_Date_Url, mRequestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String arg0) {

                Log.d("Rs service_ReloadSqlDB res ", arg0);
                try {

                    JSONObject obj = new JSONObject(arg0);
                    String Server_Result = obj.getString("message");

                    // Any reply other than exactly "No" leaves the stored counter unchanged.
                    if (Server_Result.equals("No")) {
                        SharedPreferences.Editor Edt_for_C_check = appData.edit();
                        Edt_for_C_check.putString("Send_Order_upload_Counter", "0");
                        // commit writes the preference synchronously before the callback returns.
                        Edt_for_C_check.commit();
                    }

                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                Log.d(" RS onFailure ", e.toString());

            }

        });

    }

    /**
     * Opens a date picker on the day captured in onCreate; the chosen date goes to onPopulateSet.
     */
    public void DateDialog() {
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int yearSelected,
                                  int monthOfYear, int dayOfMonth) {
                // DatePicker months start at 0, so one is added here: a picked March arrives as 2
                // and is passed on as 3.
                Upload_Productive_Order_Activity.this.onPopulateSet(yearSelected, monthOfYear + 1,
                        dayOfMonth);
            }
        };
        new DatePickerDialog(this, dateListener, year, month, day).show();
    }

    /**
     * Writes an unpadded year-month-day string into the field and keeps a copy in Ddd_date. It
     * also clears any "Enter Date" error left by validateQty.
     */
    private void onPopulateSet(int year, int month, int day) {
        this.Edt_Date_Upload_order.setText(year + "-" + month + "-" + day);
        Ddd_date = Edt_Date_Upload_order.getText().toString();
        Edt_Date_Upload_order.setError(null);
    }

    /**
     * Loads the outlet names that have un-uploaded orders for this rep and the field's date. With
     * none, it disables upload, clears the table and shows a toast. Otherwise it binds the names
     * to the spinner, whose selection listener loads that outlet's lines.
     */
    public void set_outletNae() {

        Log.d("Rs ddd res ", "Login_Sr_ID_upload_order  >>>> " + Login_Sr_ID_upload_order
                + "> Edt_Date_Upload_order " + Edt_Date_Upload_order.getText().toString());
        OrderWise_Outlet_name = db.Get_Un_Upload_Outlet_NameList(Login_Sr_ID_upload_order,
                Edt_Date_Upload_order.getText().toString());

        if (OrderWise_Outlet_name.size() < 1) {
            try {
                btn_Upload_Order.setEnabled(false);
                // The button is shown blank while disabled; the non-empty branch and
                // Search_order_Details restore the "Upload Order" text.
                btn_Upload_Order.setText("");
                table.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(getApplication(), "No Order Found in List", Toast.LENGTH_LONG).show();
            OrderWise_Outlet_name.clear();
        } else {
            btn_Upload_Order.setEnabled(true);
            btn_Upload_Order.setText("Upload Order");
            dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, OrderWise_Outlet_name);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerP_Outlet_name.setAdapter(dataAdapter);
            spinnerP_Outlet_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                    ((TextView) arg0.getChildAt(0)).setTextColor(Color.parseColor("#ffffff"));
                    // Saved in a static field because the upload click reads it later to pick
                    // which outlet's rows to send.
                    OutLet_Name = "";
                    OutLet_Name = OrderWise_Outlet_name.get(position);
                    Log.d("Rs ddd res ", "OutLet_Name  >>>> " + OutLet_Name);

                    // Clearing first stops rows of the previously selected outlet from staying
                    // above the new ones, since tableCreate only appends.
                    try {
                        table.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Search_order_Details(OutLet_Name);


                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        }
    }

    /**
     * Loads the un-uploaded lines for one outlet and date, adds one table row for each and sums
     * discount and total price. Two lines with discounts 5 and 10 and prices 100 and 250 end as
     * "Total D.Amt= 15" and "Total P.Amt= 350". With no lines it disables upload and shows a
     * toast.
     */
    public void Search_order_Details(String Out_name) {
        T_D_Amt = 0;
        T_P_Amt = 0;
        tv1.setText("");
        tv2.setText("");
        get_Order_info = db.get_Un_Upload_Order_Info(Login_Sr_ID_upload_order, Out_name, Edt_Date_Upload_order.getText().toString());
        int SizeOf_get_Order_info = get_Order_info.size();

        if (SizeOf_get_Order_info > 0) {
            btn_Upload_Order.setEnabled(true);
            btn_Upload_Order.setText("Upload Order");
            for (int tt = 0; tt < SizeOf_get_Order_info; tt++) {
                String P_Item = get_Order_info.get(tt).getP_Item().toString();
                String P_Qty = get_Order_info.get(tt).getP_Qty().toString();
                String P_Discount = get_Order_info.get(tt).getP_Discount().toString();
                String P_T_Price = get_Order_info.get(tt).getP_T_Price();
                // Discount and price must be whole-number strings; something like "12.5" or an
                // empty string throws NumberFormatException, which is not caught here.
                int D_Amt = Integer.parseInt(P_Discount);
                int P_Amt = Integer.parseInt(P_T_Price);
                T_D_Amt = T_D_Amt + D_Amt;
                T_P_Amt = T_P_Amt + P_Amt;
                // The labels are rewritten on every pass, so they hold the final sums once the
                // loop ends.
                tv1.setText("Total D.Amt= " + T_D_Amt);
                tv2.setText("Total P.Amt= " + T_P_Amt);
                tableCreate(P_Item, P_Qty, P_Discount, P_T_Price);
            }
        } else {
            tv1.setText("");
            tv2.setText("");
            btn_Upload_Order.setEnabled(false);
            btn_Upload_Order.setText("");
            Toast.makeText(getApplication(), "No Order Found in List", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Builds the single header row with four columns. Their weights of 0.25, 0.15, 0.15 and 0.25
     * match tableCreate, so header and data columns line up. The local tv1 and tv2 here are new
     * cells and leave the total label fields untouched.
     */
    private void tableheader() {
        TableLayout stk = (TableLayout) findViewById(R.id.header_table);
        TableRow tbrow0 = new TableRow(this);
        // One drawable object serves as the background of all four header cells.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#088A4B"));
        shape.setCornerRadius(1);
        shape.setStroke(1, Color.parseColor("#9900FF"));

        TextView tv0 = new TextView(this);

        tv0.setText("Item Name");
        tv0.setTextColor(Color.parseColor("#FFC104"));
        tv0.setGravity(Gravity.CENTER);
        // A width of 0 lets the weight decide each column's share of the row's width.
        TableRow.LayoutParams params0 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        params0.weight = 0.25f;
        tv0.setLayoutParams(params0);
        tv0.setBackground(shape);

        TextView tv1 = new TextView(this);
        tv1.setText("Qty");
        tv1.setTextColor(Color.parseColor("#FFC104"));
        tv1.setGravity(Gravity.CENTER);
        TableRow.LayoutParams paramsqty = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        paramsqty.weight = 0.15f;
        tv1.setLayoutParams(paramsqty);
        tv1.setBackground(shape);

        TextView tv11 = new TextView(this);
        tv11.setText("D.Amt");
        tv11.setTextColor(Color.parseColor("#FFC104"));
        tv11.setGravity(Gravity.CENTER);
        TableRow.LayoutParams paramsseedAmt = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        paramsseedAmt.weight = 0.15f;
        tv11.setLayoutParams(paramsseedAmt);
        tv11.setBackground(shape);

        TextView tv2 = new TextView(this);
        tv2.setText("Total Price");
        tv2.setTextColor(Color.parseColor("#FFC104"));
        tv2.setGravity(Gravity.CENTER);
        TableRow.LayoutParams paramsdamt = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        paramsdamt.weight = 0.25f;
        tv2.setLayoutParams(paramsdamt);
        tv2.setBackground(shape);

        tbrow0.addView(tv0);
        tbrow0.addView(tv1);
        tbrow0.addView(tv11);
        tbrow0.addView(tv2);

        stk.addView(tbrow0);
    }

    /**
     * Looks up the data table on each call, storing it in the table field that other methods
     * clear, and appends one row with item, quantity, discount and total price.
     */
    private void tableCreate(String P_Item, String P_Qty, String P_D_Amt, String Total_P_Price) {

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#ffffff"));
        shape.setCornerRadius(5);
        shape.setStroke(1, Color.parseColor("#9900FF"));

        table = (TableLayout) findViewById(R.id.view_table);

        TableRow tbrow0 = new TableRow(this);

        TextView t0v = new TextView(this);
        t0v.setTextColor(Color.BLACK);
        t0v.setGravity(Gravity.CENTER);
        // The weight is set after setLayoutParams, but the cell keeps a reference to this same
        // params object, so the weight still applies at layout.
        TableRow.LayoutParams params0 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        t0v.setLayoutParams(params0);
        params0.weight = 0.25f;

        TextView t1v = new TextView(this);
        t1v.setTextColor(Color.BLACK);
        t1v.setGravity(Gravity.CENTER);
        TableRow.LayoutParams paramsqty = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        t1v.setLayoutParams(paramsqty);
        paramsqty.weight = 0.15f;

        TextView t5v = new TextView(this);
        t5v.setTextColor(Color.BLACK);
        t5v.setGravity(Gravity.CENTER);
        TableRow.LayoutParams paramsseedAmt = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        t5v.setLayoutParams(paramsseedAmt);
        paramsseedAmt.weight = 0.15f;

        TextView t3v = new TextView(this);
        t3v.setInputType(InputType.TYPE_CLASS_NUMBER);
        t3v.setTextColor(Color.BLACK);
        t3v.setGravity(Gravity.CENTER);
        TableRow.LayoutParams paramsdamt = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        t3v.setLayoutParams(paramsdamt);
        paramsdamt.weight = 0.25f;

        t0v.setBackground(shape);
        t1v.setBackground(shape);
        t5v.setBackground(shape);
        t3v.setBackground(shape);

        t0v.setText("" + P_Item);
        t1v.setText("" + P_Qty);
        t5v.setText("" + P_D_Amt);
        t3v.setText("" + Total_P_Price);

        tbrow0.addView(t0v);
        tbrow0.addView(t1v);
        tbrow0.addView(t5v);
        tbrow0.addView(t3v);

        // Rows are only ever appended here; callers clear the table first when it should show a
        // fresh list.
        table.addView(tbrow0);
    }

    /* Upload order Data */
    public void get_Order_From_LocalDB() {

        // Reads every un-uploaded line for the rep, the selected outlet and the field's date, then
        // starts one POST per line. The loop does not wait for replies. If no outlet was ever
        // selected, OutLet_Name is still null.
        get_Order_For_Upload = db.get_All_Un_Upload_Order_Info(Login_Sr_ID_upload_order, OutLet_Name,
                Edt_Date_Upload_order.getText().toString());
        int get_Order_For_Upload_SIZE = get_Order_For_Upload.size();

        for (int tt = 0; tt < get_Order_For_Upload_SIZE; tt++) {

            String Order_ID = get_Order_For_Upload.get(tt).getOrder_ID().toString();
            String D_ID = get_Order_For_Upload.get(tt).getD_Id().toString();
            String D_Name = get_Order_For_Upload.get(tt).getD_Name().toString();
            String OUT_ID = get_Order_For_Upload.get(tt).getOut_Id();
            Outlet_name = get_Order_For_Upload.get(tt).getOut_Name();
            String P_Id = get_Order_For_Upload.get(tt).getP_Id().toString();
            String P_Name = get_Order_For_Upload.get(tt).getP_Name().toString();
            String P_Item = get_Order_For_Upload.get(tt).getP_Item().toString();
            String P_Qty = get_Order_For_Upload.get(tt).getP_Qty().toString();
            String P_Discount = get_Order_For_Upload.get(tt).getP_Discount();
            String P_T_Price = get_Order_For_Upload.get(tt).getP_T_Price();
            String Route_id = get_Order_For_Upload.get(tt).getRoute_id();
            String Out_Location = get_Order_For_Upload.get(tt).getLocation();
            // Static Outlet_Mobile is overwritten on each pass; the value actually sent is the
            // local copy passed as an argument.
            Outlet_Mobile = get_Order_For_Upload.get(tt).getMobile_Number();
            String Order_date = get_Order_For_Upload.get(tt).getDate();
            String Delivery_Date = get_Order_For_Upload.get(tt).getDelivery_Date();
            String Order_date_Time = get_Order_For_Upload.get(tt).getOrder_time();

            // Each call captures its own line's values in final parameters, so clearing the list
            // later does not change requests already queued.
            Server_Result_PostOrder_From_Local_Db(Login_Sr_ID_upload_order, Order_ID, D_ID, D_Name, OUT_ID,
                    Outlet_name, P_Id, P_Name, P_Item, P_Qty, Outlet_Mobile, P_Discount, P_T_Price, Route_id,
                    Out_Location, Order_date, Delivery_Date, Order_date_Time);
        }

    }

    /**
     * Posts one order line as form fields and handles the reply. "Send Order Successful" deletes
     * the matching local row and clears the screen. Any other message, a bad JSON reply or a
     * network error re-enables upload and shows a failure toast.
     */
    public void Server_Result_PostOrder_From_Local_Db(final String SR_ID, final String Order_ID, final String D_ID,
                                                      final String D_Name, final String OUT_ID, final String OUT_Name, final String P_ID,
                                                      final String P_Name, final String P_Item, final String P_Qty, final String Outlet_Mobile, final String P_Discount,
                                                      final String P_T_Price, final String Route_id, final String Outlet_location, final String Order_date,
                                                      final String Delivery_Date, final String Order_date_Time) {

        // The loop calls this once per line before any reply arrives, so each call closes the
        // previous dialog and only the newest one stays open.
        if (pDialog != null) pDialog.dismiss();
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Sending Request..");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();

        // Each call creates its own Volley queue and adds just this one request to it.
        RequestQueue LoginRequestQueue = Volley.newRequestQueue(this);
        StringRequest LoginStringRequest = new StringRequest(Request.Method.POST, Post_OffLine_Order_Url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.d("Rs Post_OffLine_Order res ", response);
                        try {

                            JSONObject obj = new JSONObject(response);
                            String Server_Result = obj.getString("message");

                            // Only this exact message counts as success; any other text takes the
                            // failure branch.
                            if (Server_Result.equals("Send Order Successful")) {

                                // The first success in a batch shows the toast and raises the
                                // counter, which silences the later successes.
                                if (Response_Counter == 0) {
                                    Toast toast = Toast.makeText(getApplication(), Server_Result, Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    Response_Counter++;
                                }
                                try {
                                    btn_Upload_Order.setEnabled(false);
                                    btn_Upload_Order.setText("");

                                    pDialog.dismiss();
                                    table.removeAllViews();
                                    tv1.setText("");
                                    tv2.setText("");
                                    // The local row is found by rep, outlet name, date, product id
                                    // and order time. Lines whose POST fails are never deleted and
                                    // appear again on the next search.
                                    db.delete_Order_Last_Upload(SR_ID, OUT_Name, Order_date.toString(), P_ID, Order_date_Time);
                                    // Clearing the list is safe here because every request was
                                    // already built from captured values before any reply came in.
                                    get_Order_For_Upload.clear();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // The server answered but did not confirm the line; the button is
                                // re-enabled so the user can try again.
                                pDialog.dismiss();
                                btn_Upload_Order.setEnabled(true);
                                Toast.makeText(getApplication(), "Upload Order Fail!", Toast.LENGTH_LONG).show();
                            }


                        } catch (JSONException e) {
                            // A reply that is not JSON or has no "message" field is treated as a
                            // failed upload.
                            Log.d("Response Data Status:", e.getLocalizedMessage());
                            pDialog.dismiss();
                            btn_Upload_Order.setEnabled(true);
                            Toast.makeText(getApplication(), "Upload Order Fail!", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Called on timeouts, connection errors and HTTP error codes, after the retry
                // policy has used up its attempts.
                Log.d("login_error", error.toString());
                pDialog.dismiss();
                btn_Upload_Order.setEnabled(true);
                Toast.makeText(getApplication(), "Upload Order Fail!", Toast.LENGTH_LONG).show();
            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                // Volley calls this to build the form body. The "" + prefix turns a null value
                // into the text "null" rather than passing null.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Order_ID", "" + Order_ID);
                params.put("SR_ID", SR_ID);
                params.put("D_ID", D_ID);
                params.put("D_Name", D_Name);
                params.put("OutLet_ID", OUT_ID);
                params.put("OutLet_Name", OUT_Name);
                params.put("Outlet_Mobile_Number", Outlet_Mobile);
                params.put("P_ID", P_ID);
                // the item is sent as P_Name and the product name as P_Category
                params.put("P_Name", P_Item);
                params.put("P_Category", P_Name);
                params.put("P_Qty", P_Qty);
                params.put("P_Discount", "" + P_Discount);
                params.put("P_Total_Price", "" + P_T_Price);
                params.put("Route_ID", "" + Route_id);
                params.put("Outlet_Location", "" + Outlet_location);
                params.put("Order_date", "" + Order_date);
                params.put("Delivery_Date", "" + Delivery_Date);
                params.put("Order_date_Time", "" + Order_date_Time);

                return params;
            }
        };

        // Adding request to request queue
        LoginStringRequest.setRetryPolicy(
                new DefaultRetryPolicy(35000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each attempt waits up to 35 seconds, with Volley's default retry count and backoff. The
        // call returns at once, and the reply comes later on the main thread.
        LoginRequestQueue.add(LoginStringRequest);

    }


}
