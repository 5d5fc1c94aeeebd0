/*
 * Lets one process ask another for hardware TSS information through a single call. The call passes
 * a callback object and does not return a value. Stub.asInterface yields either the local object
 * or a Proxy. Proxy sends the callback's binder with code 1, and Stub.onTransact turns that binder
 * back into an IJsonGetHardwareTssInfoCallback before it calls getHardwareTssInfo on the subclass.
 * The method returns nothing, so any answer has to travel through the callback; this call's reply
 * carries only an exception header. All proxies share one optional fallback, installed by
 * setDefaultImpl.
 */
package de.renletix.connector.android.client.library.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IJsonHardwareTssApi extends IInterface {

    /**
     * Ignores the request and never touches the callback it is given; its asBinder returns null.
     */
    class Default implements de.renletix.connector.android.client.library.aidl.IJsonHardwareTssApi {
        public IBinder asBinder() {
            return null;
        }

        public void getHardwareTssInfo(IJsonGetHardwareTssInfoCallback iJsonGetHardwareTssInfoCallback) {
        }
    }

    abstract class Stub extends Binder implements de.renletix.connector.android.client.library.aidl.IJsonHardwareTssApi {
        private static class Proxy implements de.renletix.connector.android.client.library.aidl.IJsonHardwareTssApi {
            /**
             * Binder of the remote object; each request goes through its transact method.
             */
            private IBinder mRemote;
            /**
             * Fallback used by every proxy of this interface when the remote side does not handle
             * the code.
             */
            public static de.renletix.connector.android.client.library.aidl.IJsonHardwareTssApi sDefaultImpl;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return de.renletix.connector.android.client.library.aidl.IJsonHardwareTssApi.Stub.DESCRIPTOR;
            }

            /**
             * The callback crosses as a binder reference, not as copied data, so the receiver can
             * later call back into the caller's object. A null callback is written as a null
             * binder. Code 1 with flags 0 blocks until the receiver returns. If transact returns
             * false and a fallback is set, the call is repeated on the fallback with the original
             * callback object. Both parcels are recycled in the finally block on every path.
             */
            public void getHardwareTssInfo(IJsonGetHardwareTssInfoCallback iJsonGetHardwareTssInfoCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(de.renletix.connector.android.client.library.aidl.IJsonHardwareTssApi.Stub.DESCRIPTOR);
                    data.writeStrongBinder(iJsonGetHardwareTssInfoCallback != null ? iJsonGetHardwareTssInfoCallback.asBinder() : null);
                    if (this.mRemote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().getHardwareTssInfo(iJsonGetHardwareTssInfoCallback);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Must equal the literal passed to transact in Proxy and the case label in onTransact.
         */
        static final int TRANSACTION_getHardwareTssInfo = 1;
        private static final String DESCRIPTOR = "de.renletix.connector.android.client.library.aidl.IJsonHardwareTssApi";

        /**
         * Throws if a fallback is already set and returns false for null. Otherwise it stores the
         * fallback once for every proxy of this interface.
         */
        public static boolean setDefaultImpl(IJsonHardwareTssApi iJsonHardwareTssApi) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (iJsonHardwareTssApi == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = iJsonHardwareTssApi;
                return true;
            }
        }

        public static de.renletix.connector.android.client.library.aidl.IJsonHardwareTssApi getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public Stub() {
            // Attaching under the descriptor is what lets asInterface return this object directly
            // to callers in the same process.
            attachInterface(this, de.renletix.connector.android.client.library.aidl.IJsonHardwareTssApi.Stub.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the object itself for a same-process Stub. Any other
         * binder, including one whose local object has a different type, gets a new Proxy.
         */
        public static de.renletix.connector.android.client.library.aidl.IJsonHardwareTssApi asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(de.renletix.connector.android.client.library.aidl.IJsonHardwareTssApi.Stub.DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof de.renletix.connector.android.client.library.aidl.IJsonHardwareTssApi)) {
                return new de.renletix.connector.android.client.library.aidl.IJsonHardwareTssApi.Stub.Proxy(iBinder);
            }
            return (de.renletix.connector.android.client.library.aidl.IJsonHardwareTssApi) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is IBinder.INTERFACE_TRANSACTION
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        data.enforceInterface(de.renletix.connector.android.client.library.aidl.IJsonHardwareTssApi.Stub.DESCRIPTOR);
                        // The received binder is turned back into the callback type through that
                        // type's Stub.asInterface before the subclass sees it.
                        getHardwareTssInfo(de.renletix.connector.android.client.library.aidl.IJsonGetHardwareTssInfoCallback.Stub.asInterface(data.readStrongBinder()));
                        // This header is the whole reply, because the method has no return value
                        // for Proxy to read.
                        reply.writeNoException();
                        return true;
                    default:
                        // Codes other than 1 are passed to Binder.onTransact; when that returns
                        // false, the caller's Proxy may use its fallback.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(de.renletix.connector.android.client.library.aidl.IJsonHardwareTssApi.Stub.DESCRIPTOR);
                return true;
            }
        }
    }

    void getHardwareTssInfo(IJsonGetHardwareTssInfoCallback iJsonGetHardwareTssInfoCallback) throws RemoteException;

}
