/*
 * Runs the login screen, which offers five actions: online login against a server, offline login
 * against credentials kept in the local SQLite database, a data-only resync, a backup copy of the
 * database, and a hand-off to retailer login. Online login posts the typed ID and password, saves
 * the returned profile in SharedPreferences and the local database, starts sync and GPS tracking,
 * then asks the server whether the password was changed to pick the next screen. Offline login
 * goes on only when the version stored locally equals the installed version name and an earlier
 * online login saved a base code. The resync clears six local tables and refills them through a
 * chain of Volley POST requests. Each request is started from the previous one's success handler,
 * and all of them share one progress dialog.
 */
package com.RALVATRO;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RALVATRO.BusinessObject.User;
import com.RALVATRO.DataStore.SyncUtils;
import com.RALVATRO.GPSTracker.GPSTracker;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class Login_Activity extends AppCompatActivity {
    public static String SR_ID_pass_Change;
    /**
     * Connectivity helper, recreated before each online action and asked isConnectedToInternet
     * before any request is sent.
     */
    Check check;
    /**
     * Login endpoint used by Login_Action; its reply must be a JSON object with an integer success
     * and a string message.
     */
    String Ulr = "https://api.example/moapi/sss/login_form_new_All_Merge.php";
    /**
     * Endpoint used by afterLogin; the message field of its reply decides between the password
     * change screen and the main screen.
     */
    String Ulr_Check_pas = "https://api.example/moapi/sss/Check_pas.php";
    /**
     * Endpoints of the resync chain; each replies with a JSON array whose rows are inserted into
     * the matching local table.
     */
    String Sync_Distribution_Info_Ulr = "http://api.example/moapi/sss/Sync_Distribution_Info.php";
    String Sync_GroupWiseRoute_Info_Ulr = "http://api.example/moapi/sss/Sync_GroupWiseRoute_Info.php";
    String Sync_Group_Master_Table_Info_Ulr = "http://api.example/moapi/sss/Sync_Group_Master_Table_Info_New.php";
    String Sync_RouteWise_Outlet_Table_Info_Ulr = "http://api.example/moapi/sss/Sync_RouteWise_Outlet_Table_Info.php";
    String Sync_Non_Productive_Reason_offline_Ulr = "http://api.example/moapi/sss/Sync_Non_Productive_Reason_offline.php";
    /**
     * Product endpoint whose rows carry a Base64 image, used by
     * Server_Result_Sync_Product_Info_Table_Info_Table; the chain itself ends with the data-only
     * product endpoint on the next line.
     */
    String Sync_Product_Info_Table_Info_Ulr = "http://api.example/moapi/sss/Sync_Retrieve_Image_Non_Encode_Direct_From_Server_Products_Info_table.php";
    String Sync_Only_Data_Product_Info_Table_Info_Ulr = "http://api.example/moapi/sss/Sync_Only_Data_From_Server_Products_Info_table.php";
    public static int iii;
    /**
     * ID saved by the last successful online login under the SR_ID preference, loaded in onCreate;
     * it prefills the ID field and prefixes backup file names.
     */
    public static String User_name;
    /**
     * File name of the local SQLite database; the backup copies exactly this file from the app's
     * databases folder.
     */
    private static final String DATABASE_NAME = "RFL_SSS";

    private Button btnLogin, btnLogin_offline, btn_sync_Only_Data, Retailer_Login, btn_pull_DB;
    public EditText inputEmail, inputPassword;
    private TextInputLayout inputLayoutEmail, inputLayoutPassword;
    private ProgressDialog progress, progressDialog;

    /**
     * Progress dialog shared by Login_Action and the whole resync chain; a step's error handler or
     * the final product step dismisses it.
     */
    private ProgressDialog pDialog;
    /**
     * Default SharedPreferences holding the profile written after an online login, read back by
     * submitForm and login_OffLine.
     */
    SharedPreferences appData;
    /**
     * ID sent as SR_ID by every resync request; loaded from Send_online_sr_id in onCreate and
     * replaced with the typed ID when the resync button is pressed.
     */
    public static String Get_Sr_Id;
    /**
     * Local database helper used for the offline credential check, the stored app version and
     * every resync insert.
     */
    SQLIteDatabase_LocalDB db;

    /**
     * Requested all at once in onCreate whenever any single one of them is not yet granted, under
     * request code PERMISSION_ALL.
     */
    String[] PERMISSIONS = {android.Manifest.permission.INTERNET, android.Manifest.permission.SEND_SMS, android.Manifest.permission.RECEIVE_SMS, android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.CHANGE_NETWORK_STATE, android.Manifest.permission.ACCESS_WIFI_STATE, android.Manifest.permission.CHANGE_WIFI_STATE, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, android.Manifest.permission.WRITE_SETTINGS, android.Manifest.permission.BLUETOOTH, android.Manifest.permission.BLUETOOTH_ADMIN, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.GET_ACCOUNTS, android.Manifest.permission.READ_SYNC_STATS, android.Manifest.permission.READ_SYNC_SETTINGS, android.Manifest.permission.WRITE_SYNC_SETTINGS};

    int PERMISSION_ALL = 1;

    /**
     * Holds Settings.Secure.ANDROID_ID; it is shown under the IMEI label and sent as device_IMEI
     * at login, and an empty value blocks online login in submitForm.
     */
    public static String deviceid;
    TextView tv_imei;
    public static String version_Name;
    /**
     * Installed versionCode, passed to Get_APP_Version and sent as Version_Code at login.
     */
    public static int verCode;
    /**
     * Installed versionName, filled in onCreate and compared with the locally stored version in
     * both login paths.
     */
    String currentVersion = "";
    TextView tv_v_name, tv_v_code, textView;
    public static String version_Code;
    /**
     * Image bytes for the product row about to be inserted; both product steps assign it on every
     * row before the insert, so no row reuses the previous row's image.
     */
    private byte[] img;
    User user;
    /**
     * Database folder path ending in a slash, so DB_BASE_PATH + DATABASE_NAME is the full path of
     * the database file.
     */
    String DB_BASE_PATH = "";
    AlertDialog.Builder alertDialogBuilder;


    /**
     * Sets up the screen: it requests missing permissions, prepares preferences and the database
     * helper, shows the device id and version details, prefills the last ID and attaches the
     * button handlers. Permission requests are asynchronous, so the rest of this setup runs before
     * the user answers them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);

        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }

        // getDatabasePath returns the path even when the file does not exist yet; its parent is
        // the app's databases folder.
        DB_BASE_PATH = getDatabasePath(DATABASE_NAME).getParent() + "/";
        appData = PreferenceManager.getDefaultSharedPreferences(this);
        db = new SQLIteDatabase_LocalDB(getApplicationContext());
        iii = 0;
        user = new User(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_login);
        setSupportActionBar(toolbar);

        inputLayoutEmail = (TextInputLayout) findViewById(R.id.input_layout_email_login);
        inputLayoutPassword = (TextInputLayout) findViewById(R.id.input_layout_pass_login);
        inputEmail = (EditText) findViewById(R.id.input_login_email);
        inputPassword = (EditText) findViewById(R.id.input_login_pass);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin_offline = (Button) findViewById(R.id.btnLogin_offline);
        btn_sync_Only_Data = (Button) findViewById(R.id.btn_sync_Only_Data);
        Retailer_Login = (Button) findViewById(R.id.button3_Retailer);
        btn_pull_DB = (Button) findViewById(R.id.btn_pull_DB);
        tv_v_name = (TextView) findViewById(R.id.tv_v_name);
        tv_v_code = (TextView) findViewById(R.id.tv_v_code);
        inputEmail.addTextChangedListener(new MyTextWatcher(inputEmail));
        inputPassword.addTextChangedListener(new MyTextWatcher(inputPassword));

        tv_imei = (TextView) findViewById(R.id.imei);
        deviceid = "";
        // An empty value here is what submitForm checks before allowing any online login.
        deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        tv_imei.setText("Device IMEI:" + deviceid);
        tv_imei.setTextSize(25f);
        Log.d("Rs deviceid:", deviceid);

        try {

            // Any exception inside this block is only printed, and the statements after the
            // failing one in the block are skipped.
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionName;
            verCode = pInfo.versionCode;
            Date date = BuildConfig.buildTime;
            tv_v_name.setText(String.format("Version name : %s\nVersion code :%d", currentVersion, verCode));
            tv_v_code.setText("Realease Date:" + date);


            Service_Notification_To_SR service_obj = new Service_Notification_To_SR();
            // Resets the launcher badge and the service's static counter to zero each time the
            // login screen opens.
            Service_Notification_To_SR.setBadge(getApplicationContext(), 0);
            Service_Notification_To_SR.count = 0;
            // SR_ID is written by a successful online login; on first run both values default to
            // an empty string.
            User_name = appData.getString("SR_ID", "");
            Get_Sr_Id = appData.getString("Send_online_sr_id", "");

            inputEmail.setText(User_name);
            // Moves the cursor to the end of the prefilled ID.
            inputEmail.setSelection(inputEmail.getText().length());

        } catch (Exception e) {
            e.printStackTrace();
        }


        //Button click functions
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForm();
            }
        });
        btnLogin_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The notification service is stopped before the offline login attempt;
                // retaiter_Go is the path here that starts it again.
                Intent intent = new Intent(getApplication(), Service_Notification_To_SR.class);
                stopService(intent);
                login_OffLine();

            }
        });
        Retailer_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retaiter_Go();
            }
        });
        btn_pull_DB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The backup name is the stored ID, an underscore, the current time in
                // milliseconds and .db, so ID 1234 gives 1234_<millis>.db and repeated backups get
                // distinct names.
                String backupDBName = User_name + "_" + System.currentTimeMillis() + ".db";

                // The copy and the toast happen only when the database file exists; otherwise
                // pressing the button has no visible effect.
                if (isDatabaseAlreadyExists()) {
                    copyPreparedDatabase(backupDBName);
                    Toast.makeText(Login_Activity.this, "Backup Created " + backupDBName, Toast.LENGTH_LONG).show();
                }

            }
        });

        btn_sync_Only_Data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The resync uses the ID typed at this moment rather than the stored one, and
                // every chained request sends it as SR_ID.
                Get_Sr_Id = inputEmail.getText().toString();
                iii = 0;
                check = new Check(getApplicationContext());

                if (!check.isConnectedToInternet()) {
                    Dialog();
                } else {

                    // An empty ID stops the resync before any table is cleared.
                    if (Get_Sr_Id.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Please Sync Data After First Time Online Login !", Toast.LENGTH_SHORT).show();
                    } else {

                        SQLiteDatabase database = db.getWritableDatabase();

                        // Each table is emptied and its sqlite_sequence row deleted, so
                        // AUTOINCREMENT ids restart at 1 when the server rows are inserted again.
                        // The deletes run before any request is sent, so if the chain stops part
                        // way, the tables not yet refilled remain empty until a later complete
                        // resync.
                        database.execSQL("delete from " + "RouteWise_Outlet_Table" + ";");
                        database.execSQL("delete from sqlite_sequence where name='" + "RouteWise_Outlet_Table" + "';");
                        database.execSQL("delete from " + "Group_Master_Table" + ";");
                        database.execSQL("delete from sqlite_sequence where name='" + "Group_Master_Table" + "';");
                        database.execSQL("delete from " + "GroupWiseRoute" + ";");
                        database.execSQL("delete from sqlite_sequence where name='" + "GroupWiseRoute" + "';");
                        database.execSQL("delete from " + "Non_Productive_Reason_Table" + ";");
                        database.execSQL("delete from sqlite_sequence where name='" + "Non_Productive_Reason_Table" + "';");
                        database.execSQL("delete from " + "Distribution_Info_Table" + ";");
                        database.execSQL("delete from sqlite_sequence where name='" + "Distribution_Info_Table" + "';");
                        database.execSQL("delete from " + "Product_Info_Table" + ";");
                        database.execSQL("delete from sqlite_sequence where name='" + "Product_Info_Table" + "';");

                        // Starts the refill; everything from here on runs asynchronously in the
                        // request callbacks.
                        insert_LoginTable();
                    }
                }
            }
        });
    }

    /**
     * Checks only that a file exists at DB_BASE_PATH + DATABASE_NAME; the database is not opened
     * or verified.
     */
    private boolean isDatabaseAlreadyExists() {
        String dbFileFullPath = DB_BASE_PATH + DATABASE_NAME;

        Log.e("isDatabaseAlreadyExists", "dbFileFullPath: " + dbFileFullPath);

        File file = new File(dbFileFullPath);
        if (file.exists()) {
            Log.e(getClass().getName(), "Database already exists");
            return true;
        }
        Log.e(getClass().getName(), "Database does not exists");
        return false;
    }

    /**
     * Copies the live database file byte for byte into the FMS_DB folder on external storage,
     * under the given name. If a file with that name already exists, nothing is copied. Reads go
     * in 4096-byte chunks until read returns -1, and an IOException is only printed.
     */
    private void copyPreparedDatabase(String backupDBName) {
        File sdCardPath = new File(Environment.getExternalStorageDirectory(), "FMS_DB");
        // mkdir creates only this last folder level, under the external storage root.
        if (!sdCardPath.exists()) {
            sdCardPath.mkdir();
        }

        File storePath = new File(sdCardPath, backupDBName);

        if (!storePath.exists()) {
            try {
                storePath.createNewFile();

                String currentDBPath = DB_BASE_PATH + DATABASE_NAME;

                FileInputStream f = new FileInputStream(currentDBPath);

                OutputStream o = new FileOutputStream(storePath);

                byte[] buffer = new byte[4096];
                int length;
                while ((length = f.read(buffer)) > 0) {
                    o.write(buffer, 0, length);
                }

                f.close();
                f = null;
                o.close();
                o = null;

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Shows a dialog that back presses and outside taps cannot dismiss, whose single button opens
     * this package's store page. On API 19 and later the same tap also calls
     * clearApplicationUserData, which erases this app's preferences and databases. After that,
     * offline login needs a fresh online login, since the stored base code and version are gone.
     */
    private void showUpdateAlert() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Update Available");
        builder.setMessage("Please Update Application");
        builder.setCancelable(false);
        builder.setPositiveButton("Play Store", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                if (android.os.Build.VERSION_CODES.KITKAT <= android.os.Build.VERSION.SDK_INT) {
                    ((ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Returns false as soon as one permission is not granted. Below API 23, or when the context or
     * the array is null, the loop is skipped and the result is true; an empty array also gives
     * true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Opens the retailer login screen, closes this one and then starts the notification service
     * that the offline button stops.
     */
    public void retaiter_Go() {
        Intent i = new Intent(Login_Activity.this, Retailer_Login_Activity.class);
        startActivity(i);
        finish();
        Intent service = new Intent(getApplication(), Service_Notification_To_SR.class);
        startService(service);
    }

    /**
     * Writes a login-info row through Sync_InsertLoginInfo with three "1" values, then sends the
     * first request of the resync chain.
     */
    public void insert_LoginTable() {
        db.Sync_InsertLoginInfo("1", "1", "1");

        Server_Result_Sync_Distribution_Info_Table();

    }

    /**
     * Logs in without network. Both fields must be non-empty, and getSinIN_Sr must return exactly
     * SuccessFul; any other returned text is shown as the error. The typed ID is saved as
     * SR_ID_offline before the version check, even when the login goes no further.
     */
    public void login_OffLine() {
        if (!validateEmail()) {
            return;
        }
        if (!validatePassword()) {
            return;
        }

        String email = inputEmail.getText().toString();
        String password = inputPassword.getText().toString();
        String sign_in = db.getSinIN_Sr(email, password);
        if (!sign_in.equals("SuccessFul")) {
            Toast.makeText(getApplicationContext(), sign_in, Toast.LENGTH_LONG).show();
            return;
        }
        SharedPreferences.Editor editor = appData.edit();

        editor.putString("SR_ID_offline", inputEmail.getText().toString());
        editor.commit();
        String Base_Code = appData.getString("Base_Code_Send", "");
        String Sr_Group_ID = appData.getString("Send_SR_Group_ID", "");
        // Version name stored locally for this versionCode; null is read as no online login having
        // happened yet.
        String Get_Server_Version = db.Get_APP_Version(verCode);


        // Outcomes: a null stored version gives the first-login notice, and a stored version
        // different from currentVersion gives the update dialog. Equal versions with a saved base
        // code open the offline screen. Equal versions with an empty Base_Code_Send match neither
        // inner branch, so nothing is shown.
        if (Get_Server_Version == null || Base_Code.length() == 0 || !Get_Server_Version.equals(currentVersion)) {
            if (Get_Server_Version != null && !Get_Server_Version.equals(currentVersion)) {
                Log.d("Rs Get_Server_Version 5", Get_Server_Version.toString());

                showUpdateAlert();
            } else if (Get_Server_Version == null) {
                Log.d("Rs Get_Server_Version 6", "66");

                Toast toast = Toast.makeText(getApplicationContext(), "First Login Online!!!!!!!!!!!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else {
            Log.d("Rs Get_Server_Version 3", Get_Server_Version.toString());

            afterLogin_Offline();
            Toast.makeText(getApplicationContext(), "Login SuccessFul", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * First request of the resync chain. It opens the shared progress dialog, posts SR_ID, inserts
     * each returned dealer row and then starts the non-productive reason request.
     */
    public void Server_Result_Sync_Distribution_Info_Table() {

        // currDate is only logged, formatted as hour:minute:second without zero padding, so
        // 09:05:07 prints as 9:5:7.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("H:m:s");
        String currDate = df.format(c.getTime());
        Log.d("Rs Sync currDate: ", currDate);

        pDialog = new ProgressDialog(Login_Activity.this);
        pDialog.setMessage("Please Wait !  Sending  Data Sync Request..");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();

        RequestQueue MyRequestQueue = Volley.newRequestQueue(Login_Activity.this);
        // Volley delivers both listeners on the main thread, so the database inserts and UI calls
        // inside them run there.
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Sync_Distribution_Info_Ulr, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.d("Rs Sync Distribution_Info ", response);
                try {

                    // The reply must be a JSON array whose rows have every key read below;
                    // otherwise a JSONException is logged and the next request is never sent.
                    JSONArray arr = new JSONArray(response);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject c = arr.getJSONObject(i);

                        String Dealer_ID = c.getString("Dealer_ID");
                        String Dealer_Name = c.getString("Dealer_Name");
                        String Base_Name = c.getString("Base_Name");
                        String Group_ID = c.getString("Group_ID");
                        String Address = c.getString("Address");
                        String Mobile = c.getString("Mobile");

                        db.Insert_Distribution_Info_Locally(Dealer_ID, Dealer_Name, Base_Name, Group_ID, Address, Mobile);
                    }

                    // The next request starts only after every row of this reply is inserted, so
                    // the steps run strictly one after another.
                    Server_Result_Sync_Non_Productive_Reason_Info_Table();

                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }
        }, new Response.ErrorListener() {

            // A network or HTTP error closes the shared dialog, shows a failure toast and ends the
            // chain at this step; the later steps handle errors the same way.
            public void onErrorResponse(VolleyError error) {
                Log.d("login_error", error.toString());
                pDialog.dismiss();
                Toast.makeText(getApplication(), "Data Sync Failed! Try Again", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the request body, so the value Get_Sr_Id
                // has at send time is the one posted.
                params.put("SR_ID", Get_Sr_Id);
                return params;
            }
        };

        // The initial timeout is 3,500,000 ms, about 58 minutes, while every later step uses
        // 35,000 ms.
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(3500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * Second step: inserts each Get_Reason string into the non-productive reason table, then
     * starts the group-wise route step.
     */
    public void Server_Result_Sync_Non_Productive_Reason_Info_Table() {

        RequestQueue MyRequestQueue = Volley.newRequestQueue(Login_Activity.this);
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Sync_Non_Productive_Reason_offline_Ulr, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.d("Rs Sync Non_Productive_Reason ", response);
                try {
                    JSONArray arr = new JSONArray(response);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject c = arr.getJSONObject(i);

                        String Get_Reason = c.getString("Get_Reason");
                        db.Insert_Productive_Reason_Info_Locally(Get_Reason);
                    }

                    Server_Result_Sync_GroupWiseRoute_Info_Table();

                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                Log.d("login_error", error.toString());
                pDialog.dismiss();
                Toast.makeText(getApplication(), "Data Sync Failed! Try Again", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("SR_ID", Get_Sr_Id);
                return params;
            }
        };

        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(35000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * Third step: inserts route rows with their SR, group, route, day and base fields, then starts
     * the group master step.
     */
    public void Server_Result_Sync_GroupWiseRoute_Info_Table() {


        RequestQueue MyRequestQueue = Volley.newRequestQueue(Login_Activity.this);
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Sync_GroupWiseRoute_Info_Ulr, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.d("Rs Sync_GroupWiseRoute ", response);
                try {

                    JSONArray arr = new JSONArray(response);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject c = arr.getJSONObject(i);

                        String SR_ID = c.getString("SR_ID");
                        String Group_ID = c.getString("Group_ID");
                        String Route_ID = c.getString("Route_ID");
                        String Route_Name = c.getString("Route_Name");
                        String Day = c.getString("Day");
                        String Base_Name = c.getString("Base_Name");

                        db.Insert_GroupWiseRoute_Info_Locally(SR_ID, Group_ID, Route_ID, Route_Name, Day, Base_Name);

                    }

                    Server_Result_Sync_Group_Master_Table_Info_Table();


                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                Log.d("login_error", error.toString());
                pDialog.dismiss();
                Toast.makeText(getApplication(), "Data Sync Failed! Try Again", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("SR_ID", Get_Sr_Id);
                return params;
            }
        };

        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(35000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * Fifth step: inserts outlet rows keyed by route, then starts the data-only product step that
     * ends the chain.
     */
    public void Server_Result_Sync_RouteWise_Outlet_Table_Info_Table() {

        RequestQueue MyRequestQueue = Volley.newRequestQueue(Login_Activity.this);
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Sync_RouteWise_Outlet_Table_Info_Ulr, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.d("Rs Sync_RouteWise_Outlet ", response);
                try {

                    JSONArray arr = new JSONArray(response);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject c = arr.getJSONObject(i);

                        String Route_ID = c.getString("Route_ID");
                        String Outlet_ID = c.getString("Outlet_ID");
                        String Outlet_Name = c.getString("Outlet_Name");
                        String PO_Name = c.getString("PO_Name");
                        String Mobile = c.getString("Mobile");

                        db.Insert_RouteWise_Outlet_Table_Info_Locally(Route_ID, Outlet_ID, Outlet_Name, PO_Name, Mobile);
                    }

                    Server_Result_Sync_Only_Product_Info_Table_Info_Table();


                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                Log.d("login_error", error.toString());
                pDialog.dismiss();
                Toast.makeText(getApplication(), "Data Sync Failed! Try Again", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("SR_ID", Get_Sr_Id);
                return params;
            }
        };

        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(35000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * Loads products together with their images. Each non-empty Item_Image is Base64-decoded,
     * turned into a Bitmap and re-encoded as JPEG at quality 100 before the insert; an empty
     * string stores a zero-length array.
     */
    public void Server_Result_Sync_Product_Info_Table_Info_Table() {

        Log.d("Rs Sync_Product_Info URL:", Sync_Product_Info_Table_Info_Ulr);

        RequestQueue MyRequestQueue = Volley.newRequestQueue(Login_Activity.this);
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Sync_Product_Info_Table_Info_Ulr, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.d("Rs Sync_Product_Info ", response);
                try {
                    JSONArray arr = new JSONArray(response);
                    // An empty array inserts nothing and also skips the dismiss and the completion
                    // toast.
                    if (arr.length() > 0) {
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject c = arr.getJSONObject(i);
                            String Item_code = c.getString("Item_code").toString();
                            String Item_Category = c.getString("Item_Category").toString();
                            String Item_Name = c.getString("Item_Name").toString();
                            String Item_Price = c.getString("Item_Price").toString();
                            String Item_ThickNes = c.getString("Item_ThickNes").toString();
                            String Item_Color = c.getString("Item_Color").toString();
                            String Item_Image = c.getString("Item_Image");
                            if (!Item_Image.equals("")) {
                                // Base64.DEFAULT accepts line breaks inside the encoded text.
                                byte[] object = Base64.decode(Item_Image.getBytes(), Base64.DEFAULT);
                                InputStream inputStream = new ByteArrayInputStream(object);
                                Bitmap theImage = BitmapFactory.decodeStream(inputStream);
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                // After this re-encoding the stored bytes are JPEG, whatever image
                                // format the server sent.
                                theImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                img = stream.toByteArray();
                            } else
                                img = new byte[0];
                            Calendar c1 = Calendar.getInstance();
                            SimpleDateFormat df = new SimpleDateFormat("H:m:s");
                            String currDate = df.format(c1.getTime());
                            Log.d("Rs sssssssss theImage res", "" + img);
                            Log.d("Rs sssssssss Item_code", "" + Item_code);
                            Log.d("Rs sssssssss currDate", "" + currDate);
                            db.Insert_Product_Info_Table_Info_Locally(Item_code.toString(), Item_Category.toString(), Item_Name.toString(), Item_Price.toString(), Item_ThickNes.toString(), Item_Color.toString(), img);
                        }
                        pDialog.dismiss();
                        Toast.makeText(getApplication(), "Data Sync Complete", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                Log.d("login_error", error.toString());
                pDialog.dismiss();
                Toast.makeText(getApplication(), "Data Sync Failed! Try Again", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("SR_ID", Get_Sr_Id);
                return params;
            }
        };

        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(35000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * Last step of the resync chain. It parses the same product fields as the image variant, and
     * it dismisses the dialog and reports completion only when the array has at least one row.
     */
    public void Server_Result_Sync_Only_Product_Info_Table_Info_Table() {

        Log.d("Rs Sync_Only_Data_Product_Info URL:", Sync_Only_Data_Product_Info_Table_Info_Ulr);

        RequestQueue MyRequestQueue = Volley.newRequestQueue(Login_Activity.this);
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Sync_Only_Data_Product_Info_Table_Info_Ulr, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.d("Rs Sync_Only_Data_Product_Info ", response);
                try {
                    JSONArray arr = new JSONArray(response);
                    if (arr.length() > 0) {
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject c = arr.getJSONObject(i);
                            String Item_code = c.getString("Item_code").toString();
                            String Item_Category = c.getString("Item_Category").toString();
                            String Item_Name = c.getString("Item_Name").toString();
                            String Item_Price = c.getString("Item_Price").toString();
                            String Item_ThickNes = c.getString("Item_ThickNes").toString();
                            String Item_Color = c.getString("Item_Color").toString();
                            String Item_Image = c.getString("Item_Image");
                            // Images are not stored in this data-only sync
                            img = new byte[0];
                            // currDate feeds only the log lines below.
                            Calendar c1 = Calendar.getInstance();
                            SimpleDateFormat df = new SimpleDateFormat("H:m:s");
                            String currDate = df.format(c1.getTime());
                            Log.d("Rs sssssssss theImage res", "" + img);
                            Log.d("Rs sssssssss Item_code", "" + Item_code);
                            Log.d("Rs sssssssss currDate", "" + currDate);
                            db.Insert_Product_Info_Table_Info_Locally(Item_code.toString(), Item_Category.toString(), Item_Name.toString(), Item_Price.toString(), Item_ThickNes.toString(), Item_Color.toString(), img);
                        }
                        pDialog.dismiss();
                        Toast.makeText(getApplication(), "Data Sync Complete", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                Log.d("login_error", error.toString());
                pDialog.dismiss();
                Toast.makeText(getApplication(), "Data Sync Failed! Try Again", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("SR_ID", Get_Sr_Id);
                return params;
            }
        };

        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(35000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * Fourth step: inserts group id and name pairs, then starts the route-wise outlet step.
     */
    public void Server_Result_Sync_Group_Master_Table_Info_Table() {


        RequestQueue MyRequestQueue = Volley.newRequestQueue(Login_Activity.this);
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Sync_Group_Master_Table_Info_Ulr, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.d("Rs Sync_Group_Master ", response);
                try {
                    JSONArray arr = new JSONArray(response);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject c = arr.getJSONObject(i);

                        String Group_ID = c.getString("Group_ID");
                        String Group_Name = c.getString("Group_Name");


                        db.Insert_Group_Master_Table_Info_Locally(Group_ID, Group_Name);
                    }

                    Server_Result_Sync_RouteWise_Outlet_Table_Info_Table();


                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                Log.d("login_error", error.toString());
                pDialog.dismiss();
                Toast.makeText(getApplication(), "Data Sync Failed! Try Again", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("SR_ID", Get_Sr_Id);
                return params;
            }
        };

        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(35000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * Online login request. It first blanks Start_Lat and Start_Lon, shows the progress dialog and
     * posts the ID, password, version name, version code and device id. A reply with success equal
     * to 1 saves the returned profile and continues to afterLogin. Any other value blanks most
     * saved profile keys and shows the server message.
     */
    public void Login_Action() {
        SharedPreferences.Editor editor = appData.edit();
        editor.putString("Start_Lat", "");
        editor.putString("Start_Lon", "");
        editor.commit();
        pDialog = new ProgressDialog(Login_Activity.this);
        pDialog.setMessage("Sending Request..");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();


        RequestQueue MyRequestQueue = Volley.newRequestQueue(Login_Activity.this);
        Log.d("Rs Login URL ", Ulr);
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Ulr, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.d("Rs Login Ulr ", response);
                String Start_Lat = null, Start_Lon = null;
                try {
                    // A reply that is not a JSON object, or that lacks success or message, is only
                    // logged.
                    JSONObject jobj = new JSONObject(response);
                    int success = jobj.getInt("success");
                    String msg = jobj.getString("message");
                    // Here checking the valid user (using SERVER !)
                    if (success == 1) {
                        String Base_ID_from = jobj.getString("Base_ID");
                        String Base_Name_from = jobj.getString("Base_Name");
                        String Group_Id_from = jobj.getString("Group_Id");
                        String SRID_from = jobj.getString("Sr_ID");
                        String SRname_from = jobj.getString("SR_Name");
                        String SR_pass_from = jobj.getString("SR_pass");
                        String Group_Name_from = jobj.getString("Group_Name");
                        String company_id_from = jobj.getString("company_id");
                        String Mobile_from = jobj.getString("Mobile");
                        String SR_Status_from = jobj.getString("User_Access");
                        String User_endtime_from = jobj.getString("User_endtime");
                        String Designation_from = jobj.getString("designation");
                        String Zone_Id_from = jobj.getString("Zone_Id");
                        String Zone_Name_from = jobj.getString("Zone_Name");
                        String Region_Id_from = jobj.getString("Region_Id");
                        Start_Lat = jobj.getString("Start_Lat");
                        Start_Lon = jobj.getString("Start_Lon");
                        // App_Version_Code is saved both to preferences and through
                        // InsertLoginInfo below.
                        String App_Version_Code = jobj.getString("App_Version_Code");
                        user = new User(getApplicationContext());
                        // crateUser receives the typed ID twice, once as text and once through
                        // Integer.parseInt, so the ID is expected to contain digits only.
                        user.crateUser(inputEmail.getText().toString(), Integer.parseInt(inputEmail.getText().toString()), SRname_from, Mobile_from, Base_ID_from, Group_Id_from, Designation_from, company_id_from);
                        // The sync account is created before the refresh is triggered, and the
                        // GPSTracker service starts before the returned values are saved.
                        SyncUtils.CreateSyncAccount(Login_Activity.this);
                        SyncUtils.TriggerRefresh();
                        Intent intent = new Intent(getApplicationContext(), GPSTracker.class);
                        startService(intent);
                        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
                        View view = toast.getView();
                        view.setBackgroundResource(R.drawable.textinputborder);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setView(view);
                        toast.show();
                        pDialog.dismiss();
                        // These keys are read back later by submitForm and login_OffLine;
                        // Base_Code_Send in particular is what offline login requires.
                        SharedPreferences.Editor editor = appData.edit();
                        editor.putString("Start_Lat", Start_Lat);
                        editor.putString("Start_Lon", Start_Lon);
                        editor.putString("Send_User_endTime", User_endtime_from);
                        editor.putString("Base_Code_Send", Base_ID_from);
                        editor.putString("Base_Name_Send", Base_Name_from);
                        editor.putString("Send_SR_Group_ID", Group_Id_from);
                        editor.putString("SR_ID", SRID_from);


                        // Stores the returned ID, status, mobile, password and version code in the
                        // local database before the preferences are committed.
                        db.Insert_SR_Info(SRID_from, Group_Id_from, SR_Status_from, Mobile_from);
                        db.InsertLoginInfo(SRID_from, SR_pass_from, SR_Status_from, App_Version_Code);
                        editor.putString("Send_SR_Mobile", Mobile_from);
                        editor.putString("Send_SR_Name_New", SRname_from);
                        editor.putString("Send_SR_Group_Name", Group_Name_from);
                        editor.putString("Send_SR_designation", Designation_from);
                        editor.putString("Send_SR_Zone_Id", Zone_Id_from);
                        editor.putString("Send_SR_Zone_Name", Zone_Name_from);
                        editor.putString("Send_SR_Region_Id", Region_Id_from);
                        editor.putString("Send_App_Version_Code", App_Version_Code);
                        editor.putString("Send_SR_company_id", company_id_from);
                        editor.commit();

                        // Called only after the commit, so the next request runs with the profile
                        // already saved.
                        afterLogin();


                    } else {
                        // Only the keys listed below are blanked; SR_ID, Send_User_endTime,
                        // Send_SR_Zone_Id, Send_SR_Region_Id and Send_SR_company_id keep their
                        // earlier values. With Base_Code_Send blank, a later offline login stops
                        // at the version check.
                        pDialog.dismiss();
                        SharedPreferences.Editor editor = appData.edit();
                        editor.putString("Start_Lat", "0");
                        editor.putString("Start_Lon", "0");
                        editor.putString("Base_Code_Send", "");
                        editor.putString("Base_Name_Send", "");
                        editor.putString("Send_SR_Group_ID", "");
                        editor.putString("Send_SR_Mobile", "");
                        editor.putString("Send_SR_Name_New", "");
                        editor.putString("Send_SR_Group_Name", "");
                        editor.putString("Send_SR_designation", "");
                        editor.putString("Send_SR_Zone_Name", "");
                        editor.putString("Send_App_Version_Code", "");
                        editor.commit();

                        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
                        View view = toast.getView();
                        view.setBackgroundResource(R.drawable.textinputborder);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setView(view);
                        toast.show();
                    }

                    // An empty message adds a generic server error toast after either branch has
                    // run.
                    if (msg.equals("")) {
                        Toast.makeText(getApplicationContext(), "Internal Server Error!", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }


            }
        }, new Response.ErrorListener() {

            // Network errors on this request are only logged.
            public void onErrorResponse(VolleyError error) {
                Log.d("login_error", error.toString());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("SR_ID", inputEmail.getText().toString());
                params.put("SR_PASS", inputPassword.getText().toString());
                params.put("Version_Name", currentVersion);
                params.put("Version_Code", "" + verCode);
                params.put("device_IMEI", "" + deviceid);
                // The password is left out of the log
                Map<String, String> loggedParams = new HashMap<String, String>(params);
                loggedParams.remove("SR_PASS");
                Log.d("Rs Login Data send", loggedParams.toString());
                return params;
            }
        };
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(35000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * Second online request: posts the typed ID to the password-check endpoint and picks the next
     * screen from the reply's message. A parse or network error is only logged, and the screen
     * does not change.
     */
    public void afterLogin() {
        RequestQueue MyRequestQueue = Volley.newRequestQueue(Login_Activity.this);
        Log.d("Rs Ulr_Check_pas ", Ulr_Check_pas);
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Ulr_Check_pas, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.d("Rs Check_pas", response);
                try {
                    JSONObject jobj = new JSONObject(response);
                    String message = jobj.getString("message");

                    // "Changed" means the password was already changed once
                    if (message.equals("Changed")) {
                        changed();
                    } else {
                        Not_changed();
                    }

                }

                catch (JSONException e)

                {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                Log.d("login_error", error.toString());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("SR_ID", inputEmail.getText().toString());
                Log.d("Rs Login Data ", params.toString());

                return params;
            }
        };
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(35000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(MyStringRequest);
    }


    /**
     * Sends a user whose password has not yet been changed to the password change screen and
     * closes login.
     */
    void Not_changed() {

        Intent i = new Intent(Login_Activity.this, Change_Password_Activity.class);
        startActivity(i);
        finish();
    }


    /**
     * Opens the main screen after an online login and closes this one.
     */
    void changed() {


        Intent i = new Intent(Login_Activity.this, After_Login_Activity.class);
        startActivity(i);
        finish();
    }

    /**
     * Opens the offline main screen and closes login.
     */
    public void afterLogin_Offline() {

        Intent i = new Intent(Login_Activity.this, After_OffLine_Login_Activity.class);
        startActivity(i);
        finish();
    }

    /**
     * Checks only that the trimmed ID is non-empty, with no format check; on failure it sets the
     * error on the layout and focuses the field.
     */
    private boolean validateEmail() {
        String email = inputEmail.getText().toString().trim();
        if (email.isEmpty()) {
            inputLayoutEmail.setError("Enter Valid ID");
            requestFocus(inputEmail);
            return false;
        } else {
            inputLayoutEmail.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * True only for non-empty text that matches the platform EMAIL_ADDRESS pattern.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The trim makes a whitespace-only password fail, but the callers read the untrimmed text, so
     * surrounding spaces are still sent or checked.
     */
    private boolean validatePassword() {
        String str_pass = inputPassword.getText().toString().trim();
        if (str_pass.isEmpty()) {
            inputLayoutPassword.setError("Enter Correct Password");
            requestFocus(inputPassword);
            return false;
        } else {
            inputLayoutPassword.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Blanks both fields, removes their errors and moves focus back to the ID field.
     */
    public void clearField() {
        inputEmail.setText("");
        inputLayoutEmail.setError(null);
        inputPassword.setText("");
        inputLayoutPassword.setError(null);
        inputEmail.requestFocus();
    }

    /**
     * Entry point for online login. It checks, in this order, a non-empty device id, a non-empty
     * ID, a non-empty password and then connectivity. Login_Action then runs unless a stored
     * version exists and differs from currentVersion, in which case the update dialog appears
     * instead. For example, stored 2.1 with installed 2.1 logs in, a null stored version logs in,
     * and stored 2.0 with installed 2.1 shows the update dialog.
     */
    private void submitForm() {

        if (deviceid.equals("")) {
            DialogIMEI();
            return;
        }

        if (!validateEmail()) {
            return;
        }

        if (!validatePassword()) {
            return;
        }

        check = new Check(getApplicationContext());
        if (!check.isConnectedToInternet()) {
            Dialog();
        } else {

            String email = inputEmail.getText().toString();
            String Base_Code = appData.getString("Base_Code_Send", "");
            String Sr_Group_ID = appData.getString("Send_SR_Group_ID", "");
            String Sr_Mobile = appData.getString("Send_SR_Mobile", "");
            String Sr_Name_New = appData.getString("Send_SR_Name_New", "");
            String Sr_designation = appData.getString("Send_SR_designation", "");
            String Sr_company_id = appData.getString("Send_SR_company_id", "");

            String Get_Server_Version = db.Get_APP_Version(verCode);



            // Unlike login_OffLine, both a null stored version and an empty base code lead to
            // Login_Action here.
            if (Get_Server_Version == null || Base_Code.length() == 0 || !Get_Server_Version.equals(currentVersion)) {
                if (Get_Server_Version != null && !Get_Server_Version.equals(currentVersion)) {
                    Log.d("Rs Get_Server_Version 5", Get_Server_Version.toString());

                    showUpdateAlert();
                } else {
                    Log.d("Rs Get_Server_Version 6", "Get_Server_Version 66");

                    Login_Action();
                }
            } else {
                Log.d("Rs Get_Server_Version 3", Get_Server_Version.toString());

                Login_Action();
            }

        }
    }


    /**
     * Notice for an empty device id that cannot be cancelled; its OK button calls System.exit(0),
     * which ends the whole process and not just this screen.
     */
    private void DialogIMEI() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        try {
                            System.exit(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(Login_Activity.this);
        builder.setCancelable(false);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tv = new TextView(this);
        tv.setText("Alert Box!!!");
        tv.setGravity(Gravity.CENTER);
        tv.setCompoundDrawablePadding(20);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setPadding(20, 10, 10, 10);
        tv.setBackgroundColor(Color.parseColor("#f26522"));
        tv.setTextSize(22);
        TextView tv1 = new TextView(this);
        tv1.setTypeface(Typeface.SERIF);
        tv1.setText("Device IMEI Empty\n Exit from application\nTry again");
        tv1.setTextColor(Color.parseColor("#000000"));
        tv1.setPadding(20, 20, 20, 20);
        tv1.setBackgroundColor(Color.parseColor("#F5F5F5"));
        tv1.setTextSize(15);
        layout.addView(tv);
        layout.addView(tv1);
        builder.setView(layout);
        builder.setPositiveButton(Html.fromHtml("<b>Ok<b>"), dialogClickListener);
        builder.show();
    }

    /**
     * Notice for missing connectivity; its OK handler does nothing beyond closing the dialog, and
     * unlike the other dialogs this one can be cancelled.
     */
    private void Dialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:

                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(Login_Activity.this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tv = new TextView(this);
        tv.setText("Alert Box!");
        tv.setGravity(Gravity.CENTER);
        tv.setCompoundDrawablePadding(20);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setPadding(20, 10, 10, 10);
        tv.setBackgroundColor(Color.parseColor("#83BB66"));
        tv.setTextSize(22);
        TextView tv1 = new TextView(this);
        tv1.setTypeface(Typeface.SERIF);
        tv1.setText("You Have Not Internet Connection!");
        tv1.setTextColor(Color.parseColor("#000000"));
        tv1.setPadding(20, 20, 20, 20);
        tv1.setBackgroundColor(Color.parseColor("#F5F5F5"));
        tv1.setTextSize(15);
        layout.addView(tv);
        layout.addView(tv1);
        builder.setView(layout);
        builder.setPositiveButton(Html.fromHtml("<b>Ok<b>"), dialogClickListener);
        builder.show();
    }

    /**
     * Forces the soft keyboard to show only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Validates the watched field after every edit, so the error appears as soon as the field is
     * emptied and clears once text is typed. It dispatches on the view id, so it acts only for the
     * ID and password fields.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {

                case R.id.input_login_email:
                    validateEmail();
                    break;
                case R.id.input_login_pass:
                    validatePassword();
                    break;
            }
        }
    }


    /**
     * Reads the version shown on this package's store page with Jsoup and compares it with
     * currentVersion.
     */
    private class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {

            // Any failure, including a page with no matching element, ends in the catch and
            // returns null.
            String newVersion = null;
            try {
                newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=it")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select("div[itemprop=softwareVersion]")
                        .first()
                        .ownText();
                return newVersion;
            } catch (Exception e) {
                return newVersion;
            }
        }

        /**
         * A null or empty result changes nothing. A match that ignores case makes the login button
         * clickable, and any other value opens the update dialog.
         */
        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            progressDialog.cancel();
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                if (currentVersion.equalsIgnoreCase(onlineVersion)) {
                    //upto date
                    btnLogin.setClickable(true);
                } else {
                    //not upto date
                    showUpdateAlert();
                }
            }
            Log.d("update", "Current version " + currentVersion + "playstore version " + onlineVersion);
        }
    }



    // Menu tools

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared menu and hides the ID and sync items, so only the clear action is
        // usable on this screen.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.Sr_ID).setVisible(false);
        menu.findItem(R.id.Sr_Sync).setVisible(false);
        return true;
    }

    /**
     * Only the clear item is handled here; every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        switch (menu.getItemId()) {
            case R.id.Sr_Clear: {
                DialogClear();
                return true;
            }
        }
        return super.onOptionsItemSelected(menu);
    }

    /**
     * Asks for confirmation before erasing all app data; the message text is shown as written. Yes
     * runs pm clear for this package through Runtime.exec, which removes its data and stops the
     * app. No closes the dialog with nothing changed, and since the dialog cannot be cancelled,
     * one of the two buttons must be pressed.
     */
    private void DialogClear() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        try {
                            String packageName = getApplicationContext().getPackageName();
                            Runtime runtime = Runtime.getRuntime();
                            runtime.exec("pm clear " + packageName);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(Login_Activity.this);
        builder.setCancelable(false);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tv = new TextView(this);
        tv.setText("Alert Box!!!");
        tv.setGravity(Gravity.CENTER);
        tv.setCompoundDrawablePadding(20);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setPadding(20, 10, 10, 10);
        tv.setBackgroundColor(Color.parseColor("#f26522"));
        tv.setTextSize(22);
        TextView tv1 = new TextView(this);
        tv1.setTypeface(Typeface.SERIF);
        tv1.setText("যদি স্টাফ আইডি এবং বেস ভুল হয় ...তবে\nআপনি কি এফএমএস যাদুর সমস্ত ডেটা খালি করতে চান ?? অথবা লগআউট করতে চান ??");
        tv1.setTextColor(Color.parseColor("#000000"));
        tv1.setPadding(20, 20, 20, 20);
        tv1.setBackgroundColor(Color.parseColor("#F5F5F5"));
        tv1.setTextSize(15);
        layout.addView(tv);
        layout.addView(tv1);
        builder.setView(layout);
        builder.setPositiveButton(Html.fromHtml("<b>Yes<b>"), dialogClickListener);
        builder.setNegativeButton(Html.fromHtml("<b>No<b>"), dialogClickListener);
        builder.show();
    }

}
