package com.RALVATRO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

/** The start and login screens, each job as the app runs it (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    private SQLIteDatabase_LocalDB db;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        db = new SQLIteDatabase_LocalDB(RuntimeEnvironment.getApplication());
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private void storeServerVersion(String versionName) {
        db.getWritableDatabase().execSQL("INSERT INTO App_Version_Info (Version_Name, Version_Code) VALUES (?, ?)", new Object[]{versionName, "1"});
    }

    /** The next screen the activity started, past Login's permission request. */
    private static Intent nextScreen(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    private static String started(Activity activity) {
        Intent next = nextScreen(activity);
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void landingRoutesByStoredVersionAndSrId() {
        assertEquals(Login_Activity.class.getName(), started(Robolectric.buildActivity(Landing_Activity.class).setup().get()));

        storeServerVersion("1.0");
        Landing_Activity noSr = Robolectric.buildActivity(Landing_Activity.class).setup().get();
        idle();
        assertEquals(Login_Activity.class.getName(), started(noSr));

        prefs.edit().putString("SR_ID", "1001").commit();
        Landing_Activity withSr = Robolectric.buildActivity(Landing_Activity.class).setup().get();
        idle();
        assertEquals("com.RALVATRO.After_Login_Activity", started(withSr));
    }

    @Test
    public void offlineLoginChecksStoredPasswordAndOpensOfflineHome() {
        storeServerVersion("1.0");
        db.InsertLoginInfo("1001", "secret", "1", "1");
        db.Insert_SR_Info("1001", "G1", "1", "01700000001");
        prefs.edit().putString("Base_Code_Send", "B1").commit();
        String today = new SimpleDateFormat("EEEE", java.util.Locale.ENGLISH).format(new Date());
        db.Insert_GroupWiseRoute_Info_Locally("1001", "G1", "R7", "Route Seven", today, "Dhaka");
        db.Insert_Distribution_Info_Locally("D3", "Dealer Three", "Dhaka", "G1", "Road 3", "01800000003");
        db.Insert_RouteWise_Outlet_Table_Info_Locally("R7", "O9", "Outlet Nine", "Owner", "01900000009");

        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_login_email)).setText("1001");
        ((EditText) login.findViewById(R.id.input_login_pass)).setText("wrong");
        login.findViewById(R.id.btnLogin_offline).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Login Failed"));
        assertNull(started(login));

        ((EditText) login.findViewById(R.id.input_login_pass)).setText("secret");
        login.findViewById(R.id.btnLogin_offline).performClick();
        Intent next = nextScreen(login);
        assertEquals(After_OffLine_Login_Activity.class.getName(), next.getComponent().getClassName());

        After_OffLine_Login_Activity home = Robolectric.buildActivity(After_OffLine_Login_Activity.class, next).setup().get();
        idle();
        idle();
        assertEquals("Dhaka", prefs.getString("Base_Name_Send_offline", ""));
        assertEquals("B1", prefs.getString("send_Base_Code_Send_offline", ""));
        assertEquals("D3", prefs.getString("D_ID_Send_offline", ""));
        assertEquals("Dealer Three", prefs.getString("D_Name_Send_offline", ""));
        assertEquals("01800000003", prefs.getString("D_Mobile_Send_offline", ""));
        assertEquals(today, prefs.getString("Day_Name_Send_offline", ""));
        assertEquals("R7", prefs.getString("send_Route_ID_offline", ""));
        assertEquals("Route Seven", prefs.getString("send_Route_Name_offline", ""));
        assertEquals("O9", After_OffLine_Login_Activity.Outlet_ID_Offline);
    }

    @Test
    public void pullDbButtonCopiesTheDatabase() throws Exception {
        db.InsertLoginInfo("1001", "secret", "1", "1");
        prefs.edit().putString("SR_ID", "1001").commit();
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        login.findViewById(R.id.btn_pull_DB).performClick();

        File[] backups = new File(Environment.getExternalStorageDirectory(), "FMS_DB").listFiles();
        assertEquals(1, backups.length);
        assertTrue(backups[0].getName().startsWith("1001_"));
        File live = RuntimeEnvironment.getApplication().getDatabasePath(SQLIteDatabase_LocalDB.DATABASE_NAME);
        assertArrayEquals(Files.readAllBytes(live.toPath()), Files.readAllBytes(backups[0].toPath()));
    }

    @Test
    public void retailerSignsInWithOutletMobileAndConfirmsOrder() {
        prefs.edit().putString("SR_ID", "1001").commit();
        db.Insert_RouteWise_Outlet_Table_Info_Locally("R7", "O9", "Outlet Nine", "Owner", "01900000009");
        db.Insert_Product_Info_Table_Info_Locally("P1", "Chair", "Plastic Chair", "100", "2", "Red", new byte[0]);
        db.Insert_Product_Info_Table_Info_Locally("P2", "Chair", "Arm Chair", "250", "3", "Blue", new byte[0]);

        Retailer_Login_Activity retailer = Robolectric.buildActivity(Retailer_Login_Activity.class).setup().get();
        ((EditText) retailer.findViewById(R.id.input_retailer_outlet_id)).setText("O9");
        ((EditText) retailer.findViewById(R.id.input_retailer_mobile)).setText("01900000000");
        retailer.findViewById(R.id.btn_retailer_sign_in).performClick();
        assertEquals("Outlet ID or Mobile Number Not Match!", ShadowToast.getTextOfLatestToast());

        ((EditText) retailer.findViewById(R.id.input_retailer_mobile)).setText("01900000009");
        retailer.findViewById(R.id.btn_retailer_sign_in).performClick();
        idle();
        ((Spinner) retailer.findViewById(R.id.spinner_retailer_item)).setSelection(1);
        ((EditText) retailer.findViewById(R.id.input_retailer_qty)).setText("3");
        retailer.findViewById(R.id.btn_retailer_add).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ArrayList<Order_Info_for_Local_DB> cart = db.get_Retailer_Order_Info("O9", today);
        assertEquals(1, cart.size());
        assertEquals("P2", cart.get(0).getP_Id());
        assertEquals("750", cart.get(0).getP_T_Price());

        retailer.findViewById(R.id.btn_retailer_confirm).performClick();
        ArrayList<Order_Info_for_Local_DB1> confirmed = db.get_Retailer_Item_Order_Info("1001", "O9", today);
        assertEquals(1, confirmed.size());
        assertEquals("Arm Chair", confirmed.get(0).getP_Name());
        assertEquals("R7", confirmed.get(0).getRoute_ID());
        assertTrue(db.get_Retailer_Order_Info("O9", today).isEmpty());
    }
}
