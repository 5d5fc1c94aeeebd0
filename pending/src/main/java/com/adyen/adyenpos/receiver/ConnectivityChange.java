/*
 * Broadcast receiver that asks the library to start a PSP file resync when the device regains
 * connectivity. Two static flags shared across broadcasts gate it: busy stops a general
 * connectivity change from starting a sync while one is marked as running, and synced lets the
 * Wi-Fi path trigger only one successful start per process. A broadcast that reports connectivity
 * while busy is false takes the first path and returns. Any other broadcast falls through to the
 * Wi-Fi check. Errors, including NotYetRegisteredException, are caught and only logged.
 */
package com.adyen.adyenpos.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.adyen.library.AdyenLibraryInterface;
import com.adyen.library.exceptions.NoDefaultDeviceException;
import com.adyen.library.exceptions.NotYetRegisteredException;
import com.adyen.library.real.LibraryReal;
import com.adyen.library.util.LogDiagnose;

public class ConnectivityChange extends BroadcastReceiver {

    private static final String tag = "adyen-lib-" + ConnectivityChange.class.getSimpleName();
    /**
     * Static so the flag outlives the receiver instance that set it; it is set before each sync
     * start and cleared only when that start throws, letting a later broadcast retry.
     */
    private static boolean busy;
    private static boolean synced = false;

	@Override
	public void onReceive(Context context, Intent intent) {
        try {
            // Defaults to false when the extra is absent, so broadcasts that lack it are treated
            // as having connectivity.
            boolean noConnectivity = intent.getExtras().getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            AdyenLibraryInterface lib = LibraryReal.getLib();
            if (!noConnectivity && !busy) {
                // An unregistered app has nothing to sync; returning here leaves busy untouched.
                if (!lib.isAppRegistered()) {
                    return;
                }

                Log.d(tag, "connectivity changed");
                busy = true;

                try {
                    lib.initiatePspSync(null);
                } catch (NoDefaultDeviceException e) {
                    // No default device so we can not resync the psp files
                    busy = false;
                } catch (Exception e) {
                    busy = false;
                }
                // Returning stops the Wi-Fi path below from starting a second sync for the same
                // broadcast.
                return;
            }

            // otherwise only react when the wifi network got connected
            if (!intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION) || !((NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)).isConnected()) {
                // Reached when there is no connectivity or a sync is already marked busy; only a
                // Wi-Fi network-state broadcast whose NetworkInfo reports connected continues past
                // here.
                return;
            }

            // synced becomes true only after initiatePspSync returns without throwing, so a failed
            // start lets the next Wi-Fi connect try again.
            if (!synced && lib.isAppRegistered()) {

                Log.d(tag, "connectivity changed");
                busy = true;

                   try {
                       lib.initiatePspSync(null);
                       synced = true;
                    } catch (NoDefaultDeviceException e) {
                        // No default device so we can not resync the psp files
                        busy = false;
                    } catch (Exception e) {
                        busy = false;
                    }
            }

            // Logged whenever the Wi-Fi connected path is reached, whether or not a sync was
            // started.
            Log.i(tag, "connectivity changed 2");
        } catch (NotYetRegisteredException e) {
            Log.i(tag, "Lib not yet registered");
        } catch (Exception e) {
            LogDiagnose.e(tag, "", e, false);
        }
	}
}
