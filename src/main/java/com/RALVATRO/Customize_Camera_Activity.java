package com.RALVATRO;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Takes one photo with the system camera for the screen that started it. The photo is left as
 * <external storage>/CustomImage/<extra Image_Name>.jpg; once it is there the preference CustomImage is set to
 * "CustomImage", which the caller checks when it resumes. The screen then finishes.
 */
public class Customize_Camera_Activity extends Activity {

    private static final int CAMERA_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            File image = imageFile();
            image.getParentFile().mkdirs();
            Uri output = FileProvider.getUriForFile(this, getPackageName() + ".CustomImage", image);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, CAMERA_REQUEST);
        }
    }

    private File imageFile() {
        return new File(Environment.getExternalStorageDirectory() + "/CustomImage/" + getIntent().getStringExtra("Image_Name") + ".jpg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && imageFile().exists()) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putString("CustomImage", "CustomImage");
            editor.commit();
        }
        finish();
    }
}
