/*
 * Lists the outlets with non-productive visits that are stored locally and not yet uploaded for
 * one user and date, and posts them to a server. A search reads the user ID from shared
 * preferences and the date from the date field, then loads two parallel lists, outlet names and
 * outlet IDs. Picking a name in the spinner sets the static OutLet_Id, OutLet_Name and reason
 * fields and shows them in the labels. The upload button then reads every stored record for that
 * outlet and sends each one as a separate form POST. A success reply clears the labels and asks
 * the local database to delete the rows for that user, outlet and date.
 */
package com.RALVATRO;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Much of the screen state is kept in public static fields, so it is shared by every instance of
 * this activity and outlives any one of them.
 */
public class Upload_Non_Productive_Order_Activity extends AppCompatActivity {
    SQLIteDatabase_LocalDB db;
    SharedPreferences appData;
    ArrayAdapter dataAdapter;
    ArrayList<Order_Info_for_Local_DB1> get_Order_For_Upload;

    public static EditText pQty;
    public static EditText Edt_Date_Upload_order;
    public static String Ddd_date;
    public static String DealerName_get;
    Button btn_search_Not_Upload, btn_Upload_Order;
    Button button_SMS_Upload;
    public static String P_Id;
    public static String P_Item_name;
    public static String P_Class_name;
    public static String P_Qy;
    public static int order_id_upload;
    public static String order_Unique_ID;
    public static String order_id1;
    public static String GetOrder_Id;
    public static String P_Qty;
    public static String final_counter;
    public static String Delivery_Status;
    public static String Send_P_Qty;
    public static String Rest_de_P_Qty;
    public static String ii;
    public static String Outlet_name;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;

    Spinner spinnerP_Order_ID, spinnerP_Outlet_name;

    private int day;
    private int month;
    private int year;
    private Calendar cal;

    private ProgressDialog pDialog;
    TableLayout table;
    public static String ProductName;

    Check chk;
    public static String Login_Sr_ID_upload_order;
    public static String outlet_Location_upload_order;
    public static String Outlet_Mobile;

    public static String OutLet_Id;
    public static String OutLet_Name;
    public static String Non_Productive_Reason_OffLine_for_upload;
    protected LocationManager locationManager;
    public static String Get_D_ID;
    public static String Get_D_Name;

    Button Btn_SMS_Upload;
    /**
     * Every upload request from this screen posts to this endpoint as form fields.
     */
    String Post_OffLine_Order_Url = "https://api.example/moapi/sss/Post_OffLine_Non_Productive_Order.php";

    /**
     * The name and ID lists are read by position together, so entry i of one must describe the
     * same outlet as entry i of the other.
     */
    public static ArrayList<String> OrderWise_Outlet_name = new ArrayList<String>();
    public static ArrayList<String> OrderWise_Outlet_ID = new ArrayList<String>();
    public static ArrayList<String> NON_Productive_Reason = new ArrayList<String>();
    /**
     * Reset to 0 on each upload click so the success toast appears once per click, even when
     * several records each get a success reply.
     */
    public static int Response_Counter=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_non_productive_order_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_upload_order);
        toolbar.setTitle("FMS > Upload Order");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        appData = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        db = new SQLIteDatabase_LocalDB(getApplicationContext());

        Edt_Date_Upload_order = (EditText) findViewById(R.id.edt_Not_Upload_order_date);
        tv1 = (TextView) findViewById(R.id.textVie_ID);
        tv2 = (TextView) findViewById(R.id.textVie_name);
        tv3 = (TextView) findViewById(R.id.textVie_reason);



        chk = new Check(getApplicationContext());

        spinnerP_Outlet_name = (Spinner) findViewById(R.id.spinner_OutLet_name_Not_Upload_non_P);
        try {
            // The user ID is read only once, at creation, and defaults to an empty string when the
            // key is absent.
            Login_Sr_ID_upload_order = appData.getString("SR_ID", "");


        } catch (Exception e) {
            e.printStackTrace();
        }
        btn_search_Not_Upload = (Button) findViewById(R.id.btn_search_Non_Productive_Upload);
        btn_search_Not_Upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the old lists first means nothing from an earlier search is left
                // behind; set_outletNae then replaces them with fresh query results.
                OrderWise_Outlet_name.clear();
                OrderWise_Outlet_ID.clear();
                NON_Productive_Reason.clear();
                set_outletNae();
            }
        });

        btn_Upload_Order = (Button) findViewById(R.id.btn_Upload_Non_Productive_Order);


        // These fields hold the date that the picker opens on, which is the date at creation.
        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        // This pattern does not zero-pad the month or day, so it matches the text that
        // onPopulateSet writes; the database queries receive the date in this form.
        DateFormat date_format = new SimpleDateFormat("yyyy-M-d");
        Date date = new Date();

        Edt_Date_Upload_order.setText("" + date_format.format(date));
        Edt_Date_Upload_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog();
            }
        });



    }

    /**
     * Only checks that the date field is not blank; on failure it marks the field with an error
     * and moves focus to it.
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
     * Shows the soft keyboard only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The picker always opens on the creation-time date held in year, month and day, not on the
     * date currently in the field.
     */
    public void DateDialog() {

        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

            // the callback received when the user "sets" the Date in the
            // DatePickerDialog
            public void onDateSet(DatePicker view, int yearSelected,
                                  int monthOfYear, int dayOfMonth) {
                // Show the selected date in the date field
                onPopulateSet(yearSelected, monthOfYear + 1, dayOfMonth);
            }
        };

        // The listener adds 1 to the month because the picker counts months from 0, so March
        // arrives as 2 and is written as 3.
        DatePickerDialog dpDialog = new DatePickerDialog(this, listener, year, month, day);
        dpDialog.show();

    }

    /**
     * Writes the same unpadded year-month-day form as the default text, keeps a copy in Ddd_date
     * and clears any error left by validateQty.
     */
    private void onPopulateSet(int year, int month, int day) {

        Edt_Date_Upload_order.setText(year + "-" + month + "-" + day);
        Ddd_date = Edt_Date_Upload_order.getText().toString();
        Edt_Date_Upload_order.setError(null);
    }

    /**
     * Runs two separate queries for the same user and date. The spinner shows names and a
     * selection reads the ID at the same position, so both queries must return rows in the same
     * order. An empty result disables the upload button and blanks its label. The upload click
     * listener is attached again on every call, in both branches.
     */
    public void set_outletNae() {

        OrderWise_Outlet_name = db.Get_Un_Upload_Non_Productive_Outlet_NameList(Login_Sr_ID_upload_order, Edt_Date_Upload_order.getText().toString());
        OrderWise_Outlet_ID = db.Get_Un_Upload_Non_Productive_Outlet_ID_List(Login_Sr_ID_upload_order, Edt_Date_Upload_order.getText().toString());


        if (OrderWise_Outlet_name.size() < 1) {
            try {
                btn_Upload_Order.setEnabled(false);
                btn_Upload_Order.setText("");
                // Any exception while clearing the views is only logged, so the toast below still
                // shows.
                table.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(getApplication(),"No Order Found in List",Toast.LENGTH_LONG).show();
            OrderWise_Outlet_name.clear();
        }
        else {
            btn_Upload_Order.setEnabled(true);
            btn_Upload_Order.setText("Upload Order");
            // The adapter wraps the list object just returned, so later changes to that list show
            // in the spinner.
            dataAdapter = new ArrayAdapter<String>(Upload_Non_Productive_Order_Activity.this, android.R.layout.simple_spinner_item, OrderWise_Outlet_name);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerP_Outlet_name.setAdapter(dataAdapter);
            spinnerP_Outlet_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#ffffff"));

                    // The fields are blanked first so that if a lookup throws, the labels show
                    // empty values and not the previous outlet's.
                    OutLet_Id = "";
                    OutLet_Name = "";
                    Non_Productive_Reason_OffLine_for_upload="";
                    try {
                        OutLet_Name = OrderWise_Outlet_name.get(position);
                        OutLet_Id = OrderWise_Outlet_ID.get(position);
                        // The reason is looked up by outlet ID and date only; the user ID is not
                        // passed.
                        Non_Productive_Reason_OffLine_for_upload = db.Get_Non_Productive_Reason_List_for_Upload(OutLet_Id,Edt_Date_Upload_order.getText().toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tv1.setText("OutLet_Id:" + OutLet_Id);
                    tv2.setText("OutLet_Name:" + OutLet_Name);
                    tv3.setText("Reason:"+Non_Productive_Reason_OffLine_for_upload);

                    Log.d("Rs outlet outlet ", "OutLet_Name >>>> " + OutLet_Name + " OutLet_Id > " + OutLet_Id+" Reason >"+Non_Productive_Reason_OffLine_for_upload);

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }
        // The upload acts on whatever OutLet_Id was last set by a spinner selection.
        btn_Upload_Order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Response_Counter=0;
                // Connectivity is checked before the date. The button is disabled before sending
                // so it cannot fire again, and only a search that finds outlets enables it again.
                if (chk.isConnectedToInternet()) {
                    if (!validateQty()) {
                        return;
                    }
                    else {
                        btn_Upload_Order.setEnabled(false);
                        get_Order_From_LocalDB(OutLet_Id);
                    }
                } else {
                    Toast.makeText(getApplicationContext(),"No Internet Connection",Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Loads every stored record for the user, outlet and date and starts one POST per record
     * without waiting for any reply; three records give three requests in flight at once. With no
     * records nothing is sent and the button stays disabled.
     */
    public void get_Order_From_LocalDB(String OutLet_Id) {
        get_Order_For_Upload = db.get_All_Un_Upload_Non_Productive_Order_Info(Login_Sr_ID_upload_order, OutLet_Id, Edt_Date_Upload_order.getText().toString());
        int totalOrder = get_Order_For_Upload.size();
            for (int i = 0; i < totalOrder; i++) {
                String D_ID = get_Order_For_Upload.get(i).getD_Id().toString();
                String D_Name = get_Order_For_Upload.get(i).getD_Name().toString();
                String Out_Id = get_Order_For_Upload.get(i).getOut_Id();
                String Out_Name = get_Order_For_Upload.get(i).getOut_Name();
                String OutLet_Mobile_Number = get_Order_For_Upload.get(i).getOutLet_Mobile_Number();
                String P_Name = get_Order_For_Upload.get(i).getP_Name().toString();
                String P_Item = get_Order_For_Upload.get(i).getP_Item().toString();
                String Route_id = get_Order_For_Upload.get(i).getRoute_ID();
                String Outlet_location = get_Order_For_Upload.get(i).getOutlet_Location();
                String Order_date = get_Order_For_Upload.get(i).getOrder_Date();
                String Order_date_Time = get_Order_For_Upload.get(i).getOrder_time();

                Server_Result_PostOrder_From_Local_Db(Login_Sr_ID_upload_order, D_ID, D_Name, Out_Id, Out_Name, OutLet_Mobile_Number,
                                                      P_Name, P_Item, Route_id, Outlet_location, Order_date, Order_date_Time);

            }

    }


    /**
     * Sends one stored record as form fields. Fields a non-productive visit does not have are sent
     * as "0". Every call builds its own request queue.
     */
    public void Server_Result_PostOrder_From_Local_Db(final String SR_ID, final String D_ID, final String D_Name, final String OUT_ID, final String OUT_Name,
                                                      final String Outlet_Mobile,
                                                      final String P_Name, final String P_Item,
                                                      final String Route_id, final String Outlet_location, final String Order_date, final String Order_date_Time) {
        // Each request opens its own dialog after closing the one before, so only the latest shows;
        // it is dismissed on any reply or error. Being cancelable, it can also be closed by the user.
        if (pDialog != null) pDialog.dismiss();
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Sending Request..");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Post_OffLine_Order_Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The queue serves this one request: its threads stop once it is answered.
                        requestQueue.stop();
                        pDialog.dismiss();
                        Log.d("Rs DayWork_Status res ", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("message");
                            // Only this exact message counts as success. Any other message leaves
                            // the local rows in place and shows nothing to the user.
                            if (status.equals("Send Order Successful")) {

                                // The counter makes only the first success after a click show a
                                // toast.
                                if (Response_Counter == 0) {
                                    Toast tostMsg = Toast.makeText(getApplication(), status, Toast.LENGTH_LONG);
                                    tostMsg.setGravity(Gravity.CENTER, 0, 0);
                                    tostMsg.show();
                                    Response_Counter = Response_Counter + 1;
                                }
                                try {
                                    pDialog.dismiss();
                                    tv1.setText("");
                                    tv2.setText("");
                                    tv3.setText("");
                                    // The delete is keyed by user, outlet and date, not by the
                                    // single record that was sent.
                                    db.delete_Non_P_Order_Last_Upload(SR_ID,OUT_ID,Order_date.toString());
                                    // The loop in get_Order_From_LocalDB has already returned by
                                    // now, because replies are delivered on the main thread after
                                    // it ends. Clearing the list therefore cannot cut that loop
                                    // short.
                                    get_Order_For_Upload.clear();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (JSONException jsonExp) {
                            // A reply that is not JSON or lacks "message" ends here; the dialog is
                            // already closed, and the error is only logged.
                            Log.d("Response Data Status:", jsonExp.getLocalizedMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are logged and close the dialog. The button stays disabled until the next search.
                requestQueue.stop();
                pDialog.dismiss();
                Log.d("login_error", error.toString());


            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Order_ID", "0");
                params.put("SR_ID", SR_ID);
                params.put("D_ID", D_ID);
                params.put("D_Name", D_Name);
                params.put("OutLet_ID", OUT_ID);
                params.put("OutLet_Name", OUT_Name);
                params.put("Outlet_Mobile_Number", Outlet_Mobile);
                params.put("P_ID", "0");
                // The server's P_Name field receives the record's P_Item, and P_Category receives
                // its P_Name.
                params.put("P_Name", P_Item);
                params.put("P_Category", P_Name);
                params.put("P_Qty", "0");
                params.put("P_Discount", "0");
                params.put("P_Total_Price", "0");
                // Prefixing with "" turns a null value into the text "null" rather than putting
                // null into the map.
                params.put("Route_ID", "" + Route_id);
                params.put("Outlet_Location", "" + Outlet_location);
                params.put("Order_date", "" + Order_date);
                params.put("Delivery_Date", "0");
                params.put("Order_date_Time", "" + Order_date_Time);

                return params;
            }

        };
        // Each attempt waits 35000 ms. Volley's default of one retry with backoff multiplier 1
        // raises the retry's timeout to 70000 ms.
        int socketTimeout = 35000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }
}
