package com.RALVATRO;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;

import com.RALVATRO.command.GpCom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the receipt printer SDK's print service and the printer behind it (neither can be
 * had): bound by action aidl.GpPrintService, it keeps printers 0 to 2, and each printer with an
 * open port appends every command it is sent, decoded to its ESC/POS bytes, to the file
 * printer&lt;id&gt;.prn in the app's files folder, so a print can be read back.
 */
public class GpPrintService extends Service {

    static final int PRINTER_COUNT = 3;

    private final int[] states = new int[PRINTER_COUNT];

    public static File printerFile(Context context, int printerId) {
        return new File(context.getFilesDir(), "printer" + printerId + ".prn");
    }

    private final GpService.Stub binder = new GpService.Stub() {
        @Override
        public int openPort(int printerId, int portType, String device, int port) {
            if (printerId < 0 || printerId >= PRINTER_COUNT || device == null || device.isEmpty()) {
                return GpCom.ERROR_CODE.INVALID_DEVICE_PARAMETERS.ordinal();
            }
            synchronized (states) {
                if (states[printerId] == STATE_CONNECTED) {
                    return GpCom.ERROR_CODE.DEVICE_ALREADY_OPEN.ordinal();
                }
                states[printerId] = STATE_CONNECTED;
            }
            return GpCom.ERROR_CODE.SUCCESS.ordinal();
        }

        @Override
        public void closePort(int printerId) {
            if (printerId >= 0 && printerId < PRINTER_COUNT) {
                synchronized (states) {
                    states[printerId] = STATE_NONE;
                }
            }
        }

        @Override
        public int getPrinterConnectStatus(int printerId) {
            if (printerId < 0 || printerId >= PRINTER_COUNT) {
                return STATE_NONE;
            }
            synchronized (states) {
                return states[printerId];
            }
        }

        @Override
        public int sendEscCommand(int printerId, String base64Command) {
            if (getPrinterConnectStatus(printerId) != STATE_CONNECTED) {
                return GpCom.ERROR_CODE.PORT_IS_NOT_OPEN.ordinal();
            }
            byte[] bytes;
            try {
                bytes = Base64.decode(base64Command, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                return GpCom.ERROR_CODE.FAILED.ordinal();
            }
            synchronized (states) {
                try (FileOutputStream out = new FileOutputStream(printerFile(GpPrintService.this, printerId), true)) {
                    out.write(bytes);
                } catch (IOException e) {
                    return GpCom.ERROR_CODE.PORT_IS_DISCONNECT.ordinal();
                }
            }
            return GpCom.ERROR_CODE.SUCCESS.ordinal();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
