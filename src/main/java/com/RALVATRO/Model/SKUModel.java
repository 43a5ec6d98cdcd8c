/*
 * Holds a content resolver passed to its constructor and has no other members.
 */
package com.RALVATRO.Model;

import android.content.ContentResolver;

public class SKUModel {
    ContentResolver contentResolver = null;

    public SKUModel(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;

    }

}
