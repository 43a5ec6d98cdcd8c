/*
 * Robolectric tests for the outlet screens reached from the home drawer: opening an outlet through
 * the plain and DPL forms, saving a route's serial order, and correcting an outlet's mobile, owner
 * and name. Before each test, server() starts StandInServer, grants permissions, reports a camera
 * and sets a GPS fix, and dayStarted writes the preferences the screens read. drawer and screen
 * open a screen, and waitFor, settle and tap pump the main looper until answers from network
 * threads are drawn. networkDown makes connections fail until it is closed, so failure paths can
 * be driven and then recovered. Results are checked against the server itself through outlets,
 * find and post, and against the upload queue through ImageModel.
 */
package com.RALVATRO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.RALVATRO.BusinessObject.ImageSync;
import com.RALVATRO.BusinessObject.User;
import com.RALVATRO.Model.ImageModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/** The outlet jobs: a new outlet (plain and DPL forms), a route's serial order, an outlet's mobile correction. */
@RunWith(RobolectricTestRunner.class)
public class OutletTest {

    /**
     * Permissions, location and preferences are all set on this object, and the screens under test
     * read them from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        // Started before every test. The screens and the outlets/post helpers all send their
        // requests to it.
        StandInServer.ensureStarted();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Reports a camera as present for the photo buttons that photos() presses.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.7805);
        fix.setLongitude(90.4003);
        // The default fix for every test. The DPL and no-fix tests clear it to drive the
        // wait-for-location path.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The preferences that login and the start of the day leave for the SR. */
    private void dayStarted(String sr, String group, String route) {
        // commit() writes synchronously, so the drawer screens see these values at creation. The
        // route name is simply set to the route ID.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SR_ID", sr).putString("Send_SR_Group_ID", group)
                .putString("New_send_Route_ID", route).putString("New_send_Route_Name", route).putString("Base_Code_Send", "B01")
                .putString("Base_Name_Send", "Dhaka North").putString("Day_Name_Send", "Saturday").putString("Send_SR_Zone_Id", "Z1")
                .putString("Send_SR_Region_Id", "RG1").putString("SEND_SR_Group_company_id", "C1").commit();
        // sr is also parsed with Integer.parseInt, so it must be numeric or this throws.
        new User(app).crateUser(sr, Integer.parseInt(sr), "SR " + sr, "01711000001", "B01", group, "SR", "C1");
    }

    /** MainActivity with the drawer entry chosen. */
    private MainActivity drawer(int entry) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView navigation = (NavigationView) main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(navigation.getMenu().findItem(entry));
        // Commits the fragment swap now, so the new form's views can be found on the very next
        // line.
        main.getFragmentManager().executePendingTransactions();
        return main;
    }

    /** The screen a drawer entry starts. */
    private <T extends Activity> T screen(Class<T> type, int entry) {
        // For drawer entries that start an activity instead of swapping a fragment. The started
        // class is checked before the screen is built from that intent.
        Intent started = shadowOf(drawer(entry)).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private void photos(MainActivity main, int... buttons) {
        for (int button : buttons) {
            main.findViewById(button).performClick();
            // Each button must start an activity for result. The result returned carries a 40x30
            // bitmap under "data", the extra that a camera thumbnail arrives in.
            Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
            shadowOf(main).receiveResult(camera, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        }
    }

    private static void type(Activity activity, Object... idsAndTexts) {
        // Pairs of view ID and text. An odd count or a wrong type in a slot throws.
        for (int i = 0; i < idsAndTexts.length; i += 2) ((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
    }

    private static String unique() {
        // The last eight digits of nanoTime, for example 1234567890123 gives "67890123". This
        // keeps names and mobiles distinct between runs against the same server; leading zeros are
        // dropped, so the length can vary.
        return String.valueOf(System.nanoTime() % 100000000L);
    }

    /** Robolectric's tap on a spinner's row: the listener hears of it at once, and again as the spinner is laid out. */
    private static void tap(Spinner list, int position) throws InterruptedException {
        list.setSelection(position);
        // Advances the looper clock one second so that delayed posts run too. settle then lets the
        // requests set off by the selection be answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    /** Answers still on their way arrive. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of idle, each with a 50 ms sleep: about one second of real time.
        for (int i = 0; i < 20; i++) idle();
    }

    private static boolean home(MainActivity main) {
        // A form that finished is recognised by the dashboard fragment taking R.id.frame.
        return main.getFragmentManager().findFragmentById(R.id.frame) instanceof Info_Fragment_Activity_Today;
    }

    @Test
    public void newOutletIsOpenedUnderTheNextIdWithItsPhotosQueued() throws Exception {
        dayStarted("1001", "G1", "R101");
        String last = "";
        // Finds the highest Outlet_ID by string comparison, which matches numeric order while the
        // IDs share prefix and width.
        for (JSONObject outlet : outlets("1001", "R101")) if (outlet.getString("Outlet_ID").compareTo(last) > 0) last = outlet.getString("Outlet_ID");
        // Increments the last two characters: "R10109" gives "R10110", and "R10199" would give
        // "R101100". The route must already have an outlet, or substring fails on the empty
        // string.
        String next = last.substring(0, last.length() - 2) + String.format("%02d", Integer.parseInt(last.substring(last.length() - 2)) + 1);

        MainActivity main = drawer(R.id.nav_new_outlet);
        EditText id = (EditText) main.findViewById(R.id.outlet_Id);
        Spinner category = (Spinner) main.findViewById(R.id.sp_Category_Shop);
        // Both the next ID and the category list come from the server, so the form is filled in
        // only after both arrive.
        assertTrue("next ID and categories loaded", waitFor(() -> id.getText().length() > 0 && category.getCount() > 0));
        assertEquals(next, id.getText().toString());
        String name = "Outlet " + unique(), mobile = "017" + unique();
        type(main, R.id.outlet_name, name, R.id.po_name, "Owner", R.id.mobile_no, mobile, R.id.address, "Road 1", R.id.location, "Near the mosque");
        photos(main, R.id.po_image, R.id.Outlet_image);
        main.findViewById(R.id.button_submit_new_outlet).performClick();
        assertTrue("back on the dashboard", waitFor(() -> home(main)));

        // The new outlet is read back from the server by its unique name. find fails the test if
        // the outlet is not there.
        JSONObject stored = find(outlets("1001", "R101"), name);
        assertEquals(next, stored.getString("Outlet_ID"));
        assertEquals(mobile, stored.getString("Outlet_Mobile_No"));
        // Both photos are expected in the upload queue, each in a folder named by today's date and
        // with its file present on disk.
        Collection<ImageSync> queued = new ImageModel(app.getContentResolver()).getImages().values();
        assertEquals(2, queued.size());
        // Locale.US keeps the date digits ASCII whatever the default locale is.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        for (ImageSync image : queued) {
            assertEquals("bdr/" + today + "/Outlet", image.folderName);
            assertTrue(new File(image.imagePath).exists());
        }
    }

    @Test
    public void dplOutletIsOpenedInTheChosenDistrictThanaAndMarket() throws Exception {
        dayStarted("1001", "G1", "R102");
        // These static fields outlive a test, so they are cleared first. company_ID turning to
        // "C1" below is the sign that the market's last outlet was read.
        New_OUtLetOpen_Fragment_Activity_DPL.company_ID = null;
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = locations.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // The fix is saved first and the last known one then cleared, so the form starts with no
        // location and the fix can be delivered later.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        New_OUtLetOpen_Fragment_Activity_DPL.outlet_Location = null;
        MainActivity main = drawer(R.id.nav_new_outlet_dpl);
        Spinner district = (Spinner) main.findViewById(R.id.sp_District), thana = (Spinner) main.findViewById(R.id.sp_Thana);
        Spinner market = (Spinner) main.findViewById(R.id.sp_Market);
        // a choice asks for the next list, whose first entry ("Select ... Name") asks for the one after, which comes back
        // empty: each step lets those answers arrive
        assertTrue("districts loaded", waitFor(() -> district.getCount() > 1 && thana.getAdapter() != null));
        // Lets the trailing empty answers land before the next choice, so they cannot overwrite
        // the list it loads.
        settle();
        district.setSelection(2, false);
        assertTrue("Chattogram's thanas", waitFor(() -> thana.getAdapter().getCount() > 2));
        settle();
        // then Dhaka, a thana, then Pallabi, each by a tap while the screen redraws: the list behind the next spinner is emptied
        tap(district, 1);
        assertTrue("thanas loaded", waitFor(() -> thana.getCount() > 2 && "Pallabi".equals(thana.getItemAtPosition(2))));
        settle();
        thana.setSelection(1, false);
        // Choosing thana 1 (Mirpur) is expected to load three market entries.
        assertTrue("Mirpur's markets", waitFor(() -> market.getCount() == 3));
        tap(thana, 2);
        assertTrue("markets loaded", waitFor(() -> market.getCount() > 1));
        market.setSelection(1, false);
        assertTrue("the market's last outlet read", waitFor(() -> "C1".equals(New_OUtLetOpen_Fragment_Activity_DPL.company_ID)));
        assertEquals("Pallabi Super Market", market.getSelectedItem());
        String name = "DPL Outlet " + unique();
        type(main, R.id.outlet_name, name, R.id.po_name, "Owner", R.id.mobile_no, "018" + unique(), R.id.address, "Road 2");
        photos(main, R.id.po_image, R.id.Outlet_image);
        View submit = main.findViewById(R.id.button_submit_new_outlet);
        submit.performClick();
        // Without a fix, submit only shows this toast and sends nothing.
        assertEquals("no fix yet", "Please wait for the Location !", ShadowToast.getTextOfLatestToast());
        // Delivers the saved fix as a location update, which gives the form its location.
        shadowOf(locations).simulateLocation(fix);
        idle();
        // The network is restored when the block closes, before the retry below.
        try (AutoCloseable down = networkDown()) {
            submit.performClick();
            assertTrue("not sent", waitFor(() -> "Create Outlet Fail....".equals(ShadowToast.getTextOfLatestToast())));
        }
        // A failed send leaves submit enabled so the form can be sent again.
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertTrue("back on the dashboard", waitFor(() -> home(main)));
        // Finishing the form also removed its location listeners.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());

        String id = find(outlets("1001", "R102"), name).getString("Outlet_ID");
        // The new ID is the route followed by two digits.
        assertTrue(id, id.matches("R102\\d\\d"));
        // Read after the network is back. The server's last outlet for market M3 must be the one
        // just created.
        JSONObject last = new JSONArray(post("http://app.example/moapi/sss/Find_Last_Outlet_ID_For_New_Outlet_Open_DPL.php", "SR_ID=1001&Market_ID=M3")).getJSONObject(0);
        assertEquals(id, last.getString("Outlet_ID"));
        assertEquals(2, new ImageModel(app.getContentResolver()).getImages().size());
    }

    @Test
    public void routeSerialOrderIsSaved() throws Exception {
        dayStarted("1001", "G1", "R101");
        Outlet_Serialize_Activity screen = screen(Outlet_Serialize_Activity.class, R.id.nav_outlet_serialize);
        Spinner routes = (Spinner) screen.findViewById(R.id.spinner_Dealer_list);
        assertTrue("routes loaded", waitFor(() -> routes.getCount() == 3));
        // Takes the index from the screen's own route-ID list, so the choice does not depend on
        // where R103 sits in the spinner.
        routes.setSelection(screen.DayWise_Route_ID.indexOf("R103"), false);
        TableLayout table = (TableLayout) screen.findViewById(R.id.view_table_Note);
        // route_id switches to R103 and the two outlet rows are drawn once the selection's answer
        // arrives.
        assertTrue("outlets loaded", waitFor(() -> "R103".equals(Outlet_Serialize_Activity.route_id) && table.getChildCount() == 2));
        List<String> order = new ArrayList<>();
        // Row 0 gets serial 2 and row 1 gets serial 1. Inserting each ID at the front builds [row
        // 1's ID, row 0's ID], the order a reply sorted by serial gives.
        for (int row = 0; row < 2; row++) {
            TableRow line = (TableRow) table.getChildAt(row);
            order.add(0, ((TextView) line.getChildAt(0)).getText().toString());
            ((EditText) line.getChildAt(2)).setText(String.valueOf(2 - row));
        }
        screen.findViewById(R.id.btn_Submit_Serialize).performClick();
        // The save asks for confirmation first, and the positive button sends it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("saved", waitFor(() -> "Outlet Serialize Successful".equals(ShadowToast.getTextOfLatestToast())));

        // The saved order is read back through the server's serial API for route R103.
        JSONArray serial = new JSONArray(post("http://api.example/moapi/mobile_api/index.php/api/Dashboard/Get_SrTodays_Outlet_Serial",
                "sr_id=1001&group_id=G1&route_id=R103"));
        for (int i = 0; i < 2; i++) {
            assertEquals(order.get(i), serial.getJSONObject(i).getString("Outlet_ID"));
            assertEquals(String.valueOf(i + 1), serial.getJSONObject(i).getString("outlet_serial"));
        }
    }

    @Test
    public void serialOrderScreenSaysWhenTheServerIsNotReached() throws Exception {
        dayStarted("1001", "G1", "R101");
        try (AutoCloseable down = networkDown()) {
            // With the network down, opening the screen fails its load. The toast reports it, and
            // the next assertion checks that the progress dialog was dismissed.
            screen(Outlet_Serialize_Activity.class, R.id.nav_outlet_serialize);
            assertTrue("told", waitFor(() -> "Request Failed, Please Try Again".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // With the network back, the screen is opened again so there are outlets to submit.
        Outlet_Serialize_Activity screen = screen(Outlet_Serialize_Activity.class, R.id.nav_outlet_serialize);
        TableLayout table = (TableLayout) screen.findViewById(R.id.view_table_Note);
        assertTrue("outlets loaded", waitFor(() -> table.getChildCount() > 0));
        View submit = screen.findViewById(R.id.btn_Submit_Serialize);
        try (AutoCloseable down = networkDown()) {
            submit.performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // After a failed save the submit button is shown again.
            assertTrue("can be sent again", waitFor(() -> submit.getVisibility() == View.VISIBLE));
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void outletMobileOwnerAndNameAreCorrected() throws Exception {
        dayStarted("1002", "G2", "R201");
        Correction_Outlet_Mobile_Number_Activity screen = screen(Correction_Outlet_Mobile_Number_Activity.class, R.id.nav_outlet_correction);
        Spinner outlets = (Spinner) screen.findViewById(R.id.spinner_Outlet_list);
        assertTrue("outlets loaded", waitFor(() -> outlets.getCount() == 3));
        // Entry 1 is expected to be outlet R20102, as the next wait checks.
        outlets.setSelection(1, false);
        EditText id = (EditText) screen.findViewById(R.id.Outlet_Id);
        assertTrue("form filled", waitFor(() -> id.getText().toString().equals("R20102")));
        String mobile = "019" + unique();
        type(screen, R.id.mobile_no, mobile, R.id.Outlet_Owner_Name, "New Owner", R.id.Outlet_name, "Renamed Store");
        // Noted before submitting, so the dialog that follows can be told apart from any earlier
        // one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(R.id.button_submit_outlet_Number).performClick();
        // Waits for a new dialog that is not the ProgressDialog, that is, the confirmation shown
        // once the update is done.
        assertTrue("confirmed", waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());

        JSONObject stored = find(outlets("1002", "R201"), "Renamed Store");
        assertEquals("R20102", stored.getString("Outlet_ID"));
        assertEquals(mobile, stored.getString("Outlet_Mobile_No"));
        assertEquals("New Owner", stored.getString("Owner_Name"));
    }

    @Test
    public void correctionSendsNoOutletWhenTheListDidNotLoad() throws Exception {
        dayStarted("1002", "G2", "R201");
        // A first screen loads with the network up and shows an outlet ID. The second screen,
        // loaded with the network down, must not send that outlet or any other.
        Correction_Outlet_Mobile_Number_Activity earlier = screen(Correction_Outlet_Mobile_Number_Activity.class, R.id.nav_outlet_correction);
        assertTrue("an outlet picked", waitFor(() -> ((EditText) earlier.findViewById(R.id.Outlet_Id)).getText().length() > 0));
        Correction_Outlet_Mobile_Number_Activity screen;
        try (AutoCloseable down = networkDown()) {
            screen = screen(Correction_Outlet_Mobile_Number_Activity.class, R.id.nav_outlet_correction);
            assertTrue("told", waitFor(() -> "Outlet List Not Loaded, Please Try Again".equals(ShadowToast.getTextOfLatestToast())));
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String mobile = "019" + unique();
        type(screen, R.id.mobile_no, mobile);
        screen.findViewById(R.id.button_submit_outlet_Number).performClick();
        settle();
        // No outlet on the route took the mobile typed into the screen whose list never loaded.
        for (JSONObject outlet : outlets("1002", "R201")) assertFalse(outlet.getString("Outlet_ID"), mobile.equals(outlet.getString("Outlet_Mobile_No")));
        // Instead of sending, submit asks for an outlet to be chosen.
        assertEquals("Select Outlet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formWaitsForALocationFixAndLeavingItStopsTheUpdates() throws Exception {
        dayStarted("1001", "G1", "R101");
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // The form's static fix is cleared along with the last known location, so it has no
        // location to fall back on.
        New_OUtLetOpen_Fragment_Activity.outlet_Location = null;
        MainActivity main = drawer(R.id.nav_new_outlet);
        EditText id = (EditText) main.findViewById(R.id.outlet_Id);
        Spinner category = (Spinner) main.findViewById(R.id.sp_Category_Shop);
        assertTrue("next ID and categories loaded", waitFor(() -> id.getText().length() > 0 && category.getCount() > 0));
        type(main, R.id.outlet_name, "No Fix Store", R.id.po_name, "Owner", R.id.mobile_no, "017" + unique(), R.id.address, "Road 4", R.id.location, "Corner");
        photos(main, R.id.po_image, R.id.Outlet_image);
        main.findViewById(R.id.button_submit_new_outlet).performClick();
        idle();
        assertEquals("Please wait for the Location !", ShadowToast.getTextOfLatestToast());
        // Submit stays enabled and the form stays on screen while no fix has arrived.
        assertTrue(main.findViewById(R.id.button_submit_new_outlet).isEnabled());
        assertFalse(home(main));
        // Leaving the form through another drawer entry must remove its location listeners.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_cumulative));
        main.getFragmentManager().executePendingTransactions();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void formStopsAtAnEmptyRequiredField() throws Exception {
        dayStarted("1001", "G1", "R101");
        int before = outlets("1001", "R101").size();
        MainActivity main = drawer(R.id.nav_new_outlet);
        EditText id = (EditText) main.findViewById(R.id.outlet_Id);
        assertTrue("next ID loaded", waitFor(() -> id.getText().length() > 0));
        type(main, R.id.outlet_name, "No Mobile Store", R.id.po_name, "Owner", R.id.address, "Road 3", R.id.location, "Corner");
        photos(main, R.id.po_image, R.id.Outlet_image);
        main.findViewById(R.id.button_submit_new_outlet).performClick();
        idle();

        // String.valueOf turns a missing error into "null", so the test fails on a mismatch rather
        // than with an exception.
        assertEquals("Enter Mobile No", String.valueOf(((EditText) main.findViewById(R.id.mobile_no)).getError()));
        assertTrue(main.findViewById(R.id.button_submit_new_outlet).isEnabled());
        assertFalse(home(main));
        // Neither photo was queued, and below the route's outlet count is unchanged.
        assertTrue(new ImageModel(app.getContentResolver()).getImages().isEmpty());
        assertEquals(before, outlets("1001", "R101").size());
    }

    @Test
    public void formTakesTheLocationOnceThePermissionsAreGranted() throws Exception {
        dayStarted("1001", "G1", "R101");
        String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (int entry : new int[]{R.id.nav_new_outlet, R.id.nav_new_outlet_dpl}) {
            // Denied again on each pass, so each form has to ask for them.
            shadowOf(app).denyPermissions(permissions);
            // A chained assignment that clears both forms' static fixes.
            New_OUtLetOpen_Fragment_Activity.outlet_Location = New_OUtLetOpen_Fragment_Activity_DPL.outlet_Location = null;
            MainActivity main = drawer(entry);
            // Robolectric runs the permission request as an activity started for result. Answering
            // it with the names and results below completes the request.
            Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
            shadowOf(app).grantPermissions(permissions);
            // 0 is PackageManager.PERMISSION_GRANTED, one for each of the six names.
            shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0, 0, 0, 0, 0, 0}));
            // The fix set in server(), formatted as "latitude,longitude".
            assertEquals("23.7805,90.4003", entry == R.id.nav_new_outlet ? New_OUtLetOpen_Fragment_Activity.outlet_Location
                    : New_OUtLetOpen_Fragment_Activity_DPL.outlet_Location);
        }
    }

    /** The route's outlets as the correction screen reads them from the server. */
    private static List<JSONObject> outlets(String sr, String route) throws Exception {
        // The outlet-list call that the correction screen makes, returning a JSON array of outlet
        // objects for the SR and route.
        JSONArray rows = new JSONArray(post("https://server.example/moapi/sss/Get_Outlet_Name_ID_FOR_Open_Outlet_User.php", "SR_ID=" + sr + "&Route_ID=" + route));
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) list.add(rows.getJSONObject(i));
        return list;
    }

    private static JSONObject find(List<JSONObject> outlets, String name) throws Exception {
        for (JSONObject outlet : outlets) if (outlet.getString("Outlet_Name").equals(name)) return outlet;
        // The failure message lists the outlets that were read, to show what came back instead.
        throw new AssertionError(name + " not in " + outlets);
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes("UTF-8"));
        // An error status makes getInputStream throw. A good reply is read whole as UTF-8.
        return new String(connection.getInputStream().readAllBytes(), "UTF-8");
    }

    /** The network down until closed: every connection the app's Volley requests open is refused. */
    private static AutoCloseable networkDown() {
        ProxySelector normal = ProxySelector.getDefault();
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 1)));
        // Closing puts back the selector that was in force before.
        return () -> ProxySelector.setDefault(normal);
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // Gives network threads time to post their answers before the next idle.
        Thread.sleep(50);
    }

    /**
     * Polls for about 10 s and returns false rather than throwing, so callers assert with a
     * message that names what was awaited.
     */
    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            idle();
            if (condition.call()) return true;
        }
        return false;
    }
}
