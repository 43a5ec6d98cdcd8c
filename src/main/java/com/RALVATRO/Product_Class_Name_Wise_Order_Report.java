package com.RALVATRO;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SR's ordered quantity and value per product class between the "Report_From_date" and
 * "Report_To_date" extras, and the total value in thousands, as Product_Item_Name_Wise_Order_Report
 * shows them per item. The delivery reports are this screen with another title, header and URL.
 */
public class Product_Class_Name_Wise_Order_Report extends Report_Table_Activity {
    {
        Report_Title = "Class Wise Ordered Report";
        Report_Url = "http://api.example/moapi/sss/Product_Class_Name_Wise_Order_Sum_Report.php";
        Header = new String[]{"Class Name", "Qty", "Value"};
    }

    @Override
    void Put_Dates(RequestParams params) {
        String from = getIntent().getStringExtra("Report_From_date"), to = getIntent().getStringExtra("Report_To_date");
        tv_d.setText("Date:-" + from + " < To > " + to);
        params.put("From_Date", from);
        params.put("To_Date", to);
    }

    @Override
    String[] Row(JSONObject data) throws JSONException {
        Total_Value += data.getDouble("Total_Price");
        return new String[]{data.getString("Name"), data.getString("Total_Quantity"), data.getString("Total_Price")};
    }
}
