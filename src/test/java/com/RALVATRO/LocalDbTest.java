/*
 * Calls SQLIteDatabase_LocalDB's insert and read methods directly, on a helper built for each
 * test. It checks that rows written by one method come back through the query methods the screens
 * use. Queries are given today's date in the pattern each one is expected to match: yyyy-MM-dd for
 * cart lines, yyyy-M-d for offline orders and visits.
 */
package com.RALVATRO;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LocalDbTest {

    private SQLIteDatabase_LocalDB db;

    @Before
    public void open() {
        db = new SQLIteDatabase_LocalDB(RuntimeEnvironment.getApplication());
    }

    private static String today(String pattern) {
        // Uses the default locale, and the pattern must match how each table stores dates for the
        // lookups to find today's rows.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    @Test
    public void onlineCartLineIsStoredAndReadBack() {
        db.Insert_Order_Info_IN_Locally("1001", "D1", "Dealer", "O1", "Outlet One", "P1", "Cat", "Item", "3", "5", "300", "R1");
        // Online cart lines are looked up by SR, outlet name and today's date.
        ArrayList<Order_Info_for_Local_DB> lines = db.get_Order_Info("1001", "Outlet One", today("yyyy-MM-dd"));
        assertEquals(1, lines.size());
        assertEquals("3", lines.get(0).getP_Qty());
        assertEquals("300", lines.get(0).getP_T_Price());
    }

    @Test
    public void offlineOrderLinesAreReadForDisplayAndUpload() {
        db.Insert_OffLine_Order_Info_IN_Locally("01711000001", "1001", "D1", "Dealer", "O1", "Outlet One", "P1", "Cat", "Item", "4", "2", "400", "R1", "23.7,90.4");
        String date = today("yyyy-M-d");
        assertEquals("Outlet One", db.Get_Un_Upload_Outlet_NameList("1001", date).get(0));
        Order_Info_for_Local_DB line = db.get_All_Un_Upload_Order_Info("1001", "Outlet One", date).get(0);
        assertEquals("4", line.getP_Qty());
        assertEquals("01711000001", line.getMobile_Number());
        // A new offline line is expected to carry order ID 11 until Update_order_ID replaces it
        // with the ID from the server.
        assertEquals("11", line.getOrder_ID());
        db.Update_order_ID("1001", "O1", date, "ORD-7", date, "Cash");
        assertEquals("ORD-7", db.get_All_Un_Upload_Order_Info("1001", "Outlet One", date).get(0).getOrder_ID());
    }

    @Test
    public void nonProductiveVisitIsRecordedOncePerOutletAndDay() {
        assertEquals(1, db.Insert_OffLine_Non_Productive_Order_Locally("01711000002", "1001", "D1", "Dealer", "O2", "Outlet Two", "Shop closed", "-", "R1", "23.7,90.4"));
        // The first visit for an outlet and day returns 1; a second for the same pair returns 11
        // and does not replace the first, since the read below still finds Shop closed.
        assertEquals(11, db.Insert_OffLine_Non_Productive_Order_Locally("01711000002", "1001", "D1", "Dealer", "O2", "Outlet Two", "Owner absent", "-", "R1", "23.7,90.4"));
        // The non-productive reason is read back through getP_Name.
        Order_Info_for_Local_DB1 visit = db.get_All_Un_Upload_Non_Productive_Order_Info("1001", "O2", today("yyyy-M-d")).get(0);
        assertEquals("Shop closed", visit.getP_Name());
        assertEquals("Outlet Two", visit.getOut_Name());
    }

    @Test
    public void damageDeliveryIsStored() {
        db.Insert_Damage_Delivery("1001", "Outlet One", "P1", "Item", "2", "150");
        android.database.Cursor row = db.getReadableDatabase().rawQuery("SELECT Outlet_Name, Delivery_Qty, Due_Amount FROM Damage_Delivery_Data_Table WHERE SR_ID=? AND Item_Code=?", new String[]{"1001", "P1"});
        row.moveToFirst();
        assertEquals("Outlet One 2 150", row.getString(0) + " " + row.getString(1) + " " + row.getString(2));
        row.close();
    }

    @Test
    public void offlineCredentialCheckMatchesTheWholeIdAndPassword() {
        db.InsertLoginInfo("1001", "1234", "1", "1");
        // 1001 and 10011 share a prefix, so the check must compare whole values; 2002 is stored
        // with 0 in place of 1 and must get the no-access message.
        db.InsertLoginInfo("10011", "12345", "1", "1");
        db.InsertLoginInfo("2002", "99", "0", "1");
        assertEquals("SuccessFul", db.getSinIN_Sr("1001", "1234"));
        assertEquals("SuccessFul", db.getSinIN_Sr("10011", "12345"));
        assertEquals("Not User Access Permission", db.getSinIN_Sr("2002", "99"));
        // A password that is only a prefix of the stored one, 12 against 1234, must fail.
        assertEquals("Login Failed ! ID or Pass not Match Or Need First time Login Online", db.getSinIN_Sr("1001", "12"));
    }
}
