/*
 * Shows one product and records an order line for it while offline. It reads the SR, dealer and
 * route ids from preferences and the item fields from the extras into static fields, then picks
 * the image from one of three sources. On Add it checks the quantity, works out the discount and
 * total in integer arithmetic, and inserts one row through SQLIteDatabase_LocalDB. The outlet is
 * read from After_OffLine_Login_Activity's static fields at click time. An insert result of 1
 * counts as success: the inputs are cleared and the dialog's Ok closes the screen. Any other
 * result, or a number that cannot be parsed, shows a failure toast.
 */
package com.RALVATRO;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**
 * The offline counterpart of Product_Details_Activity, opened from GridView_ListAdapter_Offline: the
 * item comes in the extras (code, name, image as bytes, price, category, ThickNs, Color), the outlet
 * from the offline home, and the line with its quantity and discount goes to OffLine_Order_Table for
 * Upload_Productive_Order_Activity to send later.
 */
public class Product_Details_Activity_Offline extends AppCompatActivity {

    SharedPreferences appData;
    SQLIteDatabase_LocalDB db;
    EditText quantity, D_Amount, D_Percent;
    Button button_add_Item;
    /**
     * Static, so each onCreate overwrites the values left by the previous product shown.
     */
    public static String Code, Item_Name, Price, Item_category, ThickNs, Item_Color;
    public static String Login_Sr_ID_order_Offline, D_Id_get_Offline, DealerName_get_Offline, Route_ID_get_offline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_zoom_layout_offline);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarzoom);
        toolbar.setTitle("FMS Product Details");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        db = new SQLIteDatabase_LocalDB(getApplicationContext());
        appData = PreferenceManager.getDefaultSharedPreferences(this);
        // Preference keys carry the offline suffixes, and each defaults to "" when missing.
        Login_Sr_ID_order_Offline = appData.getString("SR_ID_offline", "");
        D_Id_get_Offline = appData.getString("D_ID_Send_offline", "");
        DealerName_get_Offline = appData.getString("D_Name_Send_offline", "");
        Route_ID_get_offline = appData.getString("send_Route_ID_offline", "");

        // A missing string extra gives null, and a null Price later fails parseInt, which leads to
        // the failure toast in ADD_Item.
        Bundle extras = getIntent().getExtras();
        Code = extras.getString("code");
        Item_Name = extras.getString("name");
        Price = extras.getString("price");
        Item_category = extras.getString("category");
        ThickNs = extras.getString("ThickNs");
        Item_Color = extras.getString("Color");
        byte[] image = extras.getByteArray("image");

        // The downloaded picture when the product table holds one, else the image file of the
        // code under RALVATRO_image, else sp1
        ImageView imageView = (ImageView) findViewById(R.id.productActiveImage);
        // When the product table has no image name, the file name falls back to the code plus
        // ".jpg", for example "A12.jpg" for code "A12".
        String imageName = db.get_Load_Item_ImageName(Code);
        File imageFile = new File(new File(Environment.getExternalStorageDirectory(), "RALVATRO_image"), imageName != null ? imageName : Code + ".jpg");
        // Image bytes from the extras take priority even when a file exists; the file is used only
        // when no bytes are passed.
        if (image != null && image.length > 0) {
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        } else if (imageFile.isFile()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(imageFile.getPath()));
        } else {
            imageView.setImageResource(R.drawable.sp1);
        }

        ((TextView) findViewById(R.id.labelzoom)).setText(Item_Name);
        ((TextView) findViewById(R.id.textView1)).setText(Code);
        ((TextView) findViewById(R.id.textView04)).setText(Item_category);
        ((TextView) findViewById(R.id.textView_price1)).setText(Price);
        ((TextView) findViewById(R.id.textView_ThickNes)).setText(ThickNs);
        ((TextView) findViewById(R.id.textView_Color)).setText(Item_Color);

        quantity = (EditText) findViewById(R.id.quantity_edit);
        D_Amount = (EditText) findViewById(R.id.d_amount);
        D_Percent = (EditText) findViewById(R.id.D_Percent);
        button_add_Item = (Button) findViewById(R.id.button_add_Item);
        button_add_Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before the empty check, so a quantity of spaces only is rejected here.
                if (quantity.getText().toString().trim().isEmpty()) {
                    quantity.setError("Enter Number Qty");
                    return;
                }
                ADD_Item();
            }
        });
    }

    /** As Product_Details_Activity: a per-unit discount amount wins over a percent of the line. */
    public void ADD_Item() {
        // Read at click time, so an outlet chosen after this screen opened still applies.
        String Outlet_Id = After_OffLine_Login_Activity.Outlet_ID_Offline;
        if (Outlet_Id == null || Outlet_Id.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Select Outlet First", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            int x = Integer.parseInt(quantity.getText().toString().trim());
            int p = Integer.parseInt(Price);
            int D_amount = 0;
            if (!D_Amount.getText().toString().isEmpty()) {
                // Amount per unit times quantity: a discount of 5 on a quantity of 4 gives 20.
                D_amount = Integer.parseInt(D_Amount.getText().toString()) * x;
            } else if (!D_Percent.getText().toString().isEmpty()) {
                // Percent of the line, multiplied before dividing so integer division truncates
                // only once: 10% of 4 × 250 is 10 × 4 × 250 / 100 = 100, and 3% of 4 × 33 is 396 /
                // 100 = 3.
                D_amount = Integer.parseInt(D_Percent.getText().toString()) * x * p / 100;
            }
            // With those numbers, 4 × 250 − 100 leaves 900 as the stored total.
            int total_price = x * p - D_amount;

            // The outlet's mobile number is looked up from the local database, quantity, discount
            // and total are stored as strings, and the position is taken at insert time.
            int result = db.Insert_OffLine_Order_Info_IN_Locally(db.Get_OutLet_MobileNumber(Outlet_Id), Login_Sr_ID_order_Offline,
                    D_Id_get_Offline, DealerName_get_Offline, Outlet_Id, After_OffLine_Login_Activity.Outlet_Name_Offline, Code,
                    Item_category, Item_Name, "" + x, "" + D_amount, "" + total_price, Route_ID_get_offline, Outlet_Location());
            // Only a result of 1 counts as success; every other value shows the failure toast.
            if (result == 1) {
                quantity.setText("");
                D_Amount.setText("");
                D_Percent.setText("");
                new AlertDialog.Builder(this).setTitle("Confirmation Box!").setMessage("Add Item Successfully!")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Closes the screen only after Ok is pressed, so the confirmation
                                // stays visible until then.
                                finish();
                            }
                        }).show();
            } else {
                Toast.makeText(getApplicationContext(), "Add Order Fail!", Toast.LENGTH_LONG).show();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Add Order Fail!", Toast.LENGTH_LONG).show();
        }
    }

    /** The last known position "lat,lon" (GPS before network), "" without one or without permission. */
    String Outlet_Location() {
        // getLastKnownLocation throws SecurityException without location permission; that case
        // ends in the "" fallback.
        try {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Falls back to the network provider only when GPS has no fix on record.
            if (location == null) location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) return location.getLatitude() + "," + location.getLongitude();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return "";
    }
}
