/*
 * Runs the landing, login, password-change, data-sync, dealer-stock, offline-home, database-backup
 * and retailer screens under Robolectric. They work against the server StandInServer starts, the
 * app's SQLite database and its default preferences. typedLogin builds Login_Activity with the ID
 * and password filled in, and loginOnline taps login and returns the next screen found by
 * nextScreen. nextScreen skips started intents that have no component. waitFor polls the main
 * looper and fails the test if the condition does not hold within 10 s. Tests that need a stored
 * server version insert it with storeServerVersion before building a screen.
 */
package com.RALVATRO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.function.BooleanSupplier;

/** The start and login screens, each job as the app runs it. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    /**
     * Both are set up again for each test and point at the same stores the screens read and write.
     */
    private SQLIteDatabase_LocalDB db;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        db = new SQLIteDatabase_LocalDB(RuntimeEnvironment.getApplication());
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private void storeServerVersion(String versionName) {
        // Writes the row with bound arguments and a version code of 1, for tests that build
        // screens after a version has been stored.
        db.getWritableDatabase().execSQL("INSERT INTO App_Version_Info (Version_Name, Version_Code) VALUES (?, ?)", new Object[]{versionName, "1"});
    }

    /** The next screen the activity started, past Login's permission request. */
    private static Intent nextScreen(Activity activity) {
        Intent next;
        // Intents without a component, such as the permission request Login makes, are popped and
        // skipped; the loop returns null once the queue is empty.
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
        // Runs main-looper tasks due within the next 100 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        boolean met;
        // The condition is checked before idling, so one that already holds returns at once; met
        // keeps the last result for the assertion made after the deadline.
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(met);
    }

    /** Logs in online and returns the screen Login started. */
    static Intent loginOnline(String srId, String password) throws InterruptedException {
        Login_Activity login = typedLogin(srId, password);
        login.findViewById(R.id.btn_login).performClick();
        // A one-element array lets the lambda keep the intent it found while the poll only reports
        // whether there was one.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextScreen(login)) != null);
        return next[0];
    }

    private static Login_Activity typedLogin(String srId, String password) {
        StandInServer.ensureStarted();
        // A fixed ANDROID_ID is written to secure settings, so Login reads the same device id on
        // every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f2a3b4c5d6e7f");
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_login_email)).setText(srId);
        ((EditText) login.findViewById(R.id.input_login_pass)).setText(password);
        return login;
    }

    @Test
    public void onlineLoginStoresTheSrAndOpensAfterLogin() throws Exception {
        Login_Activity refused = typedLogin("1001", "9999");
        refused.findViewById(R.id.btn_login).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid SR ID or Password", ShadowToast.getTextOfLatestToast());
        assertNull(started(refused));
        // A refused login must leave Base_Code_Send as an empty string, not missing, which would
        // read back as the default -.
        assertEquals("", prefs.getString("Base_Code_Send", "-"));

        assertEquals("com.RALVATRO.After_Login_Activity", loginOnline("1001", "1234").getComponent().getClassName());
        assertEquals("1001", prefs.getString("SR_ID", ""));
        assertEquals("B01", prefs.getString("Base_Code_Send", ""));
        assertEquals("Dhaka North", prefs.getString("Base_Name_Send", ""));
        assertEquals("G1", prefs.getString("Send_SR_Group_ID", ""));
        assertEquals("Rahim Uddin", prefs.getString("Send_SR_Name_New", ""));
        // A successful online login also saves the credentials and group locally, for offline
        // sign-in later.
        assertEquals("SuccessFul", db.getSinIN_Sr("1001", "1234"));
        assertEquals("G1", db.get_Group_ID("1001"));
    }

    @Test
    public void onlineLoginWithAStoredBaseStillChecksThePassword() throws Exception {
        storeServerVersion("1.0");
        // The stored base must not let a wrong password through.
        prefs.edit().putString("Base_Code_Send", "B01").commit();
        Login_Activity refused = typedLogin("1001", "9999");
        refused.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "Invalid SR ID or Password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(refused));
        // Written again so the good login also starts with a base already stored.
        prefs.edit().putString("Base_Code_Send", "B01").commit();
        assertEquals("com.RALVATRO.After_Login_Activity", loginOnline("1001", "1234").getComponent().getClassName());
    }

    @Test
    public void firstLoginChangesThePasswordOnServerAndLocally() throws Exception {
        // SR 1002's first login leads to the password-change screen rather than
        // After_Login_Activity.
        Intent next = loginOnline("1002", "5678");
        assertEquals(Change_Password_Activity.class.getName(), next.getComponent().getClassName());
        try {
            assertEquals("com.RALVATRO.After_Login_Activity", changePassword(next, "8765"));
            assertEquals("SuccessFul", db.getSinIN_Sr("1002", "8765"));
            assertEquals("com.RALVATRO.After_Login_Activity", loginOnline("1002", "8765").getComponent().getClassName());
        } finally {
            // the server keeps its passwords for the whole test run
            changePassword(new Intent(), "5678");
        }
    }

    private String changePassword(Intent intent, String password) throws InterruptedException {
        // Built with the intent the caller passes, so it gets whatever extras Login put there; the
        // new password is typed twice so both fields match.
        Change_Password_Activity screen = Robolectric.buildActivity(Change_Password_Activity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.input_new_pass)).setText(password);
        ((EditText) screen.findViewById(R.id.input_confirm_pass)).setText(password);
        screen.findViewById(R.id.btn_change_pass).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextScreen(screen)) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void syncOnlyDataDownloadsTheSixOfflineTables() throws Exception {
        // The password is left empty because syncing data alone does not check it.
        Login_Activity login = typedLogin("1001", "");
        login.findViewById(R.id.btn_sync_Only_Data).performClick();
        waitFor(() -> "Data Sync Complete".equals(ShadowToast.getTextOfLatestToast()));
        // Each of the six downloaded tables must hold at least one row after the sync.
        for (String table : new String[]{"Distribution_Info_Table", "Non_Productive_Reason_Table", "GroupWiseRoute", "Group_Master_Table", "RouteWise_Outlet_Table", "Product_Info_Table"}) {
            assertTrue(table, android.database.DatabaseUtils.queryNumEntries(db.getReadableDatabase(), table) > 0);
        }
        assertEquals("01811000101", db.GetBaseWise_Dealer_Mobile("Dhaka North").get(0));
        assertEquals(java.util.Arrays.asList("Mirpur 10", "Pallabi"), db.GetToDay_Route_Name("Dhaka North", "Sunday"));
        assertEquals("01911000001", db.Get_OutLet_MobileNumber("R10101"));
        assertEquals("120", db.Get_Product_Item_Price("P1001"));
    }

    @Test
    @Config(shadows = ShadowVolleyRequest.class)
    public void syncOnlyDataTellsWhenADownloadFails() throws Exception {
        // ShadowVolleyRequest.failing names the request to fail. It is static, so finally clears
        // it to keep later tests unaffected.
        ShadowVolleyRequest.failing = "Sync_GroupWiseRoute_Info";
        try {
            typedLogin("1001", "").findViewById(R.id.btn_sync_Only_Data).performClick();
            waitFor(() -> "Data Sync Failed! Try Again".equals(ShadowToast.getTextOfLatestToast()));
            // After a failed download the progress dialog must be closed as well as the toast
            // shown.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ShadowVolleyRequest.failing = null;
        }
    }

    @Test
    public void dealerStockIsKeptAndShown() throws Exception {
        StandInServer.ensureStarted();
        prefs.edit().putString("SR_ID", "1001").putString("D_ID_Send", "D101").putString("D_Name_Send", "Karim Traders").commit();
        // An OLD row is stored first; the wait ends once the first stored item is no longer OLD,
        // showing the download replaced the stock.
        db.Insert_Into_Stock_Store_Locally("1001", "D101", "Karim Traders", "OLD", "Old Item", "Old", "5");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        Dealer_Stock_Details_Report report = Robolectric.buildActivity(Dealer_Stock_Details_Report.class).setup().get();
        waitFor(() -> !"OLD".equals(db.get_Store_Stock_Info("1001", "Karim Traders", today).get(0).getP_Id()));
        ArrayList<Order_Info_for_Local_DB> stock = db.get_Store_Stock_Info("1001", "Karim Traders", today);
        assertEquals(7, stock.size());
        assertEquals("P1001", stock.get(0).getP_Id());
        assertTrue(Double.parseDouble(stock.get(0).getP_Qty()) <= 200);
        ListView list = report.findViewById(R.id.list_dealer_stock);
        assertEquals(7, list.getAdapter().getCount());
        // Each list row is the item name, its category in brackets, a colon and the stored
        // quantity.
        assertEquals("PVC Pipe 1 inch (Pressure Pipe): " + stock.get(0).getP_Qty(), list.getAdapter().getItem(0));
    }

    @Test
    public void landingRoutesByStoredVersionAndSrId() {
        // With no stored version, Landing opens Login straight away.
        assertEquals(Login_Activity.class.getName(), started(Robolectric.buildActivity(Landing_Activity.class).setup().get()));

        storeServerVersion("1.0");
        Landing_Activity noSr = Robolectric.buildActivity(Landing_Activity.class).setup().get();
        // idle lets Landing's queued work run before the started intent is read.
        idle();
        assertEquals(Login_Activity.class.getName(), started(noSr));

        prefs.edit().putString("SR_ID", "1001").commit();
        Landing_Activity withSr = Robolectric.buildActivity(Landing_Activity.class).setup().get();
        idle();
        // With a stored version and an SR_ID, Landing skips Login.
        assertEquals("com.RALVATRO.After_Login_Activity", started(withSr));
    }

    @Test
    public void offlineLoginChecksStoredPasswordAndOpensOfflineHome() {
        storeServerVersion("1.0");
        db.InsertLoginInfo("1001", "secret", "1", "1");
        db.Insert_SR_Info("1001", "G1", "1", "01700000001");
        prefs.edit().putString("Base_Code_Send", "B1").commit();
        // The day name is formatted in English to match the day stored with the routes.
        String today = new SimpleDateFormat("EEEE", java.util.Locale.ENGLISH).format(new Date());
        db.Insert_GroupWiseRoute_Info_Locally("1001", "G1", "R7", "Route Seven", today, "Dhaka");
        db.Insert_Distribution_Info_Locally("D3", "Dealer Three", "Dhaka", "G1", "Road 3", "01800000003");
        db.Insert_RouteWise_Outlet_Table_Info_Locally("R7", "O9", "Outlet Nine", "Owner", "01900000009");
        // A second route for the same day; R7 was inserted first, so R7 and its outlet O9 are
        // expected to be chosen, while OutLet_ID holds the outlets of both routes in insertion
        // order.
        db.Insert_GroupWiseRoute_Info_Locally("1001", "G1", "R8", "Route Eight", today, "Dhaka");
        db.Insert_RouteWise_Outlet_Table_Info_Locally("R8", "O10", "Outlet Ten", "Owner", "01900000010");

        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_login_email)).setText("1001");
        ((EditText) login.findViewById(R.id.input_login_pass)).setText("wrong");
        login.findViewById(R.id.btnLogin_offline).performClick();
        // A wrong password shows a Login Failed toast and opens no screen.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Login Failed"));
        assertNull(started(login));

        ((EditText) login.findViewById(R.id.input_login_pass)).setText("secret");
        login.findViewById(R.id.btnLogin_offline).performClick();
        Intent next = nextScreen(login);
        assertEquals(After_OffLine_Login_Activity.class.getName(), next.getComponent().getClassName());

        After_OffLine_Login_Activity home = Robolectric.buildActivity(After_OffLine_Login_Activity.class, next).setup().get();
        // Idled twice so work posted during the first pass also runs before the preferences are
        // read.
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
        assertEquals(java.util.Arrays.asList("O9", "O10"), home.OutLet_ID);
    }

    @Test
    public void pullDbButtonCopiesTheDatabase() throws Exception {
        db.InsertLoginInfo("1001", "secret", "1", "1");
        prefs.edit().putString("SR_ID", "1001").commit();
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        login.findViewById(R.id.btn_pull_DB).performClick();

        // The backup goes to FMS_DB on external storage, named with the SR ID and an underscore;
        // exactly one file must exist and its bytes must equal the live database file.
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
        // A mobile number that differs from the one stored for O9 is refused.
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

        // Confirm copies the cart lines into the item order table with the outlet's route R7, then
        // empties the cart.
        retailer.findViewById(R.id.btn_retailer_confirm).performClick();
        ArrayList<Order_Info_for_Local_DB1> confirmed = db.get_Retailer_Item_Order_Info("1001", "O9", today);
        assertEquals(1, confirmed.size());
        assertEquals("Arm Chair", confirmed.get(0).getP_Name());
        assertEquals("R7", confirmed.get(0).getRoute_ID());
        assertTrue(db.get_Retailer_Order_Info("O9", today).isEmpty());
    }
}
