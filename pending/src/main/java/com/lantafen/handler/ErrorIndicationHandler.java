/*
 * Turns the error indication a kernel leaves in the session data into an error code or a stop on
 * the context's application identifier node. The handler reads one ErrorIndicationRecord from the
 * kernel tag store. It checks the processing error first, then the communication error, then the
 * terminal message, and acts on the first that applies. A static helper keeps a counter and a last
 * random value in shared static fields and redraws that value only periodically.
 */
package com.lantafen.handler;

import com.lantafen.emv.ErrorIndicationRecord;
import com.lantafen.emv.ErrorIndication;
import com.s.api.TlvNode;
import com.lantafen.outcome.TerminalEvent;

import java.util.Random;

public final class ErrorIndicationHandler extends StateHandler {

    /**
     * The terminal configuration is only handed to the StateHandler superclass; handle itself does
     * not read it.
     */
    public ErrorIndicationHandler(com.lantafen.terminal.TerminalConfig terminalConfig) {
        super(terminalConfig);
    }

    /**
     * Maps the kernel's error indication onto the application identifier of a context.
     *
     * @param session Processing session
     * @param context Processing context
     */
    @Override
    protected final void handle(com.lantafen.session.ProcessSession session, com.lantafen.transaction.TransactionContext context) {

        TlvNode aid = context.aid;
        // The casts require the session data to be KernelData and the entry found under this tag
        // to be an ErrorIndicationRecord; otherwise a ClassCastException is thrown.
        ErrorIndication indication = ((ErrorIndicationRecord)((com.lantafen.kernel.KernelData)session.data()).tags.find(16744710)).indication();

        // A processing error wins over a communication error and over the message, so a record
        // holding both kinds of error is reported by its processing error alone.
        if( indication.processingError() != null )
        {
            aid.setError((indication.processingError() == com.lantafen.outcome.ProcessingError.STATUS_BYTES ) ? com.lantafen.result.ErrorCode.FAILED_STATUS_WORD :
                             ( indication.processingError() == com.lantafen.outcome.ProcessingError.PARSING_ERROR ) ? com.lantafen.result.ErrorCode.DATA_PARSING_ERROR :
                             ( indication.processingError() == com.lantafen.outcome.ProcessingError.EMPTY_CANDIDATE_LIST ) ? com.lantafen.result.ErrorCode.EMPTY_CANDIDATE_LIST :
                             ( indication.processingError() == com.lantafen.outcome.ProcessingError.CAM_FAILED ) ? com.lantafen.result.ErrorCode.CARD_AUTHENTICATION_FAILURE :
                             ( indication.processingError() == com.lantafen.outcome.ProcessingError.CARD_DATA_MISSING ) ? com.lantafen.result.ErrorCode.CARD_DATA_MISSING :
                             ( indication.processingError() == com.lantafen.outcome.ProcessingError.CARD_DATA_ERROR ) ? com.lantafen.result.ErrorCode.CARD_DATA_FORMAT_ERROR :
                             ( indication.processingError() == com.lantafen.outcome.ProcessingError.MAX_LIMIT_EXCEEDED ) ? com.lantafen.result.ErrorCode.MAX_LIMIT_EXCEEDED :
                             ( indication.processingError() == com.lantafen.outcome.ProcessingError.TERMINAL_DATA_ERROR ) ? com.lantafen.result.ErrorCode.TERMINAL_DATA_FORMAT_ERROR  :
                             com.lantafen.result.ErrorCode.PROCESSING_ERROR );
        }
        else if( indication.communicationError() != null )
        {
            // Protocol errors and unlisted communication errors both become PROCESSING_ERROR,
            // while transmission and timeout errors become CARD_COMMUNICATION_ERROR.
            aid.setError(( indication.communicationError() == com.lantafen.outcome.CommunicationError.TRANSMISSION_ERROR ) ? com.lantafen.result.ErrorCode.CARD_COMMUNICATION_ERROR :
                             ( indication.communicationError() == com.lantafen.outcome.CommunicationError.PROTOCOL_ERROR ) ? com.lantafen.result.ErrorCode.PROCESSING_ERROR :
                             ( indication.communicationError() == com.lantafen.outcome.CommunicationError.TIMEOUT_ERROR ) ? com.lantafen.result.ErrorCode.CARD_COMMUNICATION_ERROR :
                             com.lantafen.result.ErrorCode.PROCESSING_ERROR );
        }
        else if( indication.message() == TerminalEvent.TIME_OUT )
        {
            aid.setError(com.lantafen.result.ErrorCode.CARD_COMMUNICATION_ERROR);
        }
        else if( indication.message() == TerminalEvent.AMOUNT_NOT_PRESENT )
        {
            aid.setError(com.lantafen.result.ErrorCode.TRANSACTION_DATA_MISSING);
        }
        else if( indication.message() == TerminalEvent.STOP )
        {
            // STOP sets no error code, and any other message leaves the node unchanged.
            aid.stop();
        }
    }


    public static int callCount;
    public static int cachedRandom;

    // Returns a random number, drawn again only once every 6908775 calls.
    public static int sampleRandom() {
        // Example: on the first call callCount is 0, so a value is drawn; calls 2 through 6908775
        // return that value, and call 6908776 draws again.
        int i=callCount % 6908775;
        callCount++;
        if(i!=0) return cachedRandom;
        return cachedRandom=new Random().nextInt(1378176021);
    }

}
