package com.fenvevo.reader.core.Devices;

import android.content.Context;

import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.ConnectionMode;
import com.fenvevo.reader.core.model.ReaderError;
import com.fenvevo.reader.core.model.ReaderResponse;
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;
import com.fenvevo.reader.core.pinplus.model.EnterTipResponse;

import java.util.List;

/**
 * Abstract class to get status of the card reader and start payment.
 * All (interface/cardReader) implementations must be able to do that.
 *
 */
public abstract class CardReaderDevice {

    /**
     * The OnCardReaderListener must be implemented by the caller to get
     * data and notifications from the device.
     * 
     */
    public interface OnCardReaderListener {

        /**
         * Result for GetStatus
         *
         * @param readerResWrapper contains the result
         */
        void onCardStatusResult(CardReaderDevice readerDevice, ReaderResponse readerResWrapper);

        /**
         * Result of device info errors.
         *
         * @param e              the error.
         * @param connectionMode the mode in which the error occured.
         */
        void onDeviceInfoError(final CardReaderParseErrorException e, final ConnectionMode connectionMode);

        /**
         * @param deviceInfo the Device info.
         */
        void onDeviceInfoReceived(CardReaderDevice deviceInfo);

        /**
         * Callback to notify to the implementer that a card has been inserted
         * PLEASE WAIT message
         */
        void onDisplayTextPleaseWait(CardReaderDevice device);

        /**
         * Callback to notify to the implementer that a card has been inserted
         * correctly
         *
         * @param readerResWrapper Contains show info panel API
         */
        void onEnteredProtectedMode(CardReaderDevice readerDevice, ReaderResponse readerResWrapper);

        /**
         * Callback to define if there was an error on the previous process
         *
         * @param response       contains info about the response or error (see description)
         * @param error          the reader error
         */
        void onError(CardReaderDevice device, final List<ReaderResponse> response, final ReaderError error);

        void onLoadFileResult(CardReaderDevice readerDevice);

        /**
         * This method is intended to notify if the PrepareFileUpload has finished
         */
        void onPrepareFileLoadResult(CardReaderDevice readerDevice);

        /**
         * Cardreader responded with a message that shouldn't be interpreted internally, send the response to the listener for further processing
         */
        void onProcessedMessage(CardReaderDevice readerDevice, final List<ReaderResponse> response);

        /**
         * Notify that the reader is ready for a new request 
         * @param readerDevice the device that's ready
         */
        void onReady(CardReaderDevice readerDevice);

        /**
         * Notify to the implementor that the device has started succesfully.
         * 
         * @param readerDevice the device that started.
         */
        void onStarted(CardReaderDevice readerDevice);

        /**
         * Notify to the implementor that the device has been stopped
         * 
         * @param readerDevice the device that stopped.
         */
        void onStopped(CardReaderDevice readerDevice);

        /**
         * Result of the tip entered on the reader.
         */
        void onTipResponseReceived(EnterTipResponse enterTipResponse);

        /**
         * Callback to notify to the implementer that a card has been inserted
         * correctly
         *
         * @param readerResWrapper contains info about the response or
         *            error (see description)
         */
        void onWaitingForCardResultPinPlus(CardReaderDevice readerDevice, ReaderResponse readerResWrapper);
    }

    public static enum DeviceModel {
        MODEL_UNKNOWN,
        MODEL_SUMUP
    }

    public static enum DeviceType {
        TYPE_UNKNOWN,
        TYPE_SUMUP
    }

    /**
     * Each id fixes a type and model pair. toString gives, for example, "Device: Type=TYPE_SUMUP,
     * Model=MODEL_SUMUP".
     */
    public enum DeviceId {
        ID_UNKNOWN(DeviceType.TYPE_UNKNOWN, DeviceModel.MODEL_UNKNOWN),
        ID_SUMUP(DeviceType.TYPE_SUMUP, DeviceModel.MODEL_SUMUP);

        public DeviceModel mDeviceModel;
        public DeviceType mDeviceType;

        DeviceId(DeviceType type, DeviceModel model) {
            mDeviceType = type;
            mDeviceModel = model;
        }

        public DeviceType getType() {
            return mDeviceType;
        }

        @Override
        public String toString() {
            return String.format("Device: Type=%s, Model=%s", mDeviceType.toString(), mDeviceModel.toString());
        }
    }

    public enum ReaderState {
        STATE_READY, STATE_STARTED, STATE_STOPPED
    }

    private CardReaderManager mManager;
    private int mBatteryLevel;
    private DeviceId mDeviceId;

    public OnCardReaderListener mListener;
    /**
     * Only start() and stop() change this state, and only when their thread call succeeds.
     * STATE_READY is only the initial value.
     */
    public ReaderState mReaderState = ReaderState.STATE_READY;
    /** Set from the transport: whether the reader has gone to sleep (wakeup() wakes it). */
    public boolean mIsSleeping;

    public CardReaderDevice(final CardReaderManager manager, final DeviceId deviceId) {
        mManager = manager;
        mDeviceId = deviceId;
    }

    public int getBatteryLevel() {
        return mBatteryLevel;
    }

    /**
     * The manager passed at construction must not be null.
     */
    public Context getContext() {
        return mManager.getContext();
    }

    public final DeviceId getDeviceId(){
        return mDeviceId;
    }

    public abstract CardReaderDeviceInfo getDeviceInfo();

    public CardReaderManager getManager() {
        return mManager;
    }

    /**
     * Abstract methods to be implemented in all Card Reader Transports.
     */
    public abstract void disconnect();

    /**
     * Set device name
     * @param deviceName the device name to be used
     */
    public void setDeviceName(final String deviceName) {
    }

    public abstract boolean isConnected();

    public abstract boolean isReady();

    public boolean isSleeping() {
        return mIsSleeping;
    }

    public abstract void wakeup();

    /**
     * The listener always receives a null response list here. Without a listener the error is only
     * logged.
     */
    public final void onCardReaderError(final ReaderError error) {
        Log.e("onError(): " + error);
        if (mListener != null) {
            Log.e("onError(): " + error);
            mListener.onError(this, null, error);
        }
    }

    /**
     * The listener is set before the reader thread starts, so callbacks from that thread can reach
     * it. If starting fails, the listener stays set but the state is unchanged.
     */
    public boolean start(final OnCardReaderListener listener) {
        mListener = listener;
        boolean done = startReaderThread();
        if (done) {
            mReaderState = ReaderState.STATE_STARTED;
        }
        return done;
    }

    /**
     * The listener is cleared before the thread stops, so errors raised during shutdown are only
     * logged. It stays cleared even if stopping fails and the state is left as it was.
     */
    public boolean stop() {
        mListener = null;
        boolean done = stopReaderThread();
        if (done) {
            mReaderState = ReaderState.STATE_STOPPED;
        }
        return done;
    }

    /*
     * Abstract methods to get events from the hw interface (BLE, AUDIO or other)
     * when an event is captured then translate it to valid reader data (smart, emv, ...)
     */

    public abstract boolean startReaderThread();
    public abstract boolean stopReaderThread();
}
