/*
 * Runs a single worker that takes reader commands off a queue one at a time and hands each to the
 * PinPlus adapter together with the command's callback. After each dispatch it blocks until next()
 * or clearQueue() releases it, so the next command is not sent until that release. Other threads
 * feed it through queue() and end it with finish(). The loop reports its lifecycle to the
 * listener: onStarted, then onReady when the device is connected, errors through sendError, and
 * onStopped once the loop ends. A failure while dispatching one command is reported as a general
 * error, and the loop goes back to taking commands.
 */
package com.fenvevo.reader.core.Devices;

import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.model.CardReaderError;
import com.fenvevo.reader.core.model.CommandWithTimeout;
import com.fenvevo.reader.core.model.ConnectionMode;
import com.fenvevo.reader.core.pinplus.OnReaderResponse;
import com.fenvevo.reader.core.pinplus.PinPlusAdapter;
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;
import com.fenvevo.reader.core.pinplus.model.readercommands.BaseReaderCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.EchoCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.EnterTipCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.LoadFileCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.PayloadCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.ProcessMessageCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.TransferCommand;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * This thread class gets commands from the mMessageQueue and execute them.
 */
public class PinPlusReaderThread extends BaseReaderThread {

    private final PinPlusReaderDevice mDevice;
    private final PinPlusAdapter mPinPlusAdapter;
    /**
     * Unbounded queue, so queue() does not block on capacity; take() in run() blocks the worker
     * while the queue is empty.
     */
    private LinkedBlockingQueue<BaseReaderCommand> mMessageQueue = new LinkedBlockingQueue<>();
    /**
     * Set by finish() and checked before each take, so a worker already blocked in take() or on
     * the barrier only notices it after that call returns.
     */
    private boolean mIsFinished;
    /**
     * One-shot latch with count 1 that gates each command; run() replaces it after every await,
     * and next() opens it.
     */
    private CountDownLatch mBarrier;

    public PinPlusReaderThread(PinPlusReaderDevice device, PinPlusAdapter adapter,
                               CardReaderDevice.OnCardReaderListener onCardReaderListener) {
        super(onCardReaderListener);
        mDevice = device;
        mPinPlusAdapter = adapter;
        mBarrier = new CountDownLatch(1);
    }

    /**
     * Logs a warning on every call while finished, which includes the loop check and every
     * suppressed sendError.
     */
    private boolean hasFinished() {
        if (mIsFinished) {
            Log.w("this reader thread has finished");
        }
        return mIsFinished;
    }

    private void sendCardStatus(OnReaderResponse onReaderResponse) {
        mPinPlusAdapter.cardStatus(onReaderResponse);
    }

    /**
     * Unpacks the decoded command bytes and that command's own timeout for the adapter.
     */
    private void sendData(CommandWithTimeout commandWithTimeout,
                          OnReaderResponse onReaderResponse) {
        mPinPlusAdapter.sendData(commandWithTimeout.getCommandBytes(), onReaderResponse,
                commandWithTimeout.getTimeout());
    }

    private void sendDeviceInfo(OnReaderResponse onReaderResponse) {
        mPinPlusAdapter.getDeviceInfo(onReaderResponse);
    }

    private void sendDisplayTextPleaseWait(OnReaderResponse onReaderResponse) {
        mPinPlusAdapter.displayTextPleaseWait(onReaderResponse);
    }

    private void sendEcho(byte[] message, int responseLength,
                          OnReaderResponse onReaderResponse) {
        mPinPlusAdapter.echoCommand(message, responseLength, onReaderResponse);
    }

    private void sendEnterProtectedMode(OnReaderResponse onReaderResponse) throws IOException {
        mPinPlusAdapter.enterProtectedMode(onReaderResponse);
    }

    private void sendInitTransaction(OnReaderResponse onReaderResponse) {
        mPinPlusAdapter.initTransaction(onReaderResponse);
    }

    private void sendLeaveProtectedModeUnencrypted(OnReaderResponse onReaderResponse) {
        mPinPlusAdapter.leaveProtectedModeUnencrypted(onReaderResponse);
    }

    private void sendLoadFile(byte[] file, boolean isLastBlock,
                              OnReaderResponse onReaderResponse) throws IOException {
        mPinPlusAdapter.loadFile(file, isLastBlock, onReaderResponse);
    }

    private void sendPrepareFileLoad(byte[] prepareFileLoad,
                                     OnReaderResponse onReaderResponse) throws IOException {
        mPinPlusAdapter.prepareFileLoad(prepareFileLoad, onReaderResponse);
    }

    private void sendTransferCommand(TransferCommand command, OnReaderResponse onReaderResponse) {
        mPinPlusAdapter.sendTransferCommand(command, onReaderResponse);
    }

    private void sendWaitForCard(OnReaderResponse onReaderResponse) {
        mPinPlusAdapter.waitForCard(onReaderResponse);
    }

    /**
     * Clears the mMessageQueue and unblocks the main loop so that it continues.
     */
    public void clearQueue() {
        // Drops pending commands before releasing the barrier, so a worker waiting on the current
        // command resumes into an empty queue and blocks in take() until new commands arrive.
        mMessageQueue.clear();
        // If no command is waiting at the barrier, this count-down leaves the latch open, so the
        // next dispatched command's await returns at once.
        next();
    }

    public void finish() {
        // Does not interrupt the worker; the loop ends the next time it reaches the finished
        // check.
        mIsFinished = true;
    }

    /**
     * Lets the thread continue.
     */
    public void next() {
        // Counting down an already-open latch does nothing, so two calls before an await release
        // only one command.
        mBarrier.countDown();
    }

    /**
     * Queues the commands for the reader thread.
     */
    public void queue(BaseReaderCommand message) throws InterruptedException {
        mMessageQueue.put(message);
    }

    public void run() {
        if (mCardReaderListener != null) {
            mCardReaderListener.onStarted(mDevice);
        }

        if (mDevice.isConnected()) {
            if (mCardReaderListener != null) {
                mCardReaderListener.onReady(mDevice);
            }

            // an error in one command is reported and the loop keeps serving the queue
            while (true) {
                // The outer loop re-enters the serving loop after an exception; its break runs
                // only when the inner loop exits because finish() was called.
                try {
                    while (!hasFinished()) {
                        // Blocks until a command is queued; an interrupt here is caught below,
                        // reported as a general error, and the loop continues.
                        BaseReaderCommand command = mMessageQueue.take();

                        command.getType().toString();
                        switch (command.getType()) {
                            case DisplayTextPleaseWait:
                                sendDisplayTextPleaseWait(command.getCallback());
                                break;
                            case DeviceInfo:
                                sendDeviceInfo(command.getCallback());
                                break;
                            case InitTransaction:
                                sendInitTransaction(command.getCallback());
                                break;
                            case EnterProtectedMode:
                                sendEnterProtectedMode(command.getCallback());
                                break;
                            case PrepareFileLoad:
                                // Each cast in this switch relies on the type matching the
                                // command's class; a mismatch throws ClassCastException, which is
                                // caught and reported as a general error.
                                PayloadCommand payloadCommand = (PayloadCommand) command;
                                sendPrepareFileLoad(payloadCommand.getMessage(), payloadCommand.getCallback());
                                break;
                            case LoadFile:
                                LoadFileCommand loadFileCommand = (LoadFileCommand) command;
                                sendLoadFile(loadFileCommand.getMessage(),
                                        loadFileCommand.isLastBlock(), loadFileCommand.getCallback());
                                break;
                            case LeaveProtectedModeUnencrypted:
                                sendLeaveProtectedModeUnencrypted(command.getCallback());
                                break;
                            case CardStatus:
                                sendCardStatus(command.getCallback());
                                break;
                            case WaitForCard:
                                sendWaitForCard(command.getCallback());
                                break;
                            case ProcessMessage:
                                ProcessMessageCommand processMessageCommand = (ProcessMessageCommand) command;
                                sendData(processMessageCommand.getCommandWithTimeout(),
                                        processMessageCommand.getCallback());
                                break;
                            case Echo:
                                EchoCommand echoCommand = (EchoCommand) command;
                                sendEcho(echoCommand.getMessage(),
                                        echoCommand.getResponseLength(), echoCommand.getCallback());
                                break;
                            case Tip:
                                EnterTipCommand enterTipCommand = (EnterTipCommand) command;
                                // Tip passes a fixed 65000 in the timeout argument, where
                                // ProcessMessage passes its command's own timeout.
                                mPinPlusAdapter.sendData(enterTipCommand.getPayload(),
                                        command.getCallback(), 65000);
                                break;
                            case Transfer:
                                TransferCommand transferCommand = (TransferCommand) command;
                                sendTransferCommand(transferCommand, transferCommand.getCallback());
                                break;
                            default:
                                // Any type without a case lands here; the exception reaches the
                                // catch below, so it is reported as a general error rather than
                                // ending the thread.
                                Log.e("Unknown reader command received ");
                                throw new RuntimeException("Unknown reader command received " + command.getType());
                        }

                        // Waits after dispatch until next() or clearQueue() counts the latch down.
                        mBarrier.await();
                        // A used latch stays at zero, so a fresh one is needed for the next
                        // command to wait again.
                        mBarrier = new CountDownLatch(1);
                    }
                    break;
                } catch (Exception e) {
                    // The failed command skips its barrier wait, and the current latch is kept for
                    // the next command.
                    e.printStackTrace();
                    sendError(mDevice, CardReaderError.GENERAL_ERROR);
                }
            }
        } else {
            // Without a connection no command is served: a transport error is sent and the thread
            // goes straight to onStopped.
            sendError(mDevice, CardReaderError.TRANSPORT_ERROR);
        }

        // Reached on both the connected and the not-connected paths.
        if (mCardReaderListener != null) {
            mCardReaderListener.onStopped(mDevice);
        }
    }

    public void sendDeviceInfoError(CardReaderParseErrorException exception,
                                    ConnectionMode connectionMode) {
        // Calls the listener without the null check that run() uses, so a listener must be set
        // before this is called.
        mCardReaderListener.onDeviceInfoError(exception, connectionMode);
    }

    public void sendError(CardReaderDevice device, CardReaderError error) {
        // Errors are dropped once finish() has been called; otherwise this delegates to the base
        // overload with a null third argument.
        if (hasFinished()) {
            return;
        }
        sendError(device, error, null);
    }

}
