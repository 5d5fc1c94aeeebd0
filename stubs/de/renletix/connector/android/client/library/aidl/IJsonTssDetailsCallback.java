// Stand-in for the cloud connector SDK's AIDL callback IJsonTssDetailsCallback (in-process binder only).
package de.renletix.connector.android.client.library.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IJsonTssDetailsCallback extends IInterface {
    void onSuccess(String details) throws RemoteException;

    void onError(ParceledApiException error) throws RemoteException;

    abstract class Stub extends Binder implements IJsonTssDetailsCallback {
        private static final String DESCRIPTOR = "de.renletix.connector.android.client.library.aidl.IJsonTssDetailsCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IJsonTssDetailsCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null in this stub, where AIDL-generated code
            // would wrap it in a Proxy.
            return local instanceof IJsonTssDetailsCallback ? (IJsonTssDetailsCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
