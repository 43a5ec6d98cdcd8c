/*
 * Collects the details of a new outlet on a form, checks them and posts them as one JSON record to
 * the server. onActivityCreated binds the views and reads the user's stored preference values,
 * then starts two fetches: the shop categories and the districts. Choosing a district loads its
 * thanas, choosing a thana loads its markets, and choosing a market loads an outlet ID and region,
 * zone and company codes. Each choice is held in static fields that Submit_data_Open_Outlet reads
 * later. The two camera captures are saved under external storage, and location callbacks keep
 * outlet_Location up to date. A successful submit clears the form and replaces this fragment.
 */
package com.RALVATRO;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.RALVATRO.BusinessObject.User;
import com.RALVATRO.DataStore.SyncUtils;
import com.RALVATRO.Model.ImageModel;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class New_OUtLetOpen_Fragment_Activity_DPL extends Fragment implements LocationListener {

    /**
     * Default shared preferences for the app, read once in onActivityCreated to fill the user,
     * group, base, route, zone and region fields that are sent with the form.
     */
    SharedPreferences appData;
    public static final String TAG = "MY MESSAGE";
    public static User user;

    /**
     * Adapter reused by every spinner setter; each SET_ method swaps in a new adapter, so this
     * field always holds whichever list was bound last.
     */
    ArrayAdapter dataAdapter;
    Spinner SP_Shop_Category, sp_District, sp_Thana, sp_Market;
    Button btn_sub, po_img_btn, btn_outlet_img;

    /**
     * Only tv1 (outlet name), tv4 (PO name), tv5 (mobile) and tv6 (address) are bound and
     * validated; the other fields of this list are never assigned here.
     */
    public EditText tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11;

    private static ImageView imageView_po, imageView_outlet;
    /**
     * The two request codes tell onActivityResult whether a returned camera thumbnail is the PO
     * photo (1880) or the outlet photo (188).
     */
    private static final int CAMERA_REQUEST = 1880;
    private static final int CAMERA_REQUEST1 = 188;

    private String Ulr_SP_Shop_Category = "http://app.example/moapi/sss/Get_Shop_Category_For_New_Outlet.php";
    private String Ulr_Find_District = "http://app.example/moapi/sss/Find_District_For_New_Outlet_Open_DPL.php";
    private String Ulr_Find_Thana = "http://app.example/moapi/sss/Find_Thana_For_New_Outlet_Open_DPL.php";
    private String Ulr_Find_Market = "http://app.example/moapi/sss/Find_Market_For_New_Outlet_Open_DPL.php";
    private String Ulr_Find_Last_Outlet_ID = "http://app.example/moapi/sss/Find_Last_Outlet_ID_For_New_Outlet_Open_DPL.php";
    private String Ulr_Open_OutLet_Submit = "http://app.example/moapi/sss/Open_New_Oultet_Submit_DPL_Merge_dataOnly.php";

    /**
     * Names and IDs are appended in pairs for each JSON row, so a spinner position indexes the
     * same entry in both lists.
     */
    public ArrayList<String> Shop_Category_Name = new ArrayList<>();
    public ArrayList<String> Shop_Category_ID = new ArrayList<>();

    /**
     * Both district lists start with a placeholder pair ("Select District Name", ""), so real
     * districts begin at position 1. For example, the response
     * [{District_ID:"5",District_Name:"X"}] gives names ["Select District Name","X"] and IDs
     * ["","5"].
     */
    public ArrayList<String> District_Name = new ArrayList<>();
    public ArrayList<String> District_ID = new ArrayList<>();

    public ArrayList<String> Thana_Name = new ArrayList<>();
    public ArrayList<String> Thana_ID = new ArrayList<>();

    /**
     * The three market lists stay parallel and share one placeholder row whose ID and code are
     * both empty strings.
     */
    public ArrayList<String> Market_Name = new ArrayList<>();
    public ArrayList<String> Market_ID = new ArrayList<>();
    public ArrayList<String> Market_Code = new ArrayList<>();


    /**
     * The shop category currently chosen. These are reset to empty while the list loads, and only
     * the spinner's selection listener fills them.
     */
    public static String Shop_Category_name, Shop_Category_id;


    public static Location NetworkLocation;
    public static Location gpsLocation;
    public static String location;
    /**
     * Coordinates sent to the server as "latitude,longitude". The lookup branches and
     * onLocationChanged overwrite it; it stays null until a fix arrives, and validateInputField
     * blocks submission while it is null.
     */
    public static String outlet_Location;
    public static LocationManager locationManager;
    private static final int GPS_REQUEST = 100;


    public static String company_ID, Zone_Code, Region_Code, Sr_ID, SR_Group_ID, Route_Name, get_send_Route_ID;
    public static String outlet_name, outlet_id, po_image, outle_image, Outlet_image, image_server_path_po, image_server_path_ot;
    public static int Mobile_no;
    public static String Thana_name, Thana_id, Market_code, Market_name, Market_id, Address, Base_Code, Base_Name, District_name, District_id;

    /**
     * Holds the ID from the last-outlet lookup. It is set to a fixed value on start, replaced when
     * a market is picked, and emptied when the lookup finds no row or validation passes.
     */
    public static String New_Outlet_ID;

    public static String get_SR_Day;
    Calendar cal = Calendar.getInstance();
    /**
     * Time-of-day stamp (hours, minutes, seconds) that begins each saved photo's file name.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat("HHmmss");
    /**
     * Fixed when the fragment instance is created, so every photo path built during this instance
     * uses that day's folder, even after midnight.
     */
    final String currDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());


    ProgressBar progressBar;
    Check check;
    /**
     * One progress dialog field shared by all requests; each new request replaces it, so a dismiss
     * call only affects the dialog opened most recently.
     */
    private ProgressDialog pDialog;

    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1;

    public static int T_Target, achiv, rest_trg;


    public static final String UPLOAD_URL = "http://upload.example/ImageUpload/upload.php";
    public static final String UPLOAD_KEY = "image";

    private Bitmap bitmap1, bitmap2;

    private Uri filePath;

    /**
     * Local paths of the saved camera captures, set in onActivityResult and handed to ImageModel
     * on submit.
     */
    public static String file_path_ot, file_path_po;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_outlet_open_fragment_dpl_new, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The views are looked up through the activity rather than a view of this fragment, so the
        // inflated layout must already be attached, which it is by this callback.
        super.onCreate(savedInstanceState);
        appData = PreferenceManager.getDefaultSharedPreferences(getActivity());
        user = new User(getActivity());

        imageView_po = (ImageView) getActivity().findViewById(R.id.po_picture);
        imageView_outlet = (ImageView) getActivity().findViewById(R.id.outlet_picture);


        sp_District = (Spinner) getActivity().findViewById(R.id.sp_District);
        sp_Thana = (Spinner) getActivity().findViewById(R.id.sp_Thana);
        sp_Market = (Spinner) getActivity().findViewById(R.id.sp_Market);

        SP_Shop_Category = (Spinner) getActivity().findViewById(R.id.sp_Category_Shop);


        tv1 = (EditText) getActivity().findViewById(R.id.outlet_name);

        tv4 = (EditText) getActivity().findViewById(R.id.po_name);
        tv5 = (EditText) getActivity().findViewById(R.id.mobile_no);
        tv6 = (EditText) getActivity().findViewById(R.id.address);


        getActivity().setTitle("FMS JADU >New Outlet Open Form");
        btn_sub = (Button) getActivity().findViewById(R.id.button_submit_new_outlet);
        // Each click handler only forwards to a method below. Submission goes through the
        // validation in submitForm; the photo buttons start camera intents whose results come back
        // to onActivityResult.
        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });
        po_img_btn = (Button) getActivity().findViewById(R.id.po_image);
        po_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Get_Po_image();
            }
        });
        btn_outlet_img = (Button) getActivity().findViewById(R.id.Outlet_image);
        btn_outlet_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Get_Outlet_image();
            }
        });


        try {
            // Missing preference keys fall back to empty strings, so these fields are never null
            // after this block. Zone and region may later be replaced by the last-outlet lookup.
            Sr_ID = appData.getString("SR_ID", "");
            SR_Group_ID = appData.getString("Send_SR_Group_ID", "");

            Base_Code = appData.getString("Base_Code_Send", "");
            Base_Name = appData.getString("Base_Name_Send", "");
            Route_Name = appData.getString("New_send_Route_Name", "");
            get_send_Route_ID = appData.getString("New_send_Route_ID", "");

            Zone_Code = appData.getString("Send_SR_Zone_Id", "");
            Region_Code = appData.getString("Send_SR_Region_Id", "");
            // The zone name is read but the result is not stored.
            appData.getString("Zone_Name", "");

            New_Outlet_ID = "UID0612010102";


            // The district lists are cleared before the fetch because the response handler appends
            // to them; without this, recreating the view would add a second placeholder and
            // duplicate rows.
            District_ID.clear();
            District_Name.clear();
            Server_Result_District();
            Server_Result_SP_Shop_Category();


        } catch (Exception e) {
            e.printStackTrace();
        }

        // On API 23 and later, permissions must be granted at runtime before location is read.
        // Older versions run the same lookup inline here, matching the pre-M branch of
        // entranceMainScreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission()) {
                entranceMainScreen();
            } else {
                requestPermission();
            }
        } else {

            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // Registers this fragment for both providers with a 1 ms minimum interval and 0 m
            // minimum distance, so every fix reaches onLocationChanged until onDestroyView removes
            // the updates.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 0, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 0, this);

            NetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            // GPS is preferred over the network provider. If neither has a cached fix, the
            // settings dialog is shown; the updates registered above can still set outlet_Location
            // later.
            if (gpsLocation != null) {
                double latitude = gpsLocation.getLatitude();
                double longitude = gpsLocation.getLongitude();

                String latLongStrings = new Double(latitude).toString();
                String latLongStrings2 = new Double(longitude).toString();

                Toast.makeText(getActivity(), "Mobile Location (22GPS): \nLatitude: " + latitude +
                        "\nLongitude: " + longitude, Toast.LENGTH_LONG).show();
                //-----------------------------------
                outlet_Location = "";
                // Double.toString output joined with a comma; latitude 23.75 and longitude 90.39
                // give "23.75,90.39".
                outlet_Location = latLongStrings + "," + latLongStrings2;
                onLocationChanged(gpsLocation);
                //---------------------------------------------------

            } else if (NetworkLocation != null) {
                double latitude = NetworkLocation.getLatitude();
                double longitude = NetworkLocation.getLongitude();

                String latLongStrings = new Double(latitude).toString();
                String latLongStrings2 = new Double(longitude).toString();

                Toast.makeText(getActivity(), "Mobile Location (22NTW): \nLatitude: " + latitude +
                        "\nLongitude: " + longitude, Toast.LENGTH_LONG).show();
                //------------------------------------------------------------------------------
                outlet_Location = "";
                outlet_Location = latLongStrings + "," + latLongStrings2;
                onLocationChanged(NetworkLocation);
                //------------------------------------------------------------------------------
            } else {
                Toast.makeText(getActivity(), "22 GPS nnnn", Toast.LENGTH_LONG).show();

                // The dialog only offers to open system location settings. The request code it
                // uses matches no branch in onActivityResult, so returning does not rerun this
                // lookup; the registered listener supplies any later fix.
                showSettingsAlert();
            }


        }
    }

    /**
     * Loads a fixed PO photo file from the CustomImage folder, if present, into the PO view, and
     * keeps a Base64 JPEG copy in po_image. If the file is missing, nothing changes. The argument
     * is not read.
     */
    void po_image(String o_id) {
        try {
            File imgFile = new File(Environment.getExternalStorageDirectory()+ File.separator + "/CustomImage" + File.separator);

            File imgFile1 = new File(imgFile+"/Po_image.jpg");

            if(imgFile1.exists()){
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile1.getAbsolutePath());
                Toast.makeText(getActivity(), "taken Po Image !", Toast.LENGTH_SHORT).show();
                imageView_po.setImageBitmap(myBitmap);

                ByteArrayOutputStream imagePObyte = new ByteArrayOutputStream();
                // Re-encodes the decoded file at JPEG quality 50 before Base64, so the string
                // reflects the recompressed bytes rather than the file as stored.
                myBitmap.compress(Bitmap.CompressFormat.JPEG,50,imagePObyte);

                po_image = Base64.encodeToString(imagePObyte.toByteArray(),Base64.DEFAULT);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of po_image for the outlet photo: reads Outlet_image.jpg from the same folder,
     * shows it and stores a quality-50 Base64 JPEG in outle_image.
     */
    void outlet_image(String o_id){
        try {
            File imgFile = new File(Environment.getExternalStorageDirectory()+ File.separator + "/CustomImage" + File.separator);

            File imgFile1 = new File(imgFile+"/Outlet_image.jpg");

            if(imgFile1.exists()){
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile1.getAbsolutePath());
                imageView_outlet.setImageBitmap(myBitmap);
                //------------------------
                ByteArrayOutputStream imageOutletbyte = new ByteArrayOutputStream();
                myBitmap.compress(Bitmap.CompressFormat.JPEG,50,imageOutletbyte);

                outle_image = Base64.encodeToString(imageOutletbyte.toByteArray(),Base64.DEFAULT);
                Toast.makeText(getActivity(), "taken Outlet Image !", Toast.LENGTH_SHORT).show();

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Depth-first delete: children are removed before their directory, because a non-empty
     * directory cannot be deleted. A plain file skips the loop and is deleted directly.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    public void requestPermission() {
        // The order of this array fixes the index of each result in onRequestPermissionsResult: 0
        // internet, 1 network state, 2 fine location, 3 camera, 4 read storage, 5 write storage.
        requestPermissions(new String[]
                        {Manifest.permission.INTERNET,
                                Manifest.permission.ACCESS_NETWORK_STATE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the multi-permission request code is handled. An empty result array, as happens
        // when the request is interrupted, leaves the screen without location and without a
        // message.
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                if (grantResults.length > 0) {
                    // Reads the six results by position, relying on the array order in
                    // requestPermission.
                    boolean internet = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean access_network_state = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean access_fine_location = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean camera = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    boolean read_external_storage = grantResults[4] == PackageManager.PERMISSION_GRANTED;
                    boolean write_external_storage = grantResults[5] == PackageManager.PERMISSION_GRANTED;
                    // Every one of the six must be granted before location setup runs; a single
                    // denial only shows a toast, and the location lookup is not run.
                    if (internet && access_network_state && access_fine_location && camera && read_external_storage && write_external_storage) {
                        entranceMainScreen();
                    } else {
                        Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Returns true only when all six permissions that requestPermission asks for are already held.
     */
    public boolean checkPermission() {
        int internet = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.INTERNET);
        int access_network_state = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_NETWORK_STATE);
        int access_fine_location = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        int camera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int read_external_storage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int write_external_storage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return internet == PackageManager.PERMISSION_GRANTED && access_network_state == PackageManager.PERMISSION_GRANTED
                && access_fine_location == PackageManager.PERMISSION_GRANTED && camera == PackageManager.PERMISSION_GRANTED
                && read_external_storage == PackageManager.PERMISSION_GRANTED && write_external_storage == PackageManager.PERMISSION_GRANTED;
    }


    public void showSettingsAlert() {
        // Unlike the overload below, this version cannot be cancelled and has no negative button,
        // so the user must choose the settings action to close it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);

        alertDialog.setTitle("GPS SETTINGS");

        alertDialog.setMessage("GPS is not enabled! Want to go to settings menu?");

        alertDialog.setPositiveButton("SETTINGS",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opened for a result with GPS_REQUEST, which onActivityResult does not
                        // handle, so nothing runs on return.
                        startActivityForResult(intent, GPS_REQUEST);
                    }
                });


        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Sets up location once permissions are settled. It re-checks permissions on API 23 and later
     * and asks again if any is missing, then registers for updates and takes the freshest cached
     * fix, GPS before network.
     */
    private void entranceMainScreen() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission()) {
                try {
                    // Wrapped in try because requesting updates throws if permission has been
                    // withdrawn; a failure is only printed, and outlet_Location keeps its previous
                    // value.
                    locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 0, this);
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 0, this);

                    NetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                    if (gpsLocation != null) {
                        double latitude = gpsLocation.getLatitude();
                        double longitude = gpsLocation.getLongitude();

                        String latLongStrings = new Double(latitude).toString();
                        String latLongStrings2 = new Double(longitude).toString();

                        //-----------------------------------
                        outlet_Location = "";
                        outlet_Location = latLongStrings + "," + latLongStrings2;
                        onLocationChanged(gpsLocation);
                        //---------------------------------------------------

                    } else if (NetworkLocation != null) {
                        double latitude = NetworkLocation.getLatitude();
                        double longitude = NetworkLocation.getLongitude();

                        String latLongStrings = new Double(latitude).toString();
                        String latLongStrings2 = new Double(longitude).toString();

                        //------------------------------------------------------------------------------
                        outlet_Location = "";
                        outlet_Location = latLongStrings + "," + latLongStrings2;
                        onLocationChanged(NetworkLocation);
                        //------------------------------------------------------------------------------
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

            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 0, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 0, this);

            NetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (gpsLocation != null) {
                double latitude = gpsLocation.getLatitude();
                double longitude = gpsLocation.getLongitude();

                String latLongStrings = new Double(latitude).toString();
                String latLongStrings2 = new Double(longitude).toString();

                //-----------------------------------
                outlet_Location = "";
                outlet_Location = latLongStrings + "," + latLongStrings2;
                onLocationChanged(gpsLocation);
                //---------------------------------------------------

            } else if (NetworkLocation != null) {
                double latitude = NetworkLocation.getLatitude();
                double longitude = NetworkLocation.getLongitude();

                String latLongStrings = new Double(latitude).toString();
                String latLongStrings2 = new Double(longitude).toString();

                //------------------------------------------------------------------------------
                outlet_Location = "";
                outlet_Location = latLongStrings + "," + latLongStrings2;
                onLocationChanged(NetworkLocation);
                //------------------------------------------------------------------------------
            } else {
                showSettingsAlert();
            }


        }
    }


    @Override
    public void onLocationChanged(Location location) {
        // Every delivered fix replaces the stored coordinates, so the value submitted is the most
        // recent one from either provider.
        outlet_Location = location.getLatitude() + "," + location.getLongitude();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the updates start again in onActivityCreated when the form is shown again
        if (locationManager != null) locationManager.removeUpdates(this);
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
     * Overload that takes a provider name for the title and message. Its Cancel button closes the
     * dialog; Settings opens location settings without waiting for a result.
     */
    public void showSettingsAlert(String provider) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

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
                    }
                });

        alertDialog.show();
    }


    //--------------------SP Shop Category----------------------------

    public void Server_Result_SP_Shop_Category() {
        // Clears both category lists, then posts an empty request and appends one name/ID pair per
        // JSON row. Unlike the geographic lists, no placeholder row is added, so position 0 is a
        // real category.
        Shop_Category_ID.clear();
        Shop_Category_Name.clear();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();


        // Handled on the AsyncHttpClient callback. A non-200 reply only logs in onFailure, leaving
        // the category spinner empty and validateInputField rejecting the form.
        client.post(Ulr_SP_Shop_Category, params, new AsyncHttpResponseHandler() {

            // When the response returned by REST has Http
            // response code '200'
            @Override
            public void onSuccess(String responseRs) {
                Log.d("Rs SP_Shop_Category", responseRs);
                try {
                    JSONArray obj = new JSONArray(responseRs);

                    for (int i = 0; i < obj.length(); i++) {

                        JSONObject jsonObject = obj.getJSONObject(i);

                        Shop_Category_ID.add(jsonObject.getString("Category_Code"));
                        Shop_Category_Name.add(jsonObject.getString("Category_Name"));
                        // Clearing the selection here means the chosen category is set only by the
                        // spinner listener after the rebind below.
                        Shop_Category_id = "";
                        Shop_Category_name = "";

                        // The adapter is rebound after each row, so the final pass leaves the
                        // complete list on the spinner.
                        SET_Category_Shop_Name();


                    }

                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }

            // When the response returned by REST has Http
            // response code other than '200' such as '404',
            // '500' or '403' etc
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                Log.d(" RS onFailure ", e.toString());
            }
        });
    }

//----------------------------End SP SP Shop Category-----------------

//-----------------SET_Category_Shop_Name-----------------------------

    public void SET_Category_Shop_Name() {

        // Binds the category names to their spinner and records the chosen name and ID by
        // position. Both lists are read with the same index, so they must stay the same length.
        dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, Shop_Category_Name);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        SP_Shop_Category.setAdapter(dataAdapter);
        SP_Shop_Category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                // Both values are taken at index i, which holds because names and IDs are added
                // together.
                Shop_Category_name = Shop_Category_Name.get(i);
                Shop_Category_id = Shop_Category_ID.get(i);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


//-----------------End SET_Category_Shop_Name-------------------------

    private void submitForm() {

        // Checks run in a fixed order: the district, thana and market spinners, then the text
        // fields, photos, category and location. The first failure stops the chain, so the user is
        // shown one problem at a time.
        if (!validate_sp_District()) {
            return;
        }
        if (!validate_sp_Thana()) {
            return;
        }
        if (!validate_sp_Market()) {
            return;
        }
        if (!validateInputField()) {
            return;
        }

        // With no connection only the offline dialog is shown and the button stays enabled, so the
        // user can retry.
        check = new Check(getActivity());
        if (!check.isConnectedToInternet()) {
            Dialog();
        } else {
            // Disabled before sending so repeated taps cannot post the same outlet twice. The
            // response handlers turn it back on for every outcome except success, which navigates
            // away.
            btn_sub.setEnabled(false);
            Submit_data_Open_Outlet();

        }


    }

    private boolean validate_sp_District() {
        // The comparison is by reference; it matches the placeholder because the response handler
        // adds the same string literal, and Java interns equal literals. When it matches, the
        // spinner is opened so the user must pick a real entry.
        if (sp_District.getSelectedItem() == ("Select District Name")) {

            sp_District.performClick();
            return false;
        }
        return true;
    }

    private boolean validate_sp_Thana() {
        if (sp_Thana.getSelectedItem() == ("Select Thana Name")) {
            sp_Thana.performClick();
            return false;
        }
        return true;
    }

    private boolean validate_sp_Market() {
        // Same placeholder test for the market spinner; picking a real market is also what
        // triggers the last-outlet lookup.
        if (sp_Market.getSelectedItem() == ("Select Market Name")) {
            sp_Market.performClick();
            return false;
        }
        return true;
    }

    private boolean validateInputField() {
        // Trimmed emptiness check, so input of only spaces is rejected. The field gets an error
        // and focus, and requestFocus brings up the keyboard.
        if (tv1.getText().toString().trim().isEmpty()) {
            tv1.setError("Enter Outlet Name");
            requestFocus(tv1);
            return false;
        }

        if (tv4.getText().toString().trim().isEmpty()) {
            tv4.setError("Enter PO Name");
            requestFocus(tv4);
            return false;
        }

         if (tv5.getText().toString().trim().isEmpty()) {
            tv5.setError("Enter Mobile No");
            requestFocus(tv5);
            return false;
        }
        if (tv6.getText().toString().trim().isEmpty()) {
            tv6.setError("Enter Address");
            requestFocus(tv6);
            return false;
        }

        // A photo counts as taken once its view has a drawable, which onActivityResult sets from
        // the camera thumbnail.
        if (imageView_po.getDrawable() == null) {
            Toast.makeText(getActivity(), "Please take Po Image !", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (imageView_outlet.getDrawable() == null) {
            Toast.makeText(getActivity(), "Please take Outlet Image !", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (SP_Shop_Category.getSelectedItem() == null) {
            Toast.makeText(getActivity(), "Please select Shop Category !", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Stays null until some location fix has been recorded, so submitting too early shows a
        // wait message.
        if (outlet_Location == null) {
            Toast.makeText(getActivity(), "Please wait for the Location !", Toast.LENGTH_SHORT).show();
            return false;
        }


        // Runs only when every check has passed; Submit_data_Open_Outlet sends this emptied value
        // as Outlet_ID.
        New_Outlet_ID = "";


        return true;
    }


    /**
     * The soft keyboard is forced visible only when the view actually accepted focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void Dialog() {

        // The OK handler does nothing; pressing the button just closes the dialog.
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };

        // Builds the offline alert by hand from a vertical layout holding a coloured title and a
        // message, instead of the builder's own title and message.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());

        // Initializing LinearLayout
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Initializing TextViews
        TextView textViewTitle = new TextView(getActivity());
        textViewTitle.setText("Alert Box!");
        textViewTitle.setGravity(Gravity.CENTER);
        textViewTitle.setCompoundDrawablePadding(20);
        textViewTitle.setTextColor(Color.parseColor("#FFFFFF"));
        textViewTitle.setPadding(20, 10, 10, 10);
        textViewTitle.setBackgroundColor(Color.parseColor("#83BB66"));
        textViewTitle.setTextSize(22);

        TextView textViewMessage = new TextView(getActivity());
        textViewMessage.setTypeface(Typeface.SERIF);
        textViewMessage.setText("You Have Not Internet Connection!");
        textViewMessage.setTextColor(Color.parseColor("#000000"));
        textViewMessage.setPadding(20, 20, 20, 20);
        textViewMessage.setBackgroundColor(Color.parseColor("#F5F5F5"));
        textViewMessage.setTextSize(15);

        // adding the TextViews to the layout
        linearLayout.addView(textViewTitle);
        linearLayout.addView(textViewMessage);

        // setting layout to alert builder
        builder.setView(linearLayout);
        builder.setPositiveButton(Html.fromHtml("<b>Ok<b>"),
                listener);

        // Showing Alert Message
        builder.show();
    }


//-------------------------Start  Set Find District Server--------------------------------------------------------------------

    public void Server_Result_District() {
        // Starts the cascade: posts SR_ID to the district endpoint and fills the district spinner.
        // The dialog is cancelable, so the user can close it if no reply arrives.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Sending Request..");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();


        // A new Volley queue is created for each call, as in every request method of this class.
        RequestQueue queue = Volley.newRequestQueue(getActivity());

        StringRequest myReq = new StringRequest(Request.Method.POST,
                Ulr_Find_District,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("Rs District res ", response);


                        try

                        {
                            // The body must be a JSON array of objects; any other shape lands in
                            // the JSONException branch, which only logs it.
                            JSONArray array = new JSONArray(response);

                            // The placeholder pair is appended first, so it sits at index 0 ahead
                            // of the server rows; validate_sp_District relies on this.
                            District_Name.add("Select District Name");
                            District_ID.add("");

                            // An empty array means the user has no districts, so the else branch
                            // below empties every level of the cascade, placeholder included.
                            if(array.length()>0){
                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject jsonObject = array.getJSONObject(i);

                                    District_ID.add(jsonObject.getString("District_ID"));
                                    District_Name.add(jsonObject.getString("District_Name"));
                                    // The adapter is rebuilt and the dialog dismissed on each row;
                                    // after the last row the spinner shows the full list.
                                    SET_District_Name();
                                    pDialog.dismiss();

                                }
                            }else {
                                Toast.makeText(getActivity(), "No Data Found!", Toast.LENGTH_SHORT).show();

                                pDialog.dismiss();

                                // Clears the district, thana and market lists and rebinds all
                                // three spinners, so no stale entries from an earlier load stay
                                // selectable.
                                District_ID.clear();
                                District_Name.clear();

                                Thana_Name.clear();
                                Thana_ID.clear();
                                Market_Code.clear();
                                Market_ID.clear();
                                Market_Name.clear();
                                SET_District_Name();
                                SET_Thana_Name();
                                SET_Market_Name();

                            }



                        } catch(
                                JSONException e)

                        {
                            Log.d("Response Data Status:", e.getLocalizedMessage());
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("login_error", error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {


                Map<String, String> params = new HashMap<String, String>();
                // The district list is filtered by the user ID read from preferences in
                // onActivityCreated.
                params.put("SR_ID", Sr_ID);


                // Sending parameters to the Server..
                return params;
            }

        };
        // 35-second initial timeout with Volley's default retry count and backoff; the lookups
        // share this policy, while the submit uses 90 seconds.
        myReq.setRetryPolicy(new DefaultRetryPolicy(35000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(myReq);

    }

     //-----------------SET_District_Name-----------------------------

    public void SET_District_Name() {

        // Binds the district list. Any selection, including the placeholder at position 0, clears
        // the thana level and fetches thanas for the chosen ID, so the placeholder sends an empty
        // District_ID.
        dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, District_Name);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sp_District.setAdapter(dataAdapter);
        sp_District.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                // Reset before the lookup; the indexed reads fill both values because the lists
                // are parallel.
                District_name = "";
                District_id = "";

                District_name = District_Name.get(i);
                District_id = District_ID.get(i);

                // The old thanas are cleared and the empty list bound before the new request, so a
                // late reply cannot be mixed with the previous district's thanas.
                Thana_Name.clear();
                Thana_ID.clear();
                SET_Thana_Name();
                Server_Result_Thana(District_id);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


//-----------------End SET_District_Name-------------------------

    //----SET THANA SET Find Thana ------------

    //Server Ulr_Find_Thana

    public void  Server_Result_Thana(String District_id) {
        // Second level: posts SR_ID and the district ID and fills the thana spinner with a
        // placeholder and one row per result.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Sending Request..");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();


        RequestQueue queue = Volley.newRequestQueue(getActivity());

        StringRequest myReq = new StringRequest(Request.Method.POST,
                Ulr_Find_Thana,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("Rs Ulr_Find_Thana res ", response);


                        try

                        {
                            // The placeholder is added before parsing, so a malformed body still
                            // leaves the placeholder pair in the lists.
                            Thana_Name.add("Select Thana Name");
                            Thana_ID.add("");
                            JSONArray array = new JSONArray(response);

                            // With no thanas for this district, the thana and market lists are
                            // cleared, placeholder included, and both spinners are rebound empty.
                            if(array.length()>0){
                            for (int i = 0; i < array.length(); i++) {

                                JSONObject jsonObject = array.getJSONObject(i);

                                Thana_ID.add(jsonObject.getString("Thana_ID"));
                                Thana_Name.add(jsonObject.getString("Thana_Name"));
                                SET_Thana_Name();
                                pDialog.dismiss();

                            }}else{
                                Toast.makeText(getActivity(), "No Data Found!", Toast.LENGTH_SHORT).show();

                                pDialog.dismiss();

                                Thana_ID.clear();
                                Thana_Name.clear();

                                Market_Name.clear();
                                Market_ID.clear();
                                Market_Code.clear();
                                SET_Thana_Name();
                                SET_Market_Name();

                            }


                        } catch(
                                JSONException e)

                        {
                            Log.d("Response Data Status:", e.getLocalizedMessage());
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("login_error", error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {


                Map<String, String> params = new HashMap<String, String>();
                params.put("SR_ID", Sr_ID);
                params.put("District_ID", District_id);


                // Sending parameters to the Server..
                return params;
            }

        };
        myReq.setRetryPolicy(new DefaultRetryPolicy(35000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(myReq);

    }




//-----------------SET_Thana_Name-----------------------------

    public void SET_Thana_Name() {

        // Binds the thana list. Any selection clears the markets, binds the empty list, then
        // requests markets for the chosen thana ID.
        dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, Thana_Name);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sp_Thana.setAdapter(dataAdapter);
        sp_Thana.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                Thana_name = "";
                Thana_id = "";

                Thana_name = Thana_Name.get(i);
                Thana_id = Thana_ID.get(i);

                // All three market lists are cleared together so they stay the same length.
                Market_Code.clear();
                Market_ID.clear();
                Market_Name.clear();
                SET_Market_Name();

                // Runs for the placeholder too, in which case an empty thana ID is sent.
                Server_Result_Market(Thana_id);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
//----------------------------------------------------------


//--------------------------Start SET MArket Find MArket----------

    public void  Server_Result_Market(String Thana_id) {
        // Third level: posts SR_ID with the thana ID under the lowercase key thana_id, and fills
        // three parallel market lists.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Sending Request..");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();


        RequestQueue queue = Volley.newRequestQueue(getActivity());

        StringRequest myReq = new StringRequest(Request.Method.POST,
                Ulr_Find_Market,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("Rs Ulr_Find_Market res ", response);


                        try

                        {  Market_Name.add("Select Market Name");
                            // Empty ID and code pair up with the placeholder name so all three
                            // lists keep equal length.
                            Market_ID.add("");
                            Market_Code.add("");
                            JSONArray array = new JSONArray(response);

                            // An empty result clears all three market lists, placeholder included,
                            // so the market spinner ends up with no entries.
                            if(array.length()>0){
                            for (int i = 0; i < array.length(); i++) {

                                JSONObject jsonObject = array.getJSONObject(i);


                                // All three values are taken from the same row, keeping index i
                                // aligned across the ID, code and name lists.
                                Market_ID.add(jsonObject.getString("Market_ID"));
                                Market_Code.add(jsonObject.getString("Market_Code"));
                                Market_Name.add(jsonObject.getString("Market_Name"));

                                SET_Market_Name();
                                pDialog.dismiss();

                            }}else{
                                Toast.makeText(getActivity(), "No Data Found!", Toast.LENGTH_SHORT).show();

                                pDialog.dismiss();


                                Market_Name.clear();
                                Market_ID.clear();
                                Market_Code.clear();
                                SET_Market_Name();

                            }


                        } catch(
                                JSONException e)

                        {
                            Log.d("Response Data Status:", e.getLocalizedMessage());
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("login_error", error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {


                Map<String, String> params = new HashMap<String, String>();
                params.put("SR_ID", Sr_ID);
                params.put("thana_id", Thana_id);


                // Sending parameters to the Server..
                return params;
            }

        };
        myReq.setRetryPolicy(new DefaultRetryPolicy(35000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(myReq);

    }

//-----------------SET_Market_Name-----------------------------

    public void SET_Market_Name() {

        // Binds market names. Selection records the name, code and ID at one index; only a real
        // market (position above 0) triggers the last-outlet lookup.
        dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, Market_Name);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sp_Market.setAdapter(dataAdapter);
        sp_Market.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                Market_id = "";
                Market_code = "";
                Market_name = "";

                Market_name = Market_Name.get(i);
                Market_code = Market_Code.get(i);
                Market_id = Market_ID.get(i);
                // The guard keeps the placeholder row from starting a lookup with an empty market
                // ID.
                if (i > 0) Server_Result_Last_Outlet_ID(Market_id);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
//----------------------------End SET Market_Name----------



//--------------------SET Last outLet ID----------------

    public void Server_Result_Last_Outlet_ID(String Market_id) {
        // Posts SR_ID and the market ID and takes the outlet ID plus the region, zone and company
        // codes from the reply. The outlet-name field is enabled only when the reply has rows.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Sending Request..");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();



        RequestQueue queue = Volley.newRequestQueue(getActivity());

        StringRequest myReq = new StringRequest(Request.Method.POST,
                Ulr_Find_Last_Outlet_ID,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("Rs Last_Outlet_ID ", response);


                        try

                        {
                            JSONArray array = new JSONArray(response);

                            // When several rows are returned, each one overwrites the four values,
                            // so the last row wins.
                            if(array.length()>0){
                                tv1.setEnabled(true);
                                for (int i = 0; i < array.length(); i++) {

                            JSONObject jsonObject = array.getJSONObject(i);


                            // Region and zone codes from the server replace the preference values
                            // read on start, and these are the values submitted.
                            New_Outlet_ID = jsonObject.getString("Outlet_ID");
                            Region_Code =jsonObject.getString("Region_Code");
                            Zone_Code =jsonObject.getString("Zone_Code");
                            company_ID =jsonObject.getString("company_ID");

                            pDialog.dismiss();

                            }}else{
                                // No row for this market disables the outlet-name field and clears
                                // the outlet ID.
                                tv1.setEnabled(false);
                                New_Outlet_ID ="";
                                Toast.makeText(getActivity(), "No Data Found!", Toast.LENGTH_SHORT).show();

                                pDialog.dismiss();

                            }


                        } catch(
                                JSONException e)

                        {
                            Log.d("Response Data Status:", e.getLocalizedMessage());
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("login_error", error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {


                Map<String, String> params = new HashMap<String, String>();
                params.put("SR_ID", Sr_ID);
                params.put("Market_ID", Market_id);


                // Sending parameters to the Server..
                return params;
            }

        };
        myReq.setRetryPolicy(new DefaultRetryPolicy(35000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(myReq);

    }

//---------End  SET Last outLet ID----------------

//---------------------PO Camera Images Captuer--------------
    public void Get_Po_image() {
        // Checks that the device reports a camera before launching the capture intent with the PO
        // request code; otherwise only a toast is shown.
        boolean isAvailable = getActivity().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
        if (isAvailable) {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(i, CAMERA_REQUEST);
        } else {
            // no camera on this device
            Toast.makeText(getActivity(), "This device doesn't have a Camera", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

// PO IMAGE
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {

            // With no output URI on the intent, the camera returns only a small thumbnail bitmap
            // in the "data" extra, and that thumbnail is what gets shown and saved.
            Bitmap myBitmap2 = (Bitmap) data.getExtras().get("data");
            imageView_po.setImageBitmap(myBitmap2);

            // File names use time of day only, so two PO captures within the same second for the
            // same user share a name and the later one overwrites the earlier.
            String timeStamp = sdf1.format(Calendar.getInstance().getTime());

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Compressed at full JPEG quality into memory first, then written to the file below.
            myBitmap2.compress(Bitmap.CompressFormat.JPEG, 100, bytes);


            // Both photos go to the CustomMergeImage folder on external storage; the folder is
            // created on first use.
            File f = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "/CustomMergeImage/" + File.separator );
            // have the object build the directory structure, if needed.
            if (!f.exists()) {
                f.mkdirs();
            }
            // With SR_ID "S7" at 09:05:03 this gives "090503S7po.jpg"; the suffix separates PO
            // photos from outlet photos ("ot").
            String pic_name = timeStamp + Sr_ID + "po.jpg";

            File destination = new File(f,pic_name);

            try {

                // Called on the folder, which already exists after mkdirs, so it creates nothing;
                // the photo file itself is created when the FileOutputStream opens the
                // destination.
                f.createNewFile();
                FileOutputStream fo = new FileOutputStream(destination);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The path is recorded even if the write failed; the local path goes to ImageModel,
            // and the server-side path is sent in the form.
            file_path_po = destination.getAbsolutePath();
            // Server-side path under "bdr/", the fixed date and "/Outlet/"; ImageModel receives
            // the same folder on submit.
            image_server_path_po = "bdr/"+currDate+"/Outlet/"+pic_name;



        }


        // Outlet photo branch: the same steps as the PO branch, writing the "ot.jpg" file and
        // filling the outlet path fields.
        if (requestCode == CAMERA_REQUEST1 && resultCode == Activity.RESULT_OK) {

            Bitmap myBitmap2 = (Bitmap) data.getExtras().get("data");
            imageView_outlet.setImageBitmap(myBitmap2);

            String timeStamp = sdf1.format(Calendar.getInstance().getTime());

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            myBitmap2.compress(Bitmap.CompressFormat.JPEG, 100, bytes);


            File f = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "/CustomMergeImage/" + File.separator );
            // have the object build the directory structure, if needed.
            if (!f.exists()) {
                f.mkdirs();
            }
            String pic_name = timeStamp + Sr_ID + "ot.jpg";

            File destination = new File(f,pic_name);

            try {

                f.createNewFile();
                FileOutputStream fo = new FileOutputStream(destination);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            file_path_ot = destination.getAbsolutePath();
            image_server_path_ot = "bdr/"+currDate+"/Outlet/"+pic_name;



        }

    }

//-----------------------------------------------------------



//----------------------outlet_image Camera Images Captuer---------------
        public void Get_Outlet_image() {
        // Same camera check as Get_Po_image, but launched with the outlet request code so the
        // result fills the outlet view and paths.
        boolean isAvailable = getActivity().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
        if (isAvailable) {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(i, CAMERA_REQUEST1);
        } else {
            // no camera on this device
            Toast.makeText(getActivity(), "This device doesn't have a Camera", Toast.LENGTH_SHORT).show();
        }
    }



//---------------------------------------------------------------------------------------

//===============================Submit New Outlet Data=============

    public void Submit_data_Open_Outlet() {
        // Hands both saved photos to ImageModel with the dated server folder, then builds one flat
        // map of every form value. The map is wrapped as a single-element JSON array and posted.
        HashMap<String, String> productSales = new HashMap<>();

        // The outlet photo is passed first, then the PO photo; both use the same dated "/Outlet"
        // folder as the paths sent in the form.
        ImageModel imageModel = new ImageModel(getActivity().getContentResolver());
        imageModel.saveImage(file_path_ot, "bdr/"+currDate+"/Outlet");
        ImageModel imageModel2 = new ImageModel(getActivity().getContentResolver());
        imageModel2.saveImage(file_path_po, "bdr/"+currDate+"/Outlet");




        // Every value here must be non-null, because toString is called on each; validation and
        // the preference defaults cover most of them.
        productSales.put("SR_Group_ID",SR_Group_ID.toString());
        productSales.put("District_ID",District_id.toString());
        productSales.put("District_Name",District_name.toString());

        productSales.put("Thana_ID",Thana_id.toString());
        productSales.put("Thana_Name",Thana_name.toString());
        productSales.put("Market_ID",Market_id.toString());
        productSales.put("Market_Name",Market_name.toString());

        productSales.put("Region_Code",Region_Code.toString());
        productSales.put("Zone_Code",Zone_Code.toString());
        productSales.put("Base_Code",Base_Code.toString());
        productSales.put("Base_Name",Base_Name.toString());
        productSales.put("Outlet_Name",tv1.getText().toString());
        // Sent as-is, so it carries whatever validateInputField left in New_Outlet_ID.
        productSales.put("Outlet_ID", New_Outlet_ID);
        productSales.put("Route_ID", get_send_Route_ID.toString());
        productSales.put("Route_Name",Route_Name.toString());
        productSales.put("PO_Name",tv4.getText().toString());
        productSales.put("Mobile_No",tv5.getText().toString());
        productSales.put("company_ID",user.getCompany().toString());
        productSales.put("Location",outlet_Location.toString());
        productSales.put("Shop_Category_id",Shop_Category_id.toString());
        productSales.put("Shop_Category_name",Shop_Category_name.toString());
        productSales.put("Address",tv6.getText().toString());
        Log.e("AAAA SalesOrderLine", productSales.toString());


        //-----------------------------
        productSales.put("Po_Image",image_server_path_po.toString());
        productSales.put("Outlet_Image",image_server_path_ot.toString());
        //--------------------------------

        JSONObject obj = new JSONObject(productSales);
        // The server receives an array with one object, e.g.
        // [{"Outlet_Name":"...","Outlet_ID":"...",...}], under a single form field.
        JSONArray Order_dataList = new JSONArray().put(obj);
        Log.e("AAAA damageList", Order_dataList.toString());
        Log.e("AAAA outlet_Location", outlet_Location.toString());


        // The progress dialog is created after the queue but before the request is queued, so it
        // is already showing when any response arrives.
        RequestQueue queue = Volley.newRequestQueue(getActivity());

        // Display a progress dialog
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Sending Request..");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();

        // The response is a JSON object whose integer "success" chooses the outcome: 4 means the
        // mobile number is already registered, 1 means created, and any other value means failure.
        StringRequest myReq = new StringRequest(Request.Method.POST,
                Ulr_Open_OutLet_Submit,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("Rs Open_OutLet", response);


                        try

                        {
                            JSONObject obj = new JSONObject(response);

                            // If "success" is missing or not a number, the JSONException branch
                            // only logs the error.
                            int success = obj.getInt("success");
                            if (success==4) {
                                pDialog.dismiss();
                                Toast toast = Toast.makeText(getActivity(), "This Mobile Number Already Registered...\nPlease Change Mobile Number", Toast.LENGTH_LONG);
                                View view = toast.getView();
                                view.setBackgroundColor(Color.parseColor("#9550f5"));
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(view);
                                toast.show();
                                // Re-enabled so the user can change the mobile number and submit
                                // again.
                                btn_sub.setEnabled(true);
                            } else if (success==1) {
                                Toast.makeText(getActivity(), "Create Outlet SuccessFul.." , Toast.LENGTH_LONG).show();

                                pDialog.dismiss();
                                // Clears the form before navigating away; clearField also starts
                                // the upward sync.
                                clearField();

                                // Replaces the current content of R.id.frame and adds the change
                                // to the back stack, so Back returns to this form.
                                Info_Fragment_Activity_Today info_fragment_activity_today = new Info_Fragment_Activity_Today();
                                FragmentTransaction mFT2 = getActivity().getFragmentManager().beginTransaction();
                                mFT2.replace(R.id.frame, info_fragment_activity_today);
                                mFT2.addToBackStack(null);
                                mFT2.commit();
                            } else {
                                // Any code other than 1 or 4 counts as failure and re-enables the
                                // button for another try.
                                btn_sub.setEnabled(true);
                                Toast.makeText(getActivity(), "Create Outlet Fail....", Toast.LENGTH_LONG).show();

                                pDialog.dismiss();
                            }

                        } catch(
                                JSONException e)

                        {
                            Log.d("Response Data Status:", e.getLocalizedMessage());
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP errors take the same path as a rejected submit: close
                        // the dialog, re-enable the button and show the failure toast.
                        pDialog.dismiss();
                        btn_sub.setEnabled(true);
                        Toast.makeText(getActivity(), "Create Outlet Fail....", Toast.LENGTH_LONG).show();
                        Log.d("login_error", error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {


                Map<String, String> params = new HashMap<String, String>();
                // The whole record travels as one string field holding the JSON array built above.
                params.put("data_Open_New_Outlet", Order_dataList.toString());


                // Sending parameters to the Server..
                return params;
            }

        };
        // 90-second initial timeout, longer than the lookups' 35 seconds.
        myReq.setRetryPolicy(new DefaultRetryPolicy(90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(myReq);

    }

//-----------------------------------------------------------------------

    void clearField() {

        // Calls SyncUtils.TriggerRefresh with "Up" after a successful create, before the fields
        // are reset.
        SyncUtils.TriggerRefresh("Up");

        // Only the four bound text fields are cleared; the spinner selections and stored IDs are
        // kept.
        tv1.setText("");
        tv4.setText("");
        tv5.setText("");
       tv6.setText("");


        // Empties the Base64 strings filled by po_image and outlet_image and removes the bitmaps
        // from both photo views.
        po_image ="";
        outle_image ="";
        imageView_po.setImageBitmap(null);
        imageView_outlet.setImageBitmap(null);
    }

}
