/*
 * Chains five spinners: the base choice refills the dealers and re-arms the day spinner, and the
 * day choice refills routes and outlets for that base and day. Each choice is written straight
 * into the default SharedPreferences or into static fields. SET_Product_Grid and Confirm_Order
 * read those values, so neither does anything until an outlet is picked. The buttons show the
 * product grid, confirm the outlet's pending lines, open the offline note screen or load the
 * upload fragment into the frame.
 */
package com.RALVATRO;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Offline home, the offline counterpart of After_Login_Activity: base, dealer, day, route and outlet
 * come from the tables Login's data download filled, and the choice is kept in the *_offline
 * preferences that the offline screens read.
 */
public class After_OffLine_Login_Activity extends AppCompatActivity {

    /**
     * The SR ID is read from "SR_ID_offline", and each selection is stored under its own *_offline
     * key.
     */
    SharedPreferences appData;
    SQLIteDatabase_LocalDB db;
    Spinner spinnerBase, spinnerDealer, spinnerDay, spinnerRoute, spinnerOutlet;
    GridView gridView_offline;
    /**
     * Static, so these values outlive this activity instance and are shared by every instance for
     * as long as the process lives.
     */
    public static String Login_Sr_ID_Offline, send_BaseName_Offline, Day_Name_Offline, Outlet_ID_Offline, Outlet_Name_Offline;
    public ArrayList<String> Base_Name = new ArrayList<>();
    /**
     * Dealer_ID, Dealer_Name and Dealer_Mobile are parallel lists: one index is one dealer, and
     * the dealer listener relies on that.
     */
    public ArrayList<String> Dealer_ID = new ArrayList<>();
    public ArrayList<String> Dealer_Name = new ArrayList<>();
    public ArrayList<String> Dealer_Mobile = new ArrayList<>();
    public ArrayList<String> Day_Name = new ArrayList<>();
    /**
     * Route_ID and Route_Name are parallel, as are OutLet_ID and OutLet_Name below.
     */
    public ArrayList<String> Route_ID = new ArrayList<>();
    public ArrayList<String> Route_Name = new ArrayList<>();
    public ArrayList<String> OutLet_ID = new ArrayList<>();
    public ArrayList<String> OutLet_Name = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_offline_login);

        appData = PreferenceManager.getDefaultSharedPreferences(this);
        db = new SQLIteDatabase_LocalDB(getApplicationContext());
        // Gives an empty string when no offline login stored an ID, and the queries below then run
        // with "".
        Login_Sr_ID_Offline = appData.getString("SR_ID_offline", "");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_after_offline_login);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.offline_title);
        getSupportActionBar().setSubtitle("SR ID: " + Login_Sr_ID_Offline);

        spinnerBase = (Spinner) findViewById(R.id.spinner_offline_base);
        spinnerDealer = (Spinner) findViewById(R.id.spinner_offline_dealer);
        spinnerDay = (Spinner) findViewById(R.id.spinner_offline_day);
        spinnerRoute = (Spinner) findViewById(R.id.spinner_offline_route);
        spinnerOutlet = (Spinner) findViewById(R.id.spinner_offline_outlet);

        // Today first, then the other working days; Friday only when it is today
        Day_Name.add(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(Calendar.getInstance().getTime()));
        // Skips the name already added as today, so on a Monday the list is Monday, Saturday,
        // Sunday, Tuesday, Wednesday, Thursday; the English locale above keeps today's name
        // comparable with these literals.
        for (String day : new String[]{"Saturday", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday"}) {
            if (!day.equals(Day_Name.get(0))) {
                Day_Name.add(day);
            }
        }

        // Replaces the initial empty list, and the listener below reads Base_Name, so the spinner
        // and the listener share this list.
        Base_Name = db.GetToDayBase(Login_Sr_ID_Offline);
        // With a non-empty list, the spinner selects item 0 and reports it on layout, which starts
        // the whole chain with the first base.
        SET_Spinner(spinnerBase, Base_Name, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                send_BaseName_Offline = Base_Name.get(position);
                SharedPreferences.Editor editor = appData.edit();
                editor.putString("Base_Name_Send_offline", send_BaseName_Offline);
                // The base code is copied from the "Base_Code_Send" value stored earlier, not
                // looked up from the chosen base.
                editor.putString("send_Base_Code_Send_offline", appData.getString("Base_Code_Send", ""));
                editor.commit();
                // Dealers depend only on the base; the day spinner is re-armed so that routes and
                // outlets are queried again for the new base.
                SET_Dealer_Name();
                SET_Day_Name();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The outlet's order from the product grid, its confirmation, the offline note and the uploads
        gridView_offline = (GridView) findViewById(R.id.gridView_offline);
        findViewById(R.id.btn_offline_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SET_Product_Grid();
            }
        });
        findViewById(R.id.btn_offline_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Confirm_Order();
            }
        });
        findViewById(R.id.btn_offline_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(After_OffLine_Login_Activity.this, Note_Book_New_Note_Activity_Offline.class));
            }
        });
        findViewById(R.id.btn_offline_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().replace(R.id.frame_offline, new Upload_Order_New_Main_Activity()).commit();
            }
        });
    }

    /** The downloaded products (Product_Info_Table) in the grid; a tap orders one for the chosen outlet. */
    void SET_Product_Grid() {
        // Without an outlet there is nothing to order for, and the grid stays as it was.
        if (Outlet_ID_Offline == null || Outlet_ID_Offline.isEmpty()) {
            Toast.makeText(this, "Select Outlet First", Toast.LENGTH_LONG).show();
            return;
        }
        ArrayList<String> Item_Code = new ArrayList<>(), Item_Category = new ArrayList<>(), Item_Name = new ArrayList<>(),
                Item_Price = new ArrayList<>(), Item_Thickness = new ArrayList<>(), Item_Color = new ArrayList<>();
        ArrayList<byte[]> Item_Image = new ArrayList<>();
        // Sorting by category and then by name keeps each category's items together in the grid.
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT * FROM Product_Info_Table ORDER BY Item_Category, Item_Name", null);
        while (cursor.moveToNext()) {
            Item_Code.add(cursor.getString(cursor.getColumnIndex("Item_Code")));
            Item_Category.add(cursor.getString(cursor.getColumnIndex("Item_Category")));
            Item_Name.add(cursor.getString(cursor.getColumnIndex("Item_Name")));
            Item_Price.add(cursor.getString(cursor.getColumnIndex("Item_Price")));
            // The table's column is spelled Item_ThickNes.
            Item_Thickness.add(cursor.getString(cursor.getColumnIndex("Item_ThickNes")));
            Item_Color.add(cursor.getString(cursor.getColumnIndex("Item_Color")));
            // All seven lists grow together in each loop pass, so index i in every list is the
            // same product.
            Item_Image.add(cursor.getBlob(cursor.getColumnIndex("Item_Image")));
        }
        cursor.close();
        // The adapter receives the parallel lists, and handling of a tap lives in that adapter.
        gridView_offline.setAdapter(new GridView_ListAdapter_Offline(this, Item_Code, Item_Category, Item_Name, Item_Price,
                Item_Thickness, Item_Color, Item_Image));
    }

    /**
     * Gives the chosen outlet's order lines of today their order ID (today's date and the next
     * number of the upload counter), delivery date and payment type, so the upload sends a real
     * order ID.
     */
    void Confirm_Order() {
        // Month and day have no leading zeros, and the same string serves the pending-line lookup
        // and Update_order_ID, so both use the same day.
        final String today = new SimpleDateFormat("yyyy-M-d").format(new Date());
        // With no outlet, or no un-uploaded lines of today, the method stops here, before the
        // dialog is built or the counter is touched.
        if (Outlet_ID_Offline == null || Outlet_ID_Offline.isEmpty()
                || db.get_Un_Upload_Order_Info(Login_Sr_ID_Offline, Outlet_Name_Offline, today).isEmpty()) {
            Toast.makeText(this, "No Order Found in List", Toast.LENGTH_LONG).show();
            return;
        }
        final EditText deliveryDate = new EditText(this);
        // The field is not focusable, so no keyboard opens; the date changes only through the
        // picker and starts at today.
        deliveryDate.setFocusable(false);
        deliveryDate.setText(today);
        deliveryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(After_OffLine_Login_Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months are 0-based, hence the + 1, and no padding is added;
                        // month index 2 with day 9 becomes year-3-9.
                        deliveryDate.setText(year + "-" + (month + 1) + "-" + day);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        final Spinner paymentType = new Spinner(this);
        // Cash is the only entry, so getSelectedItem below always has a value.
        ArrayAdapter<String> payments = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new String[]{"Cash"});
        payments.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentType.setAdapter(payments);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(deliveryDate);
        layout.addView(paymentType);
        new AlertDialog.Builder(this).setTitle("Confirm Order: " + Outlet_Name_Offline).setView(layout)
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The counter is a string preference read as "0" when absent, so the first
                        // confirmation gives 1; it is written back before use, so each
                        // confirmation takes a new number.
                        int order_id = Integer.parseInt(appData.getString("Send_Order_upload_Counter", "0")) + 1;
                        appData.edit().putString("Send_Order_upload_Counter", "" + order_id).commit();
                        // The padded date plus the counter, so counter 7 gives yyyy-MM-dd-7;
                        // nothing here resets the counter, so the number keeps rising across days.
                        String Order_ID = new SimpleDateFormat("yyyy-MM-dd-").format(new Date()) + order_id;
                        // Stamps the outlet's lines of today with the order ID, the chosen
                        // delivery date and the payment type.
                        db.Update_order_ID(Login_Sr_ID_Offline, Outlet_ID_Offline, today, Order_ID, deliveryDate.getText().toString(),
                                paymentType.getSelectedItem().toString());
                        Toast.makeText(After_OffLine_Login_Activity.this, "Order Confirmed: " + Order_ID, Toast.LENGTH_LONG).show();
                    }
                }).setNegativeButton("Cancel", null).show();
    }

    void SET_Dealer_Name() {
        // Three separate queries fill the parallel lists, and the listener below assumes they
        // match in size and order.
        Dealer_Name = db.GetBaseWise_Dealer(send_BaseName_Offline);
        Dealer_ID = db.GetBaseWise_Dealer_ID(send_BaseName_Offline);
        Dealer_Mobile = db.GetBaseWise_Dealer_Mobile(send_BaseName_Offline);
        SET_Spinner(spinnerDealer, Dealer_Name, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences.Editor editor = appData.edit();
                // The dealer's ID, name and mobile are stored together from the same index.
                editor.putString("D_ID_Send_offline", Dealer_ID.get(position));
                editor.putString("D_Name_Send_offline", Dealer_Name.get(position));
                editor.putString("D_Mobile_Send_offline", Dealer_Mobile.get(position));
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    void SET_Day_Name() {
        SET_Spinner(spinnerDay, Day_Name, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Day_Name_Offline must be set before the two calls below, which read it.
                Day_Name_Offline = Day_Name.get(position);
                appData.edit().putString("Day_Name_Send_offline", Day_Name_Offline).commit();
                SET_Route_Name();
                // SET_Outlet_Name clears the chosen outlet first, so a change of day drops the old
                // outlet even when the new day has none.
                SET_Outlet_Name();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    void SET_Route_Name() {
        Route_ID = db.GetToDay_Route_ID(send_BaseName_Offline, Day_Name_Offline);
        Route_Name = db.GetToDay_Route_Name(send_BaseName_Offline, Day_Name_Offline);
        // A day without a route leaves no route of another day behind
        SharedPreferences.Editor editor = appData.edit();
        editor.putString("send_Route_ID_offline", "");
        editor.putString("send_Route_Name_offline", "");
        editor.commit();
        // An empty route list gives no selection, so the keys just cleared stay empty.
        SET_Spinner(spinnerRoute, Route_Name, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences.Editor editor = appData.edit();
                editor.putString("send_Route_ID_offline", Route_ID.get(position));
                editor.putString("send_Route_Name_offline", Route_Name.get(position));
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    void SET_Outlet_Name() {
        // Outlets are filtered by SR as well as by base and day, which routes are not.
        OutLet_ID = db.GetToDay_OutLet_ID(send_BaseName_Offline, Day_Name_Offline, Login_Sr_ID_Offline);
        OutLet_Name = db.GetToDay_OutLet_Name(send_BaseName_Offline, Day_Name_Offline, Login_Sr_ID_Offline);
        // Cleared before the spinner is refilled: an empty outlet list leaves the grid and
        // Confirm_Order refusing, and a non-empty list sets the outlet again when its first item
        // is selected.
        Outlet_ID_Offline = "";
        Outlet_Name_Offline = "";
        SET_Spinner(spinnerOutlet, OutLet_Name, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Outlet_ID_Offline = OutLet_ID.get(position);
                Outlet_Name_Offline = OutLet_Name.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Shared by all five spinners; the adapter wraps the list it is given, so each listener must
     * read the same list object.
     */
    private void SET_Spinner(Spinner spinner, ArrayList<String> items, AdapterView.OnItemSelectedListener listener) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(listener);
    }
}
