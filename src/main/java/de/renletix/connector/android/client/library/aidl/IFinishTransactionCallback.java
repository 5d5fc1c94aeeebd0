/*
 * Callback channel for the result of finishing a transaction in a remote service: success delivers
 * a FinishTransactionResponse, failure a ParceledApiException. Stub, extended by the receiving
 * side, unpacks incoming Parcels and calls the matching method; Proxy, built by asInterface around
 * a foreign binder, packs each call and sends it with transact. Either argument may be null, which
 * travels as a zero flag. Default drops both calls.
 */
package de.renletix.connector.android.client.library.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import de.renletix.connector.android.api.model.FinishTransactionResponse;

public interface IFinishTransactionCallback extends IInterface {
	void onError(ParceledApiException parceledApiException) throws RemoteException;

	void onSuccess(FinishTransactionResponse finishTransactionResponse) throws RemoteException;

	abstract class Stub extends Binder implements IFinishTransactionCallback {
		private static final String DESCRIPTOR = "de.renletix.connector.android.client.library.aidl.IFinishTransactionCallback";
		/**
		 * Success is code 1 and error code 2 on the wire; Proxy and onTransact use these numbers
		 * directly, so they must stay in step with these constants.
		 */
		static final int TRANSACTION_onError = 2;
		static final int TRANSACTION_onSuccess = 1;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Same-process binders that implement this callback are returned unwrapped; foreign ones
		 * get a Proxy; null stays null.
		 */
		public static IFinishTransactionCallback asInterface(IBinder iBinder) {
			if (iBinder == null) {
				return null;
			}
			IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
			if (queryLocalInterface == null || !(queryLocalInterface instanceof IFinishTransactionCallback)) {
				return new Proxy(iBinder);
			}
			return (IFinishTransactionCallback) queryLocalInterface;
		}

		@Override
		public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
			ParceledApiException parceledApiException = null;
			FinishTransactionResponse finishTransactionResponse = null;
			if (i != 1) {
				if (i != 2) {
					if (i != IBinder.INTERFACE_TRANSACTION) {
						return super.onTransact(i, parcel, parcel2, i2);
					}
					parcel2.writeString(DESCRIPTOR);
					return true;
				}
				parcel.enforceInterface(DESCRIPTOR);
				if (parcel.readInt() != 0) {
					parceledApiException = ParceledApiException.CREATOR.createFromParcel(parcel);
				}
				onError(parceledApiException);
				parcel2.writeNoException();
				return true;
			}
			parcel.enforceInterface(DESCRIPTOR);
			if (parcel.readInt() != 0) {
				finishTransactionResponse = FinishTransactionResponse.CREATOR.createFromParcel(parcel);
			}
			onSuccess(finishTransactionResponse);
			parcel2.writeNoException();
			return true;
		}

		/**
		 * Installs the fallback the Proxy uses when transact returns false; null returns false and
		 * a second install throws IllegalStateException.
		 */
		public static boolean setDefaultImpl(IFinishTransactionCallback iFinishTransactionCallback) {
			if (Proxy.sDefaultImpl != null) {
				throw new IllegalStateException("setDefaultImpl() called twice");
			} else if (iFinishTransactionCallback == null) {
				return false;
			} else {
				Proxy.sDefaultImpl = iFinishTransactionCallback;
				return true;
			}
		}

		public static IFinishTransactionCallback getDefaultImpl() {
			return Proxy.sDefaultImpl;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Sends each callback synchronously, since flag 0 is passed to transact, and reads the
		 * reply status so an exception written by the remote is rethrown here.
		 */
		private static class Proxy implements IFinishTransactionCallback {
			public static IFinishTransactionCallback sDefaultImpl;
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

			public void onSuccess(FinishTransactionResponse finishTransactionResponse) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					// Flag 1 plus the parcelled response, or flag 0 alone for null, mirroring the
					// read in onTransact.
					if (finishTransactionResponse != null) {
						obtain.writeInt(1);
						finishTransactionResponse.writeToParcel(obtain, 0);
					} else {
						obtain.writeInt(0);
					}
					// Only a false transact with a default installed skips the reply and forwards
					// the call locally.
					if (this.mRemote.transact(1, obtain, obtain2, 0) || getDefaultImpl() == null) {
						obtain2.readException();
						return;
					}
					getDefaultImpl().onSuccess(finishTransactionResponse);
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
	 * Discards both outcomes and has no binder of its own.
	 */
	class Default implements IFinishTransactionCallback {
		@Override
		public IBinder asBinder() {
			return null;
		}

		@Override
		public void onError(ParceledApiException parceledApiException) {
		}

		@Override
		public void onSuccess(FinishTransactionResponse finishTransactionResponse) {
		}
	}
}
