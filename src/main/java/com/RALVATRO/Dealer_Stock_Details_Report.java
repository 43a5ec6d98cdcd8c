/*
 * Shows a dealer's item stock from the local table and refreshes it from the server. onCreate
 * first lists today's stored rows, then posts the SR and dealer code. A valid answer replaces the
 * stored rows, and the list is rebuilt from the table again. The screen reads only the database,
 * never the answer directly, so a failed request just leaves the earlier rows shown.
 */
package com.RALVATRO;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Item stock of the dealer chosen on After_Login_Activity (preferences D_ID_Send, D_Name_Send). The
 * server's list replaces the dealer's rows in Stock_Store_Table, and the screen shows today's stored rows,
 * so the last list stays readable when the server can't be reached.
 */
public class Dealer_Stock_Details_Report extends AppCompatActivity {
    /**
     * The answer is a JSON array of objects with Item_Code, Item_Name, Item_Category and
     * Item_Stock_Qty, the keys onResponse reads.
     */
    String Ulr_Dealer_Stock = "http://server.example/moapi/sss/DealerWise_Item_Stock_List.php";

    SharedPreferences appData;
    SQLIteDatabase_LocalDB db;
    ListView list_stock;
    String Login_Sr_ID, D_Id, DealerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dealer_stock_details_report);

        appData = PreferenceManager.getDefaultSharedPreferences(this);
        db = new SQLIteDatabase_LocalDB(getApplicationContext());
        Login_Sr_ID = appData.getString("SR_ID", "");
        D_Id = appData.getString("D_ID_Send", "");
        DealerName = appData.getString("D_Name_Send", "");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_dealer_stock);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.dealer_stock_title);
        ((TextView) findViewById(R.id.tv_dealer_stock_dealer)).setText(DealerName + " (" + D_Id + ")");
        list_stock = (ListView) findViewById(R.id.list_dealer_stock);

        // Stored rows are listed before the request, so the screen has content even while the
        // network is slow or down.
        SET_Stock_List();
        Server_Result_Dealer_Stock();
    }

    public void Server_Result_Dealer_Stock() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Ulr_Dealer_Stock, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Rs Dealer_Stock res ", response);
                try {
                    // The answer is parsed before the delete, so a body that is not a JSON array
                    // keeps the stored stock.
                    JSONArray jsonArray = new JSONArray(response);
                    // Old rows are removed by SR and dealer name, the same keys the list is read
                    // back with.
                    db.delete_Store_Stock_Last(Login_Sr_ID, DealerName);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        db.Insert_Into_Stock_Store_Locally(Login_Sr_ID, D_Id, DealerName, jsonObject.getString("Item_Code"),
                                jsonObject.getString("Item_Name"), jsonObject.getString("Item_Category"), jsonObject.getString("Item_Stock_Qty"));
                    }
                    // The list is rebuilt from the table through the same query onCreate uses, not
                    // from the answer itself.
                    SET_Stock_List();
                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("login_error", error.toString());
                // The saved rows are already on screen from onCreate, so the error needs only a
                // notice.
                Toast.makeText(getApplicationContext(), "Stock Not Loaded! Showing Saved Stock", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as form fields in the POST body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("SR_ID", Login_Sr_ID);
                params.put("Dealer_Code", D_Id);
                return params;
            }
        };
        // A 35-second timeout, one retry and backoff multiplier 1, so the retry waits as long as
        // the first try.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(35000, 1, 1f));
        requestQueue.add(stringRequest);
    }

    public void SET_Stock_List() {
        // Only rows stored under today's date, in this pattern, are shown.
        String Date = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        ArrayList<String> shown = new ArrayList<>();
        for (Order_Info_for_Local_DB line : db.get_Store_Stock_Info(Login_Sr_ID, DealerName, Date)) {
            shown.add(line.getP_Name() + " (" + line.getP_Item() + "): " + line.getP_Qty());
        }
        list_stock.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shown));
    }
}
