package com.RALVATRO;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LocalDbTest {

    @Test
    public void onlineCartLineIsStoredAndReadBack() {
        SQLIteDatabase_LocalDB db = new SQLIteDatabase_LocalDB(RuntimeEnvironment.getApplication());
        db.Insert_Order_Info_IN_Locally("1001", "D1", "Dealer", "O1", "Outlet One", "P1", "Cat", "Item", "3", "5", "300", "R1");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        ArrayList<Order_Info_for_Local_DB> lines = db.get_Order_Info("1001", "Outlet One", today);
        assertEquals(1, lines.size());
        assertEquals("3", lines.get(0).getP_Qty());
        assertEquals("300", lines.get(0).getP_T_Price());
    }
}
