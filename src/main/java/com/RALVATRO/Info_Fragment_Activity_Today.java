/*
 * Shows a sales representative's figures for the current day (sales, target, achievement, outlets
 * covered, calls, lines per call and categories) and offers buttons for ordering, attendance,
 * outlet serializing and the cumulative view. Each time the fragment resumes, Logout_server posts
 * the stored SR id. A User_Access of "0" clears the user and the app's data; any other value makes
 * dashboardInfo fetch one payload and write every figure into TextViews bound in
 * onActivityCreated. A second path chains loopj requests in a fixed order, each started from the
 * previous success callback, and hands values along through static fields. Request parameters come
 * from default SharedPreferences.
 */
package com.RALVATRO;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.RALVATRO.BusinessObject.PreferenceHelperDemo;
import com.RALVATRO.BusinessObject.User;
import com.RALVATRO.GPSTracker.GPSTracker;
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

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment hosting the "today" dashboard. Most data fields are static, so their values outlive any
 * one instance and are visible to every other instance of this class.
 */
public class Info_Fragment_Activity_Today extends Fragment {

    Button today, cumulty;
    SharedPreferences appData;
    /**
     * Created afresh in every onActivityCreated and stored statically, so the most recently
     * created fragment's helper replaces any earlier one.
     */
    public static PreferenceHelperDemo preferenceHelper;
    /**
     * SR id read from the "SR_ID" preference; it is sent as sr_id or SR_ID in every request this
     * class makes.
     */
    public static String Login_Sr_ID;
    public static String get_send_Route_ID;
    public static String Total_Sales;
    public static String Total_Target;
    public static int Today_Outlet;
    public static String Today_cover_Outlet;
    public static String Today_Discount;
    public static String Total_Order_today;
    public static String Successful_Call;
    public static String Count_All_Order_Item_Id;
    public static String Covered_Item_Catagory;
    public static String Total_Item_Category;
    public static String Today_Class_Covered;
    public static String Till_Today_Sale;
    ProgressBar progressBar;
    public static String Achievement;
    public static String Task_Number;
    public static String SEND_SR_Name;
    public static String SEND_SR_Mobile;
    public static String SR_Group_ID;
    public static String SR_Name;
    public static String SR_Group_Name;
    public static String SEND_SR_designation;
    public static String get_SR_Base;
    public static String get_SR_Day;
    /**
     * These views are bound in onActivityCreated and several are re-bound inside the loopj
     * callbacks. tv4 and tv5 are only assigned inside those callbacks; SET_Today_InfoData points
     * tv5 at the Category_Covered view.
     */
    public TextView tv, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tvplc, tvSC, tv12, tv11, tv13, Category_Covered, Total_Category, label, Tv_Attendance, tv_Struck_Rate;
    /**
     * T_Target holds the monthly target already divided by 25. rest_trg holds the remaining target
     * computed in Server_Result_Item_delivered_Report_T_Price.
     */
    public static Float T_Discount = 0f;
    public static Float T_Target = 0f, rest_trg = 0f;
    /**
     * String form of T_Target, set by Server_Target and parsed again when the achievement
     * percentage is computed.
     */
    public static String Total_Target_Send;
    /**
     * Single progress dialog shared by dashboardInfo, dashboardInfo_blocked and the chain started
     * by Server_Target; each of them overwrites the reference when it starts.
     */
    private ProgressDialog pDialog;

    /**
     * Endpoints for the loopj request chain. Each one is posted as form parameters and answers
     * with a JSON array of rows.
     */
    private String Ulr_TodayInfo = "https://field-sales.example/moapi/sss/Info_table_Today_Details.php";
    private String Ulr_TotalInfo = "https://field-sales.example/moapi/sss/Info_Table_Details.php";
    private String Ulr_TargetInfo = "https://field-sales.example/moapi/sss/Month_Terget.php";
    private String Ulr_Today_OUTLET_Info = "https://field-sales.example/moapi/sss/Get_Today_OutLet.php";
    private String Ulr_Today_Class_Covered = "https://field-sales.example/moapi/sss/Today_Class_Covered_info.php";
    private String Ulr_Today_Successful_Call_PLC = "https://field-sales.example/moapi/sss/SuccessFul_Call_LPC.php";
    private String Ulr_Today_Count_Order = "https://field-sales.example/moapi/sss/Count_Order_Today.php";
    String Get_Today_Achievement_Amount_Delivery_Url = "https://field-sales.example/moapi/sss/Get_Today_Achievement_Amount_Delivery.php";
    public static Button btn, button_Serialize;
    public static Button btn_attendance;

    /**
     * Volley endpoints: the dashboard payload used by both dashboard methods, and the access check
     * run on every resume.
     */
    String dashboardInfo = "https://field-sales.example/moapi/mobile_api/index.php/api/Dashboard/dashboardInfo";
    String Ulr_logout_from_server = "https://field-sales.example/moapi/mobile_api/index.php/api/Time/time_logout_check";

    User user;
    /**
     * Created lazily by the first Volley call and reused afterwards; onDestroy stops it so that
     * queued requests do not outlive the fragment.
     */
    RequestQueue requestQueue_third;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout; all binding waits for onActivityCreated, when the host
        // activity's views, such as the username header, can also be found.
        return inflater.inflate(R.layout.fragment_info_today, container, false);
    }

    /**
     * Runs once the host activity exists. It binds views and click handlers, starts the GPS
     * tracking service and loads the SR's identifiers from preferences. It sends no request
     * itself, because onResume, which follows, triggers the first load.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appData = PreferenceManager.getDefaultSharedPreferences(getActivity());

        getActivity().setTitle("Home FMS < Info Form");
        btn = (Button) getView().findViewById(R.id.button_Order);
        button_Serialize = (Button) getView().findViewById(R.id.button_barcode);
        // The GPS tracking service is started again every time the fragment's activity is created;
        // an already running service just receives another start command.
        Intent intent = new Intent(getActivity(), GPSTracker.class);
        getActivity().startService(intent);


        // User gives access to the logged-in profile; dashboardInfo reads id, designation, name,
        // mobile, group and the clock difference from it.
        user = new User(getActivity());

        preferenceHelper = new PreferenceHelperDemo(getActivity());
        // These are looked up through the activity rather than getView(), so ids outside the
        // fragment's own layout resolve too.
        tv2 = (TextView) getActivity().findViewById(R.id.todSale);
        tv = (TextView) getActivity().findViewById(R.id.tv_task);
        Tv_Attendance = (TextView) getActivity().findViewById(R.id.Tv_Attendance);
        tv6 = (TextView) getActivity().findViewById(R.id.ToD_Outlet);
        tvplc = (TextView) getActivity().findViewById(R.id.LPC);
        tvSC = (TextView) getActivity().findViewById(R.id.Successful_Call);
        tv7 = (TextView) getActivity().findViewById(R.id.covered_outlet);
        tv8 = (TextView) getActivity().findViewById(R.id.Covered_percent);
        tv9 = (TextView) getActivity().findViewById(R.id.Target);
        tv10 = (TextView) getActivity().findViewById(R.id.Achievement);
        tv12 = (TextView) getActivity().findViewById(R.id.Achievement_percent);
        tv11 = (TextView) getActivity().findViewById(R.id.Rest_trget);
        tv13 = (TextView) getActivity().findViewById(R.id.Rest_Category);
        tv_Struck_Rate = (TextView) getActivity().findViewById(R.id.Struck_Rate);
        Total_Category = (TextView) getActivity().findViewById(R.id.Total_Category);
        Category_Covered = (TextView) getActivity().findViewById(R.id.Category_Covered);
        label = (TextView) getView().findViewById(R.id.label);
        label.setText("Today All Information");
        // Opens the image-based order screen and renames the activity title for it.
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                Intent i = new Intent(getActivity(), New_Order_Activity_By_Image.class);
                startActivity(i);
                getActivity().setTitle("FMS Jadu >Order Form");
            }
        });

        cumulty = (Button) getView().findViewById(R.id.Button_cumulative);
        // Swaps the cumulative-info fragment into R.id.frame and puts the swap on the back stack,
        // so Back returns to this view.
        cumulty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
                ft.replace(R.id.frame, new Info_Fragment_Activity_Cumulative());
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        today = (Button) getView().findViewById(R.id.Button_today);
        // The "today" button reloads in place by repeating the same access check and dashboard
        // fetch that onResume performs.
        today.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Logout_server();
            }
        });

        // The two buttons below each start a separate activity without passing any extras.
        btn_attendance = (Button) getView().findViewById(R.id.button_attendance);
        btn_attendance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), Attendance_Status_Fragment_Activity.class);
                startActivity(i);
            }
        });



        button_Serialize.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), Outlet_Serialize_Activity.class);
                startActivity(i);
            }
        });

        // The static fields are reset or reloaded here so that values left by an earlier instance
        // are not reused. Missing preferences default to "", which is then sent as an empty
        // parameter.
        try {
            get_send_Route_ID = "";
            SR_Group_Name = "";
            Login_Sr_ID = "";
            Login_Sr_ID = appData.getString("SR_ID", "");
            SEND_SR_Name = appData.getString("SEND_SR_Name", "");
            SEND_SR_Mobile = appData.getString("SEND_SR_Mobile", "");
            SR_Group_ID = appData.getString("Send_SR_Group_ID", "");
            get_SR_Base = appData.getString("Base_Name_Send", "");
            get_SR_Day = appData.getString("Day_Name_Send", "");
            // Route id sent as route_id to the dashboard and as Route_ID to the outlet request.
            get_send_Route_ID = appData.getString("New_send_Route_ID", "");
            // The today totals are cleared; the loopj chain refills them before it parses them.
            Total_Target = "";
            SR_Name = appData.getString("SEND_SR_Name", "");
            SR_Group_Name = appData.getString("Send_SR_Group_Name", "");
            SEND_SR_designation = appData.getString("SEND_SR_designation", "");
            Total_Sales = "";
            Today_Discount = "";
            Total_Order_today = "";
            Today_cover_Outlet = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every time the fragment becomes visible again, the access check and the dashboard reload
        // run, so the figures are refreshed after returning from order or attendance screens.
        Logout_server();
    }

    @Override
    public void onDestroy() {
        // Stopping the queue drops pending Volley requests, whose listeners would otherwise touch
        // views of a destroyed fragment.
        if (requestQueue_third != null) requestQueue_third.stop();
        super.onDestroy();
    }

    /**
     * Posts sr_id to the access-check endpoint and decides between wiping local data and loading
     * the dashboard. Only a successful parse of the response leads to dashboardInfo. On a network
     * error or a response without User_Access, the failure is logged and the screen keeps its old
     * values.
     */
    public void Logout_server() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        final String formattedDate = df.format(c.getTime());

        // Lazy creation means dashboardInfo and dashboardInfo_blocked can reuse the same queue
        // whichever of them runs first.
        if (requestQueue_third == null) requestQueue_third = Volley.newRequestQueue(getActivity());
        StringRequest request_reg = new StringRequest(Request.Method.POST,
                Ulr_logout_from_server, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Rs DayWork_Status res ", response);

                try {

                    String User_Access = "";
                    JSONObject obj = new JSONObject(response);
                    // getString throws when the key is missing, which sends control to the
                    // JSONException catch below, so the dashboard is not loaded.
                    User_Access = obj.getString("User_Access");
                    Log.e("Rs Request User_Access", User_Access);
                    // Only the exact string "0" denies access. Any other value, including "1" or
                    // "", continues to the dashboard.
                    if (User_Access.equals("0")) {
                        user.clearUser();
                        try {
                            String packageName = getActivity().getPackageName();
                            Runtime runtime = Runtime.getRuntime();
                            // Runs the package manager's "pm clear" shell command for this app's
                            // own package, which erases its stored data and stops the process.
                            // clearUser is called first so the profile is cleared even if exec
                            // fails with an IOException.
                            runtime.exec("pm clear " + packageName);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        // Chained from the response so the dashboard is fetched only after access
                        // has been confirmed.
                        dashboardInfo();
                    }

                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("login_error", error.toString());
                    }
                }) {

            /* Map all values into Map */
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the body, so the value of Login_Sr_ID at
                // send time is what is posted.
                Map<String, String> params = new HashMap<>();
                params.put("sr_id", Login_Sr_ID);

                return params;
            }
        };

        // setting up retry increase timeout and setting up retry policy
        request_reg.setRetryPolicy(new DefaultRetryPolicy(35000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Timeout is 35000 ms per attempt, using Volley's default retry count and backoff
        // multiplier.
        requestQueue_third.add(request_reg);// adding the new request to volley
    }

    /**
     * Shows a progress dialog, posts sr_id, route_id and group_id, and fills every dashboard view
     * from the rows under tblt_dashboard_info.data. With several rows, each row overwrites the
     * previous one, so the last row is what remains on screen. The dialog is dismissed after the
     * loop, or by the error listener on network failure, which also shows a toast.
     */
    public void dashboardInfo() {
        // Cancelable, so the user can dismiss the spinner while the request keeps running.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Sending Request..");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();

        if (requestQueue_third == null) requestQueue_third = Volley.newRequestQueue(getActivity());
        StringRequest request_reg = new StringRequest(Request.Method.POST,
                dashboardInfo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Rs dashboardInfo", response);

                try {
                    JSONObject obj = new JSONObject(response);

                    // Expected shape: {"tblt_dashboard_info":{"data":[{...}]}}; a missing key
                    // throws JSONException and is logged below.
                    JSONArray jsonArry = obj.getJSONObject("tblt_dashboard_info").getJSONArray("data");
                    Log.d("Rs dashboardInfo data:", "" + jsonArry);
                    for (int ii = 0; ii < jsonArry.length(); ii++) {
                        JSONObject row = jsonArry.getJSONObject(ii);

                        Double t_Sale = row.getDouble("t_Sale");
                        // Amounts are shown in thousands: a t_Sale of 1500000 is displayed as
                        // "1500.0".
                        tv10.setText("" + (t_Sale / 1000));
                        Double today_Outlet_covered = row.getDouble("today_Outlet_covered");
                        tv7.setText("" + today_Outlet_covered);

                        Double Successful_Call = row.getDouble("Successful_Call");

                        Double Task_Count = row.getDouble("Task_Count");
                        tv.setText("" + Task_Count);

                        Double SR_Start_Count = row.getDouble("SR_Start_Count");
                        Double SR_End_Count = row.getDouble("SR_End_Count");
                        String Start_Count = "No";
                        String End_Count = "No";
                        // Any count of one or more reads "Yes"; for example start 1 and end 0
                        // display "Start= Yes -- End=No".
                        if (SR_Start_Count >= 1) {
                            Start_Count = "Yes";
                        } else {
                            Start_Count = "No";
                        }
                        if (SR_End_Count >= 1) {
                            End_Count = "Yes";
                        } else {
                            End_Count = "No";
                        }
                        Tv_Attendance.setText("Start= " + Start_Count + " -- End=" + End_Count);

                        Double t_Discount = row.getDouble("t_Discount");

                        Double Order_Count = row.getDouble("Order_Count");

                        Double Count_Order_Item = row.getDouble("Count_Order_Item");

                        // Lines per call is order lines divided by orders, e.g. 45 / 12 = 3.75.
                        Double plc = Count_Order_Item / Order_Count;

                        // Formatting with Locale.US guarantees a '.' decimal separator, which
                        // Double.valueOf can parse back. A default locale using ',' would make the
                        // parse throw. Example: 10 / 3 = 3.333… becomes "3.33" and then 3.33.
                        plc = Double.valueOf(String.format(Locale.US, "%1.2f", plc));
                        tvplc.setText("" + plc);

                        Double Target_Amount = row.getDouble("Target_Amount");
                        // The target is shown as Target_Amount divided by 25, e.g. 50000 gives
                        // "2000.0". The same divisor is used in the remaining-target and
                        // percentage lines below.
                        tv9.setText("" + (Target_Amount / 25));

                        Double Today_outlet = row.getDouble("Today_outlet");

                        // Coverage is rounded to the nearest whole percent, e.g. 18 covered of 24
                        // outlets: 1800 / 24 = 75 gives "75%".
                        int Covered_percent = (int) Math.round((today_Outlet_covered * 100) / Today_outlet);
                        tv8.setText("" + Covered_percent + "%");
                        tv6.setText("" + Today_outlet);

                        Double TOtal_Category = row.getDouble("TOtal_Category");
                        Total_Category.setText("" + TOtal_Category);

                        Double Covered_Category = row.getDouble("Covered_Category");
                        Category_Covered.setText("" + Covered_Category);

                        // Remaining categories are total minus covered, e.g. 20 - 14 shows "6.0".
                        tv13.setText("" + (TOtal_Category - Covered_Category));


                        // Strike rate is successful calls over covered outlets, rounded: 12 / 18 =
                        // 0.667 × 100 = 66.7, shown as "67%".
                        int struck_rate_percent = (int) Math.round((Successful_Call / today_Outlet_covered) * 100);
                        tv_Struck_Rate.setText("" + struck_rate_percent + "%");
                        tvSC.setText("" + Order_Count);

                        Double Delivery_Amt = row.getDouble("Delivery_Amt");
                        tv2.setText("" + (Delivery_Amt / 1000));

                        // Remaining target is target/25 minus sales in thousands: with a target of
                        // 50000 and t_Sale of 1500000, 2000 - 1500 = "500.00".
                        Double rest = ((Target_Amount / 25) - (t_Sale / 1000));
                        tv11.setText("" + String.format("%1.2f", rest));


                        // Achievement percentage of the scaled target: (1500000 × 100 / 2000) /
                        // 1000 = 75, shown as "75.00%". String.format here uses the default
                        // locale, so the separator follows the device setting.
                        Double Percentage = ((t_Sale * 100) / (Target_Amount / 25)) / 1000;
                        tv12.setText("" + String.format("%1.2f", Percentage) + "%");


                        TextView usernameView = (TextView) getActivity().findViewById(
                                R.id.username);
                        TextView emailView = (TextView) getActivity().findViewById(
                                R.id.email);

                        Log.d("Rs username111: > ", usernameView.getText().toString());
                        // The header views live in the host activity, so they are looked up there;
                        // the text comes from the User profile rather than the preference-backed
                        // statics.
                        usernameView.setText(user.getUserId() + "-" + user.getDESIGNATION() + "--" + user.getFullName());
                        emailView.setText(user.getMobile() + "--" + SR_Group_Name+"\n"+user.getGroup());
                        Log.d("Rs username222: > ", usernameView.getText().toString());


                        // The clock difference in minutes is read from the stored profile.
                        // Anything other than null or "0" opens the blocking time dialog; because
                        // this check sits inside the row loop, it runs once per row.
                        String Diff_min = user.getTime_DF_Min();
                        Log.e("Rs SyncAdapter:not ", Diff_min);
                        if (Diff_min!=null && !Diff_min.equalsIgnoreCase("0")) {
                            Log.e("Rs SyncAdapter:not ", Diff_min);
                            showDialog_Time(Diff_min);
                        }
                    }
                    pDialog.dismiss();
                } catch (JSONException e) {
                    Log.e("Response Data Status:",
                            e.getLocalizedMessage());
                }
            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("login_error", error.toString());
                        pDialog.dismiss();
                        Toast.makeText(getActivity(), "Request Failed, Please Try Again", Toast.LENGTH_LONG).show();
                    }
                }) {

            /* Map all values into Map */
            @Override
            protected Map<String, String> getParams() {
                // Same three parameters as dashboardInfo_blocked, all taken from the preferences
                // loaded in onActivityCreated.
                Map<String, String> params = new HashMap<>();
                params.put("sr_id", Login_Sr_ID);
                params.put("route_id", get_send_Route_ID);
                params.put("group_id", SR_Group_ID);

                return params;
            }
        };

        // setting up retry increase timeout and setting up retry policy
        request_reg.setRetryPolicy(new DefaultRetryPolicy(35000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue_third.add(request_reg);// adding the new request to volley
    }

    /**
     * Restarts at After_Login_Activity in a new, cleared task and finishes the current host
     * activity, so the user returns through the post-login flow.
     */
    void changed() {
        Intent i = new Intent(getActivity(), After_Login_Activity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing activities of the target task
        // before After_Login_Activity starts.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        getActivity().finish();
    }

    /**
     * Builds a non-cancelable dialog that reports the device-to-server time gap in minutes. Its
     * only button opens the system date settings and then restarts at After_Login_Activity through
     * changed().
     */
    public void showDialog_Time(String Diff_min) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button is handled; the dialog has no other button.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        Intent intent = new Intent(
                                Settings.ACTION_DATE_SETTINGS);
                        startActivity(intent);
                        changed();
                        break;
                }
            }

        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so Back or an outside tap cannot dismiss it; pressing ok is the only way
        // out.
        builder.setCancelable(false);

        LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(getActivity());
        tv.setText("Notice For You!");
        tv.setGravity(Gravity.CENTER);
        tv.setCompoundDrawablePadding(20);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setPadding(10, 10, 10, 10);
        tv.setBackgroundColor(Color.parseColor("#f26522"));
        tv.setTextSize(18);

        TextView message = new TextView(getActivity());
        message.setTypeface(Typeface.SERIF);
        message.setText("Your Device date time Not Right\n\n"+Diff_min+" Min Difference From Server Time\n\nPlz Set Right Time AND Sync Again");
        message.setTextColor(Color.parseColor("#000000"));
        message.setPadding(20, 20, 20, 20);
        message.setBackgroundColor(Color.parseColor("#F5F5F5"));
        message.setTextSize(15);

        ll.addView(tv);
        ll.addView(message);
        builder.setView(ll);
        // The title and message are custom TextViews inside a vertical LinearLayout set as the
        // dialog's view.
        builder.setPositiveButton(Html.fromHtml("<b>ok<b>"), dialogClickListener);

        builder.show();
    }

    /**
     * Posts to the same dashboard endpoint as dashboardInfo but maps the row differently: sales go
     * to tv2, discount to tv5, and lines per call divide by Successful_Call rather than
     * Order_Count. Achievement is based on Delivery_Amt, and the header uses the preference-backed
     * statics.
     */
    public void dashboardInfo_blocked() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Sending Request..");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();

        if (requestQueue_third == null) requestQueue_third = Volley.newRequestQueue(getActivity());
        StringRequest request_reg = new StringRequest(Request.Method.POST,
                dashboardInfo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Rs dashboardInfo", response);

                try {
                    JSONObject obj = new JSONObject(response);

                    JSONArray jsonArry = obj.getJSONObject("tblt_dashboard_info").getJSONArray("data");
                    Log.d("Rs dashboardInfo data:", "" + jsonArry);
                    for (int ii = 0; ii < jsonArry.length(); ii++) {
                        JSONObject row = jsonArry.getJSONObject(ii);

                        Double t_Sale = row.getDouble("t_Sale");
                        // Unlike dashboardInfo, the sales figure in thousands goes into the
                        // todSale view here, not the Achievement view.
                        tv2.setText("" + (t_Sale / 1000));
                        Double today_Outlet_covered = row.getDouble("today_Outlet_covered");
                        tv7.setText("" + today_Outlet_covered);

                        Double Successful_Call = row.getDouble("Successful_Call");

                        Double Task_Count = row.getDouble("Task_Count");
                        tv.setText("" + Task_Count);

                        Double t_Discount = row.getDouble("t_Discount");
                        // tv5 is only assigned in SET_Today_InfoData, so this line depends on that
                        // method having run first on this instance.
                        tv5.setText("" + (t_Discount / 1000));

                        Double Count_Order_Item = row.getDouble("Count_Order_Item");
                        // Lines per call over successful calls, e.g. 45 / 15 = 3.0, rounded to two
                        // decimals through Locale.US as in dashboardInfo.
                        Double plc = Count_Order_Item / Successful_Call;

                        plc = Double.valueOf(String.format(Locale.US, "%1.2f", plc));
                        tvplc.setText("" + plc);


                        Double Target_Amount = row.getDouble("Target_Amount");
                        tv9.setText("" + (Target_Amount / 25));

                        Double Today_outlet = row.getDouble("Today_outlet");

                        int Covered_percent = (int) Math.round((today_Outlet_covered * 100) / Today_outlet);
                        tv8.setText("" + Covered_percent + "%");
                        tv6.setText("" + Today_outlet);

                        Double Today_Class_Covered = row.getDouble("Today_Class_Covered");
                        tv13.setText("" + Today_Class_Covered);

                        Double TOtal_Category = row.getDouble("TOtal_Category");
                        Total_Category.setText("" + TOtal_Category);

                        Double Covered_Category = row.getDouble("Covered_Category");
                        Category_Covered.setText("" + Covered_Category);

                        Double Order_Count = row.getDouble("Order_Count");

                        int struck_rate_percent = (int) Math.round((Successful_Call / today_Outlet_covered) * 100);
                        tv_Struck_Rate.setText("" + struck_rate_percent + "%");
                        tvSC.setText("" + Successful_Call);
                        // tv4 is assigned only in Server_Result_Today_Count_Order, so it must have
                        // run first on this instance.
                        tv4.setText("" + Order_Count);

                        Double Delivery_Amt = row.getDouble("Delivery_Amt");

                        // Remaining target is target/25 minus Delivery_Amt/1000, e.g. 2000 -
                        // 1500000/1000 = 500.0.
                        tv11.setText("" + ((Target_Amount / 25) - (Delivery_Amt / 1000)));


                        // When both values are zero, a fixed "0 %" is shown. Otherwise
                        // Delivery_Amt × 100 / (target/25) is shown, e.g. 1500 × 100 / 2000 =
                        // "75.0%".
                        if (Target_Amount == 0 && Delivery_Amt == 0) {
                            tv12.setText("0 %");
                        } else {
                            tv12.setText("" + Delivery_Amt * 100 / (Target_Amount / 25) + "%");
                        }


                        TextView usernameView = (TextView) getActivity().findViewById(
                                R.id.username);
                        TextView emailView = (TextView) getActivity().findViewById(
                                R.id.email);

                        Log.d("Rs username111: > ", usernameView.getText().toString());
                        // The header here is built from preference values read in
                        // onActivityCreated rather than from the User profile.
                        usernameView.setText(Login_Sr_ID + "-" + SEND_SR_designation + "--" + SR_Name);
                        emailView.setText(SEND_SR_Mobile + "--" + SR_Group_Name);
                        Log.d("Rs username222: > ", usernameView.getText().toString());
                    }
                    pDialog.dismiss();
                } catch (JSONException e) {
                    Log.e("Response Data Status:",
                            e.getLocalizedMessage());
                }
            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("login_error", error.toString());
                        pDialog.dismiss();
                        Toast.makeText(getActivity(), "Request Failed, Please Try Again", Toast.LENGTH_LONG).show();
                    }
                }) {

            /* Map all values into Map */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("sr_id", Login_Sr_ID);
                params.put("route_id", get_send_Route_ID);
                params.put("group_id", SR_Group_ID);

                return params;
            }
        };

        // setting up retry increase timeout and setting up retry policy
        request_reg.setRetryPolicy(new DefaultRetryPolicy(35000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue_third.add(request_reg);// adding the new request to volley
    }


    /**
     * Second step of the loopj chain started by Server_Target. It posts SR_ID, takes the last
     * row's Today_Delivery_Item_T_Price as Achievement, fills the achievement, remaining and
     * percentage views from it and Total_Target_Send, then starts Server_TODay_OutLet.
     */
    public void Server_Result_Item_delivered_Report_T_Price() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("SR_ID", Login_Sr_ID);
        client.post(Get_Today_Achievement_Amount_Delivery_Url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String res) {
                Log.d("Rs RES RES res ", res);
                try {
                    // The views are re-bound before use, and the remaining-target view first shows
                    // the raw T_Target until the computed value replaces it.
                    tv10 = (TextView) getActivity().findViewById(R.id.Achievement);
                    tv12 = (TextView) getActivity().findViewById(R.id.Achievement_percent);
                    tv11 = (TextView) getActivity().findViewById(R.id.Rest_trget);
                    tv11.setText("" + T_Target);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // rest_trg is reset before each parse, while Achievement is only overwritten
                    // when the array has a row, so an empty array keeps the previous value.
                    rest_trg = 0f;
                    JSONArray jArray = new JSONArray(res);
                    JSONObject json_data;
                    for (int i = 0; i < jArray.length(); i++) {
                        json_data = jArray.getJSONObject(i);
                        Achievement = json_data.getString("Today_Delivery_Item_T_Price");
                    }


                    // Zeros are shown when neither value is available. A non-numeric Achievement
                    // throws NumberFormatException, which the inner catch absorbs, leaving the
                    // views as they were.
                    if (Achievement == null && Total_Target_Send == null) {
                        tv10.setText("0");
                        tv11.setText("0");
                    } else {

                        try {
                            Float T_Achievement = 0f;
                            T_Achievement = Float.parseFloat(Achievement);


                            // Without a target from Server_Target, the achievement and remaining
                            // views show "0".
                            if (Total_Target_Send == null) {
                                tv10.setText("0");
                                tv11.setText("0");
                            } else {

                                Float T_TARGET = Float.parseFloat(Total_Target_Send);
                                Float percent = (T_Achievement / 1000);
                                Float Ach_per, Res_Trg;
                                Ach_per = (0f);
                                // Example: Achievement "1500000" and Total_Target_Send "2000.0"
                                // give percent = 1500.0, Ach_per = 150000 / 2000 = 75.0 and
                                // Res_Trg = 2000 - 1500 = 500.0.
                                Ach_per = (percent * 100) / T_TARGET;
                                Res_Trg = T_TARGET - (T_Achievement / 1000);
                                rest_trg = Res_Trg;

                                tv10.setText("" + percent);
                                tv11.setText("" + Res_Trg);
                                tv12.setText(Ach_per + " % ");
                            }
                        } catch (NumberFormatException ee) {
                            ee.printStackTrace();
                        }
                    }

                    // Called after the parsing, so the chain continues even when the numbers could
                    // not be parsed; only a JSONException stops it here.
                    Server_TODay_OutLet();

                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.d(" RS onFailure ", error.toString());
            }
        });
    }

    /**
     * Fourth step of the loopj chain: posts SR_ID, keeps the last row's Today_Count_Order, shows
     * it as an integer and then starts Server_Result_Today_Successful_Call_PLC.
     */
    public void Server_Result_Today_Count_Order() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("SR_ID", Login_Sr_ID);
        client.post(Ulr_Today_Count_Order, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String res) {
                Log.d("Rs service_ReloadSqlDB res ", res);
                try {
                    JSONArray jArray = new JSONArray(res);
                    JSONObject json_data;
                    for (int i = 0; i < jArray.length(); i++) {
                        json_data = jArray.getJSONObject(i);

                        // Each row overwrites the static; with no rows the value from before the
                        // call is parsed.
                        Total_Order_today = json_data.getString("Today_Count_Order");
                    }
                    // Both references are bound to the same Successful_Call view, so the two
                    // setText calls write the same text into one view.
                    tv4 = (TextView) getActivity().findViewById(R.id.Successful_Call);
                    tvSC = (TextView) getActivity().findViewById(R.id.Successful_Call);
                    // Integer.parseInt accepts only whole-number text such as "12"; a value like
                    // "12.0" would throw NumberFormatException.
                    int Total_Order = Integer.parseInt(Total_Order_today);
                    tv4.setText("" + Total_Order);
                    tvSC.setText("" + Total_Order);
                    // Started from inside the try block, so a JSONException stops the rest of the
                    // chain.
                    Server_Result_Today_Successful_Call_PLC();
                } catch (JSONException e1) {
                    Log.d("Response Data Status:", e1.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.d(" RS onFailure ", error.toString());
            }
        });
    }

    /**
     * Fifth step of the loopj chain: reads successful calls, order lines and category counts,
     * derives lines per call and strike rate, fills the call, category and rate views, and then
     * starts Server_Result_Today_Class_Covered.
     */
    public void Server_Result_Today_Successful_Call_PLC() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("SR_ID", Login_Sr_ID);
        client.post(Ulr_Today_Successful_Call_PLC, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String res) {
                Log.d("Rs service_ReloadSqlDB res ", res);
                try {
                    JSONArray jArray = new JSONArray(res);
                    // These locals shadow the fields of the same names for the rest of the
                    // callback.
                    TextView tv_Struck_Rate = (TextView) getActivity().findViewById(R.id.Struck_Rate);

                    TextView Total_Category = (TextView) getActivity().findViewById(R.id.Total_Category);
                    TextView Category_Covered = (TextView) getActivity().findViewById(R.id.Category_Covered);
                    // An empty array writes "0" into the four call and category views instead of
                    // parsing.
                    if (jArray.length() > 0) {

                        JSONObject json_data;
                        for (int i = 0; i < jArray.length(); i++) {
                            json_data = jArray.getJSONObject(i);
                            Successful_Call = json_data.getString("Successful_Call");
                            Count_All_Order_Item_Id = json_data.getString("Count_All_Order_Item_Id");
                            Covered_Item_Catagory = json_data.getString("Today_Covered_Product_Catagory");

                            Total_Item_Category = json_data.getString("All_Item_Category");
                        }
                        tvplc = (TextView) getActivity().findViewById(R.id.LPC);
                        tvSC = (TextView) getActivity().findViewById(R.id.Successful_Call);

                        Float Success_Call = Float.parseFloat(Successful_Call);
                        Float Complete_Item = Float.parseFloat(Count_All_Order_Item_Id);
                        // Today_cover_Outlet must already hold a number from
                        // Server_Result_ToDayInfo, which comes earlier in the chain; the "" set in
                        // onActivityCreated would not parse.
                        Float Total_Outlent = Float.parseFloat(Today_cover_Outlet);
                        Float linesPerCall = Complete_Item / Success_Call;
                        // Only the exact string "0" selects the zero display; for example "0.0"
                        // still takes the computing branch.
                        if (!Successful_Call.equals("0")) {
                            // Here the strike rate is a plain fraction, not a percentage: 12 calls
                            // over 16 outlets shows "0.75".
                            Float strikeRate = (Success_Call / Total_Outlent);
                            tvSC.setText("" + Success_Call);
                            tvplc.setText("" + linesPerCall);
                            tv_Struck_Rate.setText("" + strikeRate);
                            Category_Covered.setText("" + Covered_Item_Catagory);
                        } else {
                            tvSC.setText("0");
                            tvplc.setText("0");
                            tv_Struck_Rate.setText("0");
                            Category_Covered.setText("0");
                        }
                    } else {
                        tvSC.setText("0");
                        tvplc.setText("0");
                        tv_Struck_Rate.setText("0");
                        Category_Covered.setText("0");
                    }
                    // Written in both branches, using whatever the static Total_Item_Category last
                    // held.
                    Total_Category.setText("" + Total_Item_Category);

                    // Started even when the call figures were zero, so the chain still reaches the
                    // step that dismisses the dialog.
                    Server_Result_Today_Class_Covered();
                } catch (JSONException e1) {
                    Log.d("Response Data Status:", e1.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.d(" RS onFailure ", error.toString());
            }
        });
    }


    /**
     * Last step of the loopj chain: writes the last row's Today_Class_Covered into the
     * Category_Covered view and dismisses the progress dialog opened by Server_Target's onStart.
     */
    public void Server_Result_Today_Class_Covered() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("SR_ID", Login_Sr_ID);
        client.post(Ulr_Today_Class_Covered, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String res) {
                Log.d("Rs service_ReloadSqlDB res ", res);
                try {
                    JSONArray jArray = new JSONArray(res);
                    JSONObject json_data;
                    for (int i = 0; i < jArray.length(); i++) {
                        json_data = jArray.getJSONObject(i);

                        Today_Class_Covered = json_data.getString("Today_Class_Covered");
                    }
                    // tv13 is pointed at the Category_Covered view here, so this value replaces
                    // the category count written by the previous step.
                    tv13 = (TextView) getActivity().findViewById(R.id.Category_Covered);
                    tv13.setText("" + Today_Class_Covered);
                    // The only place in the chain where the dialog from Server_Target is
                    // dismissed; a failure in any earlier step leaves it to the user to cancel.
                    pDialog.dismiss();
                } catch (JSONException e1) {
                    Log.d("Response Data Status:", e1.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.d(" RS onFailure ", error.toString());
            }
        });
    }


    /**
     * Third step of the loopj chain: for each row it stores today's sale, covered outlets and
     * discount, fills the views through SET_Today_InfoData and starts the order-count request.
     */
    public void Server_Result_ToDayInfo() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("SR_ID", Login_Sr_ID);
        client.post(Ulr_TodayInfo, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String res) {
                Log.d("Rs TodayInfo ", res);
                try {
                    JSONArray jArray = new JSONArray(res);
                    JSONObject json_data;
                    for (int i = 0; i < jArray.length(); i++) {
                        json_data = jArray.getJSONObject(i);

                        // These statics are read by SET_Today_InfoData and, later in the chain, by
                        // the strike-rate step.
                        Total_Sales = json_data.getString("Today_Sale");
                        Today_cover_Outlet = json_data.getString("Today_Covered_Outlet");
                        Today_Discount = json_data.getString("Todays_Discount");
                        // Both calls sit inside the loop, so every returned row starts its own
                        // order-count chain; a single row gives a single chain.
                        SET_Today_InfoData();
                        Server_Result_Today_Count_Order();

                    }
                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.d(" RS onFailure ", error.toString());
            }
        });
    }

    /**
     * Fills the sales, discount, covered-outlet and coverage views from statics set by
     * Server_Result_ToDayInfo and Server_TODay_OutLet. A NumberFormatException from any parse
     * stops the rest of the method.
     */
    public void SET_Today_InfoData() {
        try {
            tv2 = (TextView) getActivity().findViewById(R.id.todSale);
            // Total_Sales and Today_Discount must hold numeric text; the "" left by
            // onActivityCreated throws NumberFormatException here.
            Float sale = Float.parseFloat(Total_Sales);
            tv5 = (TextView) getActivity().findViewById(R.id.Category_Covered);
            Float discount = Float.parseFloat(Today_Discount);
            Float discountInThousand = discount / (1000);
            tv5.setText("" + discountInThousand);
            // The sales shown include the discount, in thousands: a sale of 120000 and a discount
            // of 5000 give "125.0", and the discount alone gives "5.0".
            Float total = sale + discount;
            Float saleInThousand = total / (1000);
            tv2.setText("" + saleInThousand);

            tv7 = (TextView) getActivity().findViewById(R.id.covered_outlet);
            // parseInt requires whole-number text; "18" works while "18.0" throws
            // NumberFormatException and ends the method.
            int coveredOutlet = Integer.parseInt(Today_cover_Outlet);
            tv7.setText("" + coveredOutlet);
            int coveredTimesHundred = coveredOutlet * 100;
            try {
                // Integer division truncates: 17 × 100 / 24 = 70. If Today_Outlet is still 0, the
                // ArithmeticException is caught by the inner catch and the coverage view is left
                // unchanged.
                int coveredPercent = coveredTimesHundred / Today_Outlet;
                tv8 = (TextView) getActivity().findViewById(R.id.Covered_percent);
                tv8.setText(coveredPercent + " %");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Third request of the Server_Target chain: posts SR_ID and Route_ID and, for each row, shows
     * today's outlet count and stores it in Today_Outlet. It then starts Server_Result_ToDayInfo,
     * whose coverage percentage divides by that count.
     */
    public void Server_TODay_OutLet() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("SR_ID", Login_Sr_ID);
        params.put("Route_ID", get_send_Route_ID);
        client.post(Ulr_Today_OUTLET_Info, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String res) {
                Log.d("Rs service_ReloadSqlDB res ", res);
                try {
                    JSONArray jArray = new JSONArray(res);
                    JSONObject json_data;
                    for (int i = 0; i < jArray.length(); i++) {
                        json_data = jArray.getJSONObject(i);
                        String S_Today_Outlet = json_data.getString("Outlet");
                        try {

                            // "0" outlets opens the notice whose button ends the process, but
                            // parsing and the next request still go ahead meanwhile.
                            if (S_Today_Outlet.equals("0")) {
                                showDialog_SMS();
                            }
                            Today_Outlet = Integer.parseInt(S_Today_Outlet);
                            String text = Integer.toString(Today_Outlet);
                            tv6 = (TextView) getActivity().findViewById(R.id.ToD_Outlet);
                            tv6.setText("" + text);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // Outside the inner try, so the chain continues even when the outlet count
                        // is not numeric.
                        Server_Result_ToDayInfo();
                    }
                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.d(" RS onFailure ", error.toString());
            }
        });
    }

    /**
     * Terminates the whole process through System.exit(0) rather than finishing an activity;
     * showDialog_SMS calls it from its ok button.
     */
    void finish() {
        System.exit(0);
    }

    /**
     * Builds the "no outlet today" notice using the same title and message layout as
     * showDialog_Time. It stays cancelable because setCancelable is not called; only pressing ok
     * exits.
     */
    public void showDialog_SMS() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Calls this class's own finish(), which ends the process.
                        finish();
                        break;
                }
            }

        };

        // Unlike showDialog_Time, the builder keeps its default cancelable setting, so Back
        // dismisses the notice without exiting.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


        LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(getActivity());
        tv.setText("Notice For You!");
        tv.setGravity(Gravity.CENTER);
        tv.setCompoundDrawablePadding(20);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setPadding(10, 10, 10, 10);
        tv.setBackgroundColor(Color.parseColor("#f26522"));
        tv.setTextSize(18);

        TextView message = new TextView(getActivity());
        message.setTypeface(Typeface.SERIF);
        message.setText("You Have Not Any Outlet Toady For Order");
        message.setTextColor(Color.parseColor("#000000"));
        message.setPadding(20, 20, 20, 20);
        message.setBackgroundColor(Color.parseColor("#F5F5F5"));
        message.setTextSize(15);

        ll.addView(tv);
        ll.addView(message);
        builder.setView(ll);
        builder.setPositiveButton(Html.fromHtml("<b>ok<b>"), dialogClickListener);

        builder.show();
    }

    /**
     * Entry point of the loopj chain. It opens the progress dialog, loads the monthly target and
     * task number, stores the target divided by 25 in T_Target and Total_Target_Send, and then
     * starts the delivered-amount request. The order continues: outlets, today's info, order
     * count, calls and lines per call, class covered.
     */
    public void Server_Target() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("SR_ID", Login_Sr_ID);


        client.post(Ulr_TargetInfo, params, new AsyncHttpResponseHandler() {
            // The dialog is created in onStart, which runs before the request is sent;
            // Server_Result_Today_Class_Covered later dismisses it.
            @Override
            public void onStart() {
                pDialog = new ProgressDialog(getActivity());
                pDialog.setMessage("Sending Request..");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(true);
                pDialog.show();
            }

            @Override
            public void onSuccess(String res) {
                Log.d("Rs Ulr_TargetInfo ", res);
                try {

                    // Reset before parsing, so an empty array leaves T_Target at 0 while
                    // Total_Target_Send keeps its previous value.
                    Total_Target = "";
                    T_Target = 0f;
                    JSONArray jArray = new JSONArray(res);
                    JSONObject json_data;
                    for (int i = 0; i < jArray.length(); i++) {
                        json_data = jArray.getJSONObject(i);
                        TextView emailView = (TextView) getActivity().findViewById(R.id.email);
                        emailView.setText(SR_Name);
                        // With several rows, each overwrites the target and task number, so the
                        // last row wins.
                        Total_Target = json_data.getString("Target_Amount");
                        Task_Number = json_data.getString("Task_Number");
                        tv9 = (TextView) getActivity().findViewById(R.id.Target);
                        tv = (TextView) getActivity().findViewById(R.id.tv_task);
                        // Float.parseFloat throws NumberFormatException on non-numeric text, which
                        // the JSONException catch does not handle.
                        T_Target = Float.parseFloat(Total_Target);
                        // Example: a Target_Amount of "50000" becomes 2000.0, and
                        // Total_Target_Send becomes "2000.0".
                        T_Target = T_Target / 25;
                        tv9.setText("" + T_Target);
                        tv.setText("" + Task_Number);
                        Total_Target_Send = "" + T_Target;
                    }
                    // The next step uses the Total_Target_Send set just above.
                    Server_Result_Item_delivered_Report_T_Price();
                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.d(" RS onFailure ", error.toString());
            }
        });
    }


    /**
     * Fetches cumulative totals: stores the last row's Today_Sale in Till_Today_Sale and
     * T_Discount as a float, without touching any view or starting another request.
     */
    public void Server_Result_AllInfo() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("SR_ID", Login_Sr_ID);
        client.post(Ulr_TotalInfo, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String res) {
                Log.d("Rs service_ReloadSqlDB res ", res);
                try {
                    JSONArray jArray = new JSONArray(res);
                    JSONObject json_data;
                    for (int i = 0; i < jArray.length(); i++) {
                        json_data = jArray.getJSONObject(i);

                        // The try is per row, so a missing key or non-numeric discount in one row
                        // is logged and the loop moves on to the next row.
                        try {
                            Till_Today_Sale = json_data.getString("Today_Sale");
                            T_Discount = Float.parseFloat(json_data.getString("T_Discount"));
                        } catch (JSONException e) {

                            e.printStackTrace();

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                } catch (JSONException e1) {
                    Log.d("Response Data Status:", e1.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.d(" RS onFailure ", error.toString());
            }
        });
    }
}
