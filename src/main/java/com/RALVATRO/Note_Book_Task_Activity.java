/*
 * Shows a user's note tasks in two lists, outlet notes and other notes, fetched from a server and
 * marked done through it. The spinner label, read by Search_Note_Task, picks which list is loaded.
 * Each fetch posts the stored SR_ID and group ID, parses a JSON array and adds one table row per
 * note. Tapping a row opens a detail dialog whose checkbox and Remove button send one done status,
 * while the Save button walks every row of the table. Each reply confirming a status clears the
 * tables and fetches the same list again, and both lists draw into one shared header table and one
 * shared body table.
 */
package com.RALVATRO;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoViewAttacher;

public class Note_Book_Task_Activity extends AppCompatActivity {
    Spinner spinner_Note_Type;
    /**
     * Default shared preferences; onCreate reads the user ID under "SR_ID" and the group ID under
     * "Send_SR_Group_ID" from here.
     */
    SharedPreferences appData;
    /**
     * Used only by the outlet fetch: it is created and shown in that request's onStart and
     * dismissed in its onFinish.
     */
    private ProgressDialog pDialog;
    /**
     * Endpoints for the outlet list, the done-status update and the others list; the status
     * endpoint serves both lists, and the two status methods differ only in which list they reload
     * afterwards.
     */
    String Outlet_Note_Report_Url="http://notes.example/moapi/sss/Note_Outlet_Report_with_Image.php";
    String Submit_Note_Status_Url="http://notes.example/moapi/sss/Submit_Note_Status.php";
    String Get_Others_Note_Data_Url="http://notes.example/moapi/sss/Note_Get_Others_Note_Data.php";
    /**
     * Static, so the values are shared by every instance of this activity. The two IDs are copied
     * from preferences in onCreate and sent with every request. send_Note_Type_Name holds the
     * spinner label and stays null until the spinner reports a selection.
     */
    public static String Sr_ID_Note_task,SR_Group_ID_task,send_Note_Type_Name;

    public static String Item_Name,Item_Qty,Update_Item_Qty,OutLet_Name,Item_Price;
    EditText EditTextItem_Qty,EditTextDiscount_Amt;

    /**
     * Static scratch fields. The outlet fetch loop writes one note's values here just before
     * calling tableCreate2, which reads them, and the next note overwrites them.
     */
    public static String Re_Id,Re_Outlet_Name,Re_Note_Subject,Re_Note_Text,Re_Notification_Number,Re_date,Login_Sr_ID_Item_Ordered_Report;
    /**
     * Picture name of the outlet note currently being parsed; it is handed to tableCreate2 as an
     * argument.
     */
    static String img;
    /**
     * Set to "Y" or "N" just before each status post and passed straight into it.
     */
    static  String Others_Done_Status,Done_Status;
    public ArrayList<String> NoN_Report_Order_ID = new ArrayList<String>();
    public ArrayList<String> NoN_Report_OutLet_ID = new ArrayList<String>();
    public ArrayList<String> NoN_Report_Outlet_name = new ArrayList<String>();
    public ArrayList<String> Note_Type_Name = new ArrayList<String>();
    ArrayAdapter dataAdapter;
    TextView tv_tValue,tv_d,header;
    /**
     * These fields hold the checkbox of the most recently opened detail dialog: ck for the others
     * list, cck for the outlet list. The row checkboxes inside the tables are separate locals that
     * use the same names.
     */
    CheckBox ck,cck;
    int Total_unDelivery_Amount=0;
    /**
     * onCreate points tb and tb2 at the same header layout and table and table2 at the same body
     * layout, so each pair is just two names for one view.
     */
    TableLayout tb,table,tb2,table2;
    AQuery aq = new AQuery(this);
    /**
     * Replaced by a new attacher each time a detail dialog is built.
     */
    PhotoViewAttacher mAttacher;
    CustomGalleryAdapter customGalleryAdapter;
    Bitmap theImage;

    //pictures selection
    Gallery simpleGallery;
    ArrayList<String> imageUrlList;
    ImageView selectedImageView;

    int[] images = {R.drawable.info_ic,R.drawable.babu,R.drawable.bgh,R.drawable.call_icon,R.drawable.camera_img,R.drawable.orc,
            R.drawable.l_ar,R.drawable.re,R.drawable.sale,R.drawable.uplod,R.drawable.fl,R.drawable.dm,R.drawable.sms_icon};
    String[] imageUrls = new String[] {"2019090115673334858335.jpg"};


    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Binds the views, sets up the toolbar and spinner, and loads the IDs. The tables stay
        // empty until Search_Note_Task runs.
        setContentView(R.layout.note_book_task_layout);

        spinner_Note_Type=(Spinner)findViewById(R.id.spinner_type_Note_task);
        appData= PreferenceManager.getDefaultSharedPreferences(this);
        header=(TextView)findViewById(R.id.textView10);
        // Both lists share these two layouts, so clearing or filling through either name changes
        // the same on-screen header and body tables.
        tb=tb2=(TableLayout)findViewById(R.id.header_table_Note);
        table=table2=(TableLayout)findViewById(R.id.view_table_Note);

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar_note);
        toolbar.setTitle("FMS >Note Book >Task");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar's up arrow closes the activity rather than navigating elsewhere.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        try {
            // The spinner is set up before the IDs are read. If it throws, the ID reads are
            // skipped and the static fields keep whatever they held before.
            SET_Note_Type();

            // The empty-string default applies when a key is absent, and that value is then sent
            // as-is in every request.
            Sr_ID_Note_task=appData.getString("SR_ID", "");
            SR_Group_ID_task=appData.getString("Send_SR_Group_ID", "");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks a list by the spinner label. "Others" builds the others header and fetches the others
     * notes. Any other label, which SET_Note_Type can only make "Outlet", goes down the outlet
     * path. It reads send_Note_Type_Name, so the spinner must have reported a selection first.
     */
    public void Search_Note_Task(View view){

        if(send_Note_Type_Name.equals("Others"))
        {
            try {
                // Clearing before the header is rebuilt stops a second search from stacking a
                // second header row. Because tb2 and tb are the same layout, this also removes
                // rows left by the other list.
                tb2.removeAllViews();
                table2.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            header.setText("Others Note Task");
            tableheader();
            Server_Result_Others_Note_Report();
        }else{
            try {
                tb.removeAllViews();
                table.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            header.setText("Outlet Wise Note Task");
            tableheader2();
            Server_Result_Outlet_Note_Report();
        }

    }

    /**
     * Fetches the outlet notes for this user and group and adds one row per note through
     * tableCreate2.
     */
    public void Server_Result_Outlet_Note_Report(){

        AsyncHttpClient client=new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("SR_ID", Sr_ID_Note_task);
        params.put("Group_ID", SR_Group_ID_task);
        client.post(Outlet_Note_Report_Url,params,new AsyncHttpResponseHandler(){
            @Override
            public void onStart() {
                pDialog = new ProgressDialog(Note_Book_Task_Activity.this);
                pDialog.setMessage("Sending Request..");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(true);
                pDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                pDialog.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                Log.d("Rs 2345 res ",response);
                try {
                    // A reply that is not a JSON array goes straight to the catch and is only
                    // logged. The table is not cleared and no toast is shown, so any rows from
                    // before remain.
                    JSONArray jsonArray = new JSONArray(response);
                    try {
                        // The old rows are cleared only after the reply parses, so a reload after
                        // a status update starts from an empty body.
                        table2.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An empty array shows "No Data Found" and leaves the body empty.
                    if(jsonArray.length()>=1) {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            // Each getString throws JSONException on a missing key, which ends the
                            // loop. Rows already added stay, the remaining notes are skipped, and
                            // the error is logged.
                            JSONObject object = jsonArray.getJSONObject(i);
                                Re_Id = object.getString("ID");
                                Re_Outlet_Name = object.getString("Outlet_Name");
                                Re_Note_Text = object.getString("Note_Text");
                                Re_Note_Subject = object.getString("Note_Subject");
                                Re_Notification_Number = object.getString("Notification_Number");
                                Re_date = object.getString("Date");
                                img=object.getString("Note_Picture");

                                // tableCreate2 reads the Re_* fields assigned just above, so these
                                // assignments must come before this call on every pass.
                                tableCreate2(img);
                        }
                    }else{
                        Toast.makeText(Note_Book_Task_Activity.this, "No Data Found", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.d("Response Data Status:",e.getLocalizedMessage());
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.d(" RS onFailure ",error.toString());
            }
        });
    }

    /**
     * Fetches the others notes. Unlike the outlet fetch it shows no progress dialog, and it passes
     * each note's values to tableCreate as arguments instead of through static fields.
     */
    public void Server_Result_Others_Note_Report(){

        AsyncHttpClient client=new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("SR_ID", Sr_ID_Note_task);
        params.put("Group_ID", SR_Group_ID_task);

        client.post(Get_Others_Note_Data_Url,params,new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(String response) {
                Log.d("Rs service_ReloadSqlDB res ",response);
                try {
                    try {
                        // Here the body is cleared before parsing, so even a reply that is not
                        // valid JSON leaves the others table empty.
                        table.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JSONArray jsonArray = new JSONArray(response);
                    if(jsonArray.length()>=1) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String ID = object.getString("ID");
                            String Note_Subject = object.getString("Note_Subject");
                            String Note_Text = object.getString("Note_Text");
                            String Notification_Number = object.getString("Notification_Number");
                            String Date = object.getString("Date");
                            String Note_Picture=object.getString("Note_Picture");
                            // Passes the picture name too, so a row's dialog can load that note's
                            // image later.
                            tableCreate(ID, Note_Subject,Note_Text, Notification_Number,Date, Note_Picture);
                        }
                    }else{
                        Toast.makeText(Note_Book_Task_Activity.this, "No Data Found", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.d("Response Data Status:",e.getLocalizedMessage());
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.d(" RS onFailure ",error.toString());
            }
        });
    }

    /**
     * Fills the spinner with two labels, "Outlet" at position 0 and "Others" at position 1.
     * onCreate calls it once; every further call would append both labels again.
     */
    public void SET_Note_Type(){
        Note_Type_Name.add("Outlet");
        Note_Type_Name.add("Others");

        dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, Note_Type_Name);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_Note_Type.setAdapter(dataAdapter );

        spinner_Note_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#ffffff"));
                send_Note_Type_Name = "";
                // The position indexes Note_Type_Name, so this label matches the text the spinner
                // shows.
                send_Note_Type_Name = Note_Type_Name.get(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Builds the header row for the others list with the columns ID, Subject, Note, P.Cont.No and
     * Done. Its weights .15 + .20 + .25 + .25 + .15 add up to 1.00, matching the row's weight sum
     * of 1, so the columns take 15, 20, 25, 25 and 15 percent of the width.
     */
    private void tableheader(){
        tb = (TableLayout)findViewById(R.id.header_table_Note);
        TableRow tr = new TableRow(this);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#088A4B")); //(Green)
        gd.setCornerRadius(1);
        gd.setStroke(1, Color.parseColor("#9900FF"));


        /** Creating a TextView to add to the row **/
        TextView id = new TextView(this);
        id.setText("ID");
        id.setTextColor(Color.parseColor("#FFC104")); //FFC104 (Orange Yellow)
        id.setGravity(Gravity.CENTER);
        // A width of 0 together with a weight lets the weight alone decide the column width.
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        params.weight = (float) .15;
        id.setLayoutParams(params);

        TextView B_Point_Name = new TextView(this);
        B_Point_Name.setText("Subject");
        B_Point_Name.setTextColor(Color.parseColor("#FFC104"));
        B_Point_Name.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        params2.weight = (float) .20;
        B_Point_Name.setLayoutParams(params2);

        TextView Address = new TextView(this);
        Address.setText("Note");
        Address.setTextColor(Color.parseColor("#FFC104"));
        Address.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params4 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        params4.weight = (float) .25;
        Address.setLayoutParams(params4);

        TextView Contact_No = new TextView(this);
        Contact_No.setText("P.Cont.No");
        Contact_No.setTextColor(Color.parseColor("#FFC104"));
        Contact_No.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params5 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        params5.weight = (float) .25;
        Contact_No.setLayoutParams(params5);

        TextView P_Interest = new TextView(this);
        P_Interest.setText("Done");
        P_Interest.setTextColor(Color.parseColor("#FFC104"));
        P_Interest.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params6= new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        params6.weight = (float) .15;
        P_Interest.setLayoutParams(params6);

        id.setBackgroundResource(R.drawable.header_row_border);
        B_Point_Name.setBackgroundResource(R.drawable.header_row_border);
        Address.setBackgroundResource(R.drawable.header_row_border);
        Contact_No.setBackgroundResource(R.drawable.header_row_border);
        P_Interest.setBackgroundResource(R.drawable.header_row_border);

        tr.setWeightSum(1);

        /** Add th TextView to the new TableRow **/
        tr.addView(id);
        tr.addView(B_Point_Name);
        tr.addView(Address);
        tr.addView(Contact_No);
        tr.addView(P_Interest);

        /** Add the TableRow to the TableLayout**/
        tb.addView(tr);

    }

    /**
     * Appends one others row: ID, subject, note text, notification number and an unchecked box.
     * The arguments are captured by the row's tap listener so its dialog shows this note. The
     * local ck hides the field of the same name, so the field is not touched here.
     */
    private void tableCreate(String Other_id,String NSub,String Note_Text,String CNt,String d, String image_other_Note) {

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#ffffff"));
        gd.setCornerRadius(5);
        gd.setStroke(1, Color.parseColor("#9900FF"));

        table = (TableLayout) findViewById(R.id.view_table_Note);

        /** Create a TableRow dynamically **/
        TableRow tr = new TableRow(this);

        /** Creating a TextView to add to the row **/

        TextView ttID = new TextView(this);
        ttID.setTextColor(Color.BLACK);
        ttID.setGravity(Gravity.CENTER);
        // The weight is set after setLayoutParams and still takes effect, because the view keeps
        // this same params object and reads the weight at layout time.
        TableRow.LayoutParams params1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        ttID.setLayoutParams(params1);
        params1.weight = (float) .15;

        TextView Item_Subject = new TextView(this);
        Item_Subject.setTextColor(Color.BLACK);
        Item_Subject.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        Item_Subject.setLayoutParams(params2);
        params2.weight = (float) .20;

        TextView Item_Qty = new TextView(this);
        Item_Qty.setTextColor(Color.BLACK);
        Item_Qty.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params3 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        Item_Qty.setLayoutParams(params3);
        params3.weight = (float) .25;

        TextView P_Cont_No = new TextView(this);
        P_Cont_No.setInputType(InputType.TYPE_CLASS_NUMBER);
        P_Cont_No.setTextColor(Color.BLACK);
        P_Cont_No.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params4 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        P_Cont_No.setLayoutParams(params4);
        params4.weight = (float) .25;

        CheckBox ck=new CheckBox(this);
        ck.setTextColor(Color.BLACK);
        ck.setGravity(Gravity.CENTER_VERTICAL);
        TableRow.LayoutParams params5 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        ck.setPaddingRelative(30,10,0,0);
        ck.setLayoutParams(params5);
        params5.weight = (float) .25;

        ttID.setBackgroundResource(R.drawable.row_border);
        Item_Subject.setBackgroundResource(R.drawable.row_border);
        Item_Qty.setBackgroundResource(R.drawable.row_border);
        ck.setBackgroundResource(R.drawable.row_border);
        P_Cont_No.setBackgroundResource(R.drawable.row_border);

        /** Setting the text to the TextView **/
        ttID.setText(Other_id+"" );
        Item_Subject.setText(NSub+"" );
        Item_Qty.setText(Note_Text+"" );
        P_Cont_No.setText(CNt+"");
        ck.setText("");

        // Tapping the row opens the detail dialog with this row's own values, including its
        // picture name.
        tr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showLogRowData(Other_id,NSub,Note_Text,CNt,d,image_other_Note);
            }
        });

        tr.setWeightSum(1);
        /** Add the TextView to the new TableRow **/
        tr.addView(ttID);
        tr.addView(Item_Subject);
        tr.addView(Item_Qty);
        tr.addView(P_Cont_No);
        tr.addView(ck);
        table.addView(tr);

        // The Save listener is replaced each time a row is added, so the one set by the last row
        // is the one that runs. It scans the whole table, so every row is still covered.
        Button Save= (Button) this.findViewById(R.id.btn_Note_task_save);
        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int child_count=table.getChildCount();
                for (int i = 0; i < table.getChildCount(); i++) {

                    View test=table.getChildAt(i);
                    if(test instanceof TableRow){
                        TableRow row= (TableRow)test;
                        // Index 0 is the ID text and index 4 is the checkbox, following the
                        // addView order above. Changing that order would break these casts.
                        View a=row.getChildAt(0);
                        View ct=row.getChildAt(4);
                        String NTID = ((TextView) a).getText().toString();
                        if(((CheckBox) ct).isChecked()){
                            Others_Done_Status="Y";
                        }else{
                            Others_Done_Status="N";
                        }
                        // Sends a status for every row, checked or not. For example, three rows
                        // with only the second checked post N, Y and N under their IDs. Each reply
                        // confirming a status reloads the others list.
                        Server_Send_Note_Book_Done_Status_Others(NTID,Others_Done_Status);
                    }
                }
            }
        });

    }

    /**
     * Reads the field ck, which only showLogRowData assigns, so it depends on a dialog having been
     * built first. It reports that box's state as Y or N for the given note through the others
     * status method.
     */
    public void goto_SaveDone(String NoteId){
        if (ck.isChecked())
        {
            Done_Status = "Y";
        }
        else {
            Done_Status = "N";
        }
        Server_Send_Note_Book_Done_Status_Others(NoteId,Done_Status);
    }

    /**
     * Builds and shows a dialog with an others note's ID, subject, note, contact number, date and
     * picture, plus a Done checkbox. Pressing Remove sends that checkbox's state for this note.
     */
    public void showLogRowData(final String OtherID, String Nsub, String NTxt, String CNO, String d,  String img){
        DialogInterface.OnClickListener Listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                switch (id)
                {
                    case DialogInterface.BUTTON_POSITIVE:
                        goto_SaveDone(OtherID);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };

        AlertDialog.Builder altBx = new AlertDialog.Builder(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        //-------------------------------------------header---------------------------
        TextView vv = new TextView(this);
        vv.setText("Note Details!");
        vv.setGravity(Gravity.CENTER);
        vv.setCompoundDrawablePadding(20);
        vv.setTextColor(Color.parseColor("#FFFFFF"));
        vv.setPadding(10, 10, 10, 10);
        vv.setBackgroundColor(Color.parseColor("#f26522"));
        vv.setTextSize(18f);
        TextView tSoL = new TextView(this);
        tSoL.setText("Sl No: "+OtherID);
        tSoL.setPadding(20, 10, 10, 10);
        TextView tSUN = new TextView(this);
        tSUN.setText("Subject: "+Nsub);
        tSUN.setPadding(20, 10, 10, 10);
        LinearLayout layout2 = new LinearLayout(this);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        TextView tNCCap = new TextView(this);
        tNCCap.setTextColor(Color.parseColor("#008080"));
        tNCCap.setText("Note: "+NTxt);
        tNCCap.setPadding(20, 10, 10, 10);
        TextView pCont = new TextView(this);
        pCont.setText("Contact Person  No: "+CNO);
        pCont.setPadding(20, 10, 10, 10);
        TextView dt = new TextView(this);
        dt.setText("Date: "+d);
        dt.setPadding(20, 10, 10, 10);
        TextView dnSt = new TextView(this);
        dnSt.setText("Done Status: ");
        dnSt.setPadding(20, 10, 10, 10);
        // Stored in the field so the Remove handler, through goto_SaveDone, reads this dialog's
        // checkbox. Opening another dialog replaces it.
        ck= new CheckBox(this);
        ck.setPadding(20, 10, 10, 10);
        LinearLayout layout3 = new LinearLayout(this);
        layout3.setOrientation(LinearLayout.HORIZONTAL);
        layout3.addView(dnSt);
        layout3.addView(ck);
        TextView pPIC = new TextView(this);
        pPIC.setText("Note Picture: ");
        pPIC.setPadding(20, 10, 10, 10);
        //image view
        ImageView imgID=new ImageView(this);
        // Adds PhotoView zoom and pan gestures to the picture view.
        mAttacher = new PhotoViewAttacher(imgID);
        mAttacher.setDisplayMatrix(layout.getMatrix());
        // The image address is a fixed base path followed by the picture name the server returned.
        String urlImage="http://notes.example/image/task_images/"+img;
        AQuery aq = new AQuery(this);
        // A picture name of "none", or an empty one, shows the bundled sp1 drawable and sends no
        // request.
        if(img.equals("none")||img.equals("")){
            imgID.setImageResource(R.drawable.sp1);

        }else{
            // The two true flags turn on AQuery's memory and file caches, and the callback puts
            // the loaded bitmap into the view.
            aq.id(imgID).progress(this).image(urlImage, true, true, 0, 0, new BitmapAjaxCallback() {

                @Override
                public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                    iv.setImageBitmap(bm);
                }
            });
        }
        LinearLayout layout4 = new LinearLayout(this);
        layout4.setOrientation(LinearLayout.HORIZONTAL);
        layout4.addView(pPIC);

        layout.addView(vv);
        layout.addView(tSoL);
        layout.addView(tSUN);
        layout.addView(tNCCap);
        layout.addView(pCont);
        layout.addView(dt);
        layout.addView(layout3);
        layout.addView(layout4);
        layout.addView(imgID);

        altBx.setView(layout);
        // The positive button, labelled Remove, sends the done status from the checkbox. The
        // negative button does nothing, and either button closes the dialog.
        altBx.setPositiveButton(Html.fromHtml("<b>Remove<b>"), Listener);
        altBx.setNegativeButton(Html.fromHtml("<b>Cancel<b>"), Listener);
        altBx.show();
    }

    /**
     * Same header as tableheader, but the second column reads "Outlet" and the fourth
     * "P.Contact.No", for the outlet list.
     */
    private void tableheader2(){
        tb2 = (TableLayout)findViewById(R.id.header_table_Note);
        TableRow tr = new TableRow(this);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#088A4B")); //(Green)
        gd.setCornerRadius(1);
        gd.setStroke(1, Color.parseColor("#9900FF"));


        /** Creating a TextView to add to the row **/
        TextView id = new TextView(this);
        id.setText("ID");
        id.setTextColor(Color.parseColor("#FFC104")); //FFC104 (Orange Yellow)
        id.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        params.weight = (float) .15;
        id.setLayoutParams(params);

        TextView B_Point_Name = new TextView(this);
        B_Point_Name.setText("Outlet");
        B_Point_Name.setTextColor(Color.parseColor("#FFC104"));
        B_Point_Name.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        params2.weight = (float) .20;
        B_Point_Name.setLayoutParams(params2);

        TextView Address = new TextView(this);
        Address.setText("Note");
        Address.setTextColor(Color.parseColor("#FFC104"));
        Address.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params4 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        params4.weight = (float) .25;
        Address.setLayoutParams(params4);

        TextView Contact_No = new TextView(this);
        Contact_No.setText("P.Contact.No");
        Contact_No.setTextColor(Color.parseColor("#FFC104"));
        Contact_No.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params5 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        params5.weight = (float) .25;
        Contact_No.setLayoutParams(params5);

        TextView P_Interest = new TextView(this);
        P_Interest.setText("Done");
        P_Interest.setTextColor(Color.parseColor("#FFC104"));
        P_Interest.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params6= new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        params6.weight = (float) .15;
        P_Interest.setLayoutParams(params6);

        id.setBackgroundResource(R.drawable.header_row_border);
        B_Point_Name.setBackgroundResource(R.drawable.header_row_border);
        Address.setBackgroundResource(R.drawable.header_row_border);
        Contact_No.setBackgroundResource(R.drawable.header_row_border);
        P_Interest.setBackgroundResource(R.drawable.header_row_border);

        tr.setWeightSum(1);

        /** Add th TextView to the new TableRow **/
        tr.addView(id);
        tr.addView(B_Point_Name);
        tr.addView(Address);
        tr.addView(Contact_No);
        tr.addView(P_Interest);
        /** Add the TableRow to the TableLayout**/
        tb2.addView(tr);
    }

    /**
     * Appends one outlet row. Only the picture name arrives as an argument; the ID, outlet name,
     * note text and notification number are read from the static Re_* fields set by the fetch
     * loop.
     */
    private void tableCreate2(String img1) {

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#ffffff"));
        gd.setCornerRadius(5);
        gd.setStroke(1, Color.parseColor("#9900FF"));

        table2 = (TableLayout) findViewById(R.id.view_table_Note);

        /** Create a TableRow dynamically **/
        TableRow tr = new TableRow(this);

        /** Creating a TextView to add to the row **/

        TextView ttID = new TextView(this);
        ttID.setTextColor(Color.BLACK);
        ttID.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        ttID.setLayoutParams(params1);
        params1.weight = (float) .15;

        TextView Item_Subject = new TextView(this);
        Item_Subject.setTextColor(Color.BLACK);
        Item_Subject.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        Item_Subject.setLayoutParams(params2);
        params2.weight = (float) .20;

        TextView Item_Qty = new TextView(this);
        Item_Qty.setTextColor(Color.BLACK);
        Item_Qty.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params3 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        Item_Qty.setLayoutParams(params3);
        params3.weight = (float) .25;

        TextView P_Cont_No = new TextView(this);
        P_Cont_No.setInputType(InputType.TYPE_CLASS_NUMBER);
        P_Cont_No.setTextColor(Color.BLACK);
        P_Cont_No.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params4 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        P_Cont_No.setLayoutParams(params4);
        params4.weight = (float) .25;

        CheckBox cck=new CheckBox(this);
        cck.setTextColor(Color.BLACK);
        cck.setGravity(Gravity.CENTER_VERTICAL);
        TableRow.LayoutParams params5 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        cck.setPaddingRelative(30,10,0,0);
        cck.setLayoutParams(params5);
        params5.weight = (float) .25;

        ttID.setBackgroundResource(R.drawable.row_border);
        Item_Subject.setBackgroundResource(R.drawable.row_border);
        Item_Qty.setBackgroundResource(R.drawable.row_border);
        cck.setBackgroundResource(R.drawable.row_border);
        P_Cont_No.setBackgroundResource(R.drawable.row_border);

        /** Setting the text to the TextView **/
        ttID.setText(Re_Id+"" );
        Item_Subject.setText(Re_Outlet_Name+"" );
        Item_Qty.setText(Re_Note_Text+"" );
        P_Cont_No.setText(Re_Notification_Number+"");
        cck.setText("");

        // The static fields are overwritten by the next parsed note long before any tap, so they
        // are copied into finals here. For example, after notes with IDs 7 and 9 are parsed,
        // tapping the first row still opens the dialog for 7, not 9.
        final String Out_N_id=Re_Id,Out_N=Re_Outlet_Name,sub_N=Re_Note_Subject,Out_Note_Text=Re_Note_Text,Out_N_CN=Re_Notification_Number,dd=Re_date;
        tr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showLogRowData_Out_N_CN(Out_N_id,Out_N,sub_N,Out_Note_Text,Out_N_CN,dd,img1);
            }
        });

        tr.setWeightSum(1);
        /** Add the TextView to the new TableRow **/
        tr.addView(ttID);
        tr.addView(Item_Subject);
        tr.addView(Item_Qty);
        tr.addView(P_Cont_No);
        tr.addView(cck);
        table2.addView(tr);

        // As in tableCreate, this listener is replaced for each row and the last one scans all of
        // table2.
        Button Save= (Button) this.findViewById(R.id.btn_Note_task_save);
        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int child_count=table2.getChildCount();
                for (int i = 0; i < table2.getChildCount(); i++) {

                    View test=table2.getChildAt(i);
                    if(test instanceof TableRow){
                        TableRow row= (TableRow)test;

                        View a=row.getChildAt(0);//ID
                        View ct=row.getChildAt(4);//Checkbox
                        String NTID = ((TextView) a).getText().toString();
                        // Only checked rows are sent. For example, three rows with only the second
                        // checked produce a single Y post for that row's ID, and the unchecked
                        // rows send nothing.
                        if(((CheckBox) ct).isChecked()){
                            Done_Status="Y";
                            Server_Send_Note_Book_Done_Status(NTID,Done_Status);
                        }else{
                            Done_Status="N";
                        }
                    }
                }
            }
        });

    }

    /**
     * Reads the field cck, which only showLogRowData_Out_N_CN assigns, and sends Y or N for the
     * note through the outlet status method, which then reloads the outlet list.
     */
    public void goto_SaveDone1(String NoteId){
        if (cck.isChecked())
        {
            Done_Status = "Y";
        }
        else {
            Done_Status = "N";
        }
        Server_Send_Note_Book_Done_Status(NoteId,Done_Status);
    }

    /**
     * Builds and shows the detail dialog for an outlet row. It adds an outlet name line before the
     * subject and otherwise matches showLogRowData.
     */
    public void showLogRowData_Out_N_CN(final String id, String OutletName, String sb, String NT, String Cno,String Date,  String img){

        DialogInterface.OnClickListener Listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch (which)
                {
                    case DialogInterface.BUTTON_POSITIVE:
                        goto_SaveDone1(id);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };

        AlertDialog.Builder altBx = new AlertDialog.Builder(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        //-------------------------------------------header---------------------------
        TextView vv = new TextView(this);
        vv.setText("Note Details!");
        vv.setGravity(Gravity.CENTER);
        vv.setCompoundDrawablePadding(20);
        vv.setTextColor(Color.parseColor("#FFFFFF"));
        vv.setPadding(10, 10, 10, 10);
        vv.setBackgroundColor(Color.parseColor("#f26522"));
        vv.setTextSize(18f);
        TextView tSoL = new TextView(this);
        tSoL.setText("SI No:"+id);
        tSoL.setPadding(20, 10, 10, 10);
        TextView OutletNN = new TextView(this);
        OutletNN.setText("Outlet_Name: "+OutletName);
        OutletNN.setPadding(20, 10, 10, 10);
        //Note Subject
        TextView tSUN = new TextView(this);
        tSUN.setText("Subject: "+sb);
        tSUN.setPadding(20, 10, 10, 10);
        LinearLayout layout2 = new LinearLayout(this);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        TextView tNCCap = new TextView(this);
        tNCCap.setTextColor(Color.parseColor("#008080"));
        tNCCap.setText("Note: "+NT);
        tNCCap.setPadding(20, 10, 10, 10);
        TextView pCont = new TextView(this);
        pCont.setText("Contact Person  No: "+Cno);
        pCont.setPadding(20, 10, 10, 10);
        TextView dt = new TextView(this);
        dt.setText("Date: "+Date);
        dt.setPadding(20, 10, 10, 10);
        TextView dnSt = new TextView(this);
        dnSt.setText("Done Status: ");
        dnSt.setPadding(20, 10, 10, 10);
        // Stored in the field so goto_SaveDone1 reads this dialog's checkbox when Remove is
        // pressed.
        cck= new CheckBox(this);
        cck.setPadding(20, 10, 10, 10);
        LinearLayout layout3 = new LinearLayout(this);
        layout3.setOrientation(LinearLayout.HORIZONTAL);
        layout3.addView(dnSt);
        layout3.addView(cck);
        TextView pPIC = new TextView(this);
        pPIC.setText("Note Picture: ");
        pPIC.setPadding(20, 10, 10, 10);
        //image view
        ImageView imgID=new ImageView(this);
        mAttacher = new PhotoViewAttacher(imgID);
        mAttacher.setDisplayMatrix(layout.getMatrix());
        String urlImage="http://notes.example/image/task_images/"+img;
        AQuery aq = new AQuery(this);
        // As in the others dialog, "none" or an empty picture name falls back to the sp1 drawable.
        if(img.equals("none")||img.equals("")){
            imgID.setImageResource(R.drawable.sp1);

        }else{
            aq.id(imgID).progress(this).image(urlImage, true, true, 0, 0, new BitmapAjaxCallback() {

                @Override
                public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                    iv.setImageBitmap(bm);
                }
            });
        }
        LinearLayout layout4 = new LinearLayout(this);
        layout4.setOrientation(LinearLayout.HORIZONTAL);
        layout4.addView(pPIC);

        layout.addView(vv);
        layout.addView(tSoL);
        layout.addView(OutletNN);
        layout.addView(tSUN);
        layout.addView(tNCCap);
        layout.addView(pCont);
        layout.addView(dt);
        layout.addView(layout3);
        layout.addView(layout4);
        layout.addView(imgID);

        altBx.setView(layout);
        // Remove calls goto_SaveDone1 with this note's ID; Cancel only closes the dialog.
        altBx.setPositiveButton(Html.fromHtml("<b>Remove<b>"), Listener);
        altBx.setNegativeButton(Html.fromHtml("<b>Cancel<b>"), Listener);
        altBx.show();
    }

    /**
     * Posts the user ID, group ID, note ID and status. The reply must be a JSON object with a
     * "message" key. A reply that is not JSON, or lacks that key, is only logged.
     */
    public void Server_Send_Note_Book_Done_Status(String NoteId,String NoteStatus){
        AsyncHttpClient client=new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("SR_ID", Sr_ID_Note_task);
        params.put("Group_ID", SR_Group_ID_task);
        params.put("Note_ID", NoteId);
        params.put("Note_Status", NoteStatus);

        client.post(Submit_Note_Status_Url,params,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String response) {
                Log.d("Rs service_ReloadSqlDB res ",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String PROS = jsonObject.getString("message");
                    // Only this exact message refreshes anything; any other message is ignored
                    // without a toast.
                    if (PROS.equals("Note Status Done")) {
                        Toast.makeText(Note_Book_Task_Activity.this, "Note Status Done", Toast.LENGTH_LONG).show();
                        // Rebuilds the outlet view: clears the shared tables, redraws the outlet
                        // header and fetches the list again.
                        tb2.removeAllViews();
                        table2.removeAllViews();
                        header.setText("Outlet Wise Note Task");
                        tableheader2();
                        Server_Result_Outlet_Note_Report();
                    }
                } catch (JSONException e) {
                    Log.d("Response Data Status:",e.getLocalizedMessage());
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.d(" RS onFailure ",error.toString());
            }
        });
    }

    /**
     * Same request to the same endpoint as Server_Send_Note_Book_Done_Status, but a confirmed
     * reply reloads the others list. Both the Save button and the dialog of the others list lead
     * here.
     */
    public void Server_Send_Note_Book_Done_Status_Others(String NoteId,String NoteStatus){
        AsyncHttpClient client=new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("SR_ID", Sr_ID_Note_task);
        params.put("Group_ID", SR_Group_ID_task);
        params.put("Note_ID", NoteId);
        params.put("Note_Status", NoteStatus);

        client.post(Submit_Note_Status_Url,params,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String response) {
                Log.d("Rs service_ReloadSqlDB res ",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String PROS = jsonObject.getString("message");
                    // When Save posts several rows, each confirmed reply starts its own reload.
                    // Each reload clears the body before adding rows, so the last list response to
                    // arrive decides what is shown.
                    if (PROS.equals("Note Status Done")) {
                        Toast.makeText(Note_Book_Task_Activity.this, "Note Status Done", Toast.LENGTH_LONG).show();
                        // The header is cleared before tableheader runs so the reload shows a
                        // single header row.
                        tb.removeAllViews();
                        table.removeAllViews();
                        header.setText("Others Note Task");
                        tableheader();
                        Server_Result_Others_Note_Report();
                    }
                } catch (JSONException e) {
                    Log.d("Response Data Status:",e.getLocalizedMessage());
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.d(" RS onFailure ",error.toString());
            }
        });
    }


}
