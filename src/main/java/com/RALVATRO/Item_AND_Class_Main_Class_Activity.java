/*
 * Collects a from/to date range and opens one of four report screens with it. Both fields start at
 * today's date in "yyyy-M-d" form. Tapping a field opens a date picker that rewrites the field and
 * also stores the text in a static field. Each report button checks that neither field is empty,
 * then passes both field texts as the "Report_From_date" and "Report_To_date" extras.
 */
package com.RALVATRO;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Item_AND_Class_Main_Class_Activity extends AppCompatActivity {
Button btn_Class_Productive_Order,btn_Productive_Item_Order, btn_Class_Delivery_Order, btn_Item_Delivery_Order;
/**
 * Static, so the fields and the picked dates are reachable without an instance. They refer to the
 * views of the most recently created screen.
 */
public static EditText Edt_Form_Date;
public static EditText Edt_To_Date;
public static String Send_From_date;
public static String Send_To_date;
/**
 * Today's day, month and year, captured once in onCreate. Both pickers open at these values, not
 * at the date currently shown in a field.
 */
private Calendar cal;
private int day;
/**
 * Zero-based, as Calendar and DatePickerDialog use it.
 */
private int month;
private int year;
SharedPreferences appData;
private ProgressDialog pDialog;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.item_and_class_main);
	
	
 	 Edt_Form_Date = (EditText)findViewById(R.id.edt_Report_class_from_date);
	 Edt_To_Date = (EditText)findViewById(R.id.edt_Report_class_To_date);
	 
	 appData = PreferenceManager.getDefaultSharedPreferences(this);
	 
	    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_item_class);
	    	toolbar.setTitle("Item Wise Ordered Report");
	    	setSupportActionBar(toolbar);
		    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		    // The toolbar's up arrow only closes this screen, returning to whatever started it.
		    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) 
		        {
		        	finish();
		        }
		    });
		    
			btn_Class_Productive_Order = (Button)findViewById(R.id.btn_Class_Productive_Order_Report);
			btn_Class_Productive_Order.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					 // The from date is checked first. When both fields are empty, only the from
					 // field gets the error, and the to field is checked on the next press. Both
					 // errors are cleared here only once both fields are filled, or when a date is
					 // picked.
					 if(Edt_Form_Date.getText().toString().equals("")){
				        	Edt_Form_Date.setError("Date Empty");
				            }
				            else if(Edt_To_Date.getText().toString().equals("")){
				            	Edt_To_Date.setError("Date Empty");	           
				            	
				            }
					 else{
					        Edt_Form_Date.setError(null);
					        Edt_To_Date.setError(null);
					  // The extras carry the field text as shown, not Send_From_date or
					  // Send_To_date. A date left at today's value is therefore sent as well, even
					  // though the static fields are set only by the pickers.
					  Intent itoProduct_Class_Order_Report = new Intent(Item_AND_Class_Main_Class_Activity.this,Product_Class_Name_Wise_Order_Report.class);
					  itoProduct_Class_Order_Report.putExtra("Report_From_date", Edt_Form_Date.getText().toString());
					  itoProduct_Class_Order_Report.putExtra("Report_To_date", Edt_To_Date.getText().toString());
						startActivity(itoProduct_Class_Order_Report);
						}
				}
			});
			
			// The remaining buttons repeat the same checks and differ only in the report screen
			// they open.
			btn_Class_Delivery_Order = (Button)findViewById(R.id.btn_Class_Productive_Delivery_Report);
			btn_Class_Delivery_Order.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 if(Edt_Form_Date.getText().toString().equals("")){
				        	Edt_Form_Date.setError("Date Empty");
				            }
				            else if(Edt_To_Date.getText().toString().equals("")){
				            	Edt_To_Date.setError("Date Empty");	           
				            	
				            }
					 else{
					        Edt_Form_Date.setError(null);
					        Edt_To_Date.setError(null);
					  Intent itoProduct_Class_Delivery_Report = new Intent(Item_AND_Class_Main_Class_Activity.this,Product_Class_Name_Wise_Delivery_Report.class);
					  itoProduct_Class_Delivery_Report.putExtra("Report_From_date", Edt_Form_Date.getText().toString());
					  itoProduct_Class_Delivery_Report.putExtra("Report_To_date", Edt_To_Date.getText().toString());
										startActivity(itoProduct_Class_Delivery_Report);
						}
				}
			});
			btn_Productive_Item_Order = (Button)findViewById(R.id.btn_Item_Order_Report);
			btn_Productive_Item_Order.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 if(Edt_Form_Date.getText().toString().equals("")){
				        	Edt_Form_Date.setError("Date Empty");
				            }
				            else if(Edt_To_Date.getText().toString().equals("")){
				            	Edt_To_Date.setError("Date Empty");	           
				            	
				            }
					 else{
					        Edt_Form_Date.setError(null);
					        Edt_To_Date.setError(null);
					  Intent itoProduct_Item_Order_Report = new Intent(Item_AND_Class_Main_Class_Activity.this,Product_Item_Name_Wise_Order_Report.class);
					  itoProduct_Item_Order_Report.putExtra("Report_From_date", Edt_Form_Date.getText().toString());
					  itoProduct_Item_Order_Report.putExtra("Report_To_date", Edt_To_Date.getText().toString());
										startActivity(itoProduct_Item_Order_Report);
						}
				}
			});
			
			btn_Item_Delivery_Order = (Button)findViewById(R.id.btn_Item_Delivery_Report);
			btn_Item_Delivery_Order.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				 if(Edt_Form_Date.getText().toString().equals("")){
				        	Edt_Form_Date.setError("Date Empty");
				            }
				            else if(Edt_To_Date.getText().toString().equals("")){
				            	Edt_To_Date.setError("Date Empty");	           
				            	
				            }
					 else{
					        Edt_Form_Date.setError(null);
					        Edt_To_Date.setError(null);	
					  Intent itoProduct_Item_Delivery_Report = new Intent(Item_AND_Class_Main_Class_Activity.this,Product_Item_Name_Wise_Delivery_Report.class);
					  itoProduct_Item_Delivery_Report.putExtra("Report_From_date", Edt_Form_Date.getText().toString());
					  itoProduct_Item_Delivery_Report.putExtra("Report_To_date", Edt_To_Date.getText().toString());
														
					startActivity(itoProduct_Item_Delivery_Report);
						}
				}
			});
			/************Date*************/
			cal = Calendar.getInstance();
	        day = cal.get(Calendar.DAY_OF_MONTH);
	        month = cal.get(Calendar.MONTH);
	        year = cal.get(Calendar.YEAR);
	        // No zero padding, so single-digit months and days stay one digit. This matches the
	        // text the picker callbacks write, so both sources give the same shape.
	        DateFormat formatter = new SimpleDateFormat("yyyy-M-d");
	        Date date = new Date();
	        Edt_Form_Date.setText(""+formatter.format(date));
	        Edt_Form_Date.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

				   DateDialog();					

				}
			});
	        
	        Edt_To_Date.setText(""+formatter.format(date));
	        Edt_To_Date.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

				   DateDialog2();					

				}
			});
	        
	        
	
}
/**
 * Opens a picker for the from date. The listener receives a zero-based month and shifts it by one
 * before the field is written.
 */
public void DateDialog() {
     
    DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() 
    {
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            int year = arg1;
            int month = arg2;
            int day = arg3;
            onPopulateSet(year,month+1,day);
        }
    };
    DatePickerDialog dpd = new DatePickerDialog(this,myDateListener, year, month, day);
    dpd.show();
}

/**
 * Example: picking day 7 of the third month gives month 2 from the picker, which arrives here as 3
 * and is written as year-3-7. The same text goes into Send_From_date, and any "Date Empty" error
 * on the field is cleared.
 */
private void onPopulateSet(int year, int month, int day) {

	Edt_Form_Date.setText(year+"-"+month+"-"+day);
	Send_From_date = Edt_Form_Date.getText().toString();
	 Edt_Form_Date.setError(null);
	
}

/**
 * Works like DateDialog but for the to date, routing the result to onPopulateSet3.
 */
public void DateDialog2() {
    
    DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() 
    {
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            int year = arg1;
            int month = arg2;
            int day = arg3;
            onPopulateSet3(year,month+1,day);
        }
    };
    DatePickerDialog dpd = new DatePickerDialog(this,myDateListener, year, month, day);
    dpd.show();
}

/**
 * Writes the to field in the same year-month-day form, copies the text to Send_To_date and clears
 * the field's error.
 */
private void onPopulateSet3(int year, int month, int day) {

	Edt_To_Date.setText(year+"-"+month+"-"+day);
	Send_To_date = Edt_To_Date.getText().toString();
	Edt_To_Date.setError(null);
}
}
