/*
 * Lets the user write a note about an outlet or an "Others" category, save it to the local SQLite
 * store with an optional photo stamped with the time and address, text a summary, and start an
 * upload sync. onCreate reads the session values (base, route, day, SR ID) from the default
 * SharedPreferences, fills the note-type spinner, wires the reminder and notification checkboxes
 * and starts location updates once permissions are in place. Location callbacks keep the static
 * User_Location and Pinpoint_address current, and make_image uses that address to stamp a camera
 * photo stored Base64-encoded in outlet_image. The save button runs FieldValidation, which needs a
 * location fix and a non-blank subject and text before Server_Send_Note writes the image and note
 * rows, sends the SMS and clears the form. Much of this state lives in static fields, so it
 * outlives a single instance of the screen.
 */
package com.RALVATRO;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.RALVATRO.DataStore.SyncUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the LocationListener for both the GPS and network providers. Every fix arrives in
 * onLocationChanged, which is also called by hand with the last known location when updates start.
 */
public class Note_Book_New_Note_Activity_Offline extends AppCompatActivity implements LocationListener {

    private ProgressDialog pDialog;
    private Button btnLogin, btnGuest;
    /**
     * Request code for the camera intent. onActivityResult matches it to send the returned
     * thumbnail into make_image, while code 222 plays the same role for the location settings
     * screen.
     */
    private static final int CAMERA_REQUEST1 = 188;


    private TextInputLayout inputLayoutEmail, inputLayoutPassword;
    /**
     * Base64 JPEG of the stamped photo, or "" when there is none. Server_Send_Note tests for "" to
     * decide whether to store an image row and build UNIQUE_ID, then resets it to "".
     */
    public static String outlet_image;
    TextView TextView_Location;

    SQLIteDatabase_LocalDB db;
    TableLayout table;
    ProgressBar progressBar;
    /**
     * Last fix as "latitude,longitude". It stays null until a location arrives, and
     * FieldValidation treats null as having no GPS.
     */
    public static String User_Location;
    Button btn_take_Picture, btn_outlet_img_Submit, btn_Note_save;
    private static ImageView imageView_outlet;
    TimePicker timePicker1;
    Spinner spinnerDay, spinnerRoute, spinner_Note_Type, spinner_Outlet_name;
    ;
    String AM_PM;
    int ctime;
    String currentTime;
    private int year;
    private int month;
    private int day;
    private Calendar cal;
    /**
     * Copies of the reminder date and time fields, taken when the reminder box changes state.
     */
    public static String rem_date;
    public static String rem_time;
    /**
     * Reminder flag stored with the note. It is "No" while unchecked, and the checked listener
     * sets it to a different string.
     */
    public static String CHK_reminder;
    CheckBox ch_reminder, ch_notification;
    EditText ed_Notification_number, ed_date, ed_time, ed_Note_Subject, ed_Note_Text;
    TextView tv_d, tv_tValue;
    public static String CHK_notification;
    public static String noti_Number;
    /**
     * Looked up in the local database from the SR ID in onCreate and saved with every note.
     */
    public static String SR_Group_ID;

    /**
     * Session values read once from the default SharedPreferences in onCreate. The offline base
     * name, day and SR ID select today's outlets, while GetBase_Name_get and the route name go
     * into the note row and the SMS text.
     */
    public static String GetBase_Name_get, get_send_Route_Name_offline, GetBase_Code_Offline_get, GetBase_Name_Offline_get,
            Login_Sr_ID_order_Offline, Login_Sr_ID_Item_Ordered_Report, Day_Name_get_Offline, Route_ID_get_offline,
            D_Id_get_Offline, DealerName_get_Offline, Dealer_Mobile_get_Offline;
    String Get_SR_Outlet = "http://api.example/moapi/sss/sss/New_Get_Outlet.php";
    String Note_Submit_Data_URL = "http://api.example/moapi/sss/sss/Note_Submit_Data.php";
    String Note_Get_Others_Note_Type_URL = "http://api.example/moapi/sss/sss/Note_Get_Others_Note_Type.php";
    public ArrayList<String> NoN_Report_Order_ID = new ArrayList<String>();
    public ArrayList<String> NoN_Report_OutLet_ID = new ArrayList<String>();
    public ArrayList<String> NoN_Report_Outlet_name = new ArrayList<String>();
    public ArrayList<String> Others_Not = new ArrayList<String>();
    int Total_unDelivery_Amount = 0;
    String UNIQUE_ID = "";
    /**
     * SMS_All_Value holds the last composed SMS body. Others_Note_Type holds the selected Others
     * entry and is blanked whenever an outlet is picked.
     */
    public static String SMS_All_Value = "", Others_Note_Type;


    /**
     * Selected outlet ID, name and mobile, set by the outlet spinner listener. The Others spinner
     * listener blanks the ID and name, so a note of that type carries no outlet.
     */
    public static String Outlet_Id;
    public static String Outlet_Mobile;
    public static String OutLet_Name, Item_Name, Item_Qty, Item_Price;

    public ArrayList<String> Base_Name = new ArrayList<String>();
    public ArrayList<String> Dealer_ID = new ArrayList<String>();

    /**
     * Holds the two note types "Outlet" and "Others". send_Note_Type_Name holds the selected one
     * and decides which SMS layout is used.
     */
    public ArrayList<String> Note_Type_Name = new ArrayList<String>();
    public static String send_Note_Type_Name = "";

    /**
     * Parallel lists behind the outlet spinner. One position indexes both OutLet_ID and
     * DayWise_Outlet_name, so the two must keep the same length and order.
     */
    public ArrayList<String> OutLet_ID = new ArrayList<String>();
    public ArrayList<String> DayWise_Outlet_name = new ArrayList<String>();
    public ArrayList<String> Outlet_Mobile_No = new ArrayList<String>();

    /**
     * Shared adapter field. Each SET_ method replaces it with a new adapter over its own list.
     */
    ArrayAdapter dataAdapter;
    //{Location}
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 255;
    /**
     * Static location state shared with every listener callback; onDestroy removes the updates
     * registered on this manager.
     */
    public static LocationManager locationManager;
    public static String number = "";
    public static Location NetworkLocation, gpsLocation;
    private static TextView tv_st, tv_st1;
    private static RelativeLayout linearlayout;
    private static String Pinpoint_address;
    SharedPreferences appData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_book_new_note_layout);

        // Local SQLite helper used for the group lookup, the outlet and Others lists, and for
        // storing notes and images.
        db = new SQLIteDatabase_LocalDB(getApplicationContext());
        TextView_Location = (TextView) findViewById(R.id.TextView_Location);
        spinner_Note_Type = (Spinner) findViewById(R.id.spinner_type);
        spinner_Outlet_name = (Spinner) findViewById(R.id.spinner_Note_Outlet);
        linearlayout = (RelativeLayout) findViewById(R.id.L_Layout);
        tv_st = (TextView) findViewById(R.id.tist);
        tv_st1 = (TextView) findViewById(R.id.tist1);
        ed_Note_Subject = (EditText) findViewById(R.id.editText);
        ed_Note_Text = (EditText) findViewById(R.id.editText2);
        ed_date = (EditText) findViewById(R.id.edt_date);
        ed_time = (EditText) findViewById(R.id.edt_time);
        ed_Notification_number = (EditText) findViewById(R.id.edt_C_Number);
        // The reminder date and time and the SMS number stay disabled until their checkboxes are
        // ticked.
        ed_date.setEnabled(false);
        ed_time.setEnabled(false);
        ed_Notification_number.setEnabled(false);
        appData = PreferenceManager.getDefaultSharedPreferences(this);
        //{Back}
        Toolbar toolbar = findViewById(R.id.toolbar_note);
        toolbar.setTitle("FMS >Note Book >New_Note");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Resets the static flags first, because static fields keep values from an earlier visit,
        // and then loads the session keys; a missing key yields "". An exception here skips the
        // group lookup and spinner setup, but the listeners below are still wired.
        try {
            CHK_reminder = "No";
            CHK_notification = "No";
            outlet_image = "";
            rem_time = "";
            Route_ID_get_offline="";
            GetBase_Name_get = appData.getString("Base_Name_Send", "");
            Route_ID_get_offline= appData.getString("send_Route_ID_offline", "");
            get_send_Route_Name_offline = appData.getString("send_Route_Name_offline", "");
            GetBase_Code_Offline_get = appData.getString("send_Base_Code_Send_offline", "");
            GetBase_Name_Offline_get = appData.getString("Base_Name_Send_offline", "");
            Login_Sr_ID_order_Offline = appData.getString("SR_ID_offline", "");
            Day_Name_get_Offline = appData.getString("Day_Name_Send_offline", "");
            D_Id_get_Offline= appData.getString("D_ID_Send_offline", "");
            DealerName_get_Offline = appData.getString("D_Name_Send_offline", "");
            Dealer_Mobile_get_Offline = appData.getString("D_Mobile_Send_offline", "");

            //{Group ID}
            SR_Group_ID = db.get_Group_ID(Login_Sr_ID_order_Offline);

            // Fills the note-type spinner. Its first selection loads the matching outlet or Others
            // list into the second spinner.
            SET_Note_Type();


        } catch (Exception e) {
            e.printStackTrace();
        }

        imageView_outlet = (ImageView) findViewById(R.id.note_picture);
        btn_take_Picture = (Button) findViewById(R.id.btn_Note_take_picture);
        btn_take_Picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the camera capture; the photo comes back through onActivityResult.
                Get_Outlet_image();
            }
        });

        btn_Note_save = (Button) findViewById(R.id.btn_Note_save);
        btn_Note_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation decides whether to save. The button is disabled during the save and
                // enabled again when the form is reset.
                FieldValidation();

            }
        });

        ch_reminder = (CheckBox) findViewById(R.id.checkBox_reminder);
        ch_reminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (isChecked) {
                    ed_date.setEnabled(true);
                    ed_time.setEnabled(true);
                    // DateDialog writes today's date before showing the picker, and the picked
                    // date only arrives later in onPopulateSet. So rem_date read below holds
                    // today's date, while Server_Send_Note reads ed_date again at save time and
                    // gets the picked one.
                    DateDialog();
                    CHK_reminder = "Yse";


                    // The TimePicker is looked up here, right before getCurrentTime reads its hour
                    // and minute, so the layout must contain it.
                    timePicker1 = (TimePicker) findViewById(R.id.input_d_time_tpicker);
                    timePicker1.setIs24HourView(false); // used to display AM/PM mode
                    ed_time.setText("");
                    // The field is cleared and refilled with the picker's time in 12-hour form,
                    // for example "2:30 PM".
                    ed_time.setText(getCurrentTime());


                    rem_date = ed_date.getText().toString();
                    rem_time = ed_time.getText().toString();


                } else {
                    // Unticking restores today's date as yyyy-MM-dd, clears the time and locks
                    // both fields again.
                    CHK_reminder = "No";
                    ed_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    ed_time.setText("");

                    rem_date = ed_date.getText().toString();
                    rem_time = ed_time.getText().toString();
                    ed_date.setEnabled(false);
                    ed_time.setEnabled(false);

                }

            }
        });

        ch_notification = (CheckBox) findViewById(R.id.checkBox_Notification);
        ch_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (isChecked) {

                    ed_Notification_number.setEnabled(true);
                    ed_Notification_number.requestFocus();
                    CHK_notification = "Yse";
                    // noti_Number is copied while the field is usually still empty. The save path
                    // reads the number field directly, so a number typed after ticking is still
                    // used.
                    noti_Number = ed_Notification_number.getText().toString();

                } else {
                    CHK_notification = "No";
                    // Clearing the number makes Server_Send_Note see an empty number and skip the
                    // SMS dialog.
                    ed_Notification_number.setText("");
                    noti_Number = ed_Notification_number.getText().toString();
                    ed_Notification_number.setEnabled(false);

                }

            }
        });

        // Today's year, 0-based month and day seed the DatePickerDialog, which also takes a
        // 0-based month.
        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();


        // The date field defaults to today, so a note saved without a reminder still carries a
        // date.
        ed_date.setText(""
                + dateFormat.format(date));
        ed_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog();
            }
        });

        //{Location}
        if (Build.VERSION.SDK_INT >= 23) {

            // From API 23 the permissions are checked at runtime. If any is missing, the answer to
            // the request arrives in onRequestPermissionsResult, which then calls
            // entranceMainScreen.
            if (checkPermission()) {
                entranceMainScreen();
            } else {
                requestPermission();
            }
        } else {

            //For devices with API less than 23 it will work smoothly
            locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
            // Before API 23 the permissions are granted at install, so updates start at once with
            // the same steps as entranceMainScreen. Both providers use a minimum time of 1 ms and
            // a distance of 0, so every fix they produce is delivered.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    1,
                    0, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1,
                    0, this);
            NetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            // The cached GPS fix is preferred because it is usually more precise than the network
            // one.
            if (gpsLocation != null) {
                double latitude = gpsLocation.getLatitude();
                double longitude = gpsLocation.getLongitude();

                String latitude2 = new Double(latitude).toString();
                String longitude1 = new Double(longitude).toString();

                User_Location = "";
                User_Location = latitude2 + "," + longitude1;
                // Calling onLocationChanged by hand shows and geocodes the cached fix at once,
                // instead of waiting for the first live update.
                onLocationChanged(gpsLocation);

            } else {
                // The network fix is the fallback. When neither provider has a cached fix, the
                // user is asked to open the location settings.
                if (NetworkLocation != null) {
                    double latitude = NetworkLocation.getLatitude();
                    double longitude = NetworkLocation.getLongitude();
                    String latitude2 = new Double(latitude).toString();
                    String longitude1 = new Double(longitude).toString();

                    User_Location = "";
                    User_Location = latitude2 + "," + longitude1;
                    onLocationChanged(NetworkLocation);

                } else {
                    //Call Settings Alert
                    showSettingsAlert();
                }

            }


        }

    }

    public void requestPermission() {

        // Asks for all three permissions in one request. onRequestPermissionsResult reads the
        // results at indexes 0, 1 and 2 in this same order.
        ActivityCompat.requestPermissions(this, new String[]{
                android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {


        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:

                // An empty result array, as when the request is interrupted, does nothing and
                // leaves the screen open. Otherwise all three must be granted, and any denial
                // shows a toast and closes the screen.
                if (grantResults.length > 0) {

                    boolean INTERNET = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean ACCESS_NETWORK_STATE = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean ACCESS_FINE_LOCATION = grantResults[2] == PackageManager.PERMISSION_GRANTED;


                    if (INTERNET && ACCESS_NETWORK_STATE && ACCESS_FINE_LOCATION) {

                        entranceMainScreen();
                    } else {
                        Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }


                break;
        }

    }

    public boolean checkPermission() {
        int result_INTERNET = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.INTERNET);
        int result_ACCESS_NETWORK_STATE = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_NETWORK_STATE);
        int result_ACCESS_FINE_LOCATION = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION);

        // True only when all three are granted. INTERNET and ACCESS_NETWORK_STATE are normal
        // permissions granted at install, so in practice fine location decides the result.
        return result_INTERNET == PackageManager.PERMISSION_GRANTED &&
                result_ACCESS_NETWORK_STATE == PackageManager.PERMISSION_GRANTED &&
                result_ACCESS_FINE_LOCATION == PackageManager.PERMISSION_GRANTED;
    }


    private void entranceMainScreen() {

        // The permissions are checked again because this also runs after returning from the
        // location settings screen (request 222).
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkPermission()) {


                // The try catches failures from the location service, such as a SecurityException,
                // and leaves the location unset.
                try {
                    locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            1,
                            0, this);
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1,
                            0, this);
                    NetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                    if (gpsLocation != null) {
                        double latitude = gpsLocation.getLatitude();
                        double longitude = gpsLocation.getLongitude();

                        String latitude2 = new Double(latitude).toString();
                        String longitude1 = new Double(longitude).toString();

                        User_Location = "";
                        User_Location = latitude2 + "," + longitude1;
                        onLocationChanged(gpsLocation);


                    } else {
                        if (NetworkLocation != null) {
                            double latitude = NetworkLocation.getLatitude();
                            double longitude = NetworkLocation.getLongitude();
                            String latitude2 = new Double(latitude).toString();
                            String longitude1 = new Double(longitude).toString();

                            User_Location = "";
                            User_Location = latitude2 + "," + longitude1;
                            onLocationChanged(NetworkLocation);

                        } else {
                            //Call Settings Alert
                            showSettingsAlert();

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Permissions withdrawn since the last check are requested again, and the result
                // handler comes back here.
                requestPermission();
            }


        } else {

            //For devices with API less than 23 it will work smoothly
            locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
            // Before API 23 the same steps run without the try, because no runtime permission can
            // be missing.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    1,
                    0, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1,
                    0, this);
            NetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (gpsLocation != null) {
                double latitude = gpsLocation.getLatitude();
                double longitude = gpsLocation.getLongitude();

                String latitude2 = new Double(latitude).toString();
                String longitude1 = new Double(longitude).toString();

                User_Location = "";
                User_Location = latitude2 + "," + longitude1;
                onLocationChanged(gpsLocation);

            } else {
                if (NetworkLocation != null) {
                    double latitude = NetworkLocation.getLatitude();
                    double longitude = NetworkLocation.getLongitude();
                    String latitude2 = new Double(latitude).toString();
                    String longitude1 = new Double(longitude).toString();

                    User_Location = "";
                    User_Location = latitude2 + "," + longitude1;
                    onLocationChanged(NetworkLocation);

                } else {
                    //Call Settings Alert
                    showSettingsAlert();
                }

            }


        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The updates requested with this screen as listener end with it.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {


        // Each fix overwrites the static User_Location and clears the address. If geocoding then
        // fails, the photo stamp has only the timestamp followed by an empty line.
        User_Location = location.getLatitude() + "," + location.getLongitude();
        Pinpoint_address = "";
        TextView_Location.setText(User_Location);

        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // Reverse geocoding asks for at most one result. It does blocking I/O and throws
            // IOException when the service cannot be reached, which is caught below.
            List<Address> addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addressList != null && addressList.size() > 0) {
                String address = addressList.get(0).getAddressLine(0);
                String city = addressList.get(0).getLocality();
                String state = addressList.get(0).getAdminArea();
                String country = addressList.get(0).getCountryName();
                String postalCode = addressList.get(0).getPostalCode();
                String knownName = addressList.get(0).getFeatureName();
                String Phone = addressList.get(0).getPhone();
                String Premises = addressList.get(0).getPremises();
                String SubAdminArea = addressList.get(0).getSubAdminArea();
                String SubLocality = addressList.get(0).getSubLocality();
                String Thoroughfare = addressList.get(0).getThoroughfare();
                Log.d("Rs", "getAddress:  country:" + country);
                Log.d("Rs", "getAddress:  address:" + address);
                Log.d("Rs", "getAddress:  city:" + city);
                Log.d("Rs", "getAddress:  state:" + state);
                Log.d("Rs", "getAddress:  postalCode:" + postalCode);
                Log.d("Rs", "getAddress:  knownName:" + knownName);
                Log.d("Rs", "getAddress:  Phone:" + Phone);
                Log.d("Rs", "getAddress:  Premises:" + Premises);
                Log.d("Rs", "getAddress:  SubAdminArea:" + SubAdminArea);
                Log.d("Rs", "getAddress:  SubLocality:" + SubLocality);
                Log.d("Rs", "getAddress:  Thoroughfare:" + Thoroughfare);

                // Builds a five-line address for the photo stamp, for example street, area,
                // district-postcode, state and country. A part the geocoder does not know is
                // concatenated as the text "null".
                Pinpoint_address = Thoroughfare + "\n" + SubLocality + "\n" + SubAdminArea + "-" + postalCode + "\n" + state + "\n" + country;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onProviderDisabled(String provider) {
        // The provider callbacks only log; enabling a provider does not restart anything here.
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

    public void showSettingsAlert() {

        // Shown when no location is known, both at start-up and when the user tries to save
        // without a fix.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Note_Book_New_Note_Activity_Offline.this, android.R.style.Theme_Material_Light_Dialog_Alert);
        alertDialog.setTitle("GPS SETTINGS");
        alertDialog.setMessage("GPS is not enabled! Want to go to settings menu?");

        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Code 222 brings control back to onActivityResult, which runs entranceMainScreen
                // again whatever the result. So turning GPS on and returning restarts the updates.
                startActivityForResult(intent, 222);
            }
        });

        // The dialog cannot be cancelled and has only one button, so it can only be left through
        // Settings.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    public void FieldValidation() {
        // User_Location is static, so it is null only until the first fix seen by any instance of
        // this screen. Until then the settings prompt is shown instead of saving.
        if (User_Location == null) {

            showSettingsAlert();
        } else {


            // The subject is checked before the text, so each click shows an error and moves focus
            // on at most one field.
            if (!validateQty()) {
                return;
            }


            if (!validateQty1()) {

                return;
            }

            // Disabling stops a second click during the save. Server_Send_Note enables the button
            // again after clearing the form.
            btn_Note_save.setEnabled(false);
            Server_Send_Note();

        }
    }


    private boolean validateQty() {
        // The text is trimmed, so input made only of spaces counts as empty. On valid input
        // setError(null) clears an error left by an earlier attempt.
        if (ed_Note_Subject.getText().toString().trim().isEmpty()) {
            ed_Note_Subject.setError("Note Subject Empty");
            requestFocus(ed_Note_Subject);
            return false;

        } else {
            ed_Note_Subject.setError(null);
        }

        return true;
    }


    private boolean validateQty1() {
        if (ed_Note_Text.getText().toString().trim().isEmpty()) {
            ed_Note_Text.setError("Text Message Empty");
            requestFocus(ed_Note_Text);
            return false;

        } else {
            ed_Note_Text.setError(null);
        }

        return true;
    }

    private void requestFocus(View view) {
        if (view.requestFocus()) {
            // Forces the soft keyboard open, but only when the view actually took focus.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    //{Save note locally and sync}
    public void Server_Send_Note() {

        // One Calendar instance feeds every format below, so the saved time, the date folder and
        // the image name all refer to the same instant.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestampOrder = simpleDateFormat.format(calendar.getTime());
        //{Order time}
        SimpleDateFormat simpleDateFormat_Time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String OrderSubmit_Time = simpleDateFormat_Time.format(calendar.getTime());
        //{Order date}
        SimpleDateFormat simpleDateFormat_Date = new SimpleDateFormat("yyyy-MM-dd");
        String Current_Dt = simpleDateFormat_Date.format(calendar.getTime());


        // Adding the zone and DST offsets to the UTC millis gives wall-clock millis in the
        // device's zone. For example, 10:30:00 local time leaves a remainder of 37800000 below.
        final long gmtMillis = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);


        // Milliseconds since local midnight, used to name the image
        final long dayMillis = gmtMillis % 86400000;

        number = "";
        // The number is read from the field at save time, not from noti_Number.
        number = ed_Notification_number.getText().toString();
        Log.d("Rs number number 11", number);

        // With a photo, the image row is stored under the SR ID followed by dayMillis, and the
        // note refers to it as date folder plus that name, for example an SR ID followed by
        // 37800000.jpg under the day's folder. Saves at the same time of day on different days
        // reuse the file name but differ in the folder. Without a photo, the note's image field is
        // "".
        if (!outlet_image.equals("")) {
            String imageName = Login_Sr_ID_order_Offline + dayMillis + ".jpg";
            UNIQUE_ID = Current_Dt +"/"+ Login_Sr_ID_order_Offline + dayMillis + ".jpg";
            db.Insert_Note_Image_Sync(imageName, outlet_image);
        }else
        {
            UNIQUE_ID = "";
        }


        // Stores the note with whatever outlet or Others values the last spinner selection left.
        // The subject and text are already known to be non-blank, and the two trailing empty
        // strings are passed as given.
        db.Insert_Special_Note_Locally(Login_Sr_ID_order_Offline, Outlet_Id, OutLet_Name, Others_Note_Type, ed_Note_Subject.getText().toString(),
                ed_Note_Text.getText().toString(), UNIQUE_ID, CHK_reminder, ed_date.getText().toString(), OrderSubmit_Time, rem_time, CHK_notification, ed_Notification_number.getText().toString(),
                SR_Group_ID, GetBase_Name_get, User_Location, "", "");

        final String date_Line;
        String base_Route_Line;
        // Outlet notes add a line with the outlet's name and mobile, and Others notes leave it
        // out. An outlet body reads "Date: d t Outlet:X Outlet_Mobile:M", then the subject, then
        // "SMS: " with the text, then "Base:B, Route:R", one per line.
        if (!send_Note_Type_Name.equals("Others")) {
            date_Line = "Date: " + ed_date.getText().toString()+" "+ed_time.getText().toString();
            base_Route_Line = "Base:" + GetBase_Name_get + ", Route:" + get_send_Route_Name_offline;
            String outlet_Line = "Outlet:" + OutLet_Name + " Outlet_Mobile:"+Outlet_Mobile;
            String subject_Line = "Subject: " + ed_Note_Subject.getText().toString();
            String note_Line = "SMS: " + ed_Note_Text.getText().toString();

            SMS_All_Value = date_Line + " " + outlet_Line + "\n" + subject_Line + "\n" + note_Line+"\n"+base_Route_Line;
        } else {
            date_Line = "Date: " + ed_date.getText().toString()+" "+ed_time.getText().toString();
            base_Route_Line = "Base:" + GetBase_Name_get + ", Route:" + get_send_Route_Name_offline;
            String subject_Line = "Subject: " + ed_Note_Subject.getText().toString();
            String note_Line = "SMS: " + ed_Note_Text.getText().toString();
            SMS_All_Value = date_Line + " " + subject_Line + "\n" + note_Line+"\n"+base_Route_Line;

        }
        try {
            // Sends the text straight to the typed number. Any exception, such as the one for an
            // empty number, is ignored so the save carries on.
            SmsManager.getDefault().sendTextMessage(ed_Notification_number.getText().toString(), null, SMS_All_Value.toString(), null, null);
        }

        catch (Exception e)
        {

        }


        // Starts a sync with "Up" only after both local inserts, so the new rows exist when it
        // runs.
        SyncUtils.TriggerRefresh("Up");


        Log.d("Rs number number 22", number);

        // A non-empty number also gets a dialog offering to open the messaging app with the same
        // body.
        if (number != null && number.length() != 0) {

            //{Call method to send SMS}
            showDialog_SEND_SMS(number, SMS_All_Value);
        }


        // The form is reset right after the dialog is shown, without waiting for the answer; the
        // dialog keeps its own copy of the body. Unchecking the boxes fires their listeners, which
        // set both flags back to "No", put today's date back and disable the fields.
        outlet_image = "";
        ed_Note_Subject.setText("");
        ed_Note_Text.setText("");
        ed_date.setText(Current_Dt);
        ed_time.setText("");
        tv_st1.setText("");
        tv_st.setBackground(null);
        ed_Notification_number.setText("");
        imageView_outlet.setImageBitmap(null);
        ch_reminder.setChecked(false);
        ch_notification.setChecked(false);
        btn_Note_save.setEnabled(true);

    }

    ////SHOW_SMS////
    public void showDialog_SEND_SMS(final String Number, final String sms) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes opens the default messaging app on a smsto: URI with the body filled in. No
                // clears the static number and body.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:

                        Uri uri = Uri.parse("smsto:" + Number);
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        it.putExtra("sms_body", sms);
                        startActivity(it);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        number = "";
                        SMS_All_Value="";
                        break;

                }
            }
        };


        // The dialog uses a custom view, with an orange header and a grey message, in place of a
        // plain title and message.
        AlertDialog.Builder builder = new AlertDialog.Builder(Note_Book_New_Note_Activity_Offline.this, android.R.style.Theme_Material_Light_Dialog_Alert);


        LinearLayout layoutShow = new LinearLayout(Note_Book_New_Note_Activity_Offline.this);
        layoutShow.setOrientation(LinearLayout.VERTICAL);
        //CREATE HEAD AND MESSAGE//

        TextView dataShow = new TextView(Note_Book_New_Note_Activity_Offline.this);
        TextView head = new TextView(Note_Book_New_Note_Activity_Offline.this);
        // The dialog cannot be cancelled, so the user has to choose Yes or No.
        builder.setCancelable(false);

        head.setText("SMS Notification Alert !!");
        head.setGravity(Gravity.CENTER);
        head.setCompoundDrawablePadding(20);
        head.setTextColor(Color.parseColor("#FFFFFF"));
        head.setPadding(10, 10, 10, 10);
        head.setBackgroundResource(R.color.orange);
        head.setTextSize(18f);
        //--------------
        dataShow.setTypeface(Typeface.SERIF);
        dataShow.setText("Want to send sms ? ...");
        dataShow.setTextColor(Color.parseColor("#000000"));
        dataShow.setPadding(20, 20, 20, 20);
        dataShow.setBackgroundColor(Color.parseColor("#F5F5F5"));
        dataShow.setTextSize(15f);



        layoutShow.addView(head);
        layoutShow.addView(dataShow);
        builder.setView(layoutShow);
        //SET BUTTON//
        builder.setPositiveButton(Html.fromHtml("<b>Yes<b>"), dialogClickListener);
        builder.setNegativeButton(Html.fromHtml("<b>No<b>"), dialogClickListener);
        builder.show();
    }


    /**
     * Hours 12–23 are tagged " PM", hours 13–23 reduced by 12, and earlier hours are tagged " AM".
     * For example, hour 14 and minute 30 give "2:30 PM". The minute is written as a plain integer.
     */
    public String getCurrentTime() {

        // The hour is 0–23. Hour 0 stays 0 and gives, for example, "0:15 AM", and hour 12 stays 12
        // and gets " PM".
        ctime = timePicker1.getCurrentHour();
        if (timePicker1.getCurrentHour() < 12) {
            AM_PM = " AM";
        } else {
            AM_PM = " PM";
            if (ctime > 12) {
                ctime = ctime - 12;
            }
        }

        // Minute 5 is written as "5", so 9:05 in the morning becomes "9:5 AM".
        currentTime = String.valueOf(ctime) + ":" + String.valueOf(timePicker1.getCurrentMinute()) + AM_PM;


        return currentTime;
    }


    public void DateDialog() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();


        // Today's date is written first, so the field still has a date if the picker is dismissed.
        ed_date.setText(""
                + dateFormat.format(date));

        DatePickerDialog.OnDateSetListener dpc = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int _year, int _month, int _day) {
                // Picker months are 0-based, so 1 is added before the date is shown.
                onPopulateSet(_year, _month + 1, _day);


            }
        };


        // The picker opens on the date captured in onCreate, not on the date currently in the
        // field.
        DatePickerDialog dpd = new DatePickerDialog(this, dpc, year, month, day);
        dpd.show();

    }

    private void onPopulateSet(int _year, int _month, int _day) {
        // No zero padding is added: month 3 and day 7 give year-3-7, unlike the yyyy-MM-dd text
        // used elsewhere.
        ed_date.setText(_year + "-" + _month + "-" + _day);
    }

    public void Get_Outlet_image() {
        Context context = getApplicationContext();
        PackageManager packageManager = context.getPackageManager();

        // Devices without a camera get only a toast, and the note can still be saved without a
        // photo.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Without an output URI, the camera returns only a small thumbnail bitmap in the
            // "data" extra.
            startActivityForResult(cameraIntent, CAMERA_REQUEST1);
        } else {
            Toast.makeText(getApplicationContext(), "This device doesn't have a Camera", Toast.LENGTH_SHORT).show();

        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled capture returns something other than RESULT_OK and is ignored, leaving any
        // earlier photo in place.
        if (requestCode == CAMERA_REQUEST1 && resultCode == RESULT_OK) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");

            make_image(bitmap);

        }
        // The return from location settings restarts the location setup whatever the result code.
        if (requestCode == 222) {
            entranceMainScreen();
        }

    }

    void make_image(Bitmap imagebitmap) {

        try {

            double imageHeight = imagebitmap.getHeight();
            double imageWidth = imagebitmap
                    .getWidth();


            // Scales to a width of 810 px and keeps the aspect ratio. For example, a 160×120
            // thumbnail gives a ratio of 5.0625 and a height of 607 after truncation.
            double ScaleSize = 810;
            double ScaleRatio = ScaleSize / imageWidth;


            int IhaightC, IwidthC;
            IhaightC = (int) (imageHeight * ScaleRatio);
            IwidthC = (int) ScaleSize;


            Bitmap bmp2 = Bitmap.createScaledBitmap(imagebitmap, IwidthC, IhaightC,
                    true);

            String timestamp;
            timestamp = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                    .format(Calendar.getInstance().getTime());


            // The stamp is the capture time as dd-MM-yyyy HH:mm:ss, with the last geocoded address
            // below it.
            String card_message = timestamp + "\n" + Pinpoint_address;
            Bitmap yourselectedImage = drawMultilineTextToBitmap(bmp2,
                    card_message);

            // The stamped bitmap is shown in both the background view and the image view, and both
            // are cleared when the form is reset.
            tv_st.setBackground(new BitmapDrawable(getResources(), yourselectedImage));
            imageView_outlet.setImageBitmap(yourselectedImage);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 30 keeps the stored string small. Base64.DEFAULT inserts a line break every
            // 76 characters of output.
            yourselectedImage.compress(Bitmap.CompressFormat.JPEG, 30,
                    byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            outlet_image = Base64.encodeToString(byteArray, Base64.DEFAULT);
        } catch (Exception e) {
            // Any failure leaves outlet_image as it was, so a note can be saved without the new
            // photo.
            e.printStackTrace();
        }


    }

    public Bitmap drawMultilineTextToBitmap(Bitmap bitmap, String mText) {
        float scale = getApplicationContext().getResources().getDisplayMetrics()
                .density;

        // A bitmap without a config falls back to ARGB_8888. The copy is made mutable because a
        // Canvas can only draw on a mutable bitmap.
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }

        bitmap = bitmap.copy(bitmapConfig, true);

        // Prepare the canvas and paint for drawing
        Canvas canvas = new Canvas(bitmap);
        // A text paint kit
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Dark grey text with a white shadow stays readable on both light and dark parts of the
        // photo. The text size of 20 times the density is 40 px at density 2.
        textPaint.setColor(Color.rgb(61, 61, 61));
        // Convert to pixels
        textPaint.setTextSize((int) (20 * scale));
        textPaint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

        // The wrap width is the bitmap width minus the margin. At density 2 an 810 px image wraps
        // text at 778 px.
        int margin = (int) (16 * scale);
        int textWidth = canvas.getWidth() - margin;

        StaticLayout textLayout = new StaticLayout(mText, textPaint,
                textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        int textHeight = textLayout.getHeight();

        canvas.save();
        // Text starts 40 px from the left, and its top is the bitmap height minus the text height,
        // kept between 0 and 812. For a 607 px image with 150 px of text it starts at 457, and for
        // a 1000 px image with 100 px of text at 812.
        canvas.translate(40, Math.max(0, Math.min(812, canvas.getHeight() - textHeight)));
        textLayout.draw(canvas);
        canvas.restore();

        return bitmap;
    }

    public void SET_Note_Type() {

        // Appends to the list, so the spinner holds two entries only because this runs once, from
        // onCreate.
        Note_Type_Name.add("Outlet");
        Note_Type_Name.add("Others");
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Note_Type_Name);


        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_Note_Type.setAdapter(dataAdapter);
        spinner_Note_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#ffffff"));

                // The chosen type is kept in a static field for Server_Send_Note to choose the SMS
                // layout.
                send_Note_Type_Name = "";
                send_Note_Type_Name = Note_Type_Name.get(position);

                // "Others" shows the Others list from the local database, and any other type shows
                // today's outlets for the session base, day and SR ID.
                if (send_Note_Type_Name.equals("Others")) {

                    ((TextView) findViewById(R.id.textView2)).setText(" Others List");
                    // The outlet lists are cleared and bound empty before the Others list takes
                    // over the same spinner, so no old outlet position can be looked up.
                    OutLet_ID.clear();
                    DayWise_Outlet_name.clear();
                    SET_OutLet_name();
                    Others_Not = db.Get_Others_Note_Type();


                    SET_Others_name();

                } else {
                    ((TextView) findViewById(R.id.textView2)).setText(" Outlet List");
                    Others_Not.clear();
                    SET_Others_name();

                    // Names and IDs come from two queries with the same arguments, and the outlet
                    // listener relies on their positions matching.
                    DayWise_Outlet_name = db.GetToDay_OutLet_Name(GetBase_Name_Offline_get, Day_Name_get_Offline, Login_Sr_ID_order_Offline);
                    OutLet_ID = db.GetToDay_OutLet_ID(GetBase_Name_Offline_get, Day_Name_get_Offline, Login_Sr_ID_order_Offline);
                    SET_OutLet_name();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Downloads the outlet list with an empty POST, showing a progress dialog until the whole
     * reply has been parsed.
     */
    public void Server_Result_OutLet() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Sending Request..");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, Get_SR_Outlet, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("Rs Sync_t_prices res ", response);

                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsnobject = jsonArray.getJSONObject(i);
                        Outlet_Id = "";
                        OutLet_Name = "";
                        Others_Note_Type = "";

                        // Each element of the JSON array is appended without clearing the lists
                        // first, and the spinner is rebound after every element.
                        OutLet_ID.add(jsnobject.getString("Outlet_ID"));
                        DayWise_Outlet_name.add(jsnobject.getString("Outlet_Name"));
                        Outlet_Mobile_No.add(jsnobject.getString("Outlet_Mobile_No"));


                        SET_OutLet_name();

                    }

                    // The dialog closes only after a full parse. On a JSON or network error it
                    // stays up, but the user can cancel it.
                    pDialog.dismiss();
                } catch (JSONException e) {

                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }


            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("login_error", error.toString());
            }

        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> Parm = new HashMap<String, String>();
                return Parm;
            }

        };

        // Allows 35 seconds per attempt and keeps Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(
                35000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        requestQueue.add(request);
    }

    public void SET_OutLet_name() {

        // Binds the outlet names to the second spinner. Selecting a row sets the static outlet ID,
        // name and mobile.
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DayWise_Outlet_name);


        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_Outlet_name.setAdapter(dataAdapter);
        spinner_Outlet_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#ffffff"));
                Outlet_Id = "";
                OutLet_Name = "";
                Others_Note_Type = "";

                OutLet_Name = DayWise_Outlet_name.get(position);
                // The same position reads both parallel lists, and the mobile number comes from
                // the local database by outlet ID.
                Outlet_Id = OutLet_ID.get(position);
                Outlet_Mobile = "";
                Outlet_Mobile= db.Get_OutLet_MobileNumber(Outlet_Id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Downloads the Others types in the same way as Server_Result_OutLet, appending each entry and
     * rebinding the spinner.
     */
    public void Server_Result_Others() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Sending Request..");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, Note_Get_Others_Note_Type_URL, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("Rs Sync_t_prices res ", response);

                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsnobject = jsonArray.getJSONObject(i);
                        Outlet_Id = "";
                        OutLet_Name = "";
                        Others_Not.add(jsnobject.getString("Others_Note_Type"));
                        SET_Others_name();

                    }

                    pDialog.dismiss();
                } catch (JSONException e) {

                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }


            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("login_error", error.toString());
            }

        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> Parm = new HashMap<String, String>();
                return Parm;
            }

        };

        request.setRetryPolicy(new DefaultRetryPolicy(
                35000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        requestQueue.add(request);
    }

    public void SET_Others_name() {

        // Binds the Others list to the same spinner used for outlets, replacing both its adapter
        // and its listener.
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Others_Not);


        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_Outlet_name.setAdapter(dataAdapter);
        spinner_Outlet_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The null check skips recolouring when no row view exists yet.
                if (parent.getChildAt(0) != null) ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#ffffff"));
                Outlet_Id = "";
                OutLet_Name = "";
                Others_Note_Type = "";
                // Picking an Others entry blanks the outlet ID and name, so the saved note carries
                // only this type.
                Others_Note_Type = Others_Not.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

}
