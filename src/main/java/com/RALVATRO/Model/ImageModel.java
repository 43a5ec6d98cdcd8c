/*
 * Tracks images waiting for upload in the image table behind the content resolver. saveImage
 * inserts a row with is_synced 0, and getImages reads back every row still at 0. updateSynced sets
 * matching rows to 1, so later getImages calls leave them out. getProductImages separately
 * collects the distinct sku_image values of the product table.
 */
package com.RALVATRO.Model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.RALVATRO.BusinessObject.ImageSync;
import com.RALVATRO.DataStore.DataContract;

import java.util.HashMap;

public class ImageModel {
    public ContentResolver contentResolver = null;

    public ImageModel(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }
    /**
     * The map is keyed by image_name, so two unsynced rows with the same file name from different
     * folders collapse to the last one read.
     */
    public HashMap<String, ImageSync> getImages() {
        HashMap<String, ImageSync> imageSyncHashMap = new HashMap<String, ImageSync>();
        String[] projection = {"image_name",
                "image_path",
                "folder_name"};

        Cursor cursor = contentResolver.query(DataContract.ImageEntry.CONTENT_URI, projection, "is_synced=0", null, null);
        if (cursor.moveToFirst()) {
            do {
                ImageSync imageSync = new ImageSync(cursor.getString(0), cursor.getString(1), cursor.getString(2));
                imageSyncHashMap.put(cursor.getString(0), imageSync);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return imageSyncHashMap;
    }
    public HashMap<String, String> getProductImages(){
        HashMap<String, String> imageHashMap = new HashMap<String, String>();
        String[] projection = {"sku_image"};
        Cursor cursor = contentResolver.query(DataContract.ProductEntry.CONTENT_URI, projection, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                // Each sku_image is both key and value, so the map works as a set and a repeated
                // value appears once.
                imageHashMap.put(cursor.getString(0),cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return imageHashMap;
    }
    public void saveImage(String imageName, String folderName){
        // Keeps the text after the last slash, so "/pics/a.jpg" gives "a.jpg"; with no slash,
        // lastIndexOf returns -1, adding 1 gives 0, and the whole string is kept.
        String fileName = imageName.substring(imageName.lastIndexOf("/") + 1, imageName.length());
        ContentValues values = new ContentValues();
        values.put("image_name", fileName);
        values.put("image_path", imageName);
        values.put("folder_name", folderName);
        values.put("is_synced", 0);
        contentResolver.insert(DataContract.ImageEntry.CONTENT_URI, values);
    }
    public void updateSynced(String imageName) {
        ContentValues values = new ContentValues();
        values.put("is_synced", 1);
        contentResolver.update(DataContract.ImageEntry.CONTENT_URI,values,"image_name=?",new String[]{String.valueOf(imageName)});
    }
}
