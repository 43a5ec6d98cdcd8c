/*
 * Shows the pending notes for the current outlet and lets the user mark them done. The report
 * request carries only the SR and group IDs, and rows are kept only when their Outlet_Name exactly
 * matches the outlet name from preferences. Each note becomes a table row with a CheckBox
 * appended. Save walks the rows and sends one done-status request per ticked note, and each
 * confirmed status reloads the whole report. Both requests run through AsyncHttpClient, whose
 * callbacks build and change the table.
 */
package com.RALVATRO;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pending task notes of the outlet chosen on New_Order_Activity_By_Image, as Note_Book_Task_Activity lists
 * the outlet notes (Note_Outlet_Report_with_Image.php), with the ticked ones set done (Submit_Note_Status.php).
 */
public class Note_Book_Outlet_Pending_Task_Activity extends AppCompatActivity {
    /**
     * Report endpoint, posted SR_ID and Group_ID; its reply is parsed as a JSON array of notes.
     */
    String Outlet_Note_Report_Url = "http://notes.example/moapi/sss/Note_Outlet_Report_with_Image.php";
    /**
     * Status endpoint; only a reply whose message equals "Note Status Done" counts as success.
     */
    String Submit_Note_Status_Url = "http://notes.example/moapi/sss/Submit_Note_Status.php";
    /**
     * Read from preferences in onCreate and reused by both requests; OutLet_Name is also the
     * filter for report rows.
     */
    String Sr_ID_Note_task, SR_Group_ID_task, OutLet_Name;
    TableLayout table;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_book_outlet_pending_task_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_outlet_task);
        toolbar.setTitle("FMS > Outlet Task");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SharedPreferences appData = PreferenceManager.getDefaultSharedPreferences(this);
        Sr_ID_Note_task = appData.getString("SR_ID", "");
        SR_Group_ID_task = appData.getString("Send_SR_Group_ID", "");
        OutLet_Name = appData.getString("Send_Order_online_OutLet_Name", "");
        ((TextView) findViewById(R.id.tv_outlet_task_outlet)).setText("Outlet: " + OutLet_Name);
        table = (TableLayout) findViewById(R.id.view_table_outlet_task);

        Button Save = (Button) findViewById(R.id.btn_outlet_task_save);
        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts at 1 to skip the header row. Before the report arrives the table is
                // empty, so nothing is sent.
                for (int i = 1; i < table.getChildCount(); i++) {
                    TableRow row = (TableRow) table.getChildAt(i);
                    // Child 4 is the CheckBox added after the four text cells ID, Subject, Note
                    // and Date; child 0 holds the note ID sent to the server.
                    if (((CheckBox) row.getChildAt(4)).isChecked()) {
                        // Ticking several rows sends several requests at once, and each success
                        // reloads the table separately.
                        Server_Send_Note_Book_Done_Status(((TextView) row.getChildAt(0)).getText().toString());
                    }
                }
            }
        });
        Server_Result_Outlet_Note_Report();
    }

    public void Server_Result_Outlet_Note_Report() {
        RequestParams params = new RequestParams();
        params.put("SR_ID", Sr_ID_Note_task);
        params.put("Group_ID", SR_Group_ID_task);
        new AsyncHttpClient().post(Outlet_Note_Report_Url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                Log.d("Rs Outlet_Note res ", response);
                // The table is rebuilt from scratch on each load, so a reload after a status
                // change clears any ticks not yet saved.
                table.removeAllViews();
                table.addView(Report_Table_Row.row(Note_Book_Outlet_Pending_Task_Activity.this, true,
                        "ID", "Subject", "Note", "Date", "Done"));
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Rows are filtered by outlet name, not by ID, using an exact,
                        // case-sensitive comparison.
                        if (!object.getString("Outlet_Name").equals(OutLet_Name)) continue;
                        TableRow row = Report_Table_Row.row(Note_Book_Outlet_Pending_Task_Activity.this, false,
                                object.getString("ID"), object.getString("Note_Subject"), object.getString("Note_Text"), object.getString("Date"));
                        row.addView(new CheckBox(Note_Book_Outlet_Pending_Task_Activity.this));
                        table.addView(row);
                    }
                } catch (JSONException e) {
                    // A malformed reply ends the loop; rows added before the error stay and the
                    // error is logged.
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
                // One child means only the header row: either no note matched, or the reply failed
                // to parse before any row was added.
                if (table.getChildCount() == 1) {
                    Toast.makeText(Note_Book_Outlet_Pending_Task_Activity.this, "No Task Found For This Outlet", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Network failures are only logged; the table stays as it was and no message is
                // shown.
                Log.d(" RS onFailure ", error.toString());
            }
        });
    }

    public void Server_Send_Note_Book_Done_Status(String NoteId) {
        RequestParams params = new RequestParams();
        params.put("SR_ID", Sr_ID_Note_task);
        params.put("Group_ID", SR_Group_ID_task);
        params.put("Note_ID", NoteId);
        // Y is the only status this screen sends, so leaving a box unticked never reopens a note.
        params.put("Note_Status", "Y");
        new AsyncHttpClient().post(Submit_Note_Status_Url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                Log.d("Rs Note_Status res ", response);
                try {
                    // Any other message leaves the table unchanged; a reply with no message field
                    // throws JSONException, which is logged.
                    if (new JSONObject(response).getString("message").equals("Note Status Done")) {
                        Toast.makeText(Note_Book_Outlet_Pending_Task_Activity.this, "Note Status Done", Toast.LENGTH_LONG).show();
                        Server_Result_Outlet_Note_Report();
                    }
                } catch (JSONException e) {
                    Log.d("Response Data Status:", e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Failures are only logged, so the user sees no sign that the note stayed pending.
                Log.d(" RS onFailure ", error.toString());
            }
        });
    }
}
