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
 * The SR's ordered quantity and value per product class between the "Report_From_date" and
 * "Report_To_date" extras, and the total value in thousands, as Product_Item_Name_Wise_Order_Report
 * shows them per item. The delivery reports are this screen with another title, column and URL.
 */
public class Product_Class_Name_Wise_Order_Report extends AppCompatActivity {

    String Report_Title = "Class Wise Ordered Report";
    String Name_Header = "Class Name";
    String Report_Url = "http://api.example/moapi/sss/Product_Class_Name_Wise_Order_Sum_Report.php";

    SharedPreferences appData;
    private ProgressDialog pDialog;
    TextView tv_d, tv_T_Value;
    public static String Login_Sr_ID_Report, Get_Form_Date_Report, Get_To_Date_Report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_item_name_wise_order_report);

        tv_d = (TextView) findViewById(R.id.tV_date_class);
        tv_T_Value = (TextView) findViewById(R.id.tv_T_Value_order_item);
        appData = PreferenceManager.getDefaultSharedPreferences(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        toolbar.setTitle(Report_Title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Login_Sr_ID_Report = appData.getString("SR_ID", "");
        Get_Form_Date_Report = getIntent().getStringExtra("Report_From_date");
        Get_To_Date_Report = getIntent().getStringExtra("Report_To_date");
        tv_d.setText("Date:-" + Get_Form_Date_Report + " < To > " + Get_To_Date_Report);
        Report_Table_Row.add(this, R.id.header_table, true, Name_Header, "Qty", "Value");
        Server_Result_Report();
    }

    public void Server_Result_Report() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("SR_ID", Login_Sr_ID_Report);
        params.put("From_Date", Get_Form_Date_Report);
        params.put("To_Date", Get_To_Date_Report);

        client.post(Report_Url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                pDialog = new ProgressDialog(Product_Class_Name_Wise_Order_Report.this);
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
            public void onSuccess(String response) {
                Log.d("Rs " + Report_Title + " res ", response);
                try {
                    JSONArray ja = new JSONArray(response);
                    double Total_Price = 0;
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject data = ja.getJSONObject(i);
                        Total_Price += data.getDouble("Total_Price");
                        Report_Table_Row.add(Product_Class_Name_Wise_Order_Report.this, R.id.view_table_Class_Order, false,
                                data.getString("Name"), data.getString("Total_Quantity"), data.getString("Total_Price"));
                    }
                    tv_T_Value.setText("" + (float) (Total_Price / 1000));
                    if (ja.length() == 0) {
                        Toast.makeText(Product_Class_Name_Wise_Order_Report.this, "No Data Found", Toast.LENGTH_LONG).show();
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
}
