/*
 * Runs one Bluetooth LE link to a card reader: the constructor asks BtSmartStackProtector to
 * connect, and its callbacks then drive each setup step: raise priority and discover services, let
 * the subclass take the first matching service's characteristics, wake the reader on power-state
 * notifications, bond where needed, and enable notifications on the read characteristic. When that
 * descriptor write completes, the listener hears the transport is ready. Outgoing bytes are
 * encoded, chunked and written in order, with write callbacks counting the chunks down. Incoming
 * notifications go to CacheManager, and completed messages are decoded and filtered for repeated
 * NACKs. Teardown runs once, guarded by an atomic flag that makes later callbacks return early.
 */
package com.fenvevo.reader.core.pinplus.transport;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.CardReaderHelper;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.model.PythiaReaderCoreLogEvent;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.pinplus.CacheManager;
import com.fenvevo.reader.core.pinplus.model.BaseMessage;
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;
import com.fenvevo.reader.core.pinplus.util.BluetoothUtils;
import com.fenvevo.reader.core.pinplus.util.ChunkUtil;
import com.fenvevo.reader.core.utils.HexUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses supply the service UUID list, the wake-up bytes and the characteristics, and may
 * override encodeData and decode.
 */
public abstract class BtSmartTransport implements CardReaderTransport, CacheManager.MessageCompleteListener {
    public final ReaderParameters mReaderParameters;
    /**
     * The GATT callbacks compare these characteristics with equals to route writes and
     * notifications; one left null simply never matches, but a null mReadCharacteristic makes
     * setCharacteristicNotification fail the transport.
     */
    public BluetoothGattCharacteristic mWriteCharacteristic;
    public BluetoothGattCharacteristic mReadCharacteristic;
    public BluetoothGattCharacteristic mPowerStateCharacteristic;
    public BluetoothGattCharacteristic mWakeCharacteristic;
    /**
     * Reassembles read-characteristic notifications; sendData and onCharacteristicChanged use it
     * without a null check, so it must be set before either runs.
     */
    public CacheManager mCacheManager;
    private final Context mContext;
    private final TransportListener mTransportListener;
    private boolean mIsSendingHeartBeat;
    private Handler mHeartBeatHandler;
    private BroadcastReceiver mBluetoothBondingStateReceiver;
    /**
     * Booting is true from the first powered-on notification until the CCCD write completes, when
     * ready takes over; sleep handling and cleanBt clear both.
     */
    private boolean mIsTransportReady;
    private boolean mIsTransportBooting;
    /**
     * Carries the wake-up failure timeout and the delayed bonding check; onDevicePoweredOn and
     * cleanBt clear it, which cancels a pending wake-up timeout.
     */
    private final Handler mTimeoutHandler;
    private BtSmartStackProtector mBtSmartStackProtector;
    /**
     * Only cleanup sets it and nothing resets it, so once teardown starts every guarded callback
     * is ignored for the rest of this instance's life.
     */
    private AtomicBoolean mIsCleanupInProgress = new AtomicBoolean();
    private UUID mServiceFound;
    /**
     * First byte of the last power-state notification; null before any arrives and after cleanBt,
     * which is why powerOnDevice checks for null.
     */
    private Byte mPowerState;
    /**
     * Lets only the first NACK after each sendData reach the listener.
     */
    private boolean mNackReceived;
    /**
     * Chunk writes still outstanding for the current message.
     */
    private int mChunksToSend = 0;

    private RemoteConfig mRemoteConfig;

    /**
     * Taken just before the connect request, so the elapsed time computed in sendTransportReady
     * covers the whole setup.
     */
    private final long mStartTime;

    public BtSmartTransport(Context context, TransportListener transportListener, ReaderParameters readerParameters, RemoteConfig remoteConfig) {
        mContext = context;
        mTransportListener = transportListener;
        mReaderParameters = readerParameters;
        mTimeoutHandler = new Handler();
        mHeartBeatHandler = new Handler();
        mRemoteConfig = remoteConfig;

        // Every handled callback checks the cleanup flag first, so events that arrive after
        // teardown are dropped.
        mBtSmartStackProtector = new BtSmartStackProtector(context, new BtSmartStackProtector.Callback() {
            @Override
            public void onConnected() {
                if (isCleanupInProgress()) {
                    return;
                }

                onDeviceConnected();
            }

            // Cleanup runs before the listener is told and sets the flag, so a later fatal error
            // or disconnect for the same link is not reported again.
            @Override
            public void onDisconnected() {
                if (isCleanupInProgress()) {
                    return;
                }

                cleanup();
                mTransportListener.onTransportDisconnected();
            }

            @Override
            public void onFatalError() {
                if (isCleanupInProgress()) {
                    return;
                }

                onCommunicationFailed();
            }

            @Override
            public void onServicesDiscovered() {
                if (isCleanupInProgress()) {
                    return;
                }

                handleServicesDiscovered();
            }

            @Override
            public void onCharacteristicRead(BluetoothGattCharacteristic characteristic, byte[] value) {
                // Not used
            }

            @Override
            public void onCharacteristicWritten(BluetoothGattCharacteristic characteristic, byte[] value) {
                if (isCleanupInProgress()) {
                    return;
                }

                // Each finished chunk write counts down; onMessageSent fires only for the last
                // one, e.g. three chunks give counts 2, 1, 0 and one notification.
                if (characteristic.equals(mWriteCharacteristic)) {
                    mChunksToSend--;
                    if (mChunksToSend == 0) {
                        mTransportListener.onMessageSent();
                    } else {
                        int i = mChunksToSend;
                    }
                } else if (characteristic.equals(mWakeCharacteristic)) {
                    if (isHeartbeatRequired()) {
                        sendHeartBeat();
                    }
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, byte[] value) {
                if (isCleanupInProgress()) {
                    return;
                }

                // Power-state notifications drive the wake and boot steps; read-characteristic
                // notifications are chunks handed to CacheManager, whose completion callback this
                // class implements as onMessageComplete.
                if (characteristic.equals(mPowerStateCharacteristic)) {
                    onPowerStateRead(value);
                } else if (characteristic.equals(mReadCharacteristic)) {
                    mCacheManager.addChunk(value);
                }
            }

            @Override
            public void onDescriptorRead(BluetoothGattDescriptor descriptor, byte[] value) {
                // Not used
            }

            @Override
            public void onDescriptorWritten(BluetoothGattDescriptor descriptor, byte[] value) {
                if (isCleanupInProgress()) {
                    return;
                }

                // 00002902 is the standard Client Characteristic Configuration descriptor; writing
                // it on the read characteristic is the last setup step, queued by
                // onReadyToCommunicate, so its completion marks the transport ready.
                if (descriptor.getCharacteristic().equals(mReadCharacteristic) && descriptor.getUuid().equals(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))) {
                    // Descriptor has been written, set status
                    mIsTransportBooting = false;
                    mIsTransportReady = true;
                    onTransportReady();
                }
            }
        }, mRemoteConfig);

        // Because prepare runs inside this constructor, a subclass's own field initialisers and
        // constructor body have not run yet when it is called.
        prepare();

        HashMap<String, String> props = new HashMap<>();
        mStartTime = System.currentTimeMillis();

        // On a false return the transport is failed at once, so the listener can get
        // onFatalTransportError before the constructor returns; both branches log the same event
        // with a success flag.
        final boolean success = mBtSmartStackProtector.connect(readerParameters.getAddress());
        if (!success) {
            onCommunicationFailed();
            props.put("bt_cycle", "call_to_gatt");
            props.put("success", "false");
            CardReaderManager.getInstance().logToPythia(new PythiaReaderCoreLogEvent("BtCycle", props));
        } else {
            props.put("bt_cycle", "call_to_gatt");
            props.put("success", "true");
            CardReaderManager.getInstance().logToPythia(new PythiaReaderCoreLogEvent("BtCycle", props));
        }
    }

    /**
     * createBond only starts pairing; the outcome arrives later through the bond-state receiver.
     */
    private void bondDevice(BluetoothDevice device) {
        Objects.toString(device);

        // Create the bond. This will initiate the pairing process
        device.createBond();
    }

    /**
     * Clears flags, timers and the bond receiver before disconnecting, so no delayed runnable or
     * broadcast acts on the dropped link. When proper_bt_disconnect is on it returns without
     * closing GATT; otherwise it blocks the calling thread 100 ms, then closes.
     */
    private void cleanBt() {
        // The receiver exists only if bonding was started, and unregistering one that is not
        // registered throws, hence the null check.
        if (mBluetoothBondingStateReceiver != null) {
            mContext.unregisterReceiver(mBluetoothBondingStateReceiver);
            mBluetoothBondingStateReceiver = null;
        }
        mIsTransportReady = false;
        mIsTransportBooting = false;
        mPowerState = null;
        mTimeoutHandler.removeCallbacksAndMessages(null);
        mHeartBeatHandler.removeCallbacksAndMessages(null);
        mBtSmartStackProtector.cleanup();
        mBtSmartStackProtector.disconnect();

        if (mRemoteConfig.boolForIdentifier("proper_bt_disconnect")) {
            return;
        }

        // Give the disconnect some time before closing the GATT connection
        SystemClock.sleep(100);
        mBtSmartStackProtector.close();
    }

    private void handleDeviceSleeping() {
        // Report the reader as sleeping
        mTransportListener.onReaderSleeping(true);
        mIsTransportReady = false;
        mIsTransportBooting = false;
    }

    /**
     * Takes the first UUID in the subclass's list order that the discovered GATT offers, so list
     * order decides which service wins; no match or an empty list fails the transport.
     */
    private void handleServicesDiscovered() {
        BluetoothGatt gatt = mBtSmartStackProtector.getGatt();
        for (UUID uuid : getCardReaderServiceUUUIDs()) {
            if (mBtSmartStackProtector.getGatt().getService(uuid) != null) {
                Objects.toString(uuid);

                onServiceFound(gatt.getService(uuid));

                return;
            }
        }

        Log.e("'Discovery failed: No card reader service found");
        onCommunicationFailed();
    }

    /**
     * Called from the constructor before the GATT connection is requested.
     */
    public abstract void prepare();

    /**
     * Registered only on the bonding path of onDevicePoweredOn and unregistered in cleanBt.
     */
    private void initBondingStateReceiver() {
        mBluetoothBondingStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Bundle extras = intent.getExtras();

                switch (action) {
                    case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                        BluetoothDevice device = extras.getParcelable(BluetoothDevice.EXTRA_DEVICE);
                        // Bond broadcasts are system-wide, so events for other addresses are
                        // skipped.
                        if (!mReaderParameters.getAddress().equals(device.getAddress())) {
                            // Bonding was requested for some other device, ignore
                            device.getName();
                            break;
                        }

                        int previousBondState = extras.getInt(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE);
                        int bondState = extras.getInt(BluetoothDevice.EXTRA_BOND_STATE);
                        device.getName();
                        BluetoothUtils.getBondStateString(previousBondState);
                        BluetoothUtils.getBondStateString(bondState);

                        // BONDING cancels the init timeout while pairing runs, and onDeviceBonded
                        // installs it again. BOND_NONE after BONDING is a failed pairing and fails
                        // the transport; after BONDED the bond was removed and pairing starts
                        // again.
                        switch (bondState) {
                            case BluetoothDevice.BOND_BONDED:
                                onDeviceBonded();
                                break;
                            case BluetoothDevice.BOND_BONDING:
                                device.getName();

                                mTransportListener.cancelInitTimeout();
                                break;
                            case BluetoothDevice.BOND_NONE:
                                if (previousBondState == BluetoothDevice.BOND_BONDING) {
                                    Log.w("Bonding failed with " + device.getName());
                                    onBondingFailed();
                                } else if (previousBondState == BluetoothDevice.BOND_BONDED) {
                                    // The existing bond was removed, bond again
                                    bondDevice(device);
                                }
                                break;
                        }
                        break;
                    default:
                        Log.w("Unhandled action " + action);
                }
            }
        };

        // Register a broadcast receiver for bond state changes
        IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);

        mContext.registerReceiver(mBluetoothBondingStateReceiver, intentFilter);
    }

    private boolean isCleanupInProgress() {
        if (mIsCleanupInProgress.get()) {
            return true;
        }
        return false;
    }

    // The heartbeat is currently disabled for all readers
    private boolean isHeartbeatRequired() {
        if (!mReaderParameters.isPinLite()) {
            mReaderParameters.isPinCless();
        }
        return false;
    }

    private void onBondingFailed() {
        Log.w("onBondingFailed()");
        onCommunicationFailed();
    }

    /**
     * Re-arms the init timeout, then enables read notifications, or, without a read characteristic
     * yet, restarts from connection setup so services are discovered again.
     */
    private void onDeviceBonded() {
        mTransportListener.installInitTimeout();

        if (mReadCharacteristic != null) {
            onReadyToCommunicate();
        } else {
            Log.w("Bonding triggered before service discovery, triggering services discovery again");
            // We don't yet have all characteristics, so services discovery is necessary
            onDeviceConnected();
        }
    }

    /**
     * The discovery result comes back through the onServicesDiscovered callback.
     */
    private void onDeviceConnected() {
        mBtSmartStackProtector.increaseConnectionPriority();

        mBtSmartStackProtector.getGatt().getDevice().getName();
        mBtSmartStackProtector.getGatt().getDevice().getAddress();

        mBtSmartStackProtector.discoverServices();
    }

    /**
     * For state 0x31 on readers matched by isAirFamilyReader, isPinLite or isPinCless it waits
     * 2000 ms, bonds if not yet bonded, then enables notifications; other readers or state 0x34
     * enable notifications at once. Both paths clear pending timers first, cancelling the wake-up
     * timeout.
     */
    private void onDevicePoweredOn() {
        // Reader is powered on, report it as awake
        mTransportListener.onReaderSleeping(false);
        if (isHeartbeatRequired()) {
            sendHeartBeat();
        }

        if (mPowerState == 0x31 && (CardReaderHelper.isAirFamilyReader(mReaderParameters.getReaderServiceUUID())
                || mReaderParameters.isPinLite() || mReaderParameters.isPinCless())) {
            mTimeoutHandler.removeCallbacksAndMessages(null);
            mTimeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTimeoutHandler.removeCallbacksAndMessages(null);
                    // Internal builds skip this connection check and go straight to the bond
                    // state.
                    if (!CardReaderManager.getInstance().isInternalBuild() && !mBtSmartStackProtector.isConnected()) {
                        Log.w("Transport no longer connected");
                        onCommunicationFailed();
                        return;
                    }

                    BluetoothDevice device = mBtSmartStackProtector.getGatt().getDevice();

                    int bondState = device.getBondState();
                    BluetoothUtils.getBondStateString(bondState);

                    if (bondState != BluetoothDevice.BOND_BONDED) {
                        initBondingStateReceiver();
                        bondDevice(device);
                    } else {
                        onDeviceBonded();
                    }
                }
            }, 2000);
        } else {
            mTimeoutHandler.removeCallbacksAndMessages(null);
            onReadyToCommunicate();
        }
    }

    /**
     * Expects at least one byte; only the first one is used.
     */
    private void onPowerStateRead(byte[] value) {
        mPowerState = value[0];

        HexUtils.bsToString(value);

        // States 0x30 and 0x33 trigger a wake-up write unless setup is under way or done; in that
        // case only isSolo or isSoloUL readers are marked sleeping, which clears their flags so
        // the next such notification wakes them again.
        if (mPowerState == 0x30 || mPowerState == 0x33) {
            if (mIsTransportReady || mIsTransportBooting) {
                if (CardReaderHelper.isSolo(mReaderParameters.getReaderServiceUUID()) || CardReaderHelper.isSoloUL(mReaderParameters.getReaderServiceUUID())) {
                    handleDeviceSleeping();
                }
                return;
            }

            powerOnDevice();
        } else if (mPowerState == 0x31 || mPowerState == 0x34) {
            if (mIsTransportReady) {
                return;
            }

            // Multiple power state notifications may arrive, so only start booting once
            if (mIsTransportBooting) {
                return;
            }

            mIsTransportBooting = true;
            onDevicePoweredOn();
        }
    }

    /**
     * Its completion arrives in onDescriptorWritten, which sets the ready flag.
     */
    private void onReadyToCommunicate() {
        setCharacteristicNotification(mReadCharacteristic, true);
    }

    private void onServiceFound(BluetoothGattService service) {
        mServiceFound = service.getUuid();
        onCardReaderServiceFound(service);
    }

    /**
     * Should be used to initialise the subclass specific {@link BluetoothGattCharacteristic}
     * starting from the {@link BluetoothGattService} found during the discoverServices.
     * It will be called after the services have been discovered using the
     * {@link BtSmartStackProtector}.
     */
    public abstract void onCardReaderServiceFound(BluetoothGattService service);

    /**
     * Queues the wake-up bytes and arms a failure timeout: 5000 ms for state 0x33 on
     * isAirFamilyReader readers, 6000 ms when the found service is GMX_PIN_LITE_V2 or
     * GMX_PIN_CLESS, else 3000 ms. E.g. wakeup() before any notification leaves mPowerState null,
     * so the service check decides.
     */
    private void powerOnDevice() {
        mBtSmartStackProtector.addWriteCharacteristicAction(mWakeCharacteristic, getWakeUpMessage());

        int delay;
        if (mPowerState != null && mPowerState == 0x33 && CardReaderHelper.isAirFamilyReader(mReaderParameters.getReaderServiceUUID())) {
            delay = 5000;
        } else if (BtSmartPinPlusTransport.GMX_PIN_LITE_V2_SERVICE_UUID.equals(mServiceFound)
                || BtSmartPinPlusTransport.GMX_PIN_CLESS_SERVICE_UUID.equals(mServiceFound)) {
            delay = 6000;
        } else {
            delay = 3000;
        }

        mTimeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.w("Wakeup timeout reached");
                onCommunicationFailed();
            }
        }, delay);
    }

    /**
     * A finished write of this byte reaches onCharacteristicWritten, which calls sendHeartBeat
     * again when isHeartbeatRequired allows, chaining writes 500 ms apart.
     */
    private Runnable mHeartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            mBtSmartStackProtector.addWriteCharacteristicAction(mWakeCharacteristic, new byte[]{0x0});
        }
    };

    private synchronized void sendHeartBeat() {
        if (mIsSendingHeartBeat) {
            return;
        }

        mHeartBeatHandler.postDelayed(mHeartBeatRunnable, 500);

        mIsSendingHeartBeat = false;
    }

    /**
     * Returns the message written to the wake characteristic to power on the reader.
     *
     * @return the wake up message to be sent to the Reader.
     */
    public abstract byte[] getWakeUpMessage();

    /**
     * Returns a list of UUIDs representing a {@link BluetoothGattService}.
     * The purpose is to handle Readers that are backed by different Gatt Service UUIDs
     * but share the common functionality to progress after service discovering.
     */
    public abstract List<UUID> getCardReaderServiceUUUIDs();

    /**
     * Null, empty or unparsable messages are forwarded; a parsed NACK passes only the first time
     * after each sendData, so repeated NACKs for one request reach the listener once.
     */
    private boolean shouldForwardMessage(byte[] message) {
        if (message != null && message.length != 0) {
            BaseMessage baseMessage;
            try {
                baseMessage = new BaseMessage(message);
            } catch (CardReaderParseErrorException e) {
                // forwarding invalid data increases chance of error messages with more details
                return true;
            }

            if (baseMessage.isNack()) {
                if (mNackReceived) {
                    return false;
                }
                mNackReceived = true;
                HexUtils.bsToString(message);
            }
        }
        return true;
    }

    /**
     * Always throws; used only on internal builds, while other builds fail the transport instead.
     */
    private void throwMissingDescriptorException(BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor) {
        String exceptionString = "";
        exceptionString += "characteristic = " + characteristic + "\n";
        exceptionString += "descriptor = " + descriptor + "\n";
        throw new IllegalStateException("Descriptor of characteristic cannot be null:\n" + exceptionString);
    }

    /**
     * compareAndSet lets teardown run once even when several callbacks race to it.
     */
    @Override
    public void cleanup() {
        if (mIsCleanupInProgress.compareAndSet(false, true)) {
            cleanBt();
        }
    }

    /**
     * Neither sets the cleanup flag nor releases resources; an onDisconnected callback that
     * follows performs cleanup and notifies the listener.
     */
    @Override
    public void disconnect() {
        mBtSmartStackProtector.disconnect();
    }

    @Override
    public boolean isConnected() {
        return mBtSmartStackProtector.isConnected();
    }

    /**
     * After any cleanup this returns early, so a later failure, e.g. a wake-up timeout after a
     * disconnect, never reports onFatalTransportError again.
     */
    public void onCommunicationFailed() {
        Log.e("onCommunicationFailed()");

        if (isCleanupInProgress()) {
            return;
        }

        cleanup();
        mTransportListener.onFatalTransportError();
    }

    /**
     * Decoding comes before the NACK filter, so the filter parses the subclass's decoded bytes.
     */
    @Override
    public void onMessageComplete(byte[] message) {
        HexUtils.bsToString(message, false);

        message = decode(message);

        if (shouldForwardMessage(message)) {
            HexUtils.bsToString(message);
            mTransportListener.onReceive(message);
        } else {
            HexUtils.bsToString(message);
        }
    }

    public void onTransportReady() {
        sendTransportReady();
    }

    /**
     * A new message drops chunks still queued from the last one and resets the NACK filter before
     * the connection check, so even a failed send clears that state. The cache is reset and the
     * chunk count set before queueing, so every write callback can count down.
     */
    @Override
    public synchronized void sendData(byte[] data) {
        if (mChunksToSend != 0) {
            Log.w("Queue not empty, clearing queue");
            mBtSmartStackProtector.clearQueue();
            mChunksToSend = 0;
        }
        mNackReceived = false;
        if (!isConnected()) {
            Log.w("Device not connected");
            onCommunicationFailed();
            return;
        }

        mCacheManager.reset();

        byte[] message = encodeData(data);
        // ChunkUtil.chunk splits with size 20; the list size becomes mChunksToSend, e.g. three
        // chunks need three write callbacks before onMessageSent.
        List<byte[]> chunks = ChunkUtil.chunk(message, 20);

        mChunksToSend = chunks.size();

        for (byte[] chunk : chunks) {
            mBtSmartStackProtector.addWriteCharacteristicAction(mWriteCharacteristic, chunk);
        }
    }

    /**
     * Identity by default; encodeData is applied before chunking and decode after reassembly.
     */
    public byte[] encodeData(byte[] data) {
        return data;
    }

    public byte[] decode(byte[] message) {
        return message;
    }

    /**
     * Reached from onTransportReady after the CCCD write; if sleep handling or cleanup cleared the
     * ready flag in between, the transport is failed instead of reported ready.
     */
    public void sendTransportReady() {
        if (!mIsTransportReady) {
            Log.e("Transport has been disconnected while waiting for reader to wake up");
            onCommunicationFailed();
            return;
        }

        String.format("sendTransportReady() called after %s ms", (System.currentTimeMillis() - mStartTime));

        mTransportListener.onTransportReady();
    }

    /**
     * Needs a non-null characteristic and GATT, and a CCCD on the characteristic; a missing one
     * throws IllegalStateException on internal builds and fails the transport elsewhere. The
     * notification action and the descriptor write go through the protector's queue in that order.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (characteristic == null || mBtSmartStackProtector.getGatt() == null) {
            Log.w("Characteristic can not be null");
            if (CardReaderManager.getInstance().isInternalBuild()) {
                throw new IllegalStateException("Characteristic or Gatt can not be null. characteristic = " + characteristic + ". mBtSmartStackProtector.getGatt()= " + mBtSmartStackProtector.getGatt());
            } else {
                onCommunicationFailed();
            }

            return;
        }

        mBtSmartStackProtector.addCharacteristicNotificationAction(characteristic);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));

        if (descriptor == null) {
            if (CardReaderManager.getInstance().isInternalBuild()) {
                throwMissingDescriptorException(characteristic, descriptor);
            } else {
                onCommunicationFailed();
            }

            return;
        }

        if (enabled) {
            Objects.toString(characteristic.getUuid());
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            Objects.toString(characteristic.getUuid());
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
        mBtSmartStackProtector.addWriteDescriptorAction(descriptor);
    }

    /**
     * Sends the wake-up bytes and arms the wake timeout without checking power state or readiness.
     */
    @Override
    public void wakeup() {
        powerOnDevice();
    }
}
