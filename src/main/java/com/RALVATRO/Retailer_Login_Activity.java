/*
 * Lets a retailer sign in on the SR's device and build and confirm an order, all against the local
 * database. Sign_In checks the outlet ID and mobile number against the stored outlet, then shows
 * the order panel and loads the categories. Choosing a category fills the item spinner through
 * SET_Item_List. Add_Item writes cart rows that SET_Order_List reads back for today and the
 * current outlet. Confirm_Order copies every shown cart line under one new order ID, clears the
 * cart and refreshes the list. Outlet_ID, which Sign_In sets, scopes every cart read and write, so
 * the order panel only works after a successful sign-in.
 */
package com.RALVATRO;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Retailer sign-in on the SR's device: the outlet ID and its mobile number must match the outlet as the
 * data download stored it in RouteWise_Outlet_Table. The retailer then picks products from
 * Product_Info_Table into today's Retailer_Sales_Order_Table cart and confirms the cart, which moves
 * its lines under one order ID into Retailer_Order_Confirm_Table.
 */
public class Retailer_Login_Activity extends AppCompatActivity {

    SharedPreferences appData;
    SQLIteDatabase_LocalDB db;
    EditText input_outlet_id, input_mobile, input_qty;
    Spinner spinner_category, spinner_item;
    ListView list_order;
    TextView tv_outlet, tv_confirmed;
    /**
     * Empty until Sign_In succeeds; every cart query and delete is keyed by this value.
     */
    public String Outlet_ID = "";
    public ArrayList<String> Category = new ArrayList<>();
    /**
     * Item_ID, Item_Name and Item_Price are parallel lists in the item spinner's order, so one
     * spinner position indexes all three.
     */
    public ArrayList<String> Item_ID = new ArrayList<>();
    public ArrayList<String> Item_Name = new ArrayList<>();
    public ArrayList<String> Item_Price = new ArrayList<>();
    /**
     * The cart lines in the list view's order, so a tapped row's position picks its line.
     */
    ArrayList<Order_Info_for_Local_DB> Order_Lines = new ArrayList<>();
    /**
     * The category last loaded into the item spinner; Add_Item stores it with each cart line.
     */
    String Selected_Category = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retailer_login);

        appData = PreferenceManager.getDefaultSharedPreferences(this);
        db = new SQLIteDatabase_LocalDB(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_retailer_login);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.login_retailer);

        input_outlet_id = (EditText) findViewById(R.id.input_retailer_outlet_id);
        input_mobile = (EditText) findViewById(R.id.input_retailer_mobile);
        input_qty = (EditText) findViewById(R.id.input_retailer_qty);
        spinner_category = (Spinner) findViewById(R.id.spinner_retailer_category);
        spinner_item = (Spinner) findViewById(R.id.spinner_retailer_item);
        list_order = (ListView) findViewById(R.id.list_retailer_order);
        tv_outlet = (TextView) findViewById(R.id.tv_retailer_outlet);
        tv_confirmed = (TextView) findViewById(R.id.tv_retailer_confirmed);

        ((Button) findViewById(R.id.btn_retailer_sign_in)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both inputs are trimmed, so surrounding spaces don't cause a mismatch.
                Sign_In(input_outlet_id.getText().toString().trim(), input_mobile.getText().toString().trim());
            }
        });
        ((Button) findViewById(R.id.btn_retailer_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty spinner gives position -1, which Add_Item turns away along with an
                // empty or non-positive quantity.
                Add_Item(spinner_item.getSelectedItemPosition(), input_qty.getText().toString().trim());
            }
        });
        ((Button) findViewById(R.id.btn_retailer_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Confirm_Order();
            }
        });
        // Tapping a cart line removes that product from the outlet's cart and redraws the list.
        list_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                db.delete_Item_Retailer_Order(Outlet_ID, Order_Lines.get(position).getP_Id());
                SET_Order_List();
            }
        });
    }

    /**
     * Turns away an empty outlet ID, an outlet with no stored mobile number and a number that
     * differs, e.g. "01711000001" against a typed "1711000001". On a match it hides the sign-in
     * panel, shows the order panel and loads categories and the cart.
     */
    public void Sign_In(String outlet_id, String mobile) {
        String stored_mobile = db.Get_OutLet_MobileNumber(outlet_id);
        if (outlet_id.isEmpty() || stored_mobile.isEmpty() || !stored_mobile.equals(mobile)) {
            Toast.makeText(getApplicationContext(), "Outlet ID or Mobile Number Not Match!", Toast.LENGTH_LONG).show();
            return;
        }
        Outlet_ID = outlet_id;
        tv_outlet.setText("Outlet: " + Outlet_ID);
        findViewById(R.id.retailer_sign_in_panel).setVisibility(View.GONE);
        findViewById(R.id.retailer_order_panel).setVisibility(View.VISIBLE);
        getSupportActionBar().setTitle(R.string.retailer_title);

        // Each category selection reloads the three item lists and the item spinner.
        Category = db.Get_Product_NameList();
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, Category);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_category.setAdapter(categoryAdapter);
        spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SET_Item_List(Category.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Shows any lines the outlet already has in today's cart.
        SET_Order_List();
    }

    /**
     * The spinner shows each item as name plus price in brackets, e.g. "Soap (25)", built by
     * walking Item_Name and Item_Price together.
     */
    public void SET_Item_List(String category) {
        Selected_Category = category;
        Item_ID = db.Get_Product_Item_IDList(category);
        Item_Name = db.Get_Product_Item_NameList(category);
        Item_Price = db.Get_Product_Item_PriceList(category);
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < Item_Name.size(); i++) {
            shown.add(Item_Name.get(i) + " (" + Item_Price.get(i) + ")");
        }
        ArrayAdapter<String> itemAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, shown);
        itemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_item.setAdapter(itemAdapter);
    }

    /**
     * The line's total is quantity times unit price, both parsed as integers: a quantity of "3" at
     * a price of "25" stores "75".
     */
    public void Add_Item(int position, String qty) {
        if (position < 0 || position >= Item_ID.size() || qty.isEmpty() || Integer.parseInt(qty) <= 0) {
            Toast.makeText(getApplicationContext(), "Select Item And Quantity", Toast.LENGTH_SHORT).show();
            return;
        }
        int total_price = Integer.parseInt(qty) * Integer.parseInt(Item_Price.get(position));
        // One line per product: a product added again takes the new quantity
        db.delete_Item_Retailer_Order(Outlet_ID, Item_ID.get(position));
        db.Insert_Retailer_Sales_Order_Info_IN_Locally(Outlet_ID, Item_ID.get(position), Item_Name.get(position), Selected_Category, qty, total_price + "");
        // Clears the quantity so the next item starts empty.
        input_qty.setText("");
        SET_Order_List();
    }

    /**
     * Reads today's cart for the outlet and shows each line as name, quantity and total, e.g.
     * "Soap  x 3 = 75".
     */
    public void SET_Order_List() {
        Order_Lines = db.get_Retailer_Order_Info(Outlet_ID, today());
        ArrayList<String> shown = new ArrayList<>();
        for (Order_Info_for_Local_DB line : Order_Lines) {
            shown.add(line.getP_Name() + "  x " + line.getP_Qty() + " = " + line.getP_T_Price());
        }
        list_order.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shown));
    }

    /**
     * Works on Order_Lines as last loaded, which is exactly what the list shows, and does nothing
     * if the cart is empty.
     */
    public void Confirm_Order() {
        if (Order_Lines.isEmpty()) {
            Toast.makeText(getApplicationContext(), "No Item Added", Toast.LENGTH_SHORT).show();
            return;
        }
        String Sr_ID = appData.getString("SR_ID", "");
        String Date_Time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
        // The order ID is the outlet ID, a dash and the time as 14 digits from year to second,
        // e.g. "R10101-" followed by those digits, so all lines of one confirmation share it.
        String Order_ID = Outlet_ID + "-" + new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        String Route_ID = "";
        // The route comes from the outlet's downloaded row; it stays empty if the outlet has none.
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT Route_ID FROM RouteWise_Outlet_Table WHERE Outlet_ID = ?", new String[]{Outlet_ID});
        if (cursor.moveToFirst()) {
            Route_ID = cursor.getString(0);
        }
        cursor.close();

        // Each line goes into the confirm table, then leaves the cart, so the cart ends empty.
        for (Order_Info_for_Local_DB line : Order_Lines) {
            db.Insert_Retailer_Order_Confirm_Table_IN_Locally(Sr_ID, Order_ID, Outlet_ID, line.getP_Id(), line.getP_Name(), line.getP_Item(), line.getP_Qty(), "0", line.getP_T_Price(), Route_ID, Date_Time);
            db.delete_Item_Retailer_Order(Outlet_ID, line.getP_Id());
        }
        // The shown count is however many confirmed rows the database returns for this SR, outlet
        // and day, which can include earlier orders.
        int confirmed = db.get_Retailer_Item_Order_Info(Sr_ID, Outlet_ID, today()).size();
        tv_confirmed.setText("Order " + Order_ID + " confirmed. Items confirmed today: " + confirmed);
        Toast.makeText(getApplicationContext(), "Order Confirmed", Toast.LENGTH_LONG).show();
        SET_Order_List();
    }

    /**
     * Uses the same yyyy-MM-dd form for every cart and confirm lookup of the day.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    }
}
