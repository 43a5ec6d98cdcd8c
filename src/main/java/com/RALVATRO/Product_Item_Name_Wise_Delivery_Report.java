package com.RALVATRO;

/** Delivered quantity and value per item between two dates. */
public class Product_Item_Name_Wise_Delivery_Report extends Product_Class_Name_Wise_Order_Report {
    {
        Report_Title = "Item Wise Delivery Report";
        Name_Header = "Item Name";
        Report_Url = "http://api.example/moapi/sss/Product_Item_Name_Wise_Delivery_Sum_Report.php";
    }
}
