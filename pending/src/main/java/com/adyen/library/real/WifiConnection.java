/*
 * Treats a network terminal as connected when its URL is reachable, and reports this through the
 * same local "terminalConnectionStatus" broadcasts used for Bluetooth. connectDevice checks
 * reachability once and throws if the terminal cannot be reached; otherwise it broadcasts
 * CONNECTING and then CONNECTED.
 */
package com.adyen.library.real;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adyen.adyenpos.generic.DevicePreferences;
import com.adyen.adyenpos.generic.TerminalConnectionStatus;
import com.adyen.library.DeviceInfo;
import com.adyen.library.util.LogDiagnose;
import com.adyen.transport.UrlPostClient;
import com.adyen.util.Text;

import java.io.IOException;

public class WifiConnection {

    private static final String tag = "adyen-lib-" + WifiConnection.class.getSimpleName();

    private static final int CONNECTION_RETRY_COUNT = 5;

    public static void connectDevice(final DeviceInfo device, final Context context) throws IOException {

        // Reachability is evaluated only here and the loop reuses this value, so once the check
        // passes, the first pass broadcasts CONNECTING, then CONNECTED, and returns.
        boolean isActive = isActive(device, context);
        if (!isActive) {
            throw new IOException("Terminal device isn't active");
        }
        // One intent is reused, and each putExtra overwrites the status extra before the next
        // broadcast.
        Intent intent = new Intent("terminalConnectionStatus");
        //check if this is needed
        for (int i = 0; i < CONNECTION_RETRY_COUNT; i++) {
            intent.putExtra("terminalConnectionStatus", TerminalConnectionStatus.CONNECTING);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            if (isActive) {
                intent.putExtra("terminalConnectionStatus", TerminalConnectionStatus.CONNECTED);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return;
            } else {
                intent.putExtra("terminalConnectionStatus", TerminalConnectionStatus.CONNECTING_FAILED);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                LogDiagnose.e(tag, "", e, true);
            }
        }
        intent.putExtra("terminalConnectionStatus", TerminalConnectionStatus.DISCONNECTED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Builds the terminal URL from the version returned by getSoapVersion, using "v19" when none
     * is stored, and asks UrlPostClient whether that URL is reachable.
     */
    public static boolean isActive(final DeviceInfo device, final Context context) {
        DevicePreferences devicePreferences = new DevicePreferences(context);
        String terminalApiVersion = devicePreferences.getSoapVersion();
        // fallback to v19 for network
        if (Text.isEmptyOrNull(terminalApiVersion))
            terminalApiVersion = "v19";
        return UrlPostClient.isReachable(context, device.getWifiUrl(terminalApiVersion), true);
    }
}
