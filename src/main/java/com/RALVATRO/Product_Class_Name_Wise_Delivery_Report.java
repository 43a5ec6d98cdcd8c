package com.RALVATRO;

/** Delivered quantity and value per product class between two dates. */
public class Product_Class_Name_Wise_Delivery_Report extends Product_Class_Name_Wise_Order_Report {
    {
        Report_Title = "Class Wise Delivery Report";
        Report_Url = "http://api.example/moapi/sss/Product_Class_Name_Wise_Delivery_Sum_Report.php";
    }
}
