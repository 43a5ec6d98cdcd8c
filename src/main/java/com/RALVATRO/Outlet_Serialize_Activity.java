/*
 * Lets the logged-in SR pick one of the day's routes, lists that route's outlets with their serial
 * numbers in an editable table, and posts the edited serials after a confirmation dialog. onCreate
 * reads the session ids from shared preferences and starts the route request, whose reply fills
 * two parallel lists backing the spinner. Each spinner selection requests that route's outlets and
 * rebuilds the header and rows. The submit click reads every row back out of the table, tagged
 * with the static route_id of the last selection, and the dialog's confirm button sends it.
 */
package com.RALVATRO;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoViewAttacher;

public class Outlet_Serialize_Activity extends AppCompatActivity {

    private String Ulr_Get_Route_Name = "https://api.example/moapi/sss/Get_SR_ALL_Route.php";
    String Outlet_Serialize_Data_Submit_Url = "https://api.example/moapi/mobile_api/index.php/api/Dashboard/Outlet_Serialize_Data_Submit";
    String Get_SrTodays_Outlet_Serial = "https://api.example/moapi/mobile_api/index.php/api/Dashboard/Get_SrTodays_Outlet_Serial";



    /**
     * Static fields shared across the callbacks. Login_Sr_ID and SR_Group_ID come from preferences
     * in onCreate and are read again inside each request's getParams, at send time. route_id and
     * route_name are overwritten on every spinner selection, and route_id is the value the submit
     * click writes into each row object.
     */
    public static String Re_Id, Re_Notification_Number,Login_Sr_ID ,GetBase_Code, get_SR_Base,Route_ID_get,
            Item_Name,Re_date,Item_Price,Re_Outlet_Name,get_SR_Day,
            Item_Qty, GetBase_Name_Dealer_Stock,OutLet_Name, SR_Group_ID,
            route_id,route_name,Re_Note_Subject,Re_Note_Text;
    public ArrayList<String> Dealer_ID_DealerStock = new ArrayList<>();
    public ArrayList<String> Dealer_Name_DealerStock = new ArrayList<>();
    /**
     * Parallel lists filled from the same JSON object in the same step, so index i in the id list
     * pairs with index i in the name list; the spinner position is used as that index.
     */
    public ArrayList<String> DayWise_Route_ID = new ArrayList<>();
    public ArrayList<String> REt_DayWise_Route_Name_Offline = new ArrayList<>();
    /**
     * Outlet_Qty_counter counts the rows built for the current route and restarts at zero on each
     * outlet load. Response_Counter is reset to 0 before each submit and gates the success branch
     * of its reply.
     */
    public static int Response_Counter, Outlet_Qty_counter;
    /**
     * pDialog is shared by the route load and the submit, each replacing it with a new instance;
     * Dialog is the outlet load's own progress dialog.
     */
    private ProgressDialog pDialog,Dialog;
    ArrayAdapter dataAdapter;
    PhotoViewAttacher mAttacher;
    TextView tv_d,header,Outlet_Qty;
    TextView tv_tValue;
    int Total_unDelivery_Amount = 0;
    SQLIteDatabase_LocalDB db;
    /**
     * Holds the serial EditText of the most recently built row; the confirmation dialog and the
     * submit loop change its focusability.
     */
    static EditText textView2;
    Spinner spinner_Dealer_Stock_Dealer_list;
    Bitmap theImage;Button btn_Submit_Serialize;
    static String img;
    SharedPreferences appData;
    /**
     * tb holds the header row and table holds the outlet rows; both are only looked up when the
     * first header and row are built, so they are null before the first outlet load.
     */
    TableLayout tb,table,tb2,table2;


    /**
     * Reads the session values saved in shared preferences, each defaulting to an empty string
     * when the key is absent, and starts the route load; the outlet counter is reset first so the
     * first outlet load counts from zero.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.outlet_serialize_layout);

        spinner_Dealer_Stock_Dealer_list = (Spinner)findViewById(R.id.spinner_Dealer_list);
        db=new SQLIteDatabase_LocalDB(getApplicationContext());
        appData = PreferenceManager.getDefaultSharedPreferences(this);
        header=(TextView)findViewById(R.id.textView10);
        Outlet_Qty=(TextView)findViewById(R.id.textView_Outlet_Qty);
        btn_Submit_Serialize=(Button)findViewById(R.id.btn_Submit_Serialize);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_note);
        toolbar.setTitle("FMS JADU >Outlet Serialize");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Any exception while reading preferences or starting the request is only printed, which
        // leaves the screen with an empty route spinner.
        try {
            Outlet_Qty_counter = 0;
            Login_Sr_ID= appData.getString("SR_ID", "");
            SR_Group_ID= appData.getString("Send_SR_Group_ID", "");
            GetBase_Code= appData.getString("Base_Code_Send", "");
            get_SR_Base= appData.getString("Base_Name_Send", "");
            get_SR_Day= appData.getString("Day_Name_Send", "");
            Route_ID_get= appData.getString("New_send_Route_ID", "");
            Server_Result_Route(get_SR_Base, get_SR_Day);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Posts the SR id and the day name, then turns the returned JSON array of route objects into
     * the two parallel route lists and the spinner adapter. The progress dialog can be cancelled
     * by the user, and it is dismissed on success, on a parse failure and on a network error.
     */
    public void Server_Result_Route(final String Base_Name, final String Day_Name) {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Sending Request..");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        Log.d("Rs Get_Route_Name", Ulr_Get_Route_Name);
        RequestQueue MyRequestQueue = Volley.newRequestQueue(this);
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Ulr_Get_Route_Name, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Rs Get_Route_Name" ,response);
                try {
                    JSONArray json_Get_Prev_Network_Name = new JSONArray(response);
                    // The adapter is rebuilt after each appended route, so after the loop it holds
                    // all of them. If the array is empty no adapter is set and no outlet load
                    // starts; a missing key throws JSONException partway through, leaving the
                    // routes already added in the lists.
                    for (int j = 0; j < json_Get_Prev_Network_Name.length(); j++) {
                        JSONObject Data = json_Get_Prev_Network_Name.getJSONObject(j);
                        DayWise_Route_ID.add(Data.getString("Route_ID"));
                        REt_DayWise_Route_Name_Offline.add(Data.getString("Route_Name"));
                        SET_Route_Name();
                    }
                    pDialog.dismiss();
                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                    pDialog.dismiss();
                    Toast.makeText(Outlet_Serialize_Activity.this, "Request Failed, Please Try Again", Toast.LENGTH_LONG).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("login_error", error.toString());
                pDialog.dismiss();
                Toast.makeText(Outlet_Serialize_Activity.this, "Request Failed, Please Try Again", Toast.LENGTH_LONG).show();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("SR_ID", Login_Sr_ID);
                MyData.put("Day_Name_get", Day_Name);
                Log.d("Rs params", MyData.toString());
                return MyData;
            }
        };
        int socketTimeout = 35000;//35 seconds
        // Volley's default retry count and backoff multiplier are kept; only the per-attempt
        // timeout is raised.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        MyStringRequest.setRetryPolicy(policy);
        MyRequestQueue.add(MyStringRequest);
    }
    /**
     * Binds the route names to the spinner and wires selection to the outlet load. The adapter
     * wraps the name list itself, and the listener turns the chosen position into a route id from
     * the parallel id list.
     */
    public void SET_Route_Name() {
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, REt_DayWise_Route_Name_Offline);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_Dealer_Stock_Dealer_list.setAdapter(dataAdapter);
        spinner_Dealer_Stock_Dealer_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#ffffff"));
                // Both values are cleared and then reassigned from the same index. For example,
                // selecting position 1 with names [A, B] and ids [10, 20] gives route_name B and
                // route_id 20, and 20 is what the outlet request sends.
                route_id = "";
                route_name = "";
                route_id = DayWise_Route_ID.get(i);
                route_name = REt_DayWise_Route_Name_Offline.get(i);
                Log.d("Rs Route_ID_get", route_id);
                Get_SrTodays_Outlet_Serial(route_id);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * Posts sr_id, route_id and group_id and rebuilds the outlet table from the returned array of
     * objects with Outlet_ID, Outlet_Name and outlet_serial. A non-empty array shows the submit
     * button and adds the header plus one row per outlet; an empty array only shows a toast. In
     * both cases the label shows the count, e.g. three objects give "Total Outlet Qty: 3".
     */
    public void Get_SrTodays_Outlet_Serial(final String route_id) {
        Dialog = new ProgressDialog(this);
        Dialog.setMessage("Sending Request..");
        Dialog.setIndeterminate(false);
        Dialog.setCancelable(true);
        Dialog.show();
        RequestQueue MyRequestQueue = Volley.newRequestQueue(this);
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Get_SrTodays_Outlet_Serial, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Rs Get_SrTodays_Outlet_Serial ", response);
                try {
                    try {
                        // On the first load tb and table are still null, so clearing throws and
                        // this inner catch swallows it after the counter has already been reset.
                        // On later loads it removes the previous route's header and rows before
                        // the new ones are added.
                        Outlet_Qty_counter = 0;
                        tb.removeAllViews();
                        table.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JSONArray json_Get_SrTodays_Outlet_Serial = new JSONArray(response);
                    if (json_Get_SrTodays_Outlet_Serial.length() >= 1) {
                        btn_Submit_Serialize.setVisibility(View.VISIBLE);
                        tableheader();

                        for (int j = 0; j < json_Get_SrTodays_Outlet_Serial.length(); j++) {
                            JSONObject Data = json_Get_SrTodays_Outlet_Serial.getJSONObject(j);
                            Outlet_Qty_counter++;
                            String outlet_id = Data.getString("Outlet_ID");
                            String outlet_name = Data.getString("Outlet_Name");
                            String outlet_serial = Data.getString("outlet_serial");
                            tableCreate(outlet_id, outlet_name, outlet_serial);
                        }
                    }else {
                        Toast.makeText(Outlet_Serialize_Activity.this, "No Data Found", Toast.LENGTH_LONG).show();
                    }
                    Outlet_Qty.setText("Total Outlet Qty: " + Outlet_Qty_counter);
                    Dialog.dismiss();
                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                    Dialog.dismiss();
                    Toast.makeText(Outlet_Serialize_Activity.this, "Request Failed, Please Try Again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("login_error", error.toString());
                Dialog.dismiss();
                Toast.makeText(Outlet_Serialize_Activity.this, "Request Failed, Please Try Again", Toast.LENGTH_LONG).show();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("sr_id", Login_Sr_ID);
                MyData.put("route_id", route_id);
                MyData.put("group_id", SR_Group_ID);
                return MyData;
            }
        };
        int socketTimeout = 35000;//35 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        MyStringRequest.setRetryPolicy(policy);
        MyRequestQueue.add(MyStringRequest);
    }
    /**
     * Builds one header row with Outlet ID, Outlet Name and Serial cells at weights 0.3, 0.5 and
     * 0.2. These add up to the row's weight sum of 1, so the columns take 30, 50 and 20 percent of
     * the width.
     */
    private void tableheader() {
        tb = (TableLayout) findViewById(R.id.header_table_Note);
        TableRow trhead = new TableRow(this);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#088A4B")); // Changes this drawbale to use a single color instead of a gradient
        gd.setCornerRadius(1);
        gd.setStroke(1, Color.parseColor("#9900FF"));
        TextView Outlet_ID_t = new TextView(this);
        Outlet_ID_t.setText("Outlet ID");
        Outlet_ID_t.setTextColor(Color.parseColor("#FFC104"));
        Outlet_ID_t.setGravity(Gravity.CENTER);
        // A width of 0 with a weight lets the weight alone decide each column's share of the row.
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        params.weight = (float) 0.3;
        Outlet_ID_t.setLayoutParams(params);

        TextView Outlet_Name_t = new TextView(this);
        Outlet_Name_t.setText("Outlet Name");
        Outlet_Name_t.setTextColor(Color.parseColor("#FFC104"));
        Outlet_Name_t.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        params2.weight = (float) 0.5;
        Outlet_Name_t.setLayoutParams(params2);

        TextView Serial_t = new TextView(this);
        Serial_t.setText("Serial");
        Serial_t.setTextColor(Color.parseColor("#FFC104"));
        Serial_t.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params6 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        params6.weight = (float) 0.2;
        Serial_t.setLayoutParams(params6);

        TextView Stock_Item_Qty_t = new TextView(this);
        Stock_Item_Qty_t.setText("Stock Item Qty");
        Stock_Item_Qty_t.setTextColor(Color.parseColor("#FFC104"));
        Stock_Item_Qty_t.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params4 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        params4.weight = (float) 0.2;
        Stock_Item_Qty_t.setLayoutParams(params4);


        Outlet_ID_t.setBackgroundResource(R.drawable.header_row_border);
        Outlet_Name_t.setBackgroundResource(R.drawable.header_row_border);
        Serial_t.setBackgroundResource(R.drawable.header_row_border);


        trhead.setWeightSum(1);
        trhead.addView(Outlet_ID_t);
        trhead.addView(Outlet_Name_t);
        trhead.addView(Serial_t);
        tb.addView(trhead);
    }

    /**
     * Appends one outlet row whose cells use the same 0.3, 0.5 and 0.2 weights as the header so
     * the columns line up, with the serial in an editable number field. It also attaches the
     * submit click listener, so the button has a handler once at least one row has been built.
     */
    private void tableCreate(final String outlet_id, final String outlet_name, final String outlet_serial) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#ffffff")); // Changes this drawbale to use a single color instead of a gradient
        gd.setCornerRadius(5);
        gd.setStroke(1, Color.parseColor("#9900FF"));

        table = (TableLayout) findViewById(R.id.view_table_Note);
        TableRow row = new TableRow(this);

        TextView display_outlet_ID = new TextView(this);
        display_outlet_ID.setTextColor(Color.BLACK);
        display_outlet_ID.setGravity(Gravity.CENTER);
        TableRow.LayoutParams rowParam1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        display_outlet_ID.setLayoutParams(rowParam1);
        // The weight is set after the params object is passed to the view; it is the same object
        // the view holds, so the weight still applies at layout.
        rowParam1.weight = (float) 0.3;


        TextView display_outlet_Name = new TextView(this);
        display_outlet_Name.setTextColor(Color.BLACK);
        display_outlet_Name.setGravity(Gravity.CENTER_VERTICAL);
        TableRow.LayoutParams rowParam2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        display_outlet_Name.setLayoutParams(rowParam2);
        rowParam2.weight = (float) 0.5;

        textView2 = new EditText(this);
        // Number input type brings up a digit keyboard for editing the serial.
        textView2.setInputType(InputType.TYPE_CLASS_NUMBER);
        textView2.setTextColor(Color.BLACK);
        textView2.setGravity(Gravity.CENTER);
        TableRow.LayoutParams rowParam3 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        textView2.setLayoutParams(rowParam3);
        rowParam3.weight = (float) 0.2;

        TextView display_Stock_Item_Qty = new TextView(this);
        display_Stock_Item_Qty.setInputType(InputType.TYPE_CLASS_NUMBER);
        display_Stock_Item_Qty.setTextColor(Color.BLACK);
        display_Stock_Item_Qty.setGravity(Gravity.CENTER);
        TableRow.LayoutParams rowParam4 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        display_Stock_Item_Qty.setLayoutParams(rowParam4);
        rowParam4.weight = (float) 0.2;

        display_outlet_ID.setBackgroundResource(R.drawable.row_border);
        display_outlet_Name.setBackgroundResource(R.drawable.row_border);
        textView2.setBackgroundResource(R.drawable.row_border);



        display_outlet_ID.setText(outlet_id + "");
        display_outlet_Name.setText(outlet_name + "");
        textView2.setText(outlet_serial + "");

        row.setWeightSum(1);
        row.addView(display_outlet_ID);
        row.addView(display_outlet_Name);
        row.addView(textView2);

        table.addView(row);

        // Each row replaces the previous listener, which changes nothing because the handler reads
        // every row from the table at click time instead of this row's arguments.
        btn_Submit_Serialize.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same map is reused for every row: the SR id, group id and route_id entries
                // stay as they are, and the three outlet entries are overwritten before each
                // JSONObject is made from the map.
                JSONArray dataList = new JSONArray();
                HashMap<String, String> ProductMap = new HashMap<String, String>();
                ProductMap.put("Sr_ID", Login_Sr_ID);
                ProductMap.put("Group_ID", SR_Group_ID);
                ProductMap.put("Route_ID", route_id);

                for (int i = 0; i < table.getChildCount(); i++) {
                    View v1 = table.getChildAt(i);
                    // Only TableRow children are read, and cells are taken by position (0 the id,
                    // 1 the name, 2 the edited serial), matching the order in which tableCreate
                    // adds them.
                    if (v1 instanceof TableRow) {
                        TableRow tr = (TableRow) v1;
                        TextView Outlet_id_editText = (TextView) tr.getChildAt(0);
                        String outlet_id = Outlet_id_editText.getText().toString();
                        TextView display_outlet_Name = (TextView) tr.getChildAt(1);
                        String outlet_name = display_outlet_Name.getText().toString();
                        EditText textView2 = (EditText) tr.getChildAt(2);
                        String serial = textView2.getText().toString();

                        ProductMap.put("Outlet_ID", outlet_id);
                        ProductMap.put("Outlet_Name", outlet_name);
                        ProductMap.put("Outlet_Serial", serial);

                        JSONObject obj = new JSONObject(ProductMap);
                        dataList.put(obj);
                        Log.d("Rs Outlet Serial Submit", "outlet_id:" + outlet_id.toString() + "outlet_name:" +outlet_name.toString() + "\n");
                    }
                    // Outside the if block, textView2 is the static field, the serial field of the
                    // last row built, not the local one read above.
                    textView2.setFocusable(false);
                }
                Log.d("Rs Outlet Serial ","dataList:" + dataList.toString());

                // Nothing is sent yet; the confirmation dialog decides whether this array is
                // posted.
                Dialog(dataList);


            }
        });
    }
    //========================== Dialog Alert For Submission ====================//
    private void Dialog(final JSONArray dataList) {
        // Confirm hides the submit button before posting, so it cannot be pressed again while the
        // request is in flight; the post's failure paths show it again. Cancel sends nothing and
        // only shows a toast, leaving the button visible for another try.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        btn_Submit_Serialize.setVisibility(View.INVISIBLE);
                        textView2.setFocusable(false);
                        Server_Outlet_Serialize_Data(dataList);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        textView2.setFocusable(false);
                        Toast.makeText(Outlet_Serialize_Activity.this.getBaseContext(), "Thank you for keep in touch with us!", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // The dialog uses a custom view with a title and a message stacked vertically instead of
        // the builder's own title and message.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Outlet_Serialize_Activity.this ,  android.R.style.Theme_Material_Light_Dialog_Alert);
        //----------Custom Dialog Design-------------------
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Alert Box!");
        title.setGravity(Gravity.CENTER);
        title.setCompoundDrawablePadding(20);
        title.setTextColor(Color.parseColor("#FFFFFF"));
        title.setPadding(20, 10, 10, 10);
        title.setBackgroundColor(Color.parseColor("#83BB66"));
        title.setTextSize(22);
        TextView msg = new TextView(this);
        msg.setTypeface(Typeface.SERIF);
        msg.setText("Do You Want to Confirm Outlet Serialize Data???");
        msg.setTextColor(Color.parseColor("#000000"));
        msg.setPadding(20, 20, 20, 20);
        msg.setBackgroundColor(Color.parseColor("#F5F5F5"));
        msg.setTextSize(15);
        layout.addView(title);
        layout.addView(msg);
        alertDialogBuilder.setView(layout);
        //----------Custom Dialog Design End-------------------

        alertDialogBuilder.setPositiveButton(Html.fromHtml("<b>Confirm Serialize<b>"), dialogClickListener);
        // Both buttons share the one listener, which tells them apart by its which argument.
        alertDialogBuilder.setNegativeButton(Html.fromHtml("<b>Cancel<b>"), dialogClickListener);
        alertDialogBuilder.show();
    }
    /**
     * Posts the whole array as one form field holding its JSON text, then reads success and
     * message from the JSON reply. A success of 1 shows the server's message centred and keeps the
     * button hidden; any other value shows the message and brings the button back for a retry.
     */
    public void Server_Outlet_Serialize_Data(final JSONArray damageList) {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Sending Request..");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        // Reset before each send so the success branch runs for this submission; while the counter
        // is 1, another success reply matches neither branch and does nothing.
        Response_Counter = 0;
        RequestQueue MyRequestQueue = Volley.newRequestQueue(this);
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Outlet_Serialize_Data_Submit_Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Rs Serializ Data Submit", response);
                try {
                    JSONObject json_response = new JSONObject(response);
                    int success = json_response.getInt("success");
                    String message = json_response.getString("message");
                    pDialog.dismiss();
                    if (success == 1 && Response_Counter == 0) {
                        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        Response_Counter++;
                        btn_Submit_Serialize.setVisibility(View.INVISIBLE);
                    } else if (success != 1) {
                        btn_Submit_Serialize.setVisibility(View.VISIBLE);
                        Toast.makeText(Outlet_Serialize_Activity.this, message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                    pDialog.dismiss();
                    btn_Submit_Serialize.setVisibility(View.VISIBLE);
                    Toast.makeText(Outlet_Serialize_Activity.this, "Request Failed, Please Try Again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("login_error", error.toString());
                pDialog.dismiss();
                btn_Submit_Serialize.setVisibility(View.VISIBLE);
                Toast.makeText(Outlet_Serialize_Activity.this, "Request Failed, Please Try Again", Toast.LENGTH_LONG).show();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();
                // Two rows, for example, become a single value like [{...},{...}] under this one
                // key, not separate fields per outlet.
                MyData.put("Outlet_Serialize_Data", damageList.toString());
                return MyData;
            }
        };
        // Same timeout and retry settings as the two load requests.
        int socketTimeout = 35000;//35 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        MyStringRequest.setRetryPolicy(policy);
        MyRequestQueue.add(MyStringRequest);
    }



}
