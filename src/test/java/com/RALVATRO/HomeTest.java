/*
 * Drives the home screens under Robolectric against the HTTP server that StandInServer starts
 * before each test. Each test first writes the preferences and User row that a login would leave,
 * then builds an activity and taps its views. It then polls the main looper with waitFor until the
 * asynchronous answers appear in spinners, preferences, toasts, dialogs or the local database. The
 * application's default SharedPreferences, its SQLite database and Robolectric's shadows are
 * shared by every step, so loggedIn must run before an activity is built. post sends form data to
 * the server so later screens see it, and the leave test registers LegacyMediaStore so the photo's
 * media-store insert succeeds.
 */
package com.RALVATRO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;
import com.RALVATRO.BusinessObject.ImageSync;
import com.RALVATRO.DataStore.DataContract;
import com.RALVATRO.Model.ImageModel;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import java.awt.image.BufferedImage;
import java.util.Calendar;
import javax.imageio.ImageIO;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Spinner;

import com.RALVATRO.BusinessObject.User;
import com.RALVATRO.DataStore.SyncUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.Callable;

/** The home jobs: start of the day (After_Login_Activity), the dashboard in MainActivity, attendance, clearing the data. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The Robolectric application used by every helper; its default preferences hold the session
     * the screens under test read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        // Every test reaches this server over HTTP, so it is started before any activity is built.
        StandInServer.ensureStarted();
    }

    /** The preferences and user session that Login_Activity leaves for this SR after an online login. */
    private void loggedIn(String sr, String base, String baseName, String group) {
        // commit() writes synchronously, so the values are stored before the activity reads them
        // in onCreate. New_send_Route_ID starts empty so that startOfDay can tell when
        // After_Login_Activity has chosen a route.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SR_ID", sr).putString("Base_Code_Send", base)
                .putString("Base_Name_Send", baseName).putString("Send_SR_Group_ID", group).putString("Send_SR_Group_Name", "Pipes and Fittings")
                .putString("Send_User_endTime", "1800").putString("Start_Lat", "0").putString("Start_Lon", "0")
                .putString("New_send_Route_ID", "").commit();
        // The SR id is also passed as an int, so sr must be numeric or parseInt throws
        // NumberFormatException; the name stored here is the same for every SR.
        new User(app).crateUser(sr, Integer.parseInt(sr), "Rahim Uddin", "01711000001", base, group, "SR", "C1");
        SyncUtils.CreateSyncAccount(app);
    }

    /** After_Login_Activity with base, dealer, day and route chosen as they load; returns the started screen after Start. */
    private Intent startOfDay(String sr, String base, String baseName, String group) throws Exception {
        loggedIn(sr, base, baseName, group);
        // setup() runs create, start, resume and visible, so the spinners start loading at once.
        After_Login_Activity activity = Robolectric.buildActivity(After_Login_Activity.class).setup().get();
        // A route counts as chosen once the activity writes a non-empty New_send_Route_ID, which
        // loggedIn cleared; the dealer spinner must also have at least one entry. Both arrive
        // asynchronously, hence the polling.
        assertTrue("a dealer and a route are chosen", waitFor(() -> ((Spinner) activity.findViewById(R.id.spinner_dealer)).getCount() > 0
                && !PreferenceManager.getDefaultSharedPreferences(app).getString("New_send_Route_ID", "").isEmpty()));
        activity.findViewById(R.id.button_start).performClick();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below can still take it.
        assertTrue("the day-work check answered", waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startOfDayGoesToAttendanceThenOnceItIsInToMainActivity() throws Exception {
        ContentResolver.setMasterSyncAutomatically(true);
        // With no attendance for today on the server, the first start of day is expected to lead
        // to the attendance screen.
        Intent next = startOfDay("1002", "B03", "Chattogram", "G2");
        assertEquals(Attendance_Status_Fragment_Activity.class.getName(), next.getComponent().getClassName());
        // loggedIn stored Rahim Uddin for every SR, so seeing Karim Hossain here shows the name
        // was taken from the server's record for SR 1002.
        assertTrue("the SR's details are kept for the dashboard",
                waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).getString("SEND_SR_Name", "").equals("Karim Hossain")));

        // the day's attendance reaches the server as the sync uploads it
        post("http://api.example/moapi/sss/Attendence_Table_Data_Send_Update_DPL_Only_Data.php", "SR_ID=1002&Status=Start+Work&Order_Date="
                + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        // The same start of day, once today's Start Work row is on the server, goes straight to
        // the dashboard.
        next = startOfDay("1002", "B03", "Chattogram", "G2");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void changingTheDayShowsThatDaysRoutes() throws Exception {
        loggedIn("1002", "B03", "Chattogram", "G2");
        After_Login_Activity activity = Robolectric.buildActivity(After_Login_Activity.class).setup().get();
        Spinner day = (Spinner) activity.findViewById(R.id.spinner_Day), route = (Spinner) activity.findViewById(R.id.spinner_Route);
        assertTrue("today's routes", waitFor(() -> route.getCount() > 0));
        // Each pair is a day and its expected route names in sorted order. Comparing a TreeSet's
        // toString ignores the order in which routes arrive: GEC Circle then Agrabad still prints
        // as [Agrabad, GEC Circle].
        for (String[] dayRoutes : new String[][] {{"Thursday", "[Agrabad, GEC Circle]"}, {"Saturday", "[Agrabad]"}}) {
            // Day_Name holds the day labels in spinner order, so the index of a label is the
            // position to select.
            day.setSelection(activity.Day_Name.indexOf(dayRoutes[0]));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen redraws while the routes load
            Thread.sleep(1000); // Robolectric reports the tap twice: both answers arrive
            // The spinner's count must also equal the list size, so a spinner still showing the
            // previous day's routes fails the check.
            assertTrue(dayRoutes[0], waitFor(() -> new TreeSet<>(activity.REt_DayWise_Route_Name_Offline).toString().equals(dayRoutes[1])
                    && route.getCount() == activity.REt_DayWise_Route_Name_Offline.size()));
            // Both days include Agrabad, and it is expected to be the selected route once the list
            // has loaded.
            assertEquals("Agrabad", route.getSelectedItem());
        }
    }

    @Test
    public void aDayWithoutRoutesDoesNotKeepTheRouteOfTheDayBefore() throws Exception {
        loggedIn("1003", "B02", "Dhaka South", "G1");
        After_Login_Activity activity = Robolectric.buildActivity(After_Login_Activity.class).setup().get();
        Spinner day = (Spinner) activity.findViewById(R.id.spinner_Day);
        for (String dayName : new String[] {"Sunday", "Saturday"}) { // Kotwali runs every day but Saturday
            day.setSelection(activity.Day_Name.indexOf(dayName));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(1000); // both answers arrive
            // Sunday must set send_Route_ID to R301. Saturday passes at once, because what matters
            // is the route left behind after it, which the Start tap below checks.
            assertTrue(dayName, waitFor(() -> dayName.equals("Saturday") || "R301".equals(After_Login_Activity.send_Route_ID)));
        }
        activity.findViewById(R.id.button_start).performClick();
        // If send_Route_ID had kept Sunday's R301, Start would go ahead instead of showing this
        // toast; the trailing spaces are part of the expected text.
        assertEquals("You Have No Route Today !  ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dashboardShowsTheDaysFigures() throws Exception {
        loggedIn("1001", "B01", "Dhaka North", "G1");
        // The route is set directly because MainActivity is built here without passing through
        // After_Login_Activity.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("New_send_Route_ID", "R101").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView target = (TextView) activity.findViewById(R.id.Target);
        // The Target text stays empty until the figures arrive, so any text means they have
        // loaded; the server's target for SR 1001 is expected to show as 20.0.
        assertTrue("figures loaded", waitFor(() -> target.getText().length() > 0));
        assertEquals("20.0", target.getText().toString());
        // The header joins the SR id, the role SR and the name from the User row loggedIn created,
        // as id-SR--name.
        assertEquals("1001-SR--Rahim Uddin", ((TextView) activity.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void dashboardWhereTheDecimalSeparatorIsACommaAsksToSetTheClock() throws Exception {
        loggedIn("1002", "B03", "Chattogram", "G2");
        new User(app).setKeyTimeStatus("7"); // the device clock is 7 min off the server's
        // one order line today, so the lines per call are a number that the dashboard formats and parses back
        post("http://api.example/moapi/sss/Post_OffLine_Order.php", "SR_ID=1002&Order_ID=81&OutLet_ID=R20101&P_ID=P5001&P_Qty=3&P_Total_Price=540&Order_date="
                + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        // The default locale is shared by the whole process, so it is restored in finally even if
        // the dialog never appears; otherwise later tests would format numbers with commas.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // a device whose decimal separator is a comma
        MainActivity activity;
        try {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // A ProgressDialog is also an AlertDialog, so it is excluded in order to wait for the
            // clock notice itself.
            assertTrue("the clock notice", waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
        } finally {
            Locale.setDefault(locale);
        }
        // Confirms the clock notice; idle() then runs the work the tap posted, so both started
        // intents are queued before they are read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the latest screen first: the start of the day, over the date settings
        assertEquals(After_Login_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // After sending the user to the date settings, the dashboard finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void attendanceLocationStartsOnceThePermissionsAreGrantedAndStopsWithTheScreen() throws Exception {
        loggedIn("1001", "B01", "Dhaka North", "G1");
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.7805);
        fix.setLongitude(90.4003);
        // A last known GPS fix is seeded so the screen has a position to show as soon as location
        // updates start.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ActivityController<Attendance_Status_Fragment_Activity> controller = Robolectric.buildActivity(Attendance_Status_Fragment_Activity.class).setup();
        // The permissions the screen asked for during setup are read back, granted on the shadow
        // application and reported to the screen with request code 1.
        String[] asked = shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        controller.get().onRequestPermissionsResult(1, asked, new int[asked.length]); // all PERMISSION_GRANTED
        // TextView_Location is static, so it is read through the class; the expected text is
        // latitude and longitude joined by a comma.
        assertEquals("23.7805,90.4003", Attendance_Status_Fragment_Activity.TextView_Location.getText().toString());
        controller.destroy();
        // Once destroyed, the screen must have removed its GPS listener, leaving no location
        // requests.
        assertTrue(shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void attendanceSubmittedBeforeItsOutletsArriveAsksForAnOutlet() throws Exception {
        loggedIn("1001", "B01", "Dhaka North", "G1");
        // Built without setup so that Get_SR_Outlet can be changed before onCreate uses it.
        ActivityController<Attendance_Status_Fragment_Activity> controller = Robolectric.buildActivity(Attendance_Status_Fragment_Activity.class);
        controller.get().Get_SR_Outlet = "http://api.example:1/"; // the outlet list has not come
        controller.setup();
        // A 600x800 JPEG is written where the camera screen saves its photo, and the CustomImage
        // preference is set. The submit then finds a picture and is refused only for the missing
        // outlet.
        File photo = new File(Environment.getExternalStorageDirectory(), "CustomImage/attendance.jpg");
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("CustomImage", "CustomImage").commit(); // as the camera screen leaves it
        // Pausing and resuming makes the screen pick up the photo, as it would on return from the
        // camera.
        controller.pause().resume();
        controller.get().findViewById(R.id.button_attendance_submit).performClick();
        assertEquals("You Have No Outlet Selected!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaveIsSavedWithItsPhotoAndPostedToHr() throws Exception {
        loggedIn("1001", "B01", "Dhaka North", "G1");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("New_send_Route_ID", "R101").commit();
        // Three attendance statuses, with codes 1, 7 and 8, are inserted through the content
        // provider so the status spinner can offer Leave.
        for (String[] status : new String[][]{{"1", "Start Work"}, {"7", "Leave"}, {"8", "IOM"}}) {
            ContentValues values = new ContentValues();
            values.put("status_code", status[0]);
            values.put("status", status[1]);
            app.getContentResolver().insert(DataContract.getURI("Attendance_status_Info"), values);
        }
        // Every permission the screen may ask for is granted up front, so no permission request
        // holds up the flow.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.7805);
        fix.setLongitude(90.4003);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // Registered before the activity is built, so the screen's photo insert under the
        // media-store authority reaches LegacyMediaStore.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new LegacyMediaStore());
        ActivityController<Attendance_Status_Fragment_Activity> controller = Robolectric.buildActivity(Attendance_Status_Fragment_Activity.class).setup();
        Attendance_Status_Fragment_Activity activity = controller.get();
        Spinner status = (Spinner) activity.findViewById(R.id.spinner_attendance_status);
        assertTrue("statuses offered", waitFor(() -> status.getCount() > 0));
        // Leave is selected by its label because its position depends on the order in which the
        // statuses load; selecting it opens the leave form.
        for (int i = 0; i < status.getCount(); i++) if ("Leave".equals(status.getItemAtPosition(i))) status.setSelection(i);
        assertTrue("leave form", waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        // The To date is set two days after today. The posted JSON is later expected to hold Days
        // 2.0, so the From date is taken to default to today.
        Attendance_Status_Fragment_Activity.EditText_To_Date.performClick();
        DatePickerDialog toDate = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_MONTH, 2);
        toDate.updateDate(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH));
        toDate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Attendance_Status_Fragment_Activity.EditText_Lv_IOM_Remarks.setText("Family program");
        Attendance_Status_Fragment_Activity.EditText_Lv_Address.setText("Village home");
        // The remarks and address go into static fields of the activity class, which the positive
        // button of the leave form then accepts.
        leave.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        activity.findViewById(R.id.btn_attendance_take_picture).performClick();
        // The camera screen is built from the intent the attendance screen started, and on setup
        // it starts the capture intent read next.
        Customize_Camera_Activity camera = Robolectric.buildActivity(Customize_Camera_Activity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        // the camera app writes the photo where the screen's FileProvider address points
        assertEquals("/CustomImage/attendance.jpg", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The image the camera app would save is written before RESULT_OK is reported, so the file
        // exists when the result is handled.
        ImageIO.write(new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB), "jpg", new File(Environment.getExternalStorageDirectory(), "CustomImage/attendance.jpg"));
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        // After a successful capture the camera screen finishes.
        assertTrue(camera.isFinishing());
        controller.pause().resume();

        // Kept so that the real address can be restored after the failing tap.
        String logoutCheck = activity.Ulr_logout_from_server;
        activity.Ulr_logout_from_server = "http://api.example:1/"; // the server cannot be reached: the submit can be tapped again
        activity.findViewById(R.id.button_attendance_submit).performClick();
        // The failed logout check must re-enable the submit button; otherwise the second tap below
        // would be ignored.
        assertTrue("submit enabled again", waitFor(() -> activity.findViewById(R.id.button_attendance_submit).isEnabled()));
        activity.Ulr_logout_from_server = logoutCheck;
        // With the address restored, the second submit goes through and returns to the dashboard.
        activity.findViewById(R.id.button_attendance_submit).performClick();
        assertTrue("back home", waitFor(activity::isFinishing));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The row the submit stored in the local attendance table.
        Cursor row = new SQLIteDatabase_LocalDB(app).getReadableDatabase().rawQuery("SELECT Status, Outlet_ID, Lv_IOM_Remarks, OutLet_Picture FROM Attendance_Data_Table", null);
        assertTrue(row.moveToFirst());
        assertEquals("Leave", row.getString(0));
        // The outlet id is expected to come from the server's outlet list for route R101, which
        // the preferences name.
        assertEquals("R10101", row.getString(1));
        // Remarks are stored as the typed text, then --, then text containing Successful from the
        // server's answer.
        assertTrue(row.getString(2), row.getString(2).startsWith("Family program--") && row.getString(2).contains("Successful"));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The image that the submit recorded is read back through ImageModel; the stored picture
        // path must be bdr/, today's date, /attendance/ and the image name.
        ImageSync image = new ImageModel(app.getContentResolver()).getImages().values().iterator().next();
        assertEquals("bdr/" + today + "/attendance/" + image.imageName, row.getString(3));
        assertTrue(new File(image.imagePath).exists());
        // The first message logged under the tag Rs JSON is the body posted to HR. Days 2.0
        // matches the two days between the From date and the To date set above.
        String posted = ShadowLog.getLogsForTag("Rs JSON").get(0).msg;
        assertTrue(posted, posted.contains("\"Days\":\"2.0\""));
    }

    /**
     * The device's media store as an app of targetSdk 28 sees it: it takes a picture's file path (_data), which
     * Robolectric's own media store refuses.
     */
    static class LegacyMediaStore extends ContentProvider {
        /**
         * Counts inserts, so the first gets id 1, the next 2 and so on, appended to the Uri given.
         */
        private int rows;

        public boolean onCreate() { return true; }

        public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, ++rows); }

        /**
         * Query, getType, delete and update do nothing; the tests only need inserts to succeed.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }

        public String getType(Uri uri) { return null; }

        public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }

        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    /** Posts a form to the stand-in server, as the sync's upload does. */
    private static void post(String url, String form) throws Exception {
        // The form is written exactly as given, so callers must URL-encode it themselves, as with
        // Start+Work.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Writing to the output stream turns the request into a POST; getResponseCode sends it and
        // waits for the reply, which must be 200.
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes("UTF-8"));
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void clearButtonWipesTheAppsData() throws Exception {
        // An SR preference and a login row make sure both the database file and the shared_prefs
        // folder exist before the clear.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SR_ID", "1001").commit();
        new SQLIteDatabase_LocalDB(app).InsertLoginInfo("1001", "1234", "1", "1");
        File database = app.getDatabasePath("RFL_SSS");
        File preferences = new File(app.getDataDir(), "shared_prefs");
        assertTrue(database.exists() && preferences.exists());

        After_Login_Activity activity = Robolectric.buildActivity(After_Login_Activity.class).setup().get();
        // Clear asks for confirmation first; its positive button starts the wipe.
        activity.findViewById(R.id.button_clear).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The wipe may finish after the tap returns, so the test polls until both the database
        // file and the shared_prefs folder are gone.
        assertTrue("the database and preferences are gone", waitFor(() -> !database.exists() && !preferences.exists()));
    }

    /** Runs the main looper until the condition holds or 10 s have passed. */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // Each try runs the tasks queued on the main looper before checking, then sleeps 50 ms to
        // let background work such as HTTP replies progress. 10000 ms at 50 ms per sleep allows at
        // most about 200 tries before returning false.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
