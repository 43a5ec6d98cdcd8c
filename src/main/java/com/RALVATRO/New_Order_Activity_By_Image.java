/*
 * Runs an order-taking screen where the user picks an outlet and browses products as an image
 * grid. Both lists are fetched from HTTP endpoints, and the chosen outlet is written into shared
 * preferences. On create it loads saved session values from the default SharedPreferences, starts
 * location updates once all six permissions are held, requests the product name list, and opens a
 * chooser dialog that starts an outlet lookup. Each outlet lookup fills its own four parallel
 * lists and binds them to the single outlet spinner. Picking a product name sends a second request
 * whose five result lists feed the grid.
 */
package com.RALVATRO;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Activity that also acts as its own LocationListener, so the same instance is registered with the
 * location service and must be unregistered in onDestroy.
 */
public class New_Order_Activity_By_Image extends AppCompatActivity implements LocationListener {
    /**
     * Static, so it belongs to the class rather than this instance; it is assigned when updates
     * start and is checked for null before removeUpdates.
     */
    public static LocationManager locationManager;

    /**
     * Session values read from preferences in onCreate and sent as request parameters; all default
     * to an empty string when the key is absent.
     */
    public static String D_Id_get;
    public static String SR_Group_ID;
    public static String get_send_Route_ID;
    /**
     * Latitude and longitude as decimal strings, set only by onLocationChanged and sent by the
     * location-based outlet request; they stay null until a first fix arrives.
     */
    public static String cur_lat;
    public static String cur_lon;
    public static String Day_Name_get;
    public static String DealerName_get;
    public static EditText D_amt;
    public static EditText D_Percent;
    ArrayAdapter dataAdapter;
    Spinner spinnerOutlet_ID;
    TextView tv;
    /**
     * "lat,lon" text of the last known or latest fix, rewritten on every location callback.
     */
    public static String outlet_Location;
    public static String OutLet_Name;
    public static String Outlet_Mobile_Number;
    /**
     * Id, name and mobile number of the outlet currently selected in the spinner, refreshed by
     * whichever spinner listener is active.
     */
    public static String Outlet_id;
    SQLIteDatabase_LocalDB db;
    SharedPreferences appData;
    TableLayout table;
    Button btn_Order;
    private ProgressDialog pDialog, pDialog_next;
    /**
     * Request code passed with the location settings intent so that its result can be told apart.
     */
    private static final int GPS_REQUEST = 100;
    private GridView gridView;
    ///////////////////// URLs ////////////////////////////////////////////////////
    String Get_SR_Outlet = "https://fms.example/moapi/sss/Get_OutLet_Geo_Fencing.php";
    /**
     * Server endpoints; the outlet and product methods below post form parameters to the ones they
     * name.
     */
    String Get_OutLet_By_Search = "https://fms.example/moapi/sss/Get_OutLet_By_Search.php";
    String Get_SR_Outlet_OwnRoute = "https://fms.example/moapi/sss/Get_OutLet_OwnRoute.php";
    String Product_Url = "https://fms.example/moapi/sss/Get_ProductName.php";
    String P_category_Url = "https://fms.example/moapi/sss/GetProduct_Category_New.php";
    String Post_Order_Url = "https://fms.example/moapi/sss/Products_Order.php";
    String Check_Date_Url = "https://fms.example/moapi/sss/Check_Date_For_Order_Counter_Decrise.php";
    String Get_SR_Outlet_Visited_Status = "https://fms.example/moapi/sss/SR_Outlet_Visited_Status.php";

    /**
     * Results of the location-based lookup, kept as four parallel lists where the same index
     * describes one outlet; the spinner position indexes all four.
     */
    public ArrayList<String> OutLet_ID = new ArrayList<String>();
    public ArrayList<String> DealerWise_Outlet_name = new ArrayList<String>();
    public ArrayList<String> DealerWise_Outlet_name_Only = new ArrayList<String>();

    public ArrayList<String> Outlet_Mobile = new ArrayList<String>();

    /**
     * Same four-list layout, filled by the typed search in the options menu.
     */
    public ArrayList<String> OutLet_ID2 = new ArrayList<String>();
    public ArrayList<String> DealerWise_Outlet_name2 = new ArrayList<String>();
    public ArrayList<String> DealerWise_Outlet_name_Only2 = new ArrayList<String>();
    public ArrayList<String> Outlet_Mobile2 = new ArrayList<String>();

    /**
     * Same four-list layout, filled by the own-route lookup.
     */
    public ArrayList<String> OutLet_ID3 = new ArrayList<String>();
    public ArrayList<String> DealerWise_Outlet_name3 = new ArrayList<String>();
    public ArrayList<String> DealerWise_Outlet_name_Only3 = new ArrayList<String>();
    public ArrayList<String> Outlet_Mobile3 = new ArrayList<String>();

    /////////////////////  order  ////////////////////////////////////////////////
    //Spinner
    Spinner spinnerProduct_ID, spinnerP_Category_ID;
    Button btn_add_Item;
    public static EditText pQty;
    /**
     * Order counter parsed from the saved "Send_Order_online_Counter" string, which defaults to
     * "0" so that a first run parses to zero.
     */
    public static int order_id;
    public static String ii;
    public static String order_id11;
    public static String final_counter;
    public static String P_Id;
    public static String P_Price;
    public static String P_Discount;
    public static String ProductName;
    public static String send_ProductName;
    public static String P_Quantity;
    public static String GetP_Name;
    public static String Outlet_Id;
    public static String Login_Sr_ID_order_online;
    /**
     * Request code for the batch permission request, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1;

    /**
     * Filled by the category request and reset on every product-name selection before the next
     * request is sent.
     */
    public ArrayList<String> Product_ID = new ArrayList<String>();
    public ArrayList<String> Product_name = new ArrayList<String>();

    /**
     * Four more parallel lists from the category request; the same index across Product_ID and
     * these lists describes one grid item.
     */
    public ArrayList<String> Item_Category = new ArrayList<String>();
    public ArrayList<String> Item_Name = new ArrayList<String>();
    public ArrayList<String> Item_Price = new ArrayList<String>();
    public ArrayList<String> Item_Image = new ArrayList<String>();
    /**
     * Last known fixes read at start-up, used only to seed the location strings before live
     * updates arrive.
     */
    public static Location gpsLocation, NetworkLocation;
    ProgressBar progressBar;

    public static boolean iszero_Ontouch = true;

    /**
     * Wires the views and navigation buttons, starts location tracking, then loads session values
     * and kicks off the product request and the outlet chooser dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_order_layout_by_image);
        gridView = (GridView) findViewById(R.id.gridView1);
        db = new SQLIteDatabase_LocalDB(this);
        appData = PreferenceManager.getDefaultSharedPreferences(this);
        spinnerOutlet_ID = (Spinner) findViewById(R.id.spinner_Outlet_order);
        spinnerProduct_ID = (Spinner) findViewById(R.id.spinner_product_order);
        // The toolbar's up arrow simply finishes this screen and returns to the previous one.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("FMS JADU >Order Form");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each of the four buttons below only starts another activity with no extras; those
        // screens read whatever this one has put into preferences.
        Button btn_GoToOrder = (Button) findViewById(R.id.btn_GoToOrder_new);
        btn_GoToOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(New_Order_Activity_By_Image.this, Display_Added_Order_Item_Activity.class);
                startActivity(intent);
            }
        });

        Button last_order = (Button) findViewById(R.id.bnt_last_order);
        last_order.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent click_ToLast_ThreeOrder_Activity = new Intent(New_Order_Activity_By_Image.this, Last_Three_Orders_Activity.class);
                startActivity(click_ToLast_ThreeOrder_Activity);
            }
        });

        Button btn_task = (Button) findViewById(R.id.btn_pending_task);
        btn_task.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent btn_task = new Intent(New_Order_Activity_By_Image.this,
                        Note_Book_Outlet_Pending_Task_Activity.class);
                startActivity(btn_task);
            }
        });
        Button btn_Non = (Button) findViewById(R.id.button2_Non);
        btn_Non.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent btn_True = new Intent(New_Order_Activity_By_Image.this,
                        NON_Productive_Order_Fragment_Activity.class);
                startActivity(btn_True);
            }
        });

        //////////////////////////////////////////For_Marshmallow//////////////////////////////////////////////////////
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // On API 23 and above, runtime permissions must be held before location updates start;
            // without them the request dialog is shown and entranceMainScreen runs later from the
            // permission callback.
            if (checkPermission()) {
                entranceMainScreen();
            } else {
                requestPermission();
            }
        } else {
            // On older devices install-time permissions apply, so updates start directly with the
            // same steps as entranceMainScreen's pre-23 branch.
            locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            // A minimum time of 1 ms and a distance of 0 ask both providers for updates as often
            // as they deliver them.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 0, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 0, this);
            // Cached fixes give a position at once; GPS is preferred over the network fix when
            // both exist.
            NetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (gpsLocation != null) {
                double latitude = gpsLocation.getLatitude();
                double longitude = gpsLocation.getLongitude();
                String Text = new Double(latitude).toString();
                String Text1 = new Double(longitude).toString();
                Toast.makeText(this, "Mobile Location (22GPS): \nLatitude: " + latitude + "\nLongitude: " + longitude, Toast.LENGTH_LONG).show();
                outlet_Location = "";
                outlet_Location = Text + "," + Text1;
                // Calling the listener by hand fills cur_lat and cur_lon, which are otherwise
                // empty until the first live update.
                onLocationChanged(gpsLocation);
            } else if (NetworkLocation != null) {
                double latitude = NetworkLocation.getLatitude();
                double longitude = NetworkLocation.getLongitude();
                String Text = new Double(latitude).toString();
                String Text1 = new Double(longitude).toString();
                Toast.makeText(this, "Mobile Location (22NTW): \nLatitude: " + latitude + "\nLongitude: " + longitude, Toast.LENGTH_LONG).show();
                outlet_Location = "";
                outlet_Location = Text + "," + Text1;
                onLocationChanged(NetworkLocation);
            } else {
                Toast.makeText(this, "22 GPS nnnn", Toast.LENGTH_LONG).show();
                showSettingsAlert();
            }
        }

        // Session values are read after location setup; any exception here, such as a non-numeric
        // counter, skips the product request and the chooser dialog.
        try {

            get_send_Route_ID = "";
            setTitle("FMS>Order From");
            SR_Group_ID = appData.getString("Send_SR_Group_ID", "");
            Login_Sr_ID_order_online = appData.getString("SR_ID", "");
            Day_Name_get = appData.getString("Day_Name_Send", "");
            D_Id_get = appData.getString("D_ID_Send", "");
            DealerName_get = appData.getString("D_Name_Send", "");
            get_send_Route_ID = appData.getString("New_send_Route_ID", "");
            order_id11 = "";
            // The default of "0" keeps parseInt from failing when no counter has been saved yet; a
            // stored "7", for example, gives order_id 7.
            order_id11 = appData.getString("Send_Order_online_Counter", "0");
            order_id = Integer.parseInt(order_id11);

            // Clearing before the request avoids duplicate names if onCreate runs again on the
            // same lists.
            Product_name.clear();
            DealerWise_Outlet_name.clear();

            // The product request and the dialog are started together; the product request runs
            // asynchronously, so the dialog appears without waiting for it.
            Server_Result_Product();
            Dialog();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //////////////////////////////////////////For_Marshmallow//////////////////////////////////////////////////////
    public void requestPermission() {
        // The order of this array sets the order of grantResults in onRequestPermissionsResult,
        // which reads indexes 0 to 5 by position.
        ActivityCompat.requestPermissions(this, new String[]{INTERNET, ACCESS_NETWORK_STATE, ACCESS_FINE_LOCATION, CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
    }

    /**
     * Continues start-up only when every one of the six permissions was granted; any single denial
     * shows a toast and location tracking does not start.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                if (grantResults.length > 0) {
                    // Index 0 is INTERNET and index 5 is WRITE_EXTERNAL_STORAGE, matching the
                    // request order; the local booleans shadow the statically imported permission
                    // names.
                    boolean INTERNET = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean ACCESS_NETWORK_STATE = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean ACCESS_FINE_LOCATION = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean CAMERA = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    boolean READ_EXTERNAL_STORAGE = grantResults[4] == PackageManager.PERMISSION_GRANTED;
                    boolean WRITE_EXTERNAL_STORAGE = grantResults[5] == PackageManager.PERMISSION_GRANTED;
                    if (INTERNET && ACCESS_NETWORK_STATE && ACCESS_FINE_LOCATION && CAMERA && READ_EXTERNAL_STORAGE && WRITE_EXTERNAL_STORAGE) {
                        entranceMainScreen();
                    } else {
                        Toast.makeText(New_Order_Activity_By_Image.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Starts location updates and seeds the position from the last known fix, re-checking
     * permissions on API 23 and above because it is also reached from the permission callback.
     */
    private void entranceMainScreen() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (checkPermission()) {
                try {
                    // Wrapped in try because requestLocationUpdates and getLastKnownLocation throw
                    // if a permission was revoked between the check and the call.
                    locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 0, this);
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 0, this);
                    NetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (gpsLocation != null) {
                        double latitude = gpsLocation.getLatitude();
                        double longitude = gpsLocation.getLongitude();
                        String Text = new Double(latitude).toString();
                        String Text1 = new Double(longitude).toString();
                        outlet_Location = "";
                        outlet_Location = Text + "," + Text1;
                        // Seeds cur_lat and cur_lon from the cached GPS fix through the same path
                        // that live updates take.
                        onLocationChanged(gpsLocation);
                    } else if (NetworkLocation != null) {
                        double latitude = NetworkLocation.getLatitude();
                        double longitude = NetworkLocation.getLongitude();
                        String Text = new Double(latitude).toString();
                        String Text1 = new Double(longitude).toString();
                        outlet_Location = "";
                        outlet_Location = Text + "," + Text1;
                        onLocationChanged(NetworkLocation);
                    } else {
                        // With no cached fix from either provider, the user is asked to turn on
                        // location in settings.
                        showSettingsAlert();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                requestPermission();
            }
        } else {
            locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 0, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 0, this);
            NetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (gpsLocation != null) {
                double latitude = gpsLocation.getLatitude();
                double longitude = gpsLocation.getLongitude();
                String Text = new Double(latitude).toString();
                String Text1 = new Double(longitude).toString();
                outlet_Location = "";
                outlet_Location = Text + "," + Text1;
                onLocationChanged(gpsLocation);
            } else if (NetworkLocation != null) {
                double latitude = NetworkLocation.getLatitude();
                double longitude = NetworkLocation.getLongitude();
                String Text = new Double(latitude).toString();
                String Text1 = new Double(longitude).toString();
                outlet_Location = "";
                outlet_Location = Text + "," + Text1;
                onLocationChanged(NetworkLocation);
            } else {
                showSettingsAlert();
            }
        }
    }

    /**
     * Returns true only when all six permissions are currently granted; one missing grant makes
     * the whole result false.
     */
    public boolean checkPermission() {
        int result0 = ContextCompat.checkSelfPermission(this, INTERNET);
        int result1 = ContextCompat.checkSelfPermission(this, ACCESS_NETWORK_STATE);
        int result2 = ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION);
        int result3 = ContextCompat.checkSelfPermission(this, CAMERA);
        int result4 = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        int result5 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result0 == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED &&
                result2 == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED && result4 ==
                PackageManager.PERMISSION_GRANTED && result5 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Called by both providers and by hand at start-up; it overwrites the three location strings
     * with the newest fix, whichever provider sent it.
     */
    @Override
    public void onLocationChanged(Location location) {
        outlet_Location = "" + location.getLatitude() + "," + location.getLongitude();
        cur_lat = "" + location.getLatitude();
        cur_lon = "" + location.getLongitude();
        Log.d("RS onLocationChanged  ", "Latitude:" + location.getLatitude() + ", Longitude:" + location.getLongitude());
    }

    /**
     * The provider callbacks only log; losing a provider leaves the last coordinates in place.
     */
    @Override
    public void onProviderDisabled(String provider) {
        Log.d("Latitude", "disable");
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d("Latitude", "enable");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d("Latitude", "status");
    }

    /**
     * Unregisters this activity from the static location manager so that updates stop once the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null) locationManager.removeUpdates(this);
    }

    /**
     * Builds a dialog that cannot be dismissed by back or an outside tap, so its one button is the
     * only way out.
     */
    public void showSettingsAlert() {
        android.app.AlertDialog.Builder alertDialog = new android.app
                .AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        // Setting Dialog Title
        alertDialog.setTitle("GPS SETTINGS");
        // Setting Dialog Message
        alertDialog
                .setMessage("GPS is not enabled! Want to go to settings menu?");
        // On pressing Settings button
        alertDialog.setPositiveButton("SETTINGS",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opens the system location settings screen and tags the result with
                        // GPS_REQUEST.
                        startActivityForResult(intent, GPS_REQUEST);
                    }
                });
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

    /**
     * Loads outlets for the location-based choice by posting the seller id, current coordinates,
     * route and group to the geo-fencing endpoint, then binds the results to the spinner.
     */
    public void Server_Result_OutLet() {
        // Old results and the spinner adapter are cleared first so that the new response does not
        // append to the previous list.
        OutLet_ID.clear();
        DealerWise_Outlet_name_Only.clear();
        DealerWise_Outlet_name.clear();
        Outlet_Mobile.clear();
        spinnerOutlet_ID.setAdapter(null);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // cur_lat and cur_lon come from onLocationChanged; before any fix they are still unset
        // when this request is built.
        params.put("SR_ID", Login_Sr_ID_order_online);
        params.put("Cur_Lat", cur_lat);
        params.put("Cur_Lon", cur_lon);
        params.put("Route_ID", get_send_Route_ID);
        params.put("Group_ID", SR_Group_ID);
        Log.e("Rs params", params.toString());
        Log.e("Rs Get_SR_Outlet", Get_SR_Outlet.toString());
        client.post(Get_SR_Outlet, params, new AsyncHttpResponseHandler() {
            // The progress dialog is kept in the shared pDialog field; a later request overwrites
            // that field, and onFinish dismisses whichever dialog the field holds at that moment.
            public void onStart() {
                pDialog = new ProgressDialog(New_Order_Activity_By_Image.this);
                pDialog.setMessage("Sending Request..GeoFencing");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(true);
                pDialog.show();
            }

            public void onFinish() {
                super.onFinish();
                pDialog.dismiss();
            }

            // Expects a JSON array of objects with Outlet_ID, Outlet_Name, Outlet_Name_Only and
            // Outlet_Mobile_No; a missing key throws JSONException, which is logged and stops the
            // loop, leaving the rows added so far.
            public void onSuccess(String response) {
                Log.e("Rs Get_SR_Outlet", response);
                try {
                    JSONArray array = new JSONArray(response);

                    if (array.length() > 0) {

                        for (int loop = 0; loop < array.length(); loop++) {
                            JSONObject obj = array.getJSONObject(loop);
                            OutLet_ID.add(obj.getString("Outlet_ID"));
                            DealerWise_Outlet_name.add(obj.getString("Outlet_Name"));
                            DealerWise_Outlet_name_Only.add(obj.getString("Outlet_Name_Only"));
                            Outlet_Mobile.add(obj.getString("Outlet_Mobile_No"));
                            // The adapter is rebuilt after each row, so after the last row the
                            // spinner shows all rows; with three outlets it is rebuilt three
                            // times.
                            SET_OutLet_name();
                        }
                    } else {
                        // An empty array reopens the chooser dialog so that the user can try the
                        // other lookup.
                        Dialog();
                        Toast.makeText(New_Order_Activity_By_Image.this, "No Outlet Found Near 1 KM From Your Location", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException ex) {
                    Log.d("Response Data Status:", ex.getLocalizedMessage());
                }

            }

            // A network failure is only logged; the lists stay empty and the spinner has no
            // adapter.
            public void onFailure(Throwable e) {
                super.onFailure(e);
                Log.d(" RS onFailure ", e.toString());
            }

        });
    }

    /**
     * Shows the outlet chooser that the user cannot cancel: the positive button runs the
     * location-based lookup and the negative button runs the own-route lookup.
     */
    private void Dialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The switch uses the button constant passed to onClick to tell which button was
                // pressed.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        Server_Result_OutLet();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        Server_Result_OutLet3();
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        // The title and message are built as plain views in a vertical layout so that their
        // colours and sizes can be set directly.
        LinearLayout info_layout = new LinearLayout(this);
        info_layout.setOrientation(LinearLayout.VERTICAL);
        // Title text view
        final TextView titleBox = new TextView(this);
        titleBox.setText("সতর্কতা বাক্স !!!");
        titleBox.setGravity(Gravity.CENTER);
        titleBox.setCompoundDrawablePadding(20);
        titleBox.setTextColor(Color.parseColor("#FFFFFF"));
        titleBox.setPadding(20, 10, 10, 10);
        titleBox.setBackgroundColor(Color.parseColor("#f26522"));
        titleBox.setTextSize(22);

        // Now let's create an alert dialog message text view
        TextView message = new TextView(this);
        message.setTypeface(Typeface.SERIF);
        message.setText("আপনার আউটলেটগুলি কীভাবে দেখতে চান ???");
        message.setTextColor(Color.parseColor("#000000"));
        message.setPadding(20, 20, 20, 20);
        message.setBackgroundColor(Color.parseColor("#F5F5F5"));
        message.setTextSize(15);

        // add the TextView to linear layout

        info_layout.addView(titleBox);
        info_layout.addView(message);

        // The custom layout takes the place of the standard title and message areas of the
        // builder.
        builder.setView(info_layout);

        // Html.fromHtml lets the button labels render in bold.
        builder.setPositiveButton(Html.fromHtml("<b>" + "অবস্থান অনুসারে" + "<b>"), dialogClickListener);
        builder.setNegativeButton(Html.fromHtml("<b>" + "নিজস্ব রুট" + "<b>"), dialogClickListener);
        builder.setNeutralButton(Html.fromHtml("<b>" + "অনুসন্ধান করুন" + "<b>"), dialogClickListener);

        builder.show();
    }

    /**
     * Binds the location-based outlet names to the spinner and, on each selection, copies that
     * outlet's id, short name and mobile from the parallel lists into fields and preferences.
     */
    public void SET_OutLet_name() {
        // The spinner shows the Outlet_Name strings, while the selection stores the matching
        // Outlet_Name_Only value from the same index.
        dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, DealerWise_Outlet_name);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOutlet_ID.setAdapter(dataAdapter);
        spinnerOutlet_ID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> arg0,
                                       View arg1, int position, long id) {
                // Colours the selected item's text white; the try keeps a missing or non-TextView
                // child from aborting the selection handling.
                try {
                    ((TextView) arg0.getChildAt(0)).setTextColor(Color.parseColor("#ffffff"));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Outlet_id = "";
                OutLet_Name = "";
                Outlet_Mobile_Number = "";
                // Position is a valid index into all four lists because they are filled together,
                // one entry per JSON row.
                OutLet_Name = DealerWise_Outlet_name_Only.get(position);
                Outlet_id = OutLet_ID.get(position);
                Outlet_Mobile_Number = Outlet_Mobile.get(position);
                // The same outlet is stored under both the order keys and the damage keys, so
                // either flow reads the latest selection.
                SharedPreferences.Editor editor = appData.edit();
                editor.putString("Send_Order_online_Outlet_id", Outlet_id);
                editor.putString("Send_Order_online_OutLet_Name", OutLet_Name);
                editor.putString("Send_Order_online_Outlet_Mobile_Number", Outlet_Mobile_Number);
                editor.putString("Send_Damage_OutLet_Name", OutLet_Name);
                editor.putString("Send_Damage_Outlet_Id", Outlet_id);
                editor.putString("Send_Damage_Outlet_Mobile_Number", Outlet_Mobile_Number);
                // commit writes synchronously, so the values are stored before any activity
                // started afterwards reads them.
                editor.commit();


                Log.e("Rs onFailure ", "Outlet_id Outlet_id Outlet_id >" + OutLet_Name + "----" + Outlet_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
    }

    /**
     * Same binding as SET_OutLet_name but reads the search-result lists, so selection indexes the
     * lists with suffix 2.
     */
    public void SET_OutLet_name2() {
        dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, DealerWise_Outlet_name2);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOutlet_ID.setAdapter(dataAdapter);
        spinnerOutlet_ID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> arg0,
                                       View arg1, int position, long id) {
                try {
                    ((TextView) arg0.getChildAt(0)).setTextColor(Color.parseColor("#ffffff"));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Outlet_id = "";
                OutLet_Name = "";
                Outlet_Mobile_Number = "";
                OutLet_Name = DealerWise_Outlet_name_Only2.get(position);
                Outlet_id = OutLet_ID2.get(position);
                Outlet_Mobile_Number = Outlet_Mobile2.get(position);
                SharedPreferences.Editor editor = appData.edit();
                editor.putString("Send_Order_online_Outlet_id", Outlet_id);
                editor.putString("Send_Order_online_OutLet_Name", OutLet_Name);
                editor.putString("Send_Order_online_Outlet_Mobile_Number", Outlet_Mobile_Number);
                editor.putString("Send_Damage_OutLet_Name", OutLet_Name);
                editor.putString("Send_Damage_Outlet_Id", Outlet_id);
                editor.putString("Send_Damage_Outlet_Mobile_Number", Outlet_Mobile_Number);
                editor.commit();


                Log.e("Rs onFailure ", "Outlet_id Outlet_id Outlet_id >" + OutLet_Name + "----" + Outlet_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
    }

    /**
     * Same binding again, over the own-route lists with suffix 3.
     */
    public void SET_OutLet_name3() {
        dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, DealerWise_Outlet_name3);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOutlet_ID.setAdapter(dataAdapter);
        spinnerOutlet_ID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> arg0,
                                       View arg1, int position, long id) {
                try {
                    ((TextView) arg0.getChildAt(0)).setTextColor(Color.parseColor("#ffffff"));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Outlet_id = "";
                OutLet_Name = "";
                Outlet_Mobile_Number = "";
                OutLet_Name = DealerWise_Outlet_name_Only3.get(position);
                Outlet_id = OutLet_ID3.get(position);
                Outlet_Mobile_Number = Outlet_Mobile3.get(position);
                SharedPreferences.Editor editor = appData.edit();
                editor.putString("Send_Order_online_Outlet_id", Outlet_id);
                editor.putString("Send_Order_online_OutLet_Name", OutLet_Name);
                editor.putString("Send_Order_online_Outlet_Mobile_Number", Outlet_Mobile_Number);
                editor.putString("Send_Damage_OutLet_Name", OutLet_Name);
                editor.putString("Send_Damage_Outlet_Id", Outlet_id);
                editor.putString("Send_Damage_Outlet_Mobile_Number", Outlet_Mobile_Number);
                editor.commit();


                Log.e("Rs onFailure ", "Outlet_id Outlet_id Outlet_id >" + OutLet_Name + "----" + Outlet_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
    }

    /**
     * Loads outlets on the seller's own route by posting the seller, route and group ids without
     * coordinates, so the result does not depend on a location fix.
     */
    public void Server_Result_OutLet3() {
        OutLet_ID3.clear();
        DealerWise_Outlet_name3.clear();
        DealerWise_Outlet_name_Only3.clear();
        Outlet_Mobile3.clear();
        spinnerOutlet_ID.setAdapter(null);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String cur_date_Timesheet = sdf.format(calendar.getTime());
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("SR_ID", Login_Sr_ID_order_online);
        // Only these three values are sent to this endpoint; the formatted date above is not added
        // to the parameters.
        params.put("Route_ID", get_send_Route_ID);
        params.put("Group_ID", SR_Group_ID);
        Log.d("Rs params ", params.toString());
        Log.d("Rs Outlet_OwnRoute", Get_SR_Outlet_OwnRoute);
        client.post(Get_SR_Outlet_OwnRoute, params, new AsyncHttpResponseHandler() {
            public void onStart() {
                pDialog = new ProgressDialog(New_Order_Activity_By_Image.this);
                pDialog.setMessage("Sending Request..OwnRoute");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(true);
                pDialog.show();
            }

            public void onFinish() {
                super.onFinish();
                pDialog.dismiss();
            }

            public void onSuccess(String response) {
                Log.d("Rs service_ReloadSqlDB res ", response);
                try {
                    JSONArray array = new JSONArray(response);

                    if (array.length() > 0) {

                        // Rows use the same four JSON keys as the location lookup and feed the
                        // lists with suffix 3.
                        for (int loop = 0; loop < array.length(); loop++) {
                            JSONObject obj = array.getJSONObject(loop);
                            OutLet_ID3.add(obj.getString("Outlet_ID"));
                            DealerWise_Outlet_name3.add(obj.getString("Outlet_Name"));
                            DealerWise_Outlet_name_Only3.add(obj.getString("Outlet_Name_Only"));
                            Outlet_Mobile3.add(obj.getString("Outlet_Mobile_No"));
                            SET_OutLet_name3();

                        }
                    } else {
                        // An empty route result reopens the chooser dialog so that the user can
                        // switch to the location-based lookup.
                        Dialog();
                        Toast.makeText(New_Order_Activity_By_Image.this, "No Outlet Found Near 1 KM From Your Location", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException ex) {
                    Log.d("Response Data Status:", ex.getLocalizedMessage());
                }

            }

            public void onFailure(Throwable e) {
                super.onFailure(e);
                Log.d(" RS onFailure ", e.toString());
            }

        });
    }


    ///////////////////////// order ///////////////////////////////////////////////////////////////////////////////////////////////////////////////


    public void Server_Result_Product() {
        // Fetches the product name list for the seller's group; each name later drives one
        // category request.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("Group_Code", SR_Group_ID);

        client.post(Product_Url, params, new AsyncHttpResponseHandler() {
            public void onStart() {
                pDialog = new ProgressDialog(New_Order_Activity_By_Image.this);
                pDialog.setMessage("Sending Request..");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(true);
                pDialog.show();
            }

            public void onFinish() {
                super.onFinish();
                pDialog.dismiss();
            }

            public void onSuccess(String response) {
                Log.d("Rs service_ReloadSqlDB res ", response);
                try {
                    JSONArray array = new JSONArray(response);
                    // Each Product_Name is appended and the spinner adapter is rebuilt per row, as
                    // with the outlets; the list is not cleared here, so onCreate clears it before
                    // calling this method.
                    for (int loop = 0; loop < array.length(); loop++) {
                        JSONObject obj = array.getJSONObject(loop);
                        Product_name.add(obj.getString("Product_Name"));
                        SET_Product_name();

                    }
                } catch (JSONException ex) {
                    Log.d("Response Data Status:", ex.getLocalizedMessage());
                }

            }

            public void onFailure(Throwable e) {
                super.onFailure(e);
                Log.d(" RS onFailure ", e.toString());
            }

        });
    }

    /**
     * Binds product names to the product spinner; choosing one clears the item lists and requests
     * that product's items for the grid.
     */
    public void SET_Product_name() {
        dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, Product_name);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerProduct_ID.setAdapter(dataAdapter);
        spinnerProduct_ID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> arg0,
                                       View arg1, int position, long id) {

                ((TextView) arg0.getChildAt(0)).setTextColor(Color.parseColor("#ffffff"));

                // Resets the current product state before the new request so that stale values
                // from the previous choice are not used.
                ProductName = "";
                send_ProductName = "";
                send_ProductName = Product_name.get(position);
                P_Price = "";
                P_Id = "";
                // The five item lists are cleared here rather than in the request so that the
                // category response starts from empty lists.
                Product_ID.clear();
                Item_Name.clear();
                Item_Category.clear();
                Item_Price.clear();
                Item_Image.clear();
                // The selected name is passed as a parameter rather than read back from the static
                // field.
                Server_Result_Product_Category(send_ProductName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Posts the product name and group code and turns the JSON array response into five parallel
     * lists for the image grid.
     */
    public void Server_Result_Product_Category(final String send_ProductName  ) {


        // Reads a saved product name into GetP_Name, defaulting to "Default"; the request below
        // sends the send_ProductName parameter instead.
        GetP_Name = appData.getString("Product_Name", "Default");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("P_Name", send_ProductName);
        params.put("Group_Code", SR_Group_ID);
        client.post(P_category_Url, params, new AsyncHttpResponseHandler() {
            public void onStart() {
                pDialog = new ProgressDialog(New_Order_Activity_By_Image.this);
                pDialog.setMessage("Sending Request..");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(true);
                pDialog.show();
            }

            public void onFinish() {
                super.onFinish();
                pDialog.dismiss();
            }

            public void onSuccess(String response) {
                Log.d("Rs Product_Catagory ", response);
                try {
                    JSONArray array = new JSONArray(response);
                    // Each row adds one entry to every list, so index i across the five lists is
                    // one grid item; a missing key stops the loop and skips the grid update.
                    for (int loop = 0; loop < array.length(); loop++) {
                        JSONObject obj = array.getJSONObject(loop);
                        Product_ID.add(obj.getString("Product_id"));
                        Item_Price.add(obj.getString("Product_Price"));
                        Item_Category.add(obj.getString("Item_Category"));
                        Item_Name.add(obj.getString("Item_Name"));
                        Item_Image.add(obj.getString("Item_Image"));

                    }
                    // The adapter is created once, after the loop, from the five filled lists, so
                    // the grid is bound only after the whole array is parsed.
                    MainFragment_CustomAdapter_Gridview adapterViewAndroid = new MainFragment_CustomAdapter_Gridview(New_Order_Activity_By_Image.this, Product_ID, Item_Image, Item_Category, Item_Name, Item_Price);
                    gridView.setAdapter(adapterViewAndroid);

                } catch (JSONException ex) {
                    Log.d("Response Data Status:", ex.getLocalizedMessage());
                }
            }

            public void onFailure(Throwable e) {
                super.onFailure(e);
                Log.d(" RS onFailure ", e.toString());
            }

        });
    }

    /**
     * Sets up the menu: shows the seller id, hides three items, and adds a search action whose
     * submit runs an outlet search through Volley.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.exit_menu, menu);
        // The menu item shows the seller id loaded in onCreate; if onCreate failed early it may
        // still be unset.
        menu.findItem(R.id.Sr_ID).setTitle(Login_Sr_ID_order_online);
        menu.findItem(R.id.action_Log_Out).setVisible(false);
        menu.findItem(R.id.Offline_n_Task).setVisible(false);
        menu.findItem(R.id.action_Offline_Task).setVisible(false);
        // The search item is added in code and given a SearchView as its action view at the end of
        // this method.
        MenuItem searchItem = menu.add("Search");
        searchItem.setIcon(R.drawable.sr);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        SearchView searchView = new SearchView(this);
        // Looks up the platform's search_src_text id to reach the SearchView's inner text field so
        // that its hint and colours can be set.
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchPlate = (TextView) searchView.findViewById(searchPlateId);
        searchPlate.setHint("Search Outlet Name ...");
        searchPlate.setHintTextColor(getResources().getColor(R.color.white));
        searchPlate.setTextColor(getResources().getColor(R.color.white));
        // Submitting a query replaces the search lists with the server's matches; typing without
        // submitting does nothing.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {

                // Clears the suffix-2 lists and the spinner before the request so that a new
                // search never shows rows from an earlier one.
                OutLet_ID2.clear();
                DealerWise_Outlet_name2.clear();
                DealerWise_Outlet_name_Only2.clear();
                Outlet_Mobile2.clear();
                spinnerOutlet_ID.setAdapter(null);
                // The dialog is shown here rather than in a start callback because Volley has
                // none; only the success path dismisses it.
                pDialog = new ProgressDialog(New_Order_Activity_By_Image.this);
                pDialog.setMessage("Search Request..Search");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(true);
                pDialog.show();
                Log.e("Rs Get_SR_Outlet res ", Get_OutLet_By_Search);
                // A new queue is created for each submit and stopped inside its own callbacks once
                // the single request has completed.
                RequestQueue requestQueue = Volley.newRequestQueue(New_Order_Activity_By_Image.this);
                // Sends the seller, route and group ids plus the query text as POST form fields
                // through getParams.
                StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, Get_OutLet_By_Search,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The anonymous listener can refer to requestQueue because the
                                // local is effectively final.
                                requestQueue.stop();
                                Log.e("Rs Get_SR_Outlet", response);
                                try {
                                    JSONArray array = new JSONArray(response);

                                    // Matches are parsed with the same four JSON keys as the other
                                    // lookups and go into the suffix-2 lists.
                                    if (array.length() > 0) {

                                        for (int loop = 0; loop < array.length(); loop++) {
                                            JSONObject obj = array.getJSONObject(loop);
                                            OutLet_ID2.add(obj.getString("Outlet_ID"));
                                            DealerWise_Outlet_name2.add(obj.getString("Outlet_Name"));
                                            DealerWise_Outlet_name_Only2.add(obj.getString("Outlet_Name_Only"));
                                            Outlet_Mobile2.add(obj.getString("Outlet_Mobile_No"));
                                            // Rebinding per row leaves the spinner holding the
                                            // full match list once the loop ends.
                                            SET_OutLet_name2();
                                        }
                                    } else {
                                        // No matches reopens the chooser dialog and names the
                                        // query in the toast; for example, query "abc" shows "No
                                        // Data Found For * abc * text ".
                                        Dialog();
                                        Toast.makeText(New_Order_Activity_By_Image.this, "No Data Found For * " + query + " * text ", Toast.LENGTH_SHORT).show();

                                    }

                                } catch (JSONException ex) {
                                    Log.d("Response Data Status:", ex.getLocalizedMessage());
                                }
                                // Runs after both the filled and the empty case, and also after a
                                // parse error because that exception is caught above.
                                pDialog.dismiss();

                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error path stops the queue and logs the error without touching the
                        // lists or the dialog.
                        requestQueue.stop();
                        Log.d("login_error", error.toString());
                    }
                }) {
                    // Volley calls this when it builds the request body; query is read from the
                    // enclosing final parameter.
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> result = new HashMap<String, String>();
                        result.put("SR_ID", Login_Sr_ID_order_online);
                        result.put("Route_ID", get_send_Route_ID);
                        result.put("Group_ID", SR_Group_ID);
                        result.put("Search_Text", "" + query.toString());
                        Log.e("Rs params", result.toString());
                        return result;
                    }
                };


                // Sets a 35 000 ms timeout per attempt, keeping Volley's default retry count and
                // backoff multiplier.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                        35000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                requestQueue.add(jsonObjectRequest);

                // Returning false tells the SearchView that the submit was not fully handled, so
                // its default submit handling still runs.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true marks each keystroke as handled without running any search.
                return true;
            }

        });

        // Closing the search clears all three sets of outlet lists and the spinner, then reopens
        // the chooser so that the user starts a new lookup.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // The try keeps any failure in the clearing or the dialog from escaping the close
                // callback.
                try {
                    OutLet_ID2.clear();
                    DealerWise_Outlet_name_Only2.clear();
                    DealerWise_Outlet_name2.clear();
                    Outlet_Mobile2.clear();

                    OutLet_ID3.clear();
                    DealerWise_Outlet_name_Only3.clear();
                    DealerWise_Outlet_name3.clear();
                    Outlet_Mobile3.clear();

                    OutLet_ID.clear();
                    DealerWise_Outlet_name_Only.clear();
                    DealerWise_Outlet_name.clear();
                    Outlet_Mobile.clear();

                    spinnerOutlet_ID.setAdapter(null);
                    Dialog();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false lets the SearchView carry out its normal close behaviour after
                // this cleanup.
                return false;
            }
        });
        // Attaching the SearchView makes it appear when the added search item is tapped.
        searchItem.setActionView(searchView);
        return super.onCreateOptionsMenu(menu);
    }


}
