/*
 * Keeps one connected flag per printer slot, seeded from the launching intent, and lists them as
 * rows; a tap either closes that slot's port or opens a picker of paired devices whose choice ends
 * in openPort. All port work goes through the service binder that connection() binds at the end of
 * onCreate and that PrinterServiceConnection sets and clears. A tap before the bind completes, or
 * after the service drops, does nothing. After each successful port change the flag array is
 * updated first, and showSlots then rebuilds every row from it.
 */
package com.RALVATRO.Activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.RALVATRO.GpService;
import com.RALVATRO.R;
import com.RALVATRO.command.GpCom;

import java.util.ArrayList;

/**
 * Shows the three printer slots with the states the print screens pass under "connect.status".
 * A tap on a free slot lets the user choose one of the paired Bluetooth printers and opens its
 * port through the bound print service; a tap on a connected slot closes it. The print screens
 * print on slot 0.
 */
public class PrinterConnectDialog extends AppCompatActivity {
    /**
     * Intent extra key for a boolean array with one entry per slot, where true means that slot's
     * port is already open.
     */
    public static final String CONNECT_STATUS = "connect.status";

    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected; both port paths
     * check it before calling.
     */
    private GpService mGpService = null;
    private PrinterServiceConnection conn = null;
    /**
     * Index i is both list row i and the port number passed to the service, and the length of
     * three fixes how many rows showSlots builds.
     */
    private boolean[] connectStatus = new boolean[3];
    private ArrayAdapter<String> slotAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_printer_connect);
        setTitle(R.string.printer_connect_title);

        boolean[] status = getIntent().getBooleanArrayExtra(CONNECT_STATUS);
        if (status != null) {
            // Copies at most three entries, so a shorter extra leaves the later slots false and a
            // longer one is cut off; for example {true, false} leaves slot 2 false.
            System.arraycopy(status, 0, connectStatus, 0, Math.min(status.length, connectStatus.length));
        }

        ListView lvPrinters = (ListView) findViewById(R.id.lvPrinters);
        slotAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvPrinters.setAdapter(slotAdapter);
        showSlots();
        lvPrinters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The binding may not have completed yet, and the tap is dropped rather than
                // queued.
                if (mGpService == null) {
                    return;
                }
                // position can serve as the slot index because showSlots adds exactly one row per
                // flag, in order.
                if (connectStatus[position]) {
                    try {
                        mGpService.closePort(position);
                        // The flag is cleared only when closePort returned without a
                        // RemoteException, so after a failed call the row still reads connected.
                        connectStatus[position] = false;
                        showSlots();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    choosePrinter(position);
                }
            }
        });

        connection();
    }

    /**
     * Row i shows number i + 1, so slot 0 appears as printer 1.
     */
    private void showSlots() {
        slotAdapter.clear();
        for (int i = 0; i < connectStatus.length; i++) {
            slotAdapter.add(getString(R.string.printer_slot, i + 1,
                    getString(connectStatus[i] ? R.string.printer_connected : R.string.printer_not_connected)));
        }
    }

    /**
     * Lists the paired Bluetooth devices and opens the chosen one on the given slot.
     */
    private void choosePrinter(final int slot) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A missing adapter and a switched-off adapter give different error texts, and in neither
        // case is a device list built.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Toast.makeText(getApplicationContext(), GpCom.getErrorText(bluetoothAdapter == null
                    ? GpCom.ERROR_CODE.BLUETOOTH_IS_NOT_SUPPORT : GpCom.ERROR_CODE.OPEN_BLUETOOTH), Toast.LENGTH_SHORT).show();
            return;
        }
        // Copies the bonded set into a list so that the dialog's item index maps back to the same
        // device.
        final ArrayList<BluetoothDevice> devices = new ArrayList<>(bluetoothAdapter.getBondedDevices());
        if (devices.isEmpty()) {
            Toast.makeText(getApplicationContext(), R.string.printer_none_paired, Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[devices.size()];
        for (int i = 0; i < names.length; i++) {
            // Name and address go on two lines, so two paired devices with the same name can still
            // be told apart.
            names[i] = devices.get(i).getName() + "\n" + devices.get(i).getAddress();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.printer_choose)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes names, and names was built in the same order as devices.
                        openPort(slot, devices.get(which).getAddress());
                    }
                })
                .show();
    }

    private void openPort(int slot, String address) {
        if (mGpService == null) {
            return;
        }
        try {
            // The service's int result is used as an ordinal into ERROR_CODE.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[mGpService.openPort(slot, GpService.PORT_BLUETOOTH, address, 0)];
            // A device that was already open also counts as connected, so the slot is marked in
            // use either way.
            if (r == GpCom.ERROR_CODE.SUCCESS || r == GpCom.ERROR_CODE.DEVICE_ALREADY_OPEN) {
                connectStatus[slot] = true;
                showSlots();
            } else {
                Toast.makeText(getApplicationContext(), GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void connection() {
        conn = new PrinterServiceConnection();
        Intent intent = new Intent("aidl.GpPrintService");
        intent.setPackage(getPackageName());
        // The action together with setPackage limits the intent to this app's own service, and
        // BIND_AUTO_CREATE starts that service if it is not running.
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Releases the binding made by connection(); no port is closed here.
        unbindService(conn);
        super.onDestroy();
    }

    class PrinterServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mGpService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface turns the raw binder into the GpService proxy that the click handlers
            // call.
            mGpService = GpService.Stub.asInterface(service);
        }
    }
}
