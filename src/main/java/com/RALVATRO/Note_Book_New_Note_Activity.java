/*
 * Lets a field user write a note about an outlet or an "Others" topic, optionally attach a stamped
 * photo, and store the note locally while texting it to a contact number. onCreate reads
 * identifiers from the default SharedPreferences and fills the type spinner. Each type selection
 * downloads either the outlet list or the "Others" type list into the second spinner, whose
 * listener copies the chosen row into static fields. Location fixes set outlet_Location and a
 * geocoded Pinpoint_address, and make_image prints that address onto photos from the custom camera
 * screen, which hands its file back through a preference flag read in onResume. Saving runs
 * FieldValidation, then the server access check in Logout_server, then Server_Send_Note, which
 * stores the note, sends the SMS, starts a sync and resets the form. Most state is static, so it
 * outlives one instance and is read directly by the callbacks.
 */
package com.RALVATRO;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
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

import com.RALVATRO.BusinessObject.User;
import com.RALVATRO.DataStore.SyncUtils;
import com.RALVATRO.GPSTracker.GPSTracker;
import com.RALVATRO.Model.ImageModel;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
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
 * Implementing LocationListener lets this instance itself be registered with both the GPS and
 * network providers, so fixes from either one arrive in onLocationChanged.
 */
public class Note_Book_New_Note_Activity extends AppCompatActivity implements LocationListener {
    /**
     * Stays null until onCreate (below API 23) or entranceMainScreen assigns it, which is why
     * onDestroy checks it before removing updates.
     */
    public static LocationManager locationManager;
    /**
     * outlet_image holds the Base64 JPEG of the stamped photo, and "" means no photo, which
     * Server_Send_Note tests. outlet_Location is "lat,lon". file_path and image_server_path are
     * set by Save_In_Gallery.
     */
    public static String outlet_image, outlet_Location, outlet_Location_Last, file_path, image_server_path;
    private static ImageView imageView_outlet;
    /**
     * Request code that onActivityResult matches to accept a bitmap from the system camera started
     * by Get_Outlet_image.
     */
    private static final int CAMERA_REQUEST1 = 188;
    Button btn_take_Picture;
    private ProgressDialog pDialog;
    RequestQueue queue;
    SQLIteDatabase_LocalDB db;

    /**
     * GPS_REQUEST is passed when opening location settings. REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
     * is the code onRequestPermissionsResult switches on.
     */
    private final static int GPS_REQUEST = 100, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1;
    public static double lat;
    public static double lon;
    Button btn_Note_save, btn_outlet_img_Submit;
    private static EditText ed_Notification_number;
    private static EditText ed_Note_Subject;
    private static EditText ed_Note_Text;

    public static User user;
    /**
     * send_Note_Type_Name is "Outlet" or "Others" once the type spinner fires, and "" before that.
     * The outlet and type fields are written by the second spinner's listeners and read when the
     * note is saved.
     */
    public static String send_Note_Type_Name = "", Outlet_Id, OutLet_Name, Outlet_Mobile, Others_Note_Type, UNIQUE_ID;
    /**
     * noti_Number is captured by the notification checkbox listener. number is re-read from the
     * field at send time and gates the SMS-app dialog.
     */
    public static String noti_Number, number = "";
    CheckBox ch_reminder, ch_notification;
    private static RelativeLayout linearlayout;
    private TextInputLayout inputLayoutEmail;
    private TextInputLayout inputLayoutPassword;
    /**
     * The two CHK fields hold exactly "No" or "Yse" as set by the checkbox listeners, and these
     * strings are stored and sent as they are.
     */
    public static String CHK_reminder, CHK_notification, Sr_ID_Note, rem_date, rem_time, get_send_Route_ID, get_send_Route_Name;
    public static String GetBase_Name_get, SR_Group_ID, User_Location;
    /**
     * Holds the last SMS text that Server_Send_Note built for showDialog_SEND_SMS, and is cleared
     * when the user answers No.
     */
    public static String SMS_All_Value = "";
    public static String Login_Sr_ID_Item_Ordered_Report, Item_Name, Item_Price, Item_Qty;
    ArrayAdapter dataAdapter;
    TextView TextView_Location;
    TimePicker timePicker1;
    private Button btnLogin;
    private Button btnGuest;

    TextView tv_tValue, tv_d;
    String currentTime;
    String AM_PM;
    private int year;
    private int month;
    private int day;
    private Calendar cal;
    int ctime;
    public static Location gpsLocation, NetworkLocation;
    Check check;
    Spinner spinner_Note_Type, spinner_Outlet_name, spinnerRoute;
    public static String time_DF_Min;
    public static long minTime = 1000;
    Spinner spinnerDay;
    /**
     * The outlet endpoint is posted SR_ID and Route_ID. The submit endpoint is used by
     * Server_Send_Note1. The "Others" type endpoint is posted with no parameters.
     */
    String Get_SR_Outlet = "https://api.example/moapi/sss/New_Get_Outlet.php";
    String Note_Submit_Data_URL = "https://api.example/moapi/sss/Note_Submit_Data_1.php";
    String Note_Get_Others_Note_Type_URL = "https://api.example/moapi/sss/Note_Get_Others_Note_Type.php";
    public ArrayList<String> NoN_Report_Order_ID = new ArrayList<>();
    public ArrayList<String> NoN_Report_OutLet_ID = new ArrayList<>();
    public ArrayList<String> NoN_Report_Outlet_name = new ArrayList<>();
    public ArrayList<String> Others_Not = new ArrayList<>();
    TableLayout table;
    int Total_unDelivery_Amount = 0;
    public ArrayList<String> Base_Name = new ArrayList<>();
    public ArrayList<String> Dealer_ID = new ArrayList<>();

    ProgressBar progressBar;
    /**
     * Backs the type spinner. SET_Note_Type appends "Outlet" then "Others", so spinner index 0 is
     * Outlet and index 1 is Others.
     */
    public ArrayList<String> Note_Type_Name = new ArrayList<>();
    /**
     * These three lists are parallel: row i of each describes the same outlet, and
     * SET_OutLet_name's listener reads all three at the spinner index, so they must be filled and
     * cleared together.
     */
    public ArrayList<String> OutLet_ID = new ArrayList<>();
    public ArrayList<String> DayWise_Outlet_name = new ArrayList<>();
    public ArrayList<String> Outlet_Mobile_No = new ArrayList<>();


    private static TextView tv_st;
    private static TextView tv_st1;

    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    SharedPreferences appData;
    /**
     * Posted with sr_id before each save. The JSON reply's User_Access value decides whether the
     * note is sent or the user's data is wiped.
     */
    String Ulr_logout_from_server = "https://api.example/moapi/mobile_api/index.php/api/Time/time_logout_check";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.note_book_new_note_layout);
        TextView_Location = (TextView) findViewById(R.id.TextView_Location);
        // The User object gives getTime_DF_Min, which is checked at the end of onCreate, and is
        // also cleared later when the server denies access.
        user = new User(getApplicationContext());
        time_DF_Min = user.getTime_DF_Min();
        // Provides the connectivity test that FieldValidation runs before contacting the server.
        check = new Check(getApplicationContext());

        // Starts the separate GPSTracker service. This screen still registers its own listener
        // further down.
        startService(new Intent(getApplicationContext(), GPSTracker.class));

        linearlayout = (RelativeLayout) findViewById(R.id.L_Layout);
        tv_st = (TextView) findViewById(R.id.tist);
        tv_st1 = (TextView) findViewById(R.id.tist1);

        // Local database that Server_Send_Note writes each note into before syncing.
        db = new SQLIteDatabase_LocalDB(getApplicationContext());
        boolean GPS_location;
        // Only the GPS provider is checked here. With GPS off, a non-cancelable dialog leads to
        // the location settings.
        GPS_location = isLocationEnabled(this);
        if (!GPS_location) {
            showSettingsAlert();
        }
        // These static values can hold data from an earlier instance of this screen, so they are
        // reset for each new one.
        User_Location = "";
        outlet_Location_Last = "";
        spinner_Note_Type = (Spinner) findViewById(R.id.spinner_type);
        spinner_Outlet_name = (Spinner) findViewById(R.id.spinner_Note_Outlet);

        ed_Note_Subject = (EditText) findViewById(R.id.editText);
        ed_Note_Text = (EditText) findViewById(R.id.editText2);

        ed_date = (EditText) findViewById(R.id.edt_date);
        ed_time = (EditText) findViewById(R.id.edt_time);

        ed_Notification_number = (EditText) findViewById(R.id.edt_C_Number);

        // The reminder date and time and the notification number stay read-only until their
        // checkboxes are ticked.
        ed_date.setEnabled(false);
        ed_time.setEnabled(false);
        ed_Notification_number.setEnabled(false);
        appData = PreferenceManager.getDefaultSharedPreferences(Note_Book_New_Note_Activity.this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_note);
        toolbar.setTitle("FMS >Note Book >New_Note");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // onResume treats the value "CustomImage" as the signal that a new Note.jpg is ready.
        // Clearing it on create keeps a flag left from earlier from loading an old file.
        SharedPreferences.Editor editor = appData.edit();
        editor.putString("CustomImage", "");
        editor.commit();

        // An exception while reading preferences or building the type spinner is only printed, and
        // the screen carries on with whatever values were already set.
        try {
            outlet_Location = "";
            CHK_reminder = "No";
            CHK_notification = "No";
            outlet_image = "";
            rem_time = "";
            get_send_Route_ID = "";
            // Missing preference keys give "", so a user who has not stored these values sends
            // empty SR, group, base and route fields.
            GetBase_Name_get = appData.getString("Base_Name_Send", "");
            Sr_ID_Note = appData.getString("SR_ID", "");
            SR_Group_ID = appData.getString("Send_SR_Group_ID", "");
            get_send_Route_ID = appData.getString("New_send_Route_ID", "");
            get_send_Route_Name = appData.getString("New_send_Route_Name", "");
            // Attaches the type listener. The spinner's first automatic selection then starts the
            // outlet download without any tap.
            SET_Note_Type();
        } catch (Exception e) {
            e.printStackTrace();
        }

        imageView_outlet = (ImageView) findViewById(R.id.note_picture);

        btn_Note_save = (Button) findViewById(R.id.btn_Note_save);
        btn_Note_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FieldValidation();
            }
        });
        btn_take_Picture = (Button) findViewById(R.id.btn_Note_take_picture);
        btn_take_Picture.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Builds the same external-storage path, CustomImage/Note.jpg, that onResume
                // reads. Deleting the old file first stops a leftover photo from an earlier note
                // being loaded if no new one is written.
                File storageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "/CustomImage" + File.separator);
                File myImg = new File(storageDir + "/Note.jpg");
                if (myImg.exists()) {
                    deleteRecursive(myImg);
                }
                Intent intent = new Intent(Note_Book_New_Note_Activity.this, Customize_Camera_Activity.class);
                // Names the image "Note", matching the Note.jpg file that onResume looks for once
                // this screen is visible again.
                intent.putExtra("Image_Name", "Note");
                startActivity(intent);
            }
        });
        ch_reminder = (CheckBox) findViewById(R.id.checkBox_reminder);
        ch_reminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Ticking the box enables date and time, opens the date picker and fills the time
                // from timePicker1. rem_date is read right away, so it holds the today value
                // DateDialog just wrote, not the date the user picks later.
                if (isChecked) {
                    ed_date.setEnabled(true);
                    ed_time.setEnabled(true);
                    DateDialog();
                    CHK_reminder = "Yse";
                    // timePicker1 is assigned only here, and getCurrentTime dereferences it, so
                    // this lookup must come before the getCurrentTime call below.
                    timePicker1 = (TimePicker) findViewById(R.id.input_d_time_tpicker);
                    timePicker1.setIs24HourView(false);
                    ed_time.setText("");
                    ed_time.setText(getCurrentTime());
                    rem_date = ed_date.getText().toString();
                    rem_time = ed_time.getText().toString();
                } else {
                    CHK_reminder = "No";
                    // Unticking puts today's date back in yyyy-MM-dd form, empties the time and
                    // locks both fields, so the stored note still carries a date.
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
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The field was disabled until this moment, so noti_Number usually captures "";
                // the save path reads the number field itself instead.
                if (isChecked) {
                    ed_Notification_number.setEnabled(true);
                    ed_Notification_number.requestFocus();
                    CHK_notification = "Yse";
                    noti_Number = ed_Notification_number.getText().toString();
                } else {
                    CHK_notification = "No";
                    ed_Notification_number.setText("");
                    noti_Number = ed_Notification_number.getText().toString();
                    ed_Notification_number.setEnabled(false);
                }
            }
        });
        // Today's day, zero-based month and year become the initial selection that DateDialog
        // passes to DatePickerDialog.
        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate = new Date();
        // The date field starts at today in yyyy-MM-dd form even when no reminder is set.
        ed_date.setText("" + df.format(startDate));
        ed_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog();
            }
        });
        // From API 23, dangerous permissions are granted at runtime, so location setup waits for
        // checkPermission or for the answer in onRequestPermissionsResult. Older versions grant
        // them at install and start updates directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkPermission()) {
                entranceMainScreen();
            } else {
                requestPermission();
            }
        } else {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // A 1 ms minimum time and 0 m minimum distance ask each provider for every fix it
            // produces.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 0, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 0, this);
            // The last known fixes give an immediate position: GPS is preferred, network is the
            // fallback, and with neither the GPS settings dialog is shown.
            NetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (gpsLocation != null) {
                double mLatitude = gpsLocation.getLatitude();
                double mLongitude = gpsLocation.getLongitude();

                String lat = new Double(mLatitude).toString();
                String lon = new Double(mLongitude).toString();

                Toast.makeText(getApplicationContext(), "Mobile Location (22GPS): \nLatitude: "
                        + mLatitude + "\nLongitude: " + mLongitude, Toast.LENGTH_LONG).show();

                outlet_Location = "";
                outlet_Location = lat + "," + lon;
                // Calling the listener directly fills the label and geocoded address at once
                // instead of waiting for the first live update. It rewrites outlet_Location with
                // the same "lat,lon".
                onLocationChanged(gpsLocation);
            } else if (NetworkLocation != null) {
                double mLatitude = NetworkLocation.getLatitude();
                double mLongitude = NetworkLocation.getLongitude();
                String lat = new Double(mLatitude).toString();
                String lon = new Double(mLongitude).toString();
                Toast.makeText(getApplicationContext(), "Mobile Location (22NTW): \nLatitude: "
                        + mLatitude + "\nLongitude: " + mLongitude, Toast.LENGTH_LONG).show();
                outlet_Location = "";
                outlet_Location = lat + "," + lon;
                onLocationChanged(NetworkLocation);
            } else {
                Toast.makeText(getApplicationContext(), "22 GPS nnnn", Toast.LENGTH_LONG).show();
                showSettingsAlert();
            }
        }
        // time_DF_Min is the device-to-server time difference in minutes, as a string. "0"
        // means no difference; null skips the check.
        if (time_DF_Min != null && !time_DF_Min.equalsIgnoreCase("0")) {
            Log.e("Rs SyncAdapter:", time_DF_Min);
            showDialog_Time(time_DF_Min);
        }
    }

    /**
     * Depth-first delete: children go before their directory, because File.delete does not remove
     * a non-empty directory. On a plain file it just deletes that file.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * NEW_TASK with CLEAR_TASK discards the whole back stack, so After_Login_Activity becomes the
     * only screen, and this one is finished as well.
     */
    void changed() {
        Intent intent = new Intent(getApplicationContext(), After_Login_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        Note_Book_New_Note_Activity.this.finish();
    }

    /**
     * Shown when the device clock differs from server time. The dialog cannot be cancelled, and
     * its single OK button resets to the home screen and then opens the date settings.
     */
    public void showDialog_Time(String minutes) {
        String message = "Your Device date time Not Right";
        String title = "Plz Set Right Time AND Sync Again";
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        changed();
                        startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(Note_Book_New_Note_Activity.this);
        builder.setCancelable(false);

        LinearLayout layoutItem = new LinearLayout(this);
        layoutItem.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(this);
        tv.setText("Notice For You!");
        tv.setGravity(Gravity.CENTER);
        tv.setCompoundDrawablePadding(20);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setPadding(10, 10, 10, 10);
        tv.setBackgroundColor(Color.parseColor("#f26522"));
        tv.setTextSize(18);


        TextView tv_msg = new TextView(this);
        tv_msg.setTypeface(android.graphics.Typeface.SERIF);
        // For minutes "5", the body reads the device warning, then "5 Min Difference From Server
        // Time", then the title line, separated by blank lines.
        tv_msg.setText(message + "\n\n" + minutes + " Min Difference From Server Time" + "\n\n" + title);
        tv_msg.setTextColor(Color.parseColor("#000000"));
        tv_msg.setPadding(20, 20, 20, 20);
        tv_msg.setBackgroundColor(Color.parseColor("#F5F5F5"));
        tv_msg.setTextSize(15);

        layoutItem.addView(tv);
        layoutItem.addView(tv_msg);

        builder.setView(layoutItem);
        builder.setPositiveButton(Html.fromHtml("<b>ok<b>"), dialogClickListener);
        builder.show();
    }

    /**
     * Returns true only for the GPS provider, so a device with only network location enabled
     * counts as disabled.
     */
    public boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before decoding, so a photo that fails to load is not retried on
        // every later resume.
        String ImageStutus = appData.getString("CustomImage", "");
        if (ImageStutus.equalsIgnoreCase("CustomImage")) {
            appData.edit().putString("CustomImage", "").commit();
            try {

                File storageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "/CustomImage" + File.separator);
                File myImg = new File(storageDir + "/Note.jpg");
                if (myImg.exists()) {
                    // BitmapFactory.decodeFile returns null for an unreadable file. make_image
                    // then fails on the null bitmap and its catch only prints the error.
                    Bitmap captimap = BitmapFactory.decodeFile(myImg.getAbsolutePath());
                    make_image(captimap);

                }
            } catch (Exception e) {
                e.printStackTrace();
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
        // Each fix overwrites outlet_Location and the label. Pinpoint_address is emptied first, so
        // a failed or empty geocode leaves "" instead of an older address.
        outlet_Location = location.getLatitude() + "," + location.getLongitude();
        Pinpoint_address = "";
        TextView_Location.setText(outlet_Location);
        Geocoder geocoder = new Geocoder(Note_Book_New_Note_Activity.this, Locale.getDefault());
        List<Address> addresses = null;
        try {
            // Asks for at most one address. An IOException from the geocoder is printed and the
            // address stays "".
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

            if (addresses != null && addresses.size() > 0) {
                String address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();
                String Phone = addresses.get(0).getPhone();
                String Premises = addresses.get(0).getPremises();
                String SubAdminArea = addresses.get(0).getSubAdminArea();
                String SubLocality = addresses.get(0).getSubLocality();
                String Thoroughfare = addresses.get(0).getThoroughfare();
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
                // Five lines: thoroughfare, sublocality, subadmin area and postal code joined by
                // "-", state, then country. Fields the geocoder leaves null appear as the text
                // "null". make_image prints this under the timestamp.
                Pinpoint_address = Thoroughfare + "\n" + SubLocality + "\n" + SubAdminArea + "-" + postalCode + "\n" + state + "\n" + country;

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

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
     * Static so the latest geocoded address is still there when make_image stamps a photo. It is
     * "" until a lookup succeeds.
     */
    private static String Pinpoint_address;

    /**
     * Asks for six permissions in a fixed order. onRequestPermissionsResult reads grantResults by
     * these same positions, so the two lists must stay in step.
     */
    public void requestPermission() {
        ActivityCompat.requestPermissions(Note_Book_New_Note_Activity.this, new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                // An empty result array means the request was interrupted, and nothing happens.
                // One denied permission closes the screen; all six granted start location setup.
                if (grantResults.length > 0) {
                    boolean INTERNET = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean ACCESS_NETWORK_STATE = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean ACCESS_FINE_LOCATION = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean CAMERA = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    boolean READ_EXTERNAL_STORAGE = grantResults[4] == PackageManager.PERMISSION_GRANTED;
                    boolean WRITE_EXTERNAL_STORAGE = grantResults[5] == PackageManager.PERMISSION_GRANTED;
                    if (!INTERNET || !ACCESS_NETWORK_STATE || !ACCESS_FINE_LOCATION || !CAMERA || !READ_EXTERNAL_STORAGE || !WRITE_EXTERNAL_STORAGE) {
                        Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        entranceMainScreen();
                    }
                }
                break;
        }
    }

    /**
     * True only when all six permissions from requestPermission are granted, checked against the
     * application context.
     */
    public boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_NETWORK_STATE);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int result3 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int result4 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int result5 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED
                && result2 == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED
                && result4 == PackageManager.PERMISSION_GRANTED && result5 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Non-cancelable with a single button. onActivityResult acts only on CAMERA_REQUEST1, so
     * returning from settings does not restart location setup by itself.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                Note_Book_New_Note_Activity.this, android.R.style.Theme_Material_Light_Dialog_Alert);

        alertDialog.setTitle("GPS SETTINGS");
        alertDialog
                .setMessage("GPS is not enabled! Want to go to settings menu?");
        alertDialog.setPositiveButton("SETTINGS",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                        startActivityForResult(intent, GPS_REQUEST);
                    }
                });

        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Repeats the permission check so it can also be called directly. On success it registers both
     * providers and seeds the location from the last known fix, GPS first. Any exception, such as
     * a refused location call, is printed.
     */
    private void entranceMainScreen() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkPermission()) {
                try {
                    locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 0, this);
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 0, this);
                    NetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (gpsLocation != null) {
                        double mLatitude = gpsLocation.getLatitude();
                        double mLongitude = gpsLocation.getLongitude();
                        String lat = new Double(mLatitude).toString();
                        String lon = new Double(mLongitude).toString();
                        outlet_Location = "";
                        outlet_Location = lat + "," + lon;
                        onLocationChanged(gpsLocation);
                    } else if (NetworkLocation != null) {
                        double mLatitude = NetworkLocation.getLatitude();
                        double mLongitude = NetworkLocation.getLongitude();
                        String lat = new Double(mLatitude).toString();
                        String lon = new Double(mLongitude).toString();
                        outlet_Location = "";
                        outlet_Location = lat + "," + lon;
                        onLocationChanged(NetworkLocation);
                    } else {
                        showSettingsAlert();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                requestPermission();
            }
        } else {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 0, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 0, this);
            NetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (gpsLocation != null) {
                double mLatitude = gpsLocation.getLatitude();
                double mLongitude = gpsLocation.getLongitude();
                String lat = new Double(mLatitude).toString();
                String lon = new Double(mLongitude).toString();
                outlet_Location = "";
                outlet_Location = lat + "," + lon;
                onLocationChanged(gpsLocation);
            } else if (NetworkLocation != null) {
                double mLatitude = NetworkLocation.getLatitude();
                double mLongitude = NetworkLocation.getLongitude();
                String lat = new Double(mLatitude).toString();
                String lon = new Double(mLongitude).toString();
                outlet_Location = "";
                outlet_Location = lat + "," + lon;
                onLocationChanged(NetworkLocation);
            } else {
                showSettingsAlert();
            }
        }
    }

    /**
     * Reads the allowed-providers setting and, when it lacks "gps", sends a broadcast to the
     * settings widget provider. Every exception is ignored.
     */
    public void turnGPSOn() {
        try {
            String provider = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

            if (!provider.contains("gps")) { //if gps is disabled
                final Intent poke = new Intent();
                poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
                poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
                poke.setData(Uri.parse("3"));
                sendBroadcast(poke);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Names the given provider in title and message. Settings opens the location settings screen,
     * and Cancel closes the dialog and then calls finishAffinity, ending this activity and those
     * below it with the same affinity.
     */
    public void showSettingsAlert(String provider) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Note_Book_New_Note_Activity.this);

        alertDialog.setTitle(provider + " SETTINGS");
        alertDialog.setMessage(provider + " is not enabled! Want to go to settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finishAffinity();
            }
        });
        alertDialog.show();
    }

    /**
     * Checks subject, then text, stopping at the first empty one. With a connection, the save
     * button is disabled so repeated taps cannot start a second request; it is enabled again on
     * request errors, bad replies or after Server_Send_Note.
     */
    public void FieldValidation() {
        if (!validateQty()) {
            return;
        }
        if (!validateQty1()) {
            return;
        }
        if (check.isConnectedToInternet()) {
            btn_Note_save.setEnabled(false);
            Logout_server();
        } else {
            Toast.makeText(getBaseContext(), "You Have No Internet!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts only sr_id. If the JSON User_Access equals "0", the stored user is cleared and the
     * app's data wiped. Any other value goes on to Server_Send_Note. A reply without User_Access
     * throws JSONException and re-enables the button.
     */
    public void Logout_server() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currDate = dateFormat.format(c.getTime());

        RequestQueue request = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Ulr_logout_from_server,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("Rs DayWork_Status res ", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            String uaccess = obj.getString("User_Access");
                            Log.e("Rs Request User_Access", uaccess);
                            if (uaccess.equals("0")) {
                                user.clearUser();
                                try {
                                    String packageName = getPackageName();
                                    Runtime runtime = Runtime.getRuntime();
                                    // Runs the package manager's clear command on this app's own
                                    // package, which erases all of its stored data.
                                    runtime.exec("pm clear " + packageName);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Server_Send_Note();
                            }
                        } catch (JSONException e) {
                            Log.d("Response Data Status:", e.getLocalizedMessage());
                            btn_Note_save.setEnabled(true);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("login_error", error.toString());
                btn_Note_save.setEnabled(true);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("sr_id", Sr_ID_Note);
                return params;
            }
        };
        // Volley waits 35000 ms and retries once. With a backoff multiplier of 1, the retry's
        // timeout grows by 35000 ms to 70000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(35000, 1, 1f));
        request.add(stringRequest);


    }

    /**
     * Whitespace-only text counts as empty because of trim. On failure the field shows an error
     * and takes focus with the keyboard.
     */
    private boolean validateQty() {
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

    /**
     * The keyboard is forced visible only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Stores the note locally, texts it to the entered number, starts a sync and resets the form,
     * all on the calling thread. It runs after Logout_server confirms access.
     */
    public void Server_Send_Note() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String formattedDate = df.format(c.getTime());
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTime = df1.format(c.getTime());
        SimpleDateFormat dat = new SimpleDateFormat("yyyy-MM-dd");
        String currDate = dat.format(c.getTime());
        long gmtOffset = c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET); // offset from GMT in milliseconds
        // Milliseconds since local midnight: UTC millis plus the zone and daylight offsets, modulo
        // one day. At 01:00 local in a UTC+6 zone, UTC is 19:00 the previous day, and adding 6 h
        // gives 3600000.
        long gmt_date_time_value = (c.getTimeInMillis() + gmtOffset) % (24 * 60 * 60 * 1000);
        number = "";
        number = ed_Notification_number.getText().toString();
        Log.d("Rs number number 11", number);
        // With a photo, UNIQUE_ID becomes the server-side path that Save_In_Gallery built, and the
        // saved file is handed to ImageModel under the same "bdr/<date>/task" folder. Without one,
        // UNIQUE_ID is "".
        if (!outlet_image.equals("")) {
            UNIQUE_ID = image_server_path;
            ImageModel obj = new ImageModel(getContentResolver());
            obj.saveImage(file_path, "bdr/" + currDate + "/task");
        } else {
            UNIQUE_ID = "";
        }
        // The reminder date and time columns take the field text, and dateTime is the moment of
        // saving. A return value of 1 is treated as success below.
        int status = db.Insert_Special_Note_Locally(Sr_ID_Note, Outlet_Id, OutLet_Name, Others_Note_Type,
                ed_Note_Subject.getText().toString(), ed_Note_Text.getText().toString(), UNIQUE_ID,
                CHK_reminder, ed_date.getText().toString(), dateTime, ed_time.getText().toString(),
                CHK_notification, ed_Notification_number.getText().toString(), SR_Group_ID, GetBase_Name_get,
                outlet_Location, "", "");
        // "Others" notes leave out the outlet line, since no outlet is selected for them.
        boolean send_Note_Type_Name1 = send_Note_Type_Name.equals("Others");
        try {
            if (!send_Note_Type_Name1) {
                String send_Info1 = "Date: " + ed_date.getText().toString() + " " + ed_time.getText().toString();
                String send_Info3 = "Base:" + GetBase_Name_get + ", Route:" + get_send_Route_Name;
                String send_Info2 = "Outlet:" + OutLet_Name + " Outlet_Mobile:" + Outlet_Mobile;
                String send_Info_Item_Ordered_report_Subject = "Subject: " + ed_Note_Subject.getText().toString();
                String send_Info_Item_Ordered_report_Note = "SMS: " + ed_Note_Text.getText().toString();
                // With subject "Stock" and text "Low", the message is "Date: <date> <time>
                // Outlet:<name> Outlet_Mobile:<mobile>", then "Subject: Stock", "SMS: Low" and
                // "Base:<base>, Route:<route>" on separate lines.
                SMS_All_Value = send_Info1 + " " + send_Info2 + "\n" + send_Info_Item_Ordered_report_Subject + "\n" + send_Info_Item_Ordered_report_Note + "\n" + send_Info3;
                SmsManager smgr = SmsManager.getDefault();
                // Sends directly through SmsManager. An empty number makes sendTextMessage throw
                // IllegalArgumentException, which the empty catch swallows, so nothing is sent
                // without a number.
                smgr.sendTextMessage(ed_Notification_number.getText().toString(), null, SMS_All_Value.toString(), null, null);
            } else {
                String send_Info1 = "Date: " + ed_date.getText().toString() + " " + ed_time.getText().toString();
                String send_Info3 = "Base:" + GetBase_Name_get + ", Route:" + get_send_Route_Name;
                String send_Info_Item_Ordered_report_Subject = "Subject: " + ed_Note_Subject.getText().toString();
                String send_Info_Item_Ordered_report_Note = "SMS: " + ed_Note_Text.getText().toString();
                SMS_All_Value = send_Info1 + " " + send_Info_Item_Ordered_report_Subject + "\n" + send_Info_Item_Ordered_report_Note + "\n" + send_Info3;
                SmsManager smgr = SmsManager.getDefault();
                smgr.sendTextMessage(ed_Notification_number.getText().toString(), null, SMS_All_Value.toString(), null, null);
            }
        } catch (Exception e) {
        }
        // Runs after the local insert, so the new row is already in the database when the refresh
        // starts.
        SyncUtils.TriggerRefresh("Up");
        if (status == 1) {
            Toast.makeText(Note_Book_New_Note_Activity.this, "Note Data Save Successful", Toast.LENGTH_LONG).show();
        }
        Log.d("Rs number number 22", number);
        try {
            // When a number was entered, the same text is also offered through the SMS app, on top
            // of the direct send above.
            if (number != null) {
                if (number.length() != 0) {
                    showDialog_SEND_SMS(number, SMS_All_Value);
                }
            }
            // Clearing outlet_image and the views keeps the next note from reusing this photo. The
            // date goes back to today rather than blank.
            outlet_image = "";
            ed_Note_Subject.setText("");
            ed_Note_Text.setText("");
            ed_date.setText(currDate);
            ed_time.setText("");
            tv_st1.setText("");
            tv_st.setBackground(null);
            ed_Notification_number.setText("");
            imageView_outlet.setImageBitmap(null);

            // Unchecking the boxes runs their listeners, which set CHK_reminder and
            // CHK_notification back to "No", set rem_date to today, clear rem_time and
            // noti_Number, and disable the date, time and number fields.
            ch_reminder.setChecked(false);
            ch_notification.setChecked(false);
            // Only Server_Send_Note1 creates pDialog, so it may still be null here.
            if (pDialog != null) {
                pDialog.dismiss();
            }
            btn_Note_save.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Submits the note to the server instead of the local database, showing a progress dialog
     * while the request runs. Only the exact reply message "Note Data Save Successful" clears the
     * form and re-enables the button.
     */
    public void Server_Send_Note1() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTime = df1.format(c.getTime());

        number = "";
        number = ed_Notification_number.getText().toString();
        Log.d("Rs number number 11", number);
        pDialog = new ProgressDialog(Note_Book_New_Note_Activity.this);
        pDialog.setMessage("Sending Request..");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        RequestQueue request = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Note_Submit_Data_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Rs service_ReloadSqlDB", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            String message = obj.getString("message");
                            Toast.makeText(Note_Book_New_Note_Activity.this, message, Toast.LENGTH_LONG).show();
                            if (message.equals("Note Data Save Successful")) {
                                // The same outlet and Others split as in Server_Send_Note decides
                                // whether the outlet line goes into SMS_All_Value.
                                boolean send_Note_Type_Name1 = send_Note_Type_Name.equals("Others");
                                if (!send_Note_Type_Name1) {
                                    try {
                                        String send_Info1 = "Date: " + ed_date.getText().toString() + " " + ed_time.getText().toString();
                                        String send_Info3 = "Base:" + GetBase_Name_get + ", Route:" + get_send_Route_Name;
                                        String send_Info2 = "Outlet:" + OutLet_Name + " Outlet_Mobile:" + Outlet_Mobile;
                                        String send_Info_Item_Ordered_report_Subject = "Subject: " + ed_Note_Subject.getText().toString();
                                        String send_Info_Item_Ordered_report_Note = "SMS: " + ed_Note_Text.getText().toString();
                                        SMS_All_Value = send_Info1 + " " + send_Info2 + "\n" + send_Info_Item_Ordered_report_Subject + "\n" + send_Info_Item_Ordered_report_Note + "\n" + send_Info3;
                                        SmsManager smgr = SmsManager.getDefault();
                                    } catch (Exception e) {
                                    }
                                    Log.d("Rs send_Note_Type_Name", send_Note_Type_Name);
                                } else {
                                    try {
                                        String send_Info1 = "Date: " + ed_date.getText().toString() + " " + ed_time.getText().toString();
                                        String send_Info3 = "Base:" + GetBase_Name_get + ", Route:" + get_send_Route_Name;
                                        String send_Info_Item_Ordered_report_Subject = "Subject: " + ed_Note_Subject.getText().toString();
                                        String send_Info_Item_Ordered_report_Note = "SMS: " + ed_Note_Text.getText().toString();
                                        SMS_All_Value = send_Info1 + " " + send_Info_Item_Ordered_report_Subject + "\n" + send_Info_Item_Ordered_report_Note + "\n" + send_Info3;
                                        SmsManager smgr = SmsManager.getDefault();
                                        smgr.sendTextMessage(ed_Notification_number.getText().toString(), null, SMS_All_Value.toString(), null, null);
                                    } catch (Exception e) {
                                    }
                                    Log.d("Rs Note_Type others", send_Note_Type_Name);
                                }
                                Log.d("Rs number number 22", number);
                                if (number != null) {
                                    if (number.length() != 0) {
                                        showDialog_SEND_SMS(number, SMS_All_Value);
                                    }
                                }
                                outlet_image = "";
                                ed_Note_Subject.setText("");
                                ed_Note_Text.setText("");
                                // Unlike Server_Send_Note, this path leaves the reminder date
                                // blank after a successful save, until the checkbox listeners
                                // below write today's date back.
                                ed_date.setText("");
                                ed_time.setText("");
                                ed_Notification_number.setText("");
                                imageView_outlet.setImageBitmap(null);
                                tv_st1.setText("");
                                tv_st.setBackground(null);
                                ch_reminder.setChecked(false);
                                ch_notification.setChecked(false);
                                pDialog.dismiss();
                                btn_Note_save.setEnabled(true);
                            }
                        } catch (JSONException e) {
                            Log.d("Response Data Status:", e.getLocalizedMessage());

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged. The progress dialog and the save button are
                // left as they were.
                Log.d("login_error", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // Volley calls getParams when it builds the body after this method returns, so the
                // fields are read as they are at send time. outlet_image carries the whole Base64
                // photo, or "".
                params.put("SR_ID", Sr_ID_Note);
                params.put("OutLet_ID", Outlet_Id);
                params.put("OutLet_Name", OutLet_Name);
                params.put("Other_Type", Others_Note_Type);
                params.put("Note_Subject", ed_Note_Subject.getText().toString());
                params.put("Note", ed_Note_Text.getText().toString());
                params.put("Picture", outlet_image);
                params.put("Reminder_CHK", CHK_reminder);
                params.put("Reminder_Date", ed_date.getText().toString());
                params.put("Reminder_Time", rem_time);
                params.put("Notification_CHK", CHK_notification);
                params.put("Notification_Number", ed_Notification_number.getText().toString());
                params.put("Group_ID", SR_Group_ID);
                params.put("Base_Name", GetBase_Name_get);
                params.put("Location", outlet_Location.toString());

                return params;
            }
        };
        // Same 35000 ms timeout with one retry as the access check.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(35000, 1, 1f));
        request.add(stringRequest);

    }

    /**
     * Yes opens the SMS app with an "smsto:" address and the text in "sms_body"; the user still
     * sends it there. No clears number and SMS_All_Value. The dialog cannot be dismissed without
     * choosing.
     */
    public void showDialog_SEND_SMS(String Number, String sms) {
        DialogInterface.OnClickListener dialogClickListener2 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {

                    case DialogInterface.BUTTON_POSITIVE:
                        Uri uri = Uri.parse("smsto:" + Number);
                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                        smsIntent.putExtra("sms_body", sms);
                        startActivity(smsIntent);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        number = "";
                        SMS_All_Value = "";
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(
                Note_Book_New_Note_Activity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
        LinearLayout layoutItem = new LinearLayout(this);
        layoutItem.setOrientation(LinearLayout.VERTICAL);
        TextView tv = new TextView(this);

        builder.setCancelable(false);
        tv.setText("SMS Notification Alert !!");
        tv.setGravity(Gravity.CENTER);
        tv.setCompoundDrawablePadding(20);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setPadding(10, 10, 10, 10);
        tv.setBackgroundResource(R.color.orange);
        tv.setTextSize(18);
        TextView tv_msg = new TextView(this);
        tv_msg.setTypeface(android.graphics.Typeface.SERIF);
        tv_msg.setText("Want to send sms ? ...");
        tv_msg.setTextColor(Color.parseColor("#000000"));
        tv_msg.setPadding(20, 20, 20, 20);
        tv_msg.setBackgroundColor(Color.parseColor("#F5F5F5"));
        tv_msg.setTextSize(15);
        layoutItem.addView(tv);
        layoutItem.addView(tv_msg);
        builder.setView(layoutItem);
        builder.setPositiveButton(Html.fromHtml("<b>Yes<b>"), dialogClickListener2);
        builder.setNegativeButton(Html.fromHtml("<b>No<b>"), dialogClickListener2);
        builder.show();
    }

    /**
     * Needs timePicker1, which only the reminder checkbox listener assigns, so it must not run
     * before the box has been ticked once.
     */
    public String getCurrentTime() {
        ctime = timePicker1.getCurrentHour();
        // Hours 12–23 get " PM" and hours 13–23 lose 12. Minutes are not zero-padded, so 14:05
        // becomes "2:5 PM" and 09:30 becomes "9:30 AM".
        if (timePicker1.getCurrentHour() < 12) {
            AM_PM = " AM";
        } else {
            AM_PM = " PM";
            if (ctime > 12) {
                ctime -= 12;
            }
        }
        currentTime = ctime + ":" + timePicker1.getCurrentMinute() + AM_PM;
        return currentTime;
    }

    private static EditText ed_time, ed_date;

    /**
     * Writes today's date first, so closing the picker without choosing leaves today. The picker
     * opens on the day captured in onCreate, not on the last date chosen.
     */
    public void DateDialog() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate = new Date();
        ed_date.setText("" + df.format(startDate));
        DatePickerDialog.OnDateSetListener dpd = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker months are zero-based, so March arrives as 2 and is shown as 3.
                onPopulateSet(year, monthOfYear + 1, dayOfMonth);
            }
        };
        DatePickerDialog dia = new DatePickerDialog(this, dpd, year, month, day);
        dia.show();

    }

    private void onPopulateSet(int year, int month, int day) {
        // No zero padding: the 5th of March gives "<year>-3-5", where the yyyy-MM-dd text used
        // elsewhere would give "<year>-03-05".
        ed_date.setText(year + "-" + month + "-" + day);
    }
//    ***************************************** MAKE IMAGE TAKEN FROM CAMERA**************************************************************************************************************************************

    public void Get_Outlet_image() {
        // Checks for a camera before firing ACTION_IMAGE_CAPTURE. Without EXTRA_OUTPUT that intent
        // returns only a small thumbnail in the "data" extra.
        boolean isCam = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        if (isCam) {
            Intent cam_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cam_intent, CAMERA_REQUEST1);
        } else {
            Toast.makeText(getApplicationContext(), "This device doesn't have a Camera", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only a successful result for CAMERA_REQUEST1 is handled. The thumbnail from the "data" extra
     * goes through the same make_image path as the custom-camera file.
     */
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        if (reqCode == CAMERA_REQUEST1 && resCode == RESULT_OK) {
            Bitmap bmp = (Bitmap) data.getExtras().get("data");
            make_image(bmp);
        }
    }

    /**
     * Scales the bitmap to 810 px wide keeping its aspect ratio, stamps date and address on it,
     * shows it in two views and saves it to storage. It then stores a Base64 JPEG in outlet_image.
     * Any exception is printed and outlet_image keeps its old value.
     */
    void make_image(Bitmap bmp) {
        int height, width;
        try {
            height = bmp.getHeight();
            width = bmp.getWidth();
            double x = width;
            // x is a double so 810 / x is floating-point division; with an int width, any width
            // over 810 would make it 0. For example, a 1000 x 750 bitmap gives 0.81 * 750 = 607.5,
            // and the cast below truncates that to 607.
            double y = (810 / x) * height;
            int y1 = (int) y;
            width = 810;
            Bitmap out = Bitmap.createScaledBitmap(bmp, width, y1, true);

            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String formattedDate = df.format(c.getTime());
            // The first line is the time as dd-MM-yyyy HH:mm:ss and the following lines are
            // Pinpoint_address, which is empty when geocoding has not succeeded.
            String time_stamp = formattedDate + "\n" + Pinpoint_address;
            Bitmap out1 = drawMultilineTextToBitmap(out, time_stamp);

            Drawable dp = new BitmapDrawable(getResources(), out1);
            // The stamped image is also set as tv_st's background, which Server_Send_Note clears
            // after saving.
            tv_st.setBackground(dp);

            imageView_outlet.setImageBitmap(out1);
            Save_In_Gallery(out1);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG quality 50 for the upload copy. Base64.DEFAULT also inserts line breaks into
            // the encoded text.
            out1.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            byte[] imageBytes = baos.toByteArray();
            outlet_image = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

//    ***************************************** SAVE IMAGE TAKEN FROM CAMERA TO GALERY**************************************************************************************************************************************

    public void Save_In_Gallery(Bitmap out) {
        // Writes the bitmap to CustomMergeImage on external storage, registers the file with
        // MediaStore so galleries list it, and records the local path and the matching server
        // path.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df2 = new SimpleDateFormat("HHmmss");
        String dateTime1 = df2.format(Calendar.getInstance().getTime());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String currDate = df.format(c.getTime());
        File folder = new File(Environment.getExternalStorageDirectory(), "/CustomMergeImage/");
        if (!folder.exists()) {
            // mkdir creates only this last folder level, which is enough because the external
            // storage root already exists.
            folder.mkdir();
        }
        // The name is the time of day plus the SR id, so 14:05:09 with SR id "S12" gives
        // "140509S12.jpg". Two photos in the same second by the same user get the same name.
        String n = dateTime1 + Sr_ID_Note + ".jpg";
        Log.e(" Rs dateTime1 ", dateTime1.toString() + "\n" + Sr_ID_Note);
        Log.e(" Rs currDate ", currDate.toString() + "\n" + Sr_ID_Note);

        String filepath = Environment.getExternalStorageDirectory().getPath() + "/CustomMergeImage/";
        FileOutputStream fout;
        File file1 = new File(filepath, n);
        try {
            fout = new FileOutputStream(file1);
            out.compress(Bitmap.CompressFormat.JPEG, 50, fout);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        file_path = file1.getAbsolutePath();
        ContentValues values = new ContentValues();
        // Stores the absolute path in the DATA column so the media provider points at the file
        // just written.
        values.put(MediaStore.Images.Media.DATA, file1.getAbsolutePath());
        ContentResolver Cr = getContentResolver();
        Cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Mirrors the folder Server_Send_Note passes to ImageModel plus this file name, for
        // example "bdr/<yyyy-MM-dd>/task/140509S12.jpg", and becomes the note's UNIQUE_ID.
        image_server_path = "bdr/" + currDate + "/task/" + n;
    }

    // Draws the time stamp and address text onto a copy of the image
    public Bitmap drawMultilineTextToBitmap(Bitmap bitmap, String gText) {
        android.content.res.Resources resources = getApplicationContext().getResources();
        float scale = resources.getDisplayMetrics().density;
        // getConfig can return null, so ARGB_8888 is the fallback. The copy is mutable because a
        // Canvas can only draw into a mutable bitmap.
        android.graphics.Bitmap.Config bitmapConfig = bitmap.getConfig();
        if (bitmapConfig == null) {
            bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
        }
        bitmap = bitmap.copy(bitmapConfig, true);

        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);

        android.text.TextPaint paint = new android.text.TextPaint(android.text.TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(61, 61, 61));
        // The size is 20 dp converted to pixels, so density 2 gives 40 px text.
        paint.setTextSize((int) (20 * scale));
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

        // Lines wrap 16 dp short of the image width. At density 2 on an 810 px image, that is 778
        // px.
        int textWidth = canvas.getWidth() - (int) (16 * scale);

        android.text.StaticLayout mTextLayout = new android.text.StaticLayout(gText, paint, textWidth, android.text.Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);


        int textHeight = mTextLayout.getHeight();

        int x = 40;
        // The top of the text sits at the image height minus the text height, capped at 812 and
        // never below 0. An 810 x 607 image with 200 px of text gives 407, so the text ends at the
        // bottom edge, while an 810 x 1440 image gives 812.
        int y = Math.max(0, Math.min(812, canvas.getHeight() - textHeight));
        canvas.save();
        canvas.translate(x, y);
        mTextLayout.draw(canvas);
        canvas.restore();


        return bitmap;
    }

    /**
     * Selecting "Others" empties the three outlet lists, binds the empty list and fetches the
     * "Others" types. Selecting "Outlet" empties the type list, binds it and fetches the outlets.
     * Both fetches fill the second spinner.
     */
    public void SET_Note_Type() {
        Note_Type_Name.add("Outlet");
        Note_Type_Name.add("Others");
        dataAdapter = new ArrayAdapter(Note_Book_New_Note_Activity.this, android.R.layout.simple_spinner_item, Note_Type_Name);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_Note_Type.setAdapter(dataAdapter);
        spinner_Note_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                send_Note_Type_Name = "";
                send_Note_Type_Name = Note_Type_Name.get(i);
                boolean Name_Type = send_Note_Type_Name.equals("Others");
                if (Name_Type) {
                    TextView vat_lbl_1 = (TextView) findViewById(R.id.textView2);
                    vat_lbl_1.setText(" Others List");
                    // The lists are cleared before each fetch because the responses append rows,
                    // so switching types back and forth does not pile up duplicates.
                    OutLet_ID.clear();
                    DayWise_Outlet_name.clear();
                    Outlet_Mobile_No.clear();
                    SET_OutLet_name();
                    Server_Result_Others();
                } else {
                    TextView vat_lbl_1 = (TextView) findViewById(R.id.textView2);
                    vat_lbl_1.setText(" Outlet List");
                    Others_Not.clear();
                    SET_Others_name();
                    Server_Result_OutLet();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Expects a JSON array of objects with Outlet_ID, Outlet_Name and Outlet_Mobile_No. Each row
     * is appended to the parallel lists and the adapter is rebuilt. A missing key throws
     * JSONException, which keeps the rows added so far.
     */
    public void Server_Result_OutLet() {
        AsyncHttpClient request_get_OutLet = new AsyncHttpClient();
        RequestParams params_get_OutLet = new RequestParams();
        params_get_OutLet.put("SR_ID", Sr_ID_Note);
        params_get_OutLet.put("Route_ID", get_send_Route_ID);
        request_get_OutLet.post(Get_SR_Outlet, params_get_OutLet, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response_get_OutLet) {
                // called when response HTTP status is "200 OK"

                Log.d("Rs Get_SR_Outlet res ", response_get_OutLet);
                try {
                    JSONArray dataArray = new JSONArray(response_get_OutLet);
                    for (int k = 0; k < dataArray.length(); k++) {
                        JSONObject jasondataTable = dataArray.getJSONObject(k);
                        // The selection fields are emptied while rows arrive. The outlet spinner
                        // listener fills them again from the row it selects.
                        Outlet_Id = "";
                        OutLet_Name = "";
                        Others_Note_Type = "";
                        OutLet_ID.add(jasondataTable.getString("Outlet_ID"));
                        DayWise_Outlet_name.add(jasondataTable.getString("Outlet_Name"));
                        Outlet_Mobile_No.add(jasondataTable.getString("Outlet_Mobile_No"));
                        SET_OutLet_name();
                    }
                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());

                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.d(" RS onFailure ", error.toString());
            }
        });
    }

    /**
     * Binds a fresh adapter over DayWise_Outlet_name. Its listener copies name, id and mobile from
     * the same index and clears Others_Note_Type, so an outlet note carries no "Others" type.
     */
    public void SET_OutLet_name() {
        dataAdapter = new ArrayAdapter(Note_Book_New_Note_Activity.this, android.R.layout.simple_spinner_item, DayWise_Outlet_name);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_Outlet_name.setAdapter(dataAdapter);
        spinner_Outlet_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                Outlet_Id = "";
                OutLet_Name = "";
                Others_Note_Type = "";
                Outlet_Mobile = "";
                OutLet_Name = DayWise_Outlet_name.get(i);
                Outlet_Id = OutLet_ID.get(i);
                Outlet_Mobile = Outlet_Mobile_No.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Expects a JSON array of objects with an Others_Note_Type key. Each value is appended to
     * Others_Not and the spinner is rebuilt after every row.
     */
    public void Server_Result_Others() {
        AsyncHttpClient request = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        request.post(Note_Get_Others_Note_Type_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                // called when response HTTP status is "200 OK"

                Log.d("Rs Get_Others_Note_Type", response);
                try {
                    JSONArray dataArray = new JSONArray(response);
                    for (int k = 0; k < dataArray.length(); k++) {
                        JSONObject jasondataTable = dataArray.getJSONObject(k);
                        Outlet_Id = "";
                        OutLet_Name = "";
                        Others_Not.add(jasondataTable.getString("Others_Note_Type"));
                        SET_Others_name();
                    }
                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.d(" RS onFailure ", error.toString());
            }
        });
    }

    /**
     * Reuses the second spinner for the "Others" types. Selecting one sets Others_Note_Type and
     * blanks the outlet id and name, so these notes are stored without an outlet. Outlet_Mobile is
     * not touched here.
     */
    public void SET_Others_name() {
        dataAdapter = new ArrayAdapter(Note_Book_New_Note_Activity.this, android.R.layout.simple_spinner_item, Others_Not);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_Outlet_name.setAdapter(dataAdapter);
        spinner_Outlet_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Outlet_Id = "";
                OutLet_Name = "";
                Others_Note_Type = "";
                Others_Note_Type = Others_Not.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Puts the SR id loaded from preferences in the menu as a title and hides the sync and clear
     * items on this screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.Sr_ID);
        item.setTitle(Sr_ID_Note);
        MenuItem item2 = menu.findItem(R.id.Sr_Sync);
        MenuItem item3 = menu.findItem(R.id.Sr_Clear);
        item2.setVisible(false);
        item3.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }
}
