/*
 * Robolectric tests for offline working, driven by data inserted directly into
 * SQLIteDatabase_LocalDB: an order line from the product grid, notes saved and texted offline, the
 * stamped camera photo, and the uploads of productive orders and non-productive visits.
 * ShadowVolleyRequest replaces Volley requests, and its static sent list and failing filter are
 * reset before each test because they persist between tests. offlineDay seeds SR 1001's day,
 * offlineHome opens the offline home on one outlet, and offlineNote opens the note screen from
 * there. The upload tests use SR 1002 rows, check the recorded requests, and read the server's
 * reports back with the report helper.
 */
package com.RALVATRO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Offline work: the order from the offline grid, the offline note, and the uploads of orders and non-productive visits. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVolleyRequest.class)
public class OfflineWorkTest {

    /**
     * A new helper is created for each test in signIn.
     */
    private SQLIteDatabase_LocalDB db;
    /**
     * yyyy-M-d leaves month and day unpadded, unlike the yyyy-MM-dd used for order ids and
     * reminder dates; this form is passed to the unuploaded-row queries and to the report
     * requests.
     */
    private final String day = new SimpleDateFormat("yyyy-M-d").format(new Date());

    @Before
    public void signIn() {
        StandInServer.ensureStarted();
        // Both fields are static, so without this reset the requests and the failure filter of one
        // test would carry into the next.
        ShadowVolleyRequest.sent.clear();
        ShadowVolleyRequest.failing = null;
        db = new SQLIteDatabase_LocalDB(RuntimeEnvironment.getApplication());
        // SR_ID 1002 is the SR of the upload tests' rows and reports; the offline day uses
        // SR_ID_offline 1001 instead.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("SR_ID", "1002").commit();
    }

    /** Runs the main looper (where the HTTP answers arrive) until the condition holds, for 10 s at most. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10000 ms; each round idles the main looper, then sleeps 50 ms.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The data download for SR 1001 (base Mirpur, today's route R101 with two outlets, a dealer), location granted and fixed. */
    private void offlineDay() {
        Application app = RuntimeEnvironment.getApplication();
        // Rows saved on the offline screens carry this SR id, 1001, as the assertions check.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SR_ID_offline", "1001").commit();
        db.Insert_SR_Info("1001", "G1", "1", "01711000001");
        // EEEE with Locale.ENGLISH gives the full English weekday name whatever the default
        // locale, so the route is stored under today's weekday.
        db.Insert_GroupWiseRoute_Info_Locally("1001", "G1", "R101", "Mirpur Route", new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()), "Mirpur");
        db.Insert_Distribution_Info_Locally("D1", "Dealer One", "Mirpur", "G1", "Road 1", "01811000001");
        // The two outlets are inserted in this order; the tests expect Mitali Hardware, R10102, at
        // the outlet spinner position chosen.
        db.Insert_RouteWise_Outlet_Table_Info_Locally("R101", "R10101", "Hasan Store", "Hasan Ali", "01911000001");
        db.Insert_RouteWise_Outlet_Table_Info_Locally("R101", "R10102", "Mitali Hardware", "Mitali Das", "01911000002");
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.78);
        fix.setLongitude(90.4);
        // This fix shows up as "23.78,90.4" in the order line and the note row.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The offline home with its base, dealer, day and route chosen, and the outlet at the position given. */
    private After_OffLine_Login_Activity offlineHome(int outlet) {
        offlineDay();
        After_OffLine_Login_Activity home = Robolectric.buildActivity(After_OffLine_Login_Activity.class).setup().get();
        // Idling lets the spinners fill from the database before an outlet is selected.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) home.findViewById(R.id.spinner_offline_outlet)).setSelection(outlet);
        return home;
    }

    @Test
    public void orderLineFromTheOfflineGridIsStoredAndConfirmed() {
        // Two products are added with empty image bytes; grid position 1 must be the PVC pipe.
        db.Insert_Product_Info_Table_Info_Locally("P1001", "Pressure Pipe", "PVC Pipe 1 inch", "120", "2.5 mm", "Grey", new byte[0]);
        db.Insert_Product_Info_Table_Info_Locally("P2001", "Fittings", "Elbow 1 inch", "35", "2 mm", "White", new byte[0]);
        After_OffLine_Login_Activity home = offlineHome(1);
        home.findViewById(R.id.btn_offline_order).performClick();
        GridView grid = home.findViewById(R.id.gridView_offline);
        // The cell is built straight from the adapter, with no layout pass needed.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("PVC Pipe 1 inch", ((TextView) cell.findViewById(R.id.textView2)).getText().toString());
        // The image click starts the offline product details screen, which is built from that
        // intent.
        cell.findViewById(R.id.imageView4).performClick();

        Product_Details_Activity_Offline product = Robolectric.buildActivity(Product_Details_Activity_Offline.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("2.5 mm", ((TextView) product.findViewById(R.id.textView_ThickNes)).getText().toString());
        ((EditText) product.findViewById(R.id.quantity_edit)).setText("3");
        ((EditText) product.findViewById(R.id.d_amount)).setText("5");
        // Adds 3 units at a discount of 5.
        product.findViewById(R.id.button_add_Item).performClick();
        // The query filters by SR 1001, outlet name and the unpadded day.
        List<Order_Info_for_Local_DB> lines = db.get_All_Un_Upload_Order_Info("1001", "Mitali Hardware", day);
        assertEquals(1, lines.size());
        Order_Info_for_Local_DB line = lines.get(0);
        // Worked numbers: the discount is 3 units x 5 = 15, and the total is 3 x 120 - 15 = 345;
        // before confirmation the order id reads 11.
        assertEquals("11|R10102|P1001|Pressure Pipe|PVC Pipe 1 inch|3|15|345|D1|R101|01911000002|23.78,90.4", line.getOrder_ID() + "|"
                + line.getOut_Id() + "|" + line.getP_Id() + "|" + line.getP_Name() + "|" + line.getP_Item() + "|" + line.getP_Qty() + "|"
                + line.getP_Discount() + "|" + line.getP_T_Price() + "|" + line.getD_Id() + "|" + line.getRoute_id() + "|"
                + line.getMobile_Number() + "|" + line.getLocation());

        home.findViewById(R.id.btn_offline_confirm).performClick();
        // Only the positive button of the confirmation dialog rewrites the order lines.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        line = db.get_All_Un_Upload_Order_Info("1001", "Mitali Hardware", day).get(0);
        // After confirmation the id becomes today's yyyy-MM-dd, a dash and 1, and the delivery
        // date is the unpadded day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd-").format(new Date()) + "1", line.getOrder_ID());
        assertEquals(day, line.getDelivery_Date());
    }

    /** The offline note screen, from the offline home, with the second outlet chosen. */
    private Note_Book_New_Note_Activity_Offline offlineNote() {
        // The home's outlet is left at position 0; the note screen's own spinner picks position 1.
        After_OffLine_Login_Activity home = offlineHome(0);
        home.findViewById(R.id.btn_offline_note).performClick();
        Note_Book_New_Note_Activity_Offline note = Robolectric.buildActivity(Note_Book_New_Note_Activity_Offline.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Idle first, so the note's outlet spinner is filled before selecting.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) note.findViewById(R.id.spinner_Note_Outlet)).setSelection(1);
        return note;
    }

    @Test
    public void offlineNoteIsSavedAndSentBySms() {
        Note_Book_New_Note_Activity_Offline note = offlineNote();
        ((EditText) note.findViewById(R.id.editText)).setText("Display rack");
        ((EditText) note.findViewById(R.id.editText2)).setText("Needs a new rack");
        ((CheckBox) note.findViewById(R.id.checkBox_Notification)).setChecked(true);
        ((EditText) note.findViewById(R.id.edt_C_Number)).setText("01911000002");
        // The assertions below rely on the texts, checkbox and number set above.
        note.findViewById(R.id.btn_Note_save).performClick();

        Cursor row = db.getReadableDatabase().rawQuery("SELECT * FROM note_book", null);
        // Exactly one row shows the save inserted a single note.
        assertEquals(1, row.getCount());
        row.moveToFirst();
        // G1 comes from the SR info row, the location from the last known fix, and is_synced 0
        // means not yet uploaded.
        assertEquals("1001|R10102|Mitali Hardware|Display rack|Needs a new rack|G1|23.78,90.4|0", row.getString(row.getColumnIndex("SR_ID")) + "|"
                + row.getString(row.getColumnIndex("OutLet_ID")) + "|" + row.getString(row.getColumnIndex("OutLet_Name")) + "|"
                + row.getString(row.getColumnIndex("Note_Subject")) + "|" + row.getString(row.getColumnIndex("Note")) + "|"
                + row.getString(row.getColumnIndex("Group_ID")) + "|" + row.getString(row.getColumnIndex("User_Location")) + "|"
                + row.getString(row.getColumnIndex("is_synced")));
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("01911000002", sms.getDestinationAddress());
        // The SMS body puts outlet and outlet mobile on one line, then the subject, then the note
        // text, separated by newlines.
        assertTrue(sms.getText(), sms.getText().contains("Outlet:Mitali Hardware Outlet_Mobile:01911000002\nSubject: Display rack\nSMS: Needs a new rack"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void offlinePhotoIsStampedWithTheTime() {
        Note_Book_New_Note_Activity_Offline note = offlineNote();
        // The camera feature is reported, so the button starts a capture intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        note.findViewById(R.id.btn_Note_take_picture).performClick();
        // the camera's 160 x 120 thumbnail, blank, is scaled to 810 x 607
        shadowOf(note).receiveResult(shadowOf(note).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)));
        // Reads the bitmap the screen put into its ImageView after the result.
        Bitmap photo = ((BitmapDrawable) ((ImageView) note.findViewById(R.id.note_picture)).getDrawable()).getBitmap();
        // Scaling 160 x 120 to a width of 810 gives a height of 120 x 810 / 160 = 607.5, stored as
        // 607.
        assertEquals(607, photo.getHeight());
        int[] pixels = new int[photo.getWidth() * photo.getHeight()];
        photo.getPixels(pixels, 0, photo.getWidth(), 0, 0, photo.getWidth(), photo.getHeight());
        // The thumbnail is all zero pixels, so any non-zero pixel must come from the stamp drawn
        // on it.
        assertTrue("no stamp on the photo", Arrays.stream(pixels).anyMatch(pixel -> pixel != 0));
    }

    @Test
    public void notesSavedInARowAreDatedTodayAndLocationStopsWithTheScreen() {
        After_OffLine_Login_Activity home = offlineHome(0);
        home.findViewById(R.id.btn_offline_note).performClick();
        ActivityController<Note_Book_New_Note_Activity_Offline> screen = Robolectric.buildActivity(Note_Book_New_Note_Activity_Offline.class,
                shadowOf(home).getNextStartedActivity()).setup();
        // Both notes are saved through the same screen instance, without rebuilding it.
        for (String subject : new String[] {"Display rack", "Banner"}) {
            ((EditText) screen.get().findViewById(R.id.editText)).setText(subject);
            ((EditText) screen.get().findViewById(R.id.editText2)).setText("Put up at the door");
            screen.get().findViewById(R.id.btn_Note_save).performClick();
        }
        // The second note must still carry today's reminder date after the first save.
        Cursor row = db.getReadableDatabase().rawQuery("SELECT Reminder_Date FROM note_book WHERE Note_Subject = 'Banner'", null);
        assertTrue(row.moveToFirst());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), row.getString(0));
        row.close();

        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Destroying the screen must remove its GPS location requests.
        screen.destroy();
        assertTrue(shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void offlineOthersNoteIsSaved() {
        // Adds a reason row whose Others_Note_Type, Market survey, is expected as the note's
        // Other_Type.
        db.getWritableDatabase().execSQL("INSERT INTO Non_Productive_Reason_New (Reason, Others_Note_Type) VALUES (?, ?)",
                new Object[] {"Shop closed", "Market survey"});
        // Starts as an outlet note with an outlet chosen, so the test shows the switch clears it.
        Note_Book_New_Note_Activity_Offline note = offlineNote(); // an outlet note begun, then its type switched to Others
        ((Spinner) note.findViewById(R.id.spinner_type)).setSelection(1);
        // Advancing the clock one second runs any delayed work triggered by the type change before
        // the fields are filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) note.findViewById(R.id.editText)).setText("Prices");
        ((EditText) note.findViewById(R.id.editText2)).setText("Rival prices in the market");
        note.findViewById(R.id.btn_Note_save).performClick();

        Cursor row = db.getReadableDatabase().rawQuery("SELECT * FROM note_book", null);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        // Empty outlet id and name prove switching to Others dropped the chosen outlet.
        assertEquals("||Market survey|Prices", row.getString(row.getColumnIndex("OutLet_ID")) + "|" + row.getString(row.getColumnIndex("OutLet_Name"))
                + "|" + row.getString(row.getColumnIndex("Other_Type")) + "|" + row.getString(row.getColumnIndex("Note_Subject")));
    }

    /** The stand-in server's report of SR 1002's day. */
    private String report(String url) throws Exception {
        // Posts SR_ID 1002 and the unpadded day, and returns the raw response body for pattern
        // checks.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("SR_ID=1002&S_Date=" + day).getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String sentTo(String endpoint) {
        // Returns the first recorded request containing the endpoint, or "" so a failed assertion
        // prints an empty message instead of throwing.
        for (String request : ShadowVolleyRequest.sent) if (request.contains(endpoint)) return request;
        return "";
    }

    @Test
    public void productiveOrderIsUploadedWithItsQuantityAndMobileAndRemoved() throws Exception {
        // One line with quantity 3, discount 15 and total 435 for Upload Test Store.
        db.Insert_OffLine_Order_Info_IN_Locally("01911000051", "1002", "D3", "Dealer Three", "R30151", "Upload Test Store", "P2001",
                "Tiles", "Floor Tile", "3", "15", "435", "R301", "22.35,91.78");
        After_OffLine_Login_Activity home = offlineHome(0);
        // Opens the upload panel on the home, which holds the productive-order button.
        home.findViewById(R.id.btn_offline_upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.button_open_p_Order).performClick();
        Upload_Productive_Order_Activity upload = Robolectric.buildActivity(Upload_Productive_Order_Activity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        upload.findViewById(R.id.btn_search_Not_Upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The total shown equals the single line's 435.
        assertEquals("Total P.Amt= 435", ((TextView) upload.findViewById(R.id.p_amt_up)).getText().toString());

        upload.findViewById(R.id.btn_Upload_Order).performClick();
        // Waits until the line is gone locally, which happens after its upload is answered.
        waitFor(() -> db.get_All_Un_Upload_Order_Info("1002", "Upload Test Store", day).isEmpty());
        String sent = sentTo("Post_OffLine_Order.php");
        // The patterns need each parameter after "?" or "&" and followed by "&" or the end, so a
        // value such as P_Qty=30 would not match.
        assertTrue(sent, sent.matches(".*[?&]P_Qty=3(&.*)?") && sent.matches(".*[?&]Outlet_Mobile_Number=01911000051(&.*)?"));

        String lines = report("http://reports.example/moapi/sss/Item_Wise_Ordered_Report.php");
        // The server's item report must list the outlet with quantity 3, proving the uploaded line
        // reached it.
        assertTrue(lines, lines.matches(".*\"OutLet_Name\":\"Upload Test Store\",\"Item_Name\":\"[^\"]*\",\"Item_Qty\":\"3\".*"));
    }

    @Test
    public void productiveUploadKeepsTheLineWhosePostFailed() throws Exception {
        db.Insert_OffLine_Order_Info_IN_Locally("01911000071", "1002", "D3", "Dealer Three", "R30171", "Two Line Store", "P2001",
                "Tiles", "Floor Tile", "3", "15", "435", "R301", "22.35,91.78");
        db.Insert_OffLine_Order_Info_IN_Locally("01911000071", "1002", "D3", "Dealer Three", "R30171", "Two Line Store", "P1001",
                "Pressure Pipe", "PVC Pipe 1 inch", "2", "0", "240", "R301", "22.35,91.78");
        // Sets ShadowVolleyRequest.failing to the P1001 parameter; the assertions expect that
        // line's post to fail while the P2001 line is uploaded.
        ShadowVolleyRequest.failing = "P_ID=P1001";
        // Built directly, without the home screen, since only the upload screen is needed.
        Upload_Productive_Order_Activity upload = Robolectric.buildActivity(Upload_Productive_Order_Activity.class).setup().get();
        upload.findViewById(R.id.btn_search_Not_Upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        upload.findViewById(R.id.btn_Upload_Order).performClick();
        // Waits for both the failure toast and the removal of at least one line.
        waitFor(() -> ShadowToast.showedToast("Upload Order Fail!") && db.get_All_Un_Upload_Order_Info("1002", "Two Line Store", day).size() < 2);

        List<Order_Info_for_Local_DB> left = db.get_All_Un_Upload_Order_Info("1002", "Two Line Store", day);
        // One line is left, and it is the one whose post failed.
        assertEquals(1, left.size());
        assertEquals("P1001", left.get(0).getP_Id());
        // Every dialog shown during the upload must have been closed once it ended, even with a
        // failure.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
    }

    @Test
    public void nonProductiveVisitOfThePickedOutletIsUploaded() throws Exception {
        // Recorded out of name order: Zeta first, then Alpha
        db.Insert_OffLine_Non_Productive_Order_Locally("01911000061", "1002", "D3", "Dealer Three", "R30161", "Zeta Store", "Shop Closed", "Visit", "R301", "");
        db.Insert_OffLine_Non_Productive_Order_Locally("01911000062", "1002", "D3", "Dealer Three", "R30162", "Alpha Store", "No Stock Need", "Visit", "R301", "");
        // The upload screen is reached here through MainActivity's drawer, not the offline home.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_upload_order));
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.button_open_Non_p_Order).performClick();
        Upload_Non_Productive_Order_Activity upload = Robolectric.buildActivity(Upload_Non_Productive_Order_Activity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The search fills the outlet spinner from the unuploaded visits.
        upload.findViewById(R.id.btn_search_Non_Productive_Upload).performClick();
        Spinner outlets = upload.findViewById(R.id.spinner_OutLet_name_Not_Upload_non_P);
        shadowOf(Looper.getMainLooper()).idle();
        outlets.setSelection(1);
        // Position 1 is Zeta Store, recorded first, so the list is not in name order.
        assertEquals("Zeta Store", outlets.getSelectedItem());
        assertEquals("OutLet_Id:R30161", ((TextView) upload.findViewById(R.id.textVie_ID)).getText().toString());
        // The id and reason labels follow the picked outlet.
        assertEquals("Reason:Shop Closed", ((TextView) upload.findViewById(R.id.textVie_reason)).getText().toString());

        upload.findViewById(R.id.btn_Upload_Non_Productive_Order).performClick();
        // Only the picked outlet's visit is awaited to leave the local table.
        waitFor(() -> db.get_All_Un_Upload_Non_Productive_Order_Info("1002", "R30161", day).isEmpty());
        String visits = report("http://api.example/moapi/sss/NoN_Productive_Order_Report.php");
        // The server's report must hold Zeta Store's visit with its reason, and nothing for Alpha
        // Store.
        assertTrue(visits, visits.contains("\"Outlet_ID\":\"R30161\",\"Outlet_Name\":\"Zeta Store\",\"Reason\":\"Shop Closed\"")
                && !visits.contains("R30162"));
        // Alpha Store's visit stays stored, because only the picked outlet is uploaded.
        assertEquals(1, db.get_All_Un_Upload_Non_Productive_Order_Info("1002", "R30162", day).size());
    }
}
