/*
 * Carries one of two outcomes across a Binder connection: a String on success, or a
 * ParceledApiException on failure. Stub.asInterface turns an IBinder into this interface. It
 * returns the object itself when that object lives in the same process, and otherwise wraps the
 * binder in Proxy. Proxy writes the interface token and the arguments into a Parcel and calls
 * transact with code 1 or 2. The receiving Stub.onTransact checks the token, reads the arguments
 * in the same order and calls the matching method of its subclass. All proxies of this interface
 * share one optional fallback, installed through setDefaultImpl.
 */
package de.renletix.connector.android.client.library.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IJsonGetInfoCallback extends IInterface {

    /**
     * Implementation that ignores both outcomes; asBinder returns null, so it has no Binder
     * identity that could be sent to another process.
     */
    class Default implements de.renletix.connector.android.client.library.aidl.IJsonGetInfoCallback {
        public IBinder asBinder() {
            return null;
        }

        public void onError(ParceledApiException parceledApiException) {
        }

        public void onSuccess(String result) {
        }
    }

    abstract class Stub extends Binder implements de.renletix.connector.android.client.library.aidl.IJsonGetInfoCallback {
        private static class Proxy implements de.renletix.connector.android.client.library.aidl.IJsonGetInfoCallback {
            /**
             * Remote endpoint that every call is sent through; asBinder returns it so the proxy
             * can be passed on as the same binder.
             */
            private IBinder mRemote;
            /**
             * Fallback shared by every proxy of this interface; Stub.setDefaultImpl lets it be set
             * only once.
             */
            public static de.renletix.connector.android.client.library.aidl.IJsonGetInfoCallback sDefaultImpl;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return de.renletix.connector.android.client.library.aidl.IJsonGetInfoCallback.Stub.DESCRIPTOR;
            }

            /**
             * Sends the result with code 1 and flags 0, so the caller blocks until the receiver
             * has run. If transact returns false and a fallback is set, the same call runs on the
             * fallback instead. Otherwise readException rethrows any exception the receiver wrote
             * into the reply. The finally block returns both parcels to the pool on every path,
             * including when transact throws.
             */
            public void onSuccess(String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(de.renletix.connector.android.client.library.aidl.IJsonGetInfoCallback.Stub.DESCRIPTOR);
                    // A null result is written as a null string and is read back as null by
                    // onTransact case 1.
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
                    data.writeInterfaceToken(de.renletix.connector.android.client.library.aidl.IJsonGetInfoCallback.Stub.DESCRIPTOR);
                    // A leading int, 1 or 0, records whether an exception object follows. Case 2
                    // in onTransact reads this flag first and rebuilds the object only when the
                    // flag is non-zero, so null survives the trip. For example, onError(null)
                    // sends just the token and 0.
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
         * These values must match the literals passed to transact in Proxy and the case labels in
         * onTransact; changing only one of them sends calls to the wrong method.
         */
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onSuccess = 1;
        private static final String DESCRIPTOR = "de.renletix.connector.android.client.library.aidl.IJsonGetInfoCallback";

        /**
         * Throws once a fallback is already stored, even when the same object is passed again. For
         * null it returns false and stores nothing.
         */
        public static boolean setDefaultImpl(IJsonGetInfoCallback iJsonGetInfoCallback) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (iJsonGetInfoCallback == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = iJsonGetInfoCallback;
                return true;
            }
        }

        public static de.renletix.connector.android.client.library.aidl.IJsonGetInfoCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Registering this object under the descriptor lets queryLocalInterface find it, which is
         * how asInterface skips the proxy within one process.
         */
        public Stub() {
            attachInterface(this, de.renletix.connector.android.client.library.aidl.IJsonGetInfoCallback.Stub.DESCRIPTOR);
        }

        public static de.renletix.connector.android.client.library.aidl.IJsonGetInfoCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(de.renletix.connector.android.client.library.aidl.IJsonGetInfoCallback.Stub.DESCRIPTOR);
            // A binder with no matching local object is treated as remote, so its calls are
            // parceled and go through Proxy.
            if (localInterface == null || !(localInterface instanceof de.renletix.connector.android.client.library.aidl.IJsonGetInfoCallback)) {
                return new de.renletix.connector.android.client.library.aidl.IJsonGetInfoCallback.Stub.Proxy(iBinder);
            }
            return (de.renletix.connector.android.client.library.aidl.IJsonGetInfoCallback) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is IBinder.INTERFACE_TRANSACTION
            if (code != 1598968902) {
                // Each handled case first checks the interface token; enforceInterface throws
                // SecurityException on a mismatch. It then runs the method and writes the empty
                // exception header that Proxy's readException consumes. Unknown codes go to
                // Binder.onTransact, which returns false for them, and that false result is what
                // lets a caller's Proxy fall back to its default implementation.
                switch (code) {
                    case 1:
                        data.enforceInterface(de.renletix.connector.android.client.library.aidl.IJsonGetInfoCallback.Stub.DESCRIPTOR);
                        onSuccess(data.readString());
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface(de.renletix.connector.android.client.library.aidl.IJsonGetInfoCallback.Stub.DESCRIPTOR);
                        onError(data.readInt() != 0 ? ParceledApiException.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(de.renletix.connector.android.client.library.aidl.IJsonGetInfoCallback.Stub.DESCRIPTOR);
                return true;
            }
        }
    }

    void onError(ParceledApiException parceledApiException) throws RemoteException;

    void onSuccess(String result) throws RemoteException;

}
