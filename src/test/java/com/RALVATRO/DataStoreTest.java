/*
 * Checks the local data layer through the content resolver under Robolectric. One test shows the
 * provider serving a known table path, sharing rows with SQLIteDatabase_LocalDB and refusing
 * unknown paths. Another reads unsynced rows and marks one synced through DataSyncModel. The last
 * has Printer build a memo with totals and promotion, and a challan, from inserted rows.
 */
package com.RALVATRO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.RALVATRO.BusinessObject.Challan;
import com.RALVATRO.BusinessObject.Memo;
import com.RALVATRO.DataStore.DataContract;
import com.RALVATRO.DataStore.DataSync;
import com.RALVATRO.DataStore.DataSyncModel;
import com.RALVATRO.Model.Printer;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Takes alternating names and values, e.g. values("a", "1", "b", "2") gives a=1 and b=2; an
     * odd count leaves the last name without a value and throws.
     */
    private static ContentValues values(String... pairs) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) v.put(pairs[i], pairs[i + 1]);
        return v;
    }

    @Test
    public void providerServesMappedPathsAndRefusesOthers() {
        Uri uri = DataContract.getURI(DataContract.PATH_App_Version_Info_Table);
        resolver.insert(uri, values("Version_Name", "1.0", "Version_Code", "1"));
        // update returns the number of rows changed, here the single row with Version_Code 1.
        assertEquals(1, resolver.update(uri, values("Version_Name", "1.1"), "Version_Code=?", new String[]{"1"}));
        Cursor c = resolver.query(uri, new String[]{"Version_Name"}, null, null, null);
        c.moveToFirst();
        assertEquals("1.1", c.getString(0));
        c.close();
        // The database class reads the same row the provider changed, so both use one store.
        assertEquals("1.1", new SQLIteDatabase_LocalDB(RuntimeEnvironment.getApplication()).Get_APP_Version(0));
        try {
            // Paths without a table mapping throw IllegalArgumentException.
            resolver.query(DataContract.getURI("no_such_table"), null, null, null, null);
            fail("unknown path accepted");
        } catch (IllegalArgumentException expected) {
        }
        try { // no table or path of its own: refused, not written into the note book table
            resolver.insert(DataContract.Outlet_Locally_Data.CONTENT_URI, values("token", "t"));
            fail("outlet data written into " + DataContract.PATH_Note_Book_Info);
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void unsyncedRowsAreReadAndMarkedSynced() {
        Uri uri = DataContract.getURI(DataContract.PATH_Attendance_Data_Table);
        resolver.insert(uri, values("SR_ID", "1001", "Status", "Present", "is_synced", "0"));
        resolver.insert(uri, values("SR_ID", "1001", "Status", "Leave", "is_synced", "0"));
        DataSyncModel model = new DataSyncModel(resolver);
        // Both inserted rows come back as name/value lists, each with its ID column.
        ArrayList<ArrayList<NameValuePair>> rows = model.getUpData(uri, "is_synced='0'");
        assertEquals(2, rows.size());
        String id = null;
        for (NameValuePair pair : rows.get(0)) if (pair.getName().equals("ID")) id = pair.getValue();
        // The DataSync names the table, the key column ID and the flag column is_synced that
        // updateSynced sets for the row with that ID.
        model.updateSynced(uri, id, new DataSync("http://server.example/x.php", "POST", "Attendance_Data_Table", "ID", "is_synced"));
        // One of the two rows is still unsynced afterwards.
        assertEquals(1, model.getUpData(uri, "is_synced='0'").size());
    }

    @Test
    public void printerReadsTodaysMemoWithTotalsAndTheChallan() {
        Uri memo = DataContract.getURI(DataContract.PATH_TODAY_MEMO);
        // Gross is 100 + 400 = 500.00 and line discounts 10 + 5 = 15.00, so net is 485.
        for (String[] line : new String[][]{{"Soap", "2", "50", "10", "100"}, {"Rice", "4", "100", "5", "400"}}) {
            resolver.insert(memo, values("order_id", "ORD1", "sr_id", "1001", "outlet_id", "O1", "outlet_name", "Outlet One",
                    "zone_code", "Z1", "order_date", "2026-12-17", "delivery_date", "2026-12-18", "product_name", line[0],
                    "quantity", line[1], "rate", line[2], "discount", line[3], "total_price", line[4], "sku_print_name", line[0]));
        }
        // A 2% promotion with a minimum of 300 in the memo's zone: 485 × 0.02 = 9.7 is the
        // expected memo discount.
        resolver.insert(DataContract.getURI(DataContract.PATH_MEMO_PROMOTION), values("zone_id", "Z1", "min_amount", "300",
                "discount_percentage", "2", "start_date", "2026-12-01", "end_date", "2026-12-31"));
        Printer printer = new Printer(resolver);
        Memo read = printer.memoListBySR("1001", "2026-12-17").getMemoArray().get(0);
        assertEquals("Outlet One", read.getOutletName());
        assertEquals("500.00", read.getGrossAmount());
        assertEquals("15.00", read.getTotalDiscount());
        assertEquals(485.0, read.getMemoLineList().netAmount(), 0.001);
        assertEquals(9.7, read.getMemoDiscout(), 0.001);
        assertEquals("2.00", read.getMemoDiscountPercentage());

        Uri challan = DataContract.getURI(DataContract.PATH_TODAY_CHALLAN);
        for (String[] line : new String[][]{{"Soap", "2", "50", "100"}, {"Rice", "4", "100", "400"}}) {
            resolver.insert(challan, values("sr_id", "1001", "route_name", "Route A", "dealer_id", "D1", "order_date", "2026-12-17",
                    "delivery_date", "2026-12-18", "product_name", line[0], "quantity", line[1], "rate", line[2], "price", line[3]));
        }
        Challan read2 = printer.getChallan("2026-12-17");
        assertEquals("Route A", read2.getRouteName());
        // The challan total is 100 + 400 = 500.
        assertEquals(500.0, Double.parseDouble(read2.getTotalAmount()), 0.001);
        // Rice, inserted second, is expected as the first challan line.
        assertEquals("Rice", read2.getChallanLineList().getChallanLineArray().get(0).getProductName());
    }
}
