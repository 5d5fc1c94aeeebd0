/*
 * Runs one card-reader payment as a relay between the reader and the payment server, advancing a
 * state machine held in mFsm whose current state name is tested by substring. startNewTransaction
 * resets state, builds the state machine, registers on the event bus and starts checkout. Server
 * replies reach the inner response handlers, which pass commands to the reader core manager or the
 * PinPlus device; reader results come back as bus events and are posted to the server again.
 * Cancelling, pausing and resuming all go through mEventToResume, a single pending server request
 * that is held while paused and sent on resume. Completion posts a CompleteTransactionEvent and,
 * when the reader has nothing pending, ends the reader session and unregisters from the bus.
 */
package com.fenvevo.merchant.reader.controllers;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderErrorEvent;
import com.fenvevo.merchant.reader.cardreader.events.UpdateAppEvent;
import com.fenvevo.merchant.reader.events.CardReaderResponseEvent;
import com.fenvevo.merchant.reader.events.CardStatusResultEvent;
import com.fenvevo.merchant.reader.events.CheckoutScreensReceivedEvent;
import com.fenvevo.merchant.reader.events.CompleteTransactionEvent;
import com.fenvevo.merchant.reader.events.DeviceInfoEvent;
import com.fenvevo.merchant.reader.events.DisplayedTextPleaseWaitResultEvent;
import com.fenvevo.merchant.reader.events.EmvUserActionEvent;
import com.fenvevo.merchant.reader.events.PaymentEvent;
import com.fenvevo.merchant.reader.events.ProtectedModeEnteredEvent;
import com.fenvevo.merchant.reader.events.ScreenErrorEvent;
import com.fenvevo.merchant.reader.events.SendAppSelectionEvent;
import com.fenvevo.merchant.reader.events.SendCancelPaymentEvent;
import com.fenvevo.merchant.reader.events.SendCheckoutRequestEvent;
import com.fenvevo.merchant.reader.events.SendReaderResponseEvent;
import com.fenvevo.merchant.reader.events.SendSignatureEvent;
import com.fenvevo.merchant.reader.events.UnsolicitedMessageScreenEvent;
import com.fenvevo.merchant.reader.events.UpdateReadCardUiEvent;
import com.fenvevo.merchant.reader.events.WaitForCardResultEvent;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.EmvCancelReason;
import com.fenvevo.merchant.reader.helpers.MergedCheckoutFeatureFlag;
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.helpers.TransactionHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.CheckoutResponseData;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.models.TransactionStatus;
import com.fenvevo.merchant.reader.network.rpcEvents.emv.rpcEventEmvServerResponse;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventCheckout;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.reader.core.Devices.CardReaderDevice;
import com.fenvevo.reader.core.Devices.PinPlusReaderDevice;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.CardReaderError;
import com.fenvevo.reader.core.model.ConnectionMode;
import com.fenvevo.reader.core.model.ReaderResponse;
import com.fenvevo.reader.core.pinplus.OnReaderResponse;
import com.fenvevo.reader.core.pinplus.model.PinPlusUnsolicitedMessage;
import com.fenvevo.reader.core.pinplus.model.UnprotectedCommand;
import com.fenvevo.reader.core.pinplus.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Injected as a singleton, so its fields carry over from one transaction to the next;
 * startNewTransaction resets them before each run.
 */
@Singleton
public class EmvCardReaderController {

    /**
     * Compared with the server's result action; on a match the transaction is completed and the
     * next reader response is treated as a stop.
     */
    private static final String ACTION_STOP_ACTION = "stop";

    /**
     * These names are matched with contains against mFsm's current state name, so any state whose
     * name includes the text counts; for example, isInExitEmvState is true for every state name
     * containing "Exit".
     */
    private static final String STATE_WAIT_FOR_READER_RESPONSE = "WaitForReaderResponse";
    private static final String STATE_WAIT_FOR_SERVER_RESPONSE = "WaitForServerResponse";
    private static final String STATE_IN_PROTECTED_MODE = "InProtectedMode";
    private static final String STATE_READER_PLUGGED_IN = "ReaderPluggedIn";
    private static final String STATE_EXIT = "Exit";

    /**
     * Lets unregister call the bus only after register ran; register sets it to true even when the
     * bus reports the controller as already registered.
     */
    private boolean mRegisteredWithBus = false;
    private final PaymentController mPaymentController;

    private final ReaderConfigurationModel mReaderConfigurationModel;
    private final ReaderPreferencesManager mReaderPreferencesManager;
    private final ReaderQualityIndicatorEventHandler mReaderQualityIndicatorEventHandler;
    /**
     * Set only by TxCheckoutResponseHandler.onSuccess and passed into the DeviceInfoEvent that
     * sendDeviceInfo builds.
     */
    public CheckoutResponseData mCheckoutResponseData;
    /**
     * Replaced with a new context in initStateMachine for each transaction; most methods
     * dereference it, so they need startNewTransaction to have run first.
     */
    public EmvCardReaderControllerContext mFsm;
    /**
     * While true, sendRequestToServer parks its event in mEventToResume instead of posting it;
     * resumeTransaction, cancelTransactionByUser and resetState clear it.
     */
    private boolean mTransactionPaused;
    private boolean mTransactionRunning;
    /**
     * Set when the server returns the stop action, so the next reader response stops and tears
     * down instead of being relayed; resetState(false) keeps it so that pending reply still sees
     * it.
     */
    private boolean mIgnoreNextResponseFromReader;
    /**
     * Set after cardStatus or initTransaction is sent to the PinPlus device and cleared by the
     * next reader response.
     */
    private boolean mIsPinPlusWaitingForCard;
    /**
     * Key into mTransactionMessageMap for the message now shown; sendUpdateUiEvent posts only when
     * it changes.
     */
    private String mCurrentMessageId;
    /**
     * Chosen in sendRequestToServer from the cancel reason and reported when the server later
     * returns the stop action; UNKNOWN is used while it is null.
     */
    private TransactionStatus mTransactionCancellationStatus;
    /**
     * The one pending server request; assigning it replaces any earlier pending event, so a cancel
     * displaces a queued signature or selection.
     */
    private PaymentEvent mEventToResume;
    /**
     * Recorded by DeviceInfoResponseHandler.onError and handled on the next reader response rather
     * than at once.
     */
    private rpcEvent mDeviceInfoErrorEvent;
    private Map<String, String> mTransactionMessageMap;
    private List<Screen> mUnsolicitedMessageScreens;
    /**
     * Set when a reader error forces a cancel outside protected mode;
     * ServerResponseHandler.onSuccess then drops reader work for later replies under the
     * conditions it checks.
     */
    private boolean mIsConnectionWithReaderLost;
    private CardReaderDevice mDevice;
    /**
     * This and mWaitForCardResponse are kept so the two earlier replies can be sent to the server
     * together with the protected-mode reply.
     */
    private ReaderResponse mCardStatusResponse;
    private ReaderResponse mWaitForCardResponse;
    /**
     * Supplied per transaction by startNewTransaction; it is not injected.
     */
    private ReaderCoreManager mReaderCoreManager;

    private final CardReaderHelper mCardReaderHelper;
    private final rpcReaderManager mRpcReaderManager;
    private final MergedCheckoutFeatureFlag mMergedCheckoutFeatureFlag;


    @Inject
    public EmvCardReaderController(PaymentController paymentController,
                                   ReaderConfigurationModel readerConfigurationModel,
                                   ReaderPreferencesManager readerPreferencesManager,
                                   ReaderQualityIndicatorEventHandler readerQualityIndicatorEventHandler,
                                   CardReaderHelper cardReaderHelper,
                                   rpcReaderManager rpcReaderManager,
                                   MergedCheckoutFeatureFlag mergedCheckoutFeatureFlag) {
        mPaymentController = paymentController;
        mReaderConfigurationModel = readerConfigurationModel;
        mReaderPreferencesManager = readerPreferencesManager;
        mReaderQualityIndicatorEventHandler = readerQualityIndicatorEventHandler;
        mCardReaderHelper = cardReaderHelper;
        mRpcReaderManager = rpcReaderManager;
        mMergedCheckoutFeatureFlag = mergedCheckoutFeatureFlag;
    }

    /**
     * Returns false while the state machine waits for the reader, or when a server response still
     * carries reader requests or unprotected commands, so completion keeps the reader session
     * open; any other event type allows full cleanup.
     */
    private boolean canCleanUpOnCompletionEvent(rpcEvent event) {
        if (isWaitingForReaderResponse()) {
            return false;
        }
        if (event instanceof rpcEventEmvServerResponse) {
            rpcEventEmvServerResponse response = (rpcEventEmvServerResponse) event;
            return response.getReaderRequests().isEmpty() && response.getReaderUnprotectedCommands().isEmpty();
        }
        return true;
    }

    /**
     * Fires the state machine's send-to-reader transition, then asks the device for card status;
     * the reply arrives as CardStatusResultEvent and is handled in handleCardStatusResult.
     */
    private void cardDetection(PinPlusReaderDevice pinPlusReaderDevice) {
        Log.dAndCrashTracker("cardDetection() called with: pinPlusReaderDevice = [" + pinPlusReaderDevice + "]");
        mFsm.SendResponseToReader();
        pinPlusReaderDevice.cardStatus();
        mIsPinPlusWaitingForCard = true;
    }


    /**
     * With the merged checkout flag on, no separate checkout request is sent and device info goes
     * out at once; otherwise the checkout reply's handler sends device info on success, so both
     * paths end in sendDeviceInfo.
     */
    private void doTxCheckout() {
        if (mMergedCheckoutFeatureFlag.isEnabled()) {
            sendDeviceInfo();
        } else {
            ReaderModuleCoreState.getBus().post(new SendCheckoutRequestEvent(
                    Directive.SEND_TXGW_CHECKOUT, mDevice.getDeviceInfo(), new TxCheckoutResponseHandler()));
        }
    }

    /**
     * Paused transactions unplug and cancel as app-in-background; otherwise an exit state only
     * ends the reader session, protected mode completes with READER_ERROR, and any other state
     * unplugs, marks the connection lost and cancels with READER_NOT_RESPOND, passing on the
     * reader responses from the error.
     */
    private void handleCardReaderError(CardReaderErrorEvent event) {
        Log.e("Reader error received: " + event.getReaderError());

        // Closed before branching, so the quality record keyed by the client transaction id is
        // sent on every reader-error path.
        mReaderQualityIndicatorEventHandler.finishAndSend("pinplus#checkout#" +
            OrderModel.Instance().getClientUniqueTransactionId());

        if (mTransactionPaused) {
            mFsm.UnPlug();
            forceCancelTransaction(EmvCancelReason.CANCELLATION_APP_IN_BACKGROUND, event.getReaderResponses());
        } else  {
            // A pending stop fires HandleStop before the exit and protected-mode checks below read
            // the state.
            if (mIgnoreNextResponseFromReader) {
                mFsm.HandleStop();
            }
            if (isInExitEmvState()) {
                mReaderCoreManager.handleEndOfSession();
            } else {
                if (isInProtectedModeState()) {
                    mFsm.HandleError();
                    sendCompleteTransactionEvent(TransactionStatus.READER_ERROR);
                } else {
                    mFsm.UnPlug();
                    mIsConnectionWithReaderLost = true;
                    forceCancelTransaction(EmvCancelReason.READER_NOT_RESPOND, event.getReaderResponses());
                }
            }
        }
    }

    /**
     * Stores the status reply for later replay to the server, prompts for a card only when none is
     * detected, and issues waitForCard in both cases; that reply arrives as
     * WaitForCardResultEvent.
     */
    private void handleCardStatusResult(ReaderResponse readerResponse) {
        mCardStatusResponse = readerResponse;
        PinPlusReaderDevice pinPlusReaderDevice = (PinPlusReaderDevice) mDevice;

        if (!Utils.cardDetected(mCardStatusResponse.getBytes(), false)) {
            // Both callbacks are empty, so the result of the insert-card prompt is not acted on.
            pinPlusReaderDevice.displayTextInsertCard(new OnReaderResponse() {
                @Override
                public void onResult(byte[] bytes) {
                }

                @Override
                public void onError(CardReaderError error) {
                }
            });
        }
        pinPlusReaderDevice.waitForCard();
    }

    /**
     * The please-wait text having been shown is the cue to enter protected mode.
     */
    private void handleDisplayedTextPleaseWait() {
        proceedToProtectedMode();
    }

    /**
     * Sends, in this order, card status, wait-for-card and the protected-mode reply, with the
     * device info carried by the event.
     */
    private void handleEnterProtectedModeReaderResult(ProtectedModeEnteredEvent event) {
        ReaderResponse readerResponse = event.getReaderResponse();
        List<ReaderResponse> responses = new ArrayList<>();
        responses.add(mCardStatusResponse);
        responses.add(mWaitForCardResponse);
        responses.add(readerResponse);
        sendReaderResponsesToServer(responses, event.getCardReaderDeviceInfo());
    }

    /**
     * Ignored once in an exit state. Code 1008 posts UpdateAppEvent without completing the
     * transaction. Otherwise IO errors are checked before the codes, so an IO error that also
     * carries code 1006 reports SERVER_CONNECTION_LOST. Codes 1002, 1006 and 1007 map to FAILED
     * and every other code to UNEXPECTED_RESPONSE.
     */
    private void handleErrorResponse(rpcEvent event) {
        Log.e("Error for in emv response: " + event.getPrintableErrorMessage());
        if (isInExitEmvState()) {
            return;
        }
        mFsm.HandleError();
        if (event.getErrorCode() == 1008) {
            ReaderModuleCoreState.getBus().post(new UpdateAppEvent());
        } else {
            if (event.isIOError()) {
                sendCompleteTransactionEvent(event, TransactionStatus.SERVER_CONNECTION_LOST);
            } else if (event.getErrorCode() == 1006 ||
                event.getErrorCode() == 1002 ||
                event.getErrorCode() == 1007) {
                sendCompleteTransactionEvent(event, TransactionStatus.FAILED);
            } else {
                sendCompleteTransactionEvent(event, TransactionStatus.UNEXPECTED_RESPONSE);
            }
        }
    }

    /**
     * The whole command list is handed to the device first; then exactly one path runs:
     * initTransaction if any command is of type InitTransaction, otherwise card detection.
     */
    private void handleTaggedPinPlusCommands(rpcEventEmvServerResponse response) {
        PinPlusReaderDevice pinPlusReaderDevice = (PinPlusReaderDevice) mDevice;

        List<UnprotectedCommand> readerUnprotectedCommands = response.getReaderUnprotectedCommands();
        setCommands(pinPlusReaderDevice, readerUnprotectedCommands);

        for (UnprotectedCommand command : readerUnprotectedCommands) {
            if (command.getType().equals(UnprotectedCommand.Type.InitTransaction)) {
                initTransaction(pinPlusReaderDevice);
                return;
            }
        }

        cardDetection(pinPlusReaderDevice);
    }

    /**
     * Status OK with a card already present at the status check goes straight to protected mode.
     * Status OK for a card inserted after the check first shows please-wait, whose result then
     * leads to protected mode. A timeout cancels with this reply, and any other status also shows
     * please-wait.
     */
    private void handleWaitForCardResult(WaitForCardResultEvent event) {
        mWaitForCardResponse = event.getPinPlusReaderResponse();
        byte[] bytes = mWaitForCardResponse.getBytes();

        PinPlusReaderDevice pinPlusReaderDevice = (PinPlusReaderDevice) mDevice;
        if (Utils.cardStatusOk(bytes, false)) {
            if (Utils.cardDetected(mCardStatusResponse.getBytes(), false)) {
                proceedToProtectedMode();
            } else {
                pinPlusReaderDevice.displayTextPleaseWait();
            }
        } else if (Utils.isCommandStatusTimeout(bytes, false)) {
            forceCancelTransaction(EmvCancelReason.READER_NOT_RESPOND, Collections.singletonList(mWaitForCardResponse));
        } else {
            pinPlusReaderDevice.displayTextPleaseWait();
        }
    }

    /**
     * The new context drops any state left from a previous transaction; PlugIn fires its first
     * transition before the transaction is marked running.
     */
    private void initStateMachine() {
        mFsm = new EmvCardReaderControllerContext(this);
        mFsm.PlugIn();
        Log.dAndCrashTracker("Start emv transaction");
        mTransactionRunning = true;
    }

    private void initTransaction(PinPlusReaderDevice pinPlusReaderDevice) {
        Log.dAndCrashTracker("initTransaction() called with: pinPlusReaderDevice = [" + pinPlusReaderDevice + "]");
        mFsm.SendResponseToReader();
        pinPlusReaderDevice.initTransaction();
        mIsPinPlusWaitingForCard = true;
    }

    private boolean isInExitEmvState() {
        return mFsm.getState().getName().contains(STATE_EXIT);
    }

    private boolean isInProtectedModeState() {
        return mFsm.getState().getName().contains(STATE_IN_PROTECTED_MODE);
    }

    /**
     * Besides answering, it parks the event while paused, replacing any event already pending.
     */
    private boolean isPausedTransaction(PaymentEvent event) {
        if (mTransactionPaused) {
            mEventToResume = event;
            return true;
        }
        return false;
    }

    private boolean isWaitingForReaderResponse() {
        return mFsm.getState().getName().contains(STATE_WAIT_FOR_READER_RESPONSE);
    }

    private boolean isWaitingForServerResponse() {
        return mFsm.getState().getName().contains(STATE_WAIT_FOR_SERVER_RESPONSE);
    }

    /**
     * True only when the state name contains none of the four texts; a state whose name contains
     * "WaitForReaderResponse" qualifies, since that text is not excluded.
     */
    private boolean isWaitingToSendRequestToServer() {
        final String stateName = mFsm.getState().getName();
        return !stateName.contains(STATE_WAIT_FOR_SERVER_RESPONSE) && !stateName.contains(STATE_IN_PROTECTED_MODE) &&
            !stateName.contains(STATE_EXIT) && !stateName.contains(STATE_READER_PLUGGED_IN);
    }

    /**
     * Precedence is a deferred device-info error first, then a pending stop, then relaying the
     * responses to the server; a null or empty response list cancels with READER_NOT_RESPOND.
     */
    private void onReaderResponse(CardReaderResponseEvent event) {
        if (mIsPinPlusWaitingForCard) {
            // we got the waiting for card response
            mIsPinPlusWaitingForCard = false;
        }

        // The wait-for-card flag is cleared above before this early return, so it is cleared even
        // in an exit state.
        if (isInExitEmvState()) {
            // The transaction was already completed by another rpcEvent response
            return;
        }

        if (mDeviceInfoErrorEvent != null) {
            handleErrorResponse(mDeviceInfoErrorEvent);
            mDeviceInfoErrorEvent = null;
        } else if (mIgnoreNextResponseFromReader) {
            mIgnoreNextResponseFromReader = false;
            if (isTransactionRunning()) {
                Log.dAndCrashTracker("Stopping tx. ");
                mFsm.HandleStop();
            }
            // Teardown runs even when no transaction was running.
            resetControllerStateAndStopReader();
        } else {
            List<ReaderResponse> readerResponses = event.getReaderResponses();
            ServerResponseHandler recallBack = new ServerResponseHandler();
            if (readerResponses != null && readerResponses.size() > 0) {
                sendRequestToServer(new SendReaderResponseEvent(readerResponses, recallBack, mDevice.getDeviceInfo()));
            } else {
                Log.e("Reader did not respond, canceling transaction");
                forceCancelTransaction(EmvCancelReason.READER_NOT_RESPOND);
            }
        }
    }

    private void proceedToProtectedMode() {
        enterProtectedMode();
    }

    /**
     * This will reset and set all the variables to restart the previous state. <br>
     * For example, you have been registered to the bus and it will unregister <br>
     * from the bus, variables will be set to false or null
     */
    private void resetControllerStateAndStopReader() {
        // resetState() also clears the ignore flag before the quality record is sent and the bus
        // is left.
        resetState();

        mReaderQualityIndicatorEventHandler.finishAndSend("pinplus#checkout#"
                + OrderModel.Instance().getClientUniqueTransactionId());

        stopReaderAndUnregisterListeners();
    }

    private void sendCommandsToReader(List<String> readerRequests, List<Integer> timeouts) {
        Log.dAndCrashTracker("Received reader commands to process");
        // The state machine moves to its reader-wait transition before the core manager receives
        // the requests and their timeouts.
        mFsm.SendResponseToReader();
        mReaderCoreManager.processMessages(readerRequests, timeouts);
        Log.dAndCrashTracker("processMessage returned");
    }


    /**
     * Posts the server's id, result, error text and code. Full teardown follows unless the reader
     * still has work; then resetState(false) keeps the ignore flag and bus registration so the
     * later reader reply reaches onReaderResponse and triggers the stop.
     */
    private void sendCompleteTransactionEvent(rpcEvent event, TransactionStatus status) {
        String transactionId = event.getTransactionId();
        String resultString = event.getResultString();
        String paymentError = event.getPrintableErrorMessage();
        int errorCode = event.getErrorCode();
        ReaderModuleCoreState.getBus().post(new CompleteTransactionEvent(transactionId, status, resultString,
            paymentError, errorCode));
        if (!canCleanUpOnCompletionEvent(event)) {
            resetState(false);
        } else {
            resetControllerStateAndStopReader();
        }
    }

    /**
     * Uses the gateway transaction id stored at checkout and always tears down fully.
     */
    private void sendCompleteTransactionEvent(TransactionStatus status) {
        String txGatewayTransactionId = OrderModel.Instance().getTxGatewayTransactionId();
        ReaderModuleCoreState.getBus().post(new CompleteTransactionEvent(txGatewayTransactionId, status));
        resetControllerStateAndStopReader();
    }

    /**
     * Posts straight to the bus, bypassing the pause check and state transitions of
     * sendRequestToServer.
     */
    private void sendReaderResponsesToServer(List<ReaderResponse> readerResponses, CardReaderDeviceInfo deviceInfo) {
        SendReaderResponseEvent reponseEvent = new SendReaderResponseEvent(readerResponses, new ServerResponseHandler(),
            deviceInfo);
        ReaderModuleCoreState.getBus().post(reponseEvent);
    }

    /**
     * A pending event takes precedence over the argument: if mEventToResume is already set, it is
     * posted and the argument is dropped. For example, after cancelTransactionByUser parks a
     * cancel, the next reader response sends the cancel instead of the reader data.
     */
    private void sendRequestToServer(PaymentEvent event) {
        if (isPausedTransaction(event)) {
            return;
        }

        if (mEventToResume == null) {
            mEventToResume = event;
        }

        if (mEventToResume instanceof SendCancelPaymentEvent) {
            EmvCancelReason reason = ((SendCancelPaymentEvent) mEventToResume).getReason();
            // User, background and back-button reasons count as CANCELLED_IN_APP; every other
            // reason is recorded as READER_ERROR.
            if (reason == EmvCancelReason.CANCELLATION_BY_USER || reason == EmvCancelReason.CANCELLATION_APP_IN_BACKGROUND ||
                reason == EmvCancelReason.CANCELLATION_BACK_BUTTON_PRESSED) {
                mTransactionCancellationStatus = TransactionStatus.CANCELLED_IN_APP;
            } else {
                mTransactionCancellationStatus = TransactionStatus.READER_ERROR;
            }
            mFsm.Cancel();
            mReaderCoreManager.handleEndOfSession();
        } else {
            mFsm.SendResponseToServer();
        }
        ReaderModuleCoreState.getBus().post(mEventToResume);
        mEventToResume = null;
        // SendRequestToServer fires after the post in both branches, following the Cancel or
        // SendResponseToServer transition.
        mFsm.SendRequestToServer();
    }

    /**
     * Null keys and the same key twice in a row post nothing; a new key is stored first so
     * getEmvMessage returns its text.
     */
    private void sendUpdateUiEvent(String readAndEnjoyId) {
        if (readAndEnjoyId == null) {
            return;
        } else if (readAndEnjoyId.equals(mCurrentMessageId)) {
            return;
        }

        mCurrentMessageId = readAndEnjoyId;
        ReaderModuleCoreState.getBus().post(new UpdateReadCardUiEvent());
    }

    private void sendUpdateUiEventWithScreen(String readerResponse) {
        ReaderModuleCoreState.getBus().post(new UpdateReadCardUiEvent(readerResponse));
    }

    private void setCommands(PinPlusReaderDevice pinPlusReaderDevice, List<UnprotectedCommand> readerRequests) {
        pinPlusReaderDevice.setUnprotectedCommands(readerRequests);
    }

    private void setUnsolictedMessages(List<Screen> notifications) {
        mUnsolicitedMessageScreens = notifications;
    }

    private void stopReaderAndUnregisterListeners() {
        mReaderCoreManager.handleEndOfSession();
        unregister();
    }

    private void turnOffPinPlusReader() {
        mReaderCoreManager.powerOffPinPlusDevice();
    }

    /**
     * Leaves mEventToResume, mFsm, bus registration and the connection-lost flag untouched.
     */
    private void resetState(boolean resetIgnoreNextResponse) {
        if (resetIgnoreNextResponse) {
            mIgnoreNextResponseFromReader = false;
        }
        mCurrentMessageId = null;
        mTransactionRunning = false;
        mTransactionPaused = false;
        mDeviceInfoErrorEvent = null;
        mIsPinPlusWaitingForCard = false;
        mTransactionCancellationStatus = null;
    }

    private void resetState() {
        resetState(true);
    }

    /**
     * Replaces any pending event with a cancel. The background reason posts CANCELLED_IN_APP at
     * once and, over BLUETOOTH_SMART, stays paused with the cancel parked until resumeTransaction.
     * Other reasons with nothing pending while waiting for the reader also keep it parked, and the
     * next reader response sends it.
     */
    public void cancelTransactionByUser(EmvCancelReason reason) {
        boolean hasEventToResume = mEventToResume != null;

        mEventToResume = new SendCancelPaymentEvent(reason, new ServerResponseHandler());
        mTransactionPaused = false;

        if (reason == EmvCancelReason.CANCELLATION_APP_IN_BACKGROUND) {
            ReaderModuleCoreState.getBus().post(new CompleteTransactionEvent(null, TransactionStatus.CANCELLED_IN_APP));
            if (mCardReaderHelper.getConnectionMode() == ConnectionMode.BLUETOOTH_SMART) {
                mTransactionPaused = true;
                return;
            }
        }

        if (reason != EmvCancelReason.CANCELLATION_APP_IN_BACKGROUND
            && !hasEventToResume && isWaitingForReaderResponse()) {
            return;
        }

        resumeTransaction();
    }

    /**
     * Transition first, then the reader command; the reader's reply arrives as
     * ProtectedModeEnteredEvent.
     */
    public void enterProtectedMode() {
        Log.dAndCrashTracker("enterProtectedMode()");
        mFsm.EnterProtectedMode();
        mReaderCoreManager.enterProtectedMode();
    }

    public void forceCancelTransaction(EmvCancelReason reason) {
        forceCancelTransaction(reason, null);
    }

    /**
     * Returns null when no map was given or the current key is absent or null.
     */
    public String getEmvMessage() {
        if (mTransactionMessageMap == null) {
            return null;
        }
        return mTransactionMessageMap.get(mCurrentMessageId);
    }

    public PaymentEvent getEventToResume() {
        return mEventToResume;
    }

    /**
     * Linear search over the screens stored from the last server response; refs are parsed as
     * decimal integers, the first match is posted, and no match posts nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUnsolicitedMessage(PinPlusUnsolicitedMessage response) {
        if (mUnsolicitedMessageScreens == null) {
            Log.e("Mapping for unsolicited messages is missing");
            return;
        }

        for (Screen notification : mUnsolicitedMessageScreens) {
            if (Integer.parseInt(notification.getRef()) == response.getNotificationId()) {
                ReaderModuleCoreState.getBus().post(new UnsolicitedMessageScreenEvent(notification));
                return;
            }
        }
    }

    public boolean hasEmvMessage() {
        // Checks that a key is set, not that the map contains it, so getEmvMessage may still
        // return null.
        return mTransactionMessageMap != null && mTransactionRunning && mCurrentMessageId != null;
    }

    public boolean isTransactionRunning() {
        return mTransactionRunning;
    }

    public boolean isWaitingForCard() {
        return mIsPinPlusWaitingForCard;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderError(CardReaderErrorEvent event) {
        handleCardReaderError(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderResponse(CardReaderResponseEvent event) {
        onReaderResponse(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardStatusResult(CardStatusResultEvent cardStatusResultEvent) {
        handleCardStatusResult(cardStatusResultEvent.getReaderResponse());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisplayedTextPleaseWaitResult(DisplayedTextPleaseWaitResultEvent displayedTextPleaseWaitResultEvent) {
        handleDisplayedTextPleaseWait();
    }

    /**
     * The handler carries the event's progress dialog; the request goes through
     * sendRequestToServer, so pausing and any pending cancel apply, and an unknown action throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmvUserActionEvent(EmvUserActionEvent emvUserActionEvent) {
        PaymentEvent event;
        ServerResponseHandler handler = new ServerResponseHandler(emvUserActionEvent.getProgressDialog());
        switch (emvUserActionEvent.getUserAction()) {
            case CANCEL:
                event = new SendCancelPaymentEvent(EmvCancelReason.CANCELLATION_BY_USER, handler);
                break;
            case SELECTION:
                event = new SendAppSelectionEvent(emvUserActionEvent.getDirective(), handler);
                break;
            case SIGNATURE:
                event = new SendSignatureEvent(emvUserActionEvent.getParams(), handler);
                break;
            default:
                throw new IllegalStateException("Unknown emv action event " + emvUserActionEvent.getUserAction());
        }
        sendRequestToServer(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtectedModeEntered(ProtectedModeEnteredEvent protectedModeEnteredEvent) {
        handleEnterProtectedModeReaderResult(protectedModeEnteredEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenErrorEvent(ScreenErrorEvent event) {
        Log.e("Screen error event received");
        // Tears down without posting a CompleteTransactionEvent or firing any state transition.
        resetControllerStateAndStopReader();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaitForCardResult(WaitForCardResultEvent waitForCardResultEvent) {
        handleWaitForCardResult(waitForCardResultEvent);
    }

    public void pauseTransaction() {
        // Only sets the flag; the next server-bound request is parked until resumeTransaction.
        mTransactionPaused = true;
    }

    public void register() {
        try {
            ReaderModuleCoreState.getBus().register(this);
        } catch (EventBusException e) {
            Log.w("Controller already registered on bus");
        }

        mRegisteredWithBus = true;
    }

    /**
     * Clears the pause, then sends the pending event only when the state allows a request; while a
     * server reply is awaited, the event stays parked for the next sendRequestToServer call.
     */
    public void resumeTransaction() {
        mTransactionPaused = false;
        if (isWaitingToSendRequestToServer() && mEventToResume != null) {
            sendRequestToServer(mEventToResume);
            mEventToResume = null;
        }
    }

    /**
     * Casts the device to PinPlusReaderDevice, so only that device type is handled; the reply goes
     * to DeviceInfoResponseHandler, which inherits the normal success handling.
     */
    public void sendDeviceInfo() {
        DeviceInfoEvent event = new DeviceInfoEvent(mCheckoutResponseData,
                ((PinPlusReaderDevice) mDevice).getPinPlusDeviceInfo().getReaderResponse(),
                new DeviceInfoResponseHandler(), mDevice.getDeviceInfo());

        ReaderModuleCoreState.getBus().post(event);
    }

    /**
     * This and setWaitForCardResponse preset the replies that handleEnterProtectedModeReaderResult
     * sends to the server.
     */
    public void setCardStatusResponse(ReaderResponse cardStatusResponse) {
        this.mCardStatusResponse = cardStatusResponse;
    }

    public void setTransactionRunning(boolean running) {
        mTransactionRunning = running;
    }

    public void setWaitForCardResponse(ReaderResponse waitForCardResponse) {
        this.mWaitForCardResponse = waitForCardResponse;
    }

    /**
     * Order matters: fields and default API, reset, clearing the pending event, a new state
     * machine, bus registration, then checkout, so reader and bus events raised by checkout find
     * the controller subscribed.
     */
    public void startNewTransaction(CardReaderDevice device, ReaderCoreManager readerCoreManager,
                                    Map<String, String> messagesMap) {
        mDevice = device;
        mReaderCoreManager = readerCoreManager;
        mIsConnectionWithReaderLost = false;
        mTransactionMessageMap = messagesMap;
        mPaymentController.setDefaultApi(Directive.Api.TXGW);

        resetState();
        mEventToResume = null;

        // Initializing the state machine / calling plug-in
        initStateMachine();
        register();

        doTxCheckout();
    }

    public void unregister() {
        if (mRegisteredWithBus) {
            ReaderModuleCoreState.getBus().unregister(this);
            mRegisteredWithBus = false;
        }
    }

    /**
     * Clears the pending reader response listeners first, then parks a cancel carrying the reader
     * responses; resumeTransaction clears the pause and sends it at once only if the state allows
     * a request.
     */
    public void forceCancelTransaction(EmvCancelReason reason, @Nullable List<ReaderResponse> responses) {
        // Drop pending reader response listeners before sending the cancellation
        mRpcReaderManager.clearResponseListeners();

        mEventToResume = new SendCancelPaymentEvent(reason, new ServerResponseHandler(), responses);
        resumeTransaction();
    }

    /**
     * On error, powers off the PinPlus reader and defers the error to the next reader response,
     * where onReaderResponse completes the transaction through handleErrorResponse.
     */
    public class DeviceInfoResponseHandler extends ServerResponseHandler {
        @Override
        public void onError(rpcEvent event) {
            turnOffPinPlusReader();
            mDeviceInfoErrorEvent = event;
        }
    }

    /**
     * On success, stores the checkout data and the gateway transaction id that the status-only
     * completion reports, then sends device info; errors take the common error path.
     */
    public class TxCheckoutResponseHandler extends RpcEventProgressHelper.ResponseProgressHandler<rpcEventCheckout> {
        private TxCheckoutResponseHandler() {
        }

        @Override
        public void onError(rpcEvent event) {
            handleErrorResponse(event);
        }

        @Override
        public void onSuccess(rpcEventCheckout event) {
            mCheckoutResponseData = event.getCheckoutResponseData();
            OrderModel.Instance().setTxGatewayTransactionId(mCheckoutResponseData.getId());
            sendDeviceInfo();
        }
    }

    /**
     * Shared handler for server replies; its error text display is suppressed and errors go
     * through handleErrorResponse.
     */
    @VisibleForTesting
    public class ServerResponseHandler extends RpcEventProgressHelper.ResponseProgressHandler<rpcEventEmvServerResponse> {

        public ServerResponseHandler(Dialog progressDialog) {
            super(progressDialog);
        }

        public ServerResponseHandler() {
        }

        @Override
        public void onError(rpcEvent event) {
            handleErrorResponse(event);
        }

        /**
         * Replies that arrive after the transaction reached an exit state are dropped. Otherwise
         * the steps run in order: ids and info, UI key, checkout screens, stop handling, the
         * connection-lost guard, unsolicited screens, then reader commands.
         */
        @Override
        public void onSuccess(rpcEventEmvServerResponse event) {
            Log.dAndCrashTracker("ServerResponseHandler.onSuccess(): event: " + event);
            // check if we cancelled transaction after request was sent
            if (isInExitEmvState()) {
                return;
            } else if (!TextUtils.isEmpty(event.getTxId())) {
                OrderModel.Instance().setTransactionId(event.getTxId());
            }

            TransactionHelper.storeTransactionInfo(event.getTransaction());

            sendUpdateUiEvent(event.getTransactionMessageKey());

            List<String> commands = event.getReaderRequests();
            List<Integer> commandTimeouts = event.getReaderTimeouts();

            boolean hasDynamicScreen = event.hasTransactionProgressScreen();
            boolean stopAction = ACTION_STOP_ACTION.equals(event.getResultAction());

            // Static checkout screens are shown only when there is no dynamic progress screen and
            // no stop.
            if (event.hasScreens() && !hasDynamicScreen && !stopAction) {
                Log.dAndCrashTracker("Event has screens...");
                ReaderModuleCoreState.getBus().post(new CheckoutScreensReceivedEvent(event.getResultString()));
                mFsm.ShowCheckoutScreen();
            }

            // Processing goes on after completion. With reader requests left, resetState(false)
            // keeps the session, the requests are still sent below, and their reply triggers the
            // stop path in onReaderResponse. With none left, teardown runs here and nothing more
            // is sent.
            if (stopAction) {
                mIgnoreNextResponseFromReader = true;
                sendCompleteTransactionEvent(event,
                        mTransactionCancellationStatus != null ? mTransactionCancellationStatus : TransactionStatus.UNKNOWN);
            }

            // Ignoring response since reader is in invalid state (idle, not plugged in or off)
            if ((!isTransactionRunning() || this instanceof DeviceInfoResponseHandler)
                    && mIsConnectionWithReaderLost) {
                return;
            }

            List<Screen> unsolicitedScreens = event.getUnsolicitedMessageScreens();

            if (unsolicitedScreens != null) {
                // Setting unsolicited messages for currently running transaction
                // we get from every server response
                setUnsolictedMessages(unsolicitedScreens);
            }

            // if the types list is not empty, we send commands via OLD mechanism, else we process new way
            if (!commands.isEmpty()) {
                sendCommandsToReader(commands, commandTimeouts);
                if (hasDynamicScreen) {
                    sendUpdateUiEventWithScreen(event.getResultString());
                }

                String leaveProtectedModeCommand = event.getLeaveProtectedModeCommand();
                if (leaveProtectedModeCommand != null) {
                    mReaderPreferencesManager.setLeaveProtectedModeCommand(leaveProtectedModeCommand);
                }
            } else { // empty
                List<UnprotectedCommand> taggedPinPlusCommands = event.getReaderUnprotectedCommands();

                if (!taggedPinPlusCommands.isEmpty()) {
                    handleTaggedPinPlusCommands(event);
                    if (hasDynamicScreen) {
                        sendUpdateUiEventWithScreen(event.getResultString());
                    }
                }
            }
        }

        /**
         * Left empty so this handler never shows an error message; error handling is left to
         * onError.
         */
        @Override
        public void showErrorMessage(rpcEvent responseEvent) {
            // we don't want to show any message for this handler
        }
    }
}
