/*
 * Manages a single Bluetooth RFCOMM link to a terminal through static state: one shared
 * MessageHandler holds the live socket, and a cancel flag lets another caller stop a connect that
 * is in progress. connectDevice power-cycles the adapter, stops discovery and closes any previous
 * link. It then tries an RFCOMM socket for each service UUID of the device, falls back to a
 * reflective channel-1 socket, and hands the connected socket's streams to the handler. Progress
 * and outcome go out as local broadcasts on the "terminalConnectionStatus" action, and every
 * adapter access goes through getDefaultAdapter.
 */
package com.adyen.library.real;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adyen.adyenpos.generic.TerminalConnectionStatus;
import com.adyen.library.DeviceInfo;
import com.adyen.library.util.BTUtil;
import com.adyen.library.util.LogDiagnose;
import com.adyen.transport.MessageHandler;
import com.adyen.util.Text;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BtConnection {

    private static final String TAG = "adyen-lib-" + BtConnection.class.getSimpleName();

    public static final int MAX_CONNECTION_RETRY_COUNT = 1;

    /**
     * Set by cancelConnect and reset at the start of each connectDevice call. It is checked only
     * once, right after the remote device is looked up, so a cancel that arrives later does not
     * stop the socket attempts.
     */
    private static boolean cancelConnect = false;

    /**
     * Shared by every connection: connectDevice starts it with the socket and streams,
     * disconnectDevice closes it, and isActive and isBusy read its state.
     */
    private static final MessageHandler handler = new MessageHandler("Android");

    /**
     * Fallback service UUIDs, used in this order only when the device reports no UUIDs.
     */
    private static final String uuidNew = "00000000-AD1E-C007-AD1E-C007AD1EC007";
    private static final String uuidOld = "00001101-0000-1000-8000-00805F9B34FB";

    // don't make instances of utility classes
    private BtConnection() {
    }

    public static boolean isActive() {
        return handler != null && handler.isRunning();
    }

    /**
     * Busy means the handler is running and its idle-read value is below 30000, so a running
     * handler whose idle value has reached 30000 counts as not busy.
     */
    public static boolean isBusy() {
        return handler.isRunning() && handler.getIdleDataRead() < 30000;
    }

    public static MessageHandler getHandler() {
        return handler;
    }

    public static void cancelConnect() {
        cancelConnect = true;
    }

    /**
     * Synchronized on the class, so concurrent connects run one after another. It returns without
     * connecting when there is no adapter or the remote device is null; otherwise it returns only
     * after the handler reports running. Any other failure reaches the caller as an IOException.
     * The call blocks for several seconds because disable, enable and disconnectDevice each sleep.
     */
    public synchronized static void connectDevice(final DeviceInfo device, final Context context) throws IOException {
        cancelConnect = false;

        if (getDefaultAdapter() == null) {
            LogDiagnose.w(TAG, "Android bluetooth default adapter isn't found! aborting device connection.", false);
            return;
        }

        // Power-cycles the adapter before connecting; disable and enable each sleep 2000 ms, so
        // this step alone takes about 4 s.
        disable();
        enable();

        if (getDefaultAdapter().isDiscovering()) {
            LogDiagnose.d(TAG ,"Android bluetooth default adapter is in discovering mode, canceling discovering mode before connecting",false);
            if(getDefaultAdapter().cancelDiscovery()) {
                LogDiagnose.d(TAG ,"Cancel bluetooth discovery successful",false);
            } else {
                LogDiagnose.d(TAG ,"Cancel bluetooth discovery failed!",false);
            }
        }
        // close existing socket if already open
        disconnectDevice();

        BluetoothDevice btDevice;
        try {
            btDevice = getDefaultAdapter().getRemoteDevice(device.getDeviceId());

            if (btDevice == null) {
                LogDiagnose.w(TAG, "Bluetooth device is null, aborting device connection", true);
                return;
            }

            // This throw is inside the outer try, and the outer catch rethrows it unchanged
            // because it is already an IOException; no CONNECTING_FAILED broadcast is sent on this
            // path.
            if (cancelConnect) {
                LogDiagnose.w(TAG, "Canceling connect to device intentionally.", true);
                throw new IOException("Failed to connect to socket after max all tries!");
            }

            checkAndEnableBt(context);

            // connect socket and start the handler
            BluetoothSocket socket = null;

            broadcastRetryCounter(context, 0);

            List<String> uuids = BTUtil.getUuids(btDevice);
            // The fallbacks are added to the returned list in place and become the only
            // candidates, with uuidNew tried before uuidOld.
            if (uuids.isEmpty()){
                LogDiagnose.d(TAG, "Bluetooth device UUIDs list is empty, adding hardcoded uuids", true);
                uuids.add(uuidNew);
                uuids.add(uuidOld);
            }
            LogDiagnose.d(TAG, "Bluetooth device UUIDs list size: " + uuids.size(), true);
            for (String uuid: uuids) {
                LogDiagnose.d(TAG, uuid, true);
            }

            try{
                LogDiagnose.d(TAG, "Try to connect to bluetooth device: " + device, true);
                LogDiagnose.d(TAG, "Android bluetooth default adapter state: " + getDefaultAdapter().getState()
                            + ", isEnabled: " + getDefaultAdapter().isEnabled()
                            + ", isDiscovering: " + getDefaultAdapter().isDiscovering(),
                    true
                );

                boolean connected = false;
                // UUIDs are tried in list order, and the loop stops at the first successful
                // connect; a failed attempt closes its socket and moves on. Example: with three
                // UUIDs where only the second answers, the first socket is closed and the second
                // one stays in socket.
                for(String uuid:uuids){
                    try{
                        LogDiagnose.d(TAG, "Try to create socket with uuid: " + uuid, true);
                        socket = btDevice.createRfcommSocketToServiceRecord(UUID.fromString(uuid));
                        LogDiagnose.d(TAG, "Socket created with uuid: " + uuid, true);
                        LogDiagnose.d(TAG, "Try to connect to socket with uuid: " + uuid, true);
                        socket.connect();
                        LogDiagnose.i(TAG, "Socket connected with uuid: " + uuid, true);
                        connected = true;
                        break;
                    } catch (Exception e) {
                            LogDiagnose.d(TAG, "Failed connect to socket with uuid: " + uuid, true);

                        if (socket != null) {
                            try {
                                socket.close();
                            } catch (IOException ex1) {
                                LogDiagnose.e(TAG, "Failed to close the socket: ", ex1, true);
                            }
                        }
                    }
                }
                // As a last resort, createRfcommSocket(int) is invoked by reflection on channel 1.
                // If that also fails, its socket is closed and the exception is rethrown into the
                // catch below.
                if (!connected){
                    LogDiagnose.d(TAG, "Failed to connect to socket with all the available uuids", true);
                    LogDiagnose.d(TAG, "Try to create socket with reflection", true);
                    try{
                        Method m = btDevice.getClass().getMethod("createRfcommSocket", int.class);
                        socket = (BluetoothSocket) m.invoke(btDevice, 1);
                        LogDiagnose.d(TAG, "Socket created with reflection", true);
                        LogDiagnose.d(TAG, "Try to connect to socket with reflection", true);
                        socket.connect();
                        LogDiagnose.i(TAG, "Socket connected with reflection", true);
                        connected = true;
                    } catch (Exception e) {
                        LogDiagnose.d(TAG, "Failed connect to socket with reflection", true);
                        if (socket != null) {
                            try {
                                socket.close();
                            } catch (IOException ex) {
                                LogDiagnose.e(TAG, "Failed to close the socket: ", ex, true);
                            }
                        }
                        throw e;
                    }
                    if (!connected){
                        throw new IOException("Failed to connect to socket after max all tries!");
                    }
                }

                // The handler receives the socket itself, a buffered wrapper of its input stream,
                // and its raw output stream.
                handler.start(
                        socket,
                        new BufferedInputStream(socket.getInputStream()),
                        socket.getOutputStream(),
                        context
                );
                if (handler.isRunning()) {
                    broadcastConnectionStatus(context, TerminalConnectionStatus.CONNECTED, null);
                    return;
                }
                LogDiagnose.w(TAG, "MessageHandle is not running ", true);

            } catch (Exception e) {
                // Failures from any socket attempt or from starting the handler end up here. The
                // method broadcasts CONNECTING_FAILED with the exception message, closes the last
                // socket, re-enables Bluetooth if it is off, and rethrows.
                LogDiagnose.d(TAG, "Failed to connect to socket", true);

                broadcastConnectionStatus(context, TerminalConnectionStatus.CONNECTING_FAILED, e.getMessage());

                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException ex) {
                        LogDiagnose.e(TAG, "Failed to close the socket: ", ex, true);
                    }
                }

                checkAndEnableBt(context);
                throw e;
            }
            // Reached only when the handler did not start; the throw is outside the inner try, so
            // no CONNECTING_FAILED broadcast precedes it.
            throw new IOException("Failed to connect to socket after max all tries!");

        } catch (Exception e) {
            // IOExceptions pass through unchanged; anything else, such as a reflection failure, is
            // wrapped, so callers see only one exception type.
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException(e);
        }
    }

    /**
     * The message extra is added only for a non-empty message, so receivers must treat it as
     * optional.
     */
    private static void broadcastConnectionStatus(Context context, TerminalConnectionStatus status, String message) {
        Intent intent = new Intent("terminalConnectionStatus");
        intent.putExtra("terminalConnectionStatus", status);
        if (!Text.isEmptyOrNull(message)) {
            intent.putExtra("terminalConnectionMessage", message);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Always reports CONNECTING, with the attempt counter in a separate extra; the only caller
     * passes 0.
     */
    private static void broadcastRetryCounter(Context context, int counter) {
        Intent intent = new Intent("terminalConnectionStatus");
        intent.putExtra("terminalConnectionStatus", TerminalConnectionStatus.CONNECTING);
        intent.putExtra("terminalConnectionRetryCounter", counter);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void checkAndEnableBt(Context context) {
        if (!isBluetoothEnabled()) {
            LogDiagnose.i(TAG, "Bluetooth adapter is disabled", true);
            enable();
        }
    }

    /**
     * Closes the shared handler and then waits 500 ms before returning; an interrupt ends the wait
     * early and is only logged.
     */
    public static void disconnectDevice() {
        handler.close();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            LogDiagnose.e(TAG, "Disconnect sleep interrupted", e, true);
        }
    }

    public static boolean isBluetoothEnabled() {
        return getDefaultAdapter() != null
                && getDefaultAdapter().isEnabled();
    }

    /**
     * Because the flag is static, the Looper.prepare attempt happens once per process, on
     * whichever thread first asks for the adapter.
     */
    private static boolean looperAlreadyCalled = false;

    /**
     * Prepares a {@link Looper} for the calling thread once before returning
     * {@link BluetoothAdapter#getDefaultAdapter()}.
     *
     * @return The returning instance of {@link BluetoothAdapter#getDefaultAdapter()}.
     */
    public static BluetoothAdapter getDefaultAdapter() {
        if (!looperAlreadyCalled) {
            try {
                // Looper.prepare throws a RuntimeException when the thread already has a Looper,
                // and that case is swallowed here.
                Looper.prepare();
            } catch (RuntimeException exception) {
                // Silently ignored, most likely the Looper is initialized already
            }
            looperAlreadyCalled = true;
        }
        return BluetoothAdapter.getDefaultAdapter();
    }

    public static boolean isDiscovering() {
        return getDefaultAdapter() != null && getDefaultAdapter().isDiscovering();
    }

    /**
     * Like the other adapter wrappers below, returns null when there is no adapter instead of
     * throwing.
     */
    public static BluetoothDevice getRemoteDevice(String address) {
        return getDefaultAdapter() != null? getDefaultAdapter().getRemoteDevice(address) : null;
    }

    public static Set<BluetoothDevice> getBondedDevices() {
        return getDefaultAdapter() != null? getDefaultAdapter().getBondedDevices() : null;
    }

    public static String getAddress() {
        return getDefaultAdapter() != null? getDefaultAdapter().getAddress() : null;
    }

    public static void cancelDiscovery() {
        if(getDefaultAdapter() != null) {
            try {
                getDefaultAdapter().cancelDiscovery();
            } catch (Exception e) {
                LogDiagnose.e(TAG, "", e, true);
            }
        }
    }

    /**
     * Enable and disable each sleep 2000 ms after the request, since the adapter changes state
     * asynchronously; any exception, including an interrupted sleep, is logged and swallowed.
     */
    public static void enable() {
        if(getDefaultAdapter() != null) {
            try {
                getDefaultAdapter().enable();
                Thread.sleep(2000);
            } catch (Exception e) {
                LogDiagnose.e(TAG, "", e, true);
            }
        }
    }

    public static void disable() {
        if(getDefaultAdapter() != null) {
            try {
                getDefaultAdapter().disable();
                Thread.sleep(2000);
            } catch (Exception e) {
                LogDiagnose.e(TAG, "", e, true);
            }
        }
    }

}
