/*
 * Stores order, outlet, route, dealer, product, attendance and note data in one local SQLite
 * database. The helper creates 33 tables at version 8, and any version change drops every one of
 * them and runs the creation again, so an upgrade starts from empty tables. The rest of the class
 * is a set of insert, lookup, update and delete methods. Each method gets the helper's database
 * itself and binds its values as text through args. Many inserts first query for a matching row
 * and skip the write when one exists. Readers copy cursor rows into strings, string lists, or
 * Order_Info_for_Local_DB and Order_Info_for_Local_DB1 holders.
 */
package com.RALVATRO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * As a SQLiteOpenHelper subclass, the framework calls onCreate the first time the RFL_SSS file is
 * opened without tables, and calls onUpgrade when the stored version is lower than
 * DATABASE_VERSION. Every public method below works on the database object that
 * getWritableDatabase and getReadableDatabase hand out. Once that object is open, both calls
 * return the same cached instance.
 */
public class SQLIteDatabase_LocalDB extends SQLiteOpenHelper {
    /**
     * File name handed to SQLiteOpenHelper. Changing it makes the helper open a different, empty
     * file rather than rename the existing one, so all earlier rows stay behind in the old file.
     */
    public static final String DATABASE_NAME = "RFL_SSS";
    /**
     * Raising this number makes the helper call onUpgrade on the next open. onUpgrade drops and
     * recreates every table, so each stored row is lost, including offline orders, login rows and
     * notes.
     */
    public static final int DATABASE_VERSION = 8;

    /**
     * Table-name constants used by the query, insert and delete helpers. Each must match the name
     * inside its CREATE string, because SQLite resolves table names only when a statement runs; a
     * mismatch fails at that call, not at compile time.
     */
    public static final String TABLE_NAME_Login_Table = "Login_Table";
    /**
     * Holds one row per outlet per day for visits without an order.
     * Insert_OffLine_Non_Productive_Order_Locally refuses a second row for the same outlet and
     * day, and the delete and reader methods address rows by SR, outlet and that day text.
     */
    public static final String TABLE_NAME_OffLine_Non_Productive_Order_Table = "OffLine_Non_Productive_Order_Table";
    public static final String TABLE_NAME_SR_Info_Table = "SR_Info_Table";
    public static final String TABLE_NAME_Non_Productive_Reason_Table = "Non_Productive_Reason_Table";
    public static final String TABLE_NAME_Retailer_Sales_Order_Table = "Retailer_Sales_Order_Table";
    public static final String TABLE_NAME_Damage_Order_Table = "Damage_Order_Table";
    public static final String TABLE_NAME_GroupWiseRoute = "GroupWiseRoute";
    public static final String TABLE_NAME_Order_Table = "Order_Table";
    public static final String TABLE_NAME_Last_Three_Order_Table = "Last_Three_Order_Table";
    public static final String TABLE_NAME_Retailer_Order_Confirm_Table = "Retailer_Order_Confirm_Table";
    public static final String TABLE_NAME_Delivery_Order_Table = "Delivery_Order_Table";
    public static final String TABLE_NAME_Stock_Store_Table = "Stock_Store_Table";
    public static final String TABLE_NAME_Product_Info_Table = "Product_Info_Table";
    public static final String TABLE_NAME_RouteWise_Outlet_Table = "RouteWise_Outlet_Table";
    public static final String TABLE_NAME_Group_Master_Table = "Group_Master_Table";
    public static final String TABLE_NAME_Distribution_Info_Table = "Distribution_Info_Table";
    /**
     * Order lines captured offline. Rows are read back by SR, outlet name and day, and
     * Update_order_ID gives every line of one outlet-day a shared Order_ID.
     * delete_Order_Last_Upload removes lines one at a time by product and Order_time.
     */
    public static final String TABLE_NAME_OffLine_Order_Table = "OffLine_Order_Table";
    public static final String TABLE_NAME_Direct_Sales_Order_Table = "Direct_Sales_Order_Table";
    String CREATE_ImageEntry_TABLE= "CREATE TABLE tbl_image(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "image_name TEXT," +
            "folder_name TEXT," +
            "image_path TEXT,"+
            "is_synced INTEGER"+
            " )";
    /**
     * SKU image lookup table. get_Load_Item_ImageName searches sku_id with a substring pattern and
     * returns sku_image from the first matching row.
     */
    String CREATE_SKU_TABLE= "CREATE TABLE tbld_sku(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "column_id TEXT," +
            "token TEXT," +
            "sku_id TEXT," +
            "sku_image TEXT"+
            " )";
    /**
     * Version rows. Get_APP_Version returns Version_Name from whichever row the query yields
     * first, with no ORDER BY, so extra rows make the result depend on SQLite's scan order.
     */
    String CREATE_App_Version_Info_TABLE = "CREATE TABLE App_Version_Info(id INTEGER PRIMARY KEY AUTOINCREMENT,column_id TEXT,token TEXT,Version_Name TEXT,Version_Code TEXT)";

    /**
     * Attendance statuses with status_code stored as TEXT. GetAttendance_status filters with
     * numeric lists such as IN(1,6). These still match stored text like '1', because SQLite
     * applies the column's TEXT affinity to the unaffiliated numbers on the right of IN before
     * comparing.
     */
    String CREATE_Attendance_status_Info_TABLE = "CREATE TABLE Attendance_status_Info(id INTEGER PRIMARY KEY AUTOINCREMENT,column_id TEXT,token TEXT,status_code TEXT,status TEXT)";
    /**
     * Rows carrying both a reason and an Others_Note_Type. Get_Others_Note_Type reads only the
     * second column; the reason readers further down use Non_Productive_Reason_Table instead.
     */
    String CREATE_Non_Productive_Reason_TABLE = "CREATE TABLE Non_Productive_Reason_New(id INTEGER PRIMARY KEY AUTOINCREMENT,column_id TEXT,token TEXT,Reason TEXT,Others_Note_Type TEXT)";
    /**
     * Subject and work-type lists for notes. Get_Note_SubjectList skips rows whose subject_list is
     * empty text or NULL, since NULL != '' is not true in SQL. Get_Note_Work_Type returns
     * work_type for every row without filtering.
     */
    String CREATE_note_book_info_TABLE = "CREATE TABLE Note_book_info_New(id INTEGER PRIMARY KEY AUTOINCREMENT,column_id TEXT,token TEXT,subject_list TEXT,work_type TEXT)";

    /**
     * Queue of attendance image names. Insert_Attendance_Image_Sync adds rows with is_synced set
     * to 0, and Im_unique_id ties an image to its attendance entry.
     */
    String CREATE_TABLE_Attendance_Image_Sync = "CREATE TABLE tbld_Attendance_Image_Sync(" +
            "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
            "Im_unique_id TEXT," +
            "Im_Name TEXT," +
            "is_synced INTEGER" +
            ")";
    /**
     * Queue of note image names, filled by Insert_Note_Image_Sync with is_synced 0. Im_unique_id
     * links an image to the note_book row that carries the same value.
     */
    String CREATE_TABLE_Note_Image_Sync = "CREATE TABLE tbld_Note_Image_Sync(" +
            "Id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "Im_unique_id TEXT," +
            "is_synced INTEGER," +
            "Im_Name TEXT" +
            ")";

    /**
     * Notes with reminder and notification settings. Every column except ID and is_synced is TEXT,
     * so callers pass dates, times and check flags as strings. Insert_Special_Note_Locally stores
     * them unchanged, with is_synced 0.
     */
    String CREATE_TABLE_Special_Note_Table = "CREATE TABLE note_book(" +
            "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
            "SR_ID TEXT," +
            "OutLet_ID TEXT," +
            "OutLet_Name TEXT," +
            "Other_Type TEXT," +
            "Note_Subject TEXT," +
            "Note TEXT," +
            "Im_unique_id TEXT," +
            "Reminder_Date TEXT," +
            "Task_TimeDate TEXT," +
            "Reminder_CHK TEXT," +
            "Reminder_Time TEXT," +
            "Notification_CHK TEXT," +
            "Notification_Number TEXT," +
            "Group_ID TEXT," +
            "Base_Name TEXT," +
            "User_Location TEXT," +
            "subject_list TEXT," +
            "work_type TEXT," +
            "is_synced INTEGER" +
            ")";

    /**
     * Attendance records. Insert_Attendance_Data_Table fills every column from its parameters, so
     * Order_Date, Date_Time, From_Date and To_Date hold whatever text the caller formats.
     */
    String CREATE_TABLE_Offline_Attendance_Data_Table = "CREATE TABLE Attendance_Data_Table(" +
            "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
            "Group_Id TEXT," +
            "SR_ID TEXT," +
            "Current_Month TEXT," +
            "Outlet_ID TEXT," +
            "Outlet_Name TEXT," +
            "OutLet_Picture TEXT," +
            "Location TEXT," +
            "Status TEXT," +
            "Route_ID TEXT," +
            "Order_Date TEXT," +
            "Date_Time TEXT," +
            "From_Date TEXT," +
            "To_Date TEXT," +
            "Lv_IOM_Remarks TEXT," +
            "is_synced INTEGER" +
            ")";
    /**
     * Date and Order_time default to CURRENT_TIMESTAMP, which SQLite writes as UTC text
     * 'YYYY-MM-DD HH:MM:SS'. The insert method supplies both explicitly, however, so Date holds
     * the local unpadded yyyy-M-d day text that the lookups compare against.
     */
    public static final String CREATE_TABLE_OffLine_Non_Productive_Order_Table = "CREATE TABLE OffLine_Non_Productive_Order_Table (" +
            "ID INTEGER PRIMARY KEY autoincrement, " +
            "SR_ID TEXT not null , " +
            "D_ID TEXT not null , " +
            "D_Name TEXT not null , " +
            "Outlet_ID TEXT not null , " +
            "Outlet_Name TEXT not null ," +
            "OutLet_Mobile_Number TEXT not null ," +
            "P_Name TEXT not null , " +
            "P_Item TEXT not null ," +
            "Route_ID TEXT not null ," +
            "Outlet_Location TEXT not null , " +
            "Date DATETIME DEFAULT CURRENT_TIMESTAMP , " +
            "Order_time DATETIME DEFAULT CURRENT_TIMESTAMP" +
            ");";

    /**
     * Login rows. App_Version_Code and SR_Access default to 0 when an insert leaves them out, as
     * Sync_InsertLoginInfo does for App_Version_Code. A value put as text such as '1' is stored as
     * integer 1 under INTEGER affinity, and getString reads it back as '1'.
     */
    public static final String CREATE_TABLE_Login = "CREATE TABLE Login_Table (_id INTEGER PRIMARY KEY autoincrement, SR_ID TEXT not null , SR_Password TEXT not null , App_Version_Code INTEGER DEFAULT 0 ,SR_Access INTEGER DEFAULT 0);";

    /**
     * Reason list whose key column is named _id, matching the ID constant below.
     * Insert_Productive_Reason_Info_Locally keeps reasons unique through a LIKE check before each
     * insert.
     */
    public static final String CREATE_TABLE_Non_Productive_Reason_Table = "CREATE TABLE Non_Productive_Reason_Table (_id INTEGER PRIMARY KEY autoincrement, Reason TEXT not null);";
    /**
     * Retailer sales lines without an SR column, so rows are addressed by outlet and product. Date
     * is required text, filled with yyyy-MM-dd by Insert_Retailer_Sales_Order_Info_IN_Locally.
     */
    public static final String CREATE_TABLE_Retailer_Sales_Order_Table = "CREATE TABLE Retailer_Sales_Order_Table (" +
            "ID INTEGER PRIMARY KEY autoincrement, " +
            "Outlet_ID TEXT not null , " +
            "P_ID TEXT not null , " +
            "P_Name TEXT not null , " +
            "P_Item TEXT not null , " +
            "P_Qty TEXT not null , " +
            "P_T_Price TEXT not null, " +
            "Date TEXT not null);";
    /**
     * Damage lines per SR and outlet. Every column is NOT NULL, so a null argument makes
     * SQLiteDatabase.insert hit a constraint error; insert reports that by returning -1 rather
     * than throwing.
     */
    public static final String CREATE_TABLE_Damage_Order_Table = "CREATE TABLE Damage_Order_Table (" +
            "ID INTEGER PRIMARY KEY autoincrement, " +
            "SR_ID TEXT not null , " +
            "Outlet_ID TEXT not null , " +
            "P_ID TEXT not null , " +
            "P_Class TEXT not null , " +
            "P_Name TEXT not null , " +
            "P_Qty TEXT not null , " +
            "P_T_Price TEXT not null , " +
            "Damage_Note TEXT not null , " +
            "Damage_Type TEXT not null , " +
            "Date TEXT not null);";
    /**
     * Damage delivery rows. Insert_Damage_Delivery keeps one row per SR and item code, ignoring
     * outlet, so the same item for a second outlet under the same SR is not added.
     */
    public static final String CREATE_TABLE_Damage_Delivery_Data_Table = "CREATE TABLE Damage_Delivery_Data_Table (" +
            "ID INTEGER PRIMARY KEY autoincrement, " +
            "SR_ID TEXT not null , " +
            "Outlet_Name TEXT not null , " +
            "Item_Code TEXT not null , " +
            "Item_Name TEXT not null , " +
            "Delivery_Qty TEXT not null , " +
            "Due_Amount TEXT not null);";
    /**
     * Route plan linking SR, group, route, day and base. The day-based readers below select
     * Route_ID here and then look up outlets on those routes in RouteWise_Outlet_Table.
     */
    public static final String CREATE_TABLE_GroupWiseRoute = "CREATE TABLE GroupWiseRoute (" +
            "ID INTEGER PRIMARY KEY autoincrement, " +
            "SR_ID TEXT not null , " +
            "Group_ID TEXT not null , " +
            "Route_ID TEXT not null , " +
            "Route_Name TEXT not null , " +
            "Day TEXT not null , " +
            "Base TEXT not null" +
            ");";
    /**
     * Order lines read by SR, outlet name and day. Quantities, discounts and prices are all TEXT,
     * so any arithmetic on them happens in the callers after parsing.
     */
    public static final String CREATE_TABLE_Order_Table = "CREATE TABLE Order_Table (" +
            "ID INTEGER PRIMARY KEY autoincrement, " +
            "SR_ID TEXT not null , " +
            "D_ID TEXT not null , " +
            "D_Name TEXT not null , " +
            "Outlet_ID TEXT not null , " +
            "Outlet_Name TEXT not null , " +
            "P_ID TEXT not null , " +
            "P_Name TEXT not null , " +
            "P_Item TEXT not null , " +
            "P_Qty TEXT not null , " +
            "P_Discount TEXT not null , " +
            "P_T_Price TEXT not null , " +
            "Route_ID TEXT not null , " +
            "Date DATETIME DEFAULT CURRENT_TIMESTAMP" +
            ");";
    /**
     * Earlier order lines per outlet. Insert_Last_Three_Order_Table_Locally keeps one row per
     * product and outlet, and Update_Last_Order_Table rewrites that row in place.
     */
    public static final String CREATE_TABLE_Last_Three_Order_Table = "CREATE TABLE Last_Three_Order_Table (" +
            "ID INTEGER PRIMARY KEY autoincrement, " +
            "Outlet_ID TEXT not null , " +
            "P_ID TEXT not null , " +
            "P_Category_Name TEXT not null , " +
            "P_Item_Name TEXT not null , " +
            "P_Qty TEXT not null , " +
            "P_Discount TEXT not null , " +
            "P_TP TEXT not null, " +
            "Date TEXT not null" +
            ");";

    /**
     * Confirmed retailer order lines. Order_Date receives the caller's timestamp text, while Date
     * receives the local yyyy-MM-dd day used by the readers.
     */
    public static final String CREATE_TABLE_Retailer_Order_Confirm_Table = "CREATE TABLE Retailer_Order_Confirm_Table (" +
            "ID INTEGER PRIMARY KEY autoincrement, " +
            "SR_ID TEXT not null , " +
            "Order_ID TEXT not null , " +
            "Outlet_ID TEXT not null ," +
            "P_ID TEXT not null , " +
            "P_Name TEXT not null , " +
            "P_Item TEXT not null , " +
            "P_Qty TEXT not null , " +
            "P_Discount TEXT not null , " +
            "P_T_Price TEXT not null , " +
            "Route_ID TEXT not null , " +
            "Order_Date DATETIME DEFAULT CURRENT_TIMESTAMP," +
            "Date DATETIME DEFAULT CURRENT_TIMESTAMP" +
            ");";
    /**
     * Delivery lines, kept to one per product and outlet by the insert check. Besides quantity and
     * discount, each line keeps Item_Stock_B_Qty and Rate, which the delivery readers return.
     */
    public static final String CREATE_TABLE_Delivery_Order_Table = "CREATE TABLE Delivery_Order_Table (" +
            "ID INTEGER PRIMARY KEY autoincrement, " +
            "SR_ID TEXT not null ," +
            "Outlet_ID TEXT not null , " +
            "P_ID TEXT not null , " +
            "P_Category_Name TEXT not null , " +
            "P_Item_Name TEXT not null , " +
            "Item_Stock_B_Qty TEXT not null , " +
            " P_Qty TEXT not null , " +
            "Rate TEXT not null , " +
            "P_Discount TEXT not null , " +
            "P_TP TEXT not null, " +
            "Date TEXT not null" +
            ");";
    /**
     * Stock lines per SR and dealer name. Date defaults to CURRENT_TIMESTAMP, but
     * Insert_Into_Stock_Store_Locally always writes the local yyyy-MM-dd day.
     */
    public static final String CREATE_TABLE_Stock_Store_Table = "CREATE TABLE Stock_Store_Table (" +
            "ID INTEGER PRIMARY KEY autoincrement, " +
            "SR_ID TEXT not null , " +
            "D_ID TEXT not null , " +
            "D_Name TEXT not null, " +
            "P_ID TEXT not null , " +
            "P_Name TEXT not null , " +
            "P_Item TEXT not null , " +
            "P_Qty TEXT not null , " +
            "Date DATETIME DEFAULT CURRENT_TIMESTAMP" +
            ");";
    /**
     * Product catalogue. Item_Image is a NOT NULL blob, so passing a null byte array makes the
     * insert fail and return -1 from SQLiteDatabase.insert.
     */
    public static final String CREATE_TABLE_Product_Info_Table = "CREATE TABLE Product_Info_Table (" +
            "ID INTEGER PRIMARY KEY autoincrement, " +
            "Item_Code TEXT not null , " +
            "Item_Category TEXT not null , " +
            "Item_Name TEXT not null ," +
            "Item_Price TEXT not null," +
            "Item_ThickNes TEXT not null," +
            "Item_Color TEXT not null , " +
            "Item_Image blob not null)";
    /**
     * Outlets per route, keyed in practice by Outlet_ID and Outlet_Name through the insert check.
     * Mobile_No is read by Get_OutLet_MobileNumber.
     */
    public static final String CREATE_TABLE_RouteWise_Outlet_Table = "CREATE TABLE RouteWise_Outlet_Table (" +
            "ID INTEGER PRIMARY KEY autoincrement, " +
            "Route_ID TEXT not null , " +
            "Outlet_ID TEXT not null , " +
            "Outlet_Name TEXT not null , " +
            "PO_Name TEXT not null , " +
            "Mobile_No TEXT not null )";
    /**
     * Group IDs with names. Insert_Group_Master_Table_Info_Locally skips a pair already present,
     * so a renamed group is added as a new row.
     */
    public static final String CREATE_TABLE_Group_Master_Table = "CREATE TABLE Group_Master_Table (" +
            "ID INTEGER PRIMARY KEY autoincrement,  " +
            "Group_ID TEXT not null , " +
            "Group_Name TEXT not null )";
    /**
     * Dealer records per base. GetBaseWise_Dealer, GetBaseWise_Dealer_Mobile and
     * GetBaseWise_Dealer_ID each read one column of these rows for a base name.
     */
    public static final String CREATE_TABLE_Distribution_Info_Table = "CREATE TABLE Distribution_Info_Table (" +
            "ID INTEGER PRIMARY KEY autoincrement, " +
            "Dealer_ID TEXT not null , " +
            "Dealer_Name TEXT not null , " +
            "Base_Name TEXT not null , " +
            "Group_ID TEXT not null , " +
            "Address TEXT not null , " +
            "Mobile_No TEXT not null);";
    /**
     * Order_ID keeps the column default until Update_order_ID overwrites it for the whole
     * outlet-day. Payment_Type is set to Cash on insert and replaced by that same update.
     * Delivery_Date starts equal to the order day.
     */
    public static final String CREATE_TABLE_OffLine_Order_Table = "CREATE TABLE OffLine_Order_Table (" +
            "ID INTEGER PRIMARY KEY autoincrement , " +
            "Order_ID TEXT not null DEFAULT 11 , " +
            "SR_ID TEXT not null , " +
            "D_ID TEXT not null , " +
            "D_Name TEXT not null , " +
            "Outlet_ID TEXT not null , " +
            "Outlet_Name TEXT not null , " +
            "P_ID TEXT not null , " +
            "P_Name TEXT not null , " +
            "P_Item TEXT not null , " +
            "P_Qty TEXT not null , " +
            "Payment_Type TEXT not null , " +
            "P_Discount TEXT not null , " +
            "P_T_Price TEXT not null , " +
            "Route_ID TEXT not null ," +
            "Outlet_Location TEXT not null , " +
            "OutLet_Mobile_Number TEXT not null , " +
            "Date DATETIME DEFAULT CURRENT_TIMESTAMP , " +
            "Delivery_Date DATETIME DEFAULT CURRENT_TIMESTAMP , " +
            "Order_time DATETIME DEFAULT CURRENT_TIMESTAMP" +
            ");";
    /**
     * Direct sales lines keyed by CS_Type, with no outlet column. Deletes and updates address rows
     * by SR or product together with CS_Type.
     */
    public static final String CREATE_TABLE_Direct_Sales_Order_Table = "CREATE TABLE Direct_Sales_Order_Table (" +
            "ID INTEGER PRIMARY KEY autoincrement, " +
            "SR_ID TEXT not null , " +
            "D_ID TEXT not null , " +
            "D_Name TEXT not null , " +
            "CS_Type TEXT not null , " +
            "P_ID TEXT not null , " +
            "P_Name TEXT not null , " +
            "P_Item TEXT not null , " +
            "P_Qty TEXT not null , " +
            "P_Discount TEXT not null , " +
            "P_T_Price TEXT not null , " +
            "Route_ID TEXT not null , " +
            "Date DATETIME DEFAULT CURRENT_TIMESTAMP" +
            ");";

    /**
     * Key column name of Login_Table and Non_Productive_Reason_Table only. Every other table here
     * names its key ID, so this constant does not fit queries on them.
     */
    public static final String ID = "_id";
    /**
     * Column names of Login_Table, matching the names used inside CREATE_TABLE_Login.
     */
    public static final String SR_ID = "SR_ID";
    public static final String SR_Password = "SR_Password";

    public static final String SR_Access = "SR_Access";

    /**
     * SR profile rows. Insert_SR_Info writes is_synced as 0, and get_Sync_Status returns is_synced
     * from the first row. GetToDayBase and get_Group_ID read Group_ID from here.
     */
    String CREATE_TABLE_SR_Info_Table = "CREATE TABLE SR_Info_Table" +
            "(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
            "SR_ID TEXT," +
            "Group_ID TEXT," +
            "SR_Access TEXT," +
            "Mobile TEXT," +
            "is_synced INTEGER" +
            ")";
    /**
     * Memo lines with one TEXT column per printed field. Quantity, rate, discount and total_price
     * are text as well, so sums must be computed after parsing.
     */
    public static final String CREATE_TODAYS_MEMO = "CREATE TABLE tblt_today_memo(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "sr_id TEXT," +
            "sr_name TEXT," +
            "sr_mobile TEXT," +
            "order_id TEXT," +
            "group_id TEXT," +
            "group_name TEXT," +
            "route_id TEXT," +
            "route_name TEXT," +
            "zone_code TEXT," +
            "base_name TEXT," +
            "base_code TEXT," +
            "outlet_id TEXT," +
            "outlet_name TEXT," +
            "print_outlet_name TEXT," +
            "print_outlet_address TEXT," +
            "outlet_mobile TEXT," +
            "outlet_address TEXT," +
            "outlet_owner TEXT," +
            "dealer_id TEXT," +
            "dealer_name TEXT," +
            "dealer_mobile TEXT," +
            "order_date TEXT," +
            "delivery_date TEXT," +
            "product_name TEXT," +
            "quantity TEXT," +
            "rate TEXT,"+
            "discount TEXT,"+
            "column_id TEXT," +
            "token TEXT,"+
            "sku_print_name TEXT," +
            "total_price TEXT"+
            " )";
    /**
     * Return memo lines per SR, order date and outlet. Every value column is TEXT.
     */
    public static final String CREATE_TODAYS_RETURN_MEMO = "CREATE TABLE tblt_today_return_memo(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "sr_id TEXT," +
            "order_date TEXT," +
            "outlet_id TEXT," +
            "product_code TEXT," +
            "product_name TEXT," +
            "rate TEXT," +
            "quantity TEXT," +
            "reasion TEXT," +
            "column_id TEXT," +
            "token TEXT"+
            " )";

    /**
     * Promotion rows with min_amount, discount_percentage and a date range, all stored as TEXT.
     * Comparing them numerically or as dates requires parsing first.
     */
    public static final String CREATE_TABLE_MEMO_PROMOTION = "CREATE TABLE tblt_memo_promotion(" +
            "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
            "column_id TEXT," +
            "token TEXT," +
            "zone_id TEXT," +
            "min_amount TEXT," +
            "discount_percentage TEXT," +
            "start_date TEXT," +
            "end_date TEXT" +
            ")";
    /**
     * Challan lines per SR, route and dealer. Rate, quantity and price are TEXT, like the memo
     * tables.
     */
    public static final String CREATE_TODAYS_CHALLAN = "CREATE TABLE tblt_today_challan(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "sr_id TEXT," +
            "order_date TEXT," +
            "delivery_date TEXT," +
            "route_id TEXT," +
            "route_name TEXT," +
            "dealer_id TEXT," +
            "product_code TEXT," +
            "product_name TEXT," +
            "sku_print_name TEXT," +
            "rate TEXT," +
            "quantity TEXT," +
            "price TEXT,"+
            "column_id TEXT," +
            "token TEXT"+
            " )";



    /**
     * Passes a null CursorFactory, so queries return default cursors. The file is not opened here;
     * opening waits for the first getWritableDatabase or getReadableDatabase call, which is also
     * when onCreate or onUpgrade runs.
     */
    public SQLIteDatabase_LocalDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Bind arguments as text; a null value is bound as the text "null"
    private static String[] args(String... values) {
        // The result has the same length and order as the inputs, so each entry binds to the ? at
        // the same position in the SQL. If the count differs from the number of placeholders,
        // Android throws instead of running the statement.
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }

    /**
     * The helper runs onCreate inside a transaction. If any CREATE fails, the whole set is rolled
     * back, and the next open tries again from nothing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // None of the tables refers to another, so the order of these statements carries no
        // constraint.
        db.execSQL(CREATE_SKU_TABLE);
        db.execSQL(CREATE_ImageEntry_TABLE);
        db.execSQL(CREATE_Non_Productive_Reason_TABLE);
        db.execSQL(CREATE_note_book_info_TABLE);

        db.execSQL(CREATE_TABLE_Offline_Attendance_Data_Table);
        db.execSQL(CREATE_TABLE_Attendance_Image_Sync);
        db.execSQL(CREATE_TABLE_Special_Note_Table);
        db.execSQL(CREATE_TABLE_Note_Image_Sync);


        db.execSQL(CREATE_TABLE_SR_Info_Table);
        db.execSQL(CREATE_App_Version_Info_TABLE);
        db.execSQL(CREATE_Attendance_status_Info_TABLE);
        db.execSQL(CREATE_TABLE_Login);

        db.execSQL(CREATE_TABLE_OffLine_Non_Productive_Order_Table);
        db.execSQL(CREATE_TABLE_Non_Productive_Reason_Table);
        db.execSQL(CREATE_TABLE_Retailer_Sales_Order_Table);

        db.execSQL(CREATE_TABLE_Damage_Order_Table);
        db.execSQL(CREATE_TABLE_Damage_Delivery_Data_Table);

        db.execSQL(CREATE_TABLE_GroupWiseRoute);

        db.execSQL(CREATE_TABLE_Order_Table);
        db.execSQL(CREATE_TABLE_Last_Three_Order_Table);
        db.execSQL(CREATE_TABLE_Retailer_Order_Confirm_Table);
        db.execSQL(CREATE_TABLE_Delivery_Order_Table);
        db.execSQL(CREATE_TABLE_Stock_Store_Table);
        db.execSQL(CREATE_TABLE_Product_Info_Table);
        db.execSQL(CREATE_TABLE_RouteWise_Outlet_Table);
        db.execSQL(CREATE_TABLE_Group_Master_Table);
        db.execSQL(CREATE_TABLE_Distribution_Info_Table);
        db.execSQL(CREATE_TABLE_OffLine_Order_Table);
        db.execSQL(CREATE_TABLE_Direct_Sales_Order_Table);
        db.execSQL(CREATE_TABLE_MEMO_PROMOTION);
        db.execSQL(CREATE_TODAYS_MEMO);
        db.execSQL(CREATE_TODAYS_RETURN_MEMO);
        db.execSQL(CREATE_TODAYS_CHALLAN);
    }

    /**
     * Ignores oldVersion and newVersion. Any path, for example from 7 to 8, drops all 33 tables
     * and rebuilds them through onCreate, so every local row is discarded.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets each drop succeed even when an older schema never had that table.
        String DROP_TABLE_Login = "DROP TABLE IF EXISTS " + TABLE_NAME_Login_Table + ";";
        String DROP_TABLE_OffLine_Non_Productive_Order_Table = "DROP TABLE IF EXISTS " + TABLE_NAME_OffLine_Non_Productive_Order_Table + ";";
        String DROP_TABLE_Non_Productive_Reason_Table = "DROP TABLE IF EXISTS " + TABLE_NAME_Non_Productive_Reason_Table + ";";
        String DROP_TABLE_Retailer_Sales_Order_Table = "DROP TABLE IF EXISTS " + TABLE_NAME_Retailer_Sales_Order_Table + ";";
        String DROP_TABLE_Damage_Order_Table = "DROP TABLE IF EXISTS " + TABLE_NAME_Damage_Order_Table + ";";
        String DROP_TABLE_Damage_Delivery_Data_Table = "DROP TABLE IF EXISTS Damage_Delivery_Data_Table;";
        String DROP_TABLE_GroupWiseRoute = "DROP TABLE IF EXISTS " + TABLE_NAME_GroupWiseRoute + ";";
        String DROP_TABLE_Order_Table = "DROP TABLE IF EXISTS " + TABLE_NAME_Order_Table + ";";
        String DROP_TABLE_Last_Three_Order_Table = "DROP TABLE IF EXISTS " + TABLE_NAME_Last_Three_Order_Table + ";";
        String DROP_TABLE_Retailer_Order_Confirm_Table = "DROP TABLE IF EXISTS " + TABLE_NAME_Retailer_Order_Confirm_Table + ";";
        String DROP_TABLE_Delivery_Order_Table = "DROP TABLE IF EXISTS " + TABLE_NAME_Delivery_Order_Table + ";";
        String DROP_TABLE_Stock_Store_Table = "DROP TABLE IF EXISTS " + TABLE_NAME_Stock_Store_Table + ";";
        String DROP_TABLE_Product_Info_Table = "DROP TABLE IF EXISTS " + TABLE_NAME_Product_Info_Table + ";";
        String DROP_TABLE_RouteWise_Outlet_Table = "DROP TABLE IF EXISTS " + TABLE_NAME_RouteWise_Outlet_Table + ";";
        String DROP_TABLE_Group_Master_Table = "DROP TABLE IF EXISTS " + TABLE_NAME_Group_Master_Table + ";";
        String DROP_TABLE_Distribution_Info_Table = "DROP TABLE IF EXISTS " + TABLE_NAME_Distribution_Info_Table + ";";
        String DROP_TABLE_OffLine_Order_Table = "DROP TABLE IF EXISTS " + TABLE_NAME_OffLine_Order_Table + ";";
        String DROP_TABLE_Direct_Sales_Order_Table = "DROP TABLE IF EXISTS " + TABLE_NAME_Direct_Sales_Order_Table + ";";

        String DROP_TABLE_App_Version_Info = "DROP TABLE IF EXISTS App_Version_Info;";
        String DROP_TABLE_Attendance_status_Info = "DROP TABLE IF EXISTS Attendance_status_Info;";
        String DROP_TABLE_Non_Productive_Reason_New = "DROP TABLE IF EXISTS Non_Productive_Reason_New;";
        String DROP_TABLE_ImageEntry = "DROP TABLE IF EXISTS tbl_image;";
        String DROP_TABLE_TABLE_SKU = "DROP TABLE IF EXISTS tbld_sku;";
        String DROP_TABLE_Sync = "DROP TABLE IF EXISTS SR_Info_Table;";
        String DROP_TABLE_Note_book_info_TABLE = "DROP TABLE IF EXISTS Note_book_info_New;";
        String DROP_TABLE_Offline_Attendance_Data_Table = "DROP TABLE IF EXISTS Attendance_Data_Table;";
        String DROP_TABLE_TABLE_Attendance_Image_Sync = "DROP TABLE IF EXISTS tbld_Attendance_Image_Sync;";

        String DROP_TABLE_Special_Note_Table = "DROP TABLE IF EXISTS note_book;";
        String DROP_TABLE_Note_Image_Sync = "DROP TABLE IF EXISTS tbld_Note_Image_Sync;";

        String DROP_TABLE_TODAYS_RETURN_MEMO = "DROP TABLE IF EXISTS tblt_today_return_memo;";
        String DROP_TABLE_MEMO_PROMOTION = "DROP TABLE IF EXISTS tblt_memo_promotion;";
        String DROP_TABLE_TODAYS_MEMO = "DROP TABLE IF EXISTS tblt_today_memo;";
        String DROP_TABLE_TODAYS_CHALLAN= "DROP TABLE IF EXISTS tblt_today_challan;";




        db.execSQL(DROP_TABLE_Login);
        db.execSQL(DROP_TABLE_OffLine_Non_Productive_Order_Table);
        db.execSQL(DROP_TABLE_Non_Productive_Reason_Table);
        db.execSQL(DROP_TABLE_Retailer_Sales_Order_Table);
        db.execSQL(DROP_TABLE_Damage_Order_Table);
        db.execSQL(DROP_TABLE_Damage_Delivery_Data_Table);
        db.execSQL(DROP_TABLE_GroupWiseRoute);
        db.execSQL(DROP_TABLE_Order_Table);
        db.execSQL(DROP_TABLE_Last_Three_Order_Table);
        db.execSQL(DROP_TABLE_Retailer_Order_Confirm_Table);
        db.execSQL(DROP_TABLE_Delivery_Order_Table);
        db.execSQL(DROP_TABLE_Stock_Store_Table);
        db.execSQL(DROP_TABLE_Product_Info_Table);
        db.execSQL(DROP_TABLE_RouteWise_Outlet_Table);
        db.execSQL(DROP_TABLE_Group_Master_Table);
        db.execSQL(DROP_TABLE_Distribution_Info_Table);
        db.execSQL(DROP_TABLE_OffLine_Order_Table);
        db.execSQL(DROP_TABLE_Direct_Sales_Order_Table);
        db.execSQL(DROP_TABLE_App_Version_Info);
        db.execSQL(DROP_TABLE_Attendance_status_Info);
        db.execSQL(DROP_TABLE_Non_Productive_Reason_New);
        db.execSQL(DROP_TABLE_ImageEntry);
        db.execSQL(DROP_TABLE_TABLE_SKU);
        db.execSQL(DROP_TABLE_Sync);
        db.execSQL(DROP_TABLE_Note_book_info_TABLE);
        db.execSQL(DROP_TABLE_Offline_Attendance_Data_Table);
        db.execSQL(DROP_TABLE_TABLE_Attendance_Image_Sync);
        db.execSQL(DROP_TABLE_Special_Note_Table);
        db.execSQL(DROP_TABLE_Note_Image_Sync);
        db.execSQL(DROP_TABLE_TODAYS_RETURN_MEMO);
        db.execSQL(DROP_TABLE_MEMO_PROMOTION);
        db.execSQL(DROP_TABLE_TODAYS_MEMO);
        db.execSQL(DROP_TABLE_TODAYS_CHALLAN);


        // Rebuilding through onCreate keeps the table set identical to a fresh install. A table
        // added to onCreate but not dropped above would make this call fail with a
        // table-already-exists error on upgrade.
        onCreate(db);
    }

    /**
     * Adds one attendance record with is_synced 0. Returns 0 when an exception is caught and 1
     * otherwise.
     */
    public int Insert_Attendance_Data_Table(String Group_Id, String Current_Month, String SR_ID, String Outlet_ID, String Outlet_Name, String OutLet_Picture, String Location, String Date_Time, String Order_Date, String Status, String Route_ID, String From_Date, String To_Date, String Lv_IOM_Remarks) {

        try {
            Calendar c = Calendar.getInstance();
            String Date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

            // Get the Data Repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();
            this.getReadableDatabase();

            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();

            // Column keys must match the names in CREATE_TABLE_Offline_Attendance_Data_Table
            // exactly. An unknown key makes insert fail and return -1 instead of writing the row.
            values.put("Group_Id", Group_Id);
            values.put("SR_ID", SR_ID);
            values.put("Current_Month", Current_Month);
            values.put("Outlet_ID", Outlet_ID);
            values.put("Outlet_Name", Outlet_Name);
            values.put("OutLet_Picture", OutLet_Picture);
            values.put("Location", Location);
            values.put("Status", Status);
            values.put("Route_ID", Route_ID);
            values.put("Date_Time", Date_Time);
            values.put("Order_Date", Order_Date);

            values.put("From_Date", From_Date);
            values.put("To_Date", To_Date);
            values.put("Lv_IOM_Remarks", Lv_IOM_Remarks);
            values.put("is_synced", 0);
            long newRowId = db.insert("Attendance_Data_Table", null, values);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    /**
     * Adds an attendance image name with is_synced 0. Exceptions are printed and not rethrown, and
     * the method returns nothing either way.
     */
    public void Insert_Attendance_Image_Sync(String Im_unique_id, String Im_Name) {
        try {
            // Get the Data Repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();
            this.getReadableDatabase();

            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("Im_unique_id", Im_unique_id);
            values.put("Im_Name", Im_Name);
            values.put("is_synced", 0);
            long newRowId = db.insert("tbld_Attendance_Image_Sync", null, values);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Records an outlet as non-productive for today. Returns 11 when a row for the outlet and day
     * exists, 0 when an exception is caught, and 1 after the insert.
     */
    public int Insert_OffLine_Non_Productive_Order_Locally(String OutLet_Mobile_Number, String SR_ID, String D_ID, String D_Name, String Outlet_ID, String Outlet_Name, String P_Name, String P_Item, String Route_ID, String Outlet_Location) {
        try {
            Calendar c = Calendar.getInstance();

            SimpleDateFormat sdf;
            // The day is unpadded yyyy-M-d, so month 3 and day 5 are written as 3 and 5, not 03
            // and 05. Any lookup on Date must use the same pattern, as
            // GetToDay_OutLet_ID_Visited_Status does.
            sdf = new SimpleDateFormat("yyyy-M-d");
            String Date = sdf.format(c.getTime());
            SimpleDateFormat sf;
            // Local time at second precision, stored instead of the column's UTC default.
            sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String orderTime = sf.format(c.getTime());
            // Get the Data Repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();


            // The duplicate check filters on day and outlet only, not SR_ID, so a second SR
            // marking the same outlet on the same day also gets 11. LIKE without wildcards matches
            // the whole text and ignores ASCII case, while a % or _ inside an ID acts as a
            // wildcard.
            Cursor cursor = db.query(TABLE_NAME_OffLine_Non_Productive_Order_Table, null,
                    "Date" + " LIKE ? AND  Outlet_ID LIKE ?"
                    , args(Date, Outlet_ID), null, null, null);        // The sort order
            // 11 means the outlet already has a non-productive entry for today
            if (cursor.getCount() > 0) return 11;

            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();

            values.put("SR_ID", SR_ID);
            values.put("D_ID", D_ID);
            values.put("D_Name", D_Name);
            values.put("Outlet_ID", Outlet_ID);
            values.put("Outlet_Name", Outlet_Name);
            values.put("P_Name", P_Name);
            values.put("P_Item", P_Item);
            values.put("Route_ID", Route_ID);
            values.put("Outlet_Location", Outlet_Location);
            values.put("OutLet_Mobile_Number", OutLet_Mobile_Number);
            values.put("Date", Date);
            values.put("Order_time", orderTime);
            long newRowId = db.insert(TABLE_NAME_OffLine_Non_Productive_Order_Table, null, values);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    /**
     * Finds the image name for a SKU by substring. The pattern wraps the argument in %, so '12'
     * matches both '12' and '112', and the first row SQLite yields wins. Returns null when nothing
     * matches.
     */
    public String get_Load_Item_ImageName(String sku_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("tbld_sku", null,
                "sku_id LIKE ?", args("%" + sku_id + "%"), null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("sku_image"));

        }
        cursor.close();
        db.close();
        return null;
    }

    /**
     * Adds one offline order line for today. Returns 0 when an exception is caught and 1
     * otherwise. There is no duplicate check, so calling twice for the same product adds two
     * lines.
     */
    public int Insert_OffLine_Order_Info_IN_Locally(String OutLet_Mobile_Number, String SR_ID, String D_ID, String D_Name, String Outlet_ID, String Outlet_Name, String P_ID, String P_Name, String P_Item, String P_Qty, String P_Discount, String P_TP, String Route_ID, String Outlet_Location) {
        try {
            Calendar c = Calendar.getInstance();
            // Every new line starts as Cash. Update_order_ID later replaces Payment_Type for all
            // lines of the outlet-day.
            String Payment_Type = "Cash";

            // Same unpadded yyyy-M-d day as the non-productive table. The offline readers must
            // therefore be given the day in that form, for example month 3 as 3 rather than 03.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
            String Date = sdf.format(c.getTime());
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Order_time becomes part of the key that delete_Order_Last_Upload uses to remove
            // exactly this line, so two lines of one product saved in the same second share that
            // key.
            String orderTime = sf.format(c.getTime());


            // Get the Data Repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();

            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();

            values.put("SR_ID", SR_ID);
            values.put("D_ID", D_ID);
            values.put("D_Name", D_Name);
            values.put("Outlet_ID", Outlet_ID);
            values.put("Outlet_Name", Outlet_Name);
            values.put("P_ID", P_ID);
            values.put("P_Name", P_Name);
            values.put("P_Item", P_Item);
            values.put("P_Qty", P_Qty);
            values.put("Payment_Type", Payment_Type);
            values.put("P_Discount", P_Discount);
            values.put("P_T_Price", P_TP);
            values.put("Route_ID", Route_ID);
            values.put("Outlet_Location", Outlet_Location);
            values.put("OutLet_Mobile_Number", OutLet_Mobile_Number);
            values.put("Date", Date);
            // Delivery_Date starts equal to the order day, and Update_order_ID can later replace
            // it.
            values.put("Delivery_Date", Date);
            values.put("Order_time", orderTime);
            long newRowId = db.insert(TABLE_NAME_OffLine_Order_Table, null, values);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }


    /**
     * Lists outlet names that have a non-productive row for the SR on the given day. There is one
     * entry per row, sorted by name and then by insert order. The = comparisons are
     * case-sensitive, unlike the LIKE filters elsewhere, so Date must be the exact yyyy-M-d text.
     */
    public ArrayList<String> Get_Un_Upload_Non_Productive_Outlet_NameList(String Sr_ID,String Date) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> nameList = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT Outlet_Name FROM OffLine_Non_Productive_Order_Table WHERE SR_ID = ? AND Date = ? ORDER BY Outlet_Name, ID", args(Sr_ID, Date));

        // When there are no rows the method returns an empty list, never null.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                nameList.add(cursor.getString(cursor.getColumnIndex("Outlet_Name")));

                cursor.moveToNext();

            }

            cursor.close();
            db.close();
        }

        return nameList;
    }


    /**
     * Lists each outlet name once for the SR and day from the offline order lines. DISTINCT and
     * GROUP BY Outlet_Name each collapse repeats, so an outlet with five lines yields one entry.
     */
    public ArrayList<String> Get_Un_Upload_Outlet_NameList(String Sr_ID,String Date) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> nameList = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT DISTINCT Outlet_Name FROM OffLine_Order_Table WHERE SR_ID = ? AND Date = ? GROUP BY Outlet_Name", args(Sr_ID, Date));

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                nameList.add(cursor.getString(cursor.getColumnIndex("Outlet_Name")));

                cursor.moveToNext();

            }
            cursor.close();
            db.close();
        }

        return nameList;
    }


    /**
     * Reads the offline lines for one SR, outlet name and day with exact, case-sensitive matches.
     * Each row maps to Order_Info_for_Local_DB with ID, product ID, item, quantity, discount and
     * total price, in that order.
     */
    public ArrayList<Order_Info_for_Local_DB> get_Un_Upload_Order_Info(String sr_ID,String Outlet_Name,String Date) {
        ArrayList<Order_Info_for_Local_DB> mOrder_Info_for_Local_DB = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();


        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME_OffLine_Order_Table + " WHERE SR_ID = ? AND Outlet_Name = ? AND Date = ?", args(sr_ID, Outlet_Name, Date));
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {

                // ID is read with getString, so the integer key arrives as its decimal text, for
                // example 42 as '42'.
                String ID = cursor.getString(cursor.getColumnIndex("ID"));
                String P_ID = cursor.getString(cursor.getColumnIndex("P_ID"));
                String P_Item = cursor.getString(cursor.getColumnIndex("P_Item"));
                String P_Qty = cursor.getString(cursor.getColumnIndex("P_Qty"));
                String P_Discount = cursor.getString(cursor.getColumnIndex("P_Discount"));
                String P_T_Price = cursor.getString(cursor.getColumnIndex("P_T_Price"));


                mOrder_Info_for_Local_DB.add(new Order_Info_for_Local_DB(ID, P_ID, P_Item, P_Qty, P_Discount, P_T_Price ));

                cursor.moveToNext();

            }
        }
        cursor.close();
        db.close();
        return mOrder_Info_for_Local_DB;
    }


    /**
     * Returns the outlet mobile number stored on the offline lines. The loop overwrites the value
     * on each row, so the last row's number is returned, or '' when there are no rows. The filters
     * use LIKE, so the names and IDs match regardless of ASCII case.
     */
    public String get_All_Order_Info_FOR_SMS(String Sr_ID ,String Outlet_Name,String Date) {

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_NAME_OffLine_Order_Table, null, "SR_ID" + " LIKE ? AND Outlet_Name LIKE ? AND Date LIKE ?", args(Sr_ID, Outlet_Name, Date), null, null, null);        // The sort order
        String OutLet_Mobile_Number = "";
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                OutLet_Mobile_Number = cursor.getString(cursor.getColumnIndex("OutLet_Mobile_Number"));

                cursor.moveToNext();

            }
        }
        cursor.close();
        db.close();
        return OutLet_Mobile_Number;
    }


    /**
     * Reads the non-productive rows for an SR, outlet ID and day through LIKE filters, mapping
     * twelve fields per row into Order_Info_for_Local_DB1. Returns an empty list when nothing
     * matches.
     */
    public ArrayList<Order_Info_for_Local_DB1> get_All_Un_Upload_Non_Productive_Order_Info(String SR_ID ,String Outlet_ID,String Date) {
        ArrayList<Order_Info_for_Local_DB1> mOrder_Info_for_Local_DB = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_NAME_OffLine_Non_Productive_Order_Table, null, "SR_ID" + " LIKE ? AND Outlet_ID LIKE ? AND Date LIKE ?", args(SR_ID, Outlet_ID, Date), null, null, null);        // The sort order

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {

                // ID is read as int here, while the offline order readers read it as text. Java
                // picks the Order_Info_for_Local_DB1 constructor from these argument types.
                int ID = cursor.getInt(cursor.getColumnIndex("ID"));
                String D_ID = cursor.getString(cursor.getColumnIndex("D_ID"));
                String D_Name = cursor.getString(cursor.getColumnIndex("D_Name"));
                String Outlet_ID1 = cursor.getString(cursor.getColumnIndex("Outlet_ID"));
                String Outlet_Name = cursor.getString(cursor.getColumnIndex("Outlet_Name"));
                String OutLet_Mobile_Number = cursor.getString(cursor.getColumnIndex("OutLet_Mobile_Number"));



                String P_Name = cursor.getString(cursor.getColumnIndex("P_Name"));
                String P_Item = cursor.getString(cursor.getColumnIndex("P_Item"));
                String Route_ID = cursor.getString(cursor.getColumnIndex("Route_ID"));
                String Outlet_Location = cursor.getString(cursor.getColumnIndex("Outlet_Location"));
                String Date1 = cursor.getString(cursor.getColumnIndex("Date"));
                String Order_time = cursor.getString(cursor.getColumnIndex("Order_time"));



                mOrder_Info_for_Local_DB.add(new Order_Info_for_Local_DB1(ID, D_ID, D_Name, Outlet_ID1, Outlet_Name, OutLet_Mobile_Number, P_Name, P_Item, Route_ID,Outlet_Location,Date1,Order_time));

                cursor.moveToNext();

            }
        }
        cursor.close();
        db.close();
        return mOrder_Info_for_Local_DB;
    }


    /**
     * Returns the full offline lines for upload, using the same LIKE filter as
     * get_All_Order_Info_FOR_SMS and mapping 17 fields per row. The Order_time read here, together
     * with SR, outlet name, day and product ID, is what delete_Order_Last_Upload needs to remove
     * one line.
     */
    public ArrayList<Order_Info_for_Local_DB> get_All_Un_Upload_Order_Info(String Sr_ID ,String Outlet_Name,String Date) {
        ArrayList<Order_Info_for_Local_DB> mOrder_Info_for_Local_DB = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_NAME_OffLine_Order_Table, null, "SR_ID" + " LIKE ? AND Outlet_Name LIKE ? AND Date LIKE ?", args(Sr_ID, Outlet_Name, Date), null, null, null);        // The sort order

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {

                // Holds the value written by Update_order_ID, or the column default if that update
                // has not run for this outlet-day.
                String Order_ID = cursor.getString(cursor.getColumnIndex("Order_ID"));
                String D_ID = cursor.getString(cursor.getColumnIndex("D_ID"));
                String D_Name = cursor.getString(cursor.getColumnIndex("D_Name"));
                String Outlet_ID = cursor.getString(cursor.getColumnIndex("Outlet_ID"));
                String Outlet_Name1 = cursor.getString(cursor.getColumnIndex("Outlet_Name"));
                String P_ID = cursor.getString(cursor.getColumnIndex("P_ID"));
                String P_Name = cursor.getString(cursor.getColumnIndex("P_Name"));
                String P_Item = cursor.getString(cursor.getColumnIndex("P_Item"));
                String P_Qty = cursor.getString(cursor.getColumnIndex("P_Qty"));
                String P_Discount = cursor.getString(cursor.getColumnIndex("P_Discount"));
                String P_TP = cursor.getString(cursor.getColumnIndex("P_T_Price"));

                String Route_ID = cursor.getString(cursor.getColumnIndex("Route_ID"));
                String Outlet_Location = cursor.getString(cursor.getColumnIndex("Outlet_Location"));

                String OutLet_Mobile_Number = cursor.getString(cursor.getColumnIndex("OutLet_Mobile_Number"));
                String Date1 = cursor.getString(cursor.getColumnIndex("Date"));
                String Delivery_Date = cursor.getString(cursor.getColumnIndex("Delivery_Date"));
                String Order_time = cursor.getString(cursor.getColumnIndex("Order_time"));



                mOrder_Info_for_Local_DB.add(new Order_Info_for_Local_DB(Order_ID, D_ID, D_Name, Outlet_ID, Outlet_Name1, P_ID, P_Name, P_Item, P_Qty,P_Discount,P_TP,Route_ID,Outlet_Location,OutLet_Mobile_Number,Date1,Delivery_Date,Order_time));

                cursor.moveToNext();

            }
        }
        cursor.close();
        db.close();
        return mOrder_Info_for_Local_DB;
    }


    /**
     * Adds a stock line for today with no duplicate check, so each call adds a row. Returns 0 when
     * an exception is caught and 1 otherwise.
     */
    public int Insert_Into_Stock_Store_Locally(String SR_ID, String D_ID, String D_Name, String P_ID, String P_Name, String P_item, String P_Qty) {
        try {
            Calendar c = Calendar.getInstance();
            String Date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

            // Get the Data Repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();

            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();

            values.put("SR_ID", SR_ID);
            values.put("D_ID", D_ID);
            values.put("D_Name", D_Name);
            values.put("P_ID", P_ID);
            values.put("P_Name", P_Name);
            values.put("P_Item", P_item);
            values.put("P_Qty", P_Qty);
            // The explicit Date replaces the CURRENT_TIMESTAMP default with date-only local text,
            // which get_Store_Stock_Info can match with a plain yyyy-MM-dd string.
            values.put("Date", Date);
            long newRowId = db.insert(TABLE_NAME_Stock_Store_Table, null, values);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    /**
     * Adds a retailer sales line for today without an SR or duplicate check. Returns 0 when an
     * exception is caught and 1 otherwise. Retailer_Update_Item_Qty_And_Price and
     * delete_Item_Retailer_Order address these rows by product, and by outlet in the delete.
     */
    public int Insert_Retailer_Sales_Order_Info_IN_Locally(String Outlet_ID, String P_ID, String P_Name, String P_item, String P_Qty, String P_TP) {
        try {
            Calendar c = Calendar.getInstance();


            String Date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());


            // Get the Data Repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();

            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();

            values.put("Outlet_ID", Outlet_ID);
            values.put("P_ID", P_ID);
            values.put("P_Name", P_Name);
            values.put("P_Item", P_item);
            values.put("P_Qty", P_Qty);
            values.put("P_T_Price", P_TP);
            values.put("Date", Date);
            long newRowId = db.insert(TABLE_NAME_Retailer_Sales_Order_Table, null, values);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    /**
     * Adds a direct sales line for today, keyed in later calls by SR, product and CS_Type. There
     * is no duplicate check, so repeated products add repeated lines. Returns 0 when an exception
     * is caught and 1 otherwise.
     */
    public int Insert_Direct_Other_Sales_Order_Info_IN_Locally(String SR_ID, String D_ID, String D_Name, String CS_Type, String P_ID, String P_Name, String P_item, String P_Qty, String P_Discount, String P_TP, String Route_ID) {
        try {
            Calendar c = Calendar.getInstance();
            String Date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

            // Get the Data Repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();

            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();

            values.put("SR_ID", SR_ID);
            values.put("D_ID", D_ID);
            values.put("D_Name", D_Name);
            values.put("CS_Type", CS_Type);
            values.put("P_ID", P_ID);
            values.put("P_Name", P_Name);
            values.put("P_Item", P_item);
            values.put("P_Qty", P_Qty);
            values.put("P_Discount", P_Discount);
            values.put("P_T_Price", P_TP);
            values.put("Route_ID", Route_ID);
            values.put("Date", Date);
            long newRowId = db.insert(TABLE_NAME_Direct_Sales_Order_Table, null, values);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }


    /**
     * Adds a damage line for today. Returns 0 when an exception is caught and 1 otherwise.
     * Update_Damage_Item_Qty_And_Price and delete_Item_Damage_Order find the line later by product
     * and outlet.
     */
    public int Insert_Damage_Info_IN_Locally(String SR_ID, String Outlet_ID, String P_ID, String P_Class, String P_Name, String P_Qty, String P_T_Price, String Damage_Note, String Damage_Type) {
        try {
            Calendar c = Calendar.getInstance();
            String Date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

            // Get the Data Repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();

            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();

            values.put("SR_ID", SR_ID);
            values.put("Outlet_ID", Outlet_ID);
            values.put("P_ID", P_ID);
            values.put("P_Class", P_Class);
            values.put("P_Name", P_Name);
            values.put("P_Qty", P_Qty);
            values.put("P_T_Price", P_T_Price);
            values.put("Damage_Note", Damage_Note);
            values.put("Damage_Type", Damage_Type);


            values.put("Date", Date);
            long newRowId = db.insert(TABLE_NAME_Damage_Order_Table, null, values);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    /**
     * Adds a confirmed retailer line for today. Order_Date takes the caller's Date_Time text
     * unchanged, while Date takes the local yyyy-MM-dd day that get_Retailer_Item_Order_Info
     * filters on.
     */
    public int Insert_Retailer_Order_Confirm_Table_IN_Locally(String SR_ID, String Order_ID, String Outlet_ID, String P_ID, String P_Name, String P_item, String P_Qty, String P_Discount, String P_TP, String Route_ID, String Date_Time) {
        try {
            Calendar c = Calendar.getInstance();
            String Date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

            // Get the Data Repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();

            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("SR_ID", SR_ID);
            values.put("Order_ID", Order_ID);
            values.put("Outlet_ID", Outlet_ID);
            values.put("P_ID", P_ID);
            values.put("P_Name", P_Name);
            values.put("P_Item", P_item);
            values.put("P_Qty", P_Qty);
            values.put("P_Discount", P_Discount);
            values.put("P_T_Price", P_TP);
            values.put("Route_ID", Route_ID);
            values.put("Order_Date", Date_Time);
            values.put("Date", Date);
            long newRowId = db.insert(TABLE_NAME_Retailer_Order_Confirm_Table, null, values);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    /**
     * Returns the statuses to offer next, chosen by the current Status_code and by whether the
     * present HHmm time is past last_time. last_time must be digits such as '1030'; otherwise
     * Integer.parseInt throws NumberFormatException out of this method. For example, code '1' with
     * last_time '1030' at 11:05 gives 1105 > 1030, so only code 1 is excluded; at 09:40 (940) code
     * 6 is excluded too.
     */
    public ArrayList<String> GetAttendance_status(String Status_code, String last_time) {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<String> OutletID = new ArrayList<>();

        Calendar c = Calendar.getInstance();


        String Date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        // HHmm drops the colon, so 09:05 becomes '0905' and parses to 905. Numeric comparison then
        // orders any two times within one day correctly.
        String Time_H_M = new SimpleDateFormat("HHmm").format(c.getTime());

        int lastTime = Integer.parseInt(last_time);
        int currentTime= Integer.parseInt(Time_H_M);


        // Statuses offered depend on the current status code and whether the cut-off time has passed
        String quary = "SELECT status FROM  Attendance_status_Info where status_code not IN(1,6) ORDER BY status_code ";
        // Branches are tried in order, so code '1' past the cut-off never reaches the shared 1-2-3
        // branch. Code '8' splits on the cut-off the same way, '4', '7' and '0' each have a fixed
        // list, and any other code leaves the query as the empty string.
        quary = (Status_code.equalsIgnoreCase("1") && currentTime > lastTime) ? "SELECT status FROM  Attendance_status_Info where status_code not IN(1) ORDER BY status_code "
                : (Status_code.equalsIgnoreCase("1") || Status_code.equalsIgnoreCase("2") || Status_code.equalsIgnoreCase("3")) ? quary

                : Status_code.equalsIgnoreCase("4") ? "SELECT status FROM  Attendance_status_Info where status_code not IN(1,5,6) ORDER BY status_code "

                : Status_code.equalsIgnoreCase("8") && currentTime > lastTime ? "SELECT status FROM  Attendance_status_Info where status_code not IN(1,4) ORDER BY status_code "
                : Status_code.equalsIgnoreCase("8") ? "SELECT status FROM  Attendance_status_Info where status_code not IN(1,4,6) ORDER BY status_code "

                : Status_code.equalsIgnoreCase("7") ? "SELECT status FROM  Attendance_status_Info where status_code IN(2) ORDER BY status_code "

                : Status_code.equalsIgnoreCase("0") ? "SELECT status FROM  Attendance_status_Info where status_code not IN(6) ORDER BY status_code "

                : "";


        // status_code is TEXT, so ORDER BY sorts as text: a code '10' would come before '2'.
        Cursor cursor = db.rawQuery(quary, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                OutletID.add(cursor.getString(cursor.getColumnIndex("status")));
                cursor.moveToNext();

            }
            cursor.close();
            db.close();
        }

        return OutletID;
    }

    /**
     * Adds an order line for today with no duplicate check. Returns 0 when an exception is caught
     * and 1 otherwise. get_Order_Info reads these lines back by SR, outlet name and day.
     */
    public int Insert_Order_Info_IN_Locally(String SR_ID, String D_ID, String D_Name, String Outlet_ID, String Outlet_Name, String P_ID, String P_Name, String P_item, String P_Qty, String P_Discount, String P_TP, String Route_ID) {
        try {
            Calendar c = Calendar.getInstance();
            String Date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

            // Get the Data Repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();

            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();

            values.put("SR_ID", SR_ID);
            values.put("D_ID", D_ID);
            values.put("D_Name", D_Name);
            values.put("Outlet_ID", Outlet_ID);
            values.put("Outlet_Name", Outlet_Name);
            values.put("P_ID", P_ID);
            values.put("P_Name", P_Name);
            values.put("P_Item", P_item);
            values.put("P_Qty", P_Qty);
            values.put("P_Discount", P_Discount);
            values.put("P_T_Price", P_TP);
            values.put("Route_ID", Route_ID);
            values.put("Date", Date);
            long newRowId = db.insert(TABLE_NAME_Order_Table, null, values);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    /**
     * Reads direct sales for an SR, dealer name and day with LIKE filters; CS_Type is not
     * filtered, so every channel for that dealer is returned. Each row passes nine values to
     * Order_Info_for_Local_DB in the same order get_Store_Stock_Info uses.
     */
    public ArrayList<Order_Info_for_Local_DB> get_Direct_Dealer_Sales_Info(String SR_ID,String D_Name,String Date) {
        ArrayList<Order_Info_for_Local_DB> mOrder_Info_for_Local_DB = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("Direct_Sales_Order_Table", null, "SR_ID" + " LIKE ? AND D_Name LIKE ? AND Date LIKE ?", args(SR_ID, D_Name, Date), null, null, null);        // The sort order
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {
                int ID = cursor.getInt(cursor.getColumnIndex("ID"));
                String SR_ID1 = cursor.getString(cursor.getColumnIndex("SR_ID"));
                String D_ID = cursor.getString(cursor.getColumnIndex("D_ID"));
                String D_Name1 = cursor.getString(cursor.getColumnIndex("D_Name"));
                String P_ID = cursor.getString(cursor.getColumnIndex("P_ID"));
                String P_Name = cursor.getString(cursor.getColumnIndex("P_Name"));
                String P_Item = cursor.getString(cursor.getColumnIndex("P_Item"));
                String P_Qty = cursor.getString(cursor.getColumnIndex("P_Qty"));
                String Date1 = cursor.getString(cursor.getColumnIndex("Date"));

                mOrder_Info_for_Local_DB.add(new Order_Info_for_Local_DB(ID, SR_ID1, D_ID, D_Name1, P_ID, P_Name, P_Item, P_Qty,Date1));

                cursor.moveToNext();

            }
        }
        cursor.close();
        db.close();
        return mOrder_Info_for_Local_DB;
    }



    /**
     * Reads stock lines for an SR, dealer name and day. The Date argument must be yyyy-MM-dd, the
     * form Insert_Into_Stock_Store_Locally writes, since LIKE without wildcards needs the whole
     * text to match.
     */
    public ArrayList<Order_Info_for_Local_DB> get_Store_Stock_Info(String SR_ID,String D_Name,String Date) {
        ArrayList<Order_Info_for_Local_DB> mOrder_Info_for_Local_DB = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_NAME_Stock_Store_Table, null, "SR_ID" + " LIKE ? AND D_Name LIKE ? AND Date LIKE ?", args(SR_ID, D_Name, Date), null, null, null);        // The sort order
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {
                int ID = cursor.getInt(cursor.getColumnIndex("ID"));
                String SR_ID1 = cursor.getString(cursor.getColumnIndex("SR_ID"));
                String D_ID = cursor.getString(cursor.getColumnIndex("D_ID"));
                String D_Name1 = cursor.getString(cursor.getColumnIndex("D_Name"));
                String P_ID = cursor.getString(cursor.getColumnIndex("P_ID"));
                String P_Name = cursor.getString(cursor.getColumnIndex("P_Name"));
                String P_Item = cursor.getString(cursor.getColumnIndex("P_Item"));
                String P_Qty = cursor.getString(cursor.getColumnIndex("P_Qty"));
                String Date1 = cursor.getString(cursor.getColumnIndex("Date"));

                mOrder_Info_for_Local_DB.add(new Order_Info_for_Local_DB(ID, SR_ID1, D_ID, D_Name1, P_ID, P_Name, P_Item, P_Qty,Date1));

                cursor.moveToNext();

            }
        }
        cursor.close();
        db.close();
        return mOrder_Info_for_Local_DB;
    }


    /**
     * Reads retailer sales lines for an outlet and day, mapping product ID, name, item, quantity
     * and total price into Order_Info_for_Local_DB. Returns an empty list when nothing matches.
     */
    public ArrayList<Order_Info_for_Local_DB> get_Retailer_Order_Info(String Outlet_ID, String Date) {
        ArrayList<Order_Info_for_Local_DB> mOrder_Info_for_Local_DB = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_NAME_Retailer_Sales_Order_Table, null, "Outlet_ID" + " LIKE ? AND Date LIKE ?", args(Outlet_ID, Date), null, null, null);        // The sort order
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {
                int ID = cursor.getInt(cursor.getColumnIndex("ID"));
                String P_ID = cursor.getString(cursor.getColumnIndex("P_ID"));
                String P_Name = cursor.getString(cursor.getColumnIndex("P_Name"));
                String P_Item = cursor.getString(cursor.getColumnIndex("P_Item"));
                String P_Qty = cursor.getString(cursor.getColumnIndex("P_Qty"));
                String P_T_Price = cursor.getString(cursor.getColumnIndex("P_T_Price"));
                mOrder_Info_for_Local_DB.add(new Order_Info_for_Local_DB(P_ID, P_Name, P_Item, P_Qty, P_T_Price));

                cursor.moveToNext();

            }
        }
        cursor.close();
        db.close();
        return mOrder_Info_for_Local_DB;
    }

    /**
     * Reads direct sales for an SR, CS_Type and day, passing eleven values per row, including
     * discount and route, to Order_Info_for_Local_DB.
     */
    public ArrayList<Order_Info_for_Local_DB> get_Direct_Order_Info(String SR_ID, String CS_Type, String Date) {
        ArrayList<Order_Info_for_Local_DB> mOrder_Info_for_Local_DB = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_NAME_Direct_Sales_Order_Table, null, "SR_ID" + " LIKE ? AND CS_Type LIKE ? AND Date LIKE ?", args(SR_ID, CS_Type, Date), null, null, null);        // The sort order
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {

                String SR_ID1 = cursor.getString(cursor.getColumnIndex("SR_ID"));
                String D_ID = cursor.getString(cursor.getColumnIndex("D_ID"));
                String D_Name = cursor.getString(cursor.getColumnIndex("D_Name"));
                String CS_Type1 = cursor.getString(cursor.getColumnIndex("CS_Type"));
                String P_ID = cursor.getString(cursor.getColumnIndex("P_ID"));
                String P_Name = cursor.getString(cursor.getColumnIndex("P_Name"));
                String P_Item = cursor.getString(cursor.getColumnIndex("P_Item"));
                String P_Qty = cursor.getString(cursor.getColumnIndex("P_Qty"));
                String P_Discount = cursor.getString(cursor.getColumnIndex("P_Discount"));
                String P_TP = cursor.getString(cursor.getColumnIndex("P_T_Price"));
                String Route_ID = cursor.getString(cursor.getColumnIndex("Route_ID"));


                mOrder_Info_for_Local_DB.add(new Order_Info_for_Local_DB(SR_ID1, D_ID, D_Name, CS_Type1, P_ID, P_Name, P_Item, P_Qty,P_Discount,P_TP,Route_ID));

                cursor.moveToNext();

            }
        }
        cursor.close();
        db.close();
        return mOrder_Info_for_Local_DB;
    }
    /**
     * Reads damage lines for an SR, outlet and day, passing outlet, product, class, name,
     * quantity, total price, note and type to Order_Info_for_Local_DB.
     */
    public ArrayList<Order_Info_for_Local_DB> get_Damage_Order_Info(String SR_ID, String Outlet_ID, String Date) {
        ArrayList<Order_Info_for_Local_DB> mOrder_Info_for_Local_DB = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_NAME_Damage_Order_Table, null, "SR_ID" + " LIKE ? AND Outlet_ID LIKE ? AND Date LIKE ?", args(SR_ID, Outlet_ID, Date), null, null, null);        // The sort order
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {
                String Outlet_ID1 = cursor.getString(cursor.getColumnIndex("Outlet_ID"));
                String P_ID = cursor.getString(cursor.getColumnIndex("P_ID"));
                String P_Class = cursor.getString(cursor.getColumnIndex("P_Class"));
                String P_Name = cursor.getString(cursor.getColumnIndex("P_Name"));
                String P_Qty = cursor.getString(cursor.getColumnIndex("P_Qty"));
                String P_T_Price = cursor.getString(cursor.getColumnIndex("P_T_Price"));
                String Damage_Note = cursor.getString(cursor.getColumnIndex("Damage_Note"));
                String Damage_Type = cursor.getString(cursor.getColumnIndex("Damage_Type"));

                mOrder_Info_for_Local_DB.add(new Order_Info_for_Local_DB(Outlet_ID1, P_ID, P_Class, P_Name, P_Qty, P_T_Price,Damage_Note,Damage_Type));

                cursor.moveToNext();

            }
        }
        cursor.close();
        db.close();
        return mOrder_Info_for_Local_DB;
    }

    /**
     * Reads quantity, rate and discount of delivery lines for one SR, outlet, product and day.
     * Insert_Delivery_Order_Table_Locally skips any product already present for the outlet, so
     * this usually returns one entry or none.
     */
    public ArrayList<Order_Info_for_Local_DB1> get_Delivery_Order_Update_Info(String SR_ID, String Outlet_ID, String Date, String P_ID) {
        ArrayList<Order_Info_for_Local_DB1> mOrder_Info_for_Local_DB = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_NAME_Delivery_Order_Table, null, "SR_ID" + " LIKE ? AND Outlet_ID LIKE ? AND P_ID LIKE ? AND Date LIKE ?", args(SR_ID, Outlet_ID, P_ID, Date), null, null, null);        // The sort order
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {
                String P_Qty = cursor.getString(cursor.getColumnIndex("P_Qty"));
                String P_Rate = cursor.getString(cursor.getColumnIndex("Rate"));
                String P_Discount = cursor.getString(cursor.getColumnIndex("P_Discount"));
                mOrder_Info_for_Local_DB.add(new Order_Info_for_Local_DB1(P_Qty, P_Rate, P_Discount));

                cursor.moveToNext();

            }
        }
        cursor.close();
        db.close();
        return mOrder_Info_for_Local_DB;
    }

    /**
     * Reads every delivery line for an SR, outlet and day. The constructor receives Rate before
     * P_Qty, the reverse of their column order, so the holder's argument order must match this
     * call.
     */
    public ArrayList<Order_Info_for_Local_DB1> get_Delivery_Update_Order_Info(String SR_ID, String Outlet_ID, String Date) {
        ArrayList<Order_Info_for_Local_DB1> mOrder_Info_for_Local_DB = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME_Delivery_Order_Table, null, "SR_ID" + " LIKE ? AND Outlet_ID LIKE ? AND Date LIKE ?", args(SR_ID, Outlet_ID, Date), null, null, null);        // The sort order
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {
                String Outlet_ID1 = cursor.getString(cursor.getColumnIndex("Outlet_ID"));
                String P_ID = cursor.getString(cursor.getColumnIndex("P_ID"));
                String P_Category_Name = cursor.getString(cursor.getColumnIndex("P_Category_Name"));
                String P_Item_Name = cursor.getString(cursor.getColumnIndex("P_Item_Name"));
                String P_Qty = cursor.getString(cursor.getColumnIndex("P_Qty"));
                String P_Rate = cursor.getString(cursor.getColumnIndex("Rate"));
                String P_Discount = cursor.getString(cursor.getColumnIndex("P_Discount"));
                String P_TP = cursor.getString(cursor.getColumnIndex("P_TP"));


                mOrder_Info_for_Local_DB.add(new Order_Info_for_Local_DB1(Outlet_ID1, P_ID, P_Category_Name, P_Item_Name, P_Rate, P_Qty,P_Discount,P_TP));

                cursor.moveToNext();

            }
        }
        cursor.close();
        db.close();
        return mOrder_Info_for_Local_DB;
    }

    /**
     * Overload of the four-argument version without the product filter. It returns each line's
     * product ID, item name, stock quantity, quantity, rate, discount and price.
     */
    public ArrayList<Order_Info_for_Local_DB1> get_Delivery_Order_Update_Info(String SR_ID, String Outlet_ID, String Date) {
        ArrayList<Order_Info_for_Local_DB1> mOrder_Info_for_Local_DB = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME_Delivery_Order_Table, null, "SR_ID" + " LIKE ? AND Outlet_ID LIKE ? AND Date LIKE ?", args(SR_ID, Outlet_ID, Date), null, null, null);        // The sort order
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {

                String P_ID = cursor.getString(cursor.getColumnIndex("P_ID"));
                String P_Item_Name = cursor.getString(cursor.getColumnIndex("P_Item_Name"));
                String Item_Stock_B_Qty = cursor.getString(cursor.getColumnIndex("Item_Stock_B_Qty"));
                String P_Qty = cursor.getString(cursor.getColumnIndex("P_Qty"));
                String P_Rate = cursor.getString(cursor.getColumnIndex("Rate"));
                String P_Discount = cursor.getString(cursor.getColumnIndex("P_Discount"));
                String P_TP = cursor.getString(cursor.getColumnIndex("P_TP"));


                mOrder_Info_for_Local_DB.add(new Order_Info_for_Local_DB1(P_ID, P_Item_Name, Item_Stock_B_Qty, P_Qty, P_Rate,P_Discount,P_TP));

                cursor.moveToNext();

            }
        }
        cursor.close();
        db.close();
        return mOrder_Info_for_Local_DB;
    }

    /**
     * Reads confirmed retailer lines for an SR, outlet and day. Each line passes eleven values,
     * including the caller-supplied Order_Date text, to Order_Info_for_Local_DB1.
     */
    public ArrayList<Order_Info_for_Local_DB1> get_Retailer_Item_Order_Info(String SR_ID, String Outlet_ID, String Date) {
        ArrayList<Order_Info_for_Local_DB1> mOrder_Info_for_Local_DB = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME_Retailer_Order_Confirm_Table, null, "SR_ID" + " LIKE ? AND Outlet_ID LIKE ? AND Date LIKE ?", args(SR_ID, Outlet_ID, Date), null, null, null);        // The sort order
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {

                // ID is read as text, while other readers take it as int. The constructor overload
                // chosen depends on that type.
                String ID = cursor.getString(cursor.getColumnIndex("ID"));
                String Order_ID = cursor.getString(cursor.getColumnIndex("Order_ID"));
                String Outlet_ID1 = cursor.getString(cursor.getColumnIndex("Outlet_ID"));
                String P_ID = cursor.getString(cursor.getColumnIndex("P_ID"));
                String P_Name = cursor.getString(cursor.getColumnIndex("P_Name"));
                String P_item = cursor.getString(cursor.getColumnIndex("P_Item"));
                String P_Qty = cursor.getString(cursor.getColumnIndex("P_Qty"));
                String P_Discount = cursor.getString(cursor.getColumnIndex("P_Discount"));
                String P_TP = cursor.getString(cursor.getColumnIndex("P_T_Price"));

                String Route_ID = cursor.getString(cursor.getColumnIndex("Route_ID"));
                String Order_Date = cursor.getString(cursor.getColumnIndex("Order_Date"));



                mOrder_Info_for_Local_DB.add(new Order_Info_for_Local_DB1(ID, Order_ID, Outlet_ID1, P_ID, P_Name, P_item, P_Qty,P_Discount,P_TP,Route_ID,Order_Date));

                cursor.moveToNext();

            }
        }
        cursor.close();
        db.close();
        return mOrder_Info_for_Local_DB;
    }



    /**
     * Reads delivery lines for an SR, outlet and day with their ID, category, item name, stock
     * quantity, quantity, discount and price. Rate is not read in this variant.
     */
    public ArrayList<Order_Info_for_Local_DB1> get_Delivery_Order_Info(String SR_ID, String Outlet_ID, String Date) {
        ArrayList<Order_Info_for_Local_DB1> mOrder_Info_for_Local_DB = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_NAME_Delivery_Order_Table, null, "SR_ID" + " LIKE ? AND Outlet_ID LIKE ? AND Date LIKE ?", args(SR_ID, Outlet_ID, Date), null, null, null);        // The sort order
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {
                String ID = cursor.getString(cursor.getColumnIndex("ID"));
                String Outlet_ID1 = cursor.getString(cursor.getColumnIndex("Outlet_ID"));
                String P_ID = cursor.getString(cursor.getColumnIndex("P_ID"));
                String P_Category_Name = cursor.getString(cursor.getColumnIndex("P_Category_Name"));
                String P_Item_Name = cursor.getString(cursor.getColumnIndex("P_Item_Name"));
                String Item_Stock_B_Qty = cursor.getString(cursor.getColumnIndex("Item_Stock_B_Qty"));

                String P_Qty = cursor.getString(cursor.getColumnIndex("P_Qty"));
                String P_Discount = cursor.getString(cursor.getColumnIndex("P_Discount"));
                String P_TP = cursor.getString(cursor.getColumnIndex("P_TP"));


                mOrder_Info_for_Local_DB.add(new Order_Info_for_Local_DB1(ID, Outlet_ID1, P_ID, P_Category_Name, P_Item_Name, Item_Stock_B_Qty, P_Qty, P_Discount,P_TP));

                cursor.moveToNext();

            }
        }
        cursor.close();
        db.close();
        return mOrder_Info_for_Local_DB;
    }

    /**
     * Reads order lines for an SR, outlet name and day, passing fourteen values per row, including
     * the int ID and the stored Date text, to Order_Info_for_Local_DB.
     */
    public ArrayList<Order_Info_for_Local_DB> get_Order_Info(String SR_ID, String Outlet_Name, String Date) {
        ArrayList<Order_Info_for_Local_DB> mOrder_Info_for_Local_DB = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_NAME_Order_Table, null, "SR_ID" + " LIKE ? AND Outlet_Name LIKE ? AND Date LIKE ?", args(SR_ID, Outlet_Name, Date), null, null, null);        // The sort order
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {
                int ID = cursor.getInt(cursor.getColumnIndex("ID"));
                String SR_ID1 = cursor.getString(cursor.getColumnIndex("SR_ID"));
                String D_ID = cursor.getString(cursor.getColumnIndex("D_ID"));
                String D_Name = cursor.getString(cursor.getColumnIndex("D_Name"));
                String Outlet_ID1 = cursor.getString(cursor.getColumnIndex("Outlet_ID"));
                String Outlet_Name1 = cursor.getString(cursor.getColumnIndex("Outlet_Name"));
                String P_ID = cursor.getString(cursor.getColumnIndex("P_ID"));
                String P_Name = cursor.getString(cursor.getColumnIndex("P_Name"));
                String P_Item = cursor.getString(cursor.getColumnIndex("P_Item"));
                String P_Qty = cursor.getString(cursor.getColumnIndex("P_Qty"));
                String P_Discount = cursor.getString(cursor.getColumnIndex("P_Discount"));
                String P_TP = cursor.getString(cursor.getColumnIndex("P_T_Price"));

                String Route_ID = cursor.getString(cursor.getColumnIndex("Route_ID"));


                String Date1 = cursor.getString(cursor.getColumnIndex("Date"));

                mOrder_Info_for_Local_DB.add(new Order_Info_for_Local_DB(ID, SR_ID1, D_ID, D_Name, Outlet_ID1, Outlet_Name1, P_ID, P_Name, P_Item, P_Qty,P_Discount,P_TP,Route_ID,Date1));

                cursor.moveToNext();

            }
        }
        cursor.close();
        db.close();
        return mOrder_Info_for_Local_DB;
    }


    /**
     * Reads earlier order lines for an outlet and day. With one row per product and outlet kept on
     * insert, each product appears at most once for a given outlet.
     */
    public ArrayList<Order_Info_for_Local_DB> get_Last_Three_Order_Table_Info(String Outlet_ID, String Date) {
        ArrayList<Order_Info_for_Local_DB> mOrder_Info_for_Local_DB = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_NAME_Last_Three_Order_Table, null, "Outlet_ID" + " LIKE ? AND Date LIKE ?", args(Outlet_ID, Date), null, null, null);        // The sort order
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {
                int ID = cursor.getInt(cursor.getColumnIndex("ID"));
                String P_ID = cursor.getString(cursor.getColumnIndex("P_ID"));
                String P_Category_Name = cursor.getString(cursor.getColumnIndex("P_Category_Name"));
                String P_Item_Name = cursor.getString(cursor.getColumnIndex("P_Item_Name"));
                String P_Qty = cursor.getString(cursor.getColumnIndex("P_Qty"));
                String P_Discount = cursor.getString(cursor.getColumnIndex("P_Discount"));
                String P_TP = cursor.getString(cursor.getColumnIndex("P_TP"));

                mOrder_Info_for_Local_DB.add(new Order_Info_for_Local_DB(ID, P_ID, P_Category_Name, P_Item_Name, P_Qty, P_Discount,P_TP));

                cursor.moveToNext();

            }
        }
        cursor.close();
        db.close();
        return mOrder_Info_for_Local_DB;
    }


    /**
     * Inserts a delivery line for today. Returns 0 when a line for the same product and outlet
     * exists for any SR on any day, or when an exception is caught, so a 0 result does not say
     * which case happened. Otherwise returns 1.
     */
    public int Insert_Delivery_Order_Table_Locally(String SR_ID, String Outlet_ID, String P_ID, String P_Category_Name, String P_Item_Name, String Item_Stock_B_Qty, String P_Qty, String Rate, String P_Discount, String P_TP) {
        try {
            Calendar c = Calendar.getInstance();

            String Date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

            // Get the Data Repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();

            // getReadableDatabase hands back the same open instance as the writable call above, so
            // the check and the insert run on one database object.
            SQLiteDatabase db1 = this.getReadableDatabase();
            Cursor cursor1 = db1.query(TABLE_NAME_Delivery_Order_Table, null,
                    "P_ID" + " LIKE ? AND  Outlet_ID LIKE ?"
                    , args(P_ID, Outlet_ID)
                    , null
                    , null
                    , null);        // The sort order
            if (cursor1.getCount() > 0) return 0;
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();

            values.put("SR_ID", SR_ID);
            values.put("Outlet_ID", Outlet_ID);
            values.put("P_ID", P_ID);
            values.put("P_Category_Name", P_Category_Name);
            values.put("P_Item_Name", P_Item_Name);
            values.put("Item_Stock_B_Qty", Item_Stock_B_Qty);
            values.put("P_Qty", P_Qty);
            values.put("Rate", Rate);
            values.put("P_Discount", P_Discount);
            values.put("P_TP", P_TP);
            values.put("Date", Date);


            long newRowId = db.insert(TABLE_NAME_Delivery_Order_Table, null, values);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    /**
     * Inserts an earlier-order line unless one exists for the product and outlet on any day, in
     * which case it returns 0. Changes to an existing line go through Update_Last_Order_Table
     * instead.
     */
    public int Insert_Last_Three_Order_Table_Locally(String Outlet_ID, String P_ID, String P_Category_Name, String P_Item_Name, String P_Qty, String P_Discount, String P_TP) {
        try {
            Calendar c = Calendar.getInstance();

            String Date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

            // Get the Data Repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();

            SQLiteDatabase db1 = this.getReadableDatabase();
            Cursor cursor1 = db1.query(TABLE_NAME_Last_Three_Order_Table, null,
                    "P_ID" + " LIKE ? AND  Outlet_ID LIKE ?"
                    , args(P_ID, Outlet_ID)
                    , null
                    , null
                    , null);        // The sort order
            if (cursor1.getCount() > 0) return 0;
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();

            values.put("Outlet_ID", Outlet_ID);
            values.put("P_ID", P_ID);
            values.put("P_Category_Name", P_Category_Name);
            values.put("P_Item_Name", P_Item_Name);
            values.put("P_Qty", P_Qty);
            values.put("P_Discount", P_Discount);
            values.put("P_TP", P_TP);


            values.put("Date", Date);
            long newRowId = db.insert(TABLE_NAME_Last_Three_Order_Table, null, values);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }


    /**
     * Adds a dealer once per Dealer_ID and returns 0 for a known ID. A dealer whose name, base or
     * mobile changed keeps its old values, because nothing is updated on a match.
     */
    public int Insert_Distribution_Info_Locally(String Dealer_ID, String Dealer_Name, String Base_Name, String GroupID, String Address, String Mobile_No) {
        try {
            Calendar c = Calendar.getInstance();

            String Date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

            // Get the Data Repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();

            SQLiteDatabase db1 = this.getReadableDatabase();
            Cursor cursor1 = db1.query(TABLE_NAME_Distribution_Info_Table, null,
                    "Dealer_ID" + " LIKE ?"
                    , args(Dealer_ID)
                    , null
                    , null
                    , null);        // The sort order
            if (cursor1.getCount() > 0) return 0;
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();

            values.put("Dealer_ID", Dealer_ID);
            values.put("Dealer_Name", Dealer_Name);
            values.put("Base_Name", Base_Name);
            values.put("Group_ID", GroupID);
            values.put("Address", Address);
            values.put("Mobile_No", Mobile_No);

            long newRowId = db.insert(TABLE_NAME_Distribution_Info_Table, null, values);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }


    /**
     * Adds a reason once. LIKE ignores ASCII case, so 'Closed' is skipped with 0 when 'closed' is
     * already stored.
     */
    public int Insert_Productive_Reason_Info_Locally(String Reason) {
        try {


            // Get the Data Repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();

            SQLiteDatabase db1 = this.getReadableDatabase();
            Cursor cursor1 = db1.query(TABLE_NAME_Non_Productive_Reason_Table, null,
                    "Reason" + " LIKE ?"
                    , args(Reason)
                    , null
                    , null
                    , null);        // The sort order
            if (cursor1.getCount() > 0) return 0;
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("Reason", Reason);


            long newRowId = db.insert(TABLE_NAME_Non_Productive_Reason_Table, null, values);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    /**
     * Adds a route-plan row unless one matches SR, group, route and day. Route_Name and Base are
     * not part of that check, so a new name for an existing key is not stored and 0 is returned.
     */
    public int Insert_GroupWiseRoute_Info_Locally(String SR_ID, String Group_ID, String Route_ID, String Route_Name, String Day, String Base) {
        try {
            Calendar c = Calendar.getInstance();

            String Date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

            // Get the Data Repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();

            SQLiteDatabase db1 = this.getReadableDatabase();
            Cursor cursor1 = db1.query(TABLE_NAME_GroupWiseRoute, null,
                    "SR_ID" + " LIKE ?" +
                            " AND Group_ID LIKE ?" +
                            " AND Route_ID LIKE ?" +
                            " AND Day LIKE ?"
                    , args(SR_ID, Group_ID, Route_ID, Day)
                    , null
                    , null
                    , null);        // The sort order
            if (cursor1.getCount() > 0) return 0;
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();

            values.put("SR_ID", SR_ID);
            values.put("Group_ID", Group_ID);
            values.put("Route_ID", Route_ID);
            values.put("Route_Name", Route_Name);
            values.put("Day", Day);
            values.put("Base", Base);


            long newRowId = db.insert(TABLE_NAME_GroupWiseRoute, null, values);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    /**
     * Returns the last distinct P_Name recorded for the outlet on that day, or '' when none. Date
     * must equal the stored yyyy-M-d text exactly.
     */
    public String Get_Non_Productive_Reason_List_for_Upload(String Outlet_ID,String Date) {
        SQLiteDatabase db = this.getReadableDatabase();
        String Not_visited = "" ;

        Cursor cursor = db.rawQuery("SELECT DISTINCT P_Name FROM OffLine_Non_Productive_Order_Table WHERE Outlet_ID = ? AND Date = ?", args(Outlet_ID, Date));

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                Not_visited=cursor.getString(cursor.getColumnIndex("P_Name"));

                cursor.moveToNext();

            }


            cursor.close();
            db.close();
        }

        return Not_visited;
    }
    /**
     * Returns each stored reason once, with no ORDER BY, so the order follows SQLite's scan.
     */
    public ArrayList<String> Get_Non_Productive_Reason_List() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> Dependentlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT DISTINCT Reason FROM Non_Productive_Reason_Table ", null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                Dependentlist.add(cursor.getString(cursor.getColumnIndex("Reason")));

                cursor.moveToNext();

            }


            cursor.close();
            db.close();
        }

        return Dependentlist;
    }

    /**
     * Returns product categories. GROUP BY ID leaves one group per row, because IDs are unique, so
     * only DISTINCT removes repeated categories; two products in one category yield one entry.
     */
    public ArrayList<String> Get_Product_NameList() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> Dependentlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT DISTINCT Item_Category FROM Product_Info_Table GROUP BY ID", null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                Dependentlist.add(cursor.getString(cursor.getColumnIndex("Item_Category")));

                cursor.moveToNext();

            }


            cursor.close();
            db.close();
        }

        return Dependentlist;
    }

    /**
     * Returns item codes for a category, in SQLite's scan order since no ORDER BY is given. The
     * name and price lists use the same filter.
     */
    public ArrayList<String> Get_Product_Item_IDList(String Category) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> Dependentlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT Item_Code FROM Product_Info_Table WHERE Item_Category = ?", args(Category));

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                Dependentlist.add(cursor.getString(cursor.getColumnIndex("Item_Code")));

                cursor.moveToNext();

            }


            cursor.close();
            db.close();
        }

        return Dependentlist;
    }

    /**
     * Returns item names for a category with the same filter as Get_Product_Item_IDList. The
     * category comparison uses = and is case-sensitive.
     */
    public ArrayList<String> Get_Product_Item_NameList(String Category) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> Dependentlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT Item_Name FROM Product_Info_Table WHERE Item_Category = ?", args(Category));

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                Dependentlist.add(cursor.getString(cursor.getColumnIndex("Item_Name")));

                cursor.moveToNext();

            }


            cursor.close();
            db.close();
        }

        return Dependentlist;
    }

    /**
     * Returns the price text of the last matching row, or '' when the code is unknown.
     * Insert_Product_Info_Table_Info_Locally keeps one row per Item_Code, so that is normally the
     * only row.
     */
    public String Get_Product_Item_Price(String Item_Code) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT Item_Price FROM Product_Info_Table WHERE Item_Code = ?", args(Item_Code));
        String Price = "" ;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                Price = cursor.getString(cursor.getColumnIndex("Item_Price"));

                cursor.moveToNext();

            }


            cursor.close();
            db.close();
        }

        return Price;
    }



    /**
     * Returns item prices for a category as text, with the same filter as the code and name lists.
     */
    public ArrayList<String> Get_Product_Item_PriceList(String Category) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> Dependentlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT Item_Price FROM Product_Info_Table WHERE Item_Category = ?", args(Category));

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                Dependentlist.add(cursor.getString(cursor.getColumnIndex("Item_Price")));

                cursor.moveToNext();

            }


            cursor.close();
            db.close();
        }

        return Dependentlist;
    }

    /**
     * Returns the mobile number of the last row found for the outlet, or '' when the outlet is
     * unknown.
     */
    public String Get_OutLet_MobileNumber(String Outlet_ID) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> Dependentlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT Mobile_No FROM RouteWise_Outlet_Table  WHERE Outlet_ID = ? ", args(Outlet_ID));
        String Mobile_No = "" ;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                Mobile_No=cursor.getString(cursor.getColumnIndex("Mobile_No"));

                cursor.moveToNext();

            }


            cursor.close();
            db.close();
        }

        return Mobile_No;
    }
    /**
     * Returns the outlet ID when it has a non-productive row for today, else ''. The day uses
     * yyyy-M-d, the pattern the insert writes, so the two texts compare equal.
     */
    public String GetToDay_OutLet_ID_Visited_Status(String Outlet_ID) {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        String Date = sdf.format(c.getTime());

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT Outlet_ID FROM OffLine_Non_Productive_Order_Table  WHERE Outlet_ID = ? AND Date=?", args(Outlet_ID, Date));

        String Id1="";
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                Id1=cursor.getString(cursor.getColumnIndex("Outlet_ID"));

                cursor.moveToNext();

            }


            cursor.close();
            db.close();
        }

        return Id1;
    }


    /**
     * Uses the same filter and ORDER BY Outlet_Name, ID as
     * Get_Un_Upload_Non_Productive_Outlet_NameList. Because ID breaks every tie, position i in
     * both lists refers to the same row.
     */
    public ArrayList<String> Get_Un_Upload_Non_Productive_Outlet_ID_List(String SR_ID, String Date) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> Dependentlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT Outlet_ID FROM OffLine_Non_Productive_Order_Table  WHERE SR_ID = ?  AND Date = ? ORDER BY Outlet_Name, ID", args(SR_ID, Date));

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                Dependentlist.add(cursor.getString(cursor.getColumnIndex("Outlet_ID")));

                cursor.moveToNext();

            }


            cursor.close();
            db.close();
        }

        return Dependentlist;
    }

    /**
     * Returns work_type for every row of Note_book_info_New, including empty values, in scan
     * order.
     */
    public ArrayList<String> Get_Note_Work_Type() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> Dependentlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT work_type FROM Note_book_info_New ", null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                Dependentlist.add(cursor.getString(cursor.getColumnIndex("work_type")));

                cursor.moveToNext();

            }


            cursor.close();
            db.close();
        }

        return Dependentlist;
    }

    /**
     * Returns the subject lists, excluding empty and NULL values, in scan order.
     */
    public ArrayList<String> Get_Note_SubjectList() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> Dependentlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT subject_list FROM Note_book_info_New WHERE subject_list!=''", null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                Dependentlist.add(cursor.getString(cursor.getColumnIndex("subject_list")));

                cursor.moveToNext();

            }


            cursor.close();
            db.close();
        }

        return Dependentlist;
    }

    /**
     * Returns outlet IDs on the routes planned for the base, day and SR. For example, if the SR
     * has routes R1 and R2 on that day and base, every outlet on R1 or R2 is listed, and an outlet
     * on both routes appears twice.
     */
    public ArrayList<String> GetToDay_OutLet_ID(String Base_Name, String Day, String SR_ID) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> Dependentlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT Outlet_ID FROM RouteWise_Outlet_Table  WHERE Route_ID IN" +
                        "(SELECT Route_ID FROM GroupWiseRoute WHERE Base = ?  AND Day = ?" +
                        " AND SR_ID = ?)"
                , args(Base_Name, Day, SR_ID));

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                Dependentlist.add(cursor.getString(cursor.getColumnIndex("Outlet_ID")));

                cursor.moveToNext();

            }


            cursor.close();
            db.close();
        }

        return Dependentlist;
    }

    /**
     * Returns route IDs for the base and day across all SRs, since SR_ID is not filtered here.
     */
    public ArrayList<String> GetToDay_Route_ID(String Base_Name, String Day) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> Dependentlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT Route_ID FROM GroupWiseRoute WHERE Base = ? AND Day = ?", args(Base_Name, Day));

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                Dependentlist.add(cursor.getString(cursor.getColumnIndex("Route_ID")));

                cursor.moveToNext();

            }


            cursor.close();
            db.close();
        }

        return Dependentlist;
    }

    /**
     * Same filter as GetToDay_Route_ID, returning route names instead of IDs. Neither query sorts
     * its rows.
     */
    public ArrayList<String> GetToDay_Route_Name(String Base_Name, String Day) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> Dependentlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT Route_Name FROM GroupWiseRoute WHERE Base = ?" + " AND Day = ?", args(Base_Name, Day));

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                Dependentlist.add(cursor.getString(cursor.getColumnIndex("Route_Name")));

                cursor.moveToNext();

            }


            cursor.close();
            db.close();
        }

        return Dependentlist;
    }
    /**
     * Returns every stored reason, with no DISTINCT, unlike Get_Non_Productive_Reason_List.
     * Because the insert keeps reasons unique ignoring ASCII case, the two normally agree.
     */
    public ArrayList<String> Get_non_productive_reason_Name() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> Dependentlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT Reason FROM Non_Productive_Reason_Table", null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                Dependentlist.add(cursor.getString(cursor.getColumnIndex("Reason")));

                cursor.moveToNext();

            }


            cursor.close();
            db.close();
        }

        return Dependentlist;
    }

    /**
     * Same route subquery as GetToDay_OutLet_ID, returning outlet names instead of IDs.
     */
    public ArrayList<String> GetToDay_OutLet_Name(String Base_Name, String Day, String SR_ID) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> Dependentlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT  Outlet_Name  FROM  RouteWise_Outlet_Table WHERE Route_ID IN ( SELECT Route_ID FROM GroupWiseRoute WHERE Base = ? AND Day = ?" + " AND SR_ID = ?)"
                , args(Base_Name, Day, SR_ID));

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                Dependentlist.add(cursor.getString(cursor.getColumnIndex("Outlet_Name")));

                cursor.moveToNext();

            }


            cursor.close();
            db.close();
        }

        return Dependentlist;
    }


    /**
     * Returns the bases of the SR's route plan within the SR's group. The = subquery takes the
     * first Group_ID SQLite finds for the SR. If SR_Info_Table has no row for the SR, the subquery
     * yields NULL, nothing compares equal, and the list is empty.
     */
    public ArrayList<String> GetToDayBase(String SR_ID) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> Dependentlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT DISTINCT Base FROM GroupWiseRoute " +
                " WHERE Group_ID =" +
                "(SELECT Group_ID FROM SR_Info_Table WHERE SR_ID = ? ) AND SR_ID = ?"
                , args(SR_ID, SR_ID));

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                Dependentlist.add(cursor.getString(cursor.getColumnIndex("Base")));

                cursor.moveToNext();

            }


            cursor.close();
            db.close();
        }

        return Dependentlist;
    }

    /**
     * Returns dealer names for a base. The mobile and ID methods below use the same filter without
     * ORDER BY.
     */
    public ArrayList<String> GetBaseWise_Dealer(String Base_Name) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> Dependentlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT Dealer_Name FROM Distribution_Info_Table  WHERE Base_Name = ?", args(Base_Name));

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                Dependentlist.add(cursor.getString(cursor.getColumnIndex("Dealer_Name")));

                cursor.moveToNext();

            }


            cursor.close();
            db.close();
        }

        return Dependentlist;
    }

    /**
     * Returns dealer mobile numbers for a base, with the same filter as GetBaseWise_Dealer.
     */
    public ArrayList<String> GetBaseWise_Dealer_Mobile(String Base_Name) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> Dependentlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT Mobile_No FROM Distribution_Info_Table  WHERE Base_Name = ?", args(Base_Name));

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                Dependentlist.add(cursor.getString(cursor.getColumnIndex("Mobile_No")));

                cursor.moveToNext();

            }


            cursor.close();
            db.close();
        }

        return Dependentlist;
    }

    /**
     * Returns dealer IDs for a base, with the same filter as GetBaseWise_Dealer.
     */
    public ArrayList<String> GetBaseWise_Dealer_ID(String Base_Name) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> Dependentlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT Dealer_ID FROM Distribution_Info_Table  WHERE Base_Name = ?", args(Base_Name));

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                Dependentlist.add(cursor.getString(cursor.getColumnIndex("Dealer_ID")));

                cursor.moveToNext();

            }


            cursor.close();
            db.close();
        }

        return Dependentlist;
    }

    /**
     * Returns the first dealer name found for the base, or null when there is none.
     */
    public String GetToDayBasew(String Base_Name) {
        SQLiteDatabase db = this.getReadableDatabase();
        String Dealer_Name = "";
        ArrayList<String> Dependentlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT Dealer_Name FROM Distribution_Info_Table  WHERE Base_Name = ?"
                , args(Base_Name));

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            Dealer_Name = cursor.getString(cursor.getColumnIndex("Dealer_Name"));
            cursor.close();
            return Dealer_Name;
        } else
            cursor.close();

        return null;

    }


    /**
     * Adds a group ID and name pair unless the same pair exists, ignoring ASCII case. Returns 0 on
     * a match or a caught exception, and 1 otherwise.
     */
    public int Insert_Group_Master_Table_Info_Locally(String Group_ID, String Group_Name) {
        try {
            Calendar c = Calendar.getInstance();

            String Date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

            // Get the Data Repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();

            SQLiteDatabase db1 = this.getReadableDatabase();
            Cursor cursor1 = db1.query(TABLE_NAME_Group_Master_Table, null,
                    "Group_ID" + " LIKE ?" +
                            " AND Group_Name LIKE ?"
                    , args(Group_ID, Group_Name)
                    , null
                    , null
                    , null);        // The sort order
            if (cursor1.getCount() > 0) return 0;
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();

            values.put("Group_ID", Group_ID);
            values.put("Group_Name", Group_Name);

            long newRowId = db.insert(TABLE_NAME_Group_Master_Table, null, values);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    /**
     * Inserts a product when its Item_Code is new and returns the new row ID. For a known code,
     * only the price can change: if code 'A1' is stored at '100' and the call passes '120',
     * cursor2 finds one row and cursor1 finds none, so the price becomes '120' and the method
     * returns -1. Both cursors use LIKE, so codes differing only in ASCII case count as the same
     * item.
     */
    public long Insert_Product_Info_Table_Info_Locally(String Item_Code, String Item_Category, String Item_Name, String Item_Price, String Item_ThickNes, String Item_Color, byte[] Item_Image) {
        try {
            // Get the Data Repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor1 = db.query(TABLE_NAME_Product_Info_Table, null,
                    "Item_Code" + " LIKE ?" +
                            " AND Item_Price LIKE ?"
                    , args(Item_Code, Item_Price)
                    , null
                    , null
                    , null);        // The sort order
            Cursor cursor2 = db.query(TABLE_NAME_Product_Info_Table, null,
                    "Item_Code" + " LIKE ?", args(Item_Code), null, null, null);        // The sort order
            if (cursor2.getCount() <= 0) {
                // Create a new map of values, where column names are the keys
                ContentValues values = new ContentValues();

                values.put("Item_Code", Item_Code);
                values.put("Item_Category", Item_Category);
                values.put("Item_Name", Item_Name);
                values.put("Item_Price", Item_Price);
                values.put("Item_ThickNes", Item_ThickNes);
                values.put("Item_Color", Item_Color);
                values.put("Item_Image", Item_Image);

                long newRowId = db.insert(TABLE_NAME_Product_Info_Table, null, values);

                cursor1.close();
                return newRowId;

            } else {
                // Known item: only the price is updated, and only when it changed
                if (cursor1.getCount() < 1) {
                    db.execSQL("UPDATE Product_Info_Table SET Item_Price=? " + "WHERE Item_Code=?", args(Item_Price, Item_Code));
                    db.close();
                }
                cursor2.close();
                cursor1.close();

                db.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for existing items and after caught exceptions, so -1 alone does not tell them
        // apart.
        return -1L;
    }


    /**
     * Adds an outlet to a route unless the same outlet ID and name already exist. Route_ID is not
     * part of that check, so an outlet moved to another route keeps its first route and 0 is
     * returned.
     */
    public int Insert_RouteWise_Outlet_Table_Info_Locally(String Route_ID, String Outlet_ID, String Outlet_Name, String PO_Name, String Mobile_No) {
        try {
            Calendar c = Calendar.getInstance();

            String Date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

            // Get the Data Repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();

            SQLiteDatabase db1 = this.getReadableDatabase();
            Cursor cursor1 = db1.query(TABLE_NAME_RouteWise_Outlet_Table, null,
                    "Outlet_ID" + " LIKE ?" +
                            " AND Outlet_Name LIKE ?"
                    , args(Outlet_ID, Outlet_Name)
                    , null
                    , null
                    , null);        // The sort order
            if (cursor1.getCount() > 0) return 0;
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();

            values.put("Route_ID", Route_ID);
            values.put("Outlet_ID", Outlet_ID);
            values.put("Outlet_Name", Outlet_Name);
            values.put("PO_Name", PO_Name);
            values.put("Mobile_No", Mobile_No);

            long newRowId = db.insert(TABLE_NAME_RouteWise_Outlet_Table, null, values);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    /**
     * Deletes the SR's non-productive rows for the outlet and day. Date must be the same yyyy-M-d
     * text the insert wrote. Returns 1 whether or not any row matched.
     */
    public int delete_Non_P_Order_Last_Upload(String SR_ID,String Outlet_ID,String Date) {

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "Delete from OffLine_Non_Productive_Order_Table where " +
                " SR_ID " + " LIKE ? AND " +
                " Outlet_ID " + " LIKE ? AND " +
                " Date " + " LIKE ?"
                ;
        db.execSQL(selectQuery, args(SR_ID, Outlet_ID, Date));

        db.close();
        return 1;
    }

    /**
     * Deletes one offline line by SR, outlet name, day, product and the exact Order_time text. Two
     * lines of one product saved in the same second are removed together.
     */
    public int delete_Order_Last_Upload(String SR_ID,String Outlet_Name,String Date,String P_ID,String Order_time) {

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "Delete from OffLine_Order_Table where " +
                " SR_ID " + " LIKE ? AND " +
                " Outlet_Name " + " LIKE ? AND " +
                " Date " + " LIKE ? AND " +
                " P_ID = ? AND Order_time = ?"
                ;
        db.execSQL(selectQuery, args(SR_ID, Outlet_Name, Date, P_ID, Order_time));

        db.close();
        return 1;
    }

    /**
     * Deletes an SR's offline lines for a product at an outlet on every day, because Date is not
     * filtered.
     */
    public int delete_Item_Order_Offline(String SR_ID,String P_ID,String Outlet_Name) {

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "Delete from OffLine_Order_Table WHERE SR_ID=? AND P_ID=? AND Outlet_Name=?";
        db.execSQL(selectQuery, args(SR_ID, P_ID, Outlet_Name));

        db.close();
        return 1;
    }

    /**
     * Deletes the earlier-order line for a product and outlet; with one row per pair kept on
     * insert, this removes at most that row.
     */
    public int delete_Item_Last_Three_Order(String Item_ID,String Outlet_ID ) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("Delete from Last_Three_Order_Table WHERE P_ID= ? AND  Outlet_ID= ?", args(Item_ID, Outlet_ID));
        db.close();
        return 1;
    }

    /**
     * Deletes a product's retailer sales lines for an outlet on every day.
     */
    public int delete_Item_Retailer_Order(String Outlet_ID,String P_ID) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("Delete from Retailer_Sales_Order_Table WHERE Outlet_ID=? AND P_ID=?", args(Outlet_ID, P_ID));
        db.close();
        return 1;
    }
    /**
     * Deletes an SR's direct sales lines for a product within one CS_Type, on every day.
     */
    public int delete_Item_Direct_Order(String SR_ID, String P_ID,String CS_Type) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("Delete from Direct_Sales_Order_Table WHERE SR_ID=? AND P_ID=? AND CS_Type=?", args(SR_ID, P_ID, CS_Type));
        db.close();
        return 1;
    }
    /**
     * Deletes an SR's damage lines for a product at an outlet, on every day.
     */
    public int delete_Item_Damage_Order(String SR_ID, String P_ID,String Outlet_ID) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("Delete from Damage_Order_Table WHERE SR_ID=? AND P_ID=? AND Outlet_ID=?", args(SR_ID, P_ID, Outlet_ID));
        db.close();
        return 1;
    }
    /**
     * Deletes delivery lines by SR, outlet and product through LIKE filters, on every day. Once
     * done, the product can be inserted again for that outlet.
     */
    public int delete_Delivery_Item_Order(String SR_ID, String P_ID, String Outlet_ID) {

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "Delete from Delivery_Order_Table where " +
                " SR_ID " + " LIKE ? AND " +
                " Outlet_ID " + " LIKE ? "+
                "AND " +
                " P_ID " + " LIKE ?";
        db.execSQL(selectQuery, args(SR_ID, Outlet_ID, P_ID));

        db.close();
        return 1;
    }

    /**
     * Deletes confirmed retailer lines by SR, outlet and product through LIKE filters, on every
     * day.
     */
    public int delete_Retailer_Item_Order(String SR_ID, String P_ID, String Outlet_ID) {

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "Delete from Retailer_Order_Confirm_Table where " +
                " SR_ID " + " LIKE ? AND " +
                " Outlet_ID " + " LIKE ? "+
                "AND " +
                " P_ID " + " LIKE ?";
        db.execSQL(selectQuery, args(SR_ID, Outlet_ID, P_ID));

        db.close();
        return 1;
    }

    /**
     * Deletes an SR's order lines for a product at an outlet name, on every day.
     */
    public int delete_Item_Order(String SR_ID,String P_ID,String Outlet_Name ) {

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "Delete from Order_Table where " +
                " SR_ID " + " LIKE ? AND " +
                " Outlet_Name " + " LIKE ? " +
                "AND " +
                " P_ID " + " LIKE ?"
                ;
        db.execSQL(selectQuery, args(SR_ID, Outlet_Name, P_ID));

        db.close();
        return 1;
    }

    /**
     * Deletes all of an SR's stock lines for a dealer name, on every day.
     */
    public int delete_Store_Stock_Last(String SR_ID,String D_Name) {

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "Delete from Stock_Store_Table where " +
                " SR_ID " + " LIKE ? AND " +
                " D_Name " + " LIKE ?"
                ;
        db.execSQL(selectQuery, args(SR_ID, D_Name));

        db.close();
        return 1;
    }

    /**
     * Deletes all of an SR's direct sales lines for a CS_Type, on every day.
     */
    public int delete_Direct_Order_Last(String SR_ID,String CS_Type) {

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "Delete from Direct_Sales_Order_Table where " +
                " SR_ID " + " LIKE ? AND " +
                " CS_Type " + " LIKE ?"
                ;
        db.execSQL(selectQuery, args(SR_ID, CS_Type));

        db.close();
        return 1;
    }

    /**
     * Deletes all of an SR's damage lines for an outlet, on every day.
     */
    public int delete_Damage_Order(String SR_ID   , String Outlet_ID) {

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "Delete from Damage_Order_Table where " +
                " SR_ID " + " LIKE ? AND " +
                " Outlet_ID " + " LIKE ?";
        db.execSQL(selectQuery, args(SR_ID, Outlet_ID));

        db.close();
        return 1;
    }

    /**
     * Deletes all of an SR's order lines for an outlet name, on every day.
     */
    public int delete_Order_Last(String SR_ID,String Outlet_Name) {

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "Delete from Order_Table where " +
                " SR_ID " + " LIKE ? AND " +
                " Outlet_Name " + " LIKE ?"
                ;
        db.execSQL(selectQuery, args(SR_ID, Outlet_Name));

        db.close();
        return 1;
    }


    /**
     * Gives every offline line of one SR, outlet ID and day the same Order_ID, Delivery_Date and
     * Payment_Type. Date must be the yyyy-M-d text written on insert. Returns 1 even when no row
     * matched.
     */
    public int Update_order_ID(String SR_ID, String Outlet_ID, String Date, String Order_ID, String Delivery_Date, String Payment_Type) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("UPDATE OffLine_Order_Table SET Order_ID=?, "
                + "Delivery_Date=?, "
                + "Payment_Type=? "
                + "WHERE SR_ID=? AND Outlet_ID=? AND Date=?",
                args(Order_ID, Delivery_Date, Payment_Type, SR_ID, Outlet_ID, Date));


        db.close();

        return 1;
    }


    /**
     * Rewrites quantity, price and discount of the earlier-order line for a product and outlet, on
     * whatever day it was stored.
     */
    public int Update_Last_Order_Table(String Item_ID, String P_Qty, String P_TP, String P_Discount, String Outlet_ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE Last_Three_Order_Table SET P_Qty= ?, " +
                "P_TP= ?, " +
                "P_Discount= ?" +
                " WHERE P_ID= ? AND  Outlet_ID= ?", args(P_Qty, P_TP, P_Discount, Item_ID, Outlet_ID));
        db.close();

        return 1;
    }

    /**
     * Rewrites quantity, price and discount of offline lines by product and outlet name, across
     * all SRs and days.
     */
    public int Update_Item_Qty_And_Price_Offline(String P_ID, String P_Qty, String P_T_Price, String P_Discount, String Outlet_Name) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE OffLine_Order_Table SET P_Qty= ?, " +
                "P_T_Price= ?, " +
                "P_Discount= ?" +
                " WHERE P_ID= ? AND  Outlet_Name= ?", args(P_Qty, P_T_Price, P_Discount, P_ID, Outlet_Name));
        db.close();

        return 1;
    }

    /**
     * The WHERE clause filters on P_ID alone, so every retailer sales line for that product, at
     * any outlet or date, receives the new quantity and price.
     */
    public int Retailer_Update_Item_Qty_And_Price(String P_ID, String P_Qty, String P_TP) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE Retailer_Sales_Order_Table SET P_Qty= ?, " +
                "P_T_Price= ?" +
                " WHERE P_ID= ?", args(P_Qty, P_TP, P_ID));
        db.close();

        return 1;
    }
    /**
     * Rewrites quantity, price and discount of direct sales lines by product and CS_Type, across
     * all SRs and days.
     */
    public int Direct_Update_Item_Qty_And_Price(String P_ID, String P_Qty, String P_TP, String P_Discount,String CS_Type) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE Direct_Sales_Order_Table SET P_Qty= ?, " +
                "P_T_Price= ?, " +
                "P_Discount= ?" +
                " WHERE P_ID= ? AND  CS_Type= ?", args(P_Qty, P_TP, P_Discount, P_ID, CS_Type));
        db.close();
        return 1;
    }


    /**
     * Rewrites quantity and price of damage lines by product and outlet, across all SRs and days.
     */
    public int Update_Damage_Item_Qty_And_Price(String P_ID, String P_Qty, String P_T_Price ,String Outlet_ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE Damage_Order_Table SET P_Qty= ?, " +
                "P_T_Price= ?" +
                 " WHERE P_ID= ? AND  Outlet_ID= ?", args(P_Qty, P_T_Price, P_ID, Outlet_ID));
        db.close();

        return 1;
    }
    /**
     * Rewrites discount and price of confirmed retailer lines by product and outlet; quantity is
     * left as stored.
     */
    public int Update_Retailer_Order_Item_Qty_And_Price(String P_ID, String P_Discount, String P_T_Price, String Outlet_ID) {


        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE Retailer_Order_Confirm_Table SET P_Discount= ?, " +
                    "P_T_Price= ? " +
                    " WHERE P_ID= ? AND  Outlet_ID= ?", args(P_Discount, P_T_Price, P_ID, Outlet_ID));
        db.close();

        return 1;
    }
    /**
     * Rewrites quantity, price and discount of delivery lines by product and outlet, on any day.
     */
    public int Update_Delivery_Item_Qty_And_Price(String P_ID, String P_Qty, String P_TP, String P_Discount, String Outlet_ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE Delivery_Order_Table SET P_Qty= ?, " +
                "P_TP= ?, " +
                "P_Discount= ?" +
                " WHERE P_ID= ? AND  Outlet_ID= ?", args(P_Qty, P_TP, P_Discount, P_ID, Outlet_ID));
        db.close();

        return 1;
    }


    /**
     * Rewrites quantity, price and discount of order lines by product and outlet name, across all
     * SRs and days.
     */
    public int Update_Item_Qty_And_Price(String P_ID, String P_Qty, String P_T_Price, String P_Discount, String Outlet_Name) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE Order_Table SET P_Qty= ?, " +
                "P_T_Price= ?, " +
                "P_Discount= ?" +
                " WHERE P_ID= ? AND  Outlet_Name= ?", args(P_Qty, P_T_Price, P_Discount, P_ID, Outlet_Name));
        db.close();

        return 1;
    }


    /**
     * Sets the password on every login row whose SR_ID equals the argument, case-sensitively.
     * Returns 1 whether or not a row changed.
     */
    public int Update_SR_Pass(String SR_ID, String SR_Password) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE Login_Table SET SR_Password=? WHERE SR_ID=?", args(SR_Password, SR_ID));

        db.close();



        return 1;
    }
    /**
     * Clears the product catalogue, then adds a login row unless one matches SR_ID, password and
     * access. App_Version_Code is not written, so a new row takes the column default 0. Exceptions
     * are printed and not rethrown.
     */
    public void Sync_InsertLoginInfo(String SR_ID, String SR_Password, String SR_Access) {
        try {
            // Get the Data Repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();


          // Removing the table's sqlite_sequence entry resets AUTOINCREMENT, so the next product
          // inserted gets ID 1 again instead of continuing from the last used value.
          db.execSQL("delete from Product_Info_Table;");
          db.execSQL("delete from sqlite_sequence where name='Product_Info_Table';");

            SQLiteDatabase db1 = this.getReadableDatabase();
            Cursor cursor1 = db1.query(TABLE_NAME_Login_Table, null,
                    "SR_ID" + " LIKE ?" +
                            " AND SR_Password LIKE ?" +
                            " AND SR_Access LIKE ?"
                    , args(SR_ID, SR_Password, SR_Access)
                    , null
                    , null
                    , null);        // The sort order
            if (cursor1.getCount() <= 0) {
                // Create a new map of values, where column names are the keys
                ContentValues values = new ContentValues();
                values.put("SR_ID", SR_ID);
                values.put("SR_Password", SR_Password);
                values.put("SR_Access", SR_Access);

                // Insert the new row, returning the primary key value of the new row
                long newRowId = db.insert(TABLE_NAME_Login_Table, null, values);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Returns the first SR_ID that is not '1', or null when Login_Table holds no other row.
     */
    public String Get_SR_ID() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> Dependentlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT SR_ID FROM Login_Table where SR_ID!='1'", null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String val = cursor.getString(cursor.getColumnIndex("SR_ID"));
            cursor.close();
            return val;                    }
        else
            cursor.close();

        return null;
    }

    /**
     * Adds a damage delivery row unless the SR already has one for the item code. Exceptions are
     * printed and not rethrown.
     */
    public void Insert_Damage_Delivery(String SR_ID, String Outlet_Name, String Item_Code, String Item_Name, String Delivery_Qty, String Due_Amount) {
        try {
            // Get the Data Repository in write mode

            SQLiteDatabase db = this.getWritableDatabase();

            SQLiteDatabase db1 = this.getReadableDatabase();
            Cursor cursor1 = db1.query("Damage_Delivery_Data_Table", null,
                    "SR_ID" + " LIKE ? AND Item_Code LIKE ?", args(SR_ID, Item_Code), null, null, null);        // The sort order
            if (cursor1.getCount() <= 0) {
                // Create a new map of values, where column names are the keys
                ContentValues values = new ContentValues();

                values.put("SR_ID", SR_ID);


                values.put("Outlet_Name", Outlet_Name);
                values.put("Item_Code", Item_Code);
                values.put("Item_Name", Item_Name);
                values.put("Delivery_Qty", Delivery_Qty);
                values.put("Due_Amount", Due_Amount);


                long newRowId = db.insert("Damage_Delivery_Data_Table", null, values);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Adds a login row with its App_Version_Code unless one matches SR_ID, password and access.
     * Version is not part of that check, so a newer version for the same login is not stored.
     * Exceptions are printed and not rethrown.
     */
    public void InsertLoginInfo(String SR_ID, String SR_Password, String SR_Access, String App_Version_Code) {
        try {
            // Get the Data Repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();

            SQLiteDatabase db1 = this.getReadableDatabase();
            Cursor cursor1 = db1.query(TABLE_NAME_Login_Table, null,
                    "SR_ID" + " LIKE ?" +
                            " AND SR_Password LIKE ?" +
                            " AND SR_Access LIKE ?"
                    , args(SR_ID, SR_Password, SR_Access)
                    , null
                    , null
                    , null);        // The sort order
            if (cursor1.getCount() <= 0) {
                // Create a new map of values, where column names are the keys
                ContentValues values = new ContentValues();
                values.put("SR_ID", SR_ID);
                values.put("SR_Password", SR_Password);
                values.put("SR_Access", SR_Access);
                values.put("App_Version_Code", App_Version_Code);

                // Insert the new row, returning the primary key value of the new row
                long newRowId = db.insert(TABLE_NAME_Login_Table, null, values);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns Version_Name from the first row SQLite yields, or null when App_Version_Info is
     * empty.
     */
    public String Get_APP_Version(int i) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> Dependentlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT Version_Name FROM App_Version_Info ", null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String val = cursor.getString(cursor.getColumnIndex("Version_Name"));
            cursor.close();
            return val;

                    }
        else
            cursor.close();

        return null;
    }


    /**
     * Checks a login offline. LIKE finds the row ignoring ASCII case, and equals then demands an
     * exact match with access '1'. Stored 'sr01' with input 'SR01' passes the query but fails
     * equals; with access '1' it returns the failure message. Any row whose access is not '1'
     * returns the permission message instead.
     */
    public String getSinIN_Sr(String sr_id, String sr_pin) {
        SQLiteDatabase db = this.getWritableDatabase();

        String quary = "SR_ID" + " LIKE ?" +
                " AND SR_Password" + " LIKE ?";
        Cursor cursor = db.query(TABLE_NAME_Login_Table, null, quary, args(sr_id, sr_pin), null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String SR_ID = cursor.getString(cursor.getColumnIndex("SR_ID"));
            String SR_Password = cursor.getString(cursor.getColumnIndex("SR_Password"));
            String SR_Access = cursor.getString(cursor.getColumnIndex("SR_Access"));
                if (SR_ID.equals(sr_id) && SR_Password.equals(sr_pin) && SR_Access.equals("1"))
                    return "SuccessFul";

            else if (!SR_Access.equals("1"))
                    return "Not User Access Permission";

            else
                cursor.close();


        }
        cursor.close();
        return "Login Failed ! ID or Pass not Match Or Need First time Login Online";
    }

    /**
     * Returns Others_Note_Type for every row of Non_Productive_Reason_New, including empty values,
     * in scan order.
     */
    public ArrayList<String> Get_Others_Note_Type() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> Dependentlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT Others_Note_Type FROM Non_Productive_Reason_New", null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (int i = 0; i < cursor.getCount(); i++) {
                Dependentlist.add(cursor.getString(cursor.getColumnIndex("Others_Note_Type")));

                cursor.moveToNext();

            }


            cursor.close();
            db.close();
        }

        return Dependentlist;
    }
    /**
     * Adds a note image name with is_synced 0. Im_unique_id should equal the value stored on the
     * matching note_book row. Exceptions are printed and not rethrown.
     */
    public void Insert_Note_Image_Sync(String Im_unique_id, String Im_Name) {
        try {
            // Get the Data Repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();
            this.getReadableDatabase();

            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("Im_unique_id", Im_unique_id);
            values.put("Im_Name", Im_Name);
            values.put("is_synced", 0);
            long newRowId = db.insert("tbld_Note_Image_Sync", null, values);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Stores a note with all reminder and notification fields as given, marked with is_synced 0.
     * Returns 0 when an exception is caught and 1 otherwise.
     */
    public int Insert_Special_Note_Locally(String SR_ID, String OutLet_ID, String OutLet_Name, String Other_Type, String Note_Subject, String Note, String Im_unique_id, String Reminder_CHK, String Reminder_Date, String Task_TimeDate, String Reminder_Time, String Notification_CHK, String Notification_Number, String Group_ID, String Base_Name, String User_Location, String subject_list, String work_type) {
        try {
            Calendar c = Calendar.getInstance();

            String Date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

            // Get the Data Repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();
            this.getReadableDatabase();

            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();

            values.put("SR_ID", SR_ID);
            values.put("OutLet_ID", OutLet_ID);
            values.put("OutLet_Name", OutLet_Name);
            values.put("Other_Type", Other_Type);
            values.put("Note_Subject", Note_Subject);
            values.put("Note", Note);
            values.put("Im_unique_id", Im_unique_id);
            values.put("Reminder_CHK", Reminder_CHK);
            values.put("Reminder_Date", Reminder_Date);
            values.put("Task_TimeDate", Task_TimeDate);
            values.put("Reminder_Time", Reminder_Time);
            values.put("Notification_CHK", Notification_CHK);
            values.put("Notification_Number", Notification_Number);
            values.put("Group_ID", Group_ID);
            values.put("Base_Name", Base_Name);
            values.put("User_Location", User_Location);
            values.put("subject_list", subject_list);
            values.put("work_type", work_type);
            values.put("is_synced", 0);

            long newRowId = db.insert("note_book", null, values);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    /**
     * Returns Group_ID from the first SR_Info_Table row with exactly this SR_ID, or '' when none
     * exists.
     */
    public String get_Group_ID(String SR_ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select Group_ID from " + TABLE_NAME_SR_Info_Table + "  WHERE SR_ID = ?", args(SR_ID));

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("Group_ID"));
        }
        cursor.close();
        return "";
    }

    /**
     * Returns is_synced of the first SR_Info_Table row, with no filter by SR, or 0 when the table
     * is empty.
     */
    public int get_Sync_Status() {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_NAME_SR_Info_Table, null, null, null, null, null, null);        // The sort order

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex("is_synced"));
        }
        cursor.close();
        return 0;
    }
    /**
     * Adds an SR profile with is_synced 0 unless a row matches SR_ID, group and access. Mobile is
     * not part of that check, so a new number for an existing profile is not stored.
     */
    public void Insert_SR_Info(String SR_ID, String Group_ID, String SR_Access, String Mobile) {
        try {

            SQLiteDatabase db = this.getWritableDatabase();

            SQLiteDatabase db1 = this.getReadableDatabase();
            Cursor cursor1 = db1.query(TABLE_NAME_SR_Info_Table, null,
                    "SR_ID" + " LIKE ?" +
                            " AND Group_ID LIKE ?" +
                            " AND SR_Access LIKE ?"
                    , args(SR_ID, Group_ID, SR_Access)
                    , null
                    , null
                    , null);        // The sort order
            if (cursor1.getCount() <= 0) {
                // Create a new map of values, where column names are the keys
                ContentValues values = new ContentValues();
                values.put("SR_ID", SR_ID);
                values.put("Group_ID", Group_ID);
                values.put("SR_Access", SR_Access);
                values.put("Mobile", Mobile);
                values.put("is_synced", 0);
                // Insert the new row, returning the primary key value of the new row
                long newRowId = db.insert(TABLE_NAME_SR_Info_Table, null, values);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
