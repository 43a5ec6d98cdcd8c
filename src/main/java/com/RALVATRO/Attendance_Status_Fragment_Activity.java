/*
 * Lets a field user record a daily attendance status against an outlet, backed by a stamped photo
 * and a location check. On creation it loads the user's outlets from the server. Picking an outlet
 * fetches that day's submitted state, and that state code selects the work statuses offered from
 * the local database; choosing Leave or IOM opens a details dialog. Location callbacks keep
 * outlet_Location, two reverse-geocoded addresses and the distance from the stored start point
 * current, and onResume stamps the camera screen's photo with time and address. Submit checks
 * distance, photo, outlet and network, asks the server whether access remains, sends Leave or IOM
 * details to the HR endpoints when chosen, and then stores the record locally, queues the image
 * and triggers an upload sync.
 */
package com.RALVATRO;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.InputType;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.RALVATRO.BusinessObject.PreferenceHelperDemo;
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

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered directly as the LocationListener for both the GPS and the network provider, so
 * onLocationChanged runs for readings from either source; updates are removed in onDestroy. Most
 * state sits in static fields shared by the UI callbacks, the Volley and AsyncHttpClient callbacks
 * and the AsyncTasks, so it outlives a single visit and is reset explicitly in onCreate.
 */
public class Attendance_Status_Fragment_Activity extends AppCompatActivity implements LocationListener {
    /**
     * Posted once from onCreate with the user, route and group ids; the JSON array it returns
     * feeds the three parallel outlet lists.
     */
    String Get_SR_Outlet = "http://api.example/moapi/sss/Get_OutLet_OwnRoute.php";

    String Attendance_Table_Data_Send_Ulr = "http://api.example/moapi/sss/Attendence_Table_Data_Send_Update_DPL_Only_Data.php";
    /**
     * Posted with SR_ID, Outlet_Id and today's date whenever an outlet is selected; the returned
     * success code drives the notice text and the status list.
     */
    String Get_SR_Outlet_Attendance_Status = "http://api.example/moapi/sss/SR_Outlet_Attendance_Status_New.php";

    public static String outlet_Location_Last;
    /**
     * Static views recreated each time the Leave or IOM dialog is built; the HR tasks and
     * Submit_Work_Status_Outlet read whichever instances the most recent dialog created.
     */
    public static EditText EditText_Lv_IOM_Remarks, EditText_From_Date, EditText_To_Date, EditText_Lv_Address;
    /**
     * Same dates as the date fields but in dd/MM/yyyy, the form sent as FromDate and ToDate to the
     * HR endpoints; both dialogs reset them to today when they open.
     */
    public static String From_Date_Hris, To_Date_Hris;
    protected Context context;
    Button btn_take_Picture, btn_outlet_img_Submit;
    public static String outlet_image;
    RequestQueue queue;
    Spinner spinner_working_Status, spinner_working_Status_OutletName;
    SQLIteDatabase_LocalDB db;
    /**
     * Status code string from the visited-status response, kept so that Cancel in the Leave or IOM
     * dialog can rebuild the status list with the same code.
     */
    public static String Server_response;
    private Calendar cal;
    private int day;
    private int month;
    private int year;
    public static String UNIQUE_ID;
    public static CheckBox isHalfDay;
    /**
     * Holds "1" while the half-day box is ticked and "0" otherwise; it is sent as HALFDAY and also
     * decides whether half a day is taken off the leave count.
     */
    public static String isHalfDay_Val = "0";
    public ArrayList<String> Work_Status_Name = new ArrayList<String>();
    /**
     * Attendance_OutLet_ID, Attendance_DealerWise_Outlet_name and DealerWise_Outlet_name_Only are
     * parallel lists: index i in each comes from the same JSON row, so one spinner position
     * selects the matching id and plain name.
     */
    public ArrayList<String> Attendance_OutLet_ID = new ArrayList<String>();
    public ArrayList<String> Attendance_DealerWise_Outlet_name = new ArrayList<String>();
    public ArrayList<String> DealerWise_Outlet_name_Only = new ArrayList<String>();
    /**
     * Reason_Id and Reason_Name are parallel as well; they are cleared and refilled with three
     * fixed leave types every time the Leave dialog is built.
     */
    public ArrayList<String> Reason_Id = new ArrayList<String>();
    public ArrayList<String> Reason_Name = new ArrayList<String>();
    public static String Attendance_OutLet_Name, Attendance_Outlet_Id, Attendance_Sr_ID, get_status, get_send_Route_ID, Route_ID_get, Group_Id, leave_type_name, leave_type_id, REmarks;
    public static String outlet_Location, HR_Attendance, file_path;
    /**
     * Start_Lat and Start_Lon hold the stored starting point as text. The value "0", which is also
     * the default when nothing is stored, switches the distance rule off in both onLocationChanged
     * and the submit listener.
     */
    public static String Start_Lat, Start_Lon, Pinpoint_address2;
    /**
     * loc1 is the starting point built in onCreate and loc2 the latest reading; distanceInMeters
     * is always measured from loc1 to loc2.
     */
    Location loc1, loc2;
    public static String Attendance_GetBase_Name_get;

    public static String User_endTime;
    public static PreferenceHelperDemo preferenceHelper;
    public static String time_DF_Min;
    SharedPreferences appData;
    Check check;
    public static String Start_Date, End_Date;
    public static User user;

    /**
     * Metres between the start point and the newest reading; reset to 0 at the start of every
     * reading and compared with 300 when Start Work is submitted.
     */
    public static float distanceInMeters;
    public static String image_server_path;
    public static TextView TextView_Location;
    private static ImageView imageView_outlet;
    String Ulr_logout_from_server = "http://api.example/moapi/mobile_api/index.php/api/Time/time_logout_check";

    String Ulr_hris_Iom_Send = "http://hr-api.example:8686/api/hrisapi.svc/Iom";
    String Ulr_hris_Leave_Send = "http://hr-api.example:8686/api/hrisapi.svc/Leave";

    /**
     * Folder under external storage where the camera screen's attendance.jpg is looked for in
     * onResume and deleted before a new shot.
     */
    private static final String IMAGE_DIRECTORY = "/CustomImage";
    public final String APP_TAG = "MyCustomApp";
    public String photoFileName = "photo.jpg";
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1;
    private static final int GPS_REQUEST = 100;
    private static final long INTERVAL = 1000 * 1;
    private static final long FASTEST_INTERVAL = 1000 * 1;
    /**
     * gpsLocation and NetworkLocation (below) hold the last known readings read during setup; they
     * only seed the first call to onLocationChanged.
     */
    public static Location gpsLocation;
    // The minimum time between updates in milliseconds
    public static long minTime = 1000;
    public static Location location = new Location("");
    private static final int CAMERA_REQUEST1 = 188;
    public static LocationManager locationMgr;
    public static String provider;
    public static LocationManager locationManager;
    LocationRequest mLocationRequest;
    GoogleApiClient mGoogleApiClient;

    private static RelativeLayout linearlayout;
    private static TextView tv_st, tv_st1;
    public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1034;
    private ProgressDialog Dialog;
    File photoFile;
    public static String Pinpoint_address;
    public static String Pinpoint_address3;
    public static Location NetworkLocation, GetLocation;
    ArrayAdapter dataAdapter;

    /**
     * Shared by both date pickers, so each picker opens on the date last chosen in either one and
     * both listeners overwrite the same instance.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * The picker's month is zero-based and Calendar uses the same numbering, so monthOfYear 2
     * formats as 03. The field gets yyyy-MM-dd, the form getDateDiff parses, while From_Date_Hris
     * keeps dd/MM/yyyy for the HR request.
     */
    final DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat1 = "yyyy-MM-dd";
            SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.US);
            String Date1 = sdf1.format(myCalendar.getTime());

            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            String Date = sdf.format(myCalendar.getTime());
            From_Date_Hris = Date;

            EditText_From_Date.setText(Date1);
        }
    };
    /**
     * Mirrors fromDateListener for the end date: yyyy-MM-dd goes into EditText_To_Date and
     * dd/MM/yyyy into To_Date_Hris.
     */
    final DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat1 = "yyyy-MM-dd";
            SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.US);
            String Date1 = sdf1.format(myCalendar.getTime());

            String myFormat_Hirs = "dd/MM/yyyy";
            SimpleDateFormat hris = new SimpleDateFormat(myFormat_Hirs, Locale.US);
            String hr_format = hris.format(myCalendar.getTime());
            To_Date_Hris = hr_format;

            EditText_To_Date.setText(Date1);
        }
    };

    /**
     * Wires the screen, clears static state left from an earlier visit, starts the outlet request
     * and then sets up location listening according to the Android version and permissions. The
     * submit listener attached at the end reads state that the outlet, status and location
     * callbacks fill in asynchronously, so a tap before they have run sees the reset values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.attendance_fragment_layout);
        db = new SQLIteDatabase_LocalDB(getApplicationContext());
        appData = PreferenceManager.getDefaultSharedPreferences(this);
        check = new Check(getApplicationContext());
        user = new User(getApplicationContext());
        time_DF_Min = user.getTime_DF_Min();
        // Static fields survive the activity, so location and server results are emptied here
        // before any callback can fill them again.
        outlet_Location = "";
        Server_response = "";
        outlet_Location_Last = "";
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_attendance_toolbar);
        toolbar.setTitle("FMS >Attendance Status");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Attendance_Status_Fragment_Activity.this.finish();
            }
        });


        imageView_outlet = (ImageView) findViewById(R.id.outlet_attendance_picture);
        linearlayout = (RelativeLayout) findViewById(R.id.L_Layout);
        tv_st = (TextView) findViewById(R.id.tist);
        tv_st1 = (TextView) findViewById(R.id.tist1);
        TextView_Location = (TextView) findViewById(R.id.TextView_Location);
        btn_take_Picture = (Button) findViewById(R.id.btn_attendance_take_picture);
        // Deleting the old attendance.jpg first means onResume can only find a file written by the
        // new capture.
        btn_take_Picture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                File root = new File(Environment.getExternalStorageDirectory() + File.separator + IMAGE_DIRECTORY + File.separator);
                File fImagetoDelete = new File(root.getPath() + "/" + "attendance" + ".jpg");
                if (fImagetoDelete.exists()) {
                    deleteRecursive(fImagetoDelete);
                }

                // The camera screen is told which image name to write; onResume decodes that file
                // once the CustomImage preference holds the value "CustomImage".
                Intent intent = new Intent(Attendance_Status_Fragment_Activity.this, Customize_Camera_Activity.class);
                intent.putExtra("Image_Name", "attendance");
                startActivity(intent);
            }
        });

        btn_outlet_img_Submit = (Button) findViewById(R.id.button_attendance_submit);
        spinner_working_Status = (Spinner) findViewById(R.id.spinner_attendance_status);

        spinner_working_Status_OutletName = (Spinner) findViewById(R.id.spinner_attendance_Outlet);

        // Clearing the flag on creation keeps onResume from stamping a photo left over from a
        // previous visit.
        SharedPreferences.Editor editor = appData.edit();
        editor.putString("CustomImage", "");
        editor.commit();

        try {
            HR_Attendance = "";
            Attendance_Outlet_Id = "";
            outlet_Location = "";
            Pinpoint_address3 = "";
            // GPSTracker runs as its own service; this screen additionally listens to the location
            // manager itself.
            startService(new Intent(getApplicationContext(), GPSTracker.class));
            get_send_Route_ID = "";

            // User_endTime defaults to "0" and is passed, together with the server status code, to
            // GetAttendance_status when the status list is built.
            User_endTime = appData.getString("Send_User_endTime", "0");
            Group_Id = appData.getString("Send_SR_Group_ID", "");
            Route_ID_get = appData.getString("New_send_Route_ID", "");
            Attendance_Sr_ID = appData.getString("SR_ID", "");
            get_send_Route_ID = appData.getString("New_send_Route_ID", "");

            // Asynchronous: the outlet list, then each outlet's visited status and the status
            // list, arrive later through network callbacks.
            Server_Result_OutLet();

            Start_Lat = appData.getString("Start_Lat", "0");
            Start_Lon = appData.getString("Start_Lon", "0");
            Log.d("Rs Attendance Start_Lat Start_Lat ", Start_Lat + "\nStart_Lon:" + Start_Lon);

            // Parsing happens inside the try, so a stored value that is not a number is logged and
            // the remaining statements of the block, including building loc1, are skipped.
            Double d_Start_Lat = Double.parseDouble(Start_Lat);
            Double d_Start_Lon = Double.parseDouble(Start_Lon);

            loc1 = new Location("");
            loc1.setLatitude(d_Start_Lat);
            loc1.setLongitude(d_Start_Lon);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // time_DF_Min is the stored minute difference from server time; any value other than "0"
        // raises the blocking clock dialog.
        if (time_DF_Min != null) {
            if (!time_DF_Min.equalsIgnoreCase("0")) {
                Log.e("Rs SyncAdapter:", time_DF_Min);
                showDialog_Time(time_DF_Min);
            }
        }


        final Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        // From API 23 location is requested only when all six permissions are already held;
        // otherwise the system dialog runs and onRequestPermissionsResult continues the setup.
        // Below API 23 permissions are granted at install, so listening starts straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkPermission()) {
                entranceMainScreen();
            } else {
                requestPermission();
            }
        } else {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // A 1 ms minimum interval and 0 m minimum distance ask for every reading from both
            // providers. The last known reading is passed to onLocationChanged right away so the
            // location, distance and addresses are filled before a new reading arrives.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 0, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 0, this);
            NetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // A GPS reading is preferred over a network one; with neither available the location
            // settings prompt is shown instead.
            if (gpsLocation != null) {
                double lat = gpsLocation.getLatitude();
                double lng = gpsLocation.getLongitude();
                String Longitude_get = new Double(lng).toString();
                String Latitude_get = new Double(lat).toString();

                outlet_Location="";
                outlet_Location = Latitude_get + "," + Longitude_get;
                onLocationChanged(gpsLocation);

            } else if (NetworkLocation != null) {
                double lat = NetworkLocation.getLatitude();
                double lng = NetworkLocation.getLongitude();
                String Longitude_get = new Double(lng).toString();
                String Latitude_get = new Double(lat).toString();

                outlet_Location="";
                outlet_Location = Latitude_get + "," + Longitude_get;

                onLocationChanged(NetworkLocation);
            } else {
                Toast.makeText(getApplicationContext(), "22 GPS nnnn", Toast.LENGTH_LONG).show();
                showSettingsAlert();

            }
        }

        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);

        // The distance rule applies only when a start point is stored. An empty current location
        // shows a warning to open GPS; a Start Work submit more than 300 m from the start is
        // refused and shows both addresses and the gap. Example: a start point is stored and the
        // latest reading is 420.5 m away; with Start Work selected the warning appears, while any
        // other status with the same reading proceeds to submitForm.
        btn_outlet_img_Submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.d("Rs  distanceInMeters:", distanceInMeters + "\nPinpoint_address3:" + Pinpoint_address3 + "\noutlet_Location:" + outlet_Location);
                if (!Start_Lat.equalsIgnoreCase("0")) {
                    try {
                        Double d_Start_Lat_s = Double.parseDouble(Start_Lat);
                        Double d_Start_Lon_s = Double.parseDouble(Start_Lon);
                        Pinpoint_address2 = "";
                        // The stored start point is reverse-geocoded on each press only so that
                        // its address can appear in the warning messages; an I/O failure leaves
                        // Pinpoint_address2 empty.
                        Geocoder gCoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                        List<Address> addresses = gCoder.getFromLocation(d_Start_Lat_s, d_Start_Lon_s, 1);

                        if (addresses != null && addresses.size() > 0) {
                            Pinpoint_address2 = addresses.get(0).getAddressLine(0);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (outlet_Location.equalsIgnoreCase("")) {

                        Toast toast = Toast.makeText(getApplicationContext(), "Now Your Location is: " + "Empty!!!!" + "\nPlease Open GPS Location\nYour Starting Point is:" + Pinpoint_address2, Toast.LENGTH_LONG);
                        View view1 = toast.getView();

                        //To change the Background of Toast
                        view1.setBackgroundResource(R.drawable.textinputborder1);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setView(view1);
                        toast.show();

                    } else
                    if (distanceInMeters > 300 && get_status.equalsIgnoreCase("Start Work")) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Now Your Location is: " + Pinpoint_address3 + "\nMore Than 300 meter from Your Starting Location" + "\nDifference: " + distanceInMeters + " meter\nYour Starting Point is:" + Pinpoint_address2, Toast.LENGTH_LONG);
                        View view1 = toast.getView();

                        //To change the Background of Toast
                        view1.setBackgroundResource(R.drawable.textinputborder1);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setView(view1);
                        toast.show();
                    } else {
                        submitForm();
                    }
                } else {
                    submitForm();
                }


            }
        });

    }

    /**
     * Removes a directory's children before the directory itself, since only an empty directory
     * can be deleted; a plain file goes straight to delete.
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
     * Restarts After_Login_Activity as a new task with the back stack cleared, then closes this
     * screen.
     */
    void changed() {
        Intent i = new Intent(this, After_Login_Activity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Shows a non-cancelable notice quoting the minute difference from server time. OK first
     * restarts the post-login screen through changed() and then opens the system date and time
     * settings so the device clock can be corrected.
     */
    public void showDialog_Time(String msg) {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        changed();
                        startActivity(new Intent("android.settings.DATE_SETTINGS"));
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        LinearLayout lay = new LinearLayout(this);
        lay.setOrientation(LinearLayout.VERTICAL);

        TextView tv_title = new TextView(this);
        tv_title.setText("Notice For You!");
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setCompoundDrawablePadding(20);
        tv_title.setTextColor(Color.parseColor("#FFFFFF"));
        tv_title.setPadding(10, 10, 10, 10);
        tv_title.setBackgroundColor(Color.parseColor("#f26522"));
        tv_title.setTextSize(18);

        TextView tv = new TextView(this);
        tv.setTypeface(Typeface.SERIF);
        tv.setText("Your Device date time Not Right\n\n" + msg + " Min Difference From Server Time" + "\n\nPlz Set Right Time AND Sync Again");
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setPadding(20, 20, 20, 20);
        tv.setBackgroundColor(Color.parseColor("#F5F5F5"));
        tv.setTextSize(15);

        lay.addView(tv_title);
        lay.addView(tv);
        builder.setView(lay);
        builder.setPositiveButton(Html.fromHtml("<b>ok<b>"), dialogClickListener);

        builder.show();
    }

    /**
     * Performs the same location setup as onCreate and is entered again once permissions are
     * granted. On API 23 and later it checks permissions again and asks for them if any is still
     * missing; exceptions from the location manager are logged rather than thrown.
     */
    private void entranceMainScreen() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkPermission()) {
                try {

                    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 0, this);
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 0, this);
                    NetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (gpsLocation != null) {
                        double lat = gpsLocation.getLatitude();
                        double lng = gpsLocation.getLongitude();
                        String Longitude_get = new Double(lng).toString();
                        String Latitude_get = new Double(lat).toString();
                        outlet_Location= "";
                        outlet_Location = Latitude_get + "," + Longitude_get;
                        onLocationChanged(gpsLocation);

                    } else if (NetworkLocation != null) {
                        double lat = NetworkLocation.getLatitude();
                        double lng = NetworkLocation.getLongitude();
                        String Longitude_get = new Double(lng).toString();
                        String Latitude_get = new Double(lat).toString();
                        outlet_Location = "";
                        outlet_Location = Latitude_get + "," + Longitude_get;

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

            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 0, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 0, this);
            NetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (gpsLocation != null) {
                double lat = gpsLocation.getLatitude();
                double lng = gpsLocation.getLongitude();
                String Longitude_get = new Double(lng).toString();
                String Latitude_get = new Double(lat).toString();
                outlet_Location = "";
                outlet_Location = Latitude_get + "," + Longitude_get;
                onLocationChanged(gpsLocation);

            } else if (NetworkLocation != null) {
                double lat = NetworkLocation.getLatitude();
                double lng = NetworkLocation.getLongitude();
                String Longitude_get = new Double(lng).toString();
                String Latitude_get = new Double(lat).toString();
                outlet_Location = "";
                outlet_Location = Latitude_get + "," + Longitude_get;

                onLocationChanged(NetworkLocation);
            } else {
                showSettingsAlert();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters this listener so the location manager stops delivering readings to a
        // finished activity.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Runs when the user comes back from the camera screen. When the flag is set and
     * attendance.jpg exists, the file is decoded and passed to make_image, which stamps, displays
     * and saves it; decode or file errors are only logged.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String CustomImage = appData.getString("CustomImage", "");
        if (CustomImage.equalsIgnoreCase("CustomImage")) {
            try {
                File root = new File(Environment.getExternalStorageDirectory() + File.separator + IMAGE_DIRECTORY + File.separator);
                File imageFile = new File(root + "/" + "attendance" + ".jpg");

                if (imageFile.exists()) {
                    Bitmap im = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    make_image(im);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports only whether the GPS provider is on; network location being enabled does not count.
     */
    public boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Each reading rewrites outlet_Location as "lat,lng", shows it on screen, recomputes the
     * distance from the start point and refreshes both address strings used by the submit warnings
     * and the photo stamp.
     */
    @Override
    public void onLocationChanged(Location loc) {
        Log.d("Rs gps traking", loc.toString());
        distanceInMeters = 0;
        outlet_Location= loc.getLatitude() + "," + loc.getLongitude();
        TextView_Location.setText(outlet_Location);

        Log.d("Rs outlet_Location nnn ", outlet_Location);
        loc2 = new Location("");

        loc2.setLatitude(loc.getLatitude());
        loc2.setLongitude(loc.getLongitude());

        // Distance is measured only when a start point is stored; otherwise it stays at the 0 set
        // above and never trips the 300 m rule.
        if (!Start_Lat.equalsIgnoreCase("0")) {
            if (!Start_Lat.equalsIgnoreCase("0") && outlet_Location.equalsIgnoreCase("")) {
                distanceInMeters = 0;
            } else {

                distanceInMeters = loc1.distanceTo(loc2);

            }
        }

        // Geocoder can block on network access and throws IOException when its service is
        // unreachable; in that case the addresses from the previous reading are kept.
        try {
            Geocoder gcd = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = gcd.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0) {
                String loc_current = addresses.get(0).getAddressLine(0);
                Pinpoint_address3 = addresses.get(0).getAddressLine(0);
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
                Log.d("Rs", "getAddress:  address:" + loc_current);
                Log.d("Rs", "getAddress:  city:" + city);
                Log.d("Rs", "getAddress:  state:" + state);
                Log.d("Rs", "getAddress:  postalCode:" + postalCode);
                Log.d("Rs", "getAddress:  knownName:" + knownName);
                Log.d("Rs", "getAddress:  Phone:" + Phone);
                Log.d("Rs", "getAddress:  Premises:" + Premises);
                Log.d("Rs", "getAddress:  SubAdminArea:" + SubAdminArea);
                Log.d("Rs", "getAddress:  SubLocality:" + SubLocality);
                Log.d("Rs", "getAddress:  Thoroughfare:" + Thoroughfare);

                // Builds the multi-line address stamped on the photo; any part the geocoder left
                // null is joined as the text "null".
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
     * The order of this array fixes the indexes read back in onRequestPermissionsResult, from 0
     * for INTERNET to 5 for WRITE_EXTERNAL_STORAGE.
     */
    public void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
    }

    /**
     * If any of the six is denied the screen closes with a toast; if all are granted setup
     * continues in entranceMainScreen. An empty result array, which Android returns when the
     * request is interrupted, leads to no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                if (grantResults.length > 0) {

                    boolean INTERNET = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean ACCESS_NETWORK_STATE = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean ACCESS_FINE_LOCATION = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean CAMERA = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    boolean READ_EXTERNAL_STORAGE = grantResults[4] == PackageManager.PERMISSION_GRANTED;
                    boolean WRITE_EXTERNAL_STORAGE = grantResults[5] == PackageManager.PERMISSION_GRANTED;

                    if (!(INTERNET && ACCESS_NETWORK_STATE && ACCESS_FINE_LOCATION && CAMERA && READ_EXTERNAL_STORAGE && WRITE_EXTERNAL_STORAGE)) {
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
     * True only when every one of the same six permissions is granted.
     */
    public boolean checkPermission() {

        int res1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET);
        int res2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_NETWORK_STATE);
        int res3 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int res4 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int res5 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int res6 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return (res1 == PackageManager.PERMISSION_GRANTED && res2 == PackageManager.PERMISSION_GRANTED && res3 == PackageManager.PERMISSION_GRANTED && res4 == PackageManager.PERMISSION_GRANTED && res5 == PackageManager.PERMISSION_GRANTED && res6 == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * The prompt cannot be dismissed by tapping outside and leads to the location settings. Its
     * result returns to onActivityResult with GPS_REQUEST, which that method does not handle;
     * updates requested earlier still arrive once a provider is switched on.
     */
    public void showSettingsAlert() {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);

        alertDialog.setTitle("GPS SETTINGS");

        alertDialog.setMessage("GPS is not enabled! Want to go to settings menu?");

        alertDialog.setPositiveButton("SETTINGS", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, GPS_REQUEST);

            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Reads the location_providers_allowed secure setting and, when it does not contain "gps",
     * sends a broadcast to the settings widget provider; any exception is ignored.
     */
    public void turnGPSOn() {
        try {
            String str = android.provider.Settings.Secure.getString(getContentResolver(), "location_providers_allowed");
            if (!str.contains("gps")) {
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
     * Unlike the no-argument prompt, this one can be refused, and Cancel closes every activity in
     * the task through finishAffinity rather than only this screen.
     */
    public void showSettingsAlert(String provider) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(provider + " SETTINGS");
        alertDialog.setMessage(provider + " is not enabled! Want to go to settings menu?");
        alertDialog.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finishAffinity();
                    }
                });
        alertDialog.show();
    }

    /**
     * Fills the status spinner from the local database for the given server code and User_endTime
     * and stores each selection in get_status, which the submit checks, Logout_server and
     * Submit_Work_Status_Outlet all read. Selecting Leave or IOM immediately opens the matching
     * details dialog.
     */
    public void SET_Work_Status(String dealer) {
        Log.d("Rs User_endTime", dealer + " --- " + User_endTime.toString());
        // Replaces the list object, which is why the adapter below is built again around the new
        // list.
        Work_Status_Name = db.GetAttendance_status(dealer, User_endTime);

        dataAdapter = new ArrayAdapter(Attendance_Status_Fragment_Activity.this, android.R.layout.simple_spinner_item, Work_Status_Name);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_working_Status.setAdapter(dataAdapter);

        spinner_working_Status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                get_status = Work_Status_Name.get(position);
                if (get_status.equals("Leave")) {
                    showDialog_Leave();
                }
                if (get_status.equals("IOM")) {
                    showDialog_Leave_IOM();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Gates run in order: photo, then outlet, then network. The button is disabled before the
     * server call so a second tap cannot start another submit; the server and HR failure handlers
     * turn it back on.
     */
    private void submitForm() {
        if (!validateInputField()) {
            return;
        } else {
            if (Attendance_Outlet_Id.equals("")) {
                Toast.makeText(getBaseContext(), "You Have No Outlet Selected!", Toast.LENGTH_SHORT).show();
            } else {
                if (check.isConnectedToInternet()) {
                    btn_outlet_img_Submit.setEnabled(false);
                    Logout_server();
                } else {
                    Toast.makeText(getBaseContext(), "You Have No Internet!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * An empty field gets focus and fails the check; showDialog_Leave then opens a fresh dialog.
     */
    private boolean validateInputField_Lv_IOM_Remarks() {
        if (EditText_Lv_IOM_Remarks.getText().toString().equals("")) {
            EditText_Lv_IOM_Remarks.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same check for the leave address field.
     */
    private boolean validateInputField_Lv_Address() {

        if (EditText_Lv_Address.getText().toString().equals("")) {
            EditText_Lv_Address.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds the IOM dialog in code, recreating the static date and reason fields with today in
     * yyyy-MM-dd and resetting both HR dates to today in dd/MM/yyyy. Tapping outside does not
     * close it. Done closes it and, when a field is empty, opens a fresh copy; Cancel rebuilds the
     * status list.
     */
    public void showDialog_Leave_IOM() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {

                    case DialogInterface.BUTTON_POSITIVE:
                        // The dialog is already closed when Done runs, so a missing value is
                        // handled by building a new dialog, which starts again from today's dates
                        // and an empty reason; an empty from date also opens the picker.
                        if (EditText_From_Date.getText().toString().equals("")) {
                            Log.d("Rs Leave_IOM dddd11", EditText_From_Date.getText().toString() + "::" + EditText_To_Date.getText().toString() + "::" + EditText_Lv_IOM_Remarks.getText().toString());
                            showDialog_Leave_IOM();
                            DateDialog_FromDate();
                        } else if (EditText_To_Date.getText().toString().equals("")) {
                            Log.d("Rs Leave_IOM dddd111", EditText_From_Date.getText().toString() + "::" + EditText_To_Date.getText().toString() + "::" + EditText_Lv_IOM_Remarks.getText().toString());
                            showDialog_Leave_IOM();
                        } else if (EditText_Lv_IOM_Remarks.getText().toString().equals("")) {
                            Log.d("Rs Leave_IOM dddd111", EditText_From_Date.getText().toString() + "::" + EditText_To_Date.getText().toString() + "::" + EditText_Lv_IOM_Remarks.getText().toString());
                            Toast toast = Toast.makeText(getApplicationContext(), "Need Reason For IOM !!!!!!!!!", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                            showDialog_Leave_IOM();
                        } else {
                            Log.d("Rs Leave_IOM dddd", EditText_From_Date.getText().toString() + "::" + EditText_To_Date.getText().toString() + "::" + EditText_Lv_IOM_Remarks.getText().toString());
                        }
                        break;

                    // Cancel empties the status list and rebuilds it with the last server code so
                    // that a different status can be chosen.
                    case DialogInterface.BUTTON_NEUTRAL:
                        Work_Status_Name.clear();
                        dataAdapter.clear();
                        dataAdapter.notifyDataSetChanged();
                        SET_Work_Status(Server_response);
                        break;

                }
            }
        };
        // Today's date in both forms: yyyy-MM-dd for the fields and getDateDiff, dd/MM/yyyy for
        // the HR request.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        String currDate = s.format(calendar.getTime());

        SimpleDateFormat s1 = new SimpleDateFormat("dd/MM/yyyy");
        String currDate_hris = s1.format(calendar.getTime());

        From_Date_Hris = currDate_hris;
        To_Date_Hris = currDate_hris;

        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);

        LinearLayout lay = new LinearLayout(this);
        lay.setOrientation(LinearLayout.VERTICAL);

        TextView tv_title = new TextView(this);
        builder.setCancelable(false);
        tv_title.setText("IOM Input Details!");
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setCompoundDrawablePadding(20);
        tv_title.setTextColor(Color.parseColor("#FFFFFF"));
        tv_title.setPadding(10, 10, 10, 10);
        tv_title.setBackgroundColor(Color.parseColor("#8c78d9"));
        tv_title.setTextSize(18);

        TextView tv = new TextView(this);
        tv.setTypeface(Typeface.SERIF);
        tv.setText("Please Type Requirement Data");
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setPadding(20, 20, 20, 20);
        tv.setBackgroundColor(Color.parseColor("#F5F5F5"));
        tv.setTextSize(15);

        lay.addView(tv_title);
        lay.addView(tv);


        LinearLayout f_date_l = new LinearLayout(this);

        f_date_l.setOrientation(LinearLayout.HORIZONTAL);
        TextView f_date = new TextView(this);
        f_date.setText("Select From Date: ");
        f_date.setTextColor(Color.BLUE);
        f_date.setPadding(20, 10, 5, 10);

        EditText_From_Date = new EditText(this);
        EditText_From_Date.setText(currDate);
        EditText_From_Date.setPadding(10, 10, 10, 10);
        EditText_From_Date.setTextColor(Color.RED);
        EditText_From_Date.setWidth(250);
        EditText_From_Date.setHint("Click here");
        EditText_From_Date.setFocusable(false);
        f_date_l.addView(f_date);
        f_date_l.addView(EditText_From_Date);

        EditText_From_Date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                DateDialog_FromDate();
            }
        });

        LinearLayout t_date_l = new LinearLayout(this);

        t_date_l.setOrientation(LinearLayout.HORIZONTAL);
        TextView t_date = new TextView(this);
        t_date.setText("Select To Date:     ");
        t_date.setTextColor(Color.BLUE);
        t_date.setPadding(20, 10, 5, 10);

        EditText_To_Date = new EditText(this);
        EditText_To_Date.setText(currDate);
        EditText_To_Date.setPadding(10, 10, 10, 10);
        EditText_To_Date.setTextColor(Color.RED);
        EditText_To_Date.setWidth(250);
        EditText_To_Date.setHint("Click here");
        EditText_To_Date.setFocusable(false);
        t_date_l.addView(t_date);
        t_date_l.addView(EditText_To_Date);

        EditText_To_Date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                DateDialog_ToDate();
            }
        });

        LinearLayout fromlo = new LinearLayout(this);

        fromlo.setOrientation(LinearLayout.HORIZONTAL);
        TextView fromM = new TextView(this);
        fromM.setText("IOM Reason:");
        fromM.setTextColor(Color.BLUE);
        fromM.setPadding(20, 10, 5, 10);

        EditText_Lv_IOM_Remarks = new EditText(this);
        EditText_Lv_IOM_Remarks.setPadding(0, 10, 10, 10);
        EditText_Lv_IOM_Remarks.setTextColor(Color.RED);
        EditText_Lv_IOM_Remarks.setWidth(300);
        EditText_Lv_IOM_Remarks.setInputType(InputType.TYPE_CLASS_TEXT);
        EditText_Lv_IOM_Remarks.setHint("Type Reason");
        fromlo.addView(fromM);
        fromlo.addView(EditText_Lv_IOM_Remarks);

        lay.addView(f_date_l);
        lay.addView(t_date_l);
        lay.addView(fromlo);

        builder.setView(lay);
        builder.setPositiveButton(Html.fromHtml("<b>Done<b>"), dialogClickListener);
        builder.setNeutralButton(Html.fromHtml("<b>Cancel<b>"), dialogClickListener);

        builder.show();
    }

    /**
     * Same layout as the IOM dialog plus a leave-type spinner, an address field and a half-day
     * box. Done requires both the reason and the address; leave_type_id and leave_type_name are
     * set only by the spinner's selection callback.
     */
    public void showDialog_Leave() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {

                    case DialogInterface.BUTTON_POSITIVE:

                        // An empty reason or address opens a fresh dialog, so the dates, leave
                        // type and typed text return to their defaults.
                        if (!validateInputField_Lv_IOM_Remarks()) {
                            showDialog_Leave();
                            return;
                        } else if (!validateInputField_Lv_Address()) {
                            showDialog_Leave();
                            return;
                        } else {
                            Log.d("Rs Leave_IOM dddd333", EditText_From_Date.getText().toString() + "::" + EditText_To_Date.getText().toString() + "::" + EditText_Lv_IOM_Remarks.getText().toString());
                        }
                        break;

                    // Cancel reloads the status list with the last server code, as in the IOM
                    // dialog.
                    case DialogInterface.BUTTON_NEUTRAL:
                        Work_Status_Name.clear();
                        dataAdapter.clear();
                        dataAdapter.notifyDataSetChanged();
                        SET_Work_Status(Server_response);
                        break;

                }
            }
        };
        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
        String Date1 = sdf1.format(calendar.getTime());

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String Date = sdf.format(calendar.getTime());

        From_Date_Hris = Date1;
        To_Date_Hris = Date1;

        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);

        LinearLayout lay = new LinearLayout(this);
        lay.setOrientation(LinearLayout.VERTICAL);

        TextView tv_title = new TextView(this);
        builder.setCancelable(false);
        tv_title.setText("Leave Input Details!");
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setCompoundDrawablePadding(20);
        tv_title.setTextColor(Color.parseColor("#FFFFFF"));
        tv_title.setPadding(10, 10, 10, 10);
        tv_title.setBackgroundColor(Color.parseColor("#8c78d9"));
        tv_title.setTextSize(18);

        TextView tv = new TextView(this);
        tv.setTypeface(Typeface.SERIF);
        tv.setText("Please Type Requirement Data");
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setPadding(20, 20, 20, 20);
        tv.setBackgroundColor(Color.parseColor("#F5F5F5"));
        tv.setTextSize(15);

        lay.addView(tv_title);
        lay.addView(tv);


        LinearLayout f_date_l = new LinearLayout(this);

        f_date_l.setOrientation(LinearLayout.HORIZONTAL);
        TextView f_date = new TextView(this);
        f_date.setText("Select From Date: ");
        f_date.setTextColor(Color.BLUE);
        f_date.setPadding(20, 10, 5, 10);

        EditText_From_Date = new EditText(this);
        EditText_From_Date.setPadding(10, 10, 10, 10);
        EditText_From_Date.setTextColor(Color.RED);
        EditText_From_Date.setWidth(300);
        EditText_From_Date.setText(Date);
        EditText_From_Date.setFocusable(false);
        f_date_l.addView(f_date);
        f_date_l.addView(EditText_From_Date);

        EditText_From_Date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                DateDialog_FromDate();
            }
        });

        LinearLayout t_date_l = new LinearLayout(this);

        t_date_l.setOrientation(LinearLayout.HORIZONTAL);
        TextView t_date = new TextView(this);
        t_date.setText("Select To Date:     ");
        t_date.setTextColor(Color.BLUE);
        t_date.setPadding(20, 10, 5, 10);

        EditText_To_Date = new EditText(this);
        EditText_To_Date.setPadding(10, 10, 10, 10);
        EditText_To_Date.setTextColor(Color.RED);
        EditText_To_Date.setWidth(300);
        EditText_To_Date.setText(Date);
        EditText_To_Date.setFocusable(false);
        t_date_l.addView(t_date);
        t_date_l.addView(EditText_To_Date);

        EditText_To_Date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DateDialog_ToDate();
            }
        });

        LinearLayout f_leave_type = new LinearLayout(this);

        f_leave_type.setOrientation(LinearLayout.HORIZONTAL);
        f_leave_type.setGravity(Gravity.LEFT);
        TextView f_date_type = new TextView(this);
        f_date_type.setText("Leave Type :");
        f_date_type.setWidth(250);
        f_date_type.setPadding(20, 0, 5, 0);
        f_date_type.setTextColor(Color.BLUE);

        // Cleared first because the dialog can be built many times; without it the three types
        // would be appended again on every build.
        Reason_Name.clear();
        Reason_Id.clear();

        // Ids follow names by position: Casual 2, Sick Leave 3, Earn Leave 5; the selected id is
        // sent as LTYPEID.
        Reason_Name.add("Casual");
        Reason_Id.add("2");


        Reason_Name.add("Sick Leave");
        Reason_Id.add("3");

        Reason_Name.add("Earn Leave");
        Reason_Id.add("5");


        final Spinner spinner_leave_type = new Spinner(Attendance_Status_Fragment_Activity.this);

        spinner_leave_type.setPadding(0, 0, 20, 0);
        spinner_leave_type.setBackgroundResource(R.drawable.sp_bg);

        // dataAdapter is reassigned here to the leave-type list, replacing the status adapter it
        // held before.
        dataAdapter = new ArrayAdapter(Attendance_Status_Fragment_Activity.this, android.R.layout.simple_spinner_item, Reason_Name);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner_leave_type.setAdapter(dataAdapter);

        spinner_leave_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> zone, View arg1, int position, long id) {
                try {
                    // getChildAt(0) can return null, so a failure while recolouring the selected
                    // text is caught and logged and the selection is still recorded.
                    TextView selectedText = (TextView) zone.getChildAt(0);
                    selectedText.setTextColor(Color.YELLOW);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                leave_type_name = "";
                leave_type_id = "";

                leave_type_name = Reason_Name.get(position);
                leave_type_id = Reason_Id.get(position);

                Log.d("Rs leave_type_name", leave_type_name);
                Log.d("Rs leave_type_id", leave_type_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        f_leave_type.addView(f_date_type);
        f_leave_type.addView(spinner_leave_type);

        LinearLayout fromlo = new LinearLayout(this);

        fromlo.setOrientation(LinearLayout.HORIZONTAL);
        TextView fromM = new TextView(this);
        fromM.setText("Leave Reason:   ");
        fromM.setTextColor(Color.BLUE);
        fromM.setPadding(20, 10, 5, 10);

        LinearLayout ishalflo = new LinearLayout(this);
        ishalflo.setOrientation(LinearLayout.HORIZONTAL);
        isHalfDay = new CheckBox(this);
        isHalfDay.setTextColor(Color.BLUE);
        isHalfDay.setPadding(20, 10, 5, 10);
        isHalfDay.setText("Is Half Day");
        // The box writes the static isHalfDay_Val directly; AsyncTaskRunner_Leave reads it later.
        isHalfDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    isHalfDay_Val = "1";
                } else {
                    isHalfDay_Val = "0";
                }

            }
        });

        ishalflo.addView(isHalfDay);

        EditText_Lv_IOM_Remarks = new EditText(this);
        EditText_Lv_IOM_Remarks.setPadding(0, 10, 10, 10);
        EditText_Lv_IOM_Remarks.setTextColor(Color.RED);
        EditText_Lv_IOM_Remarks.setWidth(300);
        EditText_Lv_IOM_Remarks.setHeight(300);
        EditText_Lv_IOM_Remarks.setInputType(InputType.TYPE_CLASS_TEXT);
        EditText_Lv_IOM_Remarks.setHint("Type Reason");
        EditText_Lv_IOM_Remarks.requestFocus();
        EditText_Lv_IOM_Remarks.setSelection(EditText_Lv_IOM_Remarks.getText().length());
        EditText_Lv_IOM_Remarks.requestFocus();
        fromlo.addView(fromM);
        fromlo.addView(EditText_Lv_IOM_Remarks);

        LinearLayout address_lo = new LinearLayout(this);

        address_lo.setOrientation(LinearLayout.HORIZONTAL);
        TextView address_Text = new TextView(this);
        address_Text.setText("Address On Leave:");
        address_Text.setTextColor(Color.BLUE);
        address_Text.setPadding(20, 10, 5, 10);

        EditText_Lv_Address = new EditText(this);
        EditText_Lv_Address.setPadding(0, 10, 10, 10);
        EditText_Lv_Address.setTextColor(Color.RED);
        EditText_Lv_Address.setWidth(300);
        EditText_Lv_Address.setHeight(300);
        EditText_Lv_Address.setInputType(InputType.TYPE_CLASS_TEXT);
        EditText_Lv_Address.setHint("Address On Leave");
        EditText_Lv_Address.requestFocus();
        address_lo.addView(address_Text);
        address_lo.addView(EditText_Lv_Address);


        lay.addView(f_date_l);
        lay.addView(t_date_l);
        lay.addView(f_leave_type);
        lay.addView(fromlo);
        lay.addView(address_lo);
        lay.addView(ishalflo);

        builder.setView(lay);
        builder.setPositiveButton(Html.fromHtml("<b>Done<b>"), dialogClickListener);
        builder.setNeutralButton(Html.fromHtml("<b>Cancel<b>"), dialogClickListener);

        builder.show();
    }

    /**
     * Returns whole days from oldDate to newDate: both strings are parsed, the millisecond
     * difference is taken and TimeUnit truncates it toward zero. Equal dates give 0, consecutive
     * dates give 1, and an oldDate later than newDate gives a negative count. A parse failure is
     * logged and returns 0.
     */
    public static long getDateDiff(SimpleDateFormat format, String oldDate, String newDate) {
        try {
            return TimeUnit.DAYS.convert(format.parse(newDate).getTime() - format.parse(oldDate).getTime(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    //----AsyncTaskRunner_IOM----------
    private class AsyncTaskRunner_IOM extends AsyncTask<String, String, String> {
        /**
         * Sends the IOM request to Ulr_hris_Iom_Send on a background thread and returns the raw
         * response body, or null when any step throws or the body is empty.
         */
        HttpURLConnection con;
        BufferedReader reader;

        Calendar cal = Calendar.getInstance();
        final String Order_Date = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime());

        /**
         * The JSON body carries the staff id, both HR dates, the typed reason, the day count from
         * getDateDiff and fixed 00:00 in and out times; the reply is read line by line with a
         * newline appended after each line.
         */
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(Ulr_hris_Iom_Send);
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type",
                        "application/json; charset=UTF-8");
                con.setRequestProperty("Accept", "application/json");
                con.setDoOutput(true);
                con.setDoInput(true);

                // Days is the plain whole-day difference of the two field dates, so a from and to
                // on the same date send 0.
                int diffInDays = (int) getDateDiff(new SimpleDateFormat("yyyy-MM-dd"),
                        EditText_From_Date.getText().toString(), EditText_To_Date.getText().toString());

                JSONObject jsonParam = new JSONObject();
                jsonParam.put("Key", "YOUR_HRIS_API_KEY");
                jsonParam.put("StaffId", Attendance_Sr_ID);
                jsonParam.put("FromDate", From_Date_Hris.toString());
                jsonParam.put("ToDate", To_Date_Hris.toString());
                jsonParam.put("Reason", EditText_Lv_IOM_Remarks.getText().toString());
                jsonParam.put("Days", diffInDays + "");
                jsonParam.put("InTime", "00:00");
                jsonParam.put("OutTime", "00:00");
                Log.i("Rs JSON", jsonParam.toString());

                // DataOutputStream.writeBytes writes only the low byte of each char of the JSON
                // text.
                DataOutputStream os = new DataOutputStream(con.getOutputStream());

                os.writeBytes(jsonParam.toString());
                os.flush();
                os.close();

                reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                String line = "";

                if (reader == null) {
                    return null;
                } else {
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line + "\n");
                    }

                    if (buffer.length() == 0) {
                        return null;
                    }

                    String JsonResponse = buffer.toString();

                    Log.i("Rs MSG JsonResponse jj ", JsonResponse);

                    return JsonResponse;
                }
            } catch (Exception e) {
                Log.v("ErrorAPP", e.toString());

                return null;
            } finally {
                if (con != null) {
                    con.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e("Error closing stream", e.toString());
                    }
                }
            }
        }

        /**
         * Runs on the main thread. Quotes are stripped and the trimmed text is compared without
         * case, so a quoted Failed counts as failure and re-enables submit with a toast; any other
         * reply is passed unchanged to Submit_Work_Status_Outlet, where it is appended to the
         * saved remarks.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.i("Rs MSG ss1", String.valueOf(result));
            // a missing response is treated as a failed submit
            String status = result == null ? "Failed" : result.replace("\"", "");
            Log.i("Rs MSG  String ; z", status);
            Log.i("Rs MSG  String ; str", "Failed");
            if (status.trim().equalsIgnoreCase("Failed")) {
                btn_outlet_img_Submit.setEnabled(true);
                Toast.makeText(getApplicationContext(), "Attendance IOM Submit " + status, Toast.LENGTH_SHORT).show();

            } else {
                Submit_Work_Status_Outlet(result);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... text) {
            super.onProgressUpdate(text);
        }
    }

    /**
     * Posts sr_id to the server check before anything is saved. User_Access "0" clears the stored
     * user and runs pm clear on the app's own package, which erases its data; any other value
     * continues with the chosen status, where IOM and Leave first go to their HR task and every
     * other status is saved directly with the text "Not Save".
     */
    public void Logout_server() {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        String currDate = s.format(calendar.getTime());

        RequestQueue ExampleRequestQueue = Volley.newRequestQueue(Attendance_Status_Fragment_Activity.this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Ulr_logout_from_server, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("Rs DayWork_Status res ", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    String user_access = obj.getString("User_Access");
                    Log.e("Rs Request User_Access", user_access);
                    if (user_access.equals("0")) {
                        user.clearUser();

                        try {
                            String packageName = getPackageName();
                            Runtime runtime = Runtime.getRuntime();
                            runtime.exec("pm clear " + packageName);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else if (get_status.equals("IOM")) {
                        new AsyncTaskRunner_IOM().execute("start");
                    } else if (get_status.equals("Leave")) {
                        new AsyncTaskRunner_Leave().execute("start");
                    } else {
                        Submit_Work_Status_Outlet("Not Save");
                    }

                } catch (JSONException e) {

                    Log.d("Response Data Status:", e.getLocalizedMessage());
                    btn_outlet_img_Submit.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "Attendance Submit Failed", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("login_error", error.toString());
                btn_outlet_img_Submit.setEnabled(true);
                Toast.makeText(getApplicationContext(), "Attendance Submit Failed", Toast.LENGTH_SHORT).show();
            }
        }) {
            //adding parameters to send
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("sr_id", Attendance_Sr_ID);
                return parameters;
            }
        };
        // 35 s first timeout and one retry; with a backoff multiplier of 1.0 Volley doubles the
        // timeout for the retry, to 70 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(35000, 1, 1.0f));
        ExampleRequestQueue.add(stringRequest);

    }

    /**
     * Opens a picker on the date held in myCalendar, which is today until one of the pickers sets
     * it.
     */
    public void DateDialog_FromDate() {

        new DatePickerDialog(Attendance_Status_Fragment_Activity.this, fromDateListener, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Writes year-month-day without zero padding, so month 3 and day 5 end in -3-5, unlike the
     * yyyy-MM-dd the date listeners write.
     */
    private void onPopulateSet_FromDate(int year, int month, int day) {
        EditText_From_Date.setText(year + "-" + month + "-" + day);
    }

    public void DateDialog_ToDate() {

        new DatePickerDialog(Attendance_Status_Fragment_Activity.this, toDateListener, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void onPopulateSet_ToDate(int year, int month, int day) {
        EditText_To_Date.setText(year + "-" + month + "-" + day);
    }

    /**
     * The photo counts as taken once the preview ImageView holds any drawable, which make_image
     * sets after stamping.
     */
    private boolean validateInputField() {
        if (imageView_outlet.getDrawable() == null) {
            Toast.makeText(getApplicationContext(), "Please take Outlet Image !", Toast.LENGTH_SHORT).show();

            return false;
        } else {
            return true;
        }
    }

    /**
     * Uses the system camera intent, which returns a small bitmap in the data extra;
     * onActivityResult passes it to make_image.
     */
    public void Get_Outlet_image() {
        Context context = getApplicationContext();
        if (context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, CAMERA_REQUEST1);
        } else {
            Toast.makeText(getApplicationContext(), "This device doesn't have a Camera", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera request is handled; other request codes, GPS_REQUEST among them, are
        // ignored.
        if (requestCode == CAMERA_REQUEST1 && resultCode == Activity.RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            make_image(photo);
        }
    }

    /**
     * Scales, stamps, displays and saves the photo. The height is scaled as for an 850-pixel width
     * while the bitmap is created 810 wide: a 1000 x 750 photo gives factor 0.85, height 637.5
     * truncated to 637, and an 810 x 637 bitmap. Any exception, such as a null bitmap, is logged
     * and the preview stays unchanged.
     */
    void make_image(Bitmap photo_bitmap) {
        double width, height;
        Bitmap put_icon, resized_img;
        int Image_W = 850;
        double result_w, result_h;

        try {
            height = photo_bitmap.getHeight();
            width = photo_bitmap.getWidth();

            double acgl = (double) Image_W / width;
            result_h = (height * acgl);

            int h1 = (int) result_h;
            int w2 = Image_W - 40;

            resized_img = Bitmap.createScaledBitmap(photo_bitmap, w2, h1, true);
            // The stamp is the current time as dd-MM-yyyy HH:mm:ss with Pinpoint_address on the
            // next line, or the text null if no address has been geocoded yet.
            String currLocation = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
            String markasName = currLocation + "\n" + Pinpoint_address;
            put_icon = drawMultilineTextToBitmap(resized_img, markasName);

            // The stamped image goes both to the background of tv_st and to the preview that
            // validateInputField checks.
            tv_st.setBackground(new BitmapDrawable(getResources(), put_icon));
            imageView_outlet.setImageBitmap(put_icon);
            Save_In_Gallery(put_icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the stamped bitmap as a quality-50 JPEG into CustomMergeImage, named by time of day
     * and SR id (09:30:15 with id 77 gives 09301577.jpg), registers the path in MediaStore and
     * records both file_path and image_server_path for Submit_Work_Status_Outlet.
     */
    public void Save_In_Gallery(Bitmap bms) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat("HHmmss");
        final String dateTime1 = s.format(Calendar.getInstance().getTime());

        SimpleDateFormat s1 = new SimpleDateFormat("yyyy-MM-dd");
        String currDate = s1.format(calendar.getTime());

        File myDir = new File(Environment.getExternalStorageDirectory(), "/CustomMergeImage/");
        if (!myDir.exists()) {
            myDir.mkdir();
        }

        final String fileName = dateTime1 + Attendance_Sr_ID + ".jpg";

        Log.e(" Rs dateTime1 ", dateTime1.toString() + "\n" + Attendance_Sr_ID);
        Log.e(" Rs currDate ", currDate.toString() + "\n" + Attendance_Sr_ID);

        String root = Environment.getExternalStorageDirectory().getPath() + "/CustomMergeImage/";
        File file1 = new File(root, fileName);
        try {
            FileOutputStream out = new FileOutputStream(file1);
            bms.compress(Bitmap.CompressFormat.JPEG, 50, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        file_path = file1.getAbsolutePath();
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DATA, file1.getAbsolutePath());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);


        image_server_path = "bdr/" + currDate + "/attendance" + "/" + fileName;
    }

    /**
     * Writes the bitmap as a quality-50 JPEG named 456.jpg in the CustomImage folder, overwriting
     * any earlier file, asks the media scanner to index it and returns its absolute path, or an
     * empty string on an I/O error.
     */
    public String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        if (!wallpaperDirectory.exists()) {
            Log.d("dirrrrrr", "" + wallpaperDirectory.mkdirs());
            wallpaperDirectory.mkdirs();
        }

        try {
            File f = new File(wallpaperDirectory, "456.jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            MediaScannerConnection.scanFile(this, new String[]{f.getPath()}, new String[]{"image/jpeg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());

            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Draws wrapped text on a mutable copy so the bitmap passed in is not changed. Text size and
     * side margin scale with screen density: at density 2 the text is 40 px and an 810-pixel-wide
     * canvas wraps at 778 px. The text block is placed at a fixed offset of 40 and 812 pixels from
     * the top left, independent of the bitmap's height.
     */
    public Bitmap drawMultilineTextToBitmap(Bitmap bitmap, String gText) {
        Resources resources = getApplicationContext().getResources();
        float scale = resources.getDisplayMetrics().density;
        Bitmap.Config bitmapConfig = bitmap.getConfig();

        // getConfig returns null for formats without a public config, and copy needs a real one,
        // so ARGB_8888 is used then.
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }

        bitmap = bitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(bitmap);
        android.text.TextPaint paint = new android.text.TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(61, 61, 61));
        paint.setTextSize((int) (20 * scale));
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

        int i_width = canvas.getWidth();
        int width = i_width - (int) (16 * scale);
        i_width = width;
        StaticLayout textLayout = new StaticLayout(gText, paint, i_width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        int textHeight = textLayout.getHeight();
        float x = 40;
        float y = 812;
        canvas.save();
        canvas.translate(x, y);
        textLayout.draw(canvas);
        canvas.restore();


        return bitmap;
    }

    /**
     * Final step of every successful submit: stores the attendance row locally with the current
     * time, outlet, photo path, location and status, hands the image file to ImageModel under the
     * same date folder as image_server_path, triggers an upload sync and returns to MainActivity.
     * meeting_status is the HR reply or "Not Save"; it is stored only inside the Leave and IOM
     * remarks.
     */
    public void Submit_Work_Status_Outlet(String meeting_status) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String intime = s.format(calendar.getTime());

        SimpleDateFormat s1 = new SimpleDateFormat("yyyy-MM-dd");
        String currDate = s1.format(calendar.getTime());

        SimpleDateFormat s2 = new SimpleDateFormat("yyyyMMdd");
        final String currDate_neo = s2.format(calendar.getTime());

        SimpleDateFormat s3 = new SimpleDateFormat("HHmmss");
        final String dateTime1 = s3.format(calendar.getTime());

        SimpleDateFormat s5 = new SimpleDateFormat("MMMM");
        String Month = s5.format(calendar.getTime());

        SimpleDateFormat s6 = new SimpleDateFormat("yyyyMMddHHmmss");
        final String currDate_ServerNeo = s6.format(calendar.getTime());

        int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        long sinceMidnight = (calendar.getTimeInMillis() + offset) % (24 * 60 * 60 * 1000);

        // Reset so that statuses other than Leave and IOM store empty dates and remarks rather
        // than values from an earlier submit.
        Start_Date = "";
        End_Date = "";
        REmarks = "";
        UNIQUE_ID = "";

        try {
            if (get_status.equals("Leave") || get_status.equals("IOM")) {
                Start_Date = EditText_From_Date.getText().toString();
                End_Date = EditText_To_Date.getText().toString();
                // The reason and meeting_status are joined by two hyphens; an HR reply is the raw
                // body here, with its quotes and trailing newline.
                REmarks = EditText_Lv_IOM_Remarks.getText().toString() + "--" + meeting_status;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        int ISAVE = db.Insert_Attendance_Data_Table(Group_Id, Month, Attendance_Sr_ID, Attendance_Outlet_Id, Attendance_OutLet_Name, image_server_path, outlet_Location, intime, currDate, get_status, Route_ID_get, Start_Date, End_Date, REmarks);

        // The folder given here matches the date part of image_server_path, so the queued upload
        // and the stored row point to the same place.
        new ImageModel(this.getContentResolver()).saveImage(file_path, "bdr/" + currDate + "/attendance");

        SyncUtils.TriggerRefresh("Up");

        // The toast depends on the insert result, but the return to MainActivity happens either
        // way.
        if (ISAVE == 1) {
            Toast.makeText(getApplicationContext(), "Send Attendance Successful", Toast.LENGTH_LONG).show();
        }

        Go_Mainactivity();

    }

    /**
     * Starts MainActivity and closes this screen so that Back does not return to a submitted form.
     */
    void Go_Mainactivity() {
        Intent t = new Intent(this, MainActivity.class);
        startActivity(t);
        finish();
    }

    /**
     * Sends a GET to the full URL given and shows a progress dialog while the request runs. An
     * AttendanceResult of SUCCESS clears HR_Attendance and the photo and returns to MainActivity;
     * any other result or failure is only logged.
     */
    void Send_To_HR(final String final_hr_msg) {
        Log.d("Rs HR_Attendance1  bbbb", final_hr_msg);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat s2 = new SimpleDateFormat("yyyyMMdd");
        final String currDate_neo = s2.format(calendar.getTime());

        SimpleDateFormat s3 = new SimpleDateFormat("HHmmss");
        final String dateTime1 = s3.format(calendar.getTime());

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        client.get(final_hr_msg, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
                Dialog = new ProgressDialog(Attendance_Status_Fragment_Activity.this);
                Dialog.setMessage("Sending Request..");
                Dialog.setIndeterminate(false);
                Dialog.setCancelable(true);
                Dialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Dialog.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                // called when response HTTP status is "200 OK"
                Log.d("Rs ", get_status + "\nHR_Attendance1>  " + final_hr_msg);
                Log.d("Rs HR_Attendance", response);
                JSONObject obj;
                try {
                    obj = new JSONObject(response);
                    String org_name = obj.getString("AttendanceResult");
                    if (org_name.equals("SUCCESS")) {
                        HR_Attendance = "";

                        imageView_outlet.setImageDrawable(null);
                        outlet_image = "";
                        Go_Mainactivity();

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
     * Shows a progress dialog and posts SR_ID, Route_ID and Group_ID. Each row of the returned
     * array is added to the three parallel lists and the outlet spinner is rebuilt, clearing the
     * selected outlet until a selection arrives. An empty array shows the no-outlet notice and
     * hides submit; the progress dialog is dismissed later by the visited-status response.
     */
    public void Server_Result_OutLet() {
        Dialog = new ProgressDialog(Attendance_Status_Fragment_Activity.this);
        Dialog.setMessage("Sending Request..");
        Dialog.setIndeterminate(false);
        Dialog.setCancelable(true);
        Dialog.show();
        Log.e("Rs Get_SR_Outlet", Get_SR_Outlet);

        RequestQueue ExampleRequestQueue = Volley.newRequestQueue(Attendance_Status_Fragment_Activity.this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Get_SR_Outlet, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("Rs Get_SR_Outlet", response);
                try {

                    JSONArray responsedArray = new JSONArray(response);

                    if (responsedArray.length() > 0) {

                        for (int i = 0; i < responsedArray.length(); i++) {

                            JSONObject jsonObject = responsedArray.getJSONObject(i);
                            Attendance_OutLet_ID.add(jsonObject.getString("Outlet_ID"));
                            Attendance_DealerWise_Outlet_name.add(jsonObject.getString("Outlet_Name"));
                            DealerWise_Outlet_name_Only.add(jsonObject.getString("Outlet_Name_Only"));
                            Attendance_Outlet_Id = "";
                            Attendance_OutLet_Name = "";
                            // Called after each row is added, so when the loop ends the spinner
                            // lists every outlet.
                            SET_OutLet_name();

                        }
                    } else {
                        showDialog_Alert();
                        btn_outlet_img_Submit.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {

                    Log.d("Response Data Status:", e.getLocalizedMessage());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("login_error", error.toString());

            }
        }) {
            //adding parameters to send
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("SR_ID", Attendance_Sr_ID);
                parameters.put("Route_ID", get_send_Route_ID);
                parameters.put("Route_ID", get_send_Route_ID);
                parameters.put("Group_ID", Group_Id);

                Log.e("Rs params", parameters.toString());
                return parameters;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(35000, 1, 1.0f));
        ExampleRequestQueue.add(stringRequest);
    }

    /**
     * Ends the whole process rather than only finishing this activity.
     */
    void finish1() {
        System.exit(0);
    }

    /**
     * Tells the user there are no outlets today; OK ends the process through finish1.
     */
    public void showDialog_Alert() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:

                        finish1();
                        break;


                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LinearLayout lay = new LinearLayout(this);
        lay.setOrientation(LinearLayout.VERTICAL);

        TextView tv_title = new TextView(this);
        tv_title.setText("Notice For You!");
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setCompoundDrawablePadding(20);
        tv_title.setTextColor(Color.parseColor("#FFFFFF"));
        tv_title.setPadding(10, 10, 10, 10);
        tv_title.setBackgroundColor(Color.parseColor("#f26522"));
        tv_title.setTextSize(18);

        TextView tv = new TextView(this);
        tv.setTypeface(Typeface.SERIF);
        tv.setText("You Have Not Any Outlet Today For Order");
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setPadding(20, 20, 20, 20);
        tv.setBackgroundColor(Color.parseColor("#F5F5F5"));
        tv.setTextSize(15);

        lay.addView(tv_title);
        lay.addView(tv);
        builder.setView(lay);
        builder.setPositiveButton(Html.fromHtml("<b>ok<b>"), dialogClickListener);

        builder.show();
    }

    /**
     * Binds the outlet spinner to the display names. Each selection copies the plain name and the
     * id at the same position, so the parallel lists must stay aligned, and then requests that
     * outlet's visited status, which refills the status list.
     */
    public void SET_OutLet_name() {

        dataAdapter = new ArrayAdapter(Attendance_Status_Fragment_Activity.this, android.R.layout.simple_spinner_item, Attendance_DealerWise_Outlet_name);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_working_Status_OutletName.setAdapter(dataAdapter);

        spinner_working_Status_OutletName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                Attendance_OutLet_Name = DealerWise_Outlet_name_Only.get(position);
                Attendance_Outlet_Id = Attendance_OutLet_ID.get(position);
                Server_Result_OutLet_Visited_Status(Attendance_Outlet_Id);
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Posts the SR id, outlet id and today's date. The success field becomes Server_response,
     * selects the notice text and colours (1, 2, 3, 4, 7 and 8 each have a message, anything else
     * shows Not Submit Work Status) and is passed to SET_Work_Status to choose the statuses
     * offered. A reply that is not JSON is only logged and leaves the list and the progress dialog
     * as they were.
     */
    public void Server_Result_OutLet_Visited_Status(String tem_Outlet_id) {

        Calendar old_time_format = Calendar.getInstance();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String curr_date = sf.format(old_time_format.getTime());

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("SR_ID", Attendance_Sr_ID);
        params.put("Outlet_Id", tem_Outlet_id);
        params.put("Date", curr_date);
        Log.d("Rs params:", params.toString());

        client.post(Get_SR_Outlet_Attendance_Status, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                // called when response HTTP status is "200 OK"
                Log.d("Rs Attendance_Status:", response);

                JSONObject obj;

                try {

                    Server_response = "";
                    obj = new JSONObject(response);
                    Server_response = obj.getString("success");
                    // Dismisses the progress dialog opened by Server_Result_OutLet.
                    Dialog.dismiss();

                    // Emptied before SET_Work_Status replaces the list with fresh rows from the
                    // database.
                    Work_Status_Name.clear();
                    if (Server_response != null && Server_response.equals("1")) {
                        TextView holiday = (TextView) findViewById(R.id.textView3);
                        holiday.setText("Already Submit 'Start Work' Status \nSelect Different Work Status");
                        holiday.setTextColor(Color.YELLOW);
                        btn_outlet_img_Submit.setTextColor(Color.YELLOW);
                    } else if (Server_response != null && Server_response.equals("2")) {
                        TextView holiday = (TextView) findViewById(R.id.textView3);
                        holiday.setText("Already Submit 'End Work' Status \nNeed Start Work Status");
                        holiday.setTextColor(Color.parseColor("#6000bf"));
                        btn_outlet_img_Submit.setTextColor(Color.parseColor("#6000bf"));
                    } else if (Server_response != null && Server_response.equals("4")) {
                        TextView holiday = (TextView) findViewById(R.id.textView3);
                        holiday.setText("Already Submit Both 'Start Work AND Meeting' Status");
                        holiday.setTextColor(Color.parseColor("#00af50"));
                        btn_outlet_img_Submit.setTextColor(Color.WHITE);

                    } else if (Server_response != null && Server_response.equals("3")) {
                        TextView holiday = (TextView) findViewById(R.id.textView3);
                        holiday.setText("Already Submit Both 'Start Work AND End Work' Status \nNeed Not Any Task");
                        holiday.setTextColor(Color.parseColor("#ffffff"));
                        btn_outlet_img_Submit.setTextColor(Color.WHITE);
                    } else if (Server_response != null && Server_response.equals("7")) {
                        TextView holiday = (TextView) findViewById(R.id.textView3);
                        holiday.setText("Already Submit 'Leave' Status \nNeed Not Any Task");
                        holiday.setTextColor(Color.parseColor("#e32d27"));
                        btn_outlet_img_Submit.setTextColor(Color.WHITE);
                    } else if (Server_response != null && Server_response.equals("8")) {
                        TextView holiday = (TextView) findViewById(R.id.textView3);
                        holiday.setText("Already Submit 'IOM' Status \nNeed Not Any Task");
                        holiday.setTextColor(Color.parseColor("#fff495"));
                        btn_outlet_img_Submit.setTextColor(Color.WHITE);
                    } else {
                        TextView holiday = (TextView) findViewById(R.id.textView3);
                        holiday.setText("Not Submit Work Status");
                        btn_outlet_img_Submit.setTextColor(Color.BLUE);

                    }

                    SET_Work_Status(Server_response);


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

    //----AsyncTaskRunner_Leave----------
    private class AsyncTaskRunner_Leave extends AsyncTask<String, String, String> {
        /**
         * Leave counterpart of AsyncTaskRunner_IOM: posts to Ulr_hris_Leave_Send with the leave
         * type, half-day flag and leave address added to the same fields, and returns the raw body
         * or null on any error or empty reply.
         */
        HttpURLConnection con;
        BufferedReader reader;
        float dayCount, wholeDayCount;
        Calendar cal = Calendar.getInstance();
        final String Order_Date = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime());

        protected String doInBackground(String... params) {
            try {
                URL url = new URL(Ulr_hris_Leave_Send);
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("POST");

                con.setRequestProperty("Content-Type",
                        "application/json; charset=UTF-8");
                con.setRequestProperty("Accept", "application/json");
                con.setDoOutput(true);
                con.setDoInput(true);

                int diffInDays = (int) getDateDiff(new SimpleDateFormat("yyyy-MM-dd"),
                        EditText_From_Date.getText().toString(), EditText_To_Date.getText().toString());

                // A half day takes 0.5 off the whole-day difference. dayCount is a float, so 2
                // days send "2.0" and, with the box ticked, "1.5".
                if (isHalfDay_Val.equalsIgnoreCase("1")) {
                    wholeDayCount = diffInDays;
                    dayCount = wholeDayCount - 0.5f;
                } else {
                    dayCount = diffInDays;
                }

                JSONObject jsonParam = new JSONObject();
                jsonParam.put("Key", "YOUR_HRIS_API_KEY");
                jsonParam.put("StaffId", Attendance_Sr_ID);
                jsonParam.put("FromDate", From_Date_Hris.toString());
                jsonParam.put("ToDate", To_Date_Hris.toString());
                jsonParam.put("Reason", EditText_Lv_IOM_Remarks.getText().toString());
                jsonParam.put("Days", dayCount + "");
                jsonParam.put("InTime", "00:00");
                jsonParam.put("OutTime", "00:00");
                // leave_type_id is set only by the leave-type spinner callback, so LTYPEID carries
                // whichever id was selected last.
                jsonParam.put("LTYPEID", leave_type_id);
                jsonParam.put("HALFDAY", isHalfDay_Val);
                jsonParam.put("ADDRESSWHENLEAVE", EditText_Lv_Address.getText().toString());
                Log.i("Rs JSON", jsonParam.toString());
                DataOutputStream os = new DataOutputStream(con.getOutputStream());

                os.writeBytes(jsonParam.toString());
                os.flush();
                os.close();

                reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                String line = "";

                if (reader == null) {
                    return null;
                } else {
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line + "\n");
                    }

                    if (buffer.length() == 0) {
                        return null;
                    }

                    String JsonResponse = buffer.toString();

                    Log.i("Rs MSG JsonResponse", JsonResponse);

                    return JsonResponse;
                }
            } catch (Exception e) {
                Log.v("ErrorAPP", e.toString());

                return null;
            } finally {
                if (con != null) {
                    con.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e("Error closing stream", e.toString());
                    }
                }
            }
        }

        /**
         * Same check as the IOM task: a null or Failed reply re-enables submit with a toast; any
         * other reply saves the record with the raw body as the status.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.i("Rs MSG  String ; ss", String.valueOf(result));
            // a missing response is treated as a failed submit
            String status = result == null ? "Failed" : result.replace("\"", "");
            Log.i("Rs MSG  String ; z", status);
            Log.i("Rs MSG  String ; str", "Failed");
            if (status.trim().equalsIgnoreCase("Failed")) {
                Toast.makeText(getApplicationContext(), "Attendance Leave Submit " + status, Toast.LENGTH_SHORT).show();
                btn_outlet_img_Submit.setEnabled(true);
            } else {
                Submit_Work_Status_Outlet(result);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... text) {
            super.onProgressUpdate(text);
        }
    }

    /**
     * Reuses the exit menu but shows the SR id as an item title and hides the log-out and both
     * offline-task entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.exit_menu, menu);
        MenuItem m1 = menu.findItem(R.id.Sr_ID);
        m1.setTitle(Attendance_Sr_ID);
        MenuItem m2 = menu.findItem(R.id.action_Log_Out);
        m2.setVisible(false);
        MenuItem m3 = menu.findItem(R.id.Offline_n_Task);
        m3.setVisible(false);
        MenuItem m4 = menu.findItem(R.id.action_Offline_Task);
        m4.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }
}
