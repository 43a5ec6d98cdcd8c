/*
 * Checks the app's report screens against order and visit data that each test first posts over
 * HTTP to a local server, each test under its own day so tests do not see each other's rows. A
 * test posts its rows, opens MainActivity, picks a drawer entry, types a date, presses a button
 * and starts whatever screen that button asked for from the recorded intent. The screens fetch in
 * the background, so checks go through waitFor, which runs the main looper until the expected rows
 * or texts appear. The SR id saved before each test is the same one every post sends.
 */
package com.RALVATRO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** The report screens over orders and visits that SR 1002 posted to the stand-in server, each test on its own day. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Before
    public void signIn() {
        // Must run before anything is posted or any screen fetches; after the first test it
        // returns at once.
        StandInServer.ensureStarted();
        // The screens read the SR id from the default preferences, and commit writes it
        // synchronously before the test body starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("SR_ID", "1002").commit();
    }

    /**
     * Pairs alternate name and value, so an odd count throws ArrayIndexOutOfBoundsException on the
     * missing value.
     */
    private static void post(String endpoint, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder("SR_ID=1002");
        // Only values are URL-encoded, so "Shop Closed" goes out as Shop+Closed while names are
        // sent as written.
        for (int i = 0; i < pairs.length; i += 2) form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) new URL("http://api.example/moapi/sss/" + endpoint).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Asking for the status code also sends the request, and any status but 200 fails the
        // test.
        assertEquals(200, connection.getResponseCode());
        // The reply body is not needed, only closed.
        connection.getInputStream().close();
    }

    /** One order line, as the offline order upload posts it. */
    private static void order(String day, String orderId, String outletId, String outlet, String item, String qty, String discount, String total) throws Exception {
        // Each call posts one product line, and lines that share an order id appear as one order
        // on the reports, as the expected rows show.
        post("Post_OffLine_Order.php", "Order_date", day, "Order_ID", orderId, "OutLet_ID", outletId, "OutLet_Name", outlet,
                "P_ID", item, "P_Qty", qty, "P_Discount", discount, "P_Total_Price", total);
    }

    /**
     * Fails with "timed out" once 10 s of wall time pass without the condition holding.
     */
    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Runs main-looper tasks due within 50 ms of fake time, where the app's network
            // callbacks are posted, then sleeps 50 ms of real time so the threads doing the
            // requests can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The table's rows, each as its cells joined by "|". */
    private static List<String> rows(Activity screen, int table) {
        // Every child must be a TableRow whose cells are all TextViews, or the casts throw; a row
        // with cells 52, X and 180 becomes "52|X|180".
        TableLayout layout = screen.findViewById(table);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            TableRow row = (TableRow) layout.getChildAt(i);
            StringBuilder text = new StringBuilder();
            for (int j = 0; j < row.getChildCount(); j++) text.append(j == 0 ? "" : "|").append(((TextView) row.getChildAt(j)).getText());
            rows.add(text.toString());
        }
        return rows;
    }

    private static void rowsOnceThere(Activity screen, int table, String... expected) {
        // Waits only until enough rows exist, then compares the whole list, so an extra row or a
        // different order fails.
        waitFor(() -> rows(screen, table).size() >= expected.length);
        assertEquals(Arrays.asList(expected), rows(screen, table));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Starts the screen that the host's last startActivity asked for. */
    private static Activity next(Activity host, Class<?> expected) {
        // Takes the oldest start request not yet taken, so each call uses one up; with none left
        // the intent is null and getComponent throws.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The same intent is passed on, so the new screen gets whatever extras the button put
        // there.
        return Robolectric.buildActivity(expected.asSubclass(Activity.class), intent).setup().get();
    }

    /** MainActivity with its drawer's entry chosen. */
    private static MainActivity drawer(int entry) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calls the listener directly instead of tapping the drawer.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(entry));
        // Runs the fragment transaction the selection committed, so its views can be found
        // straight away.
        home.getFragmentManager().executePendingTransactions();
        return home;
    }

    private static Activity reports() {
        return drawer(R.id.nav_reports);
    }

    private static Activity report(Activity reports, int button, String date, Class<?> screen) {
        ((EditText) reports.findViewById(R.id.edt_Report_order_date)).setText(date);
        reports.findViewById(button).performClick();
        return next(reports, screen);
    }

    /**
     * The posted day has no zero padding while the typed date has it, and the report is still
     * expected to match both visits, whose order id is 0.
     */
    @Test
    public void nonProductiveReportNeedsItsDateThenListsTheDaysVisits() throws Exception {
        post("Post_OffLine_Non_Productive_Order.php", "Order_date", "2021-3-1", "Order_ID", "0", "OutLet_ID", "R20103", "OutLet_Name", "Bay Mart",
                "P_Name", "Shop Closed", "P_Category", "Shop Closed");
        post("Post_OffLine_Non_Productive_Order.php", "Order_date", "2021-3-1", "Order_ID", "0", "OutLet_ID", "R20201", "OutLet_Name", "GEC Plastic House",
                "P_Name", "No Cash", "P_Category", "No Cash");
        Activity reports = reports();
        EditText date = reports.findViewById(R.id.edt_Report_order_date);
        // With the field empty, the click must set "Date Empty" on it and start nothing.
        reports.findViewById(R.id.btn_NoN_Productive_Order).performClick();
        assertEquals("Date Empty", date.getError().toString());
        assertNull(shadowOf(reports).getNextStartedActivity());

        // The same reports screen is reused, and with the date filled the error clears and the
        // report starts.
        Activity visits = report(reports, R.id.btn_NoN_Productive_Order, "2021-03-01", NoN_Productive_Order_Report.class);
        assertNull(date.getError());
        rowsOnceThere(visits, R.id.view_table_Class_Order, "0|R20103|Bay Mart|Shop Closed", "0|R20201|GEC Plastic House|No Cash");
        // The footer counts the visits: two rows give "2 Visit".
        assertEquals("2 Visit", text(visits, R.id.tv_T_Value_order_item));
    }

    @Test
    public void undeliveredAndItemWiseReportsListTheDaysOrders() throws Exception {
        order("2021-3-2", "31", "R20101", "Agrabad Home Needs", "P4001", "2", "0", "1300");
        order("2021-3-2", "31", "R20101", "Agrabad Home Needs", "P5001", "3", "40", "500");
        order("2021-3-2", "32", "R20102", "Chowdhury Store", "P4002", "1", "0", "480");
        Activity reports = reports();

        Activity undelivered = report(reports, R.id.btn_UN_Delivery_Order, "2021-03-02", Un_Dlivered_Order_Report.class);
        rowsOnceThere(undelivered, R.id.view_table_Class_Order, "31|Agrabad Home Needs|1800", "32|Chowdhury Store|480");
        // The orders total 1300+500=1800 and 480, 2280 in all, expected in the footer as 2.28.
        assertEquals("2.28", text(undelivered, R.id.tv_T_Value_order_item));

        Activity items = report(reports, R.id.btn_Productive_Item_Report, "2021-03-02", Item_Wise_Ordered_Activity.class);
        // Item rows show a line's posted total plus its discount, so the bucket line posted at 500
        // with 40 off appears as 540.
        rowsOnceThere(items, R.id.view_table_Item_Order, "31|Agrabad Home Needs|Chair Classic|2|1300",
                "31|Agrabad Home Needs|Bucket 20 L|3|540", "32|Chowdhury Store|Chair Armless|1|480");
        // The footer may fill after the rows; it sums the posted totals, 2280 as 2.28, and the
        // discount 40 appears as 0.04.
        waitFor(() -> text(items, R.id.tv_T_Value_Order).equals("2.28"));
        assertEquals("0.04", text(items, R.id.textViewd_Discount_Order));
    }

    /** The item and class screen with both dates set, its report button pressed. */
    private static Activity classReport(String from, String to, int button, Class<?> screen) {
        Activity reports = reports();
        reports.findViewById(R.id.btn_Item_Class_Report_Delivery_Order).performClick();
        Activity dates = next(reports, Item_AND_Class_Main_Class_Activity.class);
        // Null leaves both date fields as the screen filled them.
        if (from != null) {
            ((EditText) dates.findViewById(R.id.edt_Report_class_from_date)).setText(from);
            ((EditText) dates.findViewById(R.id.edt_Report_class_To_date)).setText(to);
        }
        dates.findViewById(button).performClick();
        return next(dates, screen);
    }

    @Test
    public void classAndItemOrderReportsSumTheOrdersBetweenTheDates() throws Exception {
        order("2021-3-3", "41", "R20101", "Agrabad Home Needs", "P4001", "1", "0", "650");
        order("2021-3-3", "41", "R20101", "Agrabad Home Needs", "P5001", "2", "0", "360");
        order("2021-3-3", "42", "R20102", "Chowdhury Store", "P4002", "2", "0", "960");
        order("2021-3-3", "42", "R20102", "Chowdhury Store", "P5002", "5", "0", "300");

        // Chair lines from both orders merge into one class row: quantities 1+2=3 and totals
        // 650+960=1610; the four totals sum to 2270, expected as 2.27.
        Activity classes = classReport("2021-3-3", "2021-3-3", R.id.btn_Class_Productive_Order_Report, Product_Class_Name_Wise_Order_Report.class);
        rowsOnceThere(classes, R.id.view_table_Class_Order, "Chair|3|1610", "Bucket|2|360", "Mug|5|300");
        assertEquals("2.27", text(classes, R.id.tv_T_Value_order_item));

        Activity items = classReport("2021-3-3", "2021-3-3", R.id.btn_Item_Order_Report, Product_Item_Name_Wise_Order_Report.class);
        // Item rows keep each product apart, so the two chair products stay on separate rows.
        rowsOnceThere(items, R.id.view_table_Class_Order, "Chair Classic|1|650", "Bucket 20 L|2|360", "Chair Armless|2|960", "Mug 1.5 L|5|300");
        assertEquals("2.27", text(items, R.id.tv_T_Value_order_item));
    }

    @Test
    public void outletReportDeliversAnOrderThatTheDeliveryReportsThenSum() throws Exception {
        order("2021-3-4", "51", "R20201", "GEC Plastic House", "P4001", "1", "0", "650");
        order("2021-3-4", "51", "R20201", "GEC Plastic House", "P5002", "2", "0", "120");
        order("2021-3-4", "52", "R20103", "Bay Mart", "P5001", "1", "0", "180");
        Activity reports = reports();
        reports.findViewById(R.id.btn_outlet_wise_Report).performClick();
        Activity outlets = next(reports, OutLet_Report.class);
        ((EditText) outlets.findViewById(R.id.edt_Search_OutLet_Name)).setText("gec");
        outlets.findViewById(R.id.btn_Search_OutLet).performClick();
        // Only order 51's lines, because the first order id of the found outlet is selected.
        rowsOnceThere(outlets, R.id.view_table_Order_Details, "Chair Classic|1|650", "Mug 1.5 L|2|120");
        assertEquals("GEC Plastic House", ((Spinner) outlets.findViewById(R.id.spinner_OutLet_Name)).getSelectedItem());
        // The order spinner shows the id with the zero-padded day in brackets.
        assertEquals("51 (2021-03-04)", ((Spinner) outlets.findViewById(R.id.spinner_Order_ID)).getSelectedItem());
        // 650+120=770, expected as 0.77.
        assertEquals("0.77", text(outlets, R.id.tv_T_Value_Order_Details));

        outlets.findViewById(R.id.btn_Send_Delivery_Order).performClick();
        waitFor(() -> "Delivery Order Successful".equals(ShadowToast.getTextOfLatestToast()));
        // The reports screen's earlier start request was already taken by next, so this click's
        // request is the one taken here.
        Activity undelivered = report(reports, R.id.btn_UN_Delivery_Order, "2021-03-04", Un_Dlivered_Order_Report.class);
        // After delivery, order 51 no longer counts as undelivered and only order 52 remains.
        rowsOnceThere(undelivered, R.id.view_table_Class_Order, "52|Bay Mart|180");

        // With the date fields as the screen filled them, both delivery reports are expected to
        // list only order 51's lines.
        Activity classes = classReport(null, null, R.id.btn_Class_Productive_Delivery_Report, Product_Class_Name_Wise_Delivery_Report.class);
        rowsOnceThere(classes, R.id.view_table_Class_Order, "Chair|1|650", "Mug|2|120");
        assertEquals("0.77", text(classes, R.id.tv_T_Value_order_item));
        Activity items = classReport(null, null, R.id.btn_Item_Delivery_Report, Product_Item_Name_Wise_Delivery_Report.class);
        rowsOnceThere(items, R.id.view_table_Class_Order, "Chair Classic|1|650", "Mug 1.5 L|2|120");
    }

    @Test
    public void webDoPageLoadsTheServersPageOrTheErrorPage() throws Exception {
        order("2021-3-5", "61", "R20101", "Agrabad Home Needs", "P5002", "4", "0", "240");
        Activity host = drawer(R.id.nav_web_do);
        WebView web = host.findViewById(R.id.wvHome);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://apps.example/dowb/", url);
        // Fetched again outside the WebView, because the shadow WebView records the URL without
        // loading it.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<td>Agrabad Home Needs</td><td>Mug 1.5 L</td><td>4</td><td>240</td>"));
        }

        // Calls the WebView's client as a failed host lookup would, expecting it to load the
        // bundled error page instead.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "down", url);
        assertEquals("file:///android_asset/myerrorpage.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream page = host.getAssets().open("myerrorpage.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Page Not Available"));
        }
    }

    @Test
    public void cumulativeDashboardOpensFromTheDrawerAndFromTheTodayDashboard() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the home screen's first fragment attach so its cumulative button can be found.
        home.getFragmentManager().executePendingTransactions();
        home.findViewById(R.id.Button_cumulative).performClick();
        home.getFragmentManager().executePendingTransactions();
        // Without any drawer choice, that button must swap the frame's fragment for the cumulative
        // one.
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame) instanceof Info_Fragment_Activity_Cumulative);

        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // a device whose decimal separator is a comma
        try {
            MainActivity drawn = drawer(R.id.nav_cumulative);
            // The fields fill after a fetch, so this waits on the percent before reading the
            // others.
            waitFor(() -> text(drawn, R.id.Achievement_percent_Cumulative).length() > 0);
            assertEquals("Cumulative All Information", text(drawn, R.id.label));
            // Under a comma locale the target is still expected with a dot.
            assertEquals("400.0", text(drawn, R.id.Target_Cumulative));
        } finally {
            // Restored in finally so a failing assertion does not leave later tests in the German
            // locale.
            Locale.setDefault(locale);
        }
    }
}
