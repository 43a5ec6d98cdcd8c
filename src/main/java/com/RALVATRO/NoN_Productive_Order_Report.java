package com.RALVATRO;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SR's non-productive visits of the date in the "Report_date" extra: order ID, outlet ID,
 * outlet name and reason per visit, and the number of visits.
 */
public class NoN_Productive_Order_Report extends AppCompatActivity {

    String NoN_Productive_Order_Report_Url = "http://api.example/moapi/sss/NoN_Productive_Order_Report.php";

    SharedPreferences appData;
    private ProgressDialog pDialog;
    TextView tv_d, tv_Total;
    public static String Login_Sr_ID_NoN_Report, Get_Date_NoN_Report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_item_name_wise_order_report);

        tv_d = (TextView) findViewById(R.id.tV_date_class);
        tv_Total = (TextView) findViewById(R.id.tv_T_Value_order_item);
        appData = PreferenceManager.getDefaultSharedPreferences(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        toolbar.setTitle("Non Productive Report");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Login_Sr_ID_NoN_Report = appData.getString("SR_ID", "");
        Get_Date_NoN_Report = getIntent().getStringExtra("Report_date");
        tv_d.setText("Date:-" + Get_Date_NoN_Report);
        Report_Table_Row.add(this, R.id.header_table, true, "Order ID", "Outlet ID", "Outlet Name", "Reason");
        Server_Result_NoN_Productive_Order_Report();
    }

    public void Server_Result_NoN_Productive_Order_Report() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("SR_ID", Login_Sr_ID_NoN_Report);
        params.put("S_Date", Get_Date_NoN_Report);

        client.post(NoN_Productive_Order_Report_Url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                pDialog = new ProgressDialog(NoN_Productive_Order_Report.this);
                pDialog.setMessage("Sending Request..");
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
                Log.d("Rs NoN_Productive_Order_Report res ", res);
                try {
                    JSONArray jsonArray = new JSONArray(res);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        Report_Table_Row.add(NoN_Productive_Order_Report.this, R.id.view_table_Class_Order, false,
                                jsonObj.getString("Order_ID"), jsonObj.getString("Outlet_ID"),
                                jsonObj.getString("Outlet_Name"), jsonObj.getString("Reason"));
                    }
                    tv_Total.setText(jsonArray.length() + " Visit");
                    if (jsonArray.length() == 0) {
                        Toast.makeText(NoN_Productive_Order_Report.this, "No Data Found", Toast.LENGTH_LONG).show();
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
}
