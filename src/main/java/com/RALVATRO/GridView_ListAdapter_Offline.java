/*
 * Feeds parallel item lists into grid cells. Each cell shows an item's name and its stored image
 * file, or a placeholder if the file is missing. Tapping the image opens the offline product
 * details screen with that item's fields. Cells are recycled through a holder kept in the view's
 * tag.
 */
package com.RALVATRO;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class GridView_ListAdapter_Offline extends BaseAdapter {
	Context context;
	/**
	 * Parallel lists indexed by grid position. Each list must hold at least as many entries as
	 * Item_Code, because the count comes from Item_Code and getView reads every list at the same
	 * index.
	 */
	ArrayList<String> Item_Code, Item_Category, Item_Name, Item_Price, Item_Thickness, Item_Color;
	ArrayList<byte[]> Item_Image;
	SQLIteDatabase_LocalDB db;
	public GridView_ListAdapter_Offline(Context context, ArrayList<String> Item_Code,
			ArrayList<String> Item_Category, ArrayList<String> Item_Name, ArrayList<String> Item_Price,
			ArrayList<String> Item_Thickness, ArrayList<String> Item_Color, ArrayList<byte[]> Item_Image) {
		super();
		this.context = context;
		this.Item_Code = Item_Code;
		this.Item_Category = Item_Category;
		this.Item_Name = Item_Name;
		this.Item_Price = Item_Price;
		this.Item_Thickness = Item_Thickness;
		this.Item_Color = Item_Color;
		this.Item_Image = Item_Image;
	}
	@Override
	public int getCount() {
		// The cell count follows Item_Code alone.
		return Item_Code.size();
	}
	/**
	 * Caches the views of an inflated cell so a recycled cell skips findViewById. Only the name
	 * text and the image fields are filled.
	 */
	public class Holder
	{
		TextView textviewid;
		TextView textviewname;
		TextView textviewphone_number;
		TextView textview_Item_Name;
		ImageView imageView;
	}
	@Override
	public Object getItem(int i) {
		
		return null;
	}
	@Override
	public long getItemId(int i) {
		return 0;
	}
	@Override
	public View getView(int position, View view, ViewGroup arg2)
	{
		db= new SQLIteDatabase_LocalDB(context);
		Holder holder = null;
		// A null view means no recycled cell is available, so a new one is inflated and its holder
		// is stored as the tag. Otherwise the holder stored by the earlier inflation is reused.
		if(view == null){
		
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.gridviewdatalayout_offline, null);
			holder = new Holder();
		holder.textview_Item_Name=(TextView)view.findViewById(R.id.textView2);
		holder.imageView=(ImageView)view.findViewById(R.id.imageView4);
		view.setTag(holder);

		}
		else
		{
			holder=(Holder)view.getTag();
		}


		holder.textview_Item_Name.setText(Item_Name.get(position));
		// The values are copied into final locals so the click listener below captures this
		// position's data.
		final byte[] i_image=Item_Image.get(position);
		final String name=Item_Name.get(position);
		final String code=Item_Code.get(position);
		final String price=Item_Price.get(position);
		final String category=Item_Category.get(position);
		final String ThickNs=Item_Thickness.get(position);
		final String Color=Item_Color.get(position);
		
		 // Same lookup as the full-screen view: the database-stored file name for the code, or the
		 // code plus ".jpg", inside the RALVATRO_image folder on external storage.
		 File file = new File(Environment.getExternalStorageDirectory(),"RALVATRO_image");
		 String imagename =db.get_Load_Item_ImageName(code);
		 File imgpath;
		 if(imagename!=null){
			 imgpath = new File(file,imagename);
		 }
		 else{
			 imagename=code+".jpg";
			 imgpath = new File(file,imagename);
		 }
		if(imgpath.isFile())
	   {
	   Bitmap tmpimage = BitmapFactory.decodeFile(imgpath.getPath());
	   holder.imageView.setImageBitmap(tmpimage);
	   }
		else
		{
			holder.imageView.setImageResource(R.drawable.sp1);
		}
		
	   // A new listener is set on every call, so a recycled cell opens the item it currently
	   // shows. The raw image bytes travel as the "image" extra.
	   holder.imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			
			Intent iProduct_info_activity=new Intent(context,Product_Details_Activity_Offline.class);
			iProduct_info_activity.putExtra("code", code);
			iProduct_info_activity.putExtra("name", name);
			iProduct_info_activity.putExtra("image", i_image);
			iProduct_info_activity.putExtra("price",price);
			iProduct_info_activity.putExtra("category", category);
			iProduct_info_activity.putExtra("ThickNs", ThickNs);
			iProduct_info_activity.putExtra("Color", Color);
			context.startActivity(iProduct_info_activity);
			}
		});
		
	
	return view;
	}


}
