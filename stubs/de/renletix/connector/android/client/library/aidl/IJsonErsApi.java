// Stand-in for the cloud connector SDK's AIDL interface IJsonErsApi (in-process binder only).
package de.renletix.connector.android.client.library.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IJsonErsApi extends IInterface {
    void startTransaction(String request, IJsonStartTransactionCallback callback) throws RemoteException;

    void updateTransaction(String request, IJsonUpdateTransactionCallback callback) throws RemoteException;

    void finishOrderTransaction(String request, IJsonFinishTransactionCallback callback) throws RemoteException;

    void finishSalesTransaction(String request, IJsonFinishTransactionCallback callback) throws RemoteException;

    void finishTransaction(String request, IJsonFinishTransactionCallback callback) throws RemoteException;

    void getInfo(IJsonGetInfoCallback callback) throws RemoteException;

    void getTssDetails(IJsonTssDetailsCallback callback) throws RemoteException;

    void lookupOpenTransactions(IJsonLookupTransactionsCallback callback) throws RemoteException;

    void selfCheck(boolean refresh, IJsonSelfCheckCallback callback) throws RemoteException;

    void triggerUpload(IJsonUploadDataCallback callback) throws RemoteException;

    void deleteStoredDataUpTo(long signatureCounter, IVoidCallback callback) throws RemoteException;

    /**
     * This Stub has no onTransact, so calls arriving through a binder transaction never reach
     * these methods, unlike the Stub that AIDL generates.
     */
    abstract class Stub extends Binder implements IJsonErsApi {
        private static final String DESCRIPTOR = "de.renletix.connector.android.client.library.aidl.IJsonErsApi";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IJsonErsApi asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null here, where AIDL-generated code would wrap
            // it in a Proxy.
            return local instanceof IJsonErsApi ? (IJsonErsApi) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
