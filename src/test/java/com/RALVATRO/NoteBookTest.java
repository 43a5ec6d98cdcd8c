/*
 * Robolectric tests for the note screens, working against the local SQLite note tables, the
 * shadowed location, SMS and sync services, and HTTP calls after StandInServer.ensureStarted(). A
 * new note is saved with its outlet, picture row, location and SMS, and a second note on the same
 * screen starts empty. Location is read once the requested permissions are granted, and its
 * requests end when the screen is destroyed. The task list shows posted outlet notes, and marking
 * one done removes it. Each test launches its screen with the intent MainActivity's drawer starts.
 * The waitFor helper pumps the main looper, because results the tests wait for are posted there.
 */
package com.RALVATRO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.content.FileProvider;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.RALVATRO.DataStore.DataContract;
import com.RALVATRO.DataStore.GenericAccountService;
import com.RALVATRO.DataStore.SyncUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class NoteBookTest {

    /**
     * Robolectric's application for the running test; preferences, permissions and system services
     * are all taken from it, so every step in a test sees the same state.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so every screen starts with SR 1001, group G1 and a base and route
     * already stored; the saved row and SMS assertions expect these values back.
     */
    @Before
    public void signedIn() {
        // Started before anything else, so the drawer screens and the direct HTTP posts below have
        // a server to answer them.
        StandInServer.ensureStarted();
        // commit() writes synchronously, so the values are stored before any activity is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SR_ID", "1001").putString("Send_SR_Group_ID", "G1")
                .putString("Base_Name_Send", "Dhaka North").putString("New_send_Route_ID", "R101")
                .putString("New_send_Route_Name", "Mirpur 10").commit();
    }

    /**
     * Checks the condition first and returns at once if it already holds; otherwise each round
     * idles the main looper so posted callbacks run, then sleeps 50 ms so background work can move
     * on, and fails with the given label after 10000 ms.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The screen that this entry of MainActivity's drawer starts. */
    private static Intent drawerEntry(int item) {
        // Builds a full MainActivity, picks the menu item and returns the intent it started, so
        // the tested screen receives the same extras the drawer sends; the result is null if the
        // item starts nothing.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Encodes a blank RGB image of the given size as JPEG bytes; the pixels are all zero, so only
     * the size varies between calls.
     */
    private static byte[] jpeg(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** GPS on, with a last known fix at 23.81,90.41. */
    private LocationManager gpsFix() {
        // The shadow stores both the enabled flag and the fix, so any getLastKnownLocation on GPS
        // returns 23.81,90.41, which later shows as the text "23.81,90.41".
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.81);
        fix.setLongitude(90.41);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Returned so a test can later check which GPS location requests are still registered.
        return locations;
    }

    @Test
    public void newNoteIsSavedWithItsRowImageAndSms() throws Exception {
        // Granted before the screen is built, so its permission checks pass during setup and no
        // request dialog holds up location or the camera.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gpsFix();

        // The drawer's intent is used, so the screen starts exactly as from the menu.
        ActivityController<Note_Book_New_Note_Activity> controller = Robolectric.buildActivity(Note_Book_New_Note_Activity.class, drawerEntry(R.id.nav_new_note)).setup();
        Note_Book_New_Note_Activity activity = controller.get();
        Spinner outlets = activity.findViewById(R.id.spinner_Note_Outlet);
        // Waits for more than one entry, so that position 1 exists for the selection below.
        waitFor("the route's outlets", () -> outlets.getCount() > 1);
        outlets.setSelection(1);
        // Idling lets the spinner's selection callbacks run before the chosen outlet name is read.
        shadowOf(Looper.getMainLooper()).idle();
        String outlet = (String) outlets.getSelectedItem();

        // The LegacyMediaStore from HomeTest is registered as the MediaStore provider, so the
        // picture's content operations resolve in the test.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new HomeTest.LegacyMediaStore());
        // FileProvider keeps its roots in a static cache, built with an earlier test's external storage
        ((HashMap<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The click starts Customize_Camera_Activity; the test builds it from that started intent.
        activity.findViewById(R.id.btn_Note_take_picture).performClick();
        Customize_Camera_Activity camera = Robolectric.buildActivity(Customize_Camera_Activity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The intent the camera screen launched carries the output address the photo must be
        // written to.
        Intent capture = shadowOf(camera).getNextStartedActivity();
        // the camera app writes the photo where the camera screen's address points
        assertEquals("/CustomImage/Note.jpg", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A 1200 x 1600 JPEG is written at that address under external storage, so the file exists
        // before the result arrives.
        ImageIO.write(new BufferedImage(1200, 1600, BufferedImage.TYPE_INT_RGB), "jpg", new File(Environment.getExternalStorageDirectory(), "CustomImage/Note.jpg"));
        // Result data is null, so the screen can only find the photo through the file address.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        // Pausing and resuming the note screen repeats what happens when the user returns from the
        // camera.
        controller.pause().resume();

        ((EditText) activity.findViewById(R.id.editText)).setText("Display rack");
        ((EditText) activity.findViewById(R.id.editText2)).setText("Rack set up at the entrance");
        ((CheckBox) activity.findViewById(R.id.checkBox_Notification)).setChecked(true);
        ((EditText) activity.findViewById(R.id.edt_C_Number)).setText("01911000009");
        // The assertions below rely on the outlet, texts, checkbox and number set just above.
        activity.findViewById(R.id.btn_Note_save).performClick();

        // Polls rather than asserting at once, because the row may be written after the click
        // returns.
        SQLiteDatabase db = new SQLIteDatabase_LocalDB(app).getReadableDatabase();
        waitFor("the note row", () -> {
            Cursor c = db.rawQuery("SELECT 1 FROM note_book", null);
            boolean found = c.moveToFirst();
            c.close();
            return found;
        });
        Cursor note = db.rawQuery("SELECT SR_ID, OutLet_Name, Note_Subject, Im_unique_id, User_Location, Notification_Number, is_synced FROM note_book", null);
        assertTrue(note.moveToFirst());
        assertEquals("1001", note.getString(0));
        assertEquals(outlet, note.getString(1));
        assertEquals("Display rack", note.getString(2));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String imageId = note.getString(3);
        // The image id must begin with "bdr/", today's yyyy-MM-dd and "/task/", and end with the
        // SR id 1001 and ".jpg".
        assertTrue(imageId, imageId.startsWith("bdr/" + today + "/task/") && imageId.endsWith("1001.jpg"));
        // The stored location is "latitude,longitude" from the GPS fix set in gpsFix.
        assertEquals("23.81,90.41", note.getString(4));
        assertEquals("01911000009", note.getString(5));
        // is_synced 0 marks the row as not yet uploaded.
        assertEquals(0, note.getInt(6));
        note.close();

        Cursor image = db.rawQuery("SELECT image_name, image_path, folder_name, is_synced FROM tbl_image", null);
        assertTrue(image.moveToFirst());
        // The image name is the last segment of the note's image id; for
        // "bdr/<day>/task/x1001.jpg" it is "x1001.jpg".
        assertEquals(imageId.substring(imageId.lastIndexOf('/') + 1), image.getString(0));
        // A length above zero shows the picture file was actually written at the stored path.
        assertTrue(new File(image.getString(1)).length() > 0);
        assertEquals("bdr/" + today + "/task", image.getString(2));
        assertEquals(0, image.getInt(3));
        image.close();

        // The SMS goes to the number typed, because the notification checkbox was checked.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("01911000009", sms.getDestinationAddress());
        assertTrue(sms.getText(), sms.getText().contains("Outlet:" + outlet) && sms.getText().contains("Subject: Display rack")
                && sms.getText().contains("Base:Dhaka North, Route:Mirpur 10"));
        assertEquals("Note Data Save Successful", ShadowToast.getTextOfLatestToast());
        // A sync for the app account on DataContract.AUTHORITY must have been requested, with the
        // SYNC_TYPE extra "Up".
        assertEquals("Up", ShadowContentResolver.getStatus(GenericAccountService.GetAccount(), DataContract.AUTHORITY)
                .syncExtras.getString(SyncUtils.SYNC_TYPE));
        // The save button must be enabled again after a save, so a second note can be saved.
        assertTrue(activity.findViewById(R.id.btn_Note_save).isEnabled());

        // back on the screen, the next note is dated today and goes without the first note's picture
        controller.pause().resume();
        ((EditText) activity.findViewById(R.id.editText)).setText("Banner");
        ((EditText) activity.findViewById(R.id.editText2)).setText("Banner at the counter");
        // Only the subject and text are set, so the second note carries no picture of its own.
        activity.findViewById(R.id.btn_Note_save).performClick();
        // The count of two shows the second save added a row instead of replacing the first.
        waitFor("the second note", () -> DatabaseUtils.queryNumEntries(db, "note_book") == 2);
        Cursor next = db.rawQuery("SELECT Im_unique_id, Reminder_Date FROM note_book WHERE Note_Subject = 'Banner'", null);
        assertTrue(next.moveToFirst());
        // Both columns are joined with "|", so one assertion checks them together: no image id
        // carried over from the first note, and a reminder date equal to today.
        assertEquals("|" + today, next.getString(0) + "|" + next.getString(1));
        next.close();
    }

    @Test
    public void locationIsTakenOnceThePermissionsAreGrantedAndStopsWithTheScreen() throws Exception {
        // The manager is kept so its location requests can be checked after the screen is
        // destroyed.
        LocationManager locations = gpsFix();
        ActivityController<Note_Book_New_Note_Activity> controller = Robolectric.buildActivity(Note_Book_New_Note_Activity.class, drawerEntry(R.id.nav_new_note)).setup();
        Note_Book_New_Note_Activity activity = controller.get();

        // the user grants every permission the screen asks for
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Every permission the screen asked for is granted, exactly as named in its last request.
        shadowOf(app).grantPermissions(asked);
        // new int[asked.length] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so this
        // reports every permission as granted.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        // The location shown is the last known fix, which proves it was read after the grant.
        assertEquals("23.81,90.41", ((TextView) activity.findViewById(R.id.TextView_Location)).getText().toString());

        controller.destroy();
        // Destroying the screen must leave no GPS location requests registered.
        assertTrue(shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    /** Posts an outlet note with a picture as the app's note upload does; returns its text. */
    private static String postNoteWithPicture() throws Exception {
        // nanoTime makes the text unique on each call, so rows from earlier posts or tests never
        // match it.
        String text = "Check the rack " + System.nanoTime();
        // The picture is Base64 and then URL-encoded, because Base64 output can contain "+", "/"
        // and "=", which have meanings in a form body.
        String form = "SR_ID=1001&Group_ID=G1&OutLet_ID=R10103&OutLet_Name=Rahman+Sanitary&Other_Type=&Note_Subject=Rack"
                + "&Note=" + URLEncoder.encode(text, "UTF-8") + "&Notification_Number=01911000003"
                + "&Picture=" + URLEncoder.encode(Base64.getEncoder().encodeToString(jpeg(40, 30)), "UTF-8");
        HttpURLConnection post = (HttpURLConnection) new URL("https://api.example/moapi/sss/Note_Submit_Data_1.php").openConnection();
        // With doOutput set, HttpURLConnection sends the body as a POST.
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response completes the request; the test fails unless the reply reports a
        // successful save.
        assertTrue(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("Note Data Save Successful"));
        return text;
    }

    /**
     * Returns the first row whose third cell (index 2) holds exactly the text, or null if none
     * does; every child must be a TableRow with a TextView at index 2, or the casts throw.
     */
    private static TableRow rowWithText(TableLayout table, String text) {
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            if (((TextView) row.getChildAt(2)).getText().toString().equals(text)) return row;
        }
        return null;
    }

    @Test
    public void taskListIsShownAndAStatusSet() throws Exception {
        // Two notes are posted, so one can be marked done while the other must stay in the list.
        String text = postNoteWithPicture(), other = postNoteWithPicture();
        Note_Book_Task_Activity activity = Robolectric.buildActivity(Note_Book_Task_Activity.class, drawerEntry(R.id.nav_note_task)).setup().get();
        Spinner type = activity.findViewById(R.id.spinner_type_Note_task);
        ((ViewGroup) type.getParent()).getChildAt(1).performClick();
        TableLayout table = activity.findViewById(R.id.view_table_Note);
        // Both rows are awaited, because the list is filled from a server answer delivered on the
        // main looper.
        waitFor("the outlet tasks", () -> rowWithText(table, text) != null && rowWithText(table, other) != null);
        // Column 1 of a row holds the outlet name sent in the post.
        assertEquals("Rahman Sanitary", ((TextView) rowWithText(table, text).getChildAt(1)).getText().toString());

        // Clicking a row opens its details dialog.
        rowWithText(table, text).performClick();
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup content = (ViewGroup) ((ViewGroup) shadowOf(details).getView());
        // The picture is taken as the last child of the dialog's content view.
        ImageView picture = (ImageView) content.getChildAt(content.getChildCount() - 1);
        // Waits until the ImageView holds a BitmapDrawable with a bitmap, which means the picture
        // was decoded.
        waitFor("the note picture", () -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap() != null);
        // cck is checked before the positive button is pressed, which is what sets the status to
        // done.
        activity.cck.setChecked(true);
        details.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // All three must hold together: the done toast, the other note still listed, and the done
        // note gone.
        waitFor("the list without the done note", () -> "Note Status Done".equals(ShadowToast.getTextOfLatestToast())
                && rowWithText(table, other) != null && rowWithText(table, text) == null);
        // a search again shows the one header row
        ((ViewGroup) type.getParent()).getChildAt(1).performClick();
        // Only the header row is counted here, from the separate header table.
        assertEquals(1, ((TableLayout) activity.findViewById(R.id.header_table_Note)).getChildCount());
    }
}
