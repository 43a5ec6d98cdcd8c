/*
 * Reads rows from content URIs through the given ContentResolver and flags rows as synced. A sync
 * routine can list existing keys, collect rows to upload as name/value pairs, then mark each sent
 * row by its key.
 */
package com.RALVATRO.DataStore;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DataSyncModel {
    ContentResolver contentResolver;
    public DataSyncModel(ContentResolver contentResolver)
    {
        this.contentResolver=contentResolver;
    }

    public HashMap<String,String> getUniqueColumn(Uri uri, String unique_column,String whereClause)
    {
        HashMap<String,String> UniqueList=new HashMap<>();
        String [] projection={unique_column};
        Cursor cursor= this.contentResolver.query(uri,projection,whereClause,null,null);
        if (cursor.moveToFirst()) {
            do {
                // Key and value are the same text, so repeated values collapse; for example, A, A,
                // B gives two entries.
                UniqueList.put(cursor.getString(0), cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return UniqueList;
    }
    public  ArrayList<ArrayList<NameValuePair>> getUpData(Uri uri, String Whereclause)
    {
        String [] projection={"*"};
        Cursor cursor=contentResolver.query(uri,projection,Whereclause,null,null);
        ArrayList<ArrayList<NameValuePair>> DataPOR=new ArrayList<>();
        if(cursor.moveToFirst())
        {
            do{
                ArrayList<NameValuePair> tempvalue=new ArrayList<>();
                for(int index=0;index<cursor.getColumnCount();index++)
                {
                    // Every column, read with getString, becomes one pair named after that column;
                    // a row of three columns gives three pairs.
                    tempvalue.add(new BasicNameValuePair(cursor.getColumnName(index),cursor.getString(index)));
                }
                DataPOR.add(tempvalue);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return DataPOR;
    }
    public void updateSynced(Uri uri, String value, DataSync syncing_Data)
    {
        ContentValues contentValues=new ContentValues();
        // The column from getUpdateColumn is set to 1 on each row whose getUniqueColumn value
        // equals value.
        contentValues.put(syncing_Data.getUpdateColumn(),1);

        contentResolver.update(uri,contentValues,syncing_Data.getUniqueColumn()+"=?",new String[]{String.valueOf(value)});
    }

}
