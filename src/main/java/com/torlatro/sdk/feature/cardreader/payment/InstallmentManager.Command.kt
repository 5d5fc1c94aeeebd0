package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import java.util.UUID

/**
 * Interface containing classes related to installments.
 */
internal interface InstallmentManager {

    /**
     * Commands sent to a reader by the [InstallmentManager] to ask a reader to perform an action as a response to an event.
     */
    sealed class Command : ReaderCommand {

        /**
         * Marks transaction as failed.
         *
         * @param transactionId A transaction id
         * @param reason Why the installment has failed
         */
        class Failed(val transactionId: UUID, val reason: TransactionFailureReason) :
            Command() {

        }

        /**
         * Shows installments to attendant, and listens to attendant's choice
         *
         * @param id Transaction id
         * @param options Possible installment options
         * @param message Message to show
         * @param readerPrompt Prompt that the reader shows from its own screens
         */
        class WaitForInstallment(val id: UUID, val options: List<InstallmentOption>, val message: String, val readerPrompt: ReaderPrompt) :
            Command()

        /**
         * Selects an installment option.
         *
         * @param option Selected installment option
         */
        class SelectInstallment(val id: UUID, val option: InstallmentOption) :
            Command()

        /**
         * Sets final amount for a transaction.
         *
         * @param transaction Transaction with final amount set
         */
        internal class SetFinalAmount(val transaction: TransactionInfo) :
            Command()
    }

    /**
     * States related to installments
     */
    interface State {

        /**
         * State representing installment being selected.
         */
        interface WaitingForInstallment : TransactionReaderStates.SelectingInstallment

        /**
         * State representing installment being selected.
         *
         * @param option Information about selected installment
         */
        interface InstallmentSelected : TransactionReaderStates {
            /**
             * The chosen option. The observer applies it to the transaction before sending
             * SetFinalAmount.
             */
            val option: InstallmentOption
        }
    }
}
