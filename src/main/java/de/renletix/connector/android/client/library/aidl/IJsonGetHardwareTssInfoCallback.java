/*
 * Returns the answer to an information request across processes through a Binder callback:
 * onSuccess passes a string and onError passes a ParceledApiException or null. The side that
 * listens extends Stub and sends its binder, and the other side gets a Proxy from asInterface. The
 * Proxy writes the token and arguments into a Parcel under a transaction code, and onTransact
 * checks the token, reads the arguments in the same order and calls the implementation. A static
 * default takes calls the receiver does not handle, and Default does nothing.
 */
package de.renletix.connector.android.client.library.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IJsonGetHardwareTssInfoCallback extends IInterface {
    void onSuccess(String hardwareTSSInfo) throws RemoteException;
    void onError(ParceledApiException exception) throws RemoteException;

    abstract class Stub extends Binder implements IJsonGetHardwareTssInfoCallback {
        /**
         * The token written by Proxy and checked by enforceInterface; a mismatch between the two
         * ends makes onTransact reject the call.
         */
        private static final String DESCRIPTOR = "de.renletix.connector.android.client.library.aidl.IJsonGetHardwareTssInfoCallback";
        static final int TRANSACTION_onSuccess = 1;
        static final int TRANSACTION_onError = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IJsonGetHardwareTssInfoCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // Within one process the registered Stub is used directly; otherwise calls go
                // through a new Proxy. A null binder returns null.
                return (iin != null && iin instanceof IJsonGetHardwareTssInfoCallback) ? (IJsonGetHardwareTssInfoCallback) iin : new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            switch (code) {
                case INTERFACE_TRANSACTION:
                    // The framework's descriptor request carries no interface token, so it is
                    // handled ahead of the checked cases.
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_onSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    String hardwareTSSInfo = data.readString();
                    this.onSuccess(hardwareTSSInfo);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);

                    ParceledApiException exception = null;
                    // The int before the exception is a presence flag that Proxy.onError writes:
                    // nonzero means the parcelable follows, and 0 yields a null exception.
                    if (data.readInt() != 0) {
                        exception = ParceledApiException.CREATOR.createFromParcel(data);
                    }

                    this.onError(exception);
                    reply.writeNoException();
                    return true;
                }

                default: {
                    // Unlisted codes go to Binder, which returns false for ones it does not know.
                    // That false is what lets the Proxy use the default.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Proxy here is the nested class, so this sets the same static field every Proxy reads. It
         * can succeed only once: with one already set any call throws, and a null impl returns
         * false.
         */
        public static boolean setDefaultImpl(IJsonGetHardwareTssInfoCallback impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IJsonGetHardwareTssInfoCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IJsonGetHardwareTssInfoCallback {
            private IBinder mRemote;
            public static IJsonGetHardwareTssInfoCallback sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onSuccess(String hardwareTSSInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(hardwareTSSInfo);
                    // When transact returns true, or no default is set, the reply's exception
                    // header is read and any remote error is rethrown. Only an unhandled code with
                    // a default present reroutes the call.
                    if (mRemote.transact(TRANSACTION_onSuccess, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    } else {
                        Stub.getDefaultImpl().onSuccess(hardwareTSSInfo);
                    }
                } finally {
                    // Recycling in finally returns both Parcels to the pool, even when
                    // readException or the default throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(ParceledApiException exception) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    // The flag must come before the object so onTransact knows whether to call
                    // CREATOR. For example, passing null writes just 0, and the receiver's onError
                    // gets null.
                    if (exception != null) {
                        _data.writeInt(1);
                        exception.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (mRemote.transact(TRANSACTION_onError, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    } else {
                        Stub.getDefaultImpl().onError(exception);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * The fixed answers: both callbacks are no-ops and asBinder is null. An instance can be given
     * to setDefaultImpl.
     */
    class Default implements IJsonGetHardwareTssInfoCallback {
        @Override
        public void onSuccess(String hardwareTSSInfo) {

        }

        @Override
        public void onError(ParceledApiException exception) {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
