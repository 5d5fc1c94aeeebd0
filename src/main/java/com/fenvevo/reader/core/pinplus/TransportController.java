/*
 * Runs the request, acknowledgement and response exchange with a card reader over one transport
 * picked by TransportFactory, held as a process-wide singleton made by prepare(). sendData makes
 * callers wait on a latch until the previous exchange ends, then sends the frame and starts an
 * acknowledgement timeout. The transport calls back onReceive, which checks the sequence number
 * and routes to the ack, nack, error, unsolicited or response handlers. These advance the
 * TransportState value and arm or cancel timeout runnables on mHandler. A response, a not-allowed
 * or protected-mode error, transport readiness or a fatal failure counts the latch down, so the
 * next send can proceed; stop() ends it all and clears the singleton.
 */
package com.fenvevo.reader.core.pinplus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.VisibleForTesting;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.CardReaderHelper;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.model.CardReaderError;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.pinplus.model.BaseMessage;
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;
import com.fenvevo.reader.core.pinplus.model.PinPlusUnsolicitedMessage;
import com.fenvevo.reader.core.pinplus.transport.BtSmartPinPlusTransport;
import com.fenvevo.reader.core.pinplus.transport.CardReaderTransport;
import com.fenvevo.reader.core.pinplus.transport.TransportListener;
import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.HexUtils;

import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

/**
 * Transport management class, for sending and receiving messages, handling timeouts and sequence
 * number
 */
public class TransportController implements TransportListener {

    /**
     * Set by both prepare() and the constructor; cleared by stop(), after which getInstance()
     * throws until prepare() runs again.
     */
    private static TransportController sInstance;
    private final Context mContext;
    /**
     * Created on the constructing thread, so that thread needs a Looper; every timeout runnable
     * and posted resend or NACK runs on it.
     */
    private final Handler mHandler;
    private final ReaderParameters mReaderParameters;
    private final EventBus mEventBus;

    private AcknowledgeTimeoutAction mAcknowledgeTimeoutAction = new AcknowledgeTimeoutAction();

    private ResponseTimeoutAction mResponseTimeoutAction = new ResponseTimeoutAction();

    private InitializationErrorAction mInitializationErrorAction = new InitializationErrorAction();

    private ReaderQualityIndicatorCollector mReaderQualityIndicatorCollector;

    private TransportControllerListener mListener;
    private RemoteConfig mRemoteConfig;

    public interface TransportControllerListener {
        void onTransportError(CardReaderError cardReaderError);

        void onTransportReady();

        void onReaderSleeping(boolean isSleeping);
    }

    /**
     * Sequence number of the frame last passed to sendData, read from its byte 3; a non-NACK reply
     * must carry it.
     */
    private int mLastSequenceNumber;
    /**
     * Sequence number of the last ACK received; a NACK is accepted only if it carries this number.
     */
    private int mLastAckedSequenceNumber;
    private int mResponseTimeoutMilliseconds;
    private byte[] mLastMessage;
    /**
     * Starts as NOT_READY, so onReceive ignores traffic until onTransportReady moves the state on.
     */
    private TransportState mTransportState =
            TransportState.NOT_READY.resetCommunicationErrorCounters();
    private CardReaderTransport mCardReaderTransport;
    private OnReaderResponse mOnReaderResponse;
    /**
     * Gate for sendData: a fresh latch with count 1 is made by setCardReaderTransport and after
     * each send, and unblockBarrier releases it once the current exchange is over.
     */
    private CountDownLatch mBarrier;
    /**
     * Serialises callers of sendData so only one passes the latch and installs the next one at a
     * time.
     */
    private final Object mSendLock = new Object();

    public static void prepare(Context context, final ReaderParameters readerParameters,
                               TransportControllerListener listener, RemoteConfig remoteConfig) {
        // An existing instance is only logged; it is still replaced by the new one below.
        if (null != sInstance) {
            Log.e("Can not prepare, transport already initialized");
        }
        sInstance = new TransportController(context, readerParameters, listener, remoteConfig);
        sInstance.init();
    }

    public static TransportController getInstance() {
        if (null == sInstance) {
            throw new IllegalStateException(
                    "You must call prepare() before using this method.");
        }
        return sInstance;
    }

    @VisibleForTesting
    public TransportController(Context context, ReaderParameters readerParameters, TransportControllerListener listener, RemoteConfig remoteConfig) {
        // Keeps the application context rather than the caller's, so the controller does not hold
        // on to a shorter-lived context.
        mContext = context.getApplicationContext();
        mHandler = new Handler();
        sInstance = this;
        mReaderParameters = readerParameters;
        mEventBus = CardReaderManager.getInstance().getEventBus();
        mReaderQualityIndicatorCollector = new ReaderQualityIndicatorCollector(mEventBus);
        mListener = listener;
        mRemoteConfig = remoteConfig;
    }

    /**
     * A NACK is matched against the last acknowledged number and any other reply against the last
     * sent number; for example, after sending 7 and getting ACK 7, a reply numbered 6 fails.
     */
    private boolean checkSequenceNumber(BaseMessage message) {
        int receivedSequenceNumber;
        receivedSequenceNumber = message.getSequenceNumber();

        if (message.isNack()) {
            if (mLastAckedSequenceNumber == receivedSequenceNumber) {
                return true;
            }
        } else if (mLastSequenceNumber == receivedSequenceNumber) {
            return true;
        }
        return false;
    }

    /**
     * The initialisation timeout is armed before the transport is created, so a transport that
     * never reports ready ends in InitializationErrorAction.
     */
    public void init() {
        installInitTimeout();
        setCardReaderTransport(TransportFactory.getTransport(mContext, this, mReaderParameters,
                mRemoteConfig));
    }

    /**
     * Frames carry the sequence number at index 3, read as unsigned (0 to 255); the array needs at
     * least four bytes.
     */
    private int getSequenceNumber(byte[] message) {
        return Utils.unsignedByte(message[3]);
    }

    /**
     * Restarts the acknowledgement timeout for the stored frame, then sends the same bytes again
     * on the handler thread and counts the resend in the current quality event.
     */
    public void resendCommand() {
        resetAcknowledgeTimeoutAction(mLastMessage);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                HexUtils.bsToString(mLastMessage, false);
                mCardReaderTransport.sendData(mLastMessage);
                if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
                    mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseResends();
                }
            }
        });
    }

    public void disconnect() {
        mCardReaderTransport.disconnect();
    }

    /**
     * Blocks until the previous exchange releases the latch; an interrupt while waiting drops the
     * message without sending it.
     */
    public void sendData(byte[] message, OnReaderResponse onReaderResponse,
                         int responseTimeoutMilliseconds) {
        try {
            synchronized (mSendLock) {
                getSequenceNumber(message);
                mBarrier.await();
                getSequenceNumber(message);
                mBarrier = new CountDownLatch(1);
            }
        } catch (InterruptedException e) {
            Log.e("InterruptedException: " + e);
            return;
        }

        // Records the frame, callback and timeout before sending, so the replies that onReceive
        // handles, also synchronized on this object, see consistent values.
        synchronized (TransportController.this) {
            mLastMessage = message;
            setTransportState(mTransportState.send());
            setOnReaderResponse(onReaderResponse);
            mLastSequenceNumber = getSequenceNumber(message);
            // Used only after the ACK arrives, when handleAck starts the response timeout with
            // this duration.
            mResponseTimeoutMilliseconds = responseTimeoutMilliseconds;

            BaseMessage baseMessage = new BaseMessage(message);
            mReaderQualityIndicatorCollector.startRecordingEvent(baseMessage);

            installAcknowledgeTimeoutAction(message);
            HexUtils.bsToString(message, false);
            mCardReaderTransport.sendData(message);
        }
    }

    /**
     * Base of 2500 ms plus 50 ms per byte; a 20-byte frame gives 2500 + 1000 = 3500 ms, and null
     * gives 0.
     */
    public static long calculateAcknowledgeTimeout(byte[] message) {
        if (message == null) {
            return 0;
        } else {
            return 2500 + 50 * message.length;
        }
    }

    public void setTransportState(TransportState newState) {
        mTransportState = newState;
    }

    private void installAcknowledgeTimeoutAction(byte[] message) {
        calculateAcknowledgeTimeout(message);
        mHandler.postDelayed(mAcknowledgeTimeoutAction,
                calculateAcknowledgeTimeout(message));
    }

    private void cancelAcknowledgeTimeoutActions() {
        mHandler.removeCallbacks(mAcknowledgeTimeoutAction);
    }

    private void installResponseTimeoutAction() {
        mHandler.postDelayed(mResponseTimeoutAction, mResponseTimeoutMilliseconds);
    }

    private void cancelResponseTimeoutAction() {
        mHandler.removeCallbacks(mResponseTimeoutAction);
    }

    private void resetAcknowledgeTimeoutAction(byte[] message) {
        cancelAcknowledgeTimeoutActions();
        installAcknowledgeTimeoutAction(message);
    }

    private void resetResponseTimeoutAction() {
        cancelResponseTimeoutAction();
        installResponseTimeoutAction();
    }

    /**
     * The first matching reader type wins: PinCSR 20 s, Wuble 6 s, Air family 20 s, otherwise 5 s.
     */
    private void installInitializationErrorAction() {
        long initializationTimeout = 5000L;
        if (mReaderParameters.isPinCSR()) {
            initializationTimeout = 20000L;
        } else if (mReaderParameters.isWubleReader()) {
            initializationTimeout = 6000L;
        } else if (CardReaderHelper.isAirFamilyReader(mReaderParameters.getReaderServiceUUID())) {
            initializationTimeout = 20000L;
        }
        mHandler.postDelayed(mInitializationErrorAction, initializationTimeout);
    }

    private void cancelInitializationErrorAction() {
        mHandler.removeCallbacks(mInitializationErrorAction);
    }

    public boolean isDeviceConnected() {
        return mCardReaderTransport.isConnected();
    }

    public void wakeup() {
        mCardReaderTransport.wakeup();
    }

    @Override
    public synchronized void onReceive(byte[] message) {
        // Replies are dropped while nothing is in flight or the transport is stopped or not yet
        // ready.
        if (mTransportState == TransportState.IDLE
                || mTransportState == TransportState.STOPPED
                || mTransportState == TransportState.NOT_READY) {
            Log.e("Ignoring response received in " + mTransportState);
            return;
        }

        HexUtils.bsToString(message, false);

        BaseMessage deviceMessage;
        try {
            deviceMessage = new BaseMessage(message);
        } catch (CardReaderParseErrorException e) {
            Log.e("Invalid message received: " + e.getMessage());
            handleInvalidMessage();
            return;
        }

        // A mismatched number is still honoured for general errors: the protected-mode sequence
        // error aborts the exchange, and other general errors are delivered as the response;
        // anything else counts as a broken reply.
        if (!checkSequenceNumber(deviceMessage)) {
            Log.e(
                    "Wrong sequence number: Expected: " + mLastSequenceNumber
                            + ", received: "
                            + getSequenceNumber(message));

            if (deviceMessage.isGeneralError()) {
                if (deviceMessage.isInvalidSequenceNumberInProtectedMode()) {
                    handleInvalidSequenceNumberInProtectedMode();
                } else {
                    handleResponse(message);
                }
            } else {
                handleInvalidMessage();
            }

            return;
        }

        // Unsolicited messages are checked first, so they are never taken as the answer to the
        // pending command.
        if (deviceMessage.isUnsolicitedMessage()) {
            handleUnsolicitedMessage(deviceMessage);
        } else if (deviceMessage.isAck()) {
            handleAck(deviceMessage);
        } else if (deviceMessage.isNack()) {
            handleNack();
        } else if (deviceMessage.isRecoverableError()) {
            handleInvalidMessage();
        } else if (deviceMessage.isNotAllowedError()) {
            handleNotAllowedError();
        } else {
            handleResponse(message);
        }
    }

    @Override
    public void onMessageSent() {

    }

    /**
     * Ends the exchange: the state goes back to IDLE with cleared error counters, the next sender
     * is released, and the callback gets NOT_ALLOWED.
     */
    private void handleNotAllowedError() {
        setTransportState(TransportState.IDLE.resetCommunicationErrorCounters());
        unblockBarrier();

        mOnReaderResponse.onError(CardReaderError.NOT_ALLOWED);
    }

    private void handleInvalidSequenceNumberInProtectedMode() {
        setTransportState(TransportState.IDLE.resetCommunicationErrorCounters());
        unblockBarrier();

        mOnReaderResponse.onError(CardReaderError.INVALID_SEQUENCE_NUMBER_IN_PROTECTED_MODE);
    }

    /**
     * Lets the state count a broken reply; if that transition throws CommunicationFailedException,
     * the exchange is abandoned as a transmission error.
     */
    private void handleInvalidMessage() {
        try {
            mTransportState = mTransportState.brokenResponseReceived();
            setTransportState(mTransportState);
        } catch (CommunicationFailedException e) {
            handleCommunicationFailedException(e);
        }
        if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
            mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseErrorsReceived();
        }
    }

    /**
     * Resets to IDLE before onFatalError, so onFatalError's NOT_READY and STOPPED branches do not
     * apply and the error reaches the callback or the listener.
     */
    private void handleCommunicationFailedException(CommunicationFailedException e) {
        Log.e("handleCommunicationFailedException() " + e.getMessage());
        setTransportState(TransportState.IDLE.resetCommunicationErrorCounters());
        onFatalError(CardReaderError.TRANSMISSION_ERROR);
    }

    private void handleNack() {
        if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
            mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseNacksReceived();
        }
        try {
            mTransportState = mTransportState.nackReceived();
            setTransportState(mTransportState);
        } catch (CommunicationFailedException e) {
            handleCommunicationFailedException(e);
        }
    }

    /**
     * An ACK swaps the acknowledgement timeout for the response timeout of the duration given to
     * sendData, and stores the number that a later NACK must match.
     */
    private void handleAck(BaseMessage deviceMessage) {
        if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
            mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseAcksReceived();
        }
        cancelAcknowledgeTimeoutActions();
        resetResponseTimeoutAction();
        setTransportState(mTransportState.ackReceived());
        mLastAckedSequenceNumber = deviceMessage.getSequenceNumber();
    }

    private void handleUnsolicitedMessage(BaseMessage deviceMessage) {
        int notificationId;
        try {
            // A payload whose notification id cannot be read is silently dropped.
            notificationId = PinPlusUnsolicitedMessage.getNotificationIdFromPayload(deviceMessage.getPayload());
        } catch (IllegalArgumentException e) {
            return;
        }

        final PinPlusUnsolicitedMessage unsolicitedMessage =
                new PinPlusUnsolicitedMessage(deviceMessage.getCommandId(), notificationId);

        // Delivered to EventBus subscribers on the main thread, not on the transport callback
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mEventBus != null) {
                    mEventBus.post(unsolicitedMessage);
                }
            }
        });
    }

    /**
     * Stops the response timeout, closes the quality event with the raw reply and hands the
     * callback the payload without its frame.
     */
    private void handleResponse(byte[] responseData) {
        cancelResponseTimeoutAction();
        setTransportState(mTransportState.responseReceived());

        ReaderQualityIndicator indicator =
                mReaderQualityIndicatorCollector.finishRecordingEvents(responseData);
        mReaderQualityIndicatorCollector.sendEvent(indicator, responseData);

        try {
            if (mOnReaderResponse != null) {
                HexUtils.bsToString(responseData);
                mOnReaderResponse.onResult(Utils.removeFrame(responseData));
                // Clearing the callback makes a later duplicate reply get logged as unexpected
                // instead of delivered twice.
                setOnReaderResponse(null);
            } else {
                Log.e(
                        "Unexpected response received: " + (responseData == null ? "No Data"
                                : HexUtils.bsToString(responseData)));
            }
        } finally {
            // In finally so a throwing callback still releases the next sendData caller.
            unblockBarrier();
        }
    }

    private synchronized void onFatalError(CardReaderError cardReaderError) {
        // While the transport is not ready the pending initialisation timeout is replaced by an
        // immediate run, so the listener gets TRANSPORT_ERROR at once.
        if (mTransportState == TransportState.NOT_READY) {
            // transport not ready yet: report as an initialization error
            cancelInitializationErrorAction();
            mHandler.post(mInitializationErrorAction);
            return;
        }

        if (mTransportState == TransportState.STOPPED) {
            return; // ignore events during shutdown
        }

        Log.e("onFatalError() " + cardReaderError);

        if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
            mReaderQualityIndicatorCollector.getCurrentEventBuilder()
                    .setErrorCode(cardReaderError.getErrorCode());
            ReaderQualityIndicator indicator =
                    mReaderQualityIndicatorCollector.finishRecordingEvents(null);
            mReaderQualityIndicatorCollector.sendEvent(indicator, null);
        }

        // The error goes to the pending command's callback if there is one, otherwise to the
        // listener.
        if (mOnReaderResponse != null) {
            // only call handlers for callbacks that have been registered
            mOnReaderResponse.onError(cardReaderError);
            setOnReaderResponse(null);
        } else {
            mListener.onTransportError(cardReaderError);
        }
        unblockBarrier();

        // Only a disconnect shuts the controller down; other fatal errors leave it usable for the
        // next send.
        if (cardReaderError == CardReaderError.TRANSPORT_DISCONNECTED) {
            stop();
        }
    }

    /**
     * Clears the callback and every pending timeout or posted send, marks the state STOPPED so
     * later events are ignored, and drops the singleton before cleaning up the transport.
     */
    public void stop() {
        setOnReaderResponse(null);

        synchronized (TransportController.this) {
            mHandler.removeCallbacksAndMessages(null);

            setTransportState(TransportState.STOPPED);
            sInstance = null;
            mCardReaderTransport.cleanup();
        }
    }

    private void setOnReaderResponse(OnReaderResponse onReaderResponse) {
        mOnReaderResponse = onReaderResponse;
    }

    /**
     * unblocks the queue of pending transport operations
     */
    private void unblockBarrier() {
        // Counting down a latch already at zero has no effect, so extra calls in one exchange are
        // harmless.
        mBarrier.countDown();
    }

    @VisibleForTesting
    public void setCardReaderTransport(CardReaderTransport cardReaderTransport) {
        mBarrier = new CountDownLatch(1);
        mCardReaderTransport = cardReaderTransport;
    }

    @Override
    public void onTransportDisconnected() {
        onFatalError(CardReaderError.TRANSPORT_DISCONNECTED);
    }

    @Override
    public void onTransportReady() {
        // Readiness cancels the initialisation timeout and opens the latch for the first sendData.
        cancelInitializationErrorAction();
        setTransportState(mTransportState.transportReady());
        mListener.onTransportReady();
        unblockBarrier();
    }

    @Override
    public void onFatalTransportError() {
        onFatalError(CardReaderError.TRANSPORT_ERROR);
    }

    @Override
    public void installInitTimeout() {
        installInitializationErrorAction();
    }

    @Override
    public void cancelInitTimeout() {
        cancelInitializationErrorAction();
    }

    /**
     * The listener hears both sleep and wake, but the state changes only on sleep.
     */
    @Override
    public void onReaderSleeping(boolean sleeping) {
        mListener.onReaderSleeping(sleeping);

        if (sleeping) {
            setTransportState(mTransportState.transportSleeping());
        }
    }

    /**
     * Builds a NACK frame with the last sent sequence number, restarts the response timeout
     * instead of the acknowledgement one, and sends the frame on the handler thread.
     */
    public void sendNack() {
        byte[] imDataNack = HexUtils.stringToBytes("0004FF8001FFF8");
        final byte[] message = Utils.getFramedCommand(imDataNack, mLastSequenceNumber);

        cancelAcknowledgeTimeoutActions();
        resetResponseTimeoutAction();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCardReaderTransport.sendData(message);
                if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
                    mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseNackSent();
                }
            }
        });
    }

    /**
     * Only Bluetooth Smart PIN Plus transports support this; for any other transport it does
     * nothing.
     */
    public void setNewEOMSupported() {
        if (mCardReaderTransport instanceof BtSmartPinPlusTransport) {
            ((BtSmartPinPlusTransport) mCardReaderTransport).setNewEOMSupported();
        }
    }

    /**
     * The private constructor means only the controller creates it; posted after the
     * initialisation delay, or at once by onFatalError while not ready.
     */
    public class InitializationErrorAction implements Runnable {
        private InitializationErrorAction() {}

        @Override
        public void run() {
            setTransportState(mTransportState.initializationError());
            mListener.onTransportError(CardReaderError.TRANSPORT_ERROR);
        }
    }

    /**
     * Fires when no response follows an ACK within the set time; the state may throw
     * CommunicationFailedException, which aborts the exchange as a transmission error.
     */
    public class ResponseTimeoutAction implements Runnable {
        private ResponseTimeoutAction() {}

        @Override
        public void run() {
            try {
                setTransportState(mTransportState.responseTimeout());
            } catch (CommunicationFailedException e) {
                handleCommunicationFailedException(e);
            }
            if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
                mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseResponseTimeouts();
            }
        }
    }

    /**
     * Fires when no ACK arrives within calculateAcknowledgeTimeout; as with the response timeout,
     * a throwing state transition aborts the exchange.
     */
    public class AcknowledgeTimeoutAction implements Runnable {
        private AcknowledgeTimeoutAction() {}

        @Override
        public void run() {
            try {
                setTransportState(mTransportState.acknowledgeTimeout());
            } catch (CommunicationFailedException e) {
                handleCommunicationFailedException(e);
            }
            if (mReaderQualityIndicatorCollector.getCurrentEventBuilder() != null) {
                mReaderQualityIndicatorCollector.getCurrentEventBuilder().increaseAckTimeouts();
            }
        }
    }
}
