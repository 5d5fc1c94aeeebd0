/*
 * Defines a Binder interprocess contract for a library service with five calls: one initializes it
 * from a string and reports back through a callback binder, one asks whether it is initialized,
 * one starts a session from the string passed as jwt and reports through another callback, and two
 * return further remote API objects. Stub.asInterface turns an IBinder into either the local Stub
 * or a Proxy. A Proxy call writes the interface token and its arguments into a Parcel and sends
 * them with a transaction code, and the receiving Stub.onTransact reads them back in the same
 * order and calls the implementation. A static default implementation held in Proxy can take calls
 * the remote side does not handle, and Default supplies fixed empty answers.
 */
package de.renletix.connector.android.client.library.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IJsonFccAndroid extends IInterface {
    void initFcc(String configJSON, IJsonInitResultCallback resultCallback) throws RemoteException;

    boolean isFccLibraryInitialized()throws RemoteException;

    void startSession(String jwt, IJsonLoginContextResultCallback loginContextResultCallback) throws RemoteException;

    /**
     * The two getters declare no RemoteException, so Proxy has to rethrow binder failures from
     * them unchecked.
     */
    IJsonErsApi getErsApiInstance();

    IJsonHardwareTssApi getHardwareApiInstance();

    abstract class Stub extends Binder implements IJsonFccAndroid {
        /**
         * Each Proxy call writes this as the interface token and onTransact checks it with
         * enforceInterface, so both processes must use the identical string; attachInterface and
         * queryLocalInterface also key on it.
         */
        private static final String DESCRIPTOR = "de.renletix.connector.android.client.library.aidl.IJsonFccAndroid";
        /**
         * The wire identifies a method only by these codes, so Proxy and onTransact must agree on
         * every number; changing one on a single side sends calls to the wrong method.
         */
        static final int TRANSACTION_initFcc = 1;
        static final int TRANSACTION_isFccLibraryInitialized = 2;
        static final int TRANSACTION_startSession = 3;
        static final int TRANSACTION_getErsApiInstance = 4;
        static final int TRANSACTION_getHardwareApiInstance = 5;

        public Stub() {
            // Registers this object under DESCRIPTOR so that asInterface, called in the same
            // process, finds it through queryLocalInterface.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IJsonFccAndroid asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // Within the same process this lookup returns the Stub itself, so calls run
                // directly with no parceling. Across processes it returns null and the binder is
                // wrapped in a Proxy. A null binder yields null.
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof IJsonFccAndroid) ? (IJsonFccAndroid) iin : new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            switch (code) {
                // The framework uses this code to ask for the descriptor, and the request carries
                // no interface token, so it is answered before any enforceInterface.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_initFcc: {
                    // The token is checked first, and then the string and the callback binder are
                    // read in the order Proxy.initFcc wrote them.
                    data.enforceInterface(DESCRIPTOR);
                    String pathToLogDir = data.readString();
                    IJsonInitResultCallback _callback = IJsonInitResultCallback.Stub.asInterface(data.readStrongBinder());
                    this.initFcc(pathToLogDir, _callback);
                    // This empty exception header is the first thing the caller's readException
                    // consumes from the reply.
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_isFccLibraryInitialized: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean isInitialized = isFccLibraryInitialized();
                    reply.writeNoException();
                    // The boolean travels as an int after the exception header: 1 for true, 0 for
                    // false.
                    reply.writeInt(isInitialized ? 1 : 0);
                    return true;
                }

                case TRANSACTION_startSession: {
                    data.enforceInterface(DESCRIPTOR);
                    String jwt = data.readString();
                    IJsonLoginContextResultCallback loginContextResultCallback = IJsonLoginContextResultCallback.Stub.asInterface(data.readStrongBinder());
                    this.startSession(jwt, loginContextResultCallback);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_getErsApiInstance: {
                    data.enforceInterface(DESCRIPTOR);
                    IJsonErsApi ersApiInstance = this.getErsApiInstance();
                    reply.writeNoException();
                    // A null instance goes out as a null binder, which asInterface on the caller's
                    // side turns back into null. Otherwise the object's own binder is passed, and
                    // the caller then talks to it directly.
                    reply.writeStrongBinder(ersApiInstance != null ? ersApiInstance.asBinder() : null);
                    return true;
                }

                case TRANSACTION_getHardwareApiInstance: {
                    data.enforceInterface(DESCRIPTOR);
                    IJsonHardwareTssApi hardwareApiInstance = this.getHardwareApiInstance();
                    reply.writeNoException();
                    reply.writeStrongBinder(hardwareApiInstance != null ? hardwareApiInstance.asBinder() : null);
                    return true;
                }

                default: {
                    // Codes not listed here go to Binder.onTransact. For a code it does not know
                    // it returns false, which lets the calling Proxy fall back to the default
                    // implementation.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Sets the fallback that every Proxy of this interface in the process uses when transact
         * returns false. It can be set only once: any call made while one is already set throws,
         * and a null impl returns false and leaves it unset.
         */
        public static boolean setDefaultImpl(IJsonFccAndroid impl) {
            if (IJsonFccAndroid.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                IJsonFccAndroid.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IJsonFccAndroid getDefaultImpl() {
            return IJsonFccAndroid.Stub.Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IJsonFccAndroid {
            private IBinder mRemote;
            /**
             * Static, so it is shared by all Proxy instances. Stub.getDefaultImpl reads it and
             * returns null until setDefaultImpl succeeds.
             */
            public static IJsonFccAndroid sDefaultImpl;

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
            public void initFcc(String configPath, IJsonInitResultCallback resultCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(IJsonFccAndroid.Stub.DESCRIPTOR);
                    _data.writeString(configPath);
                    _data.writeStrongBinder(resultCallback != null ? resultCallback.asBinder() : null);
                    // transact returns false when the remote did not handle the code. Only in that
                    // case, and only if a default exists, is the call repeated on the default.
                    // Otherwise readException rethrows any exception the remote recorded in the
                    // reply.
                    if (mRemote.transact(TRANSACTION_initFcc, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    } else {
                        Stub.getDefaultImpl().initFcc(configPath, resultCallback);
                    }
                } finally {
                    // Both Parcels come from obtain and are handed back in finally, whether the
                    // call succeeded, fell back or threw.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isFccLibraryInitialized() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(IJsonFccAndroid.Stub.DESCRIPTOR);

                    if (mRemote.transact(TRANSACTION_isFccLibraryInitialized, _data, _reply, 0) ||
                            Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Any nonzero int counts as true, which matches the 1 or 0 the Stub
                        // writes.
                        return _reply.readInt() != 0;
                    } else {
                        return Stub.getDefaultImpl().isFccLibraryInitialized();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startSession(String jwt, IJsonLoginContextResultCallback loginContextResultCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IJsonFccAndroid.Stub.DESCRIPTOR);
                    _data.writeString(jwt);
                    _data.writeStrongBinder(loginContextResultCallback != null ? loginContextResultCallback.asBinder() : null);
                    if (mRemote.transact(TRANSACTION_startSession, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    } else {
                        Stub.getDefaultImpl().startSession(jwt, loginContextResultCallback);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IJsonErsApi getErsApiInstance() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(IJsonFccAndroid.Stub.DESCRIPTOR);
                        // This is the same fallback as in the void methods, written as an early
                        // return: it delegates only when transact returns false and a default is
                        // set.
                        if (!mRemote.transact(TRANSACTION_getErsApiInstance, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().getErsApiInstance();
                        }
                        _reply.readException();
                        // The returned binder is wrapped through asInterface, so a null binder
                        // from the remote becomes a null result.
                        return IJsonErsApi.Stub.asInterface(_reply.readStrongBinder());
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    // Because the method declares no checked exception, a RemoteException from
                    // transact or readException passes through rethrow unchanged and unwrapped.
                    throw rethrow(thrown);
                }
            }

            @Override
            public IJsonHardwareTssApi getHardwareApiInstance() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(IJsonFccAndroid.Stub.DESCRIPTOR);
                        if (!mRemote.transact(TRANSACTION_getHardwareApiInstance, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().getHardwareApiInstance();
                        }
                        _reply.readException();
                        // Same decoding as getErsApiInstance: a null binder becomes null, and any
                        // other binder becomes a local Stub or a Proxy.
                        return IJsonHardwareTssApi.Stub.asInterface(_reply.readStrongBinder());
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Rethrows any throwable, including checked ones such as RemoteException, without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    /**
     * Void calls do nothing, the query answers false, and the getters and asBinder return null.
     * Passing an instance to setDefaultImpl makes these the answers to calls the remote does not
     * handle.
     */
    class Default implements IJsonFccAndroid {
        @Override
        public void initFcc(String configPath, IJsonInitResultCallback resultCallback) {

        }

        @Override
        public boolean isFccLibraryInitialized (){
            return false;
        }

        @Override
        public void startSession(String jwt, IJsonLoginContextResultCallback loginContextResultCallback) {

        }

        @Override
        public IJsonErsApi getErsApiInstance() {
            return null;
        }

        @Override
        public IJsonHardwareTssApi getHardwareApiInstance() {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
