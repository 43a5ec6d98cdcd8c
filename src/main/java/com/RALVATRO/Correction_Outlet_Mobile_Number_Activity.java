/*
 * Lets a user correct an outlet's mobile number and owner details. On start it reads the user's
 * IDs from default shared preferences and POSTs them with Volley to fetch the outlets for that
 * user and route. The outlets fill four parallel lists and a spinner, and picking one copies its
 * values into the form fields. The submit button checks connectivity, then validates the form,
 * then POSTs the edited values with AsyncHttpClient. A server reply of "Successful" opens a
 * confirmation dialog whose OK button closes the screen. The chosen outlet lives in static fields
 * shared across instances, so every visit starts by clearing the outlet ID.
 */
package com.RALVATRO;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Correction_Outlet_Mobile_Number_Activity extends AppCompatActivity {
    public static int num;
    String Submit_Change_Outlet_Mobile_Number_Url = "https://server.example/moapi/sss/Change_Outlet_Mobile_Number_Owner_Name.php";
    String Get_SR_Outlet = "https://server.example/moapi/sss/Get_Outlet_Name_ID_FOR_Open_Outlet_User.php";
    /**
     * Static holders filled from preferences in onCreate and from the spinner selection;
     * Outlet_ID_User being empty is what validateQty treats as "no outlet chosen".
     */
    public static String Item_Name, Item_Qty, Item_Price, Sr_ID_Note_task, SR_Group_ID_task, Base_Code_get, Base_Name_get, Day_Name_get, Route_ID_get,
            Re_Id, Re_Notification_Number, Re_date, Outlet_ID_User, OutLet_Name_User, Login_Sr_ID_Item_Ordered_Report, send_Note_Type_Name, Outlet_mobile, Outlet_Owner_Name;
    ArrayAdapter dataAdapter;
    Button btn_sub;
    /**
     * These four lists are filled together per server row, so index i in each describes the same
     * outlet; the spinner position indexes all of them.
     */
    public ArrayList<String> User_OutLet_ID = new ArrayList<String>();
    public ArrayList<String> User_Outlet_Name = new ArrayList<String>();
    public ArrayList<String> Outlet_Mobile = new ArrayList<String>();
    public ArrayList<String> Owner_Name = new ArrayList<String>();
    /**
     * Static form fields: the submit request reads name, owner and mobile from these at send time,
     * so user edits after selection are what get sent.
     */
    public static EditText Outlet_Id, Outlet_name, owner_name, mob;
    Spinner spinner_Outlet;
    TextView tv_d, tv_tValue;
    private ProgressDialog pDialog, pDialog1;
    SharedPreferences appData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.correction_outlet_mobile_number_layout);
        spinner_Outlet = findViewById(R.id.spinner_Outlet_list);
        appData = PreferenceManager.getDefaultSharedPreferences(this);
        Outlet_Id = (EditText) findViewById(R.id.Outlet_Id);
        Outlet_name = (EditText) findViewById(R.id.Outlet_name);
        owner_name = findViewById(R.id.Outlet_Owner_Name);
        mob = findViewById(R.id.mobile_no);
        btn_sub = findViewById(R.id.button_submit_outlet_Number);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_retailer);
        toolbar.setTitle("FMS >Correction Outlet Number");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        try {
            // A missing preference key yields "", which is then posted to the server as an empty
            // parameter rather than failing here.
            Sr_ID_Note_task = appData.getString("SR_ID", "");
            SR_Group_ID_task = appData.getString("Send_SR_Group_ID", "");
            Base_Code_get = appData.getString("Base_Code_Send", "");
            Base_Name_get = appData.getString("Base_Name_Send", "");
            Day_Name_get = appData.getString("Day_Name_Send", "");
            Route_ID_get = appData.getString("New_send_Route_ID", "");
            // No outlet until the list loads and one is picked; an earlier visit's pick is not kept.
            Outlet_ID_User = "";

            // Outlet loading starts only after the preference values above are read, because
            // getParams reads Sr_ID_Note_task and Route_ID_get when Volley sends the request.
            Server_Result_OutLet();
        } catch (Exception e) {
            e.printStackTrace();
        }

        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Connectivity is checked on every tap, before validation; with no connection only
                // a centred toast is shown and nothing is sent.
                Check check = new Check(getApplicationContext());
                if (!check.isConnectedToInternet()) {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    validation();
                }

            }
        });

    }

    public void validation() {
        // Nothing is sent unless validateQty passes.
        if (!validateQty()) {
            return;
        }

        Server_Send_Change_Outlet_Mobile_Number();

    }


    private boolean validateQty() {
        // Checked first, so with no outlet chosen the mobile field is not inspected; this stays
        // true when the outlet list came back empty or failed to load, since no selection ever
        // fires.
        if (Outlet_ID_User.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();
            return false;
        }
        // Only emptiness after trimming is checked: "   " is rejected, but any non-blank text,
        // such as "abc", passes.
        if (mob.getText().toString().trim().isEmpty()) {
            mob.setError("Enter Correct Number");
            requestFocus(mob);
            return false;
        }
        return true;
    }


    private void requestFocus(View view) {
        // The keyboard is forced visible only if the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    public void Server_Result_OutLet() {
        pDialog1 = new ProgressDialog(Correction_Outlet_Mobile_Number_Activity.this);
        pDialog1.setMessage("Sending Request..");
        pDialog1.setIndeterminate(false);
        pDialog1.setCancelable(true);
        // The progress dialog is cancelable, so the user can dismiss it while the request is still
        // running; the response handlers dismiss it again.
        pDialog1.show();
        RequestQueue requestQueue = Volley.newRequestQueue(Correction_Outlet_Mobile_Number_Activity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Get_SR_Outlet, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Rs Get_SR_Outlet", response);
                pDialog1.dismiss();
                try {
                    // Extract JSON array from the response
                    JSONArray jObject = new JSONArray(response);
                    for (int i = 0; i < jObject.length(); i++) {
                        JSONObject jsonObject = jObject.getJSONObject(i);


                        // getString throws if any of the four keys is missing, so a bad row stops
                        // the loop; rows added before it stay in the lists, but SET_OutLet_name is
                        // not called and the spinner gets no adapter.
                        User_OutLet_ID.add(jsonObject.getString("Outlet_ID"));
                        User_Outlet_Name.add(jsonObject.getString("Outlet_Name"));
                        Outlet_Mobile.add(jsonObject.getString("Outlet_Mobile_No"));
                        Owner_Name.add(jsonObject.getString("Owner_Name"));

                    }
                    // The spinner is built only after every row has parsed.
                    SET_OutLet_name();
                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                    Toast.makeText(Correction_Outlet_Mobile_Number_Activity.this, "Outlet List Not Loaded, Please Try Again", Toast.LENGTH_LONG).show();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("login_error", error.toString());
                        pDialog1.dismiss();
                        Toast.makeText(Correction_Outlet_Mobile_Number_Activity.this, "Outlet List Not Loaded, Please Try Again", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Sent as form fields of the POST body; Volley calls this when the request is
                // sent, not when it is built.
                params.put("SR_ID", Sr_ID_Note_task);
                params.put("Route_ID",Route_ID_get);
                return params;
            }
        };
        // Each attempt gets a 35000 ms timeout, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(35000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    public void SET_OutLet_name() {
        // Creating adapter for spinner
        dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, User_Outlet_Name);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner_Outlet.setAdapter(dataAdapter);

        // fill the form fields with the selected outlet's data
        spinner_Outlet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position,
                                       long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#ffffff"));
                Outlet_ID_User = "";
                OutLet_Name_User = "";
                Outlet_mobile = "";
                // Setting the adapter makes the spinner report position 0, so with a non-empty
                // list the first outlet is selected and the form filled without any tap.
                Outlet_ID_User = User_OutLet_ID.get(position);
                OutLet_Name_User = User_Outlet_Name.get(position);
                Outlet_mobile = Outlet_Mobile.get(position);
                Outlet_Owner_Name = Owner_Name.get(position);


                Outlet_Id.setText(Outlet_ID_User);
                Outlet_name.setText(OutLet_Name_User);
                owner_name.setText(Outlet_Owner_Name);
                // The mobile field is overwritten on every selection, discarding any edit made for
                // a previously selected outlet.
                mob.setText(Outlet_mobile);
                // Puts the cursor after the last digit so the user can edit the number straight
                // away.
                mob.setSelection(mob.getText().length());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    public void Server_Send_Change_Outlet_Mobile_Number() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("SR_ID", Sr_ID_Note_task);
        params.put("Group_ID", SR_Group_ID_task);
        params.put("Base_ID", Base_Code_get);
        params.put("Route_ID", Route_ID_get);
        // The outlet ID comes from the spinner selection, not from the Outlet_Id text field, so
        // editing that field does not change which outlet is updated.
        params.put("Outlet_ID", Outlet_ID_User);
        params.put("Outlet_Mobile", mob.getText().toString());
        params.put("Outlet_Name", Outlet_name.getText().toString());
        params.put("Outlet_Owner_Name", owner_name.getText().toString());
        client.post(Submit_Change_Outlet_Mobile_Number_Url, params, new AsyncHttpResponseHandler() {

            // The handler shows the progress dialog here; this runs before onFinish, which
            // dismisses it whether the request succeeded or failed.
            @Override
            public void onStart() {
                // called before request is started
                pDialog = new ProgressDialog(Correction_Outlet_Mobile_Number_Activity.this);
                pDialog.setMessage("Sending Request..");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(true);
                pDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                pDialog.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                // called when response HTTP status is "200 OK"
                Log.d("Rs service_ReloadSqlDB res ", response);
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // The reply must be a JSON object with a "message" key; parse errors are only
                    // logged, so the user sees no feedback in that case.
                    String status = jsonObj.getString("message");
                    // Only the exact text "Successful" counts as success; any other message, for
                    // example an error text from the server, is shown as a toast and the screen
                    // stays open for another try.
                    if (status.equals("Successful")) {
                        Dialog(status);
                    } else {
                        Toast.makeText(Correction_Outlet_Mobile_Number_Activity.this, status, Toast.LENGTH_LONG).show();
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

    void Dialog(String Status) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button is handled, and it closes the activity, returning to
                // the previous screen.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        finish();

                        break;
                }
            }
        };

        AlertDialog.Builder builder1 = new AlertDialog.Builder(Correction_Outlet_Mobile_Number_Activity.this);

        LinearLayout layout = new LinearLayout(Correction_Outlet_Mobile_Number_Activity.this);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(Correction_Outlet_Mobile_Number_Activity.this);
        tv.setText("Confirmation Box!");
        tv.setGravity(Gravity.CENTER);
        tv.setCompoundDrawablePadding(20);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setPadding(20, 10, 10, 10);
        tv.setBackgroundColor(Color.parseColor("#ff2828"));
        tv.setTextSize(22);

        TextView t1 = new TextView(Correction_Outlet_Mobile_Number_Activity.this);
        t1.setTypeface(Typeface.SERIF);
        // With status "Successful" the body reads "Congratulation !" followed by a new line and
        // "Mobile Number Change Successful".
        t1.setText(Html.fromHtml("<b>Congratulation<b>") + " !\nMobile Number Change " + Status);
        t1.setTextColor(Color.parseColor("#000000"));
        t1.setPadding(20, 20, 20, 20);
        t1.setBackgroundColor(Color.parseColor("#F5F5F5"));
        t1.setTextSize(15);

        layout.addView(tv);
        layout.addView(t1);

        builder1.setView(layout);
        // The builder sets only a positive button, so OK is the sole button and its click runs the
        // listener above.
        builder1.setPositiveButton(Html.fromHtml("<b>Ok<b>"), dialogClickListener);

        builder1.show();
    }

}
