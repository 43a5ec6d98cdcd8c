/*
 * Lists the memos of one report date and prints each as a receipt on a printer reached through a
 * bound GpService. onCreate loads the MemoList through Printer, shows it with MemoAdapter and
 * starts the bind. PrinterServiceConnection sets and clears mGpService, which printing and status
 * queries check first. A tap on an unprinted row, or the Print button for the whole list, goes to
 * printReceiptOneByOne. It builds one EscCommand per memo from fixed-width text columns and
 * bitmaps made by Image, sends it Base64-encoded, and marks the memo printed on success.
 */
package com.RALVATRO.Printer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.RALVATRO.Activity.PrinterConnectDialog;
import com.RALVATRO.Adapter.MemoAdapter;
import com.RALVATRO.BusinessObject.Memo;
import com.RALVATRO.BusinessObject.MemoLine;
import com.RALVATRO.BusinessObject.MemoList;
import com.RALVATRO.BusinessObject.ReturnLine;
import com.RALVATRO.GpService;
import com.RALVATRO.Model.Printer;
import com.RALVATRO.R;
import com.RALVATRO.Utility.Maths;
import com.RALVATRO.command.EscCommand;
import com.RALVATRO.command.GpCom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.apache.commons.lang.ArrayUtils;

public class PrintMemoActivity extends AppCompatActivity {


    /**
     * Written only by the PrinterServiceConnection callbacks.
     */
    private GpService mGpService = null;
    private PrinterServiceConnection conn = null;
    /**
     * Printer slot every job is sent to; nothing in this class assigns it after its initial 0.
     */
    private int mPrinterIndex = 0;
    /**
     * Extra key under which onOptionsItemSelected hands the boolean slot states to
     * PrinterConnectDialog.
     */
    public static final String CONNECT_STATUS = "connect.status";

    /**
     * Replaced in onCreate by the loaded list. The Print button prints this field, and the adapter
     * is built over its memo array.
     */
    MemoList memoList = new MemoList();
    String report_date = "";
    Image image;
    MemoAdapter memoAdapter;
    /**
     * Set by textToImage to the PNG file it last wrote.
     */
    File pictureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_memo);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        toolbar.setTitle("Print Memo");
        setSupportActionBar(toolbar);

        // One Image, built on the application context, renders every bitmap line of every receipt.
        image = new Image(getApplicationContext());



        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        Button btnPrint = (Button) findViewById(R.id.btnPrint);
        TextView txtReportDate = (TextView) findViewById(R.id.txtReportDate);
        ListView lvPrintList = (ListView) findViewById(R.id.lvPrintList);



        // Without extras, report_date keeps its initial value and the label is left as laid out,
        // but the list below is still loaded with it.
        if (getIntent().getExtras() != null) {
            report_date = getIntent().getExtras().getString("Report_date");
            txtReportDate.setText(report_date);
        }
        // The literal "4" and the date go to Printer.memoListBySR. The result replaces the field
        // before the adapter is built, so the list view and the Print button work on the same
        // memos.
        memoList = new Printer(getContentResolver()).memoListBySR("4",report_date);

        memoAdapter = new MemoAdapter(getApplicationContext(),memoList.getMemoArray());

        lvPrintList.setAdapter(memoAdapter);
        lvPrintList.setDrawingCacheEnabled(true);


        lvPrintList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The Memo is read from the tag on the row's txtTitle view, so the row layout must
                // carry it there.
                View txtTitle = view.findViewById(R.id.txtTitle);
                Memo memo = (Memo) txtTitle.getTag();

                // A one-memo list lets the same routine serve single and bulk printing. A tap on a
                // memo already printed does nothing.
                MemoList singleMemoList = new MemoList();
                singleMemoList.add(memo);
                if (!memo.isPrinted()){
                    printReceiptOneByOne(singleMemoList);
                }

            }
        });


        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prints every memo in the loaded list, including ones already printed, since no
                // isPrinted check is made on this path.
                printReceiptOneByOne(memoList);
            }
        });




        // Binding is asynchronous: connection() returns before onServiceConnected, so taps made
        // right after opening can still find no service.
        connection();
    }





    /**
     * Renders text as white, partly transparent, antialiased size-20 text into a bitmap exactly as
     * large as its measured bounds. It then writes the bitmap as PNG to a new file from
     * getOutputMediaFile and keeps that file in pictureFile.
     */
    public void textToImage(String text) throws IOException {

        // Anonymous Paint subclass whose initializer block sets colour, alignment, size and
        // antialiasing at construction.
        Paint paint = new Paint() {
            {
                setColor(0xFFFFFFFF);
                setTextAlign(Paint.Align.LEFT);
                setTextSize(20);
                setAntiAlias(true);
            }
        };
        // Alpha 100 of 255 overrides the opaque alpha carried by the colour 0xFFFFFFFF.
        paint.setAlpha(100);
        //Create a new image bitmap and attach a brand new canvas to it
        Rect rect = new Rect();
        // The text's bounds at this paint size decide the bitmap's width and height.
        paint.getTextBounds(text, 0, text.length(), rect);
        Bitmap tempBitmap = Bitmap.createBitmap(rect.width(),
                rect.height(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(tempBitmap);

        //Draw the text
        tempCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        // x 0 is the left edge and y 20 is the baseline, the same value as the text size.
        tempCanvas.drawText(text, 0, 20, paint);

        pictureFile = getOutputMediaFile();



        FileOutputStream fos = new FileOutputStream(pictureFile);
        // PNG is lossless, so the quality value 85 has no effect. The bitmap is recycled right
        // after, so it can't be drawn again.
        tempBitmap.compress(Bitmap.CompressFormat.PNG,85,fos);
        tempBitmap.recycle();
        fos.close();
    }


    /**
     * Builds, but does not create, a path named img_ plus the current time in milliseconds with a
     * .png suffix. The path sits in a folder at the external storage root, which is made first if
     * absent; null is returned if that fails. Two calls in the same millisecond give the same
     * path.
     */
    private static File getOutputMediaFile() {


        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "manik");
        if (!mediaStorageDir.exists()) {
           if (!mediaStorageDir.mkdirs()){
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        String timeStamp = System.currentTimeMillis()+"";
        File mediaFile;

        mediaFile = new File(mediaStorageDir.getPath() + File.separator + "img_"+ timeStamp + ".png");


        return mediaFile;
    }




    /**
     * Sends one job per memo in the order of the list's array. Text rows are laid out on fixed
     * widths: 48 columns for FONTA lines and 64 for FONTB lines. The 64 FONTB columns are either
     * two 32-column halves or the item table, padded by getSpace and cut by getOptimizedText.
     */
    public void printReceiptOneByOne(MemoList memoList){

        // mGpService stays null until onServiceConnected runs and is set back to null on
        // disconnect; without it nothing is sent and the printer is reported as not connected.
        if (mGpService == null) {
            Toast.makeText(getApplicationContext(),
                    GpCom.getErrorText(GpCom.ERROR_CODE.PORT_IS_NOT_OPEN), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        for (Memo memo:memoList.getMemoArray()) {
            // A fresh EscCommand per memo, so each job holds exactly one receipt.
            EscCommand esc = new EscCommand();

            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addSelectPrintModes(EscCommand.FONT.FONTA,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.ON,
                    EscCommand.ENABLE.ON,
                    EscCommand.ENABLE.OFF);

            // Title plus group is cut to 24 characters, half the 48 used for plain FONTA lines,
            // before ")" is added. For example, a 30-character title loses its group entirely and
            // is printed as its first 24 characters followed by ")".
            esc.addText(getOptimizedText(24,memo.getTitle()+" ("+memo.getGroupName()) + ")\n\n");


            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addSelectPrintModes(EscCommand.FONT.FONTA,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF);

            esc.addText(getOptimizedText(48,"Outlet: "+memo.getOutletName()) + "\n");

            // The print-name line is drawn into a bitmap by image10dpi at size 13 and sent as a
            // raster image. Its characters therefore reach paper as pixels rather than through the
            // printer's character set; the outlet line above stays plain text.
            Bitmap bitmap = image.image10dpi(R.drawable.line_image3,"দোকানের নামঃ "+memo.getPrintOutletName(),13).getBitmap();


            esc.addRastBitImage(bitmap, bitmap.getWidth(), 0);



            esc.addText(getOptimizedText(48,"Address: "+memo.getOutletAddress()) + "\n");
            bitmap = image.image10dpi(R.drawable.line_image3,"দোকানের ঠিকানাঃ "+memo.getPrintOutletAddress(),13).getBitmap();
            esc.addRastBitImage(bitmap, bitmap.getWidth(), 0);


            esc.addText(getOptimizedText(48,"Route: "+memo.getRouteName()+" ("+memo.getZoneId()+")") + "\n");
            esc.addPrintAndFeedLines((byte) 1);


            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addSelectPrintModes(EscCommand.FONT.FONTB,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF);

            // Each half is 32 wide because label length plus the pad base is 32. For example,
            // "Order ID: " has 10 characters and 10+22=32, so a 5-character ID gets 17 spaces. A
            // value too long gets no pad, and the half is cut to 32.
            esc.addText(getOptimizedText(32, "Order ID: "+memo.getOrderId())+getSpace(22-memo.getOrderId().length()));
            // The pad here sits inside the cut, which still yields 32 characters. "Dist ID: " has
            // 9 characters, and 9+23=32.
            esc.addText(getOptimizedText(32, "Dist ID: "+memo.getDistId()+getSpace(23-memo.getDistId().length()))+"\n");



            esc.addText(getOptimizedText(32, "Base: "+memo.getBaseName())+getSpace(26-memo.getBaseName().length()));
            esc.addText(getOptimizedText(32, "Dealer Name: "+memo.getDealerName()+getSpace(19-memo.getDealerName().length()))+"\n");



            // Same 32+32 pattern for the rows around it. Each pad base is 32 minus its label
            // length, e.g. "Oultet ID: " is 11+21 and "Dealer Mobile: " is 15+17.
            esc.addText(getOptimizedText(32, "Oultet ID: "+memo.getOutletId()+getSpace(21-memo.getOutletId().length())));
            esc.addText(getOptimizedText(32, "Dealer Mobile: "+memo.getDealerMobile())+getSpace(17-memo.getDealerMobile().length())+"\n");

            esc.addText(getOptimizedText(32, "Owner Name: "+memo.getOutletOwnerName())+getSpace(20-memo.getOutletOwnerName().length()));
            esc.addText(getOptimizedText(32, "Owner Mobile: "+memo.getOutletMobile())+getSpace(18-memo.getOutletMobile().length())+"\n");




            esc.addText(getOptimizedText(32, "Order Date: "+memo.getOrderDate())+getSpace(20-memo.getOrderDate().length()));
            esc.addText(getOptimizedText(32, "Delivery Date: "+memo.getDeliveryDate()+getSpace(17-memo.getDeliveryDate().length()))+"\n");

            esc.addPrintAndLineFeed();


            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addSelectPrintModes(EscCommand.FONT.FONTA,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF);
            // Header of 48 columns: a 20-character name field, then four headings of 7 characters
            // each (4+3, 3+4, 3+4, 1+6).
            esc.addText(getOptimizedText(20,"Item Name" +getSpace(11)));
            esc.addText(getSpace(4)+"Qty");
            esc.addText(getSpace(3)+"Rate");
            esc.addText(getSpace(3)+"Disc");
            esc.addText(getSpace(1)+"Amount\n");

            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addSelectPrintModes(EscCommand.FONT.FONTB,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF);

            // Each item prints two rows: its print name as a bitmap, then a text row.
            for (MemoLine memoLine:memo.getMemoLineList().getMemoLineArray()) {

                String itemName = "";

                // Padding to 64 and then cutting to 64 makes the bitmap text exactly 64 characters
                // for any name.
                itemName = getOptimizedText(64,memoLine.getSkuPrintName()+getSpace(64-memoLine.getSkuPrintName().length()));

                bitmap = image.image10dpi(R.drawable.line_image3,itemName,12).getBitmap();
                esc.addRastBitImage(bitmap, bitmap.getWidth(), 0);

                // FONTB row of 64 columns: the name left-aligned in 28, then qty 8, rate 10,
                // discount 8 and amount 10, right-aligned. A value longer than its width isn't cut
                // and pushes the rest of the row right.
                esc.addText(getOptimizedText(28,memoLine.getItemName()+getSpace(28-memoLine.getItemName().length())));
                esc.addText(getSpace(8-memoLine.getQty().length())+memoLine.getQty());
                esc.addText(getSpace(10-memoLine.getRate().length())+memoLine.getRate());
                esc.addText(getSpace(8-memoLine.getDiscount().length())+memoLine.getDiscount());
                esc.addText(getSpace(10-memoLine.getAmount().length())+memoLine.getAmount()+"\n");

                Log.e("mutableBitmap.getWi", "" + bitmap.getWidth());

            }

            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addSelectPrintModes(EscCommand.FONT.FONTA,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF);



            esc.addPrintAndFeedLines((byte) 4);

            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addSelectPrintModes(EscCommand.FONT.FONTA,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF);
            // Totals are right-aligned in 48 columns: the pad is 48 minus the length of label plus
            // value. For example, "Discount =" (10) with a 7-character value gets 31 spaces. Each
            // figure is formatted twice, once to measure and once to print.
            esc.addText(getSpace(48-(Maths.formatPrice(memo.getMemoLineList().totalAmount())+"Gross Amount =").length()) +"Gross Amount =" + Maths.formatPrice(memo.getMemoLineList().totalAmount()) + "\n" );
            esc.addText(getSpace(48-(Maths.formatPrice(memo.getMemoLineList().totalDiscount())+"Discount =").length()) +"Discount =" + Maths.formatPrice(memo.getMemoLineList().totalDiscount()) + "\n" );
            esc.addText(getSpace(48-(Maths.formatPrice(memo.getMemoLineList().netAmount())+"Total Memo Amount =").length()) +"Total Memo Amount =" + Maths.formatPrice(memo.getMemoLineList().netAmount()) + "\n" );
            esc.addText(getSpace(48-(Maths.formatPrice(memo.getMemoDiscout())+"Memo Discount "+memo.getMemoDiscountPercentage()+"% =").length()) +"Memo Discount "+memo.getMemoDiscountPercentage()+"% =" + Maths.formatPrice(memo.getMemoDiscout()) + "\n" );
            // The measured string includes the ".00" appended after formatPriceUpper, so this line
            // also ends at column 48. Net payable is the lines' net amount minus the memo
            // discount.
            esc.addText(getSpace(48-(Maths.formatPriceUpper(memo.getMemoLineList().netAmount()-memo.getMemoDiscout())+"Net Payable Amount =.00").length()) +"Net Payable Amount =" + Maths.formatPriceUpper(memo.getMemoLineList().netAmount()-memo.getMemoDiscout())+".00" + "\n" );


            // The return header, 20+7+7+14 columns, prints only when the memo has return lines.
            if (memo.getReturnLineList().getReturnLineArray().size()!=0){
                esc.addPrintAndFeedLines((byte) 1);
                esc.addText(getOptimizedText(20,"Item Name" +getSpace(11)));
                esc.addText(getSpace(4)+"Qty");
                esc.addText(getSpace(3)+"Rate");
                esc.addText(getSpace(8)+"Reason");

            }

            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addSelectPrintModes(EscCommand.FONT.FONTB,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF);

            // Return rows use 64 columns: the name in 26, then qty 10, rate 10 and reason 18,
            // right-aligned; an empty list adds nothing.
            for (ReturnLine returnLine:memo.getReturnLineList().getReturnLineArray()) {
                esc.addText(getOptimizedText(26,returnLine.getItemName()+getSpace(26-returnLine.getItemName().length())));
                esc.addText(getSpace(10-returnLine.getQty().length())+returnLine.getQty());
                esc.addText(getSpace(10-returnLine.getRate().length())+returnLine.getRate());
                esc.addText(getSpace(18-returnLine.getReason().length())+returnLine.getReason());
                esc.addText("\n");
            }

            esc.addPrintAndFeedLines((byte) 3);

            esc.addText("SR Name = "+memo.getSrName() + " ("+memo.getStffId()+")" +"\n" );
            esc.addText("SR Mobile = "+memo.getSrMobile()+ "\n\n" );


            esc.addSelectPrintModes(EscCommand.FONT.FONTB,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF);

            // The caption is rendered as a size-14 bitmap; its run of leading spaces pushes the
            // words toward the right side of the image.
            Bitmap sign = image.image10dpi(R.drawable.line_image3,
                    "                                          \u09ac\u09bf\u0995\u09cd\u09b0\u09c7\u09a4\u09be\u09b0 \u09b8\u09cd\u09ac\u09be\u0995\u09cd\u09b7\u09b0",
                    14).getBitmap();
            esc.addRastBitImage(sign, sign.getWidth(), 0);


            esc.addText("---------------------------------------------------------------\n");

            esc.addPrintAndFeedLines((byte) 3);
            Vector<Byte> datas = esc.getCommand();

            // The Vector of boxed bytes is unboxed into an array and Base64-encoded, the string
            // form sendEscCommand is called with. Base64.DEFAULT inserts a line break every 76
            // characters.
            byte[] bytes = ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()]));
            String base64Command = Base64.encodeToString(bytes, Base64.DEFAULT);
            int rs;
            try {
                // Only RemoteException is caught. Each memo is sent as its own job, so a failure on
                // one memo does not stop the later ones.
                rs = mGpService.sendEscCommand(mPrinterIndex, base64Command);
                // The returned int is used as an ordinal into GpCom.ERROR_CODE. Any result other
                // than SUCCESS is shown as a toast, and the memo stays unprinted.
                GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
                if (r != GpCom.ERROR_CODE.SUCCESS) {
                    Toast.makeText(getApplicationContext(),
                            GpCom.getErrorText(r), Toast.LENGTH_SHORT)
                            .show();
                }else {
                    // memoList here is the parameter, which hides the field, so a row tap marks
                    // the memo through its one-memo list before the adapter is told to redraw.
                    memoList.setPrinted(memo);
                    memoAdapter.notifyDataSetChanged();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }



    }


    /**
     * Returns size spaces, e.g. 3 gives "   ". Zero or a negative size gives an empty string,
     * which the column code relies on when a value fills or overflows its width.
     */
    public String getSpace(int size) {

        String space = "";

        if (size > 0) {
            for (int i = 0; i < size; i++)
                space = space + " ";
        }

        return space;
    }


    /**
     * Keeps only the first size characters; text of that length or shorter comes back unchanged,
     * so this never pads.
     */
    public String getOptimizedText(int size, String text){

        if (text.length()>size){
            return text.substring(0,size);
        }else {
            return text;
        }
    }


    /**
     * bind service
     */
    private void connection() {
        // conn is kept so onDestroy can unbind the same connection.
        conn = new PrinterServiceConnection();
        Intent intent = new Intent("aidl.GpPrintService");
        intent.setPackage(getPackageName());
        // The service is found by its action name, limited to this app's own package;
        // BIND_AUTO_CREATE starts it if it isn't running.
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binding made in connection() ends with the screen.
        unbindService(conn);
    }

    /**
     * get printer connection states
     */
    public boolean[] getConnectState() {
        // There are three printer slots. A slot is true only when its status query returns 3; a
        // slot whose query throws, or that can't be asked while no service is bound, stays false.
        boolean[] state = new boolean[3];
        for (int i = 0; i < 3; i++) {
            state[i] = false;
        }
        for (int i = 0; i < 3; i++) {
            try {
                if (mGpService != null && mGpService.getPrinterConnectStatus(i) == 3) {
                    state[i] = true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    /**
     * Keeps mGpService in step with the binding. Android runs these callbacks on the main thread,
     * the same thread as the click handlers that read the field.
     */
    class PrinterServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("ServiceConnection", "onServiceDisconnected() called");
            mGpService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the binder in the AIDL proxy used by every later print and status
            // call.
            mGpService = GpService.Stub.asInterface(service);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.printer_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.printer_menu) {


            // The slot states are a snapshot taken at the moment of the tap and passed to the
            // dialog as a boolean array.
            Intent intent = new Intent(getApplicationContext(), PrinterConnectDialog.class);
            intent.putExtra(CONNECT_STATUS, getConnectState());
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
