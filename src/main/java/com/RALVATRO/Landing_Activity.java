/*
 * Startup screen that picks the first real screen. onCreate reads the saved SR_ID and the
 * installed versionName and versionCode, then insert_LoginTable writes a fixed login record to the
 * local database and compares the version string the database returns for verCode with
 * currentVersion. On a match, Splashactive shows the progress bar and after 50 ms opens
 * After_Login_Activity when an SR_ID is saved, or Login_Activity when none is. Otherwise it goes
 * straight to Login_Activity. dialog, turn3GOn and turnWifi form a no-connection path: they switch
 * mobile data or Wi-Fi on, then check again and either reopen the dialog or run Splashactive.
 */
package com.RALVATRO;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Landing_Activity extends Activity {


    /**
     * Default shared preferences; only SR_ID is read from them.
     */
    SharedPreferences appData;
    /**
     * Saved rep id; a non-empty value sends the user past the login screen.
     */
    public static String User_name;
    /**
     * Version string returned by the local database. Splashactive compares it with currentVersion
     * again when its delayed task runs.
     */
    public static String Get_Server_Version;   /*Get server Version Variable*/
    SQLIteDatabase_LocalDB db;
    public static  int verCode;
    /**
     * Starts as "" and is static, so if the package lookup fails it keeps its earlier value in
     * this process, which is "" on the first launch.
     */
    public static String currentVersion="";
    public static String MobileNo;
    public static String GamePN;
    public static String playStatu;

    private static String imeistring;
    private static final int NOTIFICATION_ID = 1;
    NotificationManager mNotificationManager;
    /**
     * Connectivity helper used by the onCreate check and by the radio-toggling methods to decide
     * between the dialog and Splashactive.
     */
    Check check;
    LinearLayout linlaHeaderProgress;
    boolean FirstPlay10Minute;

    String CheckPurchased;
    String chk;


    private static int SPLASH_TIME_OUT = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.landing_page);

        check =new Check(getApplicationContext());

        appData = PreferenceManager.getDefaultSharedPreferences(this);
        db = new SQLIteDatabase_LocalDB(getApplicationContext());


        check.isConnectedToInternet();

        // Defaults to "", which Splashactive treats the same as no saved login.
        User_name=appData.getString("SR_ID","");

        try {
            Log.d("Rs User_name 2", User_name);
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionName;
            // Passed to Get_APP_Version as the key for the stored version.
            verCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        insert_LoginTable();

    } // onCreate.............

    public void insert_LoginTable() {
        // Writes the same four fixed values on every launch.
        db.InsertLoginInfo("1","11", "1", "1");

        Get_Server_Version = ""; // set Server Version Code Empty

        Get_Server_Version = db.Get_APP_Version(verCode);    /*Get server Version*/
        // The null check comes first, so a missing stored version takes the else branch instead of
        // throwing.
        if (Get_Server_Version != null && Get_Server_Version.equals(currentVersion)) {
            Log.d("Rs Get_Server_Version 5", Get_Server_Version.toString()+"");
            Splashactive();
        } else {
            Log.d("Rs Get_Server_Version 2", "22222");
            // Any mismatch or missing version sends the user to Login_Activity whatever SR_ID
            // holds. finish() removes this screen from the back stack.
            Intent r = new Intent(Landing_Activity.this, Login_Activity.class);
            startActivity(r);
            finish();
        }

    }

    /* Show progress, then move on to the next screen */
    public void Splashactive() {

        ((LinearLayout) findViewById(R.id.linlaHeaderProgress)).setVisibility(View.VISIBLE);// show progress

        /*Short delay before opening the next screen
         * and closing this one.*/
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Repeated here because Splashactive is also reached from turn3GOn and turnWifi,
                // which do not compare versions first.
                if (!Get_Server_Version.equals(currentVersion)) {
                    showUpdateAlert(Get_Server_Version);
                } else {
                    // The null or empty check decides between the logged-in screen and the login
                    // screen.
                    if (User_name!=null && User_name.length()!=0) {

                        Intent ii = new Intent(Landing_Activity.this, After_Login_Activity.class);
                        startActivity(ii);
                        finish();
                    }
                    else
                    {
                        Log.d("Rs Get_Server_Version 6", "000");
                        Intent ii = new Intent(Landing_Activity.this, Login_Activity.class);
                        startActivity(ii);
                        finish();
                    }

                }

            }// run ....
        }, 50); // Splash-Screen time Out
    }

    /**
     * Offers a single button that opens this package's store listing. Being cancelable with no
     * other button, dismissing it leaves the landing screen showing.
     */
    private void showUpdateAlert(String versionCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Update Available");
        builder.setMessage("Please Update Application");
        builder.setCancelable(true);

        builder.setPositiveButton("Play Store", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listing URL is built from getPackageName(), so it follows the package id of
                // the installed build.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/details?id="
                                + getPackageName())));
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    // Enable or disable mobile data through reflection.
    private void setMobileDataEnabled(Context context, boolean enabled) {
        try {
            final ConnectivityManager conman = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Loads the runtime class of the manager so the lookup of the declared field happens
            // on that concrete class.
            final Class conmanClass = Class.forName(conman.getClass().getName());
            final Field iConnectivityManagerField = conmanClass
                    .getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            final Object iConnectivityManager = iConnectivityManagerField
                    .get(conman);
            final Class iConnectivityManagerClass = Class
                    .forName(iConnectivityManager.getClass().getName());
            final Method setMobileDataEnabledMethod = iConnectivityManagerClass
                    .getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);

            // An exception thrown by the called method arrives wrapped in
            // InvocationTargetException and is only printed.
            setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Function to show Alert dialog
     */
    public void dialog() {

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Positive tries mobile data, neutral tries Wi-Fi, and negative closes this
                // activity.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        turn3GOn();
                        break;
                    case DialogInterface.BUTTON_NEUTRAL:
                        turnWifi();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        finish();
                        break;
                }
            }
        };
        AlertDialog.Builder bldr = new AlertDialog.Builder(this);

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView titleBox = new TextView(this);
        titleBox.setText("No Internet Connection!");
        titleBox.setGravity(Gravity.CENTER);
        titleBox.setCompoundDrawablePadding(20);
        titleBox.setTextColor(Color.parseColor("#FFFFFF"));
        titleBox.setPadding(20, 10, 10, 10);
        titleBox.setBackgroundColor(Color.parseColor("#df0100"));
        titleBox.setTextSize(22F);

        TextView msgBox = new TextView(this);
        msgBox.setTypeface(Typeface.SERIF);
        msgBox.setText("Please Turn On Your Internet Connection.");
        msgBox.setTextColor(Color.parseColor("#000000"));
        msgBox.setPadding(20, 20, 20, 20);
        msgBox.setBackgroundColor(Color.parseColor("#F5F5F5"));
        msgBox.setTextSize(15F);

        ll.addView(titleBox);
        ll.addView(msgBox);

        bldr.setView(ll);
        bldr.setPositiveButton(Html.fromHtml("<b>Turn 3G<b>"), listener);
        bldr.setNeutralButton(Html.fromHtml("<b>Turn Wi-fi<b>"), listener);
        bldr.setNegativeButton(Html.fromHtml("<b>Exit<b>"), listener);

        bldr.show();
    }

    /**
     * Function to turn on 3G
     */
    public void turn3GOn() {

        // Wi-Fi is switched off first when it is the active connection, and only then is mobile
        // data switched on.
        if (check.isConnectedToWifi()) {
            try {
                WifiManager wm = (WifiManager) getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                wm.setWifiEnabled(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        setMobileDataEnabled(Landing_Activity.this, true);
        // The check runs right after the toggles with no wait. If it fails, the dialog opens
        // again, so the user can retry or exit.
        if (!check.isConnectedToInternet()) {
            dialog();
        } else {
            Splashactive();
        }
    }

    /**
     * Function to turn on Wi-fi
     */
    void turnWifi() {
        // Turns Wi-Fi on, then follows the same check-then-dialog-or-Splashactive path as
        // turn3GOn.
        WifiManager wm = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        if (!check.isConnectedToInternet()) {
            dialog();
        } else {
            Splashactive();
        }
    }

    } // Main Class Close....
