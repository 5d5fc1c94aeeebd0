/*
 * Carries the outcome of an operation back across processes through a Binder callback: onSuccess
 * delivers a result string and onError delivers a ParceledApiException or null. The receiving side
 * extends Stub and hands it over as a binder, and the other side reaches it through the Proxy that
 * asInterface returns. Each Proxy method writes the token and arguments into a Parcel, and
 * onTransact reads them back in that order before calling the implementation. A static default can
 * take codes the receiver does not handle, and Default ignores both events.
 */
package de.renletix.connector.android.client.library.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IJsonFinishTransactionCallback extends IInterface {
    void onSuccess(String finishTransactionResultJSON) throws RemoteException;
    void onError(ParceledApiException exception) throws RemoteException;

    abstract class Stub extends Binder implements IJsonFinishTransactionCallback {
        /**
         * Proxy writes this string as the token and onTransact verifies it, so both ends must use
         * exactly the same value.
         */
        private static final String DESCRIPTOR = "de.renletix.connector.android.client.library.aidl.IJsonFinishTransactionCallback";
        static final int TRANSACTION_onSuccess = 1;
        static final int TRANSACTION_onError = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IJsonFinishTransactionCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // Returns the Stub itself when it lives in this process, a Proxy around the binder
                // otherwise, and null for a null binder.
                return (iin != null && iin instanceof IJsonFinishTransactionCallback) ? (IJsonFinishTransactionCallback) iin : new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            switch (code) {
                case INTERFACE_TRANSACTION:
                    // This descriptor query arrives without a token, which is why it comes before
                    // any enforceInterface.
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_onSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    String finishTransactionResultJSON = data.readString();
                    // The result string is passed on exactly as read, including null if the sender
                    // wrote null.
                    this.onSuccess(finishTransactionResultJSON);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_onError:{
                    data.enforceInterface(DESCRIPTOR);

                    // A leading int says whether an exception object follows. A value of 0 means
                    // the sender passed null, so CREATOR is skipped and onError receives null.
                    ParceledApiException exception = null;
                    if (data.readInt() != 0) {
                        exception = ParceledApiException.CREATOR.createFromParcel(data);
                    }

                    this.onError(exception);
                    reply.writeNoException();
                    return true;
                }

                default: {
                    // Binder.onTransact returns false for codes it does not know, and that false
                    // is the signal on which Proxy switches to the default.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Stores one fallback shared by all Proxies of this callback. A second call while one is
         * set throws, and a null impl returns false without storing anything.
         */
        public static boolean setDefaultImpl(IJsonFinishTransactionCallback impl) {
            if (IJsonFinishTransactionCallback.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                IJsonFinishTransactionCallback.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IJsonFinishTransactionCallback getDefaultImpl() {
            return IJsonFinishTransactionCallback.Stub.Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IJsonFinishTransactionCallback {
            private IBinder mRemote;
            public static IJsonFinishTransactionCallback sDefaultImpl;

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
            public void onSuccess(String finishTransactionResultJSON) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(IJsonFinishTransactionCallback.Stub.DESCRIPTOR);
                    _data.writeString(finishTransactionResultJSON);
                    // The default is called only when transact returns false and one has been set.
                    // In every other case the reply's exception header is read, so a remote
                    // failure is rethrown here.
                    if (mRemote.transact(TRANSACTION_onSuccess, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    } else {
                        Stub.getDefaultImpl().onSuccess(finishTransactionResultJSON);
                    }
                } finally {
                    // The pooled Parcels are recycled in finally on every exit path.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(ParceledApiException exception) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(IJsonFinishTransactionCallback.Stub.DESCRIPTOR);

                    // With a non-null exception the Parcel holds the token, then 1, then the
                    // exception's own fields. With null it holds the token and 0, which onTransact
                    // turns back into null.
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
     * Both events are ignored and asBinder returns null. This can serve as the fallback given to
     * setDefaultImpl.
     */
    class Default implements IJsonFinishTransactionCallback {
        @Override
        public void onSuccess(String finishTransactionResultJSON) {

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
