/*
 * Keeps one process-wide CardReaderManager that tracks the card reader device currently in use and
 * exposes the context, EventBus and build flag to it. Init must run before getInstance, which
 * otherwise returns null. Later Init calls keep the first arguments. A device becomes current
 * either through attachPinPlusDevice, which builds a PIN+ device around this manager, or through
 * deviceAttached, which also notifies the listener registered with setOnDeviceAttachedListener.
 * stopDevice stops and forgets the device, while disconnectDevice leaves it stored.
 */
package com.fenvevo.reader.core;

import android.content.Context;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.Devices.CardReaderDevice;
import com.fenvevo.reader.core.Devices.PinPlusReaderDevice;
import com.fenvevo.reader.core.model.PythiaReaderCoreLogEvent;
import com.fenvevo.reader.core.model.ReaderParameters;

import org.greenrobot.eventbus.EventBus;

/**
 * This class handles events.
 */
public class CardReaderManager {
    private final boolean mIsInternalBuild;

    private static CardReaderManager sInstance;
    private final EventBus mEventBus;
    private CardReaderDevice mCardReaderDevice;
    private OnDeviceAttachedListener mDeviceAttachedListener;

    private Context mContext;
    private RemoteConfig mRemoteConfig;

    private CardReaderManager(Context context, EventBus eventBus, boolean isInternalBuild, RemoteConfig remoteConfig) {
        Log.dAndCrashTracker("CardReaderManager() constructor");
        mContext = context;
        mEventBus = eventBus;
        mIsInternalBuild = isInternalBuild;
        mRemoteConfig = remoteConfig;
    }

    public static void Init(final Context context, EventBus eventBus, boolean isInternalBuild, RemoteConfig remoteConfig) {
        Log.dAndCrashTracker("Init()");
        // Only the first call creates the instance. The context, bus and flags passed in later
        // calls are dropped.
        if (sInstance == null) {
            sInstance = new CardReaderManager(context, eventBus, isInternalBuild, remoteConfig);
        }
    }

    public static CardReaderManager getInstance() {
        return sInstance;
    }

    /**
     * Creates an INSTANCE of the {@link CardReaderDevice}.
     */
    public void attachPinPlusDevice(ReaderParameters parameters) {
        // The device receives this manager so it can reach the context and EventBus. Any
        // previously stored device is replaced here without being stopped.
        mCardReaderDevice = new PinPlusReaderDevice(this, CardReaderDevice.DeviceId.ID_SUMUP, parameters, mRemoteConfig);
        mCardReaderDevice.setDeviceName("PIN+");
        ((PinPlusReaderDevice) mCardReaderDevice).attachDevice();
    }

    /**
     * Sets the current CardReaderDevice.
     *
     * @param cardReaderDevice Current CardReaderDevice.
     */
    public void deviceAttached(final CardReaderDevice cardReaderDevice) {
        // Returns before storing anything when Init has never created the singleton.
        if (sInstance == null) {
            return;
        }

        mCardReaderDevice = cardReaderDevice;
        // The listener is used directly, so setOnDeviceAttachedListener must be called before any
        // device attaches.
        mDeviceAttachedListener.onDeviceAttached(cardReaderDevice);
    }

    public void disconnectDevice(){
        if (mCardReaderDevice!= null) {
            mCardReaderDevice.disconnect();
        }
    }

    public Context getContext(){
        return mContext;
    }

    /**
     * Returns the {@link CardReaderDevice}.
     */
    public CardReaderDevice getDevice() {
        return mCardReaderDevice;
    }

    public EventBus getEventBus() {
        return mEventBus;
    }

    /**
     * Returns true if the build is internal
     */
    public boolean isInternalBuild() {
        return mIsInternalBuild;
    }

    public interface OnDeviceAttachedListener {
        void onDeviceAttached(CardReaderDevice cardReaderDevice);
    }

    /**
     * Posts an event with PYTHIA logs
     */
    public void logToPythia(PythiaReaderCoreLogEvent logEvent) {
        // Logs travel over the EventBus given to Init, so only that bus's subscribers receive
        // them.
        getEventBus().post(logEvent);
    }

    public void setOnDeviceAttachedListener(
            OnDeviceAttachedListener deviceAttachedListener) {
        mDeviceAttachedListener = deviceAttachedListener;
    }

    public void stopDevice() {
        if (mCardReaderDevice != null) {
            mCardReaderDevice.stop();
            // Clearing the field makes getDevice return null, and it turns repeated stopDevice or
            // disconnectDevice calls into no-ops.
            mCardReaderDevice = null;
        }
    }
}
