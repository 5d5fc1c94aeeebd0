/*
 * Contract for a component that forwards Bluetooth system broadcasts to callbacks between register
 * and unregister; the companion's invoke builds the default implementation.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth;

import android.content.Context;

public interface BluetoothBroadcastsReceiver {
    public static final Companion Companion_2 = Companion.INSTANCE;

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        public final BluetoothBroadcastsReceiver invoke() {
            return new BluetoothBroadcastsReceiverImpl();
        }
    }

    void register(Context context, BluetoothBroadcastsCallbacks callbacks);

    void unregister(Context context);
}
