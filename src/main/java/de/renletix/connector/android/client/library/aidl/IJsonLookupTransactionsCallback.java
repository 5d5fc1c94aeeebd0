/*
 * Passes back the outcome of a transaction lookup across Binder, either as a String on success or
 * as a ParceledApiException on error. Stub.asInterface returns the local object when caller and
 * receiver share a process, and otherwise returns a Proxy around the binder. Proxy writes the
 * interface token and the arguments and sends them with code 1 or 2. Stub.onTransact verifies the
 * token, reads the arguments in the same order and calls the subclass. Every proxy shares one
 * optional fallback, set once with setDefaultImpl, which runs only when the receiver leaves a code
 * unhandled.
 */
package de.renletix.connector.android.client.library.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IJsonLookupTransactionsCallback extends IInterface {

    /**
     * Ignores both outcomes, and asBinder returns null, so it cannot be sent across processes.
     */
    class Default implements de.renletix.connector.android.client.library.aidl.IJsonLookupTransactionsCallback {
        public IBinder asBinder() {
            return null;
        }

        public void onError(ParceledApiException parceledApiException) {
        }

        public void onSuccess(String result) {
        }
    }

    abstract class Stub extends Binder implements de.renletix.connector.android.client.library.aidl.IJsonLookupTransactionsCallback {
        private static class Proxy implements de.renletix.connector.android.client.library.aidl.IJsonLookupTransactionsCallback {
            /**
             * Binder of the receiving object; every call goes through its transact, and asBinder
             * returns it.
             */
            private IBinder mRemote;
            /**
             * Fallback shared by all proxies of this interface, assigned at most once through
             * Stub.setDefaultImpl.
             */
            public static de.renletix.connector.android.client.library.aidl.IJsonLookupTransactionsCallback sDefaultImpl;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return de.renletix.connector.android.client.library.aidl.IJsonLookupTransactionsCallback.Stub.DESCRIPTOR;
            }

            /**
             * Sends the string with code 1 and flags 0, so the caller waits for the receiver. If
             * transact reports the code as unhandled and a fallback is set, the call goes to the
             * fallback. Otherwise readException rethrows any exception the receiver returned. Both
             * parcels are recycled in the finally block whether the call succeeds, falls back or
             * throws.
             */
            public void onSuccess(String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(de.renletix.connector.android.client.library.aidl.IJsonLookupTransactionsCallback.Stub.DESCRIPTOR);
                    // A null string is written as null and is read back as null in onTransact case
                    // 1.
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
                    data.writeInterfaceToken(de.renletix.connector.android.client.library.aidl.IJsonLookupTransactionsCallback.Stub.DESCRIPTOR);
                    // Writes a flag before the object: 1 when an exception follows, 0 when the
                    // argument is null. Case 2 in onTransact reads the flag before anything else,
                    // so dropping it would make the receiver read the object's first field as the
                    // flag.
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
         * Must equal the literal codes in Proxy and the case labels in onTransact; otherwise
         * onSuccess and onError traffic would be swapped or rejected.
         */
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onSuccess = 1;
        private static final String DESCRIPTOR = "de.renletix.connector.android.client.library.aidl.IJsonLookupTransactionsCallback";

        /**
         * Refuses a second assignment with IllegalStateException, ignores null with a false
         * result, and otherwise stores the fallback and returns true.
         */
        public static boolean setDefaultImpl(IJsonLookupTransactionsCallback iJsonLookupTransactionsCallback) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (iJsonLookupTransactionsCallback == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = iJsonLookupTransactionsCallback;
                return true;
            }
        }

        public static de.renletix.connector.android.client.library.aidl.IJsonLookupTransactionsCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Attaching under the descriptor lets queryLocalInterface return this object, which lets
         * asInterface skip Proxy within one process.
         */
        public Stub() {
            attachInterface(this, de.renletix.connector.android.client.library.aidl.IJsonLookupTransactionsCallback.Stub.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the object itself when its local interface has this
         * type. Every other binder is wrapped in a new Proxy.
         */
        public static de.renletix.connector.android.client.library.aidl.IJsonLookupTransactionsCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(de.renletix.connector.android.client.library.aidl.IJsonLookupTransactionsCallback.Stub.DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof de.renletix.connector.android.client.library.aidl.IJsonLookupTransactionsCallback)) {
                return new de.renletix.connector.android.client.library.aidl.IJsonLookupTransactionsCallback.Stub.Proxy(iBinder);
            }
            return (de.renletix.connector.android.client.library.aidl.IJsonLookupTransactionsCallback) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is IBinder.INTERFACE_TRANSACTION
            if (code != 1598968902) {
                // Each case verifies the interface token with enforceInterface, which throws
                // SecurityException on a mismatch. It then runs the subclass method and writes an
                // empty exception header for Proxy's readException.
                switch (code) {
                    case 1:
                        data.enforceInterface(de.renletix.connector.android.client.library.aidl.IJsonLookupTransactionsCallback.Stub.DESCRIPTOR);
                        onSuccess(data.readString());
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface(de.renletix.connector.android.client.library.aidl.IJsonLookupTransactionsCallback.Stub.DESCRIPTOR);
                        // The object is rebuilt with CREATOR only when the flag read first is
                        // non-zero; a 0 flag delivers null to onError.
                        onError(data.readInt() != 0 ? ParceledApiException.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        return true;
                    default:
                        // Unknown codes go to Binder.onTransact, whose false result for them lets
                        // a calling Proxy use its fallback.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(de.renletix.connector.android.client.library.aidl.IJsonLookupTransactionsCallback.Stub.DESCRIPTOR);
                return true;
            }
        }
    }

    void onError(ParceledApiException parceledApiException) throws RemoteException;

    void onSuccess(String result) throws RemoteException;

}
