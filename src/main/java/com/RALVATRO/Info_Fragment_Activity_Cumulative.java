/*
 * Shows a sales rep's cumulative monthly dashboard: target, sales, delivery, remaining target and
 * achievement percent. onActivityCreated reads the rep, route and group ids from the default
 * SharedPreferences into static fields, wires the buttons and calls Get_DashBoard_Cumulative,
 * which posts them with Volley and fills the text views from the reply. A second request chain
 * uses AsyncHttpClient: Server_Target, then Server_Result_Item_delivered_Report_T_Price,
 * Server_TODay_OutLet, Server_Result_AllInfo and Server_Till_Today_Order. Each link starts the
 * next only from its success callback, so a network failure ends the chain there. The requests
 * share static fields, which outlive any one fragment instance.
 */
package com.RALVATRO;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Info_Fragment_Activity_Cumulative extends Fragment {

 /**
  * Default preferences of the host activity, assigned in onActivityCreated; every method that
  * reads ids or writes SEND_SR_Name depends on that having run first.
  */
 SharedPreferences appData;

 /**
  * View references are filled in onActivityCreated, but several are reassigned inside callbacks to
  * other view ids (tv10, tv11 and tv12 move to the non-cumulative Achievement views, tv9 to
  * Target). Whichever request ran last decides which view a field points at.
  */
 public  TextView tv11, tv111;
 public  TextView  tv3, tv7,tv5;
 public  TextView tv9, tv10, tv1,tv8;
 public TextView tv6;
 public TextView tv99;
 public TextView label;

 public TextView tv4;
 public  TextView tv2;
 public  TextView tv12;
 Button btn,cumulty,today,btn_attendance;
 ProgressBar progressBar;
 Button nonP_btn;
 /**
  * Holds one progress dialog at a time; each request path creates a new one and overwrites this
  * reference, so a later dismiss closes only the most recently shown dialog.
  */
 private ProgressDialog pDialog;
 /**
  * Created lazily on the first dashboard request and stopped in onDestroy.
  */
 RequestQueue requestQueue;
 ViewPager viewPager;


 private String Ulr_TotalInfo = "http://api.example/moapi/sss/Info_Table_Details.php";
 private String Ulr_TargetInfo = "http://api.example/moapi/sss/Month_Terget.php";
 private String Ulr_Till_Today_Total_Outlet = "http://api.example/moapi/sss/Till_Today_Total_Outlet.php";
 private String Ulr_Till_Today_Order = "http://api.example/moapi/sss/Till_Today_Order_Count.php";
 private String Ulr_Today_Count_Order = "http://api.example/moapi/sss/Count_Order_Today.php";

 String Get_Total_Achievement_Amount_Delivery_Report_Url = "http://api.example/moapi/sss/Get_Total_Achievement_Amount_Delivery_Report.php";
 String dashboardInfo = "http://api.example/moapi/mobile_api/index.php/api/Dashboard/dashboardInfo_Cumulative";


 public static int Today_Outlet;


 /**
  * Static request inputs and results, shared by every instance of this fragment and kept across
  * fragment recreation until overwritten.
  */
 public static String Login_Sr_ID,get_SR_Base, get_SR_Day;
 public static String SR_Group_ID;
 public static String SR_Name,Achievement;
 public static String Total_Target_Send;
 public static String Till_Today_Order;
 public static String Total_Target, Total_Sales, Today_Discount;
 public static String Today_cover_Outlet;
 public static String Total_Order_today;
 public static String Till_Today_Sale;
 public static String get_send_Route_ID;

 /**
  * Added to the sale total in SET_All_InfoData; stays 0 until a row with a parsable T_Discount
  * arrives, and otherwise keeps the value from the previous row or run.
  */
 public static Float T_Discount = 0.0f;
 public static Float T_Target = 0.0f;
 /**
  * Remaining target in thousands, reset to 0 at the start of each achievement response before
  * being recomputed.
  */
 public static Float rest_trg = 0.0f;



 @Override
 public void onActivityCreated(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  appData = PreferenceManager.getDefaultSharedPreferences(getActivity());
  // getView() is non-null here because onCreateView has already returned the inflated layout.
  getActivity().setTitle("Home FMS < Info Form");

  btn = (Button) getView().findViewById(R.id.button_Order);

  label=(TextView) getView().findViewById(R.id.label);
  label.setText("Cumulative All Information");

  // getActivity().findViewById searches the whole activity hierarchy, which by now includes this
  // fragment's layout, so these ids resolve to the cumulative views.
  tv9 = (TextView) getActivity().findViewById(R.id.Target_Cumulative);
  tv99 = (TextView) getActivity().findViewById(R.id.As_of_today_Target);
  tv10 = (TextView) getActivity().findViewById(R.id.Achievement_Cumulative);
  tv12 = (TextView) getActivity().findViewById(R.id.Achievement_percent_Cumulative);
  tv11 = (TextView) getActivity().findViewById(R.id.Rest_trget_Cumulative);
  tv111 = (TextView) getActivity().findViewById(R.id.Rest_trget_monthly);
  tv1 = (TextView) getActivity().findViewById(R.id.till_ToDSale);
  tv8 = (TextView) getActivity().findViewById(R.id.Category_Covered_Cumulative);

  btn.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    // Opens the order screen as a separate activity; this fragment stays underneath.
    Intent it = new Intent(getActivity(),New_Order_Activity_By_Image.class);
    startActivity(it);
   }
  });

  cumulty = (Button) getView().findViewById(R.id.Button_cumulative);
  cumulty.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    // Each press sends a fresh dashboard request through the same queue and shows a new progress
    // dialog.
    Get_DashBoard_Cumulative();

   }
  });


  today = (Button) getView().findViewById(R.id.Button_today);
  today.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    // Swaps in the daily view in the same container; addToBackStack lets Back return to this
    // cumulative view.
    Info_Fragment_Activity_Today info_fragment_activity_today = new Info_Fragment_Activity_Today();
    FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
    ft.replace(R.id.frame, info_fragment_activity_today);
    ft.addToBackStack(null);
    ft.commit();
   }
  });



  btn_attendance = (Button) getView().findViewById(R.id.button_attendance);
  btn_attendance.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    Intent it = new Intent(getActivity(),Attendance_Status_Fragment_Activity.class);
    startActivity(it);
   }
  });

  // Any exception raised while reading preferences or queuing the first request is printed and
  // swallowed, so the screen still shows with empty views.
  try {
   get_send_Route_ID = "";
   // Missing preferences fall back to empty strings, which are then posted as-is in the request
   // parameters.
   Login_Sr_ID = appData.getString("SR_ID", "");
   get_SR_Base = appData.getString("Base_Name_Send", "");
   get_SR_Day = appData.getString("Day_Name_Send", "");
   get_send_Route_ID = appData.getString("New_send_Route_ID", "");
   SR_Group_ID = appData.getString("Send_SR_Group_ID", "");


   // Cleared before each load so values from an earlier instance are not shown as current.
   Total_Target = "";
   Total_Sales = "";
   Today_Discount = "";
   Total_Order_today = "";
   Today_cover_Outlet = "";


   Get_DashBoard_Cumulative();
  } catch (Exception e) {
   e.printStackTrace();
  }

 }

 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
  // Inflate the layout for this fragment
  View view = inflater.inflate(R.layout.fragment_info_cumulative, container, false);

  return view;
 }


 /**
  * Whole days between two instants, by dividing the millisecond difference by 86,400,000 with long
  * division, which truncates toward zero. Example: midnight on the 1st to midnight on the 11th
  * gives 10. A span of 9 days and 23 hours gives 9, and an end before the start gives a negative
  * count.
  */
 public static int daysBetween(Date start, Date end) {
  long interval = 24 * 1000 * 60 * 60; // one day in millis
  long endT = end.getTime() ;
  long startT = start.getTime();
  long count = ((endT - startT) / interval);
  return (int)(count);
 }




   /**
    * Posts SR_ID and turns the delivered amount into achievement figures against
    * Total_Target_Send, which Server_Target sets. Example: Delivery_Item_T_Price "250000" and
    * target "500" give ach 250, remaining 250.0 and "50.0 % ". A target of "0" makes the float
    * division yield Infinity, or NaN when ach is also 0, rather than throwing.
    */
   public void Server_Result_Item_delivered_Report_T_Price() {

    AsyncHttpClient client = new AsyncHttpClient();
    RequestParams params = new RequestParams();
    params.put("SR_ID",Login_Sr_ID);
    client.post(Get_Total_Achievement_Amount_Delivery_Report_Url, params, new AsyncHttpResponseHandler() {
     @Override
     public void onSuccess(String res) {
      Log.d("Rs RES RES res ", res);
      try {
       tv10 = (TextView) getActivity().findViewById(R.id.Achievement);
       tv12 = (TextView) getActivity().findViewById(R.id.Achievement_percent);
       tv11 = (TextView) getActivity().findViewById(R.id.Rest_trget);
       // Shows the full target as the remaining amount first, so the view has a value even if the
       // figures below cannot be computed.
       tv11.setText("" + T_Target);

      } catch (Exception e) {
       e.printStackTrace();
      }

      try {

       rest_trg = 0.0f;


       JSONArray jsonArray = new JSONArray(res);
       // Only the last row's Delivery_Item_T_Price is kept, since each row overwrites Achievement.
       for (int i = 0; i < jsonArray.length(); i++) {

        JSONObject jsonObject = jsonArray.getJSONObject(i);
        Achievement = jsonObject.getString("Delivery_Item_T_Price");
       }


       // Both values still unset means neither request has produced data, so zeros are shown.
       if (Achievement == null && Total_Target_Send == null) {

        tv10.setText("0");
        tv11.setText("0");
        tv12.setText("0");

       } else {
        try {
         Float ach = 0.0f;

         ach = Float.parseFloat(Achievement);
         if (Total_Target_Send == null) {
          tv10.setText("0");
          tv11.setText("0");
          tv12.setText("0");

         } else {
          Float target = Float.parseFloat(Total_Target_Send);
          // The delivered amount is scaled to thousands before it is compared with the target,
          // which is used unscaled.
          ach = ach / 1000;
          rest_trg = target - ach;
          Float rest_trg_per = (ach * 100) / target;

          tv10.setText("" + ach);
          tv11.setText("" + rest_trg);
          tv12.setText("" + rest_trg_per + " % ");

         }

        } catch (NumberFormatException e) {
         e.printStackTrace();
        }
       }


       // Runs only when the body parses as a JSON array; a NumberFormatException above is caught
       // inside, so the chain still continues.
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
   * Posts SR_ID and, for each row, shows total outlets, covered outlets and coverage percent.
   * Example: total "40" and covered "10" give 40, 10 and "25.0 %".
   */
  public void Server_TODay_OutLet() {

   AsyncHttpClient client = new AsyncHttpClient();
   RequestParams params = new RequestParams();
   params.put("SR_ID", Login_Sr_ID);
   client.post(Ulr_Till_Today_Total_Outlet, params, new AsyncHttpResponseHandler() {
    @Override
    public void onSuccess(String res) {
     Log.d("Rs  res ", res);

     try {

      JSONArray jsonArray = new JSONArray(res);
      for (int i = 0; i < jsonArray.length(); i++) {

       JSONObject jsonObject = jsonArray.getJSONObject(i);
       String Today_out_let = jsonObject.getString("Till_Today_Total_Outlet_ID");

       String cover=jsonObject.getString("Till_Today_Covered_Outlet_ID");

       try {

        // Integer.parseInt rejects a decimal string such as "12.0", and the NumberFormatException
        // then skips every view update for that row.
        Today_Outlet = Integer.parseInt(Today_out_let);

        String Today_TODAYOUTLET= Integer.toString(Today_Outlet);


        tv6 = (TextView) getActivity().findViewById(R.id.ToD_Outlet);

        tv7= (TextView) getActivity().findViewById(R.id.covered_outlet);
        tv8= (TextView) getActivity().findViewById(R.id.Covered_percent);


        Float Today_Order_time = Float.parseFloat(Today_out_let);
        Float Today_Order_cover=Float.parseFloat(cover);

        Float Today_Order_Counttime = (Today_Order_cover*100) / Today_Order_time;

        tv6.setText(""+ Today_TODAYOUTLET);
        tv7.setText("" +cover);
        tv8.setText(Today_Order_Counttime +" %");



       } catch (NumberFormatException e) {
        e.printStackTrace();
       }


       // Called inside the loop, so an n-row reply starts n follow-up requests, and an empty array
       // starts none and ends the chain.
       Server_Result_AllInfo();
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
  * Posts sr_id, route_id and group_id as form fields (via getParams) and reads
  * tblt_dashboard_info.data. Every row writes the same views, so the last row wins. Example:
  * Target_Amount 500, Working_Day_Count 10 and sales 150000 give a prorated target of 200.0, sales
  * 150.0, remaining 50.0 against it, 350.0 for the month, and 30.0%.
  */
 public void Get_DashBoard_Cumulative() {
  pDialog = new ProgressDialog(getActivity());
  pDialog.setMessage("Sending Request..");
  pDialog.setIndeterminate(false);
  pDialog.setCancelable(true);
  pDialog.show();
  // One queue serves every call of this fragment, including each press of the cumulative button.
  if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());

  StringRequest str = new StringRequest(com.android.volley.Request.Method.POST, dashboardInfo,
          new Response.Listener<String>() {
           @Override
           public void onResponse(String response) {

            Log.d("Rs dashboardInfo",response);

            try {

             // Parsing the fetched Json String to JSON Object
             JSONObject jsonObject = new JSONObject(response);

             JSONObject jObjectTblt_sr_profile = jsonObject.getJSONObject("tblt_dashboard_info");


             // Taking Array named data from the Json Object
             JSONArray array_SRgroup = jObjectTblt_sr_profile.getJSONArray("data");

             Log.d("Rs dashboardInfo data:",""+array_SRgroup);

             for (int i = 0; i < array_SRgroup.length(); i++) {

              JSONObject jsonOb = array_SRgroup.getJSONObject(i);

              // getDouble throws JSONException when a key is missing or not numeric, which jumps
              // to the catch below and leaves the remaining views unchanged.
              Double Till_Today_Sales = jsonOb.getDouble("Till_Today_Sales");
              Double Till_Today_Order = jsonOb.getDouble("Till_Today_Order");
              Double Target_Amount = jsonOb.getDouble("Target_Amount");
              tv9.setText(""+Target_Amount);
              Double Till_Today_Delivery = jsonOb.getDouble("Till_Today_Delivery");
              Double Till_Today_Covered_Category = jsonOb.getDouble("Till_Today_Covered_Category");
              Double Till_Today_Total_Category = jsonOb.getDouble("Till_Today_Total_Category");
              Double Working_Day_Count =  jsonOb.getDouble("Working_Day_Count");



              // target prorated over a 25-day working month
              Double As_of_Today_Target =  (Target_Amount/25)*Working_Day_Count;
              tv99.setText(As_of_Today_Target+" - Working day:"+Working_Day_Count);

              // Sales and delivery are shown in thousands, while Target_Amount is shown and
              // subtracted from as received.
              tv1.setText(""+Till_Today_Sales/1000);
              tv8.setText(""+Till_Today_Covered_Category+"/"+Till_Today_Total_Category);
              tv10.setText(""+Till_Today_Delivery/1000);
              tv11.setText(""+(As_of_Today_Target-(Till_Today_Sales/1000)));
              tv111.setText(""+(Target_Amount-(Till_Today_Sales/1000)));

              Double achive = (Till_Today_Sales/1000 * 100) / Target_Amount;
              // Locale.US keeps the decimal point as '.', so Double.valueOf can parse the
              // two-decimal string. Example: 33.3333 becomes "33.33" and then 33.33. A comma
              // locale would produce "33,33", which Double.valueOf rejects.
              Double roundOff = Double.valueOf(String.format(Locale.US, "%1.2f", achive));

              tv12.setText(roundOff+"%");

             }

             // The dialog is dismissed only after the whole array parses, or on a network error. On a
             // JSON error it stays up until the user cancels it, which setCancelable(true) allows.
             pDialog.dismiss();

            } catch (JSONException e) {
             Log.e("Response Data Status:", e.getLocalizedMessage());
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
          }
  ) {
   @Override
   protected Map<String, String> getParams() {

    Map<String, String> params = new HashMap<String, String>();

    params.put("sr_id", Login_Sr_ID);
    params.put("route_id", get_send_Route_ID);
    params.put("group_id", SR_Group_ID);
    return params;

   }
  };
  // A 35-second initial timeout; on timeout the POST is sent again up to Volley's default retry
  // count, with the timeout grown by the default backoff multiplier.
  str.setRetryPolicy(new DefaultRetryPolicy(35000,  DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
  requestQueue.add(str);

 }

 /**
  * Sends the same request as Get_DashBoard_Cumulative, but measures achievement by delivery
  * instead of sales and does not prorate the target by working days. Example: Target_Amount 500
  * and Till_Today_Delivery 100000 give delivery 100.0, remaining 400.0 and 20.0%.
  */
 public void Get_DashBoard_Cumulative_blocked() {
  pDialog = new ProgressDialog(getActivity());
  pDialog.setMessage("Sending Request..");
  pDialog.setIndeterminate(false);
  pDialog.setCancelable(true);
  pDialog.show();
  if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());

  StringRequest str = new StringRequest(com.android.volley.Request.Method.POST, dashboardInfo,
          new Response.Listener<String>() {
           @Override
           public void onResponse(String response) {

            Log.d("Rs dashboardInfo",response);

            try {

             // Parsing the fetched Json String to JSON Object
             JSONObject jsonObject = new JSONObject(response);

             JSONObject jObjectTblt_sr_profile = jsonObject.getJSONObject("tblt_dashboard_info");


             // Taking Array named data from the Json Object
             JSONArray array_SRgroup = jObjectTblt_sr_profile.getJSONArray("data");

             Log.d("Rs dashboardInfo data:",""+array_SRgroup);

             for (int i = 0; i < array_SRgroup.length(); i++) {

              JSONObject jsonOb = array_SRgroup.getJSONObject(i);

              Double Till_Today_Sales = jsonOb.getDouble("Till_Today_Sales");
              Double Till_Today_Order = jsonOb.getDouble("Till_Today_Order");
              Double Target_Amount = jsonOb.getDouble("Target_Amount");
              Double Till_Today_Delivery = jsonOb.getDouble("Till_Today_Delivery");
              Double Till_Today_Covered_Category = jsonOb.getDouble("Till_Today_Covered_Category");
              Double Till_Today_Total_Category = jsonOb.getDouble("Till_Today_Total_Category");



              tv1.setText(""+Till_Today_Sales/1000);
              tv9.setText(""+Target_Amount);
              tv10.setText(""+Till_Today_Delivery/1000);
              tv11.setText(""+(Target_Amount-(Till_Today_Delivery/1000)));

              Double achive = (Till_Today_Delivery/1000 * 100) / Target_Amount;
              Double roundOff = Double.valueOf(String.format(Locale.US, "%1.2f", achive));

              tv12.setText(roundOff+"%");

             }

             pDialog.dismiss();

            } catch (JSONException e) {
             Log.e("Response Data Status:", e.getLocalizedMessage());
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
          }
  ) {
   @Override
   protected Map<String, String> getParams() {

    Map<String, String> params = new HashMap<String, String>();

    params.put("sr_id", Login_Sr_ID);
    params.put("route_id", get_send_Route_ID);
    params.put("group_id", SR_Group_ID);
    return params;

   }
  };
  str.setRetryPolicy(new DefaultRetryPolicy(35000,  DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
  requestQueue.add(str);

 }


 @Override
 public void onStart() {
  super.onStart();

  }

 @Override
 public void onResume() {
  super.onResume();

 }

 @Override
 public void onDestroy() {
  // Stops the queue's dispatcher threads so requests still queued are not processed after the
  // fragment is gone; the field itself is kept.
  if (requestQueue != null) requestQueue.stop();
  super.onDestroy();
 }

   /**
    * Starts the AsyncHttpClient chain: it posts SR_ID, saves the rep name, shows the target and
    * sets Total_Target_Send before handing off to the achievement request. The progress dialog
    * opened in onStart is dismissed by Server_Till_Today_Order at the end of the chain.
    */
   public void Server_Target() {

    AsyncHttpClient client = new AsyncHttpClient();
    RequestParams params = new RequestParams();
    params.put("SR_ID", Login_Sr_ID);
    client.post(Ulr_TargetInfo, params, new AsyncHttpResponseHandler() {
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
      Log.d("Rs service_ReloadSqlDB res ", res);


      try {
       Total_Target = "";
       T_Target = 0.0f;

       JSONArray jsonArray = new JSONArray(res);
       for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jsonObject = jsonArray.getJSONObject(i);

        SR_Name = jsonObject.getString("SR_Name");
        SharedPreferences.Editor editor = appData.edit();
        editor.putString("SEND_SR_Name", SR_Name);

        // commit writes the preference synchronously, so other screens reading SEND_SR_Name right
        // after see the new name.
        editor.commit();

        TextView email = (TextView) getActivity().findViewById(R.id.email);
        email.setText(SR_Name);


        Total_Target = jsonObject.getString("Target_Amount");

        tv9 = (TextView) getActivity().findViewById(R.id.Target);
        T_Target = Float.parseFloat(Total_Target);
        tv9.setText("" + T_Target);

        Total_Target_Send = Total_Target;



        Float working_Day = 25f;

        Float Total_Target_float = Float.parseFloat(Total_Target);
        // Daily target on a fixed 25-day month, later multiplied by the day count below. Example:
        // a target of 500 gives 20 per day, and on the 10th, 10 days give 200.
        Float Target = Total_Target_float / working_Day;

        Float  Work_Day;

        try {
         Calendar c = Calendar.getInstance();

         Date dt = new Date();

         // The literal "01" in the pattern forces day 1, so formatting and then parsing yields
         // midnight on the first of the current month.
         SimpleDateFormat curFormater = new SimpleDateFormat("yyyy MM 01");

         String paymentDate = curFormater.format(dt);

         SimpleDateFormat curFormater2 = new SimpleDateFormat("yyyy MM dd");
         // Moves the calendar to tomorrow; formatting without a time and parsing back gives
         // midnight, so the count includes today. On the last day of a month, tomorrow is the next
         // month's 1st and the count equals the days in the month.
         c.add(Calendar.DATE, +1);
         String paymentDate2 = curFormater2.format(c.getTime());

         Date date1 = curFormater.parse(paymentDate);
         Date date2 = curFormater2.parse(paymentDate2);

         Calendar cal1 = new GregorianCalendar();
         cal1.setTime(date1);

         Calendar cal2 = new GregorianCalendar();
         cal2.setTime(date2);

         // days from the first of the month through tomorrow
         int daysBetween = daysBetween(cal1.getTime(), cal2.getTime());

         Work_Day = (float) daysBetween;
         Target = Work_Day * Target;


        } catch (ParseException ex) {
         ex.printStackTrace();
        }

       }
       // Called once after the loop even for an empty array; Total_Target_Send then keeps its
       // earlier static value.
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
   * Posts SR_ID and, for each row, reads Today_Sale and T_Discount, then updates the sale view and
   * requests the order count. Per-row parse errors are caught inside the loop, so both calls still
   * run for that row, using whatever static values remain.
   */
  public void Server_Result_AllInfo() {

    AsyncHttpClient client = new AsyncHttpClient();
    RequestParams params = new RequestParams();
    params.put("SR_ID",Login_Sr_ID);

    client.post(Ulr_TotalInfo, params, new AsyncHttpResponseHandler() {

     @Override
     public void onSuccess(String res) {
      Log.d("Rs service_ReloadSqlDB res ", res);


      try {
       JSONArray jsonArray = new JSONArray(res);

       for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jsonObject = jsonArray.getJSONObject(i);
        try
        {

         Till_Today_Sale=jsonObject.getString("Today_Sale");


         T_Discount=Float.parseFloat(jsonObject.getString("T_Discount"));


        }
        catch (JSONException e) {
         e.printStackTrace();
        } catch (NumberFormatException e) {
         e.printStackTrace();
        }



        // Both calls run once per row, so a multi-row reply starts several order-count requests.
        SET_All_InfoData();
        Server_Till_Today_Order();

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
    * Shows (Till_Today_Sale + T_Discount) / 1000 in the till-today sale view. Example: "120000"
    * plus 5000.0 shows 125.0. A non-numeric sale string is caught and leaves the view unchanged.
    */
   public void SET_All_InfoData() {
    try {

     tv1=(TextView)getActivity().findViewById(R.id.till_ToDSale);
     Float tillTodaySale=Float.parseFloat(Till_Today_Sale);
     Float sale=tillTodaySale + T_Discount;
     sale=sale/1000;
     tv1.setText("" + sale);




    } catch (NumberFormatException e) {
     e.printStackTrace();
    }


   }


  /**
   * Last link of the chain: posts SR_ID, keeps the last row's Till_Today_Order, then dismisses the
   * progress dialog.
   */
  public void Server_Till_Today_Order() {

    AsyncHttpClient client = new AsyncHttpClient();
    RequestParams params = new RequestParams();
    params.put("SR_ID", Login_Sr_ID);
    client.post(Ulr_Till_Today_Order, params, new AsyncHttpResponseHandler() {

     @Override
     public void onSuccess(String res) {
      Log.d("Rs service_ReloadSqlDB res ", res);


      try {
       JSONArray jsonArray = new JSONArray(res);

       for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jsonObject = jsonArray.getJSONObject(i);
        try
        {

         Till_Today_Order=jsonObject.getString("Till_Today_Order");



        }
        catch (JSONException e) {

         e.printStackTrace();
        } catch (NumberFormatException e) {


         e.printStackTrace();
        }

       }



       int Order=Integer.parseInt(Till_Today_Order);


       // Closes whichever dialog pDialog currently references, which may be one shown later by a
       // dashboard request rather than the one opened by Server_Target.
       pDialog.dismiss();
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


}
