/*
 * Returns a login-context result across a Binder connection, either as a String or as a
 * ParceledApiException. Stub.asInterface gives back the object itself for a same-process binder
 * and wraps any other binder in Proxy. Proxy writes the interface token and the arguments into a
 * Parcel and calls transact with code 1 for onSuccess or 2 for onError. On the receiving side,
 * Stub.onTransact verifies the token, reads the arguments in the order Proxy wrote them and calls
 * the subclass method. A fallback set once through setDefaultImpl is shared by all proxies and is
 * used only when the remote side does not handle the code.
 */
package de.renletix.connector.android.client.library.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IJsonLoginContextResultCallback extends IInterface {

    /**
     * Ignores both outcomes and has no binder, since asBinder returns null.
     */
    class Default implements de.renletix.connector.android.client.library.aidl.IJsonLoginContextResultCallback {
        public IBinder asBinder() {
            return null;
        }

        public void onError(ParceledApiException parceledApiException) {
        }

        public void onSuccess(String result) {
        }
    }

    abstract class Stub extends Binder implements de.renletix.connector.android.client.library.aidl.IJsonLoginContextResultCallback {
        private static class Proxy implements de.renletix.connector.android.client.library.aidl.IJsonLoginContextResultCallback {
            /**
             * Remote binder that receives each transaction; asBinder hands it back unchanged.
             */
            private IBinder mRemote;
            /**
             * Single fallback shared by all proxies of this interface; Stub.setDefaultImpl lets it
             * be assigned only once.
             */
            public static de.renletix.connector.android.client.library.aidl.IJsonLoginContextResultCallback sDefaultImpl;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return de.renletix.connector.android.client.library.aidl.IJsonLoginContextResultCallback.Stub.DESCRIPTOR;
            }

            /**
             * Flags 0 makes the call wait for the receiver. A true result from transact, or a
             * missing fallback, leads to readException, which rethrows any exception written by
             * the receiver. A false result with a fallback set reruns onSuccess on the fallback
             * with the same string. The finally block recycles both parcels on every path.
             */
            public void onSuccess(String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(de.renletix.connector.android.client.library.aidl.IJsonLoginContextResultCallback.Stub.DESCRIPTOR);
                    // Null is written as a null string, and onTransact case 1 reads it back as
                    // null.
                    data.writeString(result);
                    if (this.mRemote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().onSuccess(result);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onError(ParceledApiException parceledApiException) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(de.renletix.connector.android.client.library.aidl.IJsonLoginContextResultCallback.Stub.DESCRIPTOR);
                    // The int written first tells the receiver whether an exception object
                    // follows: 1 means the object is written after it, and 0 means nothing
                    // follows. A null argument therefore arrives as null, not as an empty object.
                    if (parceledApiException != null) {
                        data.writeInt(1);
                        parceledApiException.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.mRemote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().onError(parceledApiException);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Proxy passes these numbers as literals and onTransact matches them as case labels, so
         * all three places must stay equal.
         */
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onSuccess = 1;
        private static final String DESCRIPTOR = "de.renletix.connector.android.client.library.aidl.IJsonLoginContextResultCallback";

        /**
         * Throws IllegalStateException when a fallback is already stored. Returns false and stores
         * nothing for null, and true once a non-null fallback is stored.
         */
        public static boolean setDefaultImpl(IJsonLoginContextResultCallback iJsonLoginContextResultCallback) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (iJsonLoginContextResultCallback == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = iJsonLoginContextResultCallback;
                return true;
            }
        }

        public static de.renletix.connector.android.client.library.aidl.IJsonLoginContextResultCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Attaching this object under the descriptor lets queryLocalInterface return it, so
         * callers in the same process call it directly.
         */
        public Stub() {
            attachInterface(this, de.renletix.connector.android.client.library.aidl.IJsonLoginContextResultCallback.Stub.DESCRIPTOR);
        }

        public static de.renletix.connector.android.client.library.aidl.IJsonLoginContextResultCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Looks up a same-process object under this descriptor; when none is found, or it has
            // another type, a new Proxy is built around the binder.
            IInterface localInterface = iBinder.queryLocalInterface(de.renletix.connector.android.client.library.aidl.IJsonLoginContextResultCallback.Stub.DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof de.renletix.connector.android.client.library.aidl.IJsonLoginContextResultCallback)) {
                return new de.renletix.connector.android.client.library.aidl.IJsonLoginContextResultCallback.Stub.Proxy(iBinder);
            }
            return (de.renletix.connector.android.client.library.aidl.IJsonLoginContextResultCallback) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is IBinder.INTERFACE_TRANSACTION
            if (code != 1598968902) {
                // Both handled codes check the token before reading any argument, and
                // enforceInterface throws SecurityException on a mismatch. Each one ends with
                // writeNoException, which Proxy's readException reads.
                switch (code) {
                    case 1:
                        data.enforceInterface(de.renletix.connector.android.client.library.aidl.IJsonLoginContextResultCallback.Stub.DESCRIPTOR);
                        onSuccess(data.readString());
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface(de.renletix.connector.android.client.library.aidl.IJsonLoginContextResultCallback.Stub.DESCRIPTOR);
                        // Reads the presence flag first and calls CREATOR only when it is
                        // non-zero; a 0 flag hands null to onError.
                        onError(data.readInt() != 0 ? ParceledApiException.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        return true;
                    default:
                        // Binder.onTransact returns false for codes it does not know, and that
                        // false is what triggers a Proxy's fallback.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(de.renletix.connector.android.client.library.aidl.IJsonLoginContextResultCallback.Stub.DESCRIPTOR);
                return true;
            }
        }
    }

    void onError(ParceledApiException parceledApiException) throws RemoteException;

    void onSuccess(String result) throws RemoteException;

}
