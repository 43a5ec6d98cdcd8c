/*
 * Declares the printer calls as a Binder interface whose Stub and Proxy must agree on one parcel
 * layout: an interface token, the printer id, then the other arguments in declared order, ints as
 * ints and strings as strings, with one int returned. Stub.asInterface returns the local object
 * when the binder lives in this process and wraps any other binder in a Proxy; for closePort the
 * returned int is read and dropped.
 */
package com.RALVATRO;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the receipt printer SDK's print service interface (the SDK can't be had): the calls
 * the print screens and PrinterConnectDialog make on the service bound by action aidl.GpPrintService,
 * with a hand-written Binder stub and proxy. Printers are numbered 0 to 2; results are
 * GpCom.ERROR_CODE ordinals.
 */
public interface GpService extends IInterface {

    /** Port type of a printer paired over Bluetooth; the device is its address. */
    int PORT_BLUETOOTH = 1;
    /** getPrinterConnectStatus: no port open. */
    int STATE_NONE = 0;
    /** getPrinterConnectStatus: the port is open. */
    int STATE_CONNECTED = 3;

    int openPort(int printerId, int portType, String device, int port) throws RemoteException;

    void closePort(int printerId) throws RemoteException;

    int getPrinterConnectStatus(int printerId) throws RemoteException;

    int sendEscCommand(int printerId, String base64Command) throws RemoteException;

    abstract class Stub extends Binder implements GpService {
        private static final String DESCRIPTOR = "com.RALVATRO.GpService";
        static final int TRANSACTION_openPort = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_closePort = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getPrinterConnectStatus = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_sendEscCommand = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static GpService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof GpService) {
                return (GpService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < TRANSACTION_openPort || code > TRANSACTION_sendEscCommand) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int printerId = data.readInt();
            int result = 0;
            switch (code) {
                case TRANSACTION_openPort:
                    int portType = data.readInt();
                    String device = data.readString();
                    result = openPort(printerId, portType, device, data.readInt());
                    break;
                case TRANSACTION_closePort:
                    closePort(printerId);
                    break;
                case TRANSACTION_getPrinterConnectStatus:
                    result = getPrinterConnectStatus(printerId);
                    break;
                default:
                    result = sendEscCommand(printerId, data.readString());
                    break;
            }
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        private static class Proxy implements GpService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private int call(int code, int printerId, Object... arguments) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(printerId);
                    for (Object argument : arguments) {
                        if (argument instanceof Integer) {
                            data.writeInt((Integer) argument);
                        } else {
                            data.writeString((String) argument);
                        }
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int openPort(int printerId, int portType, String device, int port) throws RemoteException {
                return call(TRANSACTION_openPort, printerId, portType, device, port);
            }

            @Override
            public void closePort(int printerId) throws RemoteException {
                call(TRANSACTION_closePort, printerId);
            }

            @Override
            public int getPrinterConnectStatus(int printerId) throws RemoteException {
                return call(TRANSACTION_getPrinterConnectStatus, printerId);
            }

            @Override
            public int sendEscCommand(int printerId, String base64Command) throws RemoteException {
                return call(TRANSACTION_sendEscCommand, printerId, base64Command);
            }
        }
    }
}
