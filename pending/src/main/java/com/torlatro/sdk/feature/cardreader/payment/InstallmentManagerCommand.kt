/*
 * Commands the installment step sends to a reader: wait for a choice among options, record a
 * selected option, go on with the final amount, or fail a transaction.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import java.util.UUID

internal sealed class InstallmentManagerCommand : ReaderCommand {
    internal class SelectInstallment(
        val id: UUID,
        val option: InstallmentOption
    ) : InstallmentManagerCommand()

    internal class SetFinalAmount(
        val transaction: TransactionInfo
    ) : InstallmentManagerCommand()

    /**
     * Carries the options offered, the text to show and the prompt the reader displays while
     * waiting.
     */
    internal class WaitForInstallment(
        val id: UUID,
        val options: List<InstallmentOption>,
        val message: String,
        val readerPrompt: ReaderPrompt
    ) : InstallmentManagerCommand()

    internal class Failed(
        val transactionId: UUID,
        val reason: TransactionFailureReason
    ) : InstallmentManagerCommand()
}
