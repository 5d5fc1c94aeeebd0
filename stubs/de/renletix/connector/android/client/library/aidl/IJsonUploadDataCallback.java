// Stand-in for the cloud connector SDK's AIDL callback IJsonUploadDataCallback (in-process binder only).
package de.renletix.connector.android.client.library.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IJsonUploadDataCallback extends IInterface {
    void onSuccess(String response) throws RemoteException;

    void onError(ParceledApiException error) throws RemoteException;

    abstract class Stub extends Binder implements IJsonUploadDataCallback {
        private static final String DESCRIPTOR = "de.renletix.connector.android.client.library.aidl.IJsonUploadDataCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IJsonUploadDataCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null in this stub, where AIDL-generated code
            // would wrap it in a Proxy.
            return local instanceof IJsonUploadDataCallback ? (IJsonUploadDataCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
