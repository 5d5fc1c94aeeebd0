/*
 * Moves Android GATT callbacks off the thread that delivers them and onto a dedicated receiver
 * thread, in the order they arrive. Each override wraps its arguments in a message object, tags it
 * with a numeric type code and posts it to a handler on that thread. Receiver switches on the code
 * and calls the matching Callback method. Connection state changes are also logged as a "BtCycle"
 * event. After cleanup(), a disconnect is handled inline: the gatt may be closed, depending on a
 * remote flag, the event is logged, and nothing is forwarded.
 */
package com.fenvevo.reader.core.pinplus.transport;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.model.PythiaReaderCoreLogEvent;
import com.fenvevo.reader.core.pinplus.util.BluetoothUtils;

import java.util.HashMap;

/**
 * The stack protector passes this object to connectGatt, so every GATT event for that connection
 * arrives through these overrides.
 */
public class BtSmartReceiver extends BluetoothGattCallback {

    /**
     * Bound to the receiver thread's looper with Receiver as its callback, so every posted message
     * runs Receiver.handleMessage on that thread, one at a time, in posting order.
     */
    private final Handler mHandler;
    private final HandlerThread mReceiverThread = new HandlerThread("BtSmart-Receiver");
    private final Callback mCallback;

    /**
     * Set only by cleanup(). Once it is true, DISCONNECTED events skip the handler and are handled
     * directly in onConnectionStateChange.
     */
    private boolean mIsFinished;
    private RemoteConfig mRemoteConfig;

    /**
     * Creates an instance of BtSmartReceiver
     * @param callback a Callback instance which will receive the messages in its own thread.
     * @param remoteConfig remote flags, e.g. whether the gatt is closed after a final disconnect
     */
    public BtSmartReceiver(Callback callback, RemoteConfig remoteConfig) {
        // The thread must be started first, because HandlerThread.getLooper returns null for a
        // thread that is not running, and the Handler needs a looper.
        mReceiverThread.start();
        mHandler = new Handler(mReceiverThread.getLooper(), new Receiver());
        this.mCallback = callback;
        this.mRemoteConfig = remoteConfig;
    }

    public void cleanup() {
        // A null token removes every queued message, so GATT events still waiting are not
        // delivered to mCallback after cleanup. A message already being handled can still finish.
        mHandler.removeCallbacksAndMessages(null);
        mReceiverThread.quit();
        // Set after the looper quits. From then on a final disconnect is handled inline, since a
        // message posted to the quit handler would not be processed.
        mIsFinished = true;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Code 5 matches case 5 in Receiver. The status is null because a change notification
        // carries none, and Receiver never reads it for this code.
        mHandler.obtainMessage(
                5,
                new GattCharateristicMessage(gatt, characteristic, null, characteristic.getValue())).sendToTarget();
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Code 3. The status is boxed here and unboxed back to int in Receiver. It is never null
        // on this path.
        mHandler.obtainMessage(
                3,
                new GattCharateristicMessage(gatt, characteristic, Integer.valueOf(status), characteristic.getValue())).sendToTarget();
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Code 4, handled like a read, including the value taken from the characteristic at
        // callback time.
        mHandler.obtainMessage(
                4,
                new GattCharateristicMessage(gatt, characteristic, Integer.valueOf(status), characteristic.getValue())).sendToTarget();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // After cleanup() the handler can no longer deliver, so a final disconnect takes this
        // branch. Other states reached after cleanup still go through the handler.
        if (mIsFinished && newState == BluetoothProfile.STATE_DISCONNECTED) {
            // A remote flag decides whether the gatt is closed here. When the flag is off, the
            // gatt stays open on this path.
            if (mRemoteConfig.boolForIdentifier("proper_bt_disconnect")) {
                gatt.close(); //properly close the gatt, if disconnected.
            }

            // Both branches log the same fields. "success" is always "true", whatever the status
            // code.
            HashMap<String, String> data = new HashMap<>();
            data.put("bt_cycle", BluetoothUtils.getBluetoothGattStateString(newState));
            data.put("bt_status", String.valueOf(status));
            data.put("success", String.valueOf(true));
            CardReaderManager.getInstance().logToPythia(new PythiaReaderCoreLogEvent("BtCycle", data));
            return;
        }
        // Code 1. The event is posted first and then logged on the callback thread, so the log
        // entry and the receiver-thread delivery can happen in either order.
        mHandler.obtainMessage(
                1,
                new GattConnectionStateChange(gatt, Integer.valueOf(status), newState)).sendToTarget();
        HashMap<String, String> data = new HashMap<>();
        data.put("bt_cycle", BluetoothUtils.getBluetoothGattStateString(newState));
        data.put("bt_status", String.valueOf(status));
        data.put("success", String.valueOf(true));
        CardReaderManager.getInstance().logToPythia(new PythiaReaderCoreLogEvent("BtCycle", data));
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Code 6. The value comes from the descriptor at callback time.
        mHandler.obtainMessage(
                6,
                new GattDescriptorMessage(gatt, descriptor, Integer.valueOf(status), descriptor.getValue())).sendToTarget();
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Code 7, handled the same way as a descriptor read.
        mHandler.obtainMessage(
                7,
                new GattDescriptorMessage(gatt, descriptor, Integer.valueOf(status), descriptor.getValue())).sendToTarget();
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        // Code 8. Only the gatt and the status are carried.
        mHandler.obtainMessage(
                8, new GattMessage(gatt, Integer.valueOf(status))).sendToTarget();
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // Code 2. The int status is autoboxed to match GattMessage's Integer field.
        mHandler.obtainMessage(
                2, new GattMessage(gatt, status)).sendToTarget();
    }

    /**
     * Receiver calls every method here on the receiver thread. Calls are serialized, so an
     * implementation that blocks delays all later GATT events.
     */
    public interface Callback {
        /**
         * Will be called in BtSmartReceiver's thread.
         */
        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value);
        /**
         * Will be called in BtSmartReceiver's thread.
         */
        void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status, byte[] value);
        /**
         * Will be called in BtSmartReceiver's thread.
         */
        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status, byte[] value);
        /**
         * Will be called in BtSmartReceiver's thread.
         */
        void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);
        /**
         * Will be called in BtSmartReceiver's thread.
         */
        void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, byte[] value);
        /**
         * Will be called in BtSmartReceiver's thread.
         */
        void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, byte[] value);
        /**
         * Will be called in BtSmartReceiver's thread.
         */
        void onReliableWriteCompleted(BluetoothGatt gatt, int status);
        /**
         * Will be called in BtSmartReceiver's thread.
         */
        void onServicesDiscovered(BluetoothGatt gatt, int status);
    }

    /**
     * The base payload for every message. mStatus is an Integer so that change notifications can
     * leave it null.
     */
    public class GattMessage {
        private BluetoothGatt mBluetoothGatt;
        private Integer mStatus;

        public GattMessage(BluetoothGatt bluetoothGatt, Integer status) {
            this.mBluetoothGatt = bluetoothGatt;
            this.mStatus = status;
        }

        public BluetoothGatt getBluetoothGatt() {
            return mBluetoothGatt;
        }

        public Integer getStatus() {
            return mStatus;
        }
    }

    /**
     * Carries descriptor events for codes 6 and 7.
     */
    public class GattDescriptorMessage extends GattMessage {
        private BluetoothGattDescriptor mDescriptor;

        private final byte[] mValue;

        public GattDescriptorMessage(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor descriptor, Integer status, byte[] value) {
            super(bluetoothGatt, status);
            this.mDescriptor = descriptor;
            this.mValue = value;
        }

        public BluetoothGattDescriptor getDescriptor() {
            return mDescriptor;
        }

        public byte[] getValue() {
            return mValue;
        }
    }

    /**
     * Carries the new connection state for code 1. newState is kept as an int because it is never
     * null.
     */
    public class GattConnectionStateChange extends GattMessage {
        private int mNewState;

        public GattConnectionStateChange(BluetoothGatt bluetoothGatt, Integer status, int newState) {
            super(bluetoothGatt, status);
            this.mNewState = newState;
        }

        public int getNewState() {
            return mNewState;
        }
    }

    /**
     * Carries characteristic events for codes 3, 4 and 5. For code 5 the status is null.
     */
    public class GattCharateristicMessage extends GattMessage {
        private BluetoothGattCharacteristic mCharacteristic;
        private final byte[] mValue;

        public GattCharateristicMessage(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, Integer status, byte[] value) {
            super(gatt, status);
            this.mCharacteristic = characteristic;
            this.mValue = value;
        }

        public BluetoothGattCharacteristic getCharacteristic() {
            return mCharacteristic;
        }

        public byte[] getValue() {
            return mValue;
        }
    }

    /**
     * The private constructor means only this class creates the handler callback that drains
     * mHandler.
     */
    public class Receiver implements android.os.Handler.Callback {

        private Receiver() {
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Each case casts msg.obj to the payload type that its poster used. Codes: 1
            // connection state, 2 services discovered, 3 characteristic read, 4 characteristic
            // write, 5 characteristic changed, 6 descriptor read, 7 descriptor write, 8 reliable
            // write. Changing a code at the posting site without changing it here causes a
            // ClassCastException or a call to the wrong callback.
            switch (msg.what) {
                case 5: {
                    GattCharateristicMessage charateristicMessage = (GattCharateristicMessage) msg.obj;
                    mCallback.onCharacteristicChanged(charateristicMessage.getBluetoothGatt(),
                            charateristicMessage.getCharacteristic(), charateristicMessage.getValue());
                    break;
                }
                case 3: {
                    GattCharateristicMessage charateristicMessage = (GattCharateristicMessage) msg.obj;
                    // getStatus() is unboxed to int here. This is safe only because code 3 is
                    // always posted with a non-null status.
                    mCallback.onCharacteristicRead(charateristicMessage.getBluetoothGatt(),
                            charateristicMessage.getCharacteristic(), charateristicMessage.getStatus(), charateristicMessage.getValue());
                    break;
                }

                case 4: {
                    GattCharateristicMessage charateristicMessage = (GattCharateristicMessage) msg.obj;
                    mCallback.onCharacteristicWrite(charateristicMessage.getBluetoothGatt(),
                            charateristicMessage.getCharacteristic(), charateristicMessage.getStatus(),charateristicMessage.getValue());
                    break;
                }

                case 1: {
                    GattConnectionStateChange connectionStateChange = (GattConnectionStateChange) msg.obj;
                    mCallback.onConnectionStateChange(connectionStateChange.getBluetoothGatt(),
                            connectionStateChange.getStatus(), connectionStateChange.getNewState());
                    break;
                }
                case 6: {
                    GattDescriptorMessage descriptorMessage = (GattDescriptorMessage) msg.obj;
                    mCallback.onDescriptorRead(descriptorMessage.getBluetoothGatt(),
                            descriptorMessage.getDescriptor(), descriptorMessage.getStatus(), descriptorMessage.getValue());
                    break;
                }
                case 7: {
                    GattDescriptorMessage descriptorMessage = (GattDescriptorMessage) msg.obj;
                    mCallback.onDescriptorWrite(descriptorMessage.getBluetoothGatt(),
                            descriptorMessage.getDescriptor(), descriptorMessage.getStatus(), descriptorMessage.getValue());
                    break;
                }
                case 8: {
                    GattMessage gattMessage = (GattMessage) msg.obj;
                    mCallback.onReliableWriteCompleted(gattMessage.getBluetoothGatt(), gattMessage.getStatus());
                    break;
                }
                case 2: {
                    GattMessage gattMessage = (GattMessage) msg.obj;
                    mCallback.onServicesDiscovered(gattMessage.getBluetoothGatt(), gattMessage.getStatus());
                    break;
                }
                default:
                    // Any other code was not posted by this class. The exception is thrown on the
                    // receiver thread.
                    throw new IllegalArgumentException("Unkown message type");
            }
            // Returning true tells the Handler that the message was consumed, so
            // Handler.handleMessage is not called for it.
            return true;
        }
    }
}
