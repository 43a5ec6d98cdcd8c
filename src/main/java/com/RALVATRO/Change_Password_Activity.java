/*
 * Checks the two fields on a tap, then posts the SR ID, the current password read from Login_Table
 * and the new password in one form request. Only a JSON reply with success 1 updates the local
 * password and moves on. Any other parsable reply shows the server's message and leaves the screen
 * open, and a network error shows a retry toast.
 */
package com.RALVATRO;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Shown after the online login when Check_pas says the SR has not changed the first password yet.
 * The new password, typed twice, goes to the server with the current one the login stored in
 * Login_Table; once the server takes it, it is stored there for the offline login and the SR goes on
 * to After_Login_Activity, as Login's changed() does.
 */
public class Change_Password_Activity extends AppCompatActivity {
    /**
     * Target of the POST in Change_Password_Action, whose fields come from getParams.
     */
    String Ulr_Change_pas = "https://api.example/moapi/sss/Change_Password.php";

    SharedPreferences appData;
    SQLIteDatabase_LocalDB db;
    EditText inputNewPassword, inputConfirmPassword;
    Button btn_change_pass;
    private ProgressDialog pDialog;
    String Sr_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);

        appData = PreferenceManager.getDefaultSharedPreferences(this);
        db = new SQLIteDatabase_LocalDB(getApplicationContext());
        // Read once here and used both in the request and in the Login_Table lookup.
        Sr_ID = appData.getString("SR_ID", "");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_change_password);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.change_password_title);

        inputNewPassword = (EditText) findViewById(R.id.input_new_pass);
        inputConfirmPassword = (EditText) findViewById(R.id.input_confirm_pass);
        btn_change_pass = (Button) findViewById(R.id.btn_change_pass);
        btn_change_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed before comparing, so leading and trailing spaces are
                // ignored and never sent.
                String new_pass = inputNewPassword.getText().toString().trim();
                if (new_pass.isEmpty()) {
                    inputNewPassword.setError("Enter New Password");
                } else if (!new_pass.equals(inputConfirmPassword.getText().toString().trim())) {
                    inputConfirmPassword.setError("Passwords Do Not Match");
                } else {
                    Change_Password_Action(new_pass);
                }
            }
        });
    }

    public void Change_Password_Action(final String new_pass) {
        pDialog = new ProgressDialog(Change_Password_Activity.this);
        pDialog.setMessage("Sending Request..");
        // Cancelable, so the user can dismiss the dialog while the request keeps running.
        pDialog.setCancelable(true);
        pDialog.show();

        // Each tap builds a new request queue.
        RequestQueue MyRequestQueue = Volley.newRequestQueue(Change_Password_Activity.this);
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Ulr_Change_pas, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.d("Rs Change_pas", response);
                pDialog.dismiss();
                try {
                    JSONObject jobj = new JSONObject(response);
                    // The server's message is shown for every parsable reply, whether it succeeded
                    // or not.
                    Toast.makeText(getApplicationContext(), jobj.getString("message"), Toast.LENGTH_LONG).show();
                    if (jobj.getInt("success") == 1) {
                        // The local copy changes only after the server accepted, so the offline
                        // login then uses the new password.
                        db.Update_SR_Pass(Sr_ID, new_pass);
                        Intent i = new Intent(Change_Password_Activity.this, After_Login_Activity.class);
                        startActivity(i);
                        // finish removes this screen, so Back from After_Login_Activity does not
                        // return here.
                        finish();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or lacks message or success, ends here with the
                    // dialog dismissed and no toast.
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Log.d("login_error", error.toString());
                Toast.makeText(getApplicationContext(), "Password Not Changed! Try Again", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("SR_ID", Sr_ID);
                // Current_Password runs when Volley builds the request body, not at the time of
                // the tap.
                params.put("SR_PASS", Current_Password());
                params.put("New_SR_PASS", new_pass);
                return params;
            }
        };
        // Each attempt waits 35 seconds, with Volley's default retry count and backoff.
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(35000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(MyStringRequest);
    }

    /** The password of the SR's latest Login_Table row, which the online login just stored. */
    String Current_Password() {
        // Newest row first by _id, so the password from the latest login wins; an SR with no row
        // sends "".
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT SR_Password FROM Login_Table WHERE SR_ID = ? ORDER BY _id DESC", new String[]{Sr_ID});
        String password = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        return password;
    }
}
