/*
 * Callback channel for the outcome of a hardware TSS info request: onSuccess brings a
 * HardwareTssInfoResponse, onError a ParceledApiException. The receiving process extends Stub,
 * whose onTransact reads the Parcel and dispatches by code; the calling process gets a Proxy from
 * asInterface that writes the same layout and calls transact. Each argument is sent behind a
 * presence flag, so null survives the trip. Default ignores both calls.
 */
package de.renletix.connector.android.client.library.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import de.renletix.connector.android.api.model.HardwareTssInfoResponse;

public interface IGetHardwareTssInfoCallback extends IInterface {
	void onError(ParceledApiException parceledApiException) throws RemoteException;

	void onSuccess(HardwareTssInfoResponse hardwareTssInfoResponse) throws RemoteException;

	abstract class Stub extends Binder implements IGetHardwareTssInfoCallback {
		private static final String DESCRIPTOR = "de.renletix.connector.android.client.library.aidl.IGetHardwareTssInfoCallback";
		/**
		 * Code 2 carries an error and code 1 a success; onTransact and Proxy send and compare
		 * these values as literals.
		 */
		static final int TRANSACTION_onError = 2;
		static final int TRANSACTION_onSuccess = 1;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns the local object when the binder lives in this process and implements this
		 * callback, a Proxy for any other binder, and null for null.
		 */
		public static IGetHardwareTssInfoCallback asInterface(IBinder iBinder) {
			if (iBinder == null) {
				return null;
			}
			IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
			if (queryLocalInterface == null || !(queryLocalInterface instanceof IGetHardwareTssInfoCallback)) {
				return new Proxy(iBinder);
			}
			return (IGetHardwareTssInfoCallback) queryLocalInterface;
		}

		@Override
		public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
			ParceledApiException parceledApiException = null;
			HardwareTssInfoResponse hardwareTssInfoResponse = null;
			if (i != 1) {
				if (i != 2) {
					if (i != IBinder.INTERFACE_TRANSACTION) {
						return super.onTransact(i, parcel, parcel2, i2);
					}
					parcel2.writeString(DESCRIPTOR);
					return true;
				}
				parcel.enforceInterface(DESCRIPTOR);
				// A zero flag means the sender passed null, so onError can receive null.
				if (parcel.readInt() != 0) {
					parceledApiException = ParceledApiException.CREATOR.createFromParcel(parcel);
				}
				onError(parceledApiException);
				parcel2.writeNoException();
				return true;
			}
			parcel.enforceInterface(DESCRIPTOR);
			if (parcel.readInt() != 0) {
				hardwareTssInfoResponse = HardwareTssInfoResponse.CREATOR.createFromParcel(parcel);
			}
			onSuccess(hardwareTssInfoResponse);
			parcel2.writeNoException();
			return true;
		}

		/**
		 * Static fallback for all Proxy instances; returns false for null and throws if one is
		 * already installed.
		 */
		public static boolean setDefaultImpl(IGetHardwareTssInfoCallback iGetHardwareTssInfoCallback) {
			if (Proxy.sDefaultImpl != null) {
				throw new IllegalStateException("setDefaultImpl() called twice");
			} else if (iGetHardwareTssInfoCallback == null) {
				return false;
			} else {
				Proxy.sDefaultImpl = iGetHardwareTssInfoCallback;
				return true;
			}
		}

		public static IGetHardwareTssInfoCallback getDefaultImpl() {
			return Proxy.sDefaultImpl;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Every call obtains two Parcels, writes token, flag and payload, waits for the reply, and
		 * recycles both Parcels in finally whatever the outcome.
		 */
		private static class Proxy implements IGetHardwareTssInfoCallback {
			public static IGetHardwareTssInfoCallback sDefaultImpl;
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

			public void onSuccess(HardwareTssInfoResponse hardwareTssInfoResponse) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					if (hardwareTssInfoResponse != null) {
						obtain.writeInt(1);
						hardwareTssInfoResponse.writeToParcel(obtain, 0);
					} else {
						obtain.writeInt(0);
					}
					// If the remote handled the code, or no default exists, the reply status is
					// read and any remote exception rethrown; otherwise the default gets the call.
					if (this.mRemote.transact(1, obtain, obtain2, 0) || getDefaultImpl() == null) {
						obtain2.readException();
						return;
					}
					getDefaultImpl().onSuccess(hardwareTssInfoResponse);
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			public void onError(ParceledApiException parceledApiException) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					if (parceledApiException != null) {
						obtain.writeInt(1);
						parceledApiException.writeToParcel(obtain, 0);
					} else {
						obtain.writeInt(0);
					}
					// Same fallback rule as onSuccess, with code 2 so the receiving Stub routes it
					// to onError.
					if (this.mRemote.transact(2, obtain, obtain2, 0) || getDefaultImpl() == null) {
						obtain2.readException();
						return;
					}
					getDefaultImpl().onError(parceledApiException);
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}
		}
	}

	/**
	 * Both callbacks are empty and asBinder returns null.
	 */
	class Default implements IGetHardwareTssInfoCallback {
		@Override
		public IBinder asBinder() {
			return null;
		}

		@Override
		public void onError(ParceledApiException parceledApiException) {
		}

		@Override
		public void onSuccess(HardwareTssInfoResponse hardwareTssInfoResponse) {
		}
	}
}
