package com.fenvevo.reader.core.Devices;

import com.fenvevo.contract.offline.models.OfflineTransactionInfo;
import com.fenvevo.reader.core.model.ConnectionMode;
import com.fenvevo.reader.core.model.ReaderError;
import com.fenvevo.reader.core.model.ReaderResponse;
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;
import com.fenvevo.reader.core.pinplus.model.EnterTipResponse;

import java.util.List;

/**
 * Provide updates from reader device to your implementation
 *
 */
public interface CardReaderListener {

    /**
     * Called when the card reader device is connected and handshake is finished
     *
     * @param cardReader The device that's connected
     */

    public void onStarted(CardReaderDevice cardReader);

    /**
     * Called when the card reader device is disconnected
     *
     * @param cardReader The device that was connected
     */

    public void onStopped(CardReaderDevice cardReader);

    /**
     * Called when an error with the card reader occurs that needs to stop the reader and reboot
     *
     * @param cardReader The device that caused on the error
     * @param responses The response messages from the device
     * @param error The error enum, can be null
     */

    public void onError(CardReaderDevice cardReader, List<ReaderResponse> responses, ReaderError error);

    /**
     * Called when the card reader device has booted and is ready to accept commands
     *
     * @param cardReader The device that booted
     */

    public void onReady(CardReaderDevice cardReader);

    /**
     * Called when the card reader device starts a new transaction or triggers card reading
     *
     * @param cardReader The device that's doing the transaction
     * @param response The response message
     */

    public void onWaitingForCardResultPinPlus(CardReaderDevice cardReader, ReaderResponse response);

    /**
     * Called when the card reader device sends back results for last transaction
     *
     * @param cardReader The device that's connected
     * @param responses The response messages from the device
     */
    public void onProcessedMessage(CardReaderDevice cardReader, List<ReaderResponse> responses);

    /**
     * Called when the card reader device sends back results for online launch transaction request
     *
     * @param cardReader The device that's doing the online launch transaction
     * @param responses The response messages from the device
     */
    public void onOnlineLaunchTransactionResultReceived(CardReaderDevice cardReader,
            List<ReaderResponse> responses);

    /**
     * Called when the card reader device sends a enter tip response during a transaction
     *
     * @param enterTipResponse The response from the device
     */
    public void onTipResponseReceived(EnterTipResponse enterTipResponse);

    /**
     * Called when the offline transaction info is requested from the card reader device
     *
     * @param cardReader The device that is requesting the information
     * @param offlineTransactionInfo Describes the offline states of the transactions
     * @param responses The response messages from the device for finalising real-time transaction
     */
    public void onOfflineTransactionStatusReceived(CardReaderDevice cardReader,
            OfflineTransactionInfo offlineTransactionInfo,
            List<ReaderResponse> responses);

    /**
     * Called as an acknowledgement that reader received the request to prepare/set the device for
     * offline file loading
     *
     * @param cardReader The device that is emitting the acknowledgement
     */
    public void onPrepareFileLoadResult(CardReaderDevice cardReader);

    /**
     * Called when the card reader device sends a load file response as a result of a
     * load file request
     *
     * @param cardReader The device that is emitting the response for the file load request
     */
    public void onLoadFileResult(CardReaderDevice cardReader);

    /**
     * Called when the card reader sends a status update of file load
     *
     * @param cardReader The device that is emitting the file load status
     * @param response The response containing the status
     */
    public void onCardStatusResult(CardReaderDevice cardReader, ReaderResponse response);

    /**
     * Called when the card reader entered into a protected mode
     *
     * @param cardReader The device that is emitting the file load status
     * @param response The response containing the status
     */
    public void onEnteredProtectedMode(CardReaderDevice cardReader, ReaderResponse response);

    /**
     * Called when the card reader is about to be in idle
     *
     * @param cardReader The card reader that is going to idle
     */
    public void onCardReaderSleep(CardReaderDevice cardReader);

    /**
     * Called as soon as the initial handshake with the card reader is completed
     *
     * @param cardReader The card reader device
     */
    void onDeviceInfoReceived(CardReaderDevice cardReader);

    /**
     * Called when there is an unrecoverable error while processing the information retrieved from
     * device info command.
     *
     * @param cardReaderParseErrorException error
     * @param connectionMode can be bluetooth or swipe
     */
    void onDeviceInfoError(CardReaderParseErrorException cardReaderParseErrorException,
            ConnectionMode connectionMode);

    /**
     * Called when the card reader shows the please-wait text
     *
     * @param cardReaderDevice reader device
     */
    void onDisplayTextPleaseWait(CardReaderDevice cardReaderDevice);
}
