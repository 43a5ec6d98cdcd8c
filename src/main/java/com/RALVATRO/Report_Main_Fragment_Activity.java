/*
 * Report menu fragment. On activity creation it starts the GPSTracker service and wires a date
 * field to a DatePickerDialog that writes the date as yyyy-MM-dd. It binds buttons that open
 * report or print activities. The non-productive, undelivered and productive-item buttons, and
 * both print choices, refuse an empty date and pass the field text as the Report_date extra. The
 * outlet and item/class buttons open their screens with no date. Views are found through
 * getActivity(), so these ids must be in the hosting activity's view hierarchy when
 * onActivityCreated runs.
 */
package com.RALVATRO;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TableLayout;

import com.RALVATRO.DataStore.SyncUtils;
import com.RALVATRO.GPSTracker.GPSTracker;
import com.RALVATRO.Printer.PrintChallanActivity;
import com.RALVATRO.Printer.PrintMemoActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Report_Main_Fragment_Activity extends Fragment {
    Button btn_Productive_Item_Order,btn_Item_Class_Delivery_Order,btn_NoN_Productive_Order,btn_UN_Delivery_Order;
    Button btn_print_memo_challan;
    /**
     * report_date holds the last picked date in yyyy-MM-dd form. It is static, so it outlives this
     * fragment.
     */
    public static String Report_date,report_date,Login_Sr_ID_Delivery;

    /**
     * Static and read by every date-checking listener, including those in the print dialog.
     */
    public static EditText Edt_Date;
    private Calendar cal;
    private int day;
    private int month;
    private int year;

    private ProgressDialog pDialog;
    SharedPreferences appData;
    Button outlet_wise_btn;
    TableLayout table;


    String Search_For_Order_Details_Url="http://api.example/moapi/sss/Search_For_Order_Details.php";
    String Search_For_OutLet_Name_Url="http://api.example/moapi/sss/Search_For_OutLet_Name.php";
    String Send_Delivery_Order_Url="http://api.example/moapi/sss/Send_Delivery_Order.php";
    String Search_For_Order_ID="http://api.example/moapi/sss/Search_For_Order_ID.php";


    ArrayAdapter dataAdapter;




    public ArrayList<String> All_Order_ID = new ArrayList<String>();
    public ArrayList<String> OrderWise_Outlet_name=new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.new_report, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appData = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Runs on each onActivityCreated. startService on a service that is already running
        // delivers another start request rather than creating a second instance.
        Intent intent=new Intent(getActivity(), GPSTracker.class);
        getActivity().startService(intent);

        Edt_Date=(EditText) getActivity().findViewById(R.id.edt_Report_order_date);

        btn_NoN_Productive_Order=(Button)getActivity().findViewById(R.id.btn_NoN_Productive_Order);
        btn_NoN_Productive_Order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an empty string is rejected; any other text is passed on unchanged as the
                // report date.
                if(Edt_Date.getText().toString().equals("")){
                    Edt_Date.setError("Date Empty");
                }else{
                    // Clears any error left on the field by an earlier empty-date click.
                    Edt_Date.setError(null);
                    Intent intent=new Intent(getActivity(), NoN_Productive_Order_Report.class);
                    intent.putExtra("Report_date",Edt_Date.getText().toString());
                    startActivity(intent);


                }

            }
        });

        outlet_wise_btn=(Button)getActivity().findViewById(R.id.btn_outlet_wise_Report);
        outlet_wise_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens without the date extra, so it does not need a date to be picked.
                Intent intent=new Intent(getActivity(), OutLet_Report.class);
                startActivity(intent);

            }
        });




        btn_Item_Class_Delivery_Order =(Button)getActivity().findViewById(R.id.btn_Item_Class_Report_Delivery_Order);
        btn_Item_Class_Delivery_Order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(getActivity(), Item_AND_Class_Main_Class_Activity.class);
                startActivity(intent);

            }
        });

        btn_print_memo_challan=(Button)getActivity().findViewById(R.id.btn_print_memo_challan);
        btn_print_memo_challan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The sync is triggered as soon as the print button is pressed, before and
                // regardless of which choice is made in the dialog.
                SyncUtils.TriggerRefresh();

                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getActivity());
                // Inflated with a null parent because the AlertDialog supplies the container
                // through setView below.
                View mView = layoutInflaterAndroid.inflate(R.layout.print_dialog, null);
                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getActivity());


                Button btnPrintMemo=(Button)mView.findViewById(R.id.btnPrintMemo);
                Button btnPrintChallan=(Button)mView.findViewById(R.id.btnPrintChallan);

                btnPrintMemo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The error is set on the date field behind the dialog, and the dialog
                        // stays open so the user must close it to pick a date.
                        if(Edt_Date.getText().toString().equals("")){
                            Edt_Date.setError("Date Empty");
                        }else{
                            Intent intent=new Intent(getActivity(), PrintMemoActivity.class);
                            intent.putExtra("Report_date",Edt_Date.getText().toString());
                            startActivity(intent);
                        }

                    }
                });

                btnPrintChallan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(Edt_Date.getText().toString().equals("")){
                            Edt_Date.setError("Date Empty");
                        }else{
                            Intent intent=new Intent(getActivity(), PrintChallanActivity.class);
                            intent.putExtra("Report_date",Edt_Date.getText().toString());
                            startActivity(intent);
                        }

                    }
                });

                // Neither choice dismisses the dialog, so it is still showing when the user comes
                // back from a print screen.
                alertDialogBuilderUserInput.setView(mView);

                AlertDialog printDialog = alertDialogBuilderUserInput.create();
                // Tapping outside the dialog closes it without starting either print activity.
                printDialog.setCanceledOnTouchOutside(true);
                printDialog.show();

            }



        });




        btn_UN_Delivery_Order =(Button)getActivity().findViewById(R.id.btn_UN_Delivery_Order);
        btn_UN_Delivery_Order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Edt_Date.getText().toString().equals("")){
                    Edt_Date.setError("Date Empty");
                }else{
                    Edt_Date.setError(null);
                    Intent intent=new Intent(getActivity(), Un_Dlivered_Order_Report.class);
                    intent.putExtra("Report_date",Edt_Date.getText().toString());
                    startActivity(intent);


                }

            }
        });



        btn_Productive_Item_Order=(Button)getActivity().findViewById(R.id.btn_Productive_Item_Report);
        btn_Productive_Item_Order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Edt_Date.getText().toString().equals("")){
                    Edt_Date.setError("Date Empty");
                }else{
                    Edt_Date.setError(null);
                    Intent intent=new Intent(getActivity(), Item_Wise_Ordered_Activity.class);
                    intent.putExtra("Report_date",Edt_Date.getText().toString());
                    startActivity(intent);


                }

            }
        });

			/* Edit Text Date Picker*/

        final Calendar myCalendar = Calendar.getInstance();
        // monthOfYear is zero-based, the same as Calendar.MONTH, so no shift is needed. For
        // example, monthOfYear 2 with dayOfMonth 7 formats as MM 03 and dd 07.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "yyyy-MM-dd";
                // Locale.US keeps the digits ASCII whatever the device locale is, so the text
                // matches the fixed yyyy-MM-dd pattern.
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                report_date=sdf.format(myCalendar.getTime());
                Edt_Date.setText(report_date);

            }

        };

        // The picker opens at myCalendar, which starts at the current date and afterwards keeps
        // the last picked date.
        Edt_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(Report_Main_Fragment_Activity.this.getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });
			/* End Of EditText Date Picker*/




    }


    @Override
    public void onStart() {
        super.onStart();

    }





}
