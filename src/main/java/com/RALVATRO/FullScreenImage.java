/*
 * Shows one item's picture full screen. The item code passed in the "code" extra leads to an image
 * file through the local database, and the close button ends the activity.
 */
package com.RALVATRO;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;

public class FullScreenImage extends Activity{
@SuppressLint("NewApi")
SQLIteDatabase_LocalDB db;
public static String Code;
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.layout_full);
	
	db= new SQLIteDatabase_LocalDB(getApplicationContext());
	
	Intent intent = getIntent();
	Bundle extras = intent.getExtras();
	// Reads the item code the caller passed under the key "code" and keeps it in a static field;
	// it selects the image file below.
	Code=getIntent().getExtras().getString("code");
	
	ImageView imgDisplay= (ImageView)findViewById(R.id.imgDisplay);
	Button btnClose= (Button) findViewById(R.id.btnClose);
	
	btnClose.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	});
	
	
	 // Images live in a RALVATRO_image folder under external storage. The file name is the one the
	 // database holds for this code, or the code plus ".jpg" when none is stored.
	 File filepathfile = new File(Environment.getExternalStorageDirectory(),"RALVATRO_image");
	 String imagename =db.get_Load_Item_ImageName(Code);
	 File file;
	 if(imagename!=null){
		 file = new File(filepathfile,imagename);
	 }
	 else{
		 imagename=Code+".jpg";
		 file = new File(filepathfile,imagename);
	 }
		// When no such file exists, the bundled sp1 drawable is shown instead.
		if(file.isFile())
	   {
	   Bitmap tmpimage = BitmapFactory.decodeFile(file.getPath());
	  imgDisplay.setImageBitmap(tmpimage);
	   }
		else
		{
			imgDisplay.setImageResource(R.drawable.sp1);
		}
}
}
