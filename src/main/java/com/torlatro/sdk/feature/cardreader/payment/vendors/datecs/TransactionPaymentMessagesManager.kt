/*
 * Declares the contract of a reader-state manager for payment prompts shown while a transaction is
 * being prepared. A MessageFromReader state extends the Preparing reader state with one of three
 * MessageType values. The ContinueTransaction command names the TransactionInfo to resume. The
 * companion builds a TransactionPaymentMessagesManagerImpl on the given EventsLoop.
 */
package com.torlatro.sdk.feature.cardreader.payment.vendors.datecs

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager

internal interface TransactionPaymentMessagesManager : ReaderStateManager {

    enum class MessageType {
        InsertCard,
        UseAnotherCard,
        OnDeviceCVMRequired
    }

    interface State {

        /**
         * A Preparing reader state that also tells which MessageType the reader reported.
         */
        interface MessageFromReader : TransactionReaderStates.Preparing {
            val message: MessageType
        }
    }

    sealed class Command : ReaderCommand {

        /**
         * toString omits the transaction, so logs show only the command name.
         */
        class ContinueTransaction(val transaction: TransactionInfo) : Command() {

            override fun toString() = "ContinueTransaction"
        }
    }

    companion object : (EventsLoop) -> TransactionPaymentMessagesManager {

        override fun invoke(loop: EventsLoop): TransactionPaymentMessagesManager {
            return TransactionPaymentMessagesManagerImpl(loop)
        }
    }
}
