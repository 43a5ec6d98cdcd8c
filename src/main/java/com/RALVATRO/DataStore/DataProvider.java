/*
 * Exposes the app's local SQLite tables to ContentResolver callers. Each URI path under one
 * authority is mapped to an integer code, and query, insert, delete and update switch on that code
 * to pick a table name. They then hand the caller's projection, selection, arguments and values to
 * SQLiteQueryBuilder or SQLiteDatabase unchanged. The helper created in onCreate and the static
 * matcher are the state these methods share. Every matched write notifies observers of the exact
 * URI it received, the tblt_today_memo_group_by path can only be queried, and an unmatched URI
 * raises IllegalArgumentException.
 */
package com.RALVATRO.DataStore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.RALVATRO.SQLIteDatabase_LocalDB;

public class DataProvider extends ContentProvider {

    /**
     * Match codes returned by sURIMatcher. Each value must differ from the others, because every
     * switch below picks its table by the code alone; the numbers themselves carry no other
     * meaning in this class.
     */
    static final int TODAY_MEMO = 102;
    static final int TODAY_MEMO_GROUP_BY = 103;
    static final int TODAY_MEMO_RETURN = 104;
    static final int TODAY_CHALLAN = 105;
    static final int IMAGE = 107;
    static final int Note_book_info = 109;
    static final int Non_Productive_Reason = 110;
    static final int SP_Note_book = 111;
    static final int Note_Image_Sync = 115;
    static final int MEMO_PROMOTION = 122;
    static final int SKU = 144;
    static final int SR_Info_Table = 146;
    static final int Attendance_status_Info = 162;
    static final int Attendance_Data = 201;
    static final int Attendance_Image_Sync = 202;
    /**
     * Set in onCreate. query reads through getReadableDatabase and the three write methods go
     * through getWritableDatabase, so none of them can work before onCreate has run.
     */
    SQLIteDatabase_LocalDB db;
    static final int App_Version_Info = 142;
    static final int APK_CRASH_REASON = 143;

    /**
     * Built once when the class loads and shared by all four data methods. match() returns one of
     * the codes above, or UriMatcher.NO_MATCH for any other URI.
     */
    private static final UriMatcher sURIMatcher = buildUriMatcher();

    /**
     * Returning true reports a successful load to the framework. Only the helper object is created
     * here; each data method asks it for a database connection when called.
     */
    @Override
    public boolean onCreate() {
        db = new SQLIteDatabase_LocalDB(getContext());
        return true;
    }

    static UriMatcher buildUriMatcher() {
        // Authority shared by every pattern; a URI with any other authority gets NO_MATCH and ends
        // in the default branch of each switch.
        String content = "com.RALVATRO.DataStore";
        UriMatcher Matcher = new UriMatcher(UriMatcher.NO_MATCH);
        Matcher.addURI(content, "tbld_apk_crash_reason", APK_CRASH_REASON);
        Matcher.addURI(content, "App_Version_Info", App_Version_Info);
        Matcher.addURI(content, "Attendance_status_Info", Attendance_status_Info);
        Matcher.addURI(content, "tbl_image", IMAGE);
        Matcher.addURI(content, "tbld_sku", SKU);
        Matcher.addURI(content, "SR_Info_Table", SR_Info_Table);
        Matcher.addURI(content, "Non_Productive_Reason_New", Non_Productive_Reason);
        Matcher.addURI(content, "Note_book_info_New", Note_book_info);
        Matcher.addURI(content, "Attendance_Data_Table", Attendance_Data);
        Matcher.addURI(content, "tbld_Attendance_Image_Sync", Attendance_Image_Sync);
        Matcher.addURI(content, "note_book", SP_Note_book);
        Matcher.addURI(content, "tbld_Note_Image_Sync", Note_Image_Sync);
        Matcher.addURI(content, "tblt_today_memo", TODAY_MEMO);
        Matcher.addURI(content, "tblt_today_memo_group_by", TODAY_MEMO_GROUP_BY);
        Matcher.addURI(content, "tblt_today_return_memo", TODAY_MEMO_RETURN);
        Matcher.addURI(content, "tblt_today_challan", TODAY_CHALLAN);
        Matcher.addURI(content, "tblt_memo_promotion", MEMO_PROMOTION);
        return Matcher;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Stays null on every branch that reaches the shared query at the end, so only the
        // group-by case groups rows.
        String groupBy = null;
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (sURIMatcher.match(uri)) {
            case IMAGE:
                qb.setTables("tbl_image");
                break;
            case TODAY_MEMO:
                qb.setTables("tblt_today_memo");
                break;
            // Same table as TODAY_MEMO, but rows with equal order_id collapse into one. For
            // example, three rows for order 7 and one for order 9 give two result rows. Without an
            // aggregate in the projection, SQLite takes the other column values from one row of
            // each group.
            case TODAY_MEMO_GROUP_BY:
                qb.setTables("tblt_today_memo");
                groupBy = "order_id";
                // Returns here instead of breaking, so the shared query below always runs with
                // groupBy left null.
                Cursor c1 = qb.query(
                        db.getReadableDatabase(),   // The database to query
                        projection,             // The columns to return from the query
                        selection,              // The where clause
                        selectionArgs,          // The values for the where clause
                        groupBy,                  // group the rows by order id
                        null,                   // don't filter by row groups
                        sortOrder        // The sort order
                );
                return c1;
            case TODAY_MEMO_RETURN:
                qb.setTables("tblt_today_return_memo");
                break;
            case TODAY_CHALLAN:
                qb.setTables("tblt_today_challan");
                break;
            case Non_Productive_Reason:
                qb.setTables("Non_Productive_Reason_New");
                break;
            case Note_book_info:
                qb.setTables("Note_book_info_New");
                break;
            case Attendance_Data:
                qb.setTables("Attendance_Data_Table");
                break;
            case Attendance_Image_Sync:
                qb.setTables("tbld_Attendance_Image_Sync");
                break;
            case SP_Note_book:
                qb.setTables("note_book");
                break;
            case Note_Image_Sync:
                qb.setTables("tbld_Note_Image_Sync");
                break;
            case SKU:
                qb.setTables("tbld_sku");
                break;
            case SR_Info_Table:
                qb.setTables("SR_Info_Table");
                break;
            case Attendance_status_Info:
                qb.setTables("Attendance_status_Info");
                break;
            case App_Version_Info:
                qb.setTables("App_Version_Info");
                break;
            case APK_CRASH_REASON:
                qb.setTables("tbld_apk_crash_reason");
                break;
            case MEMO_PROMOTION:
                qb.setTables("tblt_memo_promotion");
                break;
            default:
                // If the URI doesn't match any of the known patterns, throw an exception.
                throw new IllegalArgumentException("Unknown URI");
        }

        // Runs on a readable connection and hands the open cursor to the caller, who must close
        // it.
        Cursor c = qb.query(
                db.getReadableDatabase(),   // The database to query
                projection,             // The columns to return from the query
                selection,              // The where clause
                selectionArgs,          // The values for the where clause
                groupBy,                  // don't group the rows
                null,                   // don't filter by row groups
                sortOrder        // The sort order
        );
        return c;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // SQLiteDatabase.insert returns -1 on failure instead of throwing; null is returned then.
        long rowID;
        // The writable connection is requested before the URI is matched, so even an unknown URI
        // opens it before the exception is thrown.
        SQLiteDatabase db1 = db.getWritableDatabase();
        int uriType = sURIMatcher.match(uri);

        // TODAY_MEMO_GROUP_BY has no case here, so an insert through the group-by path throws
        // exactly as an unknown URI does.
        switch (uriType) {
            case IMAGE:
                rowID = db1.insert("tbl_image", null, contentValues);
                break;
            case Note_book_info:
                rowID = db1.insert("Note_book_info_New", null, contentValues);
                break;
            case Non_Productive_Reason:
                rowID = db1.insert("Non_Productive_Reason_New", null, contentValues);
                break;
            case SP_Note_book:
                rowID = db1.insert("note_book", null, contentValues);
                break;
            case Note_Image_Sync:
                rowID = db1.insert("tbld_Note_Image_Sync", null, contentValues);
                break;
            case Attendance_Image_Sync:
                rowID = db1.insert("tbld_Attendance_Image_Sync", null, contentValues);
                break;
            case Attendance_Data:
                rowID = db1.insert("Attendance_Data_Table", null, contentValues);
                break;
            case SKU:
                rowID = db1.insert("tbld_sku", null, contentValues);
                break;
            case SR_Info_Table:
                rowID = db1.insert("SR_Info_Table", null, contentValues);
                break;
            case Attendance_status_Info:
                rowID = db1.insert("Attendance_status_Info", null, contentValues);
                break;
            case APK_CRASH_REASON:
                rowID = db1.insert("tbld_apk_crash_reason", null, contentValues);
                break;
            case App_Version_Info:
                rowID = db1.insert("App_Version_Info", null, contentValues);
                break;
            case TODAY_MEMO:
                rowID = db1.insert("tblt_today_memo", null, contentValues);
                break;
            case TODAY_MEMO_RETURN:
                rowID = db1.insert("tblt_today_return_memo", null, contentValues);
                break;
            case TODAY_CHALLAN:
                rowID = db1.insert("tblt_today_challan", null, contentValues);
                break;
            case MEMO_PROMOTION:
                rowID = db1.insert("tblt_memo_promotion", null, contentValues);
                break;
            default:
                throw new IllegalArgumentException("Unknown uri: " + uri);
        }
         // Observers registered on this URI, and ancestors registered for descendants, are told
         // the table changed; this runs for every matched insert.
         getContext().getContentResolver().notifyChange(uri, null);

        return rowID == -1 ? null : ContentUris.withAppendedId(uri, rowID);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rowID;
        SQLiteDatabase db1 = db.getWritableDatabase();
        int uriType = sURIMatcher.match(uri);
        // As in insert, the group-by code falls to the default branch and throws.
        switch (uriType) {
            case IMAGE:
                rowID = db1.delete("tbl_image", selection, selectionArgs);
                break;
            case Note_book_info:
                rowID = db1.delete("Note_book_info_New", selection, selectionArgs);
                break;
            case Non_Productive_Reason:
                rowID = db1.delete("Non_Productive_Reason_New", selection, selectionArgs);
                break;
            case SP_Note_book:
                rowID = db1.delete("note_book", selection, selectionArgs);
                break;
            case Note_Image_Sync:
                rowID = db1.delete("tbld_Note_Image_Sync", selection, selectionArgs);
                break;
            case Attendance_Image_Sync:
                rowID = db1.delete("tbld_Attendance_Image_Sync", selection, selectionArgs);
                break;
            case Attendance_Data:
                rowID = db1.delete("Attendance_Data_Table", selection, selectionArgs);
                break;
            case SKU:
                rowID = db1.delete("tbld_sku", selection, selectionArgs);
                break;
            case SR_Info_Table:
                rowID = db1.delete("SR_Info_Table", selection, selectionArgs);
                break;
            case Attendance_status_Info:
                rowID = db1.delete("Attendance_status_Info", selection, selectionArgs);
                break;
            case APK_CRASH_REASON:
                rowID = db1.delete("tbld_apk_crash_reason", selection, selectionArgs);
                break;
            case App_Version_Info:
                rowID = db1.delete("App_Version_Info", selection, selectionArgs);
                break;
            case TODAY_MEMO:
                rowID = db1.delete("tblt_today_memo", selection, selectionArgs);
                break;
            case TODAY_MEMO_RETURN:
                rowID = db1.delete("tblt_today_return_memo", selection, selectionArgs);
                break;
            case TODAY_CHALLAN:
                rowID = db1.delete("tblt_today_challan", selection, selectionArgs);
                break;
            case MEMO_PROMOTION:
                rowID = db1.delete("tblt_memo_promotion", selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Notification happens even when the count is 0, so observers cannot tell from it alone
        // whether anything was removed.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowID;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int rowID;
        SQLiteDatabase db1 = db.getWritableDatabase();
        int uriType = sURIMatcher.match(uri);

        switch (uriType) {
            case IMAGE:
                rowID = db1.update("tbl_image", contentValues, selection, selectionArgs);
                break;
            case Note_book_info:
                rowID = db1.update("Note_book_info_New", contentValues, selection, selectionArgs);
                break;
            case Non_Productive_Reason:
                rowID = db1.update("Non_Productive_Reason_New", contentValues, selection, selectionArgs);
                break;
            case SP_Note_book:
                rowID = db1.update("note_book", contentValues, selection, selectionArgs);
                break;
            case Note_Image_Sync:
                rowID = db1.update("tbld_Note_Image_Sync", contentValues, selection, selectionArgs);
                break;
            case Attendance_Image_Sync:
                rowID = db1.update("tbld_Attendance_Image_Sync", contentValues, selection, selectionArgs);
                break;
            case Attendance_Data:
                rowID = db1.update("Attendance_Data_Table", contentValues, selection, selectionArgs);
                break;
            case SKU:
                rowID = db1.update("tbld_sku", contentValues, selection, selectionArgs);
                break;
            case SR_Info_Table:
                rowID = db1.update("SR_Info_Table", contentValues, selection, selectionArgs);
                break;
            case Attendance_status_Info:
                rowID = db1.update("Attendance_status_Info", contentValues, selection, selectionArgs);
                break;
            case APK_CRASH_REASON:
                rowID = db1.update("tbld_apk_crash_reason", contentValues, selection, selectionArgs);
                break;
            case App_Version_Info:
                rowID = db1.update("App_Version_Info", contentValues, selection, selectionArgs);
                break;
            case TODAY_MEMO:
                rowID = db1.update("tblt_today_memo", contentValues, selection, selectionArgs);
                break;
            case TODAY_MEMO_RETURN:
                rowID = db1.update("tblt_today_return_memo", contentValues, selection, selectionArgs);
                break;
            case TODAY_CHALLAN:
                rowID = db1.update("tblt_today_challan", contentValues, selection, selectionArgs);
                break;
            case MEMO_PROMOTION:
                rowID = db1.update("tblt_memo_promotion", contentValues, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Runs after every matched update, whatever count was returned.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowID;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

}
