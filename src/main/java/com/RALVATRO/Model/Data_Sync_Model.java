/*
 * Marks an image as synced: updateSynced sets is_synced to 1 on every image row whose image_name
 * equals the given name, through the content resolver passed to the constructor.
 */
package com.RALVATRO.Model;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.RALVATRO.DataStore.DataContract;

public class Data_Sync_Model {
    ContentResolver contentResolver;
    public Data_Sync_Model(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }
    public void updateSynced(String imageName) {
        ContentValues values = new ContentValues();
        values.put("is_synced", 1);
        contentResolver.update(DataContract.ImageEntry.CONTENT_URI, values, "image_name=?", new String[]{String.valueOf(imageName)});
    }
}
