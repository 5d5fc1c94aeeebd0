package com.fenvevo.reader.core.pinplus.transport;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.pinplus.util.BluetoothUtils;
import com.fenvevo.reader.core.utils.HexUtils;

import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs GATT operations one at a time. Queued actions start on the "BtSmart-Worker" thread through
 * BtSmartDispatcher, and each is finished by its matching callback, which arrives from
 * BtSmartReceiver on the receiver thread. Worker message codes used here are 10 discover, 30 write
 * characteristic, 50 write descriptor and 60 notification.
 */
@SuppressLint("MissingPermission")
public class BtSmartStackProtector implements BtSmartReceiver.Callback {

    private Context mContext;

    public interface Callback {
        void onConnected();
        void onCharacteristicRead(BluetoothGattCharacteristic characteristic, byte[] value);
        void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, byte[] value);
        void onCharacteristicWritten(BluetoothGattCharacteristic characteristic, byte[] value);
        void onDescriptorWritten(BluetoothGattDescriptor descriptor, byte[] value);
        void onDescriptorRead(BluetoothGattDescriptor descriptor, byte[] value);
        // Signifies faulty conditions, after which there is no repair and connection must be restarted
        void onFatalError();
        void onServicesDiscovered();
        void onDisconnected();
    }
    private Callback mCallback;

    private BtSmartReceiver mBtSmartReceiver;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothGatt mPendingGatt;
    private int mConnectionState;
    private Handler mBTSmartHandler;
    private final BtActionQueue mActionQueue;

    /**
     * The Callback can get onFatalError from inside this constructor if no adapter is present,
     * before the caller holds the instance.
     */
    public BtSmartStackProtector(Context context, Callback callback, RemoteConfig remoteConfig) {
        mContext = context;
        mCallback = callback;

        mActionQueue = new BtActionQueue();

        // BtSmartReceiver passes the GATT callbacks on to us in its own thread
        mBtSmartReceiver = new BtSmartReceiver(this, remoteConfig);

        // Start to initialize
        if (!initializeBluetooth()) {
            mCallback.onFatalError();
        }
    }

    /**
     * Runs on every reported connect and binds a new dispatcher to the current mBluetoothGatt.
     */
    private void initHandler() {
        // BtSmartDispatcher will handle BluetoothGatt operations in a separate thread
        if (mBTSmartHandler != null) {
            mBTSmartHandler.getLooper().quit();
        }
        HandlerThread redirectorThread = new HandlerThread("BtSmart-Worker");
        redirectorThread.start();

        final BtSmartDispatcher dispatcher = new BtSmartDispatcher(
                mBluetoothGatt,
                new BtSmartDispatcher.Callback() {
                    @Override
                    public void onFatalError() {
                        mCallback.onFatalError();
                    }
                }
        );

        mBTSmartHandler = new Handler(redirectorThread.getLooper(), dispatcher);
    }

    private boolean initializeBluetooth() {
        // Get a reference to the default BluetoothAdapter.
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (mBluetoothAdapter == null) {
                Log.e("Unable to initialize Bluetooth adapter");
                return false;
            }
        }
        return true;
    }

    public void addCharacteristicNotificationAction(@NonNull BluetoothGattCharacteristic characteristic) {
        mActionQueue.add(new WriteCharacteristicNotification(characteristic));
    }

    public void addWriteCharacteristicAction(@NonNull BluetoothGattCharacteristic characteristic, byte[] command) {
        mActionQueue.add(new WriteCharacteristicAction(characteristic, command));
    }

    public void addWriteDescriptorAction(@NonNull BluetoothGattDescriptor descriptor){
        mActionQueue.add(new WriteDescriptorAction(descriptor));
    }

    /**
     * Cleans up all resources. The BluetoothSmart stack protector is not useable after this method
     * is called!
     */
    public void cleanup() {
        // Pending actions and worker messages are dropped first, then both threads stop. The gatt
        // is left open; close() releases it.
        clearQueue();
        if (mBTSmartHandler != null) {
            mBTSmartHandler.getLooper().quit();
        }
        mBtSmartReceiver.cleanup();
    }

    /**
     * An action that is already running stays current until its callback arrives, unless its
     * worker message was still waiting and is dropped here.
     */
    public void clearQueue() {
        mActionQueue.clear();
        if (mBTSmartHandler != null) {
            if (mBTSmartHandler.hasMessages(30) || mBTSmartHandler.hasMessages(50)) {
                mActionQueue.onActionExecuted();
            }
            mBTSmartHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * After using a given BLE device, the app must call this method to ensure resources are
     * released properly.
     */
    public void close() {
        if (mPendingGatt != null) {
            mPendingGatt.close();
            mPendingGatt = null;
        }
        // Calling this again does nothing.
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    /**
     * Connects to the GATT server hosted on the Bluetooth LE device.
     *
     * @param address The device address of the destination device.
     *
     * @return Return true if the connection is initiated successfully. The connection result
     *         is reported asynchronously through the
     *         {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     *         callback.
     */
    public boolean connect(final String address) {
        if (mBluetoothAdapter == null || address == null) {
            return false;
        }

        // mBluetoothGatt is assigned only when a connection is reported and cleared only by
        // close(). close() must run before connecting again, or this throws.
        if (mBluetoothGatt != null) {
            throw new RuntimeException("BluetoothGATT not null");
        }

        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.w("Device not found. Unable to connect.");
            return false;
        }
        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false.
        mConnectionState = BluetoothGatt.STATE_CONNECTING;
        device.toString();
        // The returned gatt is kept as pending; mBluetoothGatt is assigned from the connected callback.
        mPendingGatt = device.connectGatt(mContext, false, mBtSmartReceiver);
        return true;
    }

    /**
     * Disconnects an existing connection or cancel a pending connection. The disconnection result
     * is reported asynchronously through the
     * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     * callback.
     */
    public void disconnect() {
        // Before a connection is reported, a pending attempt is cancelled through its gatt.
        if (mBluetoothGatt == null && mPendingGatt != null) {
            mPendingGatt.disconnect();
            return;
        }
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w("BluetoothAdapter not initialized");
            return;
        }
        // Ensures disconnect is requested only once. The state is overwritten again when the
        // disconnected callback arrives.
        if (mConnectionState != BluetoothGatt.STATE_DISCONNECTING
                && mConnectionState != BluetoothGatt.STATE_DISCONNECTED) {
            mConnectionState = BluetoothGatt.STATE_DISCONNECTING;
            mBluetoothGatt.disconnect();
        }
    }

    /**
     * Discovers services offered by a remote device as well as their characteristics and descriptors.
     * Device services must be discovered before any of their characteristics descriptors can be used with these methods.
     */
    public void discoverServices() {
        // Not queued: the request is posted straight to the worker, so a connection must already
        // have been reported for mBTSmartHandler to exist. Its callback clears the current action
        // but does not start the next one.
        mBTSmartHandler.obtainMessage(10,
                mBluetoothGatt).sendToTarget();
    }

    public BluetoothGatt getGatt() {
        return mBluetoothGatt;
    }

    /**
     * Needs API 21 or later and a reported connection; otherwise mBluetoothGatt is null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void increaseConnectionPriority() {
         mBluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
    }

    public boolean isConnected() {
        return mBluetoothGatt != null && mConnectionState == BluetoothGatt.STATE_CONNECTED;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        Objects.toString(characteristic.getUuid());
        HexUtils.bsToString(value, false);

        // A notification completes no action: one still in flight keeps the queue busy until its
        // own callback. Only a queue left idle is started again, before the client hears of this.
        mActionQueue.executeNextAction();
        mCallback.onCharacteristicChanged(characteristic, value);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status, byte[] value) {
        mActionQueue.onActionExecuted();

        // On failure the action is cleared but the next queued one is not started here, and the
        // client gets onFatalError.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            HexUtils.bsToString(value, false);

            mActionQueue.executeNextAction();
            mCallback.onCharacteristicRead(characteristic, value);
        } else {
            Log.e("Error reading characteristic! Status code: " + BluetoothUtils.getGattOperationStateString(status));
            mCallback.onFatalError();
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status, byte[] characteristicValue) {
        mActionQueue.onActionExecuted();

        if (status == BluetoothGatt.GATT_SUCCESS) {
            Objects.toString(characteristic.getUuid());
            HexUtils.bsToString(characteristicValue, false);

            mActionQueue.executeNextAction();
            mCallback.onCharacteristicWritten(characteristic, characteristicValue);
        } else {
            Log.e("Error writing characteristic! Status code " + BluetoothUtils.getGattOperationStateString(status));

            mCallback.onFatalError();
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        BluetoothUtils.getBluetoothGattStateString(newState);
        // Whatever state arrives is stored; executeNextAction accepts work only while it is
        // STATE_CONNECTED.
        mConnectionState = newState;
        if (newState == BluetoothGatt.STATE_CONNECTED) {
            mBluetoothGatt = gatt;
            mPendingGatt = null;
            initHandler();
            mCallback.onConnected();

        } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
            // Pending actions are dropped; a gatt that never connected is closed here, a connected
            // one stays open until close().
            mActionQueue.clear();
            if (mBluetoothGatt == null) {
                gatt.close();
                mPendingGatt = null;
            }
            mCallback.onDisconnected();
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor descriptor, int status, byte[] value) {
        mActionQueue.onActionExecuted();

        if (status == BluetoothGatt.GATT_SUCCESS) {
            HexUtils.bsToString(value, false);

            mActionQueue.executeNextAction();
            mCallback.onDescriptorRead(descriptor, value);
        } else {
            Log.e("Error reading mDescriptor! Status code: " + BluetoothUtils.getGattOperationStateString(status));

            mCallback.onFatalError();
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor descriptor, int status, byte[] value) {
        mActionQueue.onActionExecuted();

        if (status == BluetoothGatt.GATT_SUCCESS) {
            HexUtils.bsToString(value, false);
            mActionQueue.executeNextAction();
            mCallback.onDescriptorWritten(descriptor, value);
        } else {
            Log.e("Error writing descriptor! Status code " + BluetoothUtils.getGattOperationStateString(status));
            mCallback.onFatalError();
        }
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        // Advances the queue without checking the status.
        mActionQueue.onActionExecuted();
        mActionQueue.executeNextAction();
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
        // Discovery is not started through the queue, but this still clears the current action;
        // the next action is not started here.
        mActionQueue.onActionExecuted();

        if (status == BluetoothGatt.GATT_SUCCESS) {
            mCallback.onServicesDiscovered();
        } else {
            Log.e("Discovery failed! Status code:" + BluetoothUtils.getGattOperationStateString(status));
            mCallback.onFatalError();
        }
    }

    /**
     * At most one action is current. A non-null mCurrentAction means the queue is waiting for that
     * action's callback.
     */
    public class BtActionQueue extends LinkedBlockingQueue<BtSmartServiceAction> {
        @Nullable
        private BtSmartServiceAction mCurrentAction;

        private BtActionQueue() {
        }

        /**
         * The connection check comes first. Reaching this, including through add, before a connect
         * is reported or after a disconnect raises onFatalError instead of running anything.
         */
        private synchronized void executeNextAction() {
            if (mBluetoothGatt == null || mConnectionState != BluetoothGatt.STATE_CONNECTED) {
                Log.e("Device is disconnected, aborting");
                mCallback.onFatalError();
                return;
            }

            if (mCurrentAction != null) {
                Log.w("Already processing action, stack is busy");
                return;
            }

            if (isEmpty()) {
                return;
            }

            mCurrentAction = this.remove();
            mCurrentAction.execute();
        }

        /**
         * The current action has finished
         */
        public void onActionExecuted() {
            mCurrentAction = null;
        }

        @Override
        public boolean add(@NonNull BtSmartServiceAction action) {
            boolean added = super.add(action);

            // Starts only when this is the sole entry and nothing is running. Otherwise it waits
            // for a callback to advance the queue; for example, adding to a queue that already
            // holds one waiting item leaves both waiting.
            if (mCurrentAction == null && size() == 1) {
                executeNextAction();
            }

            return added;
        }
    }

    /**
     * One action is executed at a time.
     */
    public abstract class BtSmartServiceAction {

        private BtSmartServiceAction() {
        }

        /**
         * Define a single action which should be executed
         */
        public abstract void execute();
    }

    /**
     * Finished by onDescriptorWrite.
     */
    public class WriteDescriptorAction extends BtSmartServiceAction {
        @NonNull
        private final BluetoothGattDescriptor mDescriptor;
        private WriteDescriptorAction(@NonNull BluetoothGattDescriptor descriptor) {
            mDescriptor = descriptor;
        }

        @Override
        public void execute() {
            mBTSmartHandler.obtainMessage(
                    50, mDescriptor).sendToTarget();
        }
    }

    public class WriteCharacteristicNotification extends BtSmartServiceAction {
        @NonNull
        private final BluetoothGattCharacteristic mCharacteristic;

        public WriteCharacteristicNotification(@NonNull BluetoothGattCharacteristic characteristic) {
            this.mCharacteristic = characteristic;
        }

        @Override
        public void execute() {
            // Clears the current action at once, so no GATT callback is awaited. The queue is
            // advanced here, so later items start right after it.
            mActionQueue.onActionExecuted();
            mBTSmartHandler.obtainMessage(
                    60, mCharacteristic).sendToTarget();
            mActionQueue.executeNextAction();
        }
    }

    public class WriteCharacteristicAction extends BtSmartServiceAction {
        @NonNull
        private final BluetoothGattCharacteristic mCharacteristic;

        @NonNull
        private final byte[] mValue;

        public WriteCharacteristicAction(@NonNull BluetoothGattCharacteristic characteristic, @NonNull byte[] value) {
            this.mCharacteristic = characteristic;
            this.mValue = value;
        }

        @Override
        public void execute() {
            // Posted 5 ms after the action starts rather than immediately. The action ends when
            // onCharacteristicWrite arrives.
            Message msg = mBTSmartHandler.obtainMessage(
                    30,
                    new BtSmartDispatcher.CharacteristicWithValue(mCharacteristic, mValue));
            // Write is sent with a short delay
            mBTSmartHandler.sendMessageDelayed(msg, 5);
        }
    }
}
