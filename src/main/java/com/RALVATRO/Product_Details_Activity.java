/*
 * Shows one product's details from the launching intent's extras. It loads the product picture
 * either from Base64 text in the intent or from an image file on external storage. It also asks a
 * server for the item's stock, sold count, thickness, colour and the largest discount percent
 * allowed for the current dealer. The session identifiers (salesperson, dealer, outlet, route) are
 * read from default shared preferences into static fields in onCreate, and ADD_Item later writes
 * them with the entered quantity and discount as one order row in the local SQLite helper.
 * discount_percent_limit is set to 0.0 in onCreate and only raised when the server response is
 * parsed, so until then any nonzero discount is refused.
 */
package com.RALVATRO;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Quantity, discount amount, discount percent, totals and session values are static, so they
 * outlive this instance and are visible to other classes in the package.
 */
public class Product_Details_Activity extends AppCompatActivity {

    public static EditText D_Amount, D_Percent, quantity;
    public static String D_Id_get, Get_Outlet_Id, GetBase_Name_get, Day_Name_get, Login_Sr_ID_order, Route_ID_get, DealerName_get, Get_OutLet_Name;
    public static ImageView imageView;
    public static String Code;
    public static String Item_category;
    TextView tv1, tView, tv4, tv5, tv6, tv_color, tv_thickNes;
    String Item_Name, img;
    PhotoViewAttacher mAttacher;
    Button button_add_Item;
    SQLIteDatabase_LocalDB db;
    Bitmap theImage;
    SharedPreferences appData;
    RelativeLayout productImageLayout;

    /**
     * Written by ADD_Item for each add attempt: D_amount is the whole discount for the line and
     * total_price is the gross minus that discount, both in whole price units.
     */
    static int total_price, D_amount;

    /**
     * Maximum discount, as a percent of the line's gross amount, that ADD_Item accepts; the server
     * response sets it.
     */
    public static Double discount_percent_limit;

    private String Ulr_Item_Stock_List = "http://server.example/moapi/sss/Item_Stock_List.php";

    private ProgressDialog pDialog;
    public static String GetP_Name;
    public static String P_Id;
    public static String ProductName;
    public static String P_Price;
    public static String P_Quantity;
    public static String P_Discount;
    public static String Price;
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    // We can be in one of these 3 states
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    float oldDist = 1f;
    int mode = NONE;
    int th = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_zoom_layout);

        quantity = (EditText) findViewById(R.id.quantity_edit);
        // Puts the cursor after any text the layout preloads into the quantity field.
        quantity.setSelection(quantity.getText().length());
        button_add_Item = (Button) findViewById(R.id.button_add_Item);
        D_Amount = (EditText) findViewById(R.id.d_amount);
        D_Percent = (EditText) findViewById(R.id.D_Percent);

        db = new SQLIteDatabase_LocalDB(getApplicationContext());
        appData = PreferenceManager.getDefaultSharedPreferences(this);
        productImageLayout = (RelativeLayout) findViewById(R.id.mainSlidingImage);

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

        // Missing preference keys give "", so the stock request and the saved order row then carry
        // empty identifiers rather than failing.
        try {
            discount_percent_limit = 0.0;
            GetBase_Name_get = appData.getString("Base_Name_Send", "");
            Day_Name_get = appData.getString("Day_Name_Send", "");
            Login_Sr_ID_order = appData.getString("SR_ID", "");
            Route_ID_get = appData.getString("New_send_Route_ID", "");
            D_Id_get = appData.getString("D_ID_Send", "");
            DealerName_get = appData.getString("D_Name_Send", "");
            Get_Outlet_Id = appData.getString("Send_Order_online_Outlet_id", "");
            Get_OutLet_Name = appData.getString("Send_Order_online_OutLet_Name", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Expects the code, name, image, price and category extras; price must be whole-number
        // text for ADD_Item to work.
        Bundle extras = getIntent().getExtras();
        Code = extras.getString("code");
        Item_Name = extras.getString("name");
        img = extras.getString("image");
        Price = extras.getString("price");
        Item_category = extras.getString("category");

        imageView = (ImageView) findViewById(R.id.productActiveImage);
        // Runs before the stock, sold, colour and thickness views are bound below; the response
        // handler delivers results on the main thread after onCreate returns, by which time those
        // fields are set.
        Server_Result_Item_Stock_List(Code);
        // An empty "image" extra means no inline picture, so the file is looked up by the name the
        // local DB stores for this code under RALVATRO_image on external storage, with sp1 as the
        // placeholder. Otherwise the extra is Base64 image data decoded in memory.
        if (img.isEmpty()) {

            File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "RALVATRO_image");
            String imageName = db.get_Load_Item_ImageName(Code);

            File mediaImages = null;
            // With no stored name the file is guessed from the code, e.g. code A12 is looked for
            // as RALVATRO_image/A12.jpg.
            if (imageName != null) {
                mediaImages = new File(mediaStorageDir, imageName);
            } else {
                mediaImages = new File(mediaStorageDir, Code + ".jpg");
            }

            if (mediaImages.isFile()) {
                Bitmap D_B = (BitmapFactory.decodeFile(mediaImages.getPath()));
                imageView.setImageBitmap(D_B);
                // FIT_XY stretches the file's bitmap to the view bounds; the Base64 branch keeps
                // the layout's own scale type.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                imageView.setImageResource(R.drawable.sp1);
            }
        } else {
            theImage = BitmapFactory.decodeStream(new ByteArrayInputStream(Base64.decode(img.getBytes(), Base64.DEFAULT)));
            imageView.setImageBitmap(theImage);
        }

        // Only emptiness is checked here; a non-numeric quantity is caught by the
        // NumberFormatException handler in ADD_Item.
        button_add_Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!validateQty()) {
                    return;
                }
                ADD_Item();
            }
        });
        TextView lView2 = (TextView) findViewById(R.id.labelzoom);
        lView2.setText(Item_Name);

        tv1 = (TextView) findViewById(R.id.textView1);
        tv1.setText(Code);

        tView = (TextView) findViewById(R.id.textView02);
        tView.setText(Item_Name);

        tv4 = (TextView) findViewById(R.id.textView_price1);
        tv4.setText(Price);

        tv5 = (TextView) findViewById(R.id.textView_Stock);

        tv6 = (TextView) findViewById(R.id.textView_Sold_item);

        TextView tvCat = (TextView) findViewById(R.id.textView04);
        tvCat.setText(Item_category);

        tv_color = (TextView) findViewById(R.id.textView_Color);

        tv_thickNes = (TextView) findViewById(R.id.textView_ThickNes);


    }

    /**
     * Posts the item code and D_Id_get as form fields, so it depends on onCreate having read the
     * dealer id from preferences first.
     */
    public void Server_Result_Item_Stock_List(String Item_Code) {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams p = new RequestParams();
        p.put("Item_Code", Item_Code);
        p.put("Dealer_Code", D_Id_get);
        client.post(Ulr_Item_Stock_List, p, new AsyncHttpResponseHandler() {

            // Show Progress Dialog
            @Override
            public void onStart() {
                // The dialog is created here and dismissed in onFinish, which the handler calls
                // after both success and failure.
                pDialog = new ProgressDialog(Product_Details_Activity.this);
                pDialog.setMessage("Sending Request..");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(true);
                pDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                pDialog.dismiss();
            }

            // When the response returned by REST has Http
            // response code '200'
            @Override
            public void onSuccess(String response) {
                Log.d("Rs service_ReloadSqlDB res ", response);

                try {
                    // Reset before parsing, so an empty array leaves the limit at 0.0 and no
                    // discount is then allowed.
                    discount_percent_limit = 0.0;
                    JSONArray jArr = new JSONArray(response);
                    // Every element overwrites the same text views and limit, so with several
                    // elements the last one's values are what remain.
                    for (int ii = 0; ii < jArr.length(); ii++) {
                        JSONObject jObj = jArr.getJSONObject(ii);
                        // Pulling items from the array
                        P_Quantity = "";
                        P_Quantity = jObj.getString("Item_Stock_Qty");

                        String sold = jObj.getString("Soled_Item_Qty");

                        String thickness = jObj.getString("Item_Thicknes");

                        String Color = jObj.getString("Item_Color");

                        // getDouble throws JSONException if the key is absent or not numeric; this
                        // element's text views are then not updated and the loop stops in the
                        // catch below.
                        discount_percent_limit = jObj.getDouble("discount_percent_limit");

                        // A JSON null read with getString comes back as the text "null", which is
                        // shown as 0.
                        if (P_Quantity.equals("null")) {
                            tv5.setText("0");
                        } else {
                            tv5.setText(P_Quantity);
                        }


                        if (sold.equals("null")) {
                            tv6.setText("0");
                        } else {
                            tv6.setText(sold);
                        }
                        // Thickness and colour also count an empty string as missing, unlike stock
                        // and sold.
                        if (thickness.equals("null") || thickness.equals("")) {
                            tv_thickNes.setText("0");
                        } else {
                            tv_thickNes.setText(thickness);
                        }
                        if (Color.equals("null") || Color.equals("")) {
                            tv_color.setText("0");
                        } else {
                            tv_color.setText(Color);
                        }


                    }

                } catch (JSONException e) {
                    // Only JSON errors are caught; the progress dialog is still dismissed by
                    // onFinish.
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }

            }

            // When the response returned by REST has Http
            // response code other than '200' such as '404',
            // '500' or '403' etc
            @Override
            public void onFailure(Throwable error) {
                // Failures are only logged, so the stock, sold, colour and thickness views keep
                // their layout text and the discount limit stays 0.0.
                super.onFailure(error);
                Log.d(" RS onFailure ", error.toString());
            }
        });
    }

    /**
     * Whitespace-only input counts as empty; the field shows an error and takes focus, and false
     * stops the add.
     */
    private boolean validateQty() {
        if (quantity.getText().toString().trim().isEmpty()) {
            quantity.setError("Enter Number Qty");
            requestFocus(quantity);
            return false;
        }
        return true;
    }

    /**
     * The soft keyboard is forced visible only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Opens the added-items screen and finishes this one, so Back from that screen does not come
     * back here.
     */
    public void Display_Order_Item(View v) {
        startActivity(new Intent(this, Display_Added_Order_Item_Activity.class));
        finish();
    }


    /**
     * Validates and saves one order line. It parses quantity and price, derives the discount from
     * the amount field or, if that is empty, the percent field, checks the discount share against
     * discount_percent_limit, then inserts a local row and shows the success dialog.
     */
    public void ADD_Item() {
        String s1, s2, s3;
        try {
            s1 = quantity.getText().toString();
            s2 = D_Amount.getText().toString();
            s3 = D_Percent.getText().toString();
            // Empty or non-numeric quantity, discount or price text throws NumberFormatException,
            // which is logged below with a failure message, and nothing is saved.
            int x = Integer.parseInt(s1);
            int p = Integer.parseInt(Price);
            String ph = p + "";

            // If both discount fields are filled, the amount field wins and the percent field is
            // ignored.
            if (!s2.equals("")) {
                // Discount given as an amount per unit
                int d = Integer.parseInt(s2);
                // The amount is per unit: quantity 3, price 100, amount 5 gives D_amount 15 and
                // total_price 285.
                D_amount = d * x;
                total_price = (x * p - D_amount);
            } else if (!s3.equals("")) {
                // Discount given as a percentage of the line total
                int d = Integer.parseInt(s3);
                int y = (x * p);
                // Integer division truncates: quantity 3, price 100, 7 percent gives 2100 / 100 =
                // 21 and total 279; quantity 1, price 99, 5 percent gives 495 / 100 = 4.
                D_amount = (d * y) / 100;

                total_price = (y - D_amount);
            } else {
                D_amount = 00;
                total_price = (x * p);
            }

            Double d2 = (double) D_amount;
            // Adding the discount back recovers the gross quantity times price in every branch, so
            // Discount_limit is the discount as a percent of gross: 15 of 300 gives 5.0.
            Double p22 = (double) (total_price + D_amount);
            Double Discount_limit = (((d2) * 100) / (p22));

            Log.d("Rs discount_percent_limit ", discount_percent_limit + "");
            Log.d("Rs d2 ", d2 + "");
            Log.d("Rs p2 ", p22 + "");

            String newQty = s1;
            String D = D_amount + "";
            String D_t = total_price + "";
            // A share equal to the limit is accepted. With a zero gross, 0.0 / 0.0 is NaN, which
            // compares false here, so the line is saved.
            if (Discount_limit > discount_percent_limit) {
                Toast.makeText(getApplicationContext(), "Add Order Fail!!" + "\n" + "Can Not give Discount More than =" + discount_percent_limit + " % ot Total Amt", Toast.LENGTH_LONG).show();
            } else {

                // Quantity is stored as the raw text typed, while the discount and total are
                // stored as the computed integers turned into text.
                long D_result = db.Insert_Order_Info_IN_Locally(Login_Sr_ID_order, D_Id_get, DealerName_get, Get_Outlet_Id, Get_OutLet_Name, Code, Item_Name, Item_category, newQty, D, D_t, Route_ID_get);
                // Only a return value of exactly 1 is handled as success; any other value shows
                // the failure toast and leaves the inputs as typed.
                if (D_result == 1) {
                    try {
                        // Clearing the quantity means a second tap on the add button is stopped by
                        // validateQty until a new quantity is entered.
                        quantity.setText("");
                        D_Percent.setText("");
                        D_Amount.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Dialog();
                } else {
                    Toast.makeText(getApplicationContext(), "Add Order Fail!", Toast.LENGTH_LONG).show();
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Add Order Fail!", Toast.LENGTH_LONG).show();
        }


    }


    /**
     * Builds a two-line alert with a green title and an "already in cart" message; its OK button
     * only closes the dialog.
     */
    void Dialog2() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        break;
                }
            }

        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout lay2 = new LinearLayout(this);
        lay2.setOrientation(LinearLayout.VERTICAL);
        TextView tv3 = new TextView(this);
        tv3.setText("Confirmation Box!");
        tv3.setGravity(Gravity.CENTER);
        tv3.setCompoundDrawablePadding(20);
        tv3.setTextColor(Color.parseColor("#FFFFFF"));
        tv3.setPadding(20, 10, 10, 10);
        tv3.setBackgroundColor(Color.parseColor("#83BB66"));
        tv3.setTextSize(22);
        TextView tv_o = new TextView(this);
        tv_o.setTypeface(Typeface.SERIF);
        tv_o.setText("Already Add to Cart List!");
        tv_o.setTextColor(Color.parseColor("#000000"));
        tv_o.setPadding(20, 20, 20, 20);
        tv_o.setBackgroundColor(Color.parseColor("#F5F5F5"));
        tv_o.setTextSize(15);
        lay2.addView(tv3);
        lay2.addView(tv_o);
        builder.setView(lay2);
        builder.setPositiveButton(Html.fromHtml("<b>Ok<b>"), dialogClickListener);
        builder.show();
    }


    /**
     * Same layout as Dialog2 but reports success; OK toggles the soft keyboard and finishes the
     * activity, returning to the previous screen.
     */
    void Dialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput flips the keyboard's current state, hiding it if the
                        // quantity field left it open.
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        finish();
                        break;
                }
            }

        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout lay = new LinearLayout(this);
        lay.setOrientation(LinearLayout.VERTICAL);
        TextView tv2 = new TextView(this);
        tv2.setText("Confirmation Box!");
        tv2.setGravity(Gravity.CENTER);
        tv2.setCompoundDrawablePadding(20);
        tv2.setTextColor(Color.parseColor("#FFFFFF"));
        tv2.setPadding(20, 10, 10, 10);
        tv2.setBackgroundColor(Color.parseColor("#83BB66"));
        tv2.setTextSize(22);
        TextView tv = new TextView(this);
        tv.setTypeface(Typeface.SERIF);
        tv.setText("Add Item Successfully!");
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setPadding(20, 20, 20, 20);
        tv.setBackgroundColor(Color.parseColor("#F5F5F5"));
        tv.setTextSize(15);
        lay.addView(tv2);
        lay.addView(tv);
        builder.setView(lay);
        builder.setPositiveButton(Html.fromHtml("<b>Ok<b>"), dialogClickListener);
        builder.show();

    }

    /**
     * Reuses the shared main menu: two items are hidden and the sync item is repurposed with a
     * zoom icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.Sr_ID).setVisible(false);
        menu.findItem(R.id.Sr_Clear).setVisible(false);
        menu.findItem(R.id.Sr_Sync).setIcon(R.drawable.zoom);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Opens the full-screen image view, passing only the item code, so that screen must
            // find the picture by code itself.
            case R.id.Sr_Sync:
                Intent intent = new Intent(getApplication(), FullScreenImage.class);
                intent.putExtra("code", Code);
                startActivity(intent);

                return true;

            // Every other item is reported as handled without any action; the Up arrow is not
            // affected, since the toolbar's own navigation listener calls finish.
            default:
                return true;
        }
    }


}
