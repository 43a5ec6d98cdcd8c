/*
 * Drives the screen shown after sign-in. It refreshes the local login and SR tables from the
 * server, then lets the user pick a base, a dealer, a weekday and a route through chained
 * spinners. Picking a base requests that base's dealers and rebuilds the day list with today
 * first. Picking a day requests the routes for that base and day, and each pick is kept both in
 * static fields and in the default SharedPreferences. The continue action needs a chosen route and
 * enabled sync settings, then asks the server whether access is still granted and whether the
 * day's work has started, and opens MainActivity or the attendance screen. A sync button and a
 * sync-status observer show how many local rows are still flagged unsynced, using the tables
 * listed in the data_up.xml asset.
 */
package com.RALVATRO;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncStatusObserver;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.RALVATRO.BusinessObject.PreferenceHelperDemo;
import com.RALVATRO.BusinessObject.User;
import com.RALVATRO.DataStore.DataContract;
import com.RALVATRO.DataStore.DataSync;
import com.RALVATRO.DataStore.DataSyncModel;
import com.RALVATRO.DataStore.GenericAccountService;
import com.RALVATRO.DataStore.SyncUtils;
import com.RALVATRO.GPSTracker.GPSTracker;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * All Volley callbacks below are delivered on the main thread, so the shared lists and statics
 * they fill are touched from one thread only. Each spinner's adapter is built over one of the
 * lists here, so a list and its adapter must be changed together.
 */
public class After_Login_Activity extends AppCompatActivity
{
    /**
     * Base_Name and Base_Code are parallel: index i of one belongs with index i of the other, and
     * the base spinner's position is used to read both.
     */
    public ArrayList<String> Base_Name=new ArrayList<>();
    /**
     * Dealer_ID, BaseWise_Dealer_name and BaseWise_Dealer_Mobile are filled together, one entry
     * each per server row, so the dealer spinner position indexes all three.
     */
    public  ArrayList<String>  Dealer_ID=new ArrayList<>();
     public ArrayList<String> BaseWise_Dealer_name=new ArrayList<>();
     public ArrayList<String> BaseWise_Dealer_Mobile=new ArrayList<>();

    /**
     * Rebuilt by SET_Day_Name with today's English day name at index 0, which the day spinner
     * selects first.
     */
    public  ArrayList<String> Day_Name = new ArrayList<>();
    public ArrayList<String> Base_Code=new ArrayList<>();
    /**
     * One reference shared by the sync button and the route request; each use replaces it with a
     * new dialog, so only the latest dialog can be dismissed through it.
     */
    private ProgressDialog pDialog;

    /**
     * Static so it outlives this instance; set in onCreate and cleared in Logout_server when the
     * server reports User_Access "0".
     */
    public static User user;
    SQLIteDatabase_LocalDB db;

/**
 * Default SharedPreferences holding the SR id, the SR profile values and every spinner pick; all
 * writes here use commit, which writes synchronously.
 */
SharedPreferences appData;

//=============>>online request>>

     private String Ulr_Check_DayWork_Status_Pre_Order="http://server.example/moapi/sss/Check_DayWork_Status_Pre_Order.php";
    private String Ulr_Sync_SR_Info_Table="http://server.example/moapi/sss/Sync_SR_Info_Table_Data.php";
    private String Ulr_base="http://server.example/moapi/sss/After_Login_BaseList.php";
    private String Ulr_dealer="http://server.example/moapi/sss/BaseWise_DealerInfo.php";
    private String Ulr_Get_Route_Name="http://server.example/moapi/sss/BaseWise_Get_Route_Name.php";

    //==================>offline
    public static String Sr_ID,Sr_Pass,Sr_ID1,Group_ID,Group_Name,Sr_Login_Access,Mobile,Login_Sr_ID;
  private TextInputLayout inputLayoutEmail, inputLayoutPassword;
    private Button btnLogin, btnGuest;
    Spinner spinnerBase_ID,spinnerDealer_ID,spinnerDay,spinnerRoute;
    /**
     * Current picks, set by the spinner listeners and mirrored into preferences under the matching
     * "*_Send" keys.
     */
    public static String DealerName,D_Id,DealerMobile,send_BaseCode,send_BaseName,send_Route_ID,send_Route_Name;
private AdView mAdView;
    private Menu mOptionsMenu;
    /**
     * Non-null only between onResume and onPause, while the sync status listener is registered.
     */
    private Object mSyncObserverHandle;
    /**
     * Reused by every SET_ method, so it always holds the adapter created most recently, whichever
     * spinner that was.
     */
    ArrayAdapter dataAdapter;
    /**
     * The sync button's label shows the unsynced row count; it is set in onCreate and refreshed by
     * setRefreshActionButtonState.
     */
    public static Button button_Sync,button_clear;
    TextView tv_Login_Type1;

    //=>>>>================================================================settings
    public  static PreferenceHelperDemo preferenceHelper;
    public static String time_DF_Min;
    public static int outlet;

        String Sync_Login_Table_Ulr = "http://server.example/moapi/sss/Sync_Login_Table_Data.php";
    String Ulr_logout_from_server = "http://server.example/moapi/mobile_api/index.php/api/Time/time_logout_check";


   /**
    * Parallel lists for the route spinner: a route's id and name share an index.
    */
   public ArrayList<String> DayWise_Route_ID=new ArrayList<>();
    public ArrayList<String> REt_DayWise_Route_Name_Offline=new ArrayList<>();

    /**
     * Setup order matters: the preferences, database and views must exist before the label count
     * and the spinner setup read them, and the click listeners are attached after the try block so
     * they are set even when a step inside it throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_login);

        appData= PreferenceManager.getDefaultSharedPreferences (this);

        db=new SQLIteDatabase_LocalDB(getApplicationContext());
         user =new User(getApplicationContext());

// set toolbar as action bar
        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar_after_login);
        setSupportActionBar(toolbar);


        spinnerBase_ID=(Spinner) findViewById(R.id.spinner_base);
        spinnerDealer_ID=(Spinner) findViewById(R.id.spinner_dealer);
        spinnerDay=(Spinner) findViewById(R.id.spinner_Day);
        spinnerRoute=(Spinner) findViewById(R.id.spinner_Route);
        button_Sync = (Button) findViewById(R.id.button_Clear);
        button_clear = (Button) findViewById(R.id.button_clear);
        // The count is computed synchronously here by parsing the asset and querying the provider
        // for each listed table.
        button_Sync.setText("Data Not Synced ("+genareteNotSyncDataCount()+")");

        try
        {

        // Reset so a base name kept in the static field from an earlier visit is not used before
        // the base spinner selects one.
        send_BaseName ="";
        // Empty string when no SR id was saved; that empty value is then sent as the SR parameter
        // of every request.
        Login_Sr_ID = appData.getString ("SR_ID", "");

            // Starts the GPSTracker service each time this screen is created.
            Intent intent=new Intent(getApplicationContext(),GPSTracker.class);
            startService(intent);

            // Copies the SR id under a second key; commit finishes the write before the requests
            // below start.
            SharedPreferences.Editor editor = appData.edit ();
            editor.putString ("Send_online_sr_id", Login_Sr_ID);
            editor.commit();
            // Clears Login_Table and starts the login-table request; the SR info request follows
            // only when that reply parses.
            Server_Result_Sync_Login_Table();
            // Cleared so SET_Base_Name starts the spinner with just the base saved in preferences,
            // or one empty entry when none was saved.
            Base_Name.clear();
        Base_Code.clear();

        SET_Base_Name();

        try
            {
                // Cell tower values are gathered only for logging; a null location or a non-GSM
                // location throws, which the outer catch absorbs, and because this is the last
                // step in the try nothing else is skipped.
                TelephonyManager celview = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                GsmCellLocation location = (GsmCellLocation) celview.getCellLocation();

                int cellid = location.getCid();
                int lac = location.getLac();
                // The first three characters of the operator string are read as an integer; for
                // example "310260" gives 310. A shorter string throws and falls to the outer
                // catch.
                int mcc = Integer.parseInt(celview.getNetworkOperator().substring(0,3));
                // Holds the operator's display name as returned by getNetworkOperatorName.
                String mnc = celview.getNetworkOperatorName();


                Log.d("Rs gggg ", cellid+"-"+lac+"-"+mcc+"-"+mnc);
            }
            catch (SecurityException e)
            {
                e.printStackTrace();

            }



        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Requests a sync through SyncUtils and shows a progress dialog for a fixed 3000 ms,
        // whatever the sync does; the unsynced count is updated later through the status observer.
        button_Sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                SyncUtils.TriggerRefresh();
                pDialog = new ProgressDialog(After_Login_Activity.this);
                pDialog.setMessage("Please Wait ! Sending  Data Sync Request..");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(true);
                pDialog.show();

                // A Handler made without a looper uses the current one, here the main thread, so
                // the dismiss runs on the UI thread after three seconds.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pDialog.dismiss();
                        }
                }, 3000);
            }
        });

        // Opens a confirmation dialog whose Yes button wipes all of the app's data.
        button_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                DialogClear();
            }
        });



    }

    /**
     * Builds a custom title and message view; Yes wipes the package's data, No only closes the
     * dialog.
     */
    private void DialogClear()
    {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch (which)
                {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Yes button clicked: wipe all app data

                        try
                        {
                            String packageName = getApplicationContext ().getPackageName ();
                            // Runs the package manager's clear command on this app's own package,
                            // which removes its databases and preferences and ends the process; an
                            // IOException is raised only when the command cannot be started, and
                            // its exit result is not checked.
                            Runtime.getRuntime ().exec("pm clear "+packageName);

                        }
                        catch ( IOException e ) {
                            e.printStackTrace ();
                        }

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:


                        break;
                }
            }
        };

        // Not cancelable, so the back key and outside touches cannot close it; one of the two
        // buttons must be pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder (this);

        builder.setCancelable(false);

        LinearLayout linearLayout=new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView=new TextView(this);//Alert box name
        textView.setText("Alert Box!!!");
        textView.setGravity(Gravity.CENTER);
        textView.setCompoundDrawablePadding(20);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setPadding(20,10,10,10);
        textView.setBackgroundColor(Color.parseColor("#f26522"));
        textView.setTextSize(22);

        TextView textView1=new TextView(this);//Alert box text
        textView1.setTypeface(Typeface.SERIF);
        // Bengali prompt asking whether the user wants to empty all data, shown when the staff id
        // and base are wrong.
        String Clear_messsage="যদি স্টাফ আইডি এবং বেস ভুল হয় ...তবে\n"+
                "আপনি কি এফএমএস যাদু সমস্ত ডেটা খালি করতে চান ?? অথবা লগআউট করতে চান ??";
        textView1.setText(Clear_messsage);
        textView1.setTextColor(Color.parseColor("#000000"));
        textView1.setPadding(20, 20, 20, 20);
        textView1.setBackgroundColor(Color.parseColor("#F5F5F5"));
        textView1.setTextSize(15);

        linearLayout.addView(textView);
        linearLayout.addView(textView1);
        builder.setView(linearLayout);

        // Html.fromHtml renders the button labels in bold.
        builder.setPositiveButton(Html.fromHtml("<b>Yes<b>"),dialogClickListener);
        builder.setNegativeButton(Html.fromHtml("<b>No<b>"), dialogClickListener);
        builder.show();

    }

    /**
     * The View parameter matches the signature android:onClick requires; it starts the dealer
     * stock report screen.
     */
    public void Go_To_Dealer_Stock_Details(View view)
    {
        Intent intent =new Intent(this,Dealer_Stock_Details_Report.class);
        startActivity(intent);
    }
//===============>>>=========================================================================> Server Call

    public void Logout_server()
    {
        // Posts the SR id to the access check endpoint; a User_Access of "0" clears the stored
        // user and wipes app data, any other value goes on to afterLogin. A reply without that key
        // throws JSONException, which is only logged, so nothing happens.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String createdOn = dateFormat.format(cal.getTime());
        // A new RequestQueue is created per call instead of sharing one queue.
        RequestQueue requestQueue=Volley.newRequestQueue(this);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, Ulr_logout_from_server, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Rs DayWork_Status res ", response);
                try
                {
                    JSONObject jsonObject = new JSONObject(response);

                    String res = jsonObject.getString("User_Access");

                    Log.e("Rs Request User_Access", res);

                    // Exact string match: only the text "0" revokes access.
                    if (res.equals("0"))
                    {
                      user.clearUser();

                        try
                        {
                            String packageName = getPackageName ();
                            Runtime.getRuntime ().exec("pm clear "+packageName);

                        }
                        catch ( IOException e ) {
                            e.printStackTrace ();
                        }
                    }
                    else
                    {

                        // Any other access value continues to the day-work check.
                        afterLogin();

                    }
                }
                catch (JSONException e)
                {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // error
                Log.d("login_error", error.toString());
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("sr_id", Login_Sr_ID);


                return params;
            }
        };
        // Volley retry policy: 35000 ms timeout, one retry, backoff multiplier 1, so the retry's
        // timeout grows to 35000 + 35000 × 1 = 70000 ms and the worst case is about 105 seconds
        // before the error listener runs.
        stringRequest.setRetryPolicy (new DefaultRetryPolicy (35000,
                1,
                1f));

        requestQueue.add(stringRequest);
    }

    /**
     * Posts the SR id and today's date formatted as yyyy-MM-dd; a "message" of exactly "Yes" opens
     * MainActivity, any other value opens the attendance screen, and a reply without "message" is
     * only logged.
     */
    public void afterLogin()
    {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String createdOn = dateFormat.format(cal.getTime());
            RequestQueue requestQueue=Volley.newRequestQueue(this);
            StringRequest stringRequest=new StringRequest(Request.Method.POST, Ulr_Check_DayWork_Status_Pre_Order, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Rs DayWork_Status res ", response);
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);

                        String res = jsonObject.getString("message");

                        if (res.equals("Yes"))
                        {
                            Go_Mainactivity();
                        }
                        else
                        {
                            Go_attendance();
                        }
                    }
                    catch (JSONException e)
                    {
                        Log.d("Response Data Status:", e.getLocalizedMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // error
                    Log.d("login_error", error.toString());
                }
            }){
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("SR_ID", Login_Sr_ID);
                    params.put("Date", createdOn.toString ());

                    return params;
                }
            };
        stringRequest.setRetryPolicy (new DefaultRetryPolicy (35000,
                1,
                1f));

            requestQueue.add(stringRequest);
        }

    public void Server_Result_Sync_Login_Table()
    {

        // Runs before the request, so if the request fails Login_Table stays empty until the next
        // successful sync.
        SQLiteDatabase dabase = db.getWritableDatabase ();
        dabase.execSQL ("delete from Login_Table;");
        // Removing the table's row from sqlite_sequence resets its AUTOINCREMENT counter, so
        // reinserted rows are numbered from 1 again.
        dabase.execSQL ("delete from sqlite_sequence where name='Login_Table';");

        RequestQueue requestQueue=Volley.newRequestQueue(this);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, Sync_Login_Table_Ulr, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response carries passwords, so only its size is logged
                Log.d("Rs Sync_Login_Table_Ulr", "received " + response.length() + " chars");

                try
                {
                    // Each array element becomes one Login_Table row; the static fields end up
                    // holding the values of the last element.
                    JSONArray jsonArray=new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++)
                    {

                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        Sr_ID=jsonObject.getString("SR_ID");
                        Sr_Pass=jsonObject.getString("Password");
                        Sr_Login_Access=jsonObject.getString("User_Access");
                        String App_Version_Code=jsonObject.getString("App_Version_Code");

                        db.InsertLoginInfo (Sr_ID,Sr_Pass,Sr_Login_Access,App_Version_Code);

                    }

                    // Chained here so the SR info request starts only after the login rows were
                    // parsed; a malformed reply skips it.
                    Server_Result_Sync_SR_Info_Table();





                }
                catch (JSONException e)
                {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // error
                Log.d("login_error", error.toString());

            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("SR_ID", Login_Sr_ID);

                return params;
            }
        };
        stringRequest.setRetryPolicy (new DefaultRetryPolicy (35000,
                1,
                1f));
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the SR id and, for each returned row, stores name, mobile, group, designation and
     * company id in preferences, where the last row wins, and inserts the row into the local SR
     * table.
     */
    public void Server_Result_Sync_SR_Info_Table()
    {
        RequestQueue requestQueue=Volley.newRequestQueue(this);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, Ulr_Sync_SR_Info_Table, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Rs Sync_SR_Info res ", response);
                try
                {
                    JSONArray jsonArray=new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++)
                    {

                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        Sr_ID1=jsonObject.getString("SR_ID");
                        String Sr_Name=jsonObject.getString("SR_Name");
                        Group_ID=jsonObject.getString("Group_ID");
                        Group_Name=jsonObject.getString("Group_Name");
                        Mobile=jsonObject.getString("Mobile");
                        Sr_Login_Access=jsonObject.getString("User_Access");
                        String designation= jsonObject.getString("designation");
                        //========================Sr_Info send=======================
                        String company_id= jsonObject.getString("company_id");

                        SharedPreferences.Editor editor = appData.edit ();
                        editor.putString("SEND_SR_Name", Sr_Name);
                        editor.putString("SEND_SR_Mobile", Mobile);
                        editor.putString("SEND_SR_Group_Name", Group_Name);
                        editor.putString("SEND_SR_designation", designation);
                        editor.putString("SEND_SR_Group_company_id", company_id);
                        editor.commit();

                        // The insert is skipped whenever db.get_Sync_Status() returns 1.
                        if(    db.get_Sync_Status()!=1)
                        {
                            db.Insert_SR_Info(Sr_ID1,Group_ID,Sr_Login_Access,Mobile);
                        }


                    }





                }
                catch (JSONException e)
                {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // error
                Log.d("login_error", error.toString());

            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("SR_ID", Login_Sr_ID);

                return params;
            }
        };

        stringRequest.setRetryPolicy (new DefaultRetryPolicy (35000,
                1,
                1f));
        requestQueue.add(stringRequest);

    }

    /**
     * Checks in order: a route must be chosen, master sync must be on, then automatic sync for the
     * first account of the data store type; only then does Logout_server run. If no such account
     * exists, accounts[0] throws, the catch prints it, and the click does nothing visible.
     */
    public void GoToMainClass(View view)
    {
        try {

            // send_Route_ID is reset to "" whenever routes are requested, so a day without routes
            // shows this toast.
            if (send_Route_ID.equals(""))
            {
                Toast.makeText(this,"You Have No Route Today !  ",Toast.LENGTH_SHORT).show();
            }
            else
            {
                // The account type and the sync authority use the same string.
                Account[] accounts = AccountManager.get(this).getAccountsByType("com.RALVATRO.DataStore");
                boolean syn_enable = ContentResolver.getSyncAutomatically(accounts[0], "com.RALVATRO.DataStore");
                // Master sync is checked first, so when both settings are off the user is sent to
                // that one first.
                if (ContentResolver.getMasterSyncAutomatically()==false)
                {
                    Check_Sync_Dialog("মাস্টার সিঙ্ক");
                }
                else if(syn_enable==false)
                {

                    Check_Sync_Dialog("এফএমএস যাদু সিঙ্ক");
                }
                else
                {
                    Logout_server ();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the given minute difference and offers the system date settings; only a positive
     * button is added, so the negative case is never reached from this dialog.
     */
    public void showDialog_Time(final String minutes)
    {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch (which)
                {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Ok button clicked

                        Intent in = new Intent(Settings.ACTION_DATE_SETTINGS);
                        startActivity(in);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        break;


                }

            }
        };


        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LinearLayout linearLayout=new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView=new TextView(this);//Alert box name
        textView.setText("Notice For You!");
        textView.setGravity(Gravity.CENTER);
        textView.setCompoundDrawablePadding(20);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setPadding(10,10,10,10);
        textView.setBackgroundColor(Color.parseColor("#f26522"));
        textView.setTextSize(18);

        TextView textView1=new TextView(this);//Alert box text
        textView1.setTypeface(Typeface.SERIF);
        String messag="Your Device date time Not Right\n\n"+minutes+" Min Difference From Server Time" +
                "\nPlz Set Right Time";
        textView1.setText(messag);
        textView1.setTextColor(Color.parseColor("#000000"));
        textView1.setPadding(20, 20, 20, 20);
        textView1.setBackgroundColor(Color.parseColor("#F5F5F5"));
        textView1.setTextSize(15);

        linearLayout.addView(textView);
        linearLayout.addView(textView1);
        builder.setView(linearLayout);

        builder.setPositiveButton(Html.fromHtml("<b>ok<b>"),dialogClickListener);
        builder.show();
    }

    /**
     * Warns that the named sync setting is off; its single neutral button opens the system sync
     * settings, which is why the switch handles BUTTON_NEUTRAL.
     */
    private void Check_Sync_Dialog(String Sync_Setting_Name)
    {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch (which)
                {
                    case DialogInterface.BUTTON_NEUTRAL:
                        // Ok button clicked: open the sync settings

                        startActivity(new Intent(Settings.ACTION_SYNC_SETTINGS));
                        break;

                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this,android.R.style.Theme_Material_Light_Dialog_Alert);

        LinearLayout linearLayout=new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView=new TextView(this);//Alert box name
        textView.setText("সতর্কতা বার্তা !!!");
        textView.setGravity(Gravity.CENTER);
        textView.setCompoundDrawablePadding(20);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setPadding(20,10,10,10);
        textView.setBackgroundColor(Color.parseColor("#ff0000"));
        textView.setTextSize(22);

        TextView textView1=new TextView(this);//Alert box text
        textView1.setTypeface(Typeface.SERIF);

        // Bengali message saying the named setting is off and asking the user to turn it on and
        // retry, followed by the steps to enable account sync.
        String Message="আপনার ডিভাইস *"+Sync_Setting_Name+"* বন্ধ আছে । এটি চালু করুন এবং আবার চেষ্টা করুন।\n" +
                "নির্দেশবলী: After Ok > * FMS JADU * > Sync account> Sync disable > ON";

        textView1.setText(Message);
        textView1.setTextColor(Color.parseColor("#000000"));
        textView1.setPadding(20, 20, 20, 20);
        textView1.setBackgroundColor(Color.parseColor("#F5F5F5"));
        textView1.setTextSize(15);

        linearLayout.addView(textView);
        linearLayout.addView(textView1);
        builder.setView(linearLayout);

        builder.setNeutralButton(Html.fromHtml("<b>Ok<b>"),dialogClickListener);

        builder.show();
    }

    /**
     * This activity is not finished, so back from MainActivity returns here.
     */
    void Go_Mainactivity()
    {
        Intent intent =new Intent(this,MainActivity.class);
        startActivity(intent);
    }

    /**
     * Same as above for the attendance screen.
     */
    void Go_attendance()
    {
        Intent intent =new Intent(this,Attendance_Status_Fragment_Activity.class);
        startActivity(intent);
    }

    /**
     * Posts the SR id and appends each returned base code and name to the parallel lists, storing
     * the last row's Group_ID in preferences. SET_Base_Name is called after each element,
     * rebuilding the base adapter over the lists as they stand.
     */
    public void Server_Result_Base()
{
    RequestQueue requestQueue=Volley.newRequestQueue(this);
    StringRequest stringRequest=new StringRequest(Request.Method.POST, Ulr_base, new Response.Listener<String>()
    {
        @Override
        public void onResponse(String response)
        {
            Log.d("Rs Ulr_base", response);
            try
            {
                JSONArray jsonArray=new JSONArray(response);
                for(int i=0;i<jsonArray.length();i++)
                {

                    JSONObject jsonObject=jsonArray.getJSONObject(i);

                    if (response.equals(""))
                    {
                        Base_Name.add("No Base Today");
                    }

                    Base_Code.add(jsonObject.getString("Base_Code"));
                    Base_Name.add(jsonObject.getString("Base_Name"));
                    String Group_ID = jsonObject.getString("Group_ID");

                    SharedPreferences.Editor editor = appData.edit ();
                    editor.putString("Send_SR_Group_ID", Group_ID);
                    editor.commit();

                    SET_Base_Name();

                }

            }
            catch (JSONException e)
            {
                Log.d("Response Data Status:", e.getLocalizedMessage());
            }
        }
    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            // error
            Log.d("login_error", error.toString());
        }
    }){
        @Override
        protected Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("SR_ID", Login_Sr_ID);

            return params;
        }
    };
    stringRequest.setRetryPolicy (new DefaultRetryPolicy (35000,
            1,
            1f));
    requestQueue.add(stringRequest);
}

    /**
     * Appends the base saved in preferences, or "" for both when none is saved, then builds the
     * base adapter over Base_Name. Android selects position 0 after setting an adapter, so the
     * listener fires on its own and starts the dealer request and the day list.
     */
    public void SET_Base_Name()
    {
        Base_Code.add(appData.getString("Base_Code_Send", ""));
        Base_Name.add(appData.getString("Base_Name_Send",""));


        dataAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,Base_Name);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBase_ID.setAdapter(dataAdapter);
        spinnerBase_ID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // Change the selected item's text color
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#ffffff"));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Clears the dealer names at once; the dealer id and mobile lists are cleared only
                // when the dealer reply arrives.
                BaseWise_Dealer_name.clear();
                send_BaseCode = "";
                send_BaseName = "";
                send_BaseCode = Base_Code.get(position);
                send_BaseName = Base_Name.get(position);
                Server_Result_Dealer(send_BaseCode);

                // Saved so that the next call to SET_Base_Name restores this base as its selected
                // entry.
                SharedPreferences.Editor editor = appData.edit();
                editor.putString("Base_Code_Send", send_BaseCode);
                editor.putString("Base_Name_Send", send_BaseName);

                editor.commit();
                String Base_Name_Send= Base_Name.get(position);
                // The day setup receives the base name, not the code; the route request later
                // sends it as Base_Name.
                SET_Day_Name(Base_Name_Send);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });


    }
    /**
     * Lists today first, then the remaining days from Saturday to Thursday without repeating
     * today. Tuesday gives Tuesday, Saturday, Sunday, Monday, Wednesday, Thursday (six entries);
     * on Friday all six others follow, giving seven.
     */
    public void SET_Day_Name(final String bs)
    {
        Date todayDate = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE",
                Locale.ENGLISH);
        // getTime() gives milliseconds; DateFormat.format accepts a Number and treats it as epoch
        // milliseconds, so the result equals formatting the Date.
        String current_day_Name = formatter.format(todayDate.getTime());

        // Today first, then the remaining working days
        Day_Name.clear();
        Day_Name.add(current_day_Name);

        if (current_day_Name.equals("Saturday"))
        {

            Day_Name.add("Sunday");
            Day_Name.add("Monday");
            Day_Name.add("Tuesday");
            Day_Name.add("Wednesday");
            Day_Name.add("Thursday");

        }
        else if (current_day_Name.equals("Sunday"))
        {
            Day_Name.add("Saturday");

            Day_Name.add("Monday");
            Day_Name.add("Tuesday");
            Day_Name.add("Wednesday");
            Day_Name.add("Thursday");

        }
        else if (current_day_Name.equals("Monday"))
        {
            Day_Name.add("Saturday");
            Day_Name.add("Sunday");

            Day_Name.add("Tuesday");
            Day_Name.add("Wednesday");
            Day_Name.add("Thursday");

        }
        else if (current_day_Name.equals("Tuesday"))
        {
            Day_Name.add("Saturday");
            Day_Name.add("Sunday");
            Day_Name.add("Monday");

            Day_Name.add("Wednesday");
            Day_Name.add("Thursday");

        }
        else if (current_day_Name.equals("Wednesday"))
        {
            Day_Name.add("Saturday");
            Day_Name.add("Sunday");
            Day_Name.add("Monday");
            Day_Name.add("Tuesday");

            Day_Name.add("Thursday");

        }
        else if (current_day_Name.equals("Thursday"))
        {
            Day_Name.add("Saturday");
            Day_Name.add("Sunday");
            Day_Name.add("Monday");
            Day_Name.add("Tuesday");
            Day_Name.add("Wednesday");

        }
        else if (current_day_Name.equals("Friday"))
        {
            Day_Name.add("Saturday");
            Day_Name.add("Sunday");
            Day_Name.add("Monday");
            Day_Name.add("Tuesday");
            Day_Name.add("Wednesday");

            Day_Name.add("Thursday");

        }


        // The day spinner also auto-selects position 0, so today's routes are requested as soon as
        // a base is chosen.
        dataAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,Day_Name);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDay.setAdapter(dataAdapter);
        spinnerDay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // Change the selected item's text color
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#ffffff"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The chosen day is stored in preferences before its routes are fetched.
                String Day_Name_Send = Day_Name.get(position);

                SharedPreferences.Editor editor = appData.edit ();
                editor.putString("Day_Name_Send", Day_Name_Send); 
                editor.commit();

                // Clears the route lists here and again in Server_Result_Route, so no old route
                // stays selectable while the new request runs.
                REt_DayWise_Route_Name_Offline.clear();
                DayWise_Route_ID.clear();

                // bs is the base name captured when SET_Day_Name was called, so later day picks
                // use that base.
                Server_Result_Route(bs,Day_Name_Send);



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    /**
     * Resets the route lists and the selection, redraws an empty route spinner, then posts SR id,
     * base name and day. A day with no routes leaves send_Route_ID as "", which GoToMainClass
     * reports as no route.
     */
    public void Server_Result_Route(final String send_BaseName,final String send_Day)
    {
        // The parameter send_BaseName shadows the static field of the same name; the request sends
        // the parameter.
        REt_DayWise_Route_Name_Offline.clear();
        DayWise_Route_ID.clear();
        send_Route_ID = "";
        send_Route_Name = "";
        SET_Route_Name();
        //===============>>>>>>>>>>>>> Sr WIse Route Name
        pDialog = new ProgressDialog(After_Login_Activity.this);
        pDialog.setMessage("Sending Request..");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        // The dialog is dismissed only after a reply parses; on a parse or network error it stays
        // until the user cancels it, which setCancelable(true) allows.
        pDialog.show();
        RequestQueue requestQueue=Volley.newRequestQueue(After_Login_Activity.this);
        StringRequest stringRequest=new StringRequest(Request.Method.POST,Ulr_Get_Route_Name, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Rs Get_Route_Name", response);
                try
                {
                    JSONArray jsonArray=new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject=jsonArray.getJSONObject(i);

                        DayWise_Route_ID.add(jsonObject.getString("Route_ID"));
                        REt_DayWise_Route_Name_Offline.add(jsonObject.getString("Route_Name"));

                        // Called per element: after the first route arrives the spinner
                        // auto-selects position 0, which sets send_Route_ID.
                        SET_Route_Name();

                        }

                    pDialog.dismiss();
                    }
                catch (JSONException e)
                {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // error
                Log.d("login_error", error.toString());

            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("SR_ID", Login_Sr_ID);
                params.put("Base_Name", send_BaseName);
                params.put("Day_Name", send_Day);

                return params;
            }
        };
        stringRequest.setRetryPolicy (new DefaultRetryPolicy (35000,
                1,
                1f));
        requestQueue.add(stringRequest);


    }
    /**
     * With an empty list no item exists, so the listener does not fire and send_Route_ID stays as
     * it was.
     */
    public void SET_Route_Name() 
    {
        dataAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,REt_DayWise_Route_Name_Offline);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRoute.setAdapter(dataAdapter);
        spinnerRoute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Change the selected item's text color
                if (parent.getChildAt(0) != null) ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#FFFF00"));

                send_Route_ID = "";
                send_Route_Name = "";
                // The same position indexes both route lists, which stay aligned because they are
                // filled together.
                send_Route_ID = DayWise_Route_ID.get(position);
                send_Route_Name = REt_DayWise_Route_Name_Offline.get(position);

                //===========================Shared Preference Value


                SharedPreferences.Editor editor = appData.edit ();
                // Route picks use the "New_send_Route_*" preference keys.
                editor.putString("New_send_Route_ID", send_Route_ID);
                editor.putString("New_send_Route_Name", send_Route_Name);
                editor.commit();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

    }


    /**
     * Posts the base code as BS_ID with the SR id; the three dealer lists are cleared only once
     * the reply arrives, then refilled row by row. The dealer adapter is rebuilt only when at
     * least one dealer is returned.
     */
    public void Server_Result_Dealer(final String send_BaseCode)
    {
        //======================>>>>>>>>>>>Dealer info
        RequestQueue requestQueue=Volley.newRequestQueue(this);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, Ulr_dealer, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.d("Rs Ulr_dealer res ", response);

                try
                {

                    Dealer_ID.clear();
                    BaseWise_Dealer_name.clear();
                    BaseWise_Dealer_Mobile.clear();
                    JSONArray jsonArray=new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++)
                    {

                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        Dealer_ID.add(jsonObject.getString("Dealer_ID"));
                        BaseWise_Dealer_name.add(jsonObject.getString("Dealer_name"));
                        BaseWise_Dealer_Mobile.add(jsonObject.getString("Dealer_Mobile"));
                        SET_Dealer_name();


                    }

                }
                catch (JSONException e)
                {
                    Log.d("Response Data Status:", e.getLocalizedMessage());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // error
                Log.d("login_error", error.toString());
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // Dealers are looked up by base code, while routes are looked up by base name.
                params.put("BS_ID", send_BaseCode);
                params.put("SR_ID", Login_Sr_ID);

                return params;
            }
        };

        stringRequest.setRetryPolicy (new DefaultRetryPolicy (35000,
                1,
                1f));

        requestQueue.add(stringRequest);


    }
    /**
     * Builds the dealer adapter over the names list; a pick stores the dealer's id, name and
     * mobile from the same index into the statics and into preferences.
     */
    public void SET_Dealer_name()
    {
        dataAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,BaseWise_Dealer_name);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDealer_ID.setAdapter(dataAdapter);
        spinnerDealer_ID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#ffffff"));
                D_Id = "";
                DealerName = "";
                DealerMobile = "";
                // The three parallel dealer lists share one index, so the position picks a
                // consistent id, name and mobile.
                DealerName = BaseWise_Dealer_name.get(position);
                D_Id = Dealer_ID.get(position);
                DealerMobile = BaseWise_Dealer_Mobile.get(position);

                SharedPreferences.Editor editor = appData.edit ();

              // Saved under "D_ID_Send", "D_Name_Send" and "Dealer_Mobile_Send".
              editor.putString("D_ID_Send", D_Id);
                editor.putString("D_Name_Send", DealerName);
                editor.putString("Dealer_Mobile_Send", DealerMobile);

                editor.commit();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

    }
//==============>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> Back Button Event
    void finish_action()
    {
        // Sends the user to the home screen without finishing this activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    /**
     * Back confirmation: Yes finishes this activity, No closes the dialog and keeps the user here.
     */
    private void Dialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch (which)
                {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Yes button clicked
                        After_Login_Activity.this.finish ();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        // No button clicked

                        break;
                }

            }
        };


        AlertDialog.Builder builder = new AlertDialog.Builder (this);

        LinearLayout linearLayout=new LinearLayout(this);
        linearLayout.setOrientation( LinearLayout.VERTICAL );

        TextView textView=new TextView(this);//Alert box
        textView.setText("Alert Box!");
        textView.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER );
        textView.setCompoundDrawablePadding(20);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setPadding(20,10,10,10);
        textView.setBackgroundColor(Color.parseColor("#f26522"));
        textView.setTextSize(22);

        TextView textView1=new TextView(this);//Alert box text
        textView1.setTypeface(Typeface.SERIF);
        textView1.setText("আপনি কি এফএমএস যাদু থেকে বের হতে চান ???");
        textView1.setTextColor(Color.parseColor("#000000"));
        textView1.setPadding(20, 20, 20, 20);
        textView1.setBackgroundColor(Color.parseColor("#F5F5F5"));
        textView1.setTextSize(15);


        linearLayout.addView(textView);
        linearLayout.addView(textView1);
        builder.setView(linearLayout);

        builder.setPositiveButton (Html.fromHtml("<b>Yes<b>"), dialogClickListener);
        builder.setNegativeButton(Html.fromHtml("<b>No<b>"), dialogClickListener);
        builder.show();

    }
    @Override
    public void onBackPressed()
    {

      // Back never closes the screen directly; the confirmation dialog decides.
      Dialog();

    }

    /**
     * Keeps the menu so setRefreshActionButtonState can find the sync item later; the SR id and
     * clear items are hidden on this screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        mOptionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.Sr_ID).setVisible(false);
        menu.findItem(R.id.Sr_Clear).setVisible(false);

        return true;



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The sync menu item requests a sync just as the sync button does, and returns true to
        // consume the click.
        if (id == R.id.Sr_Sync) {
            SyncUtils.TriggerRefresh();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Anonymous SyncStatusObserver. It's attached to the app's ContentResolver in
     * onResume(), and removed in onPause(). If status changes, it sets the state of the Refresh
     * button. If a sync is active, the Refresh button is replaced by an indeterminate
     * ProgressBar; otherwise, the button itself is displayed.
     */
    private SyncStatusObserver mSyncStatusObserver = new SyncStatusObserver() {
        /** Callback invoked with the sync adapter status changes. */
        @Override
        public void onStatusChanged(int which) {
            // Status callbacks can arrive off the main thread, so the menu and button are updated
            // inside runOnUiThread.
            runOnUiThread(new Runnable() {
                /**
                 * Runs on the UI thread so the refresh button can be updated.
                 */
                @Override
                public void run() {
                    // With no sync account the refresh item is reset to its normal state.
                    Account account = GenericAccountService.GetAccount();
                    if (account == null) {
                        // No sync account: set the status to "not refreshing".
                        setRefreshActionButtonState(false);
                        return;
                    }

                    // Only an active sync switches the refresh button to the progress view.
                    boolean syncActive = ContentResolver.isSyncActive(
                            account, "com.RALVATRO.DataStore");
                    ContentResolver.isSyncPending(
                            account, "com.RALVATRO.DataStore");
                    setRefreshActionButtonState(syncActive);
                }
            });
        }
    };

    /**
     * Returns early until the options menu exists, or below API 11; in that case the unsynced
     * count label is not refreshed either.
     */
    public void setRefreshActionButtonState(boolean refreshing) {
        if (mOptionsMenu == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }

        final MenuItem refreshItem = mOptionsMenu.findItem(R.id.Sr_Sync);
        if (refreshItem != null) {
            if (refreshing) {
                // Replacing the item's action view with the progress layout shows a spinner in
                // place of the icon; null restores the icon.
                refreshItem.setActionView(R.layout.sync_indeterminate_progress);
            } else {
                refreshItem.setActionView(null);
            }
        }
        // Recounts unsynced rows on every status change, querying the provider for each listed
        // table.
        button_Sync.setText("Data Not Synced ("+genareteNotSyncDataCount()+")");
    }

    /**
     * Calling onStatusChanged(0) sets the refresh state at once, since the listener reports only
     * later changes; the returned handle is kept so onPause can remove this exact listener.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mAdView != null) {
            mAdView.resume();
        }

        // Simulate a status change, to set the "refreshing" state on the button.
        mSyncStatusObserver.onStatusChanged(0);
        // Watch for sync state changes
        mSyncObserverHandle = ContentResolver.addStatusChangeListener(android.R.id.mask, mSyncStatusObserver);


    }

    /**
     * Removes the sync listener and clears the handle, so a repeat onPause does not remove it
     * twice.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mSyncObserverHandle != null) {
            ContentResolver.removeStatusChangeListener(mSyncObserverHandle);
            mSyncObserverHandle = null;
        }
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    /**
     * Sums, over every table listed in data_up.xml, the rows whose update column equals '0'. Two
     * tables with 3 and 5 such rows give 8, and the button reads "Data Not Synced (8)"; an
     * unreadable asset gives an empty list and a count of 0.
     */
    private int genareteNotSyncDataCount() {
        int dataCount = 0;
        ArrayList<DataSync> dataUp = dataUpServices();
        DataSyncModel dataModel = new DataSyncModel(getContentResolver());
        for (DataSync data : dataUp) {
            dataCount = dataCount + dataModel.getUpData(DataContract.getURI(data.getTableName()), data.getUpdateColumn()+"='0'").size();
        }
        return dataCount;
    }

    /**
     * Reads the data_up.xml asset and turns each "services" element into a DataSync built from its
     * five attributes; an attribute that is absent comes back as "". Any exception is printed and
     * the list built so far is returned, possibly empty.
     */
    public ArrayList<DataSync> dataUpServices() {
        ArrayList<DataSync> dataSyncs = new ArrayList<>();
        AssetManager assetManager = getApplicationContext().getAssets();
        try {
            InputStream inputStream = assetManager.open("data_up.xml");
            InputSource source = new InputSource(inputStream);
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = builder.parse(source);
            doc.getDocumentElement().normalize();
            NodeList nList = doc.getElementsByTagName("services");
            for (int i = 0; i < nList.getLength(); i++) {
                Node node = nList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element) node;
                    String tableName = element.getAttribute("table_name").toString();
                    String updateColumn = element.getAttribute("update_column").toString();
                    String url = element.getAttribute("url").toString();
                    String uniqueColumn = element.getAttribute("unique_column").toString();
                    String httpMethod = element.getAttribute("http_method").toString();
                    // The constructor takes url, method, table, unique column and update column in
                    // that order, which differs from the order the attributes are read above.
                    dataSyncs.add(new DataSync(url, httpMethod,tableName,uniqueColumn,updateColumn));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dataSyncs;
    }


}
