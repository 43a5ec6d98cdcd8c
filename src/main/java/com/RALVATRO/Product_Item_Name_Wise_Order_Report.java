/*
 * Shows an item-wise order summary for a date range. onCreate reads the SR_ID preference and the
 * Report_From_date and Report_To_date intent extras into static fields, posts them to a PHP
 * endpoint, and builds the column header. The asynchronous handler parses a JSON array. For each
 * element it copies name, quantity and price into shared static fields, then calls tableCreate,
 * which reads those same fields to append one row. Each element's values must therefore be turned
 * into a row before the next element overwrites them. The prices are summed into Total_Groce_Price
 * and the sum is shown divided by 1000.
 */
package com.RALVATRO;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class Product_Item_Name_Wise_Order_Report extends AppCompatActivity {

    /**
     * Assigned on every tableCreate call and stays null until the first row is built, which is why
     * the parse-error path checks it before clearing rows.
     */
    TableLayout table;

    /**
     * Public static, so these values outlive this activity instance and any class can read them.
     * The ID and the two dates are set in onCreate before the request reads them as parameters.
     */
    public static String  Total_Item_Price_Item,Get_To_Date_Ordered_Report,Get_Form_Date_Ordered_Report,Login_Sr_ID_Item_Ordered_Report;
    TextView tv_d,tv_T_Value_item;
    SharedPreferences appData;

    /**
     * Running sum of the Total_Order_Item_Price values. It is reset to 0 at the start of each
     * parse so that a second response does not add onto the first.
     */
    public static double Total_Groce_Price;

    private ProgressDialog pDialog;

    String Product_Item_Name_Wise_Order_Report_Url="https://api.example/moapi/sss/Product_Item_Name_Wise_Order_Sum_Report.php";
    /**
     * Scratch values for the JSON element being processed. tableCreate reads them, so they only
     * ever describe the row most recently appended.
     */
    public static String Product_Item_Name,Item_Qty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_item_name_wise_order_report);

        tv_d=(TextView)findViewById(R.id.tV_date_class);
        tv_T_Value_item=(TextView)findViewById(R.id.tv_T_Value_order_item);

        // SR_ID is read from the default preferences file, so it must have been stored there by
        // other code.
        appData = PreferenceManager.getDefaultSharedPreferences(Product_Item_Name_Wise_Order_Report.this);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        toolbar.setTitle("Item Wise Ordered Report");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // If the activity was started without extras, getExtras() returns null and the chained
        // getString throws. The catch then skips both the request and the header.
        try {
            // Falls back to an empty string when no SR_ID was ever stored, and the request is
            // still sent.
            Login_Sr_ID_Item_Ordered_Report = appData.getString("SR_ID", "");
            Get_Form_Date_Ordered_Report = getIntent().getExtras().getString("Report_From_date");
            Get_To_Date_Ordered_Report = getIntent().getExtras().getString("Report_To_date");
            tv_d.setText("Date:-"+Get_Form_Date_Ordered_Report+" < To > "+Get_To_Date_Ordered_Report);
            // The post only queues the request and its callbacks come back later. The header goes
            // into its own header_table layout, so it lands above the data whatever order the two
            // run in.
            Server_Result_Product_Class_Name_Wise_Order_Report();
            tableheader();
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Sends SR_ID, From_Date and To_Date as form parameters to the report URL. The handler shows a
     * progress dialog while the request runs and fills the table on success.
     */
    public void Server_Result_Product_Class_Name_Wise_Order_Report()
    {

        AsyncHttpClient client= new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("SR_ID",Login_Sr_ID_Item_Ordered_Report);
        params.put("From_Date",Get_Form_Date_Ordered_Report);
        params.put("To_Date",Get_To_Date_Ordered_Report);

        client.post(Product_Item_Name_Wise_Order_Report_Url,params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {

                // Created in onStart and dismissed in onFinish, which the library calls after
                // either success or failure, so the dialog does not stay up.
                pDialog= new ProgressDialog(Product_Item_Name_Wise_Order_Report.this);
                pDialog.setMessage("Sending Request..");
                pDialog.setIndeterminate(false);
                // Cancelling only hides the dialog. No cancel listener is set, so the request
                // keeps running and can still add rows.
                pDialog.setCancelable(true);
                pDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                pDialog.dismiss();
            }


            // Expects a JSON array of objects, each with Product_Item_Name,
            // Total_Order_Item_Quantity and Total_Order_Item_Price. A body that is not an array,
            // or an element missing a key, raises JSONException.
            @Override
            public void onSuccess(String response) {
                // called when response HTTP status is "200 OK"
                Log.d("Rs service_ReloadSqlDB res ",response);

                try {

                    JSONArray ja = new JSONArray(response);
                    Total_Groce_Price=0;

                    // An empty array shows the toast and leaves the total label unchanged.
                    if(ja.length()>0) {
                        for (int i = 0; i < ja.length(); i++) {

                            JSONObject data = ja.getJSONObject(i);

                            Product_Item_Name= data.getString("Product_Item_Name");

                            Item_Qty= data.getString("Total_Order_Item_Quantity");

                            Total_Item_Price_Item= data.getString("Total_Order_Item_Price");

                            // Worked example: prices "1200.50" and "800" leave Total_Groce_Price
                            // at 2000.5 after the loop.
                            double Total_ItmPrice=Double.parseDouble(Total_Item_Price_Item);
                            Total_Groce_Price+=Total_ItmPrice;

                            // Called only after all three static fields hold this element's
                            // values, so each row matches its own element and rows appear in
                            // response order.
                            tableCreate();

                        }

                        // The cast applies to Total_Groce_Price before the division, so this is
                        // float division. A total of 12500 shows as 12.5, and 2000.5 shows as
                        // 2.0005.
                        float Tot_V= (float) Total_Groce_Price/1000;
                        tv_T_Value_item.setText(""+Tot_V);

                    }
                    else{
                        Toast.makeText(Product_Item_Name_Wise_Order_Report.this, "No Data Found", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                    // Rows built before the bad one would show without their total: none are kept.
                    if (table != null) table.removeAllViews();
                    // The same message is used for network failure, so the user cannot tell the
                    // two cases apart.
                    Toast.makeText(Product_Item_Name_Wise_Order_Report.this, "Report Load Fail!", Toast.LENGTH_LONG).show();
                }

            }

            // Runs when the request fails. Rows and the total label are left as they were.
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

                Log.d(" RS onFailure ",error.toString());
                Toast.makeText(Product_Item_Name_Wise_Order_Report.this, "Report Load Fail!", Toast.LENGTH_LONG).show();

            }

        });

    }


    /**
     * Builds a single header row with three columns of equal weight 0.2. All three columns share
     * one GradientDrawable for the background and border.
     */
    private void tableheader() {

        TableLayout hed_View = (TableLayout) findViewById(R.id.header_table);
        TableRow tr = new TableRow(this);

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#088A4B")); // Changes this drawbale to use a single color instead of a gradient
        gd.setCornerRadius(1);
        gd.setStroke(1, Color.parseColor("#9900FF"));

        TextView PRODUCT_NAME_Th = new TextView(this);
        PRODUCT_NAME_Th.setText("Item Name");
        PRODUCT_NAME_Th.setTextColor(Color.parseColor("#FFC104"));
        PRODUCT_NAME_Th.setGravity(Gravity.CENTER);
        // A width of 0 combined with a weight makes the TableRow split its width among the columns
        // by weight instead of by content size.
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, MATCH_PARENT);
        params.weight = 0.2f;

        PRODUCT_NAME_Th.setLayoutParams(params);
        PRODUCT_NAME_Th.setBackground(gd);


        TextView Qty_Th = new TextView(this);
        Qty_Th.setText("Item Qty");
        Qty_Th.setTextColor(Color.parseColor("#FFC104"));
        Qty_Th.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params1 = new TableRow.LayoutParams(0, MATCH_PARENT);
        params1.weight = 0.2f;

        Qty_Th.setLayoutParams(params1);
        Qty_Th.setBackground(gd);


        TextView Value_Th = new TextView(this);
        Value_Th.setText("Item Value");
        Value_Th.setTextColor(Color.parseColor("#FFC104"));
        Value_Th.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, MATCH_PARENT);
        params2.weight = 0.2f;

        Value_Th.setLayoutParams(params2);
        Value_Th.setBackground(gd);

        tr.addView(PRODUCT_NAME_Th);
        tr.addView(Qty_Th);
        tr.addView(Value_Th);

        hed_View.addView(tr);
    }





    /**
     * Appends one data row built from the current static field values. The table is looked up
     * again on every call and stored in the field.
     */
    private void tableCreate() {

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#ffffff")); // Changes this drawbale to use a single color instead of a gradient
        gd.setCornerRadius(5);
        gd.setStroke(1, Color.parseColor("#9900FF"));


        // find your table

        table = (TableLayout)findViewById(R.id.view_table_Class_Order);

        // create a new TableRow
        TableRow row = new TableRow(this);
        // Create a new TextView
        TextView productName = new TextView(this);
        productName.setTextColor(Color.BLACK);
        productName.setGravity(Gravity.CENTER);
        TableRow.LayoutParams rowParams = new TableRow.LayoutParams(0, MATCH_PARENT);
        productName.setLayoutParams(rowParams);
        // The weight still takes effect even though it is set after setLayoutParams, because the
        // view holds this same params object and reads it at layout time.
        rowParams.weight = 0.3f;

        TextView Qty = new TextView(this);
        Qty.setTextColor(Color.BLACK);
        Qty.setGravity(Gravity.CENTER);
        TableRow.LayoutParams rowParams1 = new TableRow.LayoutParams(0, MATCH_PARENT);
        Qty.setLayoutParams(rowParams1);
        rowParams1.weight = 0.3f;

        // Create a new TextView
        TextView Value = new TextView(this);
        Value.setInputType(InputType.TYPE_CLASS_NUMBER);
        Value.setTextColor(Color.BLACK);
        Value.setGravity(Gravity.CENTER);
        TableRow.LayoutParams rowParams2 = new TableRow.LayoutParams(0, MATCH_PARENT);
        Value.setLayoutParams(rowParams2);
        rowParams2.weight = 0.3f;


        productName.setBackground(gd);
        Qty.setBackground(gd);
        Value.setBackground(gd);

        // Cells show the raw strings from the response. Value is the unscaled item price, unlike
        // the total label, which is divided by 1000.
        productName.setText(""+Product_Item_Name);
        Qty.setText(""+Item_Qty);
        Value.setText(""+Total_Item_Price_Item);

        row.addView(productName);
        row.addView(Qty);
        row.addView(Value);

        table.addView(row);



    }

}
