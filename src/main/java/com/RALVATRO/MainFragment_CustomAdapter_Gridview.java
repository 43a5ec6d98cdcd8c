/*
 * Binds one grid cell per position from five parallel string lists, showing the item name and a
 * picture. The picture comes from the list's Base64 text when present. Otherwise it comes from a
 * file in the RALVATRO_image folder of external storage, named by the local database or by the
 * product code, and failing that from a bundled drawable. Tapping the picture starts the product
 * details screen with all five values of that position as extras.
 */
package com.RALVATRO;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * The online order form's product grid: one cell (name and picture) per item of the chosen product,
 * from the parallel lists GetProduct_Category_New.php fills; tapping a picture opens Product_Details_Activity.
 */
public class MainFragment_CustomAdapter_Gridview extends BaseAdapter {
    Context context;
    /**
     * Parallel lists indexed by grid position. getCount uses Product_ID, so each of the others
     * must hold at least as many entries, or get throws IndexOutOfBoundsException in getView.
     */
    ArrayList<String> Product_ID, Item_Image, Item_Category, Item_Name, Item_Price;
    SQLIteDatabase_LocalDB db;

    public MainFragment_CustomAdapter_Gridview(Context context, ArrayList<String> Product_ID, ArrayList<String> Item_Image,
                                               ArrayList<String> Item_Category, ArrayList<String> Item_Name, ArrayList<String> Item_Price) {
        super();
        this.context = context;
        this.Product_ID = Product_ID;
        this.Item_Image = Item_Image;
        this.Item_Category = Item_Category;
        this.Item_Name = Item_Name;
        this.Item_Price = Item_Price;
        db = new SQLIteDatabase_LocalDB(context);
    }

    @Override
    public int getCount() {
        return Product_ID.size();
    }

    public class Holder {
        TextView textview_Item_Name;
        ImageView imageView;
    }

    /**
     * No item object or stable ID is given; cells read the lists directly by position.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder;
        // A recycled cell reuses the views that were found once and kept in its tag, which skips
        // inflation and lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gridviewdatalayout, null);
            holder = new Holder();
            holder.textview_Item_Name = (TextView) view.findViewById(R.id.textView2);
            holder.imageView = (ImageView) view.findViewById(R.id.imageView4);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        final String code = Product_ID.get(position);
        final String image = Item_Image.get(position);
        final String name = Item_Name.get(position);
        final String price = Item_Price.get(position);
        final String category = Item_Category.get(position);
        holder.textview_Item_Name.setText(name);

        // An inline Base64 picture is shown as is; without one, the item's file in RALVATRO_image, else sp1.
        Bitmap thumbnail = null;
        if (!image.isEmpty()) {
            byte[] bytes = Base64.decode(image, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, and that case goes
            // straight to the sp1 drawable without trying the file.
            thumbnail = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else {
            String imagename = db.get_Load_Item_ImageName(code);
            File imgpath = new File(new File(Environment.getExternalStorageDirectory(), "RALVATRO_image"),
                    imagename != null ? imagename : code + ".jpg");
            if (imgpath.isFile()) {
                thumbnail = BitmapFactory.decodeFile(imgpath.getPath());
            }
        }
        // Setting an image in both branches matters for recycled cells, which would otherwise keep
        // the previous item's picture.
        if (thumbnail != null) {
            holder.imageView.setImageBitmap(thumbnail);
        } else {
            holder.imageView.setImageResource(R.drawable.sp1);
        }

        // The listener is set again on every bind, so a recycled cell opens the item it now shows,
        // not the one it was first built for.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iProduct_info_activity = new Intent(context, Product_Details_Activity.class);
                iProduct_info_activity.putExtra("code", code);
                iProduct_info_activity.putExtra("name", name);
                iProduct_info_activity.putExtra("image", image);
                iProduct_info_activity.putExtra("price", price);
                iProduct_info_activity.putExtra("category", category);
                context.startActivity(iProduct_info_activity);
            }
        });
        return view;
    }
}
