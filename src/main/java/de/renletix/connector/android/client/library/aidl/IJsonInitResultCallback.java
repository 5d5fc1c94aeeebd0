/*
 * Reports the end of an initialisation step across Binder, either as a boolean result or as a
 * ParceledApiException. Stub.asInterface yields the local object for a same-process binder and a
 * Proxy otherwise. Proxy writes the interface token and the arguments into a Parcel and sends them
 * with code 1 for success or 2 for error. Stub.onTransact checks the token, reads the arguments
 * back in the same order and calls the subclass. The boolean travels as an int, and the exception
 * is preceded by a presence flag. All proxies share one optional fallback, set through
 * setDefaultImpl.
 */
package de.renletix.connector.android.client.library.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IJsonInitResultCallback extends IInterface {

    /**
     * Ignores both outcomes and has no binder, since asBinder returns null.
     */
    class Default implements de.renletix.connector.android.client.library.aidl.IJsonInitResultCallback {
        public IBinder asBinder() {
            return null;
        }

        public void onError(ParceledApiException parceledApiException) {
        }

        public void onSuccess(boolean result) {
        }
    }

    abstract class Stub extends Binder implements de.renletix.connector.android.client.library.aidl.IJsonInitResultCallback {
        private static class Proxy implements de.renletix.connector.android.client.library.aidl.IJsonInitResultCallback {
            /**
             * Binder of the receiving object; every call is sent through it, and asBinder exposes
             * it.
             */
            private IBinder mRemote;
            /**
             * Fallback shared by all proxies of this interface; it is stored once by
             * Stub.setDefaultImpl.
             */
            public static de.renletix.connector.android.client.library.aidl.IJsonInitResultCallback sDefaultImpl;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return de.renletix.connector.android.client.library.aidl.IJsonInitResultCallback.Stub.DESCRIPTOR;
            }

            /**
             * Blocks until the receiver finishes, because flags is 0. If transact returns false
             * and a fallback exists, the result is passed to the fallback; otherwise readException
             * rethrows whatever the receiver reported. The parcels are recycled in the finally
             * block whichever way the call ends.
             */
            public void onSuccess(boolean result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(de.renletix.connector.android.client.library.aidl.IJsonInitResultCallback.Stub.DESCRIPTOR);
                    // The boolean is sent as an int; onTransact case 1 reads it back with != 0, so
                    // true becomes 1 and returns as true, and false becomes 0 and returns as
                    // false.
                    data.writeInt(result ? 1 : 0);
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
                    data.writeInterfaceToken(de.renletix.connector.android.client.library.aidl.IJsonInitResultCallback.Stub.DESCRIPTOR);
                    // Writes 1 and then the object when an exception is given, and only 0 when it
                    // is null. The receiver reads this int before it decides whether to rebuild an
                    // exception, so the two sides must keep this order.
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
         * These must agree with the literals passed to transact in Proxy and with the case labels
         * in onTransact.
         */
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onSuccess = 1;
        private static final String DESCRIPTOR = "de.renletix.connector.android.client.library.aidl.IJsonInitResultCallback";

        /**
         * A second non-null call, or any call once a fallback is stored, throws
         * IllegalStateException. A null argument returns false and leaves the fallback unset.
         */
        public static boolean setDefaultImpl(IJsonInitResultCallback iJsonInitResultCallback) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (iJsonInitResultCallback == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = iJsonInitResultCallback;
                return true;
            }
        }

        public static de.renletix.connector.android.client.library.aidl.IJsonInitResultCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Registers this object under the descriptor so queryLocalInterface, and therefore
         * asInterface, can return it without a proxy.
         */
        public Stub() {
            attachInterface(this, de.renletix.connector.android.client.library.aidl.IJsonInitResultCallback.Stub.DESCRIPTOR);
        }

        /**
         * A null binder yields null. A binder whose local object implements this interface is
         * returned as that object, so calls on it are direct. Any other binder is wrapped in a new
         * Proxy.
         */
        public static de.renletix.connector.android.client.library.aidl.IJsonInitResultCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(de.renletix.connector.android.client.library.aidl.IJsonInitResultCallback.Stub.DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof de.renletix.connector.android.client.library.aidl.IJsonInitResultCallback)) {
                return new de.renletix.connector.android.client.library.aidl.IJsonInitResultCallback.Stub.Proxy(iBinder);
            }
            return (de.renletix.connector.android.client.library.aidl.IJsonInitResultCallback) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is IBinder.INTERFACE_TRANSACTION
            if (code != 1598968902) {
                // Each case checks the token with enforceInterface, which throws SecurityException
                // on a mismatch. It then calls the subclass and writes an empty exception header
                // so Proxy's readException has something to consume.
                switch (code) {
                    case 1:
                        data.enforceInterface(de.renletix.connector.android.client.library.aidl.IJsonInitResultCallback.Stub.DESCRIPTOR);
                        // Any non-zero int counts as true, not only the 1 that Proxy writes.
                        onSuccess(data.readInt() != 0);
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface(de.renletix.connector.android.client.library.aidl.IJsonInitResultCallback.Stub.DESCRIPTOR);
                        // A flag of 0 means no object follows, and onError receives null.
                        onError(data.readInt() != 0 ? ParceledApiException.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        return true;
                    default:
                        // Codes other than 1 and 2 go to Binder.onTransact; a false result there
                        // lets the calling Proxy turn to its fallback.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(de.renletix.connector.android.client.library.aidl.IJsonInitResultCallback.Stub.DESCRIPTOR);
                return true;
            }
        }
    }

    void onError(ParceledApiException parceledApiException) throws RemoteException;

    void onSuccess(boolean result) throws RemoteException;

}
