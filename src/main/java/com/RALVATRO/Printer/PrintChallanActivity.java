/*
 * Shows the challan for a report date and prints it on a receipt printer through a bound print
 * service. onCreate loads the Challan via the Printer model, fills the header views and product
 * table, wires the print button, and starts binding the service. The binding callbacks set and
 * clear mGpService, which both printing and the printer menu need. printReceiptOneByOne builds ESC
 * command bytes with fixed-width padding from getSpace and getOptimizedText, renders each item's
 * print name as a bitmap, and sends the result as Base64 text to printer index 0; onDestroy
 * releases the binding.
 */
package com.RALVATRO.Printer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.RALVATRO.Activity.PrinterConnectDialog;
import com.RALVATRO.BusinessObject.Challan;
import com.RALVATRO.BusinessObject.ChallanLine;
import com.RALVATRO.GpService;
import com.RALVATRO.Model.Printer;
import com.RALVATRO.R;
import com.RALVATRO.command.EscCommand;
import com.RALVATRO.command.GpCom;

import java.util.ArrayList;
import java.util.Vector;

import org.apache.commons.lang.ArrayUtils;

public class PrintChallanActivity extends AppCompatActivity {
    private GpService mGpService = null;
    private PrinterServiceConnection conn = null;
    /**
     * Stays 0 here, so every print goes to the service's first printer slot.
     */
    private int mPrinterIndex = 0;
    public static final String CONNECT_STATUS = "connect.status";
    Image image;
    String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_challan);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        toolbar.setTitle("Print Challan");
        setSupportActionBar(toolbar);
        image = new Image(getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TableLayout tblProduct = (TableLayout) findViewById(R.id.tblProduct);
        Button btnPrintChallan = (Button) findViewById(R.id.btnPrintChallan);
        TextView txtTotalAmount = (TextView) findViewById(R.id.txtTotalAmount);
        TextView txtRoute = (TextView) findViewById(R.id.txtRoute);
        TextView txtDistId = (TextView) findViewById(R.id.txtDistId);
        TextView txtOrderDate = (TextView) findViewById(R.id.txtOrderDate);
        TextView txtDeliveryDate = (TextView) findViewById(R.id.txtDeliveryDate);
        if (getIntent().getExtras() != null) {
            // Without extras, date stays null and String.valueOf in the Printer queries passes the
            // text "null" as the date argument.
            date = getIntent().getExtras().getString("Report_date");
        }
        Printer printer = new Printer(getContentResolver());
        printer.getChallan(date);
        final Challan challan = printer.getChallan(date);
        txtRoute.setText(challan.getRouteName());
        txtDistId.setText(challan.getDistId()+"/"+challan.getSrId());
        txtOrderDate.setText(challan.getOrderDate());
        txtDeliveryDate.setText(challan.getDeliveryDate());

        // The same challan feeds the on-screen table and, through the click listener, the printed
        // receipt, so both show one snapshot taken at creation.
        ArrayList<ChallanLine> challanLineArrayList = challan.getChallanLineList().getChallanLineArray();
        generateMemoProductTable(challanLineArrayList, tblProduct);
        txtTotalAmount.setText(challan.getTotalAmount());

        btnPrintChallan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printReceiptOneByOne(challan);
            }
        });
        // Binding runs after the listener is set; until onServiceConnected fires, a print tap
        // returns false without sending.
        connection();
    }

    public boolean printReceiptOneByOne(Challan challan) {
        EscCommand esc = new EscCommand();
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSelectPrintModes(EscCommand.FONT.FONTB, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addText(getOptimizedText(24, challan.getTitle()) + "\n");
        esc.addPrintAndLineFeed();

        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        // Pads after the route so the next field starts at a steady column: a route of "North" (5
        // chars) adds 12 spaces, and a route of 17 or more chars adds none.
        esc.addText(getOptimizedText(24, "Route: " + challan.getRouteName()) + getSpace(17 - challan.getRouteName().length()));
        esc.addText(getOptimizedText(24, "Dist ID: " + challan.getDistId()+"/"+challan.getSrId() + getSpace(15 -challan.getDistId().length()-challan.getSrId().length())) + "\n");

        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addSelectPrintModes(EscCommand.FONT.FONTB, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addText(getOptimizedText(32, "Order Date: " + challan.getOrderDate()) + getSpace(20 - challan.getOrderDate().length()));
        esc.addText(getOptimizedText(32, "Delivery Date: " + challan.getDeliveryDate()+getSpace(17-challan.getDeliveryDate().length())) + "\n");
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);

        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        // Header widths (4+24+6+6+8 = 48 chars) are laid out in font A, while the item rows below
        // use font B and 32+10+8+10 = 60 chars.
        esc.addText("SL"+getSpace(2));
        esc.addText(getOptimizedText(24, "Item Name"+getSpace(16)));
        esc.addText(getSpace(2)+"Rate");
        esc.addText(getSpace(3)+"Qty");
        esc.addText(getSpace(2)+"Amount");
        esc.addText("\n");

        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addSelectPrintModes(EscCommand.FONT.FONTB, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);

        int sl = 1;
        for (ChallanLine challanLine : challan.getChallanLineList().getChallanLineArray()) {
            // Builds a two-digit serial: sl 3 gives " 3. " and sl 12 gives "12. ". The print name
            // is padded to 64 and then cut to 64, so the text after the serial is always 64 chars.
            String sku_print_name = getSpace(2-String.valueOf(sl).length())+sl+". "+getOptimizedText(64, challanLine.getSkuPrintName()+getSpace(64-challanLine.getSkuPrintName().length()));

            // The print name is drawn onto line_image3 at 12 dp and sent as a raster image at the
            // bitmap's full width, rather than as text.
            Bitmap sku_print_name_bitmap = image.image10dpi(R.drawable.line_image3, sku_print_name, 12).getBitmap();
            esc.addRastBitImage(sku_print_name_bitmap, sku_print_name_bitmap.getWidth(), 0);

            String productName = getOptimizedText(32, challanLine.getProductName()+getSpace(32-challanLine.getProductName().length()));
            esc.addText(productName);
            // Rate, qty and amount are right-aligned in 10, 8 and 10 columns: a rate of "12.50"
            // gets 5 leading spaces, and longer values push the row wider.
            String rate = getSpace(10-challanLine.getRate().length()) + challanLine.getRate();
            esc.addText(rate);
            String qty = getSpace(8-challanLine.getQty().length()) + challanLine.getQty();
            esc.addText(qty);
            String amount = getSpace(10-challanLine.getAmount().length()) + challanLine.getAmount()+"\n";
            esc.addText(amount);
            Log.e("text_print",sku_print_name);
            Log.e("text_print",""+sku_print_name.length());
            sl++;
        }
        esc.addPrintAndFeedLines((byte) 1);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        // Right-aligns the total: "1500.00" (7 chars) gets 26 leading spaces before the label.
        esc.addText(getSpace(33 - challan.getTotalAmount().length()) + "Total Amount = " + challan.getTotalAmount() + "\n");
        esc.addPrintAndFeedLines((byte) 1);
        esc.addSelectPrintModes(EscCommand.FONT.FONTB, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addText("---------------------------------------------------------------\n");
        esc.addPrintAndFeedLines((byte) 2);

        boolean result = false;
        // The command bytes go from Vector<Byte> to Byte[] to a primitive byte[] and then to
        // Base64 text, the form sendEscCommand takes.
        final Vector<Byte> datas = esc.getCommand();
        final Byte[] Bytes = datas.toArray(new Byte[datas.size()]);
        final byte[] bytes = ArrayUtils.toPrimitive(Bytes);
        final String base64Command = Base64.encodeToString(bytes,
                Base64.DEFAULT);
        // The command is built even when the service is not bound; it is then discarded and false
        // is returned.
        if (mGpService == null) {
            return result;
        }
        int rs;
        try {
            rs = mGpService.sendEscCommand(mPrinterIndex, base64Command);
            // The return code is an index into GpCom.ERROR_CODE.values(); only SUCCESS yields
            // true, and any other code shows its error text in a toast.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(getApplicationContext(),
                        GpCom.getErrorText(r), Toast.LENGTH_SHORT)
                        .show();
            } else {
                result = true;
            }
        } catch (RemoteException e) {
            // A failed remote call is logged and leaves the result false.
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Returns space_count spaces, or an empty string for zero or negative counts, so padding
     * callers can pass widths shorter than their text.
     */
    public String getSpace(int space_count) {
        String space = "";
        if (space_count > 0) {
            for (int i = 0; i < space_count; i++) {
                space = space + " ";
            }
        }
        return space;
    }

    /**
     * Binding callbacks that publish or clear the service proxy kept in mGpService.
     */
    class PrinterServiceConnection implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("ServiceConnection", "onServiceDisconnected() called");
            // Clearing the proxy makes later prints return false and the printer menu do nothing
            // until onServiceConnected sets it again.
            mGpService = null;

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mGpService = GpService.Stub.asInterface(service);
        }
    }
    /**
     * Cuts text to at most length characters. Shorter text is returned without padding.
     */
    public String getOptimizedText(int length, String text) {
        if (text.length() > length) {
            return text.substring(0, length);
        } else {
            return text;
        }
    }
    private void connection() {
        conn = new PrinterServiceConnection();
        // The action is limited to this app's own package, and BIND_AUTO_CREATE starts the service
        // if it is not running.
        Intent intent = new Intent("aidl.GpPrintService");
        intent.setPackage(getPackageName());
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binding made in connection() ends with the screen.
        unbindService(conn);
    }
    /**
     * Reports slots 0 to 2, and a slot whose status query throws stays false. It calls mGpService
     * directly, so callers check that it is bound first, as onOptionsItemSelected does.
     */
    public boolean[] getConnectState() {
        boolean[] state = new boolean[3];
        for (int i = 0; i < 3; i++) {
            state[i] = false;
        }
        for (int i = 0; i < 3; i++) {
            try {
                // 3 is the printer service's connected state
                if (mGpService.getPrinterConnectStatus(i) == 3) {
                    state[i] = true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return state;
    }
    /**
     * Adds one inflated row per line, with a serial starting at 1, showing name, quantity and
     * amount; the rate appears only on the printed receipt.
     */
    private void generateMemoProductTable(ArrayList<ChallanLine> challanLineArrayList, TableLayout tbl) {
        int sl = 1;
        for (ChallanLine challanLine : challanLineArrayList) {

            TableRow tr = (TableRow) LayoutInflater.from(getApplicationContext()).inflate(R.layout.challan_product_table_row, null);

            TextView txtProductName = (TextView) tr.findViewById(R.id.txtProductName);
            TextView txtQty = (TextView) tr.findViewById(R.id.txtQty);
            TextView txtSL = (TextView) tr.findViewById(R.id.txtSL);
            TextView txtAmount = (TextView) tr.findViewById(R.id.txtAmount);

            txtProductName.setText(challanLine.getProductName());
            txtQty.setText(challanLine.getQty() + "");
            txtSL.setText(sl + "");
            txtAmount.setText(challanLine.getAmount() + "");
            tbl.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            sl++;
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.printer_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.printer_menu) {
            // With no bound service, the menu tap is consumed and nothing opens.
            if (mGpService != null) {
                Intent intent = new Intent(getApplicationContext(), PrinterConnectDialog.class);
                boolean[] state = getConnectState();
                // The dialog gets the three per-slot connection flags under CONNECT_STATUS.
                intent.putExtra(CONNECT_STATUS, state);
                startActivity(intent);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
