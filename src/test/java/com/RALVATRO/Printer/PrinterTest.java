package com.RALVATRO.Printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.RALVATRO.Activity.PrinterConnectDialog;
import com.RALVATRO.BusinessObject.Memo;
import com.RALVATRO.DataStore.DataContract;
import com.RALVATRO.DataStore.DataProvider;
import com.RALVATRO.GpPrintService;
import com.RALVATRO.GpService;
import com.RALVATRO.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The print screens, started as the report screen's print dialog starts them, printing on the stand-in printer. */
@RunWith(RobolectricTestRunner.class)
public class PrinterTest {
    private static final String DATE = "2024-03-05";
    private Application app;
    private GpService printService;

    @Before
    public void registerPrintService() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric hands bindService this binder; the app binds it by action aidl.GpPrintService.
        IBinder binder = Robolectric.setupService(GpPrintService.class).onBind(new Intent("aidl.GpPrintService"));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GpPrintService.class), binder);
        printService = GpService.Stub.asInterface(binder);
    }

    @Test
    public void todaysMemosAreListedAndOnePrinted() throws Exception {
        memoLine("M1", "O1", "Rahim Store", "Soap 100g", "10", "50", "25", "500");
        memoLine("M1", "O1", "Rahim Store", "Rice 5kg", "2", "500", "50", "1000");
        memoLine("M2", "O2", "Karim Traders", "Salt 1kg", "5", "40", "0", "200");
        insert(DataContract.MemoPromotionEntry.CONTENT_URI, "zone_id", "Z1", "min_amount", "1000",
                "discount_percentage", "5", "start_date", "2024-03-01", "end_date", "2024-03-31");
        insert(DataContract.TodaysReturnMemoEntry.CONTENT_URI, "outlet_id", "O1", "order_date", DATE,
                "product_name", "Oil 1L", "quantity", "1", "rate", "180", "reasion", "Damaged");
        printService.openPort(0, GpService.PORT_BLUETOOTH, "00:11:22:33:44:55", 0);

        ActivityController<PrintMemoActivity> screen = Robolectric.buildActivity(PrintMemoActivity.class, reportIntent(PrintMemoActivity.class)).setup();
        PrintMemoActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.lvPrintList);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Rahim Store", ((TextView) row.findViewById(R.id.txtOutletName)).getText().toString());

        list.performItemClick(row, 0, 0);

        String printed = printed();
        assertTrue(printed.startsWith("\u001ba\u0001\u001b!\u0030Cash Memo (Group A)"));
        assertTrue(printed.contains("Outlet: Rahim Store\n"));
        assertTrue(printed.contains("\u001dv0\u0000"));
        assertTrue(printed.contains(String.format("%-28s%8s%10s%8s%10s\n", "Soap 100g", "10", "50", "25", "500")));
        assertTrue(printed.contains("Rice 5kg"));
        assertTrue(printed.contains("Oil 1L"));
        assertTrue(printed.contains("Memo Discount 5.00% =71.25\n"));
        assertTrue(printed.contains("Net Payable Amount =1354.00\n"));
        assertFalse(printed.contains("Karim Traders"));
        assertTrue(((Memo) list.getAdapter().getItem(0)).isPrinted());
        assertFalse(((Memo) list.getAdapter().getItem(1)).isPrinted());

        screen.destroy();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void printButtonMarksOnlyTheMemosThePrinterTook() throws Exception {
        memoLine("M1", "O1", "Rahim Store", "Soap 100g", "10", "50", "25", "500");
        memoLine("M2", "O2", "Karim Traders", "Salt 1kg", "5", "40", "0", "200");
        printService.openPort(0, GpService.PORT_BLUETOOTH, "00:11:22:33:44:55", 0);
        // the printer goes off after the first memo
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GpPrintService.class), new GpService.Stub() {
            public int openPort(int printerId, int portType, String device, int port) { return 0; }
            public void closePort(int printerId) { }
            public int getPrinterConnectStatus(int printerId) { return 0; }
            public int sendEscCommand(int printerId, String command) throws RemoteException {
                int result = printService.sendEscCommand(printerId, command);
                printService.closePort(printerId);
                return result;
            }
        });
        PrintMemoActivity activity = Robolectric.buildActivity(PrintMemoActivity.class, reportIntent(PrintMemoActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btnPrint).performClick();
        ListView list = (ListView) activity.findViewById(R.id.lvPrintList);
        assertTrue(((Memo) list.getAdapter().getItem(0)).isPrinted());
        assertFalse(((Memo) list.getAdapter().getItem(1)).isPrinted());
    }

    @Test
    public void printingWithoutTheBoundPrintServiceSaysThePrinterIsNotConnected() throws Exception {
        memoLine("M1", "O1", "Rahim Store", "Soap 100g", "10", "50", "25", "500");
        shadowOf(app).declareActionUnbindable("aidl.GpPrintService");
        PrintMemoActivity activity = Robolectric.buildActivity(PrintMemoActivity.class, reportIntent(PrintMemoActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btnPrint).performClick();
        assertEquals("Printer is not connected", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.printer_menu);
        assertFalse(shadowOf(activity).getNextStartedActivity().getBooleanArrayExtra("connect.status")[0]);
    }

    @Test
    public void memoListClosesEveryCursorItReads() {
        memoLine("M1", "O1", "Rahim Store", "Soap 100g", "10", "50", "25", "500");
        List<Cursor> read = new ArrayList<>();
        DataProvider provider = new DataProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
                read.add(cursor);
                return cursor;
            }
        };
        provider.attachInfo(app, new ProviderInfo());
        ShadowContentResolver.registerProviderInternal(DataContract.AUTHORITY, provider);

        Robolectric.buildActivity(PrintMemoActivity.class, reportIntent(PrintMemoActivity.class)).setup();
        // the memos, then the lines, returns and promotion of the one memo
        assertEquals(4, read.size());
        for (Cursor cursor : read) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void challanIsPrintedWithItsLinesAndTotal() throws Exception {
        challanLine("Soap 100g", "10", "50", "500");
        challanLine("Rice 5kg", "2", "500", "1000");
        printService.openPort(0, GpService.PORT_BLUETOOTH, "00:11:22:33:44:55", 0);

        PrintChallanActivity activity = Robolectric.buildActivity(PrintChallanActivity.class, reportIntent(PrintChallanActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((TableLayout) activity.findViewById(R.id.tblProduct)).getChildCount());
        String total = ((TextView) activity.findViewById(R.id.txtTotalAmount)).getText().toString();
        assertEquals(1500.0, Double.parseDouble(total), 0.001);

        activity.findViewById(R.id.btnPrintChallan).performClick();

        String printed = printed();
        assertTrue(printed.contains("Challan Summary\n"));
        assertTrue(printed.contains("Route: North Route"));
        assertTrue(printed.indexOf("Rice 5kg") < printed.indexOf("Soap 100g"));
        assertTrue(printed.contains(String.format("%-32s%10s%8s%10s\n", "Soap 100g", "50", "10", "500")));
        assertTrue(printed.contains("\u001b!\u0008" + String.format("%48s\n", "Total Amount = " + total)));
    }

    @Test
    public void printerIsConnectedThroughTheConnectDialog() throws Exception {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")));
        PrintChallanActivity screen = Robolectric.buildActivity(PrintChallanActivity.class, reportIntent(PrintChallanActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(screen).clickMenuItem(R.id.printer_menu);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(PrinterConnectDialog.class.getName(), opened.getComponent().getClassName());
        assertFalse(opened.getBooleanArrayExtra("connect.status")[0]);

        PrinterConnectDialog dialog = Robolectric.buildActivity(PrinterConnectDialog.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView slots = (ListView) dialog.findViewById(R.id.lvPrinters);
        slots.performItemClick(null, 0, 0);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        chooser.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, printService.getPrinterConnectStatus(0));
        assertTrue(screen.getConnectState()[0]);
        assertEquals(app.getString(R.string.printer_slot, 1, app.getString(R.string.printer_connected)), slots.getAdapter().getItem(0));
    }

    private Intent reportIntent(Class<?> screen) {
        return new Intent(app, screen).putExtra("Report_date", DATE);
    }

    private String printed() throws Exception {
        return new String(Files.readAllBytes(GpPrintService.printerFile(app, 0).toPath()), StandardCharsets.ISO_8859_1);
    }

    private void memoLine(String orderId, String outletId, String outlet, String product, String qty, String rate, String discount, String total) {
        insert(DataContract.TodaysMemoEntry.CONTENT_URI, "order_id", orderId, "order_date", DATE, "delivery_date", "2024-03-06",
                "group_name", "Group A", "outlet_id", outletId, "outlet_name", outlet, "outlet_address", "Market Road",
                "print_outlet_name", outlet, "print_outlet_address", "Market Road", "route_name", "North Route", "zone_code", "Z1",
                "base_name", "Dhaka", "dealer_id", "D7", "dealer_name", "Dealer Seven", "dealer_mobile", "01700000007",
                "outlet_owner", "Rahim", "outlet_mobile", "01800000001", "sr_id", "S4", "sr_name", "Sabbir", "sr_mobile", "01900000004",
                "product_name", product, "quantity", qty, "rate", rate, "discount", discount, "total_price", total, "sku_print_name", product);
    }

    private void challanLine(String product, String qty, String rate, String price) {
        insert(DataContract.TodaysChallanEntry.CONTENT_URI, "order_date", DATE, "delivery_date", "2024-03-06", "route_name", "North Route",
                "dealer_id", "D7", "sr_id", "S4", "product_name", product, "quantity", qty, "rate", rate, "price", price, "sku_print_name", product);
    }

    private void insert(Uri uri, String... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        values.put("token", "t1");
        app.getContentResolver().insert(uri, values);
    }
}
