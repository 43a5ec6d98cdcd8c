package com.RALVATRO;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A report screen: posts the SR's ID and dates to Report_Url and shows the JSON rows it answers
 * in a table under Header, with the total below. Each report sets its title, URL and header in an
 * instance initializer and gives the cells of a row; the date is the "Report_date" extra unless
 * the report reads others.
 */
public abstract class Report_Table_Activity extends AppCompatActivity {

    String Report_Title, Report_Url;
    String[] Header;

    SharedPreferences appData;
    private ProgressDialog pDialog;
    TextView tv_d, tv_Total;
    double Total_Value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_item_name_wise_order_report);

        tv_d = (TextView) findViewById(R.id.tV_date_class);
        tv_Total = (TextView) findViewById(R.id.tv_T_Value_order_item);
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

        RequestParams params = new RequestParams();
        params.put("SR_ID", appData.getString("SR_ID", ""));
        Put_Dates(params);
        Report_Table_Row.add(this, R.id.header_table, true, Header);
        Server_Result_Report(params);
    }

    /** Shows the "Report_date" extra and sends it as S_Date. */
    void Put_Dates(RequestParams params) {
        String date = getIntent().getStringExtra("Report_date");
        tv_d.setText("Date:-" + date);
        params.put("S_Date", date);
    }

    /** The cells of one answered row; a report with a value total adds the row's value to Total_Value. */
    abstract String[] Row(JSONObject data) throws JSONException;

    /** The total under the table: Total_Value in thousands. */
    String Total(int rows) {
        return "" + (float) (Total_Value / 1000);
    }

    public void Server_Result_Report(RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(Report_Url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                pDialog = new ProgressDialog(Report_Table_Activity.this);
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
                Log.d("Rs " + Report_Title + " res ", res);
                try {
                    JSONArray jsonArray = new JSONArray(res);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Report_Table_Row.add(Report_Table_Activity.this, R.id.view_table_Class_Order, false, Row(jsonArray.getJSONObject(i)));
                    }
                    tv_Total.setText(Total(jsonArray.length()));
                    if (jsonArray.length() == 0) {
                        Toast.makeText(Report_Table_Activity.this, "No Data Found", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                    // Rows built before the bad one would show without their total: none are kept.
                    ((TableLayout) findViewById(R.id.view_table_Class_Order)).removeAllViews();
                    Toast.makeText(Report_Table_Activity.this, "Report Load Fail!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                Log.d(" RS onFailure ", e.toString());
                Toast.makeText(Report_Table_Activity.this, "Report Load Fail!", Toast.LENGTH_LONG).show();
            }
        });
    }
}
