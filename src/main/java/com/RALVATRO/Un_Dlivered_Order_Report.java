package com.RALVATRO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SR's orders of the date in the "Report_date" extra that are not delivered yet: order ID,
 * outlet name and order value per order, and the total value in thousands.
 */
public class Un_Dlivered_Order_Report extends Report_Table_Activity {
    {
        Report_Title = "Undelivered Order Report";
        Report_Url = "http://api.example/moapi/sss/Un_Dlivered_Order_Report.php";
        Header = new String[]{"Order ID", "Outlet Name", "Order Value"};
    }

    @Override
    String[] Row(JSONObject data) throws JSONException {
        Total_Value += data.getDouble("Order_Value");
        return new String[]{data.getString("Order_ID"), data.getString("OutLet_Name"), data.getString("Order_Value")};
    }
}
