package com.RALVATRO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SR's non-productive visits of the date in the "Report_date" extra: order ID, outlet ID,
 * outlet name and reason per visit, and the number of visits.
 */
public class NoN_Productive_Order_Report extends Report_Table_Activity {
    {
        Report_Title = "Non Productive Report";
        Report_Url = "http://api.example/moapi/sss/NoN_Productive_Order_Report.php";
        Header = new String[]{"Order ID", "Outlet ID", "Outlet Name", "Reason"};
    }

    @Override
    String[] Row(JSONObject data) throws JSONException {
        return new String[]{data.getString("Order_ID"), data.getString("Outlet_ID"), data.getString("Outlet_Name"), data.getString("Reason")};
    }

    @Override
    String Total(int rows) {
        return rows + " Visit";
    }
}
