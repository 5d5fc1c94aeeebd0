/*
 * Binder IPC contract for a remote connector service: initialize it with InitData and a result
 * callback, ask whether it is initialized, start a session with a string and a login callback, and
 * fetch two further binder APIs. The serving process extends Stub, whose onTransact decodes each
 * Parcel by transaction code and calls the abstract methods. A caller in another process gets a
 * Proxy from asInterface, which encodes the same calls and sends them through transact. Both sides
 * must agree on codes 1 to 5 and on the argument order inside each Parcel. Default is a do-nothing
 * implementation.
 */
package de.renletix.connector.android.client.library.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import de.renletix.connector.android.api.model.InitData;

public interface IFccAndroid extends IInterface {
	void initFcc(InitData initData, IInitResultCallback iInitResultCallback) throws RemoteException;

	boolean isFccLibraryInitialized() throws RemoteException;

	void startSession(String str, ILoginContextResultCallback iLoginContextResultCallback) throws RemoteException;

	IErsApi getErsApiInstance() throws RemoteException;

	IHardwareTssApi getHardwareApiInstance() throws RemoteException;

	abstract class Stub extends Binder implements IFccAndroid {
		/**
		 * Token each request starts with; enforceInterface on the receiving side rejects a Parcel
		 * whose token differs.
		 */
		private static final String DESCRIPTOR = "de.renletix.connector.android.client.library.aidl.IFccAndroid";
		/**
		 * Wire codes for the five methods; onTransact and the Proxy use the same numbers as
		 * literals, so all must change together.
		 */
		static final int TRANSACTION_getErsApiInstance = 4;
		static final int TRANSACTION_getHardwareApiInstance = 5;
		static final int TRANSACTION_initFcc = 1;
		static final int TRANSACTION_isFccLibraryInitialized = 2;
		static final int TRANSACTION_startSession = 3;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder gives null; a binder from this process that already implements IFccAndroid
		 * is returned as is, so calls stay direct; anything else is wrapped in a Proxy.
		 */
		public static IFccAndroid asInterface(IBinder iBinder) {
			if (iBinder == null) {
				return null;
			}
			IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
			if (queryLocalInterface == null || !(queryLocalInterface instanceof IFccAndroid)) {
				return new Proxy(iBinder);
			}
			return (IFccAndroid) queryLocalInterface;
		}

		@Override
		public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
			InitData initData = null;
			IBinder iBinder = null;
			if (i != 1) {
				if (i != 2) {
					if (i != 3) {
						if (i != 4) {
							if (i != 5) {
								if (i != IBinder.INTERFACE_TRANSACTION) {
									return super.onTransact(i, parcel, parcel2, i2);
								}
								parcel2.writeString(DESCRIPTOR);
								return true;
							}
							parcel.enforceInterface(DESCRIPTOR);
							IHardwareTssApi hardwareApiInstance = getHardwareApiInstance();
							// The status header must come before the result, because the Proxy
							// calls readException before readStrongBinder.
							parcel2.writeNoException();
							if (hardwareApiInstance != null) {
								iBinder = hardwareApiInstance.asBinder();
							}
							parcel2.writeStrongBinder(iBinder);
							return true;
						}
						parcel.enforceInterface(DESCRIPTOR);
						IErsApi ersApiInstance = getErsApiInstance();
						parcel2.writeNoException();
						if (ersApiInstance != null) {
							iBinder = ersApiInstance.asBinder();
						}
						parcel2.writeStrongBinder(iBinder);
						return true;
					}
					parcel.enforceInterface(DESCRIPTOR);
					startSession(parcel.readString(), ILoginContextResultCallback.Stub.asInterface(parcel.readStrongBinder()));
					parcel2.writeNoException();
					return true;
				}
				parcel.enforceInterface(DESCRIPTOR);
				boolean isFccLibraryInitialized = isFccLibraryInitialized();
				parcel2.writeNoException();
				parcel2.writeInt(isFccLibraryInitialized ? 1 : 0);
				return true;
			}
			parcel.enforceInterface(DESCRIPTOR);
			// Zero means the caller passed null InitData, and the callback binder follows
			// directly.
			if (parcel.readInt() != 0) {
				initData = InitData.CREATOR.createFromParcel(parcel);
			}
			initFcc(initData, IInitResultCallback.Stub.asInterface(parcel.readStrongBinder()));
			parcel2.writeNoException();
			return true;
		}

		/**
		 * Fallback shared by every Proxy; null is refused with false, and a second call throws, so
		 * it is set at most once.
		 */
		public static boolean setDefaultImpl(IFccAndroid iFccAndroid) {
			if (Proxy.sDefaultImpl != null) {
				throw new IllegalStateException("setDefaultImpl() called twice");
			} else if (iFccAndroid == null) {
				return false;
			} else {
				Proxy.sDefaultImpl = iFccAndroid;
				return true;
			}
		}

		public static IFccAndroid getDefaultImpl() {
			return Proxy.sDefaultImpl;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Each method obtains request and reply Parcels, writes the token then the arguments in
		 * the order onTransact reads them, and recycles both in finally even if transact throws.
		 */
		private static class Proxy implements IFccAndroid {
			public static IFccAndroid sDefaultImpl;
			private IBinder mRemote;

			Proxy(IBinder iBinder) {
				this.mRemote = iBinder;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public void initFcc(InitData initData, IInitResultCallback iInitResultCallback) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					if (initData != null) {
						obtain.writeInt(1);
						initData.writeToParcel(obtain, 0);
					} else {
						obtain.writeInt(0);
					}
					obtain.writeStrongBinder(iInitResultCallback != null ? iInitResultCallback.asBinder() : null);
					// A false return means the remote did not handle the code; only then, and only
					// with a default installed, is the call run locally instead of reading the
					// reply.
					if (this.mRemote.transact(1, obtain, obtain2, 0) || getDefaultImpl() == null) {
						obtain2.readException();
						return;
					}
					getDefaultImpl().initFcc(initData, iInitResultCallback);
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			public boolean isFccLibraryInitialized() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				boolean z = false;
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					if (!this.mRemote.transact(2, obtain, obtain2, 0) && getDefaultImpl() != null) {
						return getDefaultImpl().isFccLibraryInitialized();
					}
					obtain2.readException();
					// Any nonzero int reads as true, matching the 1 or 0 written by onTransact.
					if (obtain2.readInt() != 0) {
						z = true;
					}
					return z;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			public void startSession(String str, ILoginContextResultCallback iLoginContextResultCallback) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					obtain.writeString(str);
					obtain.writeStrongBinder(iLoginContextResultCallback != null ? iLoginContextResultCallback.asBinder() : null);
					if (this.mRemote.transact(3, obtain, obtain2, 0) || getDefaultImpl() == null) {
						obtain2.readException();
						return;
					}
					getDefaultImpl().startSession(str, iLoginContextResultCallback);
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			public IErsApi getErsApiInstance() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					if (!this.mRemote.transact(4, obtain, obtain2, 0) && getDefaultImpl() != null) {
						return getDefaultImpl().getErsApiInstance();
					}
					obtain2.readException();
					// A null reply binder yields null; otherwise asInterface picks a local object
					// or a new Proxy.
					return IErsApi.Stub.asInterface(obtain2.readStrongBinder());
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			public IHardwareTssApi getHardwareApiInstance() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					if (!this.mRemote.transact(5, obtain, obtain2, 0) && getDefaultImpl() != null) {
						return getDefaultImpl().getHardwareApiInstance();
					}
					obtain2.readException();
					return IHardwareTssApi.Stub.asInterface(obtain2.readStrongBinder());
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}
		}
	}

	/**
	 * Getters return null or false and the void methods do nothing, so callbacks passed to initFcc
	 * or startSession are never called.
	 */
	class Default implements IFccAndroid {
		@Override
		public IBinder asBinder() {
			return null;
		}

		@Override
		public IErsApi getErsApiInstance() {
			return null;
		}

		@Override
		public IHardwareTssApi getHardwareApiInstance() {
			return null;
		}

		@Override
		public void initFcc(InitData initData, IInitResultCallback iInitResultCallback) {
		}

		@Override
		public boolean isFccLibraryInitialized() {
			return false;
		}

		@Override
		public void startSession(String str, ILoginContextResultCallback iLoginContextResultCallback) {
		}
	}
}
