// PLACEHOLDER: replaced by issue 5 at merge
package com.RALVATRO;

import android.support.v7.app.AppCompatActivity;

public class After_OffLine_Login_Activity extends AppCompatActivity {
    public static String Outlet_ID_Offline, Outlet_Name_Offline;
}
