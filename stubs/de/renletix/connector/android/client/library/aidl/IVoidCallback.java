// Stand-in for the cloud connector SDK's AIDL callback IVoidCallback (in-process binder only).
package de.renletix.connector.android.client.library.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IVoidCallback extends IInterface {
    void onSuccess() throws RemoteException;

    void onError(ParceledApiException error) throws RemoteException;

    abstract class Stub extends Binder implements IVoidCallback {
        private static final String DESCRIPTOR = "de.renletix.connector.android.client.library.aidl.IVoidCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVoidCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null in this stub, where AIDL-generated code
            // would wrap it in a Proxy.
            return local instanceof IVoidCallback ? (IVoidCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
