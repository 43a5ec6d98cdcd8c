/*
 * Defines the content-provider contract. It has one authority, the base content URI built from it,
 * path strings, and one nested class per table holding its table name, column names and content
 * URI. Each CONTENT_URI is the base URI plus one path segment, so callers and the provider must
 * use the same strings to reach a table. The nested classes implement BaseColumns, which adds the
 * standard _id and _count names beside the custom id columns.
 */
package com.RALVATRO.DataStore;

import android.net.Uri;
import android.provider.BaseColumns;

public class DataContract {

    /**
     * Must equal the authority the content provider is declared with, or ContentResolver cannot
     * route these URIs to it.
     */
    public static final String AUTHORITY = "com.RALVATRO.DataStore";

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Path segments appended to the base URI; most equal the matching TABLE_NAME.
     * PATH_TODAY_MEMO_GROUP_BY has no table class of its own and only backs the second URI on
     * TodaysMemoEntry.
     */
    public static final String PATH_SR_Info_Table="SR_Info_Table";
    public static final String PATH_Attendance_Data_Table="Attendance_Data_Table";
    public static final String PATH_Note_Book_Info="Note_book_info_New";

    public static final String PATH_Special_Note_Book_Table="note_book";
    public static final String PATH_Non_Productive_Reason_Table="Non_Productive_Reason_New";
    public static final String PATH_App_Version_Info_Table="App_Version_Info";
    public static final String PATH_Attendance_status_Info_Table="Attendance_status_Info";
    public static final String PATH_APK_CRASH_REASON="tbld_apk_crash_reason";
    public static final String PATH_IMAGE = "tbl_image";
    public static final String PATH_SKU = "tbld_sku";
    public static final String PATH_TODAY_MEMO = "tblt_today_memo";
    public static final String PATH_MEMO_PROMOTION = "tblt_memo_promotion";
    public static final String PATH_TODAY_CHALLAN = "tblt_today_challan";
    public static final String PATH_TODAY_MEMO_RETURN = "tblt_today_return_memo";
    public static final String PATH_TODAY_MEMO_GROUP_BY = "tblt_today_memo_group_by";
    public static final String PATH_Attendance_Image_Sync="tbld_Attendance_Image_Sync";
    /**
     * Used directly as the path segment for Note_Image_Sync.CONTENT_URI.
     */
    public static final String tbld_Note_Image_Sync="tbld_Note_Image_Sync";

    public static Uri getURI(String PATH) {
        return BASE_CONTENT_URI.buildUpon().appendPath(PATH).build();
    }

    /**
     * Columns of SR_Info_Table, whose URI ends in that same name through PATH_SR_Info_Table.
     */
    public static class UploadEntryTest implements BaseColumns{

        public static final String TABLE_NAME="SR_Info_Table";

        /**
         * ID is a custom column name, separate from the _id that BaseColumns supplies.
         */
        public static final String ID="ID";
        public static final String Group_ID="Group_ID";
        public static final String SR_ID="SR_ID";
        public static final String Mobile="Mobile";
        public static final String SR_Access="SR_Access";
        /**
         * The same is_synced name recurs in the attendance, special note, image-sync, crash-log
         * and image tables, so one flag name serves all of them.
         */
        public static final String IS_SYNCED="is_synced";
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_SR_Info_Table).build();

    }
    /**
     * Attendance record columns; TABLE_NAME and the URI path are the same string,
     * Attendance_Data_Table.
     */
    public static class Attendance_Data implements BaseColumns{
        public static final String TABLE_NAME="Attendance_Data_Table";
        public static final String Route_ID="Route_ID";
        public static final String Outlet_ID="Outlet_ID";
        public static final String Outlet_Name="Outlet_Name";
        public static final String Date_Time="Date_Time";
        public static final String Status="Status";
        public static final String Lv_IOM_Remarks="Lv_IOM_Remarks";
        public static final String Group_Id="Group_Id";
        public static final String SR_ID="SR_ID";
        public static final String Order_Date="Order_Date";
        public static final String Current_Month="Current_Month";
        public static final String OutLet_Picture="OutLet_Picture";
        public static final String ID="ID";
        public static final String From_Date="From_Date";
        public static final String To_Date="To_Date";
        public static final String Location="Location";
        public static final String IS_SYNCED="is_synced";


        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_Attendance_Data_Table).build();

    }

    /**
     * Table name and path are both Note_book_info_New, so the URI ends in /Note_book_info_New.
     */
    public static class Note_book_info implements BaseColumns{
        public static final String TABLE_NAME="Note_book_info_New";
        public static final String COLUMN_ID="column_id";
        public static final String TOKEN="token";
        public static final String work_type="work_type";
        public static final String subject_list="subject_list";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_Note_Book_Info).build();

    }

    /**
     * Reason rows also carry Others_Note_Type; the table and the path share the string
     * Non_Productive_Reason_New.
     */
    public static class Non_Productive_Reason implements BaseColumns{
        public static final String TABLE_NAME="Non_Productive_Reason_New";
        public static final String COLUMN_ID="column_id";
        public static final String TOKEN="token";
        public static final String Reason="Reason";
        public static final String Others_Note_Type="Others_Note_Type";


        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_Non_Productive_Reason_Table).build();

    }

    /**
     * Columns of the note_book table; Im_Unique_Id shares the column name Im_unique_id with the
     * two image-sync tables.
     */
    public static class Upload_Special_Note implements BaseColumns{

        public static final String TABLE_NAME="note_book";

        public static final String ID="ID";
        public static final String Other_Type="Other_Type";
        public static final String SR_ID="SR_ID";
        public static final String OutLet_ID="OutLet_ID";
        public static final String OutLet_Name="OutLet_Name";
        public static final String Task_TimeDate="Task_TimeDate";
        public static final String Note="Note";
        public static final String Reminder_Date="Reminder_Date";
        public static final String Reminder_Time="Reminder_Time";
        public static final String Reminder_CHK="Reminder_CHK";
        public static final String Notification_CHK="Notification_CHK";
        public static final String User_Location="User_Location";
        public static final String Notification_Number="Notification_Number";
        public static final String Group_ID="Group_ID";
        public static final String Base_Name="Base_Name";
        public static final String subject_list="subject_list";
        public static final String work_type="work_type";
        public static final String IS_SYNCED="is_synced";
        public static final String Im_Unique_Id="Im_unique_id";
        public static final String Note_Subject="Note_Subject";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_Special_Note_Book_Table).build();

    }

    /**
     * Holds a version name and a version code per row, keyed by column_id like the other tables
     * that carry a token column.
     */
    public static class App_Version_Info implements BaseColumns{
        public static final String TABLE_NAME="App_Version_Info";
        public static final String COLUMN_ID="column_id";
        public static final String TOKEN="token";
        public static final String Version_Name="Version_Name";
        public static final String Version_Code="Version_Code";
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_App_Version_Info_Table).build();

    }

    /**
     * Pairs an image name with a unique id and a sync flag; the path tbld_Attendance_Image_Sync
     * equals TABLE_NAME.
     */
    public static class Attendance_Image_Sync implements BaseColumns{
        public static final String TABLE_NAME="tbld_Attendance_Image_Sync";
        public static final String ID="ID";
        public static final String Im_Unique_Id="Im_unique_id";
        public static final String Im_Name="Im_Name";
        public static final String IS_SYNCED="is_synced";
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_Attendance_Image_Sync).build();

    }

    /**
     * Its ID constant is the string Id, while Attendance_Image_Sync uses ID.
     */
    public static class Note_Image_Sync implements BaseColumns{
        public static final String TABLE_NAME="tbld_Note_Image_Sync";
        public static final String ID="Id";
        public static final String Im_Unique_Id="Im_unique_id";
        public static final String Im_Name="Im_Name";
        public static  final String IS_SYNCED = "is_synced";
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(tbld_Note_Image_Sync).build();

    }
    /**
     * Builds its URI from TABLE_NAME because no PATH_ constant exists for Outlet_Locally_Data; its
     * four custom columns match those of Note_book_info.
     */
    public static class Outlet_Locally_Data implements BaseColumns{
        public static final String TABLE_NAME="Outlet_Locally_Data";
        public static final String COLUMN_ID="column_id";
        public static final String TOKEN="token";
        public static final String work_type="work_type";
        public static final String subject_list="subject_list";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();

    }


    /**
     * Crash log rows hold a lowercase id, a timestamp, the sr_id, the error text and a sync flag.
     */
    public static class ErrorLoggerEntry implements BaseColumns{
        public static final String TABLE_NAME = "tbld_apk_crash_reason";
        public static final String ID = "id";
        public static final String TIMESTAMP = "timestamp";
        public static final String SR_ID = "sr_id";
        public static final String ERROR = "error";
        public static  final String IS_SYNCED = "is_synced";
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_APK_CRASH_REASON).build();
    }

    /**
     * Maps a status_code to its status text, with the same token column the other lookup tables
     * have.
     */
    public static class Attendance_status_Info implements BaseColumns{
        public static final String TABLE_NAME = "Attendance_status_Info";
        public static final String COLUMN_ID = "column_id";
        public static final String status_code = "status_code";
        public static final String status = "status";
        public static  final String TOKEN="token";
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_Attendance_status_Info_Table).build();
    }


    /**
     * Image rows record a name, a file path and a folder name beside the sync flag; with no custom
     * id column, the only id name offered is BaseColumns._ID.
     */
    public static class ImageEntry implements BaseColumns {
        public static final String TABLE_NAME = "tbl_image";
        public static final String IMAGE_NAME = "image_name";
        public static final String IMAGE_PATH = "image_path";
        public static final String FOLDER_NAME = "folder_name";
        public static final String IS_SYNCED = "is_synced";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(DataContract.PATH_IMAGE).build();

    }

    /**
     * Each SKU row pairs sku_id with sku_image.
     */
    public static class ProductEntry implements BaseColumns {
        public static final String TABLE_NAME = "tbld_sku";
        public static final String COLUMN_ID = "column_id";
        public static final String TOKEN = "token";
        public static final String SKU_ID = "sku_id";
        public static final String SKU_IMAGE = "sku_image";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(DataContract.PATH_SKU).build();


    }

    /**
     * Mixes order-level fields (order, route, SR, outlet, dealer) with product-level fields
     * (product name, quantity, rate, total price, discount) in one table.
     */
    public static class TodaysMemoEntry implements BaseColumns {
        public static final String TABLE_NAME = "tblt_today_memo";
        public static final String COLUMN_ID = "column_id";
        public static final String TOKEN = "token";
        public static final String ORDER_ID = "order_id";
        public static final String ORDER_DATE = "order_date";
        public static final String DELIVERY_DATE = "delivery_date";
        public static final String ZONE_CODE = "zone_code";
        public static final String ROUTE_ID = "route_id";
        public static final String ROUTE_NAME = "route_name";
        public static final String SR_ID = "sr_id";
        public static final String SR_NAME = "sr_name";
        public static final String SR_MOBILE = "sr_mobile";
        public static final String OUTLET_ID = "outlet_id";
        public static final String OUTLET_NAME = "outlet_name";
        public static final String OUTLET_ADDRESS = "outlet_address";
        public static final String OUTLET_OWNER = "outlet_owner";
        public static final String OUTLET_MOBILE = "outlet_mobile";
        public static final String DEALER_ID = "dealer_id";
        public static final String DEALER_NAME = "dealer_name";
        public static final String DEALER_MOBILE = "dealer_mobile";
        public static final String PRODUCT_NAME = "product_name";
        public static final String QUANTITY = "quantity";
        public static final String RATE = "rate";
        public static final String TOTAL_PRICE = "total_price";
        public static final String SKU_PRINT_NAME = "sku_print_name";
        public static final String GROUP_ID = "group_id";
        public static final String GROUP_NAME = "group_name";
        public static final String BASE_CODE = "base_code";
        public static final String BASE_NAME = "base_name";
        public static final String PRINT_OUTLET_NAME = "print_outlet_name";
        public static final String PRINT_OUTLET_ADDRESS = "print_outlet_address";
        public static final String DISCOUNT = "discount";


        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(DataContract.PATH_TODAY_MEMO).build();
        /**
         * Shares this entry's column names but points at its own path, tblt_today_memo_group_by,
         * so a provider can answer it apart from CONTENT_URI.
         */
        public static final Uri CONTENT_URI_GROUP_BY = BASE_CONTENT_URI.buildUpon().appendPath(DataContract.PATH_TODAY_MEMO_GROUP_BY).build();


    }

    /**
     * Return lines are keyed by SR, outlet, date and product code. The reason column is named
     * reasion, so queries must use this constant's exact string.
     */
    public static class TodaysReturnMemoEntry implements BaseColumns {
        public static final String TABLE_NAME = "tblt_today_return_memo";
        public static final String COLUMN_ID = "column_id";
        public static final String TOKEN = "token";
        public static final String SR_ID = "sr_id";
        public static final String OUTLET_ID = "outlet_id";
        public static final String ORDER_DATE = "order_date";
        public static final String PRODUCT_CODE = "product_code";
        public static final String PRODUCT_NAME = "product_name";
        public static final String QUANTITY = "quantity";
        public static final String RATE = "rate";
        public static final String REASION = "reasion";


        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(DataContract.PATH_TODAY_MEMO_RETURN).build();


    }

    /**
     * Challan rows use product_code and price, while TodaysMemoEntry uses product_name and
     * total_price.
     */
    public static class TodaysChallanEntry implements BaseColumns {
        public static final String TABLE_NAME = "tblt_today_challan";
        public static final String COLUMN_ID = "column_id";
        public static final String TOKEN = "token";
        public static final String ORDER_DATE = "order_date";
        public static final String DELIVERY_DATE = "delivery_date";
        public static final String ROUTE_ID = "route_id";
        public static final String ROUTE_NAME = "route_name";
        public static final String SR_ID = "sr_id";
        public static final String DEALER_ID = "dealer_id";
        public static final String PRODUCT_CODE = "product_code";
        public static final String PRODUCT_NAME = "product_name";
        public static final String QUANTITY = "quantity";
        public static final String RATE = "rate";
        public static final String PRICE = "price";
        public static final String SKU_PRINT_NAME = "sku_print_name";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(DataContract.PATH_TODAY_CHALLAN).build();


    }

    /**
     * Each row holds a zone, min_amount, discount_percentage and a start_date and end_date pair.
     */
    public static class MemoPromotionEntry implements BaseColumns {
        public static final String TABLE_NAME = "tblt_memo_promotion";
        public static final String COLUMN_ID = "column_id";
        public static final String TOKEN = "token";
        public static final String ZONE_ID = "zone_id";
        public static final String MIN_AMOUNT = "min_amount";
        public static final String DISCOUNT_PERCENTAGE = "discount_percentage";
        public static final String START_DATE = "start_date";
        public static final String END_DATE = "end_date";


        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(DataContract.PATH_MEMO_PROMOTION).build();


    }

}
