/*
 * Runs the installment step of a card transaction for each registered reader. Once a gratuity
 * value is known, it either asks the reader to wait for an installment or account-type choice, or
 * goes straight to the final amount. A five-minute timeout is armed while waiting, and it fails
 * the transaction unless a selection, approval or decline cancels it first. A selection becomes a
 * final-amount command for the updated transaction.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import java.util.concurrent.TimeUnit

internal class InstallmentManagerImpl(
    private val translations: Translations,
    private val eventsLoop: EventsLoop
) : ReaderStateManager {

    class ReaderStateObserver(
        tag: String,
        private val reader: Reader,
        private val eventsLoop: EventsLoop,
        private val translations: Translations
    ) {
        /**
         * The reader tag keeps each reader's timeout task distinct, so cancelling one leaves the
         * others running.
         */
        private val taskTag = "installment_timeout_task_tag_$tag"
        private val readerStateObserver: StateObserver<ReaderState> = object : StateObserver<ReaderState> {
            override fun onNext(state: ReaderState) {
                // Other states are ignored; Approved and Declined only clear a pending timeout.
                when (state) {
                    is GratuityManager.State.HasGratuityValue -> onHasGratuityValue(state)
                    is InstallmentManager.State.InstallmentSelected -> onInstallmentSelected(state)
                    is InstallmentManager.State.WaitingForInstallment -> onWaitingForInstallment(state)
                    is TransactionReaderStates.Approved -> onTransactionFinished()
                    is TransactionReaderStates.Declined -> onTransactionFinished()
                }
            }
        }

        // Offers installment / account type options when configured, otherwise goes on with the final amount
        private fun onHasGratuityValue(state: GratuityManager.State.HasGratuityValue) {
            val installments = state.transaction.paymentConfiguration.installmentConfig
            val hasAccountTypeSelection = state.transaction.paymentConfiguration.accountTypeSelectionEnabled

            // With one or no configured count and account-type selection off, the result is null
            // and the final amount follows directly.
            val options = if (installments?.options?.size?.let { it > 1} == true || hasAccountTypeSelection)
                installments.run {
                    // Inside run, minimum and options refer to the installment config; a null
                    // config means only account-type selection led here, so plain credit and debit
                    // are offered.
                    if (this == null)
                        listOf(
                            InstallmentOption(cardType = CardType.Credit, installments = 1),
                            InstallmentOption(cardType = CardType.Debit, installments = 1)
                        )
                    else if (state.transaction.amount >= minimum && state.transaction.isInstalmentsEnabled) {
                        // Example: counts 1, 3 and 6 with account-type selection give Credit×1,
                        // Credit×3, Credit×6 and Debit×1; without it they give Any×1, Any×3 and
                        // Any×6.
                        if (hasAccountTypeSelection)
                            options.map {
                                InstallmentOption(cardType = CardType.Credit, installments = it)
                            }.plus(InstallmentOption(cardType = CardType.Debit, installments = 1))
                        else
                            options.map {
                                InstallmentOption(cardType = CardType.Any, installments = it)
                            }
                    }
                    else {
                        // Below the minimum, or with installments off for this transaction, only a
                        // credit or debit choice can remain.
                        if (hasAccountTypeSelection)
                            listOf(
                                InstallmentOption(cardType = CardType.Credit, installments = 1),
                                InstallmentOption(cardType = CardType.Debit, installments = 1)
                            )
                        else
                            null
                    }
                }
            else
                null

            // When waiting, the reader gets a translated reading-card message and a please-wait
            // prompt alongside the options.
            reader.command(
                if (options == null)
                    InstallmentManager.Command.SetFinalAmount(state.transaction)
                else
                    InstallmentManager.Command.WaitForInstallment(
                        id = state.transaction.id,
                        options = options,
                        message = translations.translate(
                            Translations.LocaleSource.Account,
                            R.string.reader_display_reading_card
                        ),
                        readerPrompt = ReaderPrompt.PleaseWait
                    )
            )
        }

        private fun onInstallmentSelected(state: InstallmentManager.State.InstallmentSelected) {
            // Cancelling first keeps the timeout from failing a transaction whose option is
            // already chosen.
            eventsLoop.cancel(taskTag)

            // Sends the transaction returned by mutate for the chosen option, not the one held
            // before selection.
            reader.command(
                InstallmentManager.Command.SetFinalAmount(
                    state.transaction.mutate(state.option)
                )
            )
        }

        private fun onTransactionFinished() {
            eventsLoop.cancel(taskTag)
        }

        // Fails the transaction if no installment gets selected within 5 minutes
        private fun onWaitingForInstallment(state: InstallmentManager.State.WaitingForInstallment) {
            // The captured state supplies the failing transaction's id; a selection or a finished
            // transaction cancels this task by the same tag.
            eventsLoop.schedule(taskTag, 5, TimeUnit.MINUTES) {
                reader.command(
                    InstallmentManager.Command.Failed(
                        transactionId = state.transaction.id,
                        reason = TransactionFailureReason.InstallmentsTimeout(translations)
                    )
                )
            }
        }

        fun register() {
            reader.state.addObserver(readerStateObserver, eventsLoop)
        }

        fun unregister() {
            reader.state.removeObserver(readerStateObserver)
        }
    }

    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun forget(tag: String) {
        // Only the map removal is locked; unregister runs outside the lock, and an unknown tag
        // gives null, so nothing is done.
        val readerObserver = synchronized(this) {
            observers.remove(tag)
        }

        readerObserver?.unregister()
    }

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        val readerObserver = synchronized(this) {
            // A second register for the same tag throws and leaves the existing observer as it
            // was.
            if (observers.containsKey(tag))
                throw AssertionError("Reader with tag '$tag' already registered")

            ReaderStateObserver(tag, reader, eventsLoop, translations).apply {
                observers[tag] = this
            }
        }

        // The observer enters the map before it is attached to the reader's state, and attaching
        // happens outside the lock.
        readerObserver.register()
    }
}
