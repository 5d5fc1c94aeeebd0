/*
 * Bonds a device within a timeout and receives bond-state changes through onBondStateChanged; the
 * companion's create builds the default implementation from the device, a Bluetooth controller and
 * an events loop.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.torlatro.sdk.commons.thread.EventsLoop;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public interface BondingLock {
    public static final Companion Companion_2 = Companion.INSTANCE;

    boolean bond(long timeout, TimeUnit unit) throws IOException;

    void onBondStateChanged(int state);

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        public final BondingLock create(BluetoothDevice device, BluetoothController controller, EventsLoop eventsLoop) {
            return new BondingLockImpl(controller, eventsLoop, device);
        }
    }
}
