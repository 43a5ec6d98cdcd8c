package com.RALVATRO;

/** Delivered quantity and value per item between two dates. */
public class Product_Item_Name_Wise_Delivery_Report extends Product_Class_Name_Wise_Order_Report {
    {
        Report_Title = "Item Wise Delivery Report";
        Report_Url = "http://api.example/moapi/sss/Product_Item_Name_Wise_Delivery_Sum_Report.php";
        Header = new String[]{"Item Name", "Qty", "Value"};
    }
}
