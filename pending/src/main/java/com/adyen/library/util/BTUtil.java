/*
 * Static Bluetooth helpers. They list the addresses of bonded devices and find the 192.x entries
 * in the kernel ARP table whose hardware address matches one of those devices. They also ask a
 * device for its service UUIDs, read back the cached ones, and remove a bond. getClientIPs relies
 * on getBtMacAddresses for the set of addresses to match. Most failures are logged and become null
 * or no action rather than being thrown.
 */
package com.adyen.library.util;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.Log;

import com.adyen.library.real.BtConnection;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public class BTUtil {

    private static final String tag = "adyen-lib-" + BTUtil.class.getSimpleName();

    public static List<InetAddress> getClientIPs() {
        BufferedReader brReader = null;
        try {
            List<InetAddress> foundAddresses = new ArrayList<InetAddress>(10);
            List<String> btMacAddresses = getBtMacAddresses();
            brReader = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = brReader.readLine()) != null) {
                // The header row of /proc/net/arp starts with "IP address", so it is skipped
                // rather than parsed as an entry.
                if (line.startsWith("IP")) {
                    continue;
                }
                // Columns are separated by runs of spaces: index 0 is the IP address and index 3
                // is the hardware address.
                String[] splitted = line.split(" +");
                // Only addresses beginning with 192 are considered; every other row is ignored
                // without logging.
                if (splitted[0].startsWith("192")) {
                    // Per-line errors, such as a row with fewer than four columns or an unparsable
                    // address, are logged here, and the loop moves on to the next line.
                    try {
                        final InetAddress ret = InetAddress.getByName(splitted[0]);
                        Log.i(tag, splitted[0] + " " + splitted[3]);
                        // The comparison ignores case, and also trailing and leading spaces in the
                        // ARP column; an address is added once for each matching bonded entry.
                        for (String btMacAddress : btMacAddresses) {
                            if (btMacAddress.toLowerCase(Locale.getDefault()).equals(
                                    splitted[3].trim().toLowerCase(Locale.getDefault()))) {
                                foundAddresses.add(ret);
                            }
                        }
                    } catch (Exception e) {
                        Log.w(tag, "", e);
                    }
                }
            }
            return foundAddresses;
        } catch (Exception e) {
            LogDiagnose.e(tag, "", e, true);
            return null;
        } finally {
            // The reader is closed on every path, and close errors are dropped so they cannot
            // replace the returned list.
            try {
                if (brReader != null) {
                    brReader.close();
                }
            } catch (IOException iox) {
                // eat it
            }
        }
    }

    /**
     * Collects the addresses of devices whose bond state is BOND_BONDED, in set iteration order.
     * Any exception yields null instead of a partial list.
     */
    public static List<String> getBtMacAddresses() {
        try {
            List<String> macAddresses = new ArrayList<String>(5);
            Set<BluetoothDevice> bondedDevices = BtConnection.getBondedDevices();
            for (BluetoothDevice bd : bondedDevices) {
                if (bd.getBondState() == BluetoothDevice.BOND_BONDED) {
                    macAddresses.add(bd.getAddress());
                }
            }
            return macAddresses;
        } catch (Exception e) {
            LogDiagnose.e(tag, "", e, true);
            return null;
        }
    }

    /**
     * Starts service discovery on the remote device; the platform delivers the results later, so
     * nothing is returned here. A null device is ignored and errors are only logged.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public static void fetchUuidsWithSdp(BluetoothDevice bluetoothDevice) {
        try {
            if (bluetoothDevice != null) {
                bluetoothDevice.fetchUuidsWithSdp();
            }
        } catch (Exception e) {
            LogDiagnose.e(tag, "", e, true);
        }
    }

    /**
     * Removes the pairing with the device. A null device does nothing, and a failed lookup or
     * invocation only produces a log entry.
     */
    public static void unpairDevice(BluetoothDevice device) {
        try {
            if (device != null) {
                // removeBond is hidden API, so it is called via reflection
                Method m = device.getClass().getMethod("removeBond", (Class[]) null);
                m.invoke(device, (Object[]) null);
            }
        } catch (Exception e) {
            Log.e(tag, "", e);
        }
    }

    /**
     * Returns the UUIDs the device has cached, uppercased with the default locale, skipping null
     * entries, or an empty list if none are cached. The device must be non-null because it is used
     * without a check.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public static List<String> getUuids(BluetoothDevice device) {
        List<String> uuids = new ArrayList<String>();
        ParcelUuid[] parcelUuids = device.getUuids();
        if (parcelUuids != null && parcelUuids.length > 0) {
            for (int i = 0; i < parcelUuids.length; i++) {
                ParcelUuid puuid = parcelUuids[i];
                UUID uuid = null;
                if (puuid != null && (uuid = puuid.getUuid()) != null) {
                    uuids.add(uuid.toString().toUpperCase(Locale.getDefault()));
                }
            }
        }
        return uuids;
    }
}
