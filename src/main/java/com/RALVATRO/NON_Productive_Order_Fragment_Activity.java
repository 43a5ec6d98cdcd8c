/*
 * Records a non-productive visit for the outlet stored in preferences as the current online-order
 * outlet. onCreate fills the reason spinner from the Non_Productive_Reason content provider. Save
 * checks that an outlet and a reason are present, then writes one local row. That row holds the
 * SR_ID, D_ID, outlet and route values from preferences and the New_Order_Activity_By_Image
 * location. The insert's numeric result picks the message, and only a successful save closes the
 * screen.
 */
package com.RALVATRO;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.RALVATRO.DataStore.DataContract;

import java.util.ArrayList;

/**
 * A non-productive visit of the outlet chosen on New_Order_Activity_By_Image: a reason from Non_Productive_Reason_New,
 * which the online sync downloads, kept in OffLine_Non_Productive_Order_Table (once a day for an outlet) until
 * Upload_Non_Productive_Order_Activity uploads it.
 */
public class NON_Productive_Order_Fragment_Activity extends AppCompatActivity {
    SQLIteDatabase_LocalDB db;
    /**
     * Source of every outlet, SR and route value this screen stores; nothing here writes to it.
     */
    SharedPreferences appData;
    Spinner spinner_Reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.non_productive_order_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_non_productive);
        toolbar.setTitle("FMS > Non Productive");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        db = new SQLIteDatabase_LocalDB(this);
        appData = PreferenceManager.getDefaultSharedPreferences(this);
        ((TextView) findViewById(R.id.tv_non_productive_outlet)).setText("Outlet: " + appData.getString("Send_Order_online_OutLet_Name", ""));
        spinner_Reason = (Spinner) findViewById(R.id.spinner_non_productive_reason);
        ArrayList<String> reasons = new ArrayList<>();
        // Only the Reason column is requested, so column 0 of each row is the reason text; the
        // list keeps the provider's row order.
        Cursor cursor = getContentResolver().query(DataContract.Non_Productive_Reason.CONTENT_URI, new String[] {DataContract.Non_Productive_Reason.Reason}, null, null, null);
        while (cursor.moveToNext()) reasons.add(cursor.getString(0));
        cursor.close();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, reasons);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_Reason.setAdapter(dataAdapter);

        Button btn_Save = (Button) findViewById(R.id.btn_non_productive_save);
        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Save_Non_Productive();
            }
        });
    }

    public void Save_Non_Productive() {
        String Outlet_Id = appData.getString("Send_Order_online_Outlet_id", "");
        // getSelectedItem is null when the reason list is empty, and the check below turns that
        // into a message instead of an exception at reason.toString().
        Object reason = spinner_Reason.getSelectedItem();
        // The outlet ID defaults to empty when none has been stored, so the same message covers
        // both gaps.
        if (Outlet_Id.isEmpty() || reason == null) {
            Toast.makeText(this, "Select Outlet And Reason", Toast.LENGTH_LONG).show();
            return;
        }
        // The reason goes in P_Name (the upload screen shows it as the reason) and in P_Item.
        int result = db.Insert_OffLine_Non_Productive_Order_Locally(appData.getString("Send_Order_online_Outlet_Mobile_Number", ""),
                appData.getString("SR_ID", ""), appData.getString("D_ID_Send", ""), appData.getString("D_Name_Send", ""),
                Outlet_Id, appData.getString("Send_Order_online_OutLet_Name", ""), reason.toString(), reason.toString(),
                appData.getString("New_send_Route_ID", ""), "" + New_Order_Activity_By_Image.outlet_Location);
        // A result of 1 means stored and closes the screen, while 11 means a row for this outlet
        // already exists today. Any other value is shown as a failure, and the screen stays open
        // for another try.
        if (result == 1) {
            Toast.makeText(this, "Non Productive Saved", Toast.LENGTH_LONG).show();
            finish();
        } else if (result == 11) {
            Toast.makeText(this, "Already Non Productive Today For This Outlet", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Save Fail!", Toast.LENGTH_LONG).show();
        }
    }
}
