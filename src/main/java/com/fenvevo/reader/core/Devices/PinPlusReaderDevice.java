/*
 * Drives a PIN-pad card reader by wrapping each request in a reader command, queueing it on a
 * PinPlusReaderThread, and sending each response to the shared mListener or to a printer listener.
 * attachDevice must run first: it builds the PinPlusAdapter and registers this object as its
 * transport listener. onTransportReady then hands the device to the manager, and startReaderThread
 * needs a connected adapter. Each queued result callback calls mReaderThread.next() before
 * notifying, so the thread can move on to the next command. Transport errors either abort
 * detection, when the device is not ready, or clear the queue and are reported through the thread.
 */
package com.fenvevo.reader.core.Devices;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.CardReaderHelper;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.CardReaderError;
import com.fenvevo.reader.core.model.CommandWithTimeout;
import com.fenvevo.reader.core.model.ReaderCommandType;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.model.ReaderResponse;
import com.fenvevo.reader.core.pinplus.OnReaderResponse;
import com.fenvevo.reader.core.pinplus.PinPlusAdapter;
import com.fenvevo.reader.core.pinplus.TransportController;
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;
import com.fenvevo.reader.core.pinplus.model.EnterTipResponse;
import com.fenvevo.reader.core.pinplus.model.PinPlusDeviceInfo;
import com.fenvevo.reader.core.pinplus.model.SoloPrinterResult;
import com.fenvevo.reader.core.pinplus.model.SoloPrinterResultMapper;
import com.fenvevo.reader.core.pinplus.model.TipRate;
import com.fenvevo.reader.core.pinplus.model.TransferCommandResponse;
import com.fenvevo.reader.core.pinplus.model.UnprotectedCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.BaseReaderCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.EnterTipCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.LoadFileCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.PayloadCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.ProcessMessageCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.TransferCommand;
import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.HexUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PinPlusReaderDevice extends CardReaderDevice implements TransportController.TransportControllerListener {
    /**
     * Stays null until deviceInfo() parses a response, and is kept even when the serial-number
     * check in that callback then fails.
     */
    private PinPlusDeviceInfo mPinPlusDeviceInfo;
    /**
     * Only read and written through its accessors. No logic in this class depends on it.
     */
    private boolean mHasTriedToLeaveProtected;
    private RemoteConfig mRemoteConfig;
    /**
     * Null until startReaderThread runs and again after stopReaderThread. Callbacks read it when a
     * result arrives, so it must still be set at that point.
     */
    private PinPlusReaderThread mReaderThread = null;
    private PinPlusAdapter mPinPlusAdapter;
    /**
     * Shared by both printer commands, so the latest caller's listener receives whichever printer
     * response arrives next, including one from an earlier call.
     */
    private SoloPrinterResponseListener mSoloPrinterResponseListener;
    public ReaderParameters mReaderParameters;

    public PinPlusReaderDevice(CardReaderManager manager, DeviceId id, ReaderParameters readerParameters, RemoteConfig remoteConfig) {
        super(manager, id);

        mReaderParameters = readerParameters;
        mRemoteConfig = remoteConfig;
    }

    /**
     * Passes this object as the transport listener, so onTransportReady, onTransportError and
     * onReaderSleeping arrive here. The isConnected, isReady, disconnect and wakeup methods depend
     * on this adapter.
     */
    public void attachDevice() {
        mPinPlusAdapter = new PinPlusAdapter(getContext(), mReaderParameters, this, mRemoteConfig);
    }

    @Override
    public int getBatteryLevel() {
        // Falls back to the superclass value until deviceInfo() has stored parsed device info.
        if (getPinPlusDeviceInfo() != null)
            return getPinPlusDeviceInfo().getBatteryStatePercent();
        return super.getBatteryLevel();
    }

    @Override
    public CardReaderDeviceInfo getDeviceInfo() {
        // Returns null until a device-info response has been parsed, so callers must handle null
        // before the first deviceInfo() result.
        if (mPinPlusDeviceInfo == null)
            return null;

        return mPinPlusDeviceInfo.getCardReaderDeviceInfo(mReaderParameters);
    }

    public PinPlusDeviceInfo getPinPlusDeviceInfo() {
        return mPinPlusDeviceInfo;
    }

    @Override
    public boolean isConnected() {
        return mPinPlusAdapter != null && mPinPlusAdapter.isTransportConnected();
    }

    @Override
    public boolean isReady() {
        // Checks only that an adapter exists and the state is STARTED, not that the transport is
        // still connected. Every queued command is accepted or rejected on this check.
        return mPinPlusAdapter != null && mReaderState == ReaderState.STATE_STARTED;
    }

    /**
     * Advances the queue before telling the listener the reader is ready. mListener is not
     * null-checked here, unlike most other callbacks.
     */
    public void handleLeaveProtectedModeResult() {
        mReaderThread.next();
        mListener.onReady(this);
    }

    /**
     * Returns false only when queueing throws InterruptedException. When the device is not ready,
     * the error goes to onCardReaderError and the method still returns true.
     */
    private boolean queueReaderCommand(BaseReaderCommand command) {
        boolean result = true;
        try {
            if (isReady()) {
                mReaderThread.queue(command);

            } else {
                onCardReaderError(CardReaderError.GENERAL_ERROR);
            }
        } catch (InterruptedException ignored) {
            result = false;
        }
        return result;
    }

    /**
     * All commands share one callback, which gathers responses in arrival order and fires
     * onProcessedMessage once when the count matches the input size. For example, with three
     * commands it fires only after the third result. An empty list queues nothing, returns true
     * and never notifies.
     */
    public boolean processMessages(final List<CommandWithTimeout> commandsWithTimeout) {
        OnReaderResponse callback = new OnReaderResponse() {
            // Owned by this one batch. Because the list is created per call, separate batches do
            // not mix their responses.
            public final List<ReaderResponse> mReaderResponseWithStatuses = new ArrayList<>();

            @Override
            public void onResult(byte[] result) {
                mReaderThread.next();
                ReaderResponse response = new ReaderResponse(result);
                mReaderResponseWithStatuses.add(response);
                if (mReaderResponseWithStatuses.size() == commandsWithTimeout.size()) {
                    if (mListener != null) {
                        mListener.onProcessedMessage(PinPlusReaderDevice.this, mReaderResponseWithStatuses);
                    }
                }
            }

            @Override
            public void onError(CardReaderError error) {
                // Passes the responses gathered so far with the error, so the listener also gets
                // partial results.
                onTransportError(error, mReaderResponseWithStatuses);
            }
        };

        for (CommandWithTimeout commandWithTimeout : commandsWithTimeout) {
            boolean queued = queueReaderCommand(new ProcessMessageCommand(callback, commandWithTimeout));

            // A failure stops the loop, but commands queued earlier in the same batch stay queued.
            if (!queued) {
                Log.e("Error queueing commands");
                return false;
            }
        }

        return true;
    }

    public boolean initTransaction() {
        return queueReaderCommand(new BaseReaderCommand(ReaderCommandType.InitTransaction,
                new OnReaderResponse() {
                    @Override
                    public void onResult(byte[] result) {
                        // Wraps the single response in a one-element list so it arrives through
                        // the same listener method as batched messages.
                        mReaderThread.next();
                        if (mListener != null)
                            mListener.onProcessedMessage(PinPlusReaderDevice.this, Collections.singletonList(new ReaderResponse(result)));
                    }

                    @Override
                    public void onError(CardReaderError error) {
                        onTransportError(error);
                    }
                }));
    }

    public boolean enterProtectedMode() {
        return queueReaderCommand(new BaseReaderCommand(ReaderCommandType.EnterProtectedMode,
                new OnReaderResponse() {
                    @Override
                    public void onResult(byte[] result) {
                        mReaderThread.next();
                        // Notifies without a null check on mListener, unlike most other result
                        // handlers.
                        mListener.onEnteredProtectedMode(PinPlusReaderDevice.this, new ReaderResponse(result));
                    }

                    @Override
                    public void onError(CardReaderError error) {
                        onTransportError(error);
                    }
                }));
    }

    public boolean displayTextPleaseWait() {
        return queueReaderCommand(new BaseReaderCommand(ReaderCommandType.DisplayTextPleaseWait,
                new OnReaderResponse() {
                    @Override
                    public void onResult(byte[] result) {
                        mReaderThread.next();
                        if (mListener != null)
                            mListener.onDisplayTextPleaseWait(PinPlusReaderDevice.this);
                    }

                    @Override
                    public void onError(CardReaderError error) {
                        onTransportError(error);
                    }
                }));
    }

    public boolean deviceInfo() {
        return queueReaderCommand(new BaseReaderCommand(ReaderCommandType.DeviceInfo,
                new OnReaderResponse() {
                    @Override
                    public void onResult(byte[] result) {
                        mReaderThread.next();
                        try {
                            // A parse failure leaves the earlier mPinPlusDeviceInfo value in
                            // place, because the assignment never completes.
                            mPinPlusDeviceInfo = new PinPlusDeviceInfo(new ReaderResponse(result));
                        } catch (CardReaderParseErrorException parseError) {
                            Log.e("Error parsing PIN+ device info");
                            // Internal builds rethrow the parse error out of the callback. Other
                            // builds report it to the thread and then to the listener as
                            // GENERAL_ERROR.
                            if (CardReaderManager.getInstance().isInternalBuild()) {
                                throw parseError;
                            }

                            mReaderThread.sendDeviceInfoError(parseError, mReaderParameters.getConnectionMode());
                            // Calls this callback's own onError, which routes GENERAL_ERROR
                            // through onTransportError.
                            onError(CardReaderError.GENERAL_ERROR);
                            return;
                        }

                        // A response that parses but has no terminal serial number is treated as
                        // invalid device info rather than a success.
                        if (mPinPlusDeviceInfo.getTerminalSerialNumber() == null) {
                            onError(CardReaderError.INVALID_DEVICE_INFO);
                            return;
                        }

                        // Applies only to readers in the PIN+ family whose parameters do not
                        // already report full new-EOM support.
                        if (CardReaderHelper.isPinPlusFamilyReader(mReaderParameters.getReaderServiceUUID())
                                && !mReaderParameters.isReaderTypeFullySupportingNewEOM()) {
                            // Compares the integer firmware version with a fixed threshold; at or
                            // above it, the adapter is switched to new EOM. setNewEOMSupported
                            // throws IllegalStateException if the adapter has been cleared.
                            if (getDeviceInfo().getFirmwareVersionInt() >= 16786440) {
                                setNewEOMSupported();
                            }
                        }

                        if (mListener != null)
                            mListener.onDeviceInfoReceived(PinPlusReaderDevice.this);
                    }

                    @Override
                    public void onError(CardReaderError error) {
                        onTransportError(error);
                    }
                }));
    }

    public boolean cardStatus() {
        return queueReaderCommand(new BaseReaderCommand(ReaderCommandType.CardStatus,
                new OnReaderResponse() {
                    @Override
                    public void onResult(byte[] result) {
                        mReaderThread.next();
                        if (mListener != null) {
                            mListener.onCardStatusResult(PinPlusReaderDevice.this, new ReaderResponse(result));
                        }
                    }

                    @Override
                    public void onError(CardReaderError error) {
                        onTransportError(error);
                    }
                }));
    }

    private void setNewEOMSupported() {
        if (mPinPlusAdapter == null) {
            throw new IllegalStateException("PinPlusAdapter is null");
        }
        mPinPlusAdapter.setNewEOMSupported();
    }

    /**
     * Forwards the list directly to the adapter without queueing, so it takes effect right away,
     * whatever the reader thread is doing.
     */
    public void setUnprotectedCommands(List<UnprotectedCommand> unprotectedCommands) {
        if (mPinPlusAdapter == null) {
            throw new IllegalStateException("PinPlusAdapter is null");
        }
        mPinPlusAdapter.setUnprotectedCommands(unprotectedCommands);
    }

    public boolean waitForCard() {
        return queueReaderCommand(new BaseReaderCommand(ReaderCommandType.WaitForCard,
                new OnReaderResponse() {
                    @Override
                    public void onResult(byte[] result) {
                        mReaderThread.next();
                        if (mListener != null) {
                            mListener.onWaitingForCardResultPinPlus(PinPlusReaderDevice.this, new ReaderResponse(result));
                        }
                    }

                    @Override
                    public void onError(CardReaderError error) {
                        onTransportError(error);
                    }
                }));
    }

    /**
     * Sends pmtData as a process message with a timeout of 5000. The response bytes are ignored,
     * and any result counts as having left protected mode.
     */
    public boolean leaveProtectedMode(String pmtData) {
        return queueReaderCommand(new ProcessMessageCommand(new OnReaderResponse() {
            @Override
            public void onResult(byte[] result) {
                handleLeaveProtectedModeResult();
            }

            @Override
            public void onError(CardReaderError error) {
                onTransportError(error);
            }
        }, new CommandWithTimeout(pmtData, 5000)));
    }

    /**
     * Shares the same result handling as leaveProtectedMode, so both paths advance the queue and
     * report onReady the same way.
     */
    public boolean leaveProtectedModeUnencrypted() {
        return queueReaderCommand(new BaseReaderCommand(ReaderCommandType.LeaveProtectedModeUnencrypted,
                new OnReaderResponse() {
                    @Override
                    public void onResult(byte[] result) {
                        handleLeaveProtectedModeResult();
                    }

                    @Override
                    public void onError(CardReaderError error) {
                        onTransportError(error);
                    }
                }));
    }

    public boolean tip(int tipPercentage, List<TipRate> tipOptions) {
        // The tip percentage and options go into the command. The response is parsed into an
        // EnterTipResponse before the listener sees it.
        return queueReaderCommand(new EnterTipCommand(tipPercentage, tipOptions,
                new OnReaderResponse() {
                    @Override
                    public void onResult(byte[] result) {
                        mReaderThread.next();
                        EnterTipResponse enterTipResponse = new EnterTipResponse(new ReaderResponse(result));
                        if (mListener != null) {
                            mListener.onTipResponseReceived(enterTipResponse);
                        }
                    }

                    @Override
                    public void onError(CardReaderError error) {
                        onTransportError(error);
                    }
                }));
    }

    /**
     * Calls the adapter directly, bypassing both the queue and the isReady check. The adapter must
     * exist, so this works only after attachDevice and before stopReaderThread.
     */
    public void displayTextInsertCard(OnReaderResponse callback) {
        mPinPlusAdapter.displayTextInsertCard(callback);
    }

    public boolean prepareFileLoad(byte[] binary) {
        return queueReaderCommand(new PayloadCommand(ReaderCommandType.PrepareFileLoad,
                binary, new OnReaderResponse() {
            @Override
            public void onResult(byte[] result) {
                mReaderThread.next();
                // Success is decided by Utils.responseSuccessful. On failure, the raw response is
                // sent straight to the listener as GENERAL_ERROR, without going through the
                // thread.
                if (Utils.responseSuccessful(result)) {
                    if (mListener != null) {
                        mListener.onPrepareFileLoadResult(PinPlusReaderDevice.this);
                    }
                } else {
                    Log.e("Prepare file load failed: " +
                            HexUtils.bsToString(result, false));
                    if (mListener != null) {
                        mListener.onError(PinPlusReaderDevice.this,
                                Collections.singletonList(new ReaderResponse(result)),
                                CardReaderError.GENERAL_ERROR);
                    }
                }
            }

            @Override
            public void onError(CardReaderError error) {
                Log.e("Error: " + error);
                onTransportError(error);
            }
        }));
    }

    /**
     * newEomApp is passed into the command along with the binary data.
     */
    public boolean loadFile(byte[] binaryData, boolean newEomApp) {
        return queueReaderCommand(new LoadFileCommand(binaryData, newEomApp,
                new OnReaderResponse() {
                    @Override
                    public void onResult(byte[] result) {
                        mReaderThread.next();
                        if (Utils.responseSuccessful(result)) {
                            if (mListener != null) {
                                mListener.onLoadFileResult(PinPlusReaderDevice.this);
                            }
                        } else {
                            Log.e("Load file failed: " + HexUtils.bsToString(result, false));
                            // Unlike prepareFileLoad, a failed load is reported through the reader
                            // thread without the response bytes.
                            mReaderThread.sendError(PinPlusReaderDevice.this, CardReaderError.GENERAL_ERROR);
                        }
                    }

                    @Override
                    public void onError(CardReaderError error) {
                        Log.e("Exception: " + error);
                        onTransportError(error);
                    }
                }));
    }

    public boolean getSoloPrinterStatus(SoloPrinterResponseListener listener) {
        // Stores the listener before queueing, so a response to an earlier printer request that
        // arrives later goes to this listener.
        mSoloPrinterResponseListener = listener;
        return queueReaderCommand(new TransferCommand(TransferCommand.TransferAction.GetSoloPrinterStatus.INSTANCE,
                new OnReaderResponse() {
                    @Override
                    public void onResult(byte[] result) {
                        mReaderThread.next();
                        TransferCommandResponse transferCommandResponse = new TransferCommandResponse(TransferCommand.TransferAction.GetSoloPrinterStatus.INSTANCE, new ReaderResponse(result));

                        // Combines the transport status code and the printer status code into a
                        // single SoloPrinterResult.
                        SoloPrinterResult soloPrinterResult = SoloPrinterResultMapper.INSTANCE.getSoloPrinterStatusResult(transferCommandResponse.getSecppStatusCode(), transferCommandResponse.getSoloPrinterStatusCode());
                        if (mSoloPrinterResponseListener != null) {
                            mSoloPrinterResponseListener.onSoloPrinterResult(soloPrinterResult);
                        }
                    }

                    @Override
                    public void onError(CardReaderError error) {
                        // Printer errors are mapped to a printer result instead of going through
                        // onTransportError, so the command queue is not cleared and next() is not
                        // called here.
                        SoloPrinterResult soloPrinterResult = SoloPrinterResultMapper.INSTANCE.mapReaderErrorToSoloPrinterResult(error);
                        // Reads the field once, so the null check and the call use the same
                        // reference even if removeSoloPrinterResponseListener clears the field in
                        // between.
                        SoloPrinterResponseListener soloPrinterListener = mSoloPrinterResponseListener;
                        if (soloPrinterListener != null) {
                            soloPrinterListener.onSoloPrinterResult(soloPrinterResult);
                        }
                    }
                }));
    }

    public boolean transferReceiptData(
            int receiptNumber,
            byte[] receiptData,
            boolean hasLogo,
            boolean isDutch,
            SoloPrinterResponseListener listener) {
        mSoloPrinterResponseListener = listener;
        // Builds a print action carrying the receipt number, data, logo flag and language flag,
        // with an ESC_POS data header. The same action is reused to parse the response.
        final TransferCommand.TransferAction transferAction = new TransferCommand.TransferAction.PrintReceipt(receiptNumber, receiptData, hasLogo, isDutch, TransferCommand.DataHeader.ESC_POS);
        return queueReaderCommand(new TransferCommand(transferAction,
                new OnReaderResponse() {
                    @Override
                    public void onResult(byte[] result) {
                        mReaderThread.next();
                        TransferCommandResponse transferCommandResponse = new TransferCommandResponse(transferAction, new ReaderResponse(result));

                        SoloPrinterResult soloPrinterResult = SoloPrinterResultMapper.INSTANCE.getSoloPrinterStatusResult(transferCommandResponse.getSecppStatusCode(), transferCommandResponse.getSoloPrinterStatusCode());

                        if (mSoloPrinterResponseListener != null) {
                            mSoloPrinterResponseListener.onSoloPrinterResult(soloPrinterResult);
                        }
                    }

                    @Override
                    public void onError(CardReaderError error) {
                        SoloPrinterResult soloPrinterResult = SoloPrinterResultMapper.INSTANCE.mapReaderErrorToSoloPrinterResult(error);
                        SoloPrinterResponseListener soloPrinterListener = mSoloPrinterResponseListener;
                        if (soloPrinterListener != null) {
                            soloPrinterListener.onSoloPrinterResult(soloPrinterResult);
                        }
                    }
                }));
    }

    public boolean hasTriedToLeaveProtectedMode() {
        return mHasTriedToLeaveProtected;
    }

    public void setHasTriedToLeaveProtected(boolean hasTriedToLeaveProtected) {
        mHasTriedToLeaveProtected = hasTriedToLeaveProtected;
    }

    @Override
    public boolean startReaderThread() {
        // Refuses when a live thread already exists or the transport is not connected. A thread
        // that has finished is replaced with a new one.
        if ((mReaderThread != null && mReaderThread.isAlive()) || !isConnected())
            return false;

        mReaderThread = new PinPlusReaderThread(this, mPinPlusAdapter, mListener);
        mReaderThread.start();
        return true;
    }

    @Override
    public boolean stopReaderThread() {
        // The return value reports only whether a thread was running. The adapter is also stopped
        // and dropped, so attachDevice must run again before the device can be reused.
        boolean result = false;
        if (mReaderThread != null) {
            mReaderThread.finish();
            mReaderThread = null;
            result = true;
        }
        if (mPinPlusAdapter != null) {
            mPinPlusAdapter.stop();
            mPinPlusAdapter = null;
        }
        return result;
    }

    @Override
    public void disconnect() {
        // Uses the adapter directly, so it must be called while the adapter exists, that is, after
        // attachDevice and before stopReaderThread.
        mPinPlusAdapter.disconnect();
    }

    @Override
    public void onTransportError(CardReaderError error) {
        // Transport-level errors carry no partial responses, so null is passed as the response
        // list.
        onTransportError(error, null);
    }

    @Override
    public void wakeup() {
        mPinPlusAdapter.wakeup();
    }

    @Override
    public void onTransportReady() {
        // Hands this device to the manager. The detection-failure path in onTransportError passes
        // null to the same method instead.
        getManager().deviceAttached(this);
    }

    public void removeSoloPrinterResponseListener() {
        mSoloPrinterResponseListener = null;
    }

    /**
     * Errors before the device is ready stop it and report failed detection by passing null to
     * deviceAttached. After it is ready, pending commands are dropped and the error, with any
     * partial responses, goes through the reader thread.
     */
    private void onTransportError(CardReaderError error, List<ReaderResponse> responses) {
        Log.e("onTransportError() " + error);
        if (!isReady()) {
            Log.i("Device not ready, failing detection");
            stop();
            getManager().deviceAttached(null);
            return;
        }

        // Copied to a local so the null check and the two calls below use the same thread, even if
        // stopReaderThread clears the field meanwhile.
        PinPlusReaderThread readerThread = mReaderThread;
        // state is ready, it doesn't make sense that at this point the reader thread is dead
        if (readerThread == null) {
            Log.w("reader thread is already dead, ignoring");
            return;
        }

        // Clears pending commands before reporting, so no queued command runs after the error has
        // been delivered.
        readerThread.clearQueue();
        readerThread.sendError(this, error, responses);
    }

    @Override
    public void onReaderSleeping(boolean sleeping) {
        // Stores the sleep state reported by the transport in the inherited sleeping flag.
        mIsSleeping = sleeping;
    }
}
