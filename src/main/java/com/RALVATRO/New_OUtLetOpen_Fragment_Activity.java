/*
 * A form fragment for opening a new outlet. It fills route and area fields from shared preferences
 * and from two server lookups, tracks the device position into outlet_Location, and captures a PO
 * photo and an outlet photo with the camera, saving each as a JPEG on external storage. The submit
 * path checks every required input and the network, hands both photo files to ImageModel, and
 * posts all fields to the server. On a "1" success it clears the form and replaces itself with
 * Info_Fragment_Activity_Today. Most form state lives in public static fields, so it outlives any
 * single fragment instance.
 */
package com.RALVATRO;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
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

import com.RALVATRO.DataStore.SyncUtils;
import com.RALVATRO.Model.ImageModel;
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
 * Also serves as the LocationListener passed to LocationManager, so provider callbacks land in
 * onLocationChanged and overwrite outlet_Location while updates stay registered.
 */
public class New_OUtLetOpen_Fragment_Activity extends Fragment implements LocationListener {

    /**
     * Request code for the PO photo; onActivityResult tells the two captures apart only by these
     * codes.
     */
    private static final int CAMERA_REQUEST = 1880;
    /**
     * Request code for the outlet photo, kept distinct from CAMERA_REQUEST so the two results do
     * not mix.
     */
    private static final int CAMERA_REQUEST1 = 188;
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1;
    /**
     * Request code used when opening the system location settings screen from showSettingsAlert.
     */
    private static final int GPS_REQUEST = 100;// GPS

    SharedPreferences appData;
    public static final String TAG = "MY MESSAGE";
    public static LocationManager locationManager;
    /**
     * The last known fixes are kept in static fields, so a value read in one fragment instance is
     * still there in the next.
     */
    public static Location gpsLocation;
    public static Location NetworkLocation;
    public static String location;
    public static String get_send_Route_ID, get_company_id, SR_Group_ID, Route_Name, Sr_ID;
    /**
     * District, thana, region, zone and base values start from preferences or empty strings and
     * are overwritten by the last-outlet lookup; New_Outlet_ID is the generated ID shown in tv2.
     */
    public static String Base_Code,Base_Name, District_Code, District_Name, Thana_Code, Thana_Name, Region_Code, Zone_Code, New_Outlet_ID, outle_image, po_image, Shop_Category_id, Shop_Category_name, outlet_Location;
    public static int achiv, rest_trg, T_Target, Mobile_no;
    /**
     * file_path_* hold the local JPEG paths written in onActivityResult, and image_server_path_*
     * hold the matching relative server paths sent with the form.
     */
    public static String image_server_path_po, image_server_path_ot, file_path_po, file_path_ot, get_SR_Day;
    public static final String UPLOAD_URL = "http://upload.example/ImageUpload/upload.php";
    public static final String UPLOAD_KEY = "image";
    Button btn_sub, po_img_btn, btn_outlet_img;
    private String Ulr_SP_Shop_Category = "http://fms.example/moapi/sss/Get_Shop_Category_For_New_Outlet.php";
    private String Ulr_Find_Last_Outlet_ID = "http://fms.example/moapi/sss/Find_Last_Outlet_ID_For_New_Outlet_Open_New_All.php";
    private String Ulr_Open_OutLet_Submit = "http://fms.example/moapi/sss/Open_New_Oultet_Submit_update_New_All_Merge_dataOnly.php";
    private String Ulr_Today_Route_ID = "http://fms.example/moapi/sss/Today_Route_ID.php";
    ArrayAdapter dataAdapter;
    Spinner SP_Shop_Category;
    Check check;
    public ArrayList<String> Shop_Category_Name = new ArrayList<>();
    public ArrayList<String> Shop_Category_ID = new ArrayList<>();

    public static String Route_id;
    public EditText tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11;
    Calendar cal = Calendar.getInstance();
    /**
     * Gives the HHmmss prefix of photo file names, so two shots taken in the same second by the
     * same SR get the same name.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat("HHmmss");
    /**
     * Fixed once when the fragment is built, so every server image path and saveImage folder uses
     * the date on which this instance was created.
     */
    final String currDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    private static ImageView imageView_po;
    private static ImageView imageView_outlet;
    private Bitmap bitmap1;
    private Bitmap bitmap2;
    private Uri filePath;
    public static String Outlet_image;
    public static String Address;
    public static String outlet_name;
    public static String outlet_id;
    private ProgressDialog pDialog;
    ProgressBar progressBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.new_outlet_open_fragment, container, false);
    }

    /**
     * Setup runs here, after the host activity exists, because every view is found through
     * getActivity().findViewById rather than through the inflated view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appData = PreferenceManager.getDefaultSharedPreferences(getActivity());

        imageView_po = (ImageView) getActivity().findViewById(R.id.po_picture_1);
        imageView_outlet = (ImageView) getActivity().findViewById(R.id.outlet_picture_2);
        SP_Shop_Category = (Spinner) getActivity().findViewById(R.id.sp_Category_Shop);
        tv1 = (EditText) getActivity().findViewById(R.id.outlet_name);
        tv2 = (EditText) getActivity().findViewById(R.id.outlet_Id);
        tv3 = (EditText) getActivity().findViewById(R.id.route_id);
        tv4 = (EditText) getActivity().findViewById(R.id.po_name);
        tv5 = (EditText) getActivity().findViewById(R.id.mobile_no);
        tv6 = (EditText) getActivity().findViewById(R.id.address);
        tv7 = (EditText) getActivity().findViewById(R.id.location);
        getActivity().setTitle("FMS JADU >New Outlet Open Form");

        btn_sub = (Button) getActivity().findViewById(R.id.button_submit_new_outlet);
        btn_sub.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                submitForm();
            }
        });

        po_img_btn = (Button) getActivity().findViewById(R.id.po_image);
        po_img_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Get_Po_image();
            }
        });
        btn_outlet_img = (Button) getActivity().findViewById(R.id.Outlet_image);
        btn_outlet_img.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Get_Outlet_image();
            }
        });

        try {
            // Missing preference keys fall back to empty strings, so later toString calls on these
            // fields never see null from this source.
            Sr_ID = appData.getString("SR_ID", "");
            SR_Group_ID = appData.getString("Send_SR_Group_ID", "");
            Route_Name = appData.getString("New_send_Route_Name", "");
            get_send_Route_ID = appData.getString("New_send_Route_ID", "");
            get_company_id = appData.getString("SEND_SR_Group_company_id", "");
            Zone_Code= appData.getString("Send_SR_Zone_Id", "");
            Region_Code = appData.getString("Send_SR_Region_Id", "");
            Base_Code = appData.getString("Base_Code_Send", "");
            Base_Name = appData.getString("Base_Name_Send", "");

            // The route ID comes prefilled from preferences and validateInputField never checks
            // tv3.
            tv3.setText(get_send_Route_ID);

            // Area fields are reset to empty so the submit parameters are never null, even if the
            // last-outlet lookup fails.
            District_Code = "";
            District_Name = "";
            Thana_Code = "";
            Thana_Name = "";

            tv2.setText("");
            New_Outlet_ID = "";
            tv2.setText(New_Outlet_ID);
            // Turning off touch focus keeps the generated outlet ID from being edited by tapping.
            tv2.setFocusableInTouchMode(false);
            // Both requests are asynchronous and may answer in either order; each writes to its
            // own fields and to tv2 or the spinner when it returns.
            Server_Result_Last_Outlet_ID();
            Server_Result_SP_Shop_Category();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // From API 23 on, location is only started after a runtime check of all six permissions;
        // otherwise the request dialog is shown and onRequestPermissionsResult starts location
        // once all are granted.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkPermission()) {
                entranceMainScreen();

            } else {
                requestPermission();
            }
        } else {
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // A minimum time of 1 ms and distance of 0 ask both providers to report every fix they
            // produce.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1L, 0.0f, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1L, 0.0f, this);
            // This line of code returns the last known location as a Location with all of its information
            NetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // A GPS fix is preferred over a network fix; with neither, the user is sent to the
            // settings dialog and outlet_Location stays as it was.
            gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Now see if we have a gps fix

            if (gpsLocation != null) {
                double latitude = gpsLocation.getLatitude();
                double longitude = gpsLocation.getLongitude();
                String Text1 = new Double(latitude).toString();
                String Text2 = new Double(longitude).toString();
                Toast.makeText(getActivity(), "Mobile Location (22GPS): \nLatitude: " + latitude + "\nLongitude: " + longitude, Toast.LENGTH_LONG).show();
                // The position is written as "lat,long", e.g. 23.81 and 90.41 become
                // "23.81,90.41"; onLocationChanged then writes the same string again.
                outlet_Location = "";
                outlet_Location = Text1 + "," + Text2;
                // Invoke onLocationChanged method
                onLocationChanged(gpsLocation);
            } else if (NetworkLocation != null) {
                double latitude = NetworkLocation.getLatitude();
                double longitude = NetworkLocation.getLongitude();

                String Text1 = new Double(latitude).toString();
                String Text2 = new Double(longitude).toString();
                Toast.makeText(getActivity(), "Mobile Location (22NTW): \nLatitude: " + latitude + "\nLongitude: " + longitude, Toast.LENGTH_LONG).show();

                outlet_Location = "";
                outlet_Location = Text1 + "," + Text2;
                // Invoke onLocationChanged method
                onLocationChanged(NetworkLocation);
            } else {
                Toast.makeText(getActivity(), "22 GPS nnnn", Toast.LENGTH_LONG).show();
                // Ask the user to open the location settings
                showSettingsAlert();
            }
        }


    }

    /**
     * Depth first: children of a directory are removed before the directory, because a non-empty
     * directory cannot be deleted.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    /**
     * Starts location updates and takes an initial position; it calls back into requestPermission
     * when permissions are still missing, so it is safe to reach from both onActivityCreated and
     * onRequestPermissionsResult.
     */
    private void entranceMainScreen() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkPermission()) {
                try {
                    // Any exception while starting location on API 23+ is only printed, leaving
                    // outlet_Location unset and submit blocked until a fix arrives.
                    locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1L, 0.0f, this);
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1L, 0.0f, this);
                    // This line of code returns the last known location as a Location with all of its information
                    NetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    // Now see if we have a gps fix
                    if (gpsLocation != null) {
                        // Same GPS-then-network fallback as in onActivityCreated: the first
                        // non-null last known fix seeds outlet_Location.
                        double latitude = gpsLocation.getLatitude();
                        double longitude = gpsLocation.getLongitude();
                        String Text1 = new Double(latitude).toString();
                        String Text2 = new Double(longitude).toString();
                        outlet_Location = "";
                        outlet_Location = Text1 + "," + Text2;
                        // Invoke onLocationChanged method
                        onLocationChanged(gpsLocation);
                    } else if (NetworkLocation != null) {
                        double latitude = NetworkLocation.getLatitude();
                        double longitude = NetworkLocation.getLongitude();

                        String Text1 = new Double(latitude).toString();
                        String Text2 = new Double(longitude).toString();

                        outlet_Location = "";
                        outlet_Location = Text1 + "," + Text2;
                        // Invoke onLocationChanged method
                        onLocationChanged(NetworkLocation);
                    } else {
                        // Ask the user to open the location settings
                        showSettingsAlert();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                requestPermission();
            }
        } else {
            // permission doesn't required
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1L, 0.0f, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1L, 0.0f, this);
            // This line of code returns the last known location as a Location with all of its information
            NetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Now see if we have a gps fix
            if (gpsLocation != null) {
                double latitude = gpsLocation.getLatitude();
                double longitude = gpsLocation.getLongitude();
                String Text1 = new Double(latitude).toString();
                String Text2 = new Double(longitude).toString();
                outlet_Location = "";
                outlet_Location = Text1 + "," + Text2;
                // Invoke onLocationChanged method
                onLocationChanged(gpsLocation);
            } else if (NetworkLocation != null) {
                double latitude = NetworkLocation.getLatitude();
                double longitude = NetworkLocation.getLongitude();

                String Text1 = new Double(latitude).toString();
                String Text2 = new Double(longitude).toString();

                outlet_Location = "";
                outlet_Location = Text1 + "," + Text2;
                // Invoke onLocationChanged method
                onLocationChanged(NetworkLocation);
            } else {
                // Ask the user to open the location settings
                showSettingsAlert();
            }
        }
    }

    /**
     * The order of this array fixes the grantResults indices read in onRequestPermissionsResult: 0
     * internet, 1 network state, 2 fine location, 3 camera, 4 read storage, 5 write storage.
     */
    public void requestPermission() {
        requestPermissions(
                new String[]{
                        INTERNET,
                        ACCESS_NETWORK_STATE,
                        ACCESS_FINE_LOCATION,
                        CAMERA,
                        READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE,

                },
                REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes and empty results (a cancelled request) are ignored.
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS && grantResults.length > 0) {
            // Initialize boolean variables for each permission
            boolean internet_permission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean ACCESS_NETWORK_STATE = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean ACCESS_FINE_LOCATION = grantResults[2] == PackageManager.PERMISSION_GRANTED;
            boolean CAMERA = grantResults[3] == PackageManager.PERMISSION_GRANTED;
            boolean READ_EXTERNAL = grantResults[4] == PackageManager.PERMISSION_GRANTED;
            boolean write_external = grantResults[5] == PackageManager.PERMISSION_GRANTED;

            // Location starts only if all six are granted; one refusal shows "Permission Denied"
            // and leaves the form without a position.
            if (internet_permission && ACCESS_NETWORK_STATE
                    && ACCESS_FINE_LOCATION
                    && CAMERA
                    && READ_EXTERNAL
                    && write_external) {
                entranceMainScreen();
            } else {
                Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true only when every one of the six permissions is granted; one missing permission
     * makes the whole check fail.
     */
    public boolean checkPermission() {
        // Get the result from ContextCompat.checkSelfPermission() and then stored those values in int variables
        int result_internet_permission = ContextCompat.checkSelfPermission(getActivity(), INTERNET);
        int result_ACCESS_NETWORK_STATE = ContextCompat.checkSelfPermission(getActivity(), ACCESS_NETWORK_STATE);
        int result_ACCESS_FINE_LOCATION = ContextCompat.checkSelfPermission(getActivity(), ACCESS_FINE_LOCATION);
        int result_CAMERA = ContextCompat.checkSelfPermission(getActivity(), CAMERA);
        int result_READ_EXTERNAL = ContextCompat.checkSelfPermission(getActivity(), READ_EXTERNAL_STORAGE);
        int result_write_external = ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE);


        // Checking all permission is granted or not
        // Returns true if all permissions are granted
        return result_internet_permission == PackageManager.PERMISSION_GRANTED
                && result_ACCESS_NETWORK_STATE == PackageManager.PERMISSION_GRANTED
                && result_ACCESS_FINE_LOCATION == PackageManager.PERMISSION_GRANTED
                && result_CAMERA == PackageManager.PERMISSION_GRANTED
                && result_READ_EXTERNAL == PackageManager.PERMISSION_GRANTED
                && result_write_external == PackageManager.PERMISSION_GRANTED;


    }

    public void showSettingsAlert() {
        // The dialog is not cancelable and has only the SETTINGS button, so it leaves only by
        // opening the location settings screen.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);

        // Setting Dialog Title
        alertDialog.setTitle("GPS SETTINGS");
        // Setting Dialog Message
        alertDialog.setMessage("GPS is not enabled! Want to go to settings menu?");

        // On pressing Settings button
        alertDialog.setPositiveButton("SETTINGS", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Launched from the fragment so the result comes back with GPS_REQUEST;
                // onActivityResult acts only on the two camera codes.
                startActivityForResult(intent, GPS_REQUEST);

            }
        });
        // Showing Alert Message
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update replaces the stored position, so the value submitted is the latest fix at
        // submit time.
        outlet_Location = (String.valueOf(location.getLatitude())) + "," + (String.valueOf(location.getLongitude()));
        Log.d("RS latitude longitude  ", "outlet_Location:" + outlet_Location);
    }

    @Override
    public void onProviderDisabled(String diableLocation) {
        // this is when the GPS is disabled
        Log.d("Latitude", "disable");

    }

    @Override
    public void onProviderEnabled(String enableLocation) {
        // this is when the GPS is enabled
        Log.d("Latitude", "enable");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // this is called if/when the GPS status changes.
        Log.d("Latitude", "status");
    }


    // Loads the shop categories into the spinner
    public void Server_Result_SP_Shop_Category() {
        // Both lists are cleared before the request so a reload does not append duplicates; the
        // two lists stay index-aligned, the ID at i belonging to the name at i.
        Shop_Category_ID.clear();
        Shop_Category_Name.clear();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        client.post(Ulr_SP_Shop_Category, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                Log.d("Rs service_ReloadSqlDB res ", response);
                try {
                    // The response must be a JSON array of objects with Category_Code and
                    // Category_Name; a parse error is only logged and the spinner keeps whatever
                    // was added before it.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        Shop_Category_ID.add(jsonObject.getString("Category_Code"));
                        Shop_Category_Name.add(jsonObject.getString("Category_Name"));

                        // The chosen category is reset until the spinner listener sets it again
                        // from the selected position.
                        Shop_Category_id = "";
                        Shop_Category_name = "";

                        // The adapter is rebuilt after every added row, so after the loop the
                        // spinner shows the whole list.
                        SET_Category_Shop_Name();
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
     * The adapter wraps the Shop_Category_Name list itself, and the listener reads the ID from
     * Shop_Category_ID at the same position.
     */
    public void SET_Category_Shop_Name() {
        dataAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, Shop_Category_Name);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SP_Shop_Category.setAdapter(dataAdapter);

        SP_Shop_Category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes both lists, e.g. position 2 gives the third name and the third
                // code.
                Shop_Category_name = Shop_Category_Name.get(position);
                Shop_Category_id = Shop_Category_ID.get(position);
                // Rewrites tv2 with the generated ID on every selection, so the field shows
                // New_Outlet_ID whatever it held before.
                tv2.setText(New_Outlet_ID);
                tv2.setFocusableInTouchMode(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Validating form
     */
    private void submitForm() {
        // The first failing check shows its message and stops the submit.
        if (!validateInputField()) {
            return;
        }

        // Without a connection only the alert is shown and nothing is sent.
        check = new Check(getActivity());

        if (!check.isConnectedToInternet()) {
            Dialog();
        }
        else {
            // The button stays disabled until the request either fails or returns a status other
            // than "1", which stops double submits.
            btn_sub.setEnabled(false);
            Submit_data_Open_Outlet();
        }
    }

    /**
     * Checks run in a fixed order: the six text fields, then the PO photo, the outlet photo, the
     * shop category and the device position. Only the first failure is reported; text fields get
     * an inline error and focus, the rest a toast.
     */
    private boolean validateInputField() {
        if (tv1.getText().toString().trim().isEmpty()) {
            tv1.setError("Enter Outlet Name");
            requestFocus(tv1);
            return false;
        }
        if (tv2.getText().toString().trim().isEmpty()) {
            tv2.setError("Enter Outlet ID");
            requestFocus(tv2);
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
        if (tv7.getText().toString().trim().isEmpty()) {
            tv7.setError("Enter Location");
            requestFocus(tv7);
            return false;
        }
        else if (imageView_po.getDrawable() == null) {
            // A photo counts as taken when its ImageView has a drawable, which onActivityResult
            // sets on a successful capture and clearField removes.
            Toast.makeText(getActivity(), "Please take Po Image !", Toast.LENGTH_SHORT).show();
            return false;
        } else if (imageView_outlet.getDrawable() == null) {
            Toast.makeText(getActivity(), "Please take Outlet Image !", Toast.LENGTH_SHORT).show();
            return false;
        } else if (SP_Shop_Category.getSelectedItem() == null) {
            Toast.makeText(getActivity(), "Please select Shop Category !", Toast.LENGTH_SHORT).show();
            return false;
        } else if (outlet_Location == null) {
            // outlet_Location is null only until the first fix or last known position has been
            // stored; an empty string passes this check.
            Toast.makeText(getActivity(), "Please wait for the Location !", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * When the view takes focus, the soft keyboard is forced visible so the user can correct the
     * field.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * Shows a custom no-internet alert built from two TextViews; its OK listener does nothing, so
     * the button just closes it.
     */
    private void Dialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {

            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tv = new TextView(getActivity());
        tv.setText("Alert Box!");
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv.setCompoundDrawablePadding(20);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setPadding(20, 10, 10, 10);
        tv.setBackgroundColor(Color.parseColor("#83BB66"));
        tv.setTextSize(22);
        TextView tv2 = new TextView(getActivity());
        tv2.setTypeface(Typeface.SERIF);
        tv2.setText("You Have Not Internet Connection!");
        tv2.setTextColor(Color.parseColor("#000000"));
        tv2.setPadding(20, 20, 20, 20);
        tv2.setBackgroundColor(Color.parseColor("#F5F5F5"));
        tv2.setTextSize(15);
        layout.addView(tv);
        layout.addView(tv2);
        builder.setView(layout);
        builder.setPositiveButton(Html.fromHtml("<b>Ok<b>"), dialogClickListener);
        builder.show();
    }



    /**
     * Looks up the last outlet for this SR and route, then fills the area fields and derives the
     * next outlet ID from it.
     */
    public void Server_Result_Last_Outlet_ID() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Sr_ID and get_send_Route_ID must already be read from preferences, which
        // onActivityCreated does before this call.
        params.put("SR_ID", Sr_ID);
        params.put("Route_ID", get_send_Route_ID);
        client.post(Ulr_Find_Last_Outlet_ID, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                Log.d("Rs service_ReloadSqlDB res ", response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // For each object in the array the fields are overwritten, so with several
                    // rows the last row decides the values.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        District_Code = jsonObject.getString("District_Code");
                        District_Name = jsonObject.getString("District_Name");
                        Thana_Code = jsonObject.getString("Thana_Code");
                        Thana_Name = jsonObject.getString("Thana_Name");
                        Region_Code = jsonObject.getString("Region_Code");
                        Zone_Code = jsonObject.getString("Zone_Code");
                        Base_Code = jsonObject.getString("Base_Code");
                        Base_Name = jsonObject.getString("Base_Name");

                        // Next outlet ID: last two digits incremented, zero-padded to two places
                        String Outlet_ID = jsonObject.getString("Outlet_ID");
                        // The last two characters are read as a number; the ID must be at least
                        // two characters long and end in two digits, or substring or parseInt
                        // throws.
                        String lastDigits = Outlet_ID.substring(Outlet_ID.length() - 2);
                        int nextNumber = Integer.parseInt(lastDigits) + 1;
                        // Counts the digits of the next number, e.g. 8 gives log10 0.90 so 1 digit
                        // and 42 gives log10 1.62 so 2 digits.
                        int length = (int) Math.log10(nextNumber) + 1;
                        String nextDigits;
                        // One-digit numbers get a leading zero so the suffix keeps two places:
                        // "07" becomes 8 and then "08".
                        if (length == 1) {
                            nextDigits = 0 + "" + nextNumber;
                        } else {
                            nextDigits = nextNumber + "";
                        }
                        // Drops the old two-digit suffix and appends the new one, e.g. "AB1207"
                        // becomes "AB12" plus "08", giving "AB1208"; a suffix of "99" gives 100
                        // and "AB12100".
                        StringBuilder stringBuilder = new StringBuilder(Outlet_ID);
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        New_Outlet_ID = stringBuilder + nextDigits;
                        tv2.setText(New_Outlet_ID);
                        tv2.setFocusableInTouchMode(false);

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
     * Opens the system camera only if the device reports a camera; the result arrives in
     * onActivityResult under CAMERA_REQUEST1.
     */
    public void Get_Outlet_image() {
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Intent startCustomCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(startCustomCameraIntent, CAMERA_REQUEST1);
        } else {
            Toast.makeText(getActivity(), "This device doesn't have a Camera", Toast.LENGTH_SHORT).show();
        }
    }

    public void Get_Po_image() {
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Intent startCustomCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(startCustomCameraIntent, CAMERA_REQUEST);
        } else {
            Toast.makeText(getActivity(), "This device doesn't have a Camera", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the two camera results; a cancelled capture leaves the ImageView, paths and fields
     * untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == CAMERA_REQUEST) {
            if (resultCode == getActivity().RESULT_OK) {
                // Without an output URI the camera app returns only a small bitmap in the "data"
                // extra, and that bitmap is what gets shown and saved.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                // Displaying the bitmap in the image view
                imageView_po.setImageBitmap(bitmap);
                String dateFormat = sdf1.format(Calendar.getInstance().getTime());
                ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
                // Quality 100 keeps the most detail the JPEG encoder allows for the saved copy.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos2);
                String foldername = "/CustomMergeImage/";
                // Photos go under a folder at the external storage root, created on first use.
                File mediaFile = new File(Environment.getExternalStorageDirectory() + File.separator + foldername + File.separator);
                if (!mediaFile.exists()) {
                    mediaFile.mkdirs();
                }
                // Name is HHmmss + SR ID + suffix, e.g. 143005 and SR "S12" give
                // "143005S12po.jpg"; the "po" and "ot" suffixes keep the two photos apart.
                String mImageName = dateFormat + Sr_ID + "po.jpg";

                File photo = new File(mediaFile, mImageName);

                try {
                    // Write errors are only printed, so the stored path may point to a file that
                    // was not written.
                    mediaFile.createNewFile();
                    FileOutputStream out = new FileOutputStream(photo);
                    out.write(baos2.toByteArray());
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Stored for Submit_data_Open_Outlet, which passes it to ImageModel.saveImage.
                file_path_po = photo.getAbsolutePath();
                // Server path pairs the fragment's date with the file name, e.g.
                // "bdr/yyyy-MM-dd/Outlet/143005S12po.jpg", and is sent as Po_Image.
                image_server_path_po = "bdr/" + currDate + "/Outlet/" + mImageName;
            }
        }

        // Outlet photo: same steps as the PO photo but with the "ot" suffix and the outlet fields.
        if (requestCode == CAMERA_REQUEST1) {
            if (resultCode == getActivity().RESULT_OK) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                // Displaying the bitmap in the image view
                imageView_outlet.setImageBitmap(bitmap);
                String dateFormat = sdf1.format(Calendar.getInstance().getTime());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                String foldername = "/CustomMergeImage/";
                File mediaFile = new File(Environment.getExternalStorageDirectory() + File.separator + foldername + File.separator);
                if (!mediaFile.exists()) {
                    mediaFile.mkdirs();
                }
                String mImageName = dateFormat + Sr_ID + "ot.jpg";

                File photo = new File(mediaFile, mImageName);

                try {
                    mediaFile.createNewFile();
                    FileOutputStream out = new FileOutputStream(photo);
                    out.write(baos.toByteArray());
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Read by Submit_data_Open_Outlet, with image_server_path_ot sent as Outlet_Image.
                file_path_ot = photo.getAbsolutePath();
                image_server_path_ot = "bdr/" + currDate + "/Outlet/" + mImageName;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the updates start again in onActivityCreated when the form is shown again
        if (locationManager != null) locationManager.removeUpdates(this);
    }

    // Loads a stored PO image from external storage
    void po_image(String urlString) {
        // Shows a PO photo kept as a fixed file under another external folder, but only when no PO
        // photo is shown yet, and keeps it Base64-encoded at JPEG quality 50 in po_image.
        try {
            String IMAGE_PATH = "/CustomImage/";
            String IMAGE_NAME = "Po_image.jpg";
            File filepath = new File(Environment.getExternalStorageDirectory() + File.separator + IMAGE_PATH + File.separator);
            File mediaFile = new File(filepath + "/" + IMAGE_NAME);
            if (mediaFile.exists()) {
                Bitmap bMap = BitmapFactory.decodeFile(mediaFile.getAbsolutePath());
                // The empty-view check keeps a photo already taken from being replaced by the
                // stored file.
                if (imageView_po.getDrawable() == null) {
                    Toast.makeText(getActivity(), "taken Po Image !", Toast.LENGTH_SHORT).show();
                    // Displaying the bitmap in the image view
                    imageView_po.setImageBitmap(bMap);
                    ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
                    bMap.compress(Bitmap.CompressFormat.JPEG, 50, baos2);
                    byte[] bytes = baos2.toByteArray();
                    po_image = Base64.encodeToString(bytes, Base64.DEFAULT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Outlet counterpart of po_image: loads the fixed stored file into an empty outlet view and
     * keeps a quality-50 Base64 copy in outle_image.
     */
    void outlet_image(String urlString) {
        try {
            String IMAGE_PATH = "/CustomImage/";
            String IMAGE_NAME = "Outlet_image.jpg";
            File filepath = new File(Environment.getExternalStorageDirectory() + File.separator + IMAGE_PATH + File.separator);
            File mediaFile = new File(filepath + "/" + IMAGE_NAME);
            if (mediaFile.exists()) {
                Bitmap bMap = BitmapFactory.decodeFile(mediaFile.getAbsolutePath());
                if (imageView_outlet.getDrawable() == null) {

                    // Displaying the bitmap in the image view
                    imageView_outlet.setImageBitmap(bMap);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bMap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                    byte[] bytes3 = baos.toByteArray();
                    outle_image = Base64.encodeToString(bytes3, Base64.DEFAULT);
                    Toast.makeText(getActivity(), "taken Outlet Image !", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores both photos, then posts every form field. image_server_path_po and
     * image_server_path_ot must be set, which validation secures only through the ImageViews
     * having drawables.
     */
    public void Submit_data_Open_Outlet() {
        // Both photos are saved under the same dated folder that the server paths name.
        ImageModel imageModel = new ImageModel(getActivity().getContentResolver());
        imageModel.saveImage(file_path_ot, "bdr/" + currDate + "/Outlet");
        ImageModel imageModel2 = new ImageModel(getActivity().getContentResolver());
        imageModel2.saveImage(file_path_po, "bdr/" + currDate + "/Outlet");

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Static fields are sent through toString, so each must be non-null; onActivityCreated
        // sets them to strings before any submit.
        params.put("SR_Group_ID", SR_Group_ID.toString());
        params.put("District_Code", District_Code.toString());
        params.put("District_Name", District_Name.toString());
        params.put("Thana_Code", Thana_Code.toString());
        params.put("Thana_Name", Thana_Name.toString());
        params.put("Region_Code", Region_Code.toString());
        params.put("Zone_Code", Zone_Code.toString());
        params.put("Base_Code", Base_Code.toString());
        params.put("Base_Name", Base_Name.toString());
        params.put("Outlet_Name", tv1.getText().toString());
        params.put("Outlet_ID", tv2.getText().toString());
        params.put("Route_ID", tv3.getText().toString());
        params.put("Route_Name", Route_Name.toString());
        params.put("PO_Name", tv4.getText().toString());
        params.put("Po_Image", image_server_path_po.toString());
        params.put("Outlet_Image", image_server_path_ot.toString());
        params.put("Mobile_No", tv5.getText().toString());
        params.put("Address", tv6.getText().toString());
        params.put("Location", tv7.getText().toString());
        params.put("Shop_Category_id", Shop_Category_id.toString());
        params.put("Shop_Category_name", Shop_Category_name.toString());
        // The device position "lat,long" is sent apart from the typed location in tv7.
        params.put("Outlet_Lat_Long", outlet_Location.toString());
        params.put("company_ID", get_company_id.toString());
        Log.d("Rs ffff res ", params.toString());

        client.post(Ulr_Open_OutLet_Submit, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // The progress dialog is created when the request starts and dismissed in
                // onFinish, which runs after success and after failure.
                pDialog = new ProgressDialog(getActivity());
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

            @Override
            public void onSuccess(String response) {
                Log.d("Rs service_ReloadSqlDB res ", response);
                try {
                    // The server answers with a JSON object whose "success" value is compared as
                    // text.
                    JSONObject jsonObject = new JSONObject(response);
                    String Status_Responses = jsonObject.getString("success");
                    // Only the string "1" counts as success; anything else is shown to the user in
                    // a toast with the button enabled again.
                    if (Status_Responses.equals("1")) {
                        // Fields are cleared before the switch, so the form is empty if the user
                        // returns to it.
                        clearField();
                        Info_Fragment_Activity_Today info_fragment_activity_today = new Info_Fragment_Activity_Today();
                        FragmentManager supportFragmentManager = getActivity().getFragmentManager();
                        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                        // Replaces the content of R.id.frame and adds the step to the back stack,
                        // so Back returns to this form.
                        fragmentTransaction.replace(R.id.frame, info_fragment_activity_today);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    } else {
                        btn_sub.setEnabled(true);
                        Toast.makeText(getActivity(), Status_Responses + ": Plz Try Again...", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A network failure enables the button again so the user can retry.
                btn_sub.setEnabled(true);
                Log.d(" RS onFailure ", error.toString());
            }
        });
      }

    /**
     * Clears the typed fields and both photos; tv3 keeps its route ID because the route does not
     * change.
     */
    void clearField() {
        // Asks SyncUtils for a refresh of type "Up" after each successful submit.
        SyncUtils.TriggerRefresh("Up");
        tv1.setText("");
        tv2.setText("");
        tv4.setText("");
        tv5.setText("");
        tv6.setText("");
        tv7.setText("");
        po_image = "";
        outle_image = "";
        // Clearing the bitmaps empties the ImageViews, so the next submit needs new photos to pass
        // validation.
        imageView_po.setImageBitmap(null);
        imageView_outlet.setImageBitmap(null);
    }




}
