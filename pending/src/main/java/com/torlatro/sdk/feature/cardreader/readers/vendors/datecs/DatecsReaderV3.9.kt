package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCroneCommand
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType

/**
 * Private reducers that take the current reader state and one action and return the next state.
 */
internal class DatecsReaderV3(
    override val configuration: DatecsReader.Configuration,
    private val sequence: SequenceNumberImpl = SequenceNumberImpl()
) : DatecsReader, MultiTransportReader {

    /**
     * A transaction may start from Ready, WaitingForAmount or any update state except
     * UpdateBatching. Every other state goes to throwIfConnected.
     */
    private fun reduce(state: ReaderState, transaction: Action.StartTransaction): ReaderState =
        when (state) {
            is DatecsReader.State.Ready -> state.run {
                DatecsReader.State.TransactionStarted(
                    info,
                    stats,
                    configuration,
                    transaction.transaction
                )
            }
            is DatecsReader.State.WaitingForAmount -> state.run {
                DatecsReader.State.TransactionStarted(
                    info = info,
                    stats = stats,
                    configuration = configuration,
                    transaction = transaction.transaction
                )
            }
            is DatecsReader.State.UpdateStarted -> state.run {
                DatecsReader.State.TransactionStarted(
                    info,
                    stats,
                    configuration,
                    transaction.transaction
                )
            }
            is DatecsReader.State.UpdateFailed -> state.run {
                DatecsReader.State.TransactionStarted(
                    info,
                    stats,
                    configuration,
                    transaction.transaction
                )
            }
            is DatecsReader.State.UpdateBatch -> state.run {
                DatecsReader.State.TransactionStarted(
                    info,
                    stats,
                    configuration,
                    transaction.transaction
                )
            }
            is DatecsReader.State.UpdateBatching -> state.run {
                // While a batch update is running, the current command is kept and the transaction
                // is only attached. The result is not TransactionStarted, so the brightness step
                // below is skipped.
                DatecsReader.State.UpdateBatching(
                    info,
                    stats,
                    configuration,
                    command,
                    transaction.transaction
                )
            }
            else -> throwIfConnected(state, transaction)
        }.let { newState ->
            if (newState is DatecsReader.State.TransactionStarted) {
                // Only a fresh TransactionStarted goes through createSwitchingBrightnessOrNext,
                // and it always passes the value 100 as a byte.
                createSwitchingBrightnessOrNext(100.toByte(), newState)
            } else {
                newState
            }
        }

    /**
     * The descriptor batch starts with an empty list for collected results, and it is only
     * accepted once the final amount is known.
     */
    private fun reduce(state: ReaderState, batch: Action.DescriptorFetcherBatch): ReaderState =
        when (state) {
            is DatecsReader.State.HasFinalAmount -> state.run {
                DatecsReader.State.FetchDescriptorsBatch(
                    info,
                    stats,
                    configuration,
                    transaction,
                    batch.commands,
                    emptyList()
                )
            }
            else -> throwIfConnected(state, batch)
        }

    private fun reduce(state: ReaderState, failed: Action.DescriptorFetcherFailed): ReaderState =
        when (state) {
            is DatecsReader.State.HasFinalAmount -> state.run {
                DatecsReader.State.TransactionDeclined(
                    info,
                    stats,
                    configuration,
                    transaction,
                    null,
                    failed.reason
                )
            }
            else -> throwIfConnected(state, failed)
        }

    /**
     * A fetch that was canceled still ends in a decline carrying the cancel reason, even if
     * descriptors arrive. The descriptors are dropped.
     */
    private fun reduce(state: ReaderState, descriptors: Action.SetHasDescriptors): ReaderState =
        when (state) {
            is DatecsReader.State.FetchDescriptorsCanceled -> state.run {
                DatecsReader.State.TransactionDeclined(
                    info,
                    stats,
                    configuration,
                    transaction,
                    null,
                    reason
                )
            }
            is DatecsReader.State.FetchDescriptorsBatch -> state.run {
                DatecsReader.State.HasDescriptors(
                    info,
                    stats,
                    configuration,
                    transaction,
                    descriptors.descriptors
                )
            }
            else -> throwIfConnected(state, descriptors)
        }

    /**
     * Gratuity requests are tolerant. A non-transaction state, or one for a different transaction
     * id, is returned unchanged instead of being passed to throwIfConnected.
     */
    private fun reduce(state: ReaderState, gratuity: Action.RequestGratuity): ReaderState =
        when (state) {
            is TransactionReaderStates ->
                if (state.transaction.id != gratuity.transaction.id) state
                else when {
                    // Request types other than Total, Extra and Percent are turned away before the
                    // state is looked at. Because of this ordering, the type and version checks
                    // apply in every transaction state, including the declined and completed ones
                    // matched further down.
                    gratuity.requestType !is GratuityRequestType.Total &&
                        gratuity.requestType !is GratuityRequestType.Extra &&
                        gratuity.requestType !is GratuityRequestType.Percent ->
                        state.run {
                            DatecsReader.State.GratuityTypeNotSupported(
                                info,
                                stats,
                                configuration,
                                transaction,
                                gratuity.requestType,
                                gratuity.maxPercentage,
                                gratuity.allowCents
                            )
                        }

                    // A known type is still refused when the reader's software version code is
                    // lower than the minimum the request type declares. It gets the same
                    // GratuityTypeNotSupported state as an unknown type.
                    state.info.software.softwareVersionCode <
                            gratuity.requestType.minPAVersionCode ->
                        state.run {
                            DatecsReader.State.GratuityTypeNotSupported(
                                info,
                                stats,
                                configuration,
                                transaction,
                                gratuity.requestType,
                                gratuity.maxPercentage,
                                gratuity.allowCents
                            )
                        }

                    // Each call to sequence.nextValue() advances the shared counter, so a sequence
                    // number is used only on branches that actually build a reader command.
                    state is DatecsReader.State.TransactionStarted -> state.run {
                        DatecsReader.State.WaitingForGratuity(
                            info,
                            stats,
                            configuration,
                            gratuity.transaction,
                            gratuity.requestType,
                            gratuity.maxPercentage,
                            gratuity.allowCents,
                            gratuity.command.toCroneCommand(sequence.nextValue())
                        )
                    }

                    state is DatecsReader.State.GratuityErrorMessageShown -> state.run {
                        DatecsReader.State.WaitingForGratuity(
                            info,
                            stats,
                            configuration,
                            gratuity.transaction,
                            gratuity.requestType,
                            gratuity.maxPercentage,
                            gratuity.allowCents,
                            gratuity.command.toCroneCommand(sequence.nextValue())
                        )
                    }

                    // Terminal transaction states absorb a late gratuity request without change
                    // and without throwing.
                    state is DatecsReader.State.TransactionDeclined ||
                            state is TransactionReaderStates.Failing ||
                            state is TransactionReaderStates.Completed ->
                        state

                    else -> throwIfConnected(state, gratuity)
                }

            else -> state
        }

    /**
     * Canceling is allowed only after a cancel was requested for the same transaction id. A
     * mismatched id is treated like any unexpected state.
     */
    private fun reduce(state: ReaderState, gratuity: Action.CancelGratuity): ReaderState =
        when (state) {
            is DatecsReader.State.CancelGratuityRequested -> {
                if (state.transaction.id == gratuity.id) {
                    DatecsReader.State.CancelingGratuity(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.requestType,
                        state.maxPercentage,
                        state.allowCents,
                        gratuity.reason
                    )
                } else throwIfConnected(state, gratuity)
            }
            else -> throwIfConnected(state, gratuity)
        }

    /**
     * Gratuity can fail either before the prompt (TransactionStarted) or after the customer
     * answered (GratuityProvided). Both paths decline with the action's reason.
     */
    private fun reduce(state: ReaderState, gratuity: Action.FailGratuity): ReaderState =
        when (state) {
            is DatecsReader.State.TransactionStarted ->
                if (state.transaction.id != gratuity.id) throwIfConnected(state, gratuity)
                else state.run {
                    DatecsReader.State.TransactionDeclined(
                        info,
                        stats,
                        configuration,
                        transaction,
                        null,
                        gratuity.reason
                    )
                }

            is DatecsReader.State.GratuityProvided ->
                if (state.transaction.id != gratuity.id) throwIfConnected(state, gratuity)
                else state.run {
                    DatecsReader.State.TransactionDeclined(
                        info,
                        stats,
                        configuration,
                        transaction,
                        null,
                        gratuity.reason
                    )
                }

            else -> throwIfConnected(state, gratuity)
        }

    /**
     * The transaction from the action replaces the stored one, which is how an amount with tip
     * applied is carried forward. Only the GratuityProvided path passes on tippingCompletedEvent.
     */
    private fun reduce(state: ReaderState, value: Action.SetGratuityValue): ReaderState =
        when (state) {
            is DatecsReader.State.TransactionStarted ->
                if (state.transaction.id != value.transaction.id) throwIfConnected(state, value)
                else state.run {
                    DatecsReader.State.HasGratuityValue(
                        info,
                        stats,
                        configuration,
                        value.transaction
                    )
                }

            is DatecsReader.State.GratuityProvided ->
                if (state.transaction.id != value.transaction.id) throwIfConnected(state, value)
                else state.run {
                    DatecsReader.State.HasGratuityValue(
                        info,
                        stats,
                        configuration,
                        value.transaction,
                        tippingCompletedEvent
                    )
                }

            is DatecsReader.State.GratuityTypeNotSupported ->
                if (state.transaction.id != value.transaction.id) throwIfConnected(state, value)
                else state.run {
                    DatecsReader.State.HasGratuityValue(
                        info,
                        stats,
                        configuration,
                        value.transaction
                    )
                }

            else -> throwIfConnected(state, value)
        }

    /**
     * The error message screen keeps requestType, maxPercentage and allowCents, so the gratuity
     * prompt can be rebuilt afterwards.
     */
    private fun reduce(state: ReaderState, e: Action.ShowGratuityErrorMessage): ReaderState =
        when (state) {
            is DatecsReader.State.GratuityProvided ->
                if (state.transaction.id != e.id) throwIfConnected(state, e)
                else state.run {
                    DatecsReader.State.ShowingGratuityErrorMessage(
                        info,
                        stats,
                        configuration,
                        transaction,
                        requestType,
                        maxPercentage,
                        allowCents,
                        e.error,
                        e.message,
                        readerPrompt = e.readerPrompt
                    )
                }

            else -> throwIfConnected(state, e)
        }

    /**
     * Unlike most reducers here, a wrong state or a foreign transaction id is ignored rather than
     * sent to throwIfConnected.
     */
    private fun reduce(state: ReaderState, e: Action.ShowTippingAmountError): ReaderState =
        when (state) {
            is DatecsReader.State.TippingAmountErrorReceived ->
                if (state.transaction.id != e.id) state
                else state.run {
                    DatecsReader.State.ShowingTippingAmountError(
                        info,
                        stats,
                        configuration,
                        transaction,
                        requestType,
                        maxPercentage,
                        allowCents,
                        e.error,
                        e.message,
                        command = command,
                        readerPrompt = e.readerPrompt
                    )
                }

            else -> state
        }

    /**
     * Closing the amount error goes back to WaitingForGratuity and reuses the stored command, so
     * no new sequence number is taken.
     */
    private fun reduce(state: ReaderState, e: Action.CloseTippingAmountError): ReaderState =
        when (state) {
            is DatecsReader.State.ShowingTippingAmountError ->
                state.run {
                    DatecsReader.State.WaitingForGratuity(
                        info,
                        stats,
                        configuration,
                        transaction,
                        requestType,
                        maxPercentage,
                        allowCents,
                        command,
                        null
                    )
                }

            else -> state
        }

    /**
     * An installment can fail before options are shown (HasGratuityValue) or while waiting for a
     * choice. Both paths decline with the action's reason.
     */
    private fun reduce(state: ReaderState, installment: Action.FailInstallment): ReaderState =
        when (state) {
            is DatecsReader.State.HasGratuityValue ->
                if (state.transaction.id != installment.id) throwIfConnected(state, installment)
                else state.run {
                    DatecsReader.State.TransactionDeclined(
                        info,
                        stats,
                        configuration,
                        transaction,
                        null,
                        installment.reason
                    )
                }

            is DatecsReader.State.WaitingForInstallment ->
                if (state.transaction.id != installment.id) throwIfConnected(state, installment)
                else state.run {
                    DatecsReader.State.TransactionDeclined(
                        info,
                        stats,
                        configuration,
                        transaction,
                        null,
                        installment.reason
                    )
                }

            else -> throwIfConnected(state, installment)
        }

    /**
     * The installment message is shown first, with null in the slot that follows the message.
     */
    private fun reduce(state: ReaderState, installment: Action.WaitForInstallment): ReaderState =
        when (state) {
            is DatecsReader.State.HasGratuityValue ->
                if (state.transaction.id != installment.id) throwIfConnected(state, installment)
                else state.run {
                    DatecsReader.State.ShowingWaitingForInstallmentMessage(
                        info,
                        stats,
                        configuration,
                        transaction,
                        installment.options,
                        installment.message,
                        null,
                        installment.readerPrompt
                    )
                }

            else -> throwIfConnected(state, installment)
        }

    private fun reduce(state: ReaderState, installment: Action.SelectInstallment): ReaderState =
        when (state) {
            is DatecsReader.State.WaitingForInstallment ->
                if (state.transaction.id != installment.id) throwIfConnected(state, installment)
                else state.run {
                    DatecsReader.State.InstallmentSelected(
                        info,
                        stats,
                        configuration,
                        transaction,
                        installment.option
                    )
                }

            else -> throwIfConnected(state, installment)
        }

    /**
     * The final amount is taken from the action's transaction, not the stored one. It is reachable
     * with or without an installment step.
     */
    private fun reduce(state: ReaderState, amount: Action.SetFinalAmount): ReaderState =
        when (state) {
            is DatecsReader.State.HasGratuityValue ->
                if (state.transaction.id != amount.transaction.id) throwIfConnected(state, amount)
                else state.run {
                    DatecsReader.State.HasFinalAmount(info, stats, configuration, amount.transaction)
                }

            is DatecsReader.State.InstallmentSelected ->
                if (state.transaction.id != amount.transaction.id) throwIfConnected(state, amount)
                else state.run {
                    DatecsReader.State.HasFinalAmount(info, stats, configuration, amount.transaction)
                }

            else -> throwIfConnected(state, amount)
        }

    /**
     * Inside state.run, this.transaction is the transaction already held by HasDescriptors, while
     * transaction.context and transaction.command come from the action parameter that shares the
     * name. Dropping this. would not compile, because the parameter shadows the receiver's
     * property.
     */
    private fun reduce(state: ReaderState, transaction: Action.InitTransaction): ReaderState =
        when (state) {
            is DatecsReader.State.HasDescriptors -> state.run {
                DatecsReader.State.TransactionFetchingCardState(
                    info,
                    stats,
                    configuration,
                    this.transaction,
                    descriptors,
                    transaction.context,
                    transaction.command.toCroneCommand(sequence.nextValue())
                )
            }

            else -> throwIfConnected(state, transaction)
        }

    /**
     * Authorization is required only after the reader has confirmed the transaction, and only for
     * the same transaction id.
     */
    private fun reduce(state: ReaderState, auth: Action.RequestAuth): ReaderState =
        when (state) {
            is DatecsReader.State.TransactionConfirmedByReader ->
                if (state.transaction.id != auth.id) throwIfConnected(state, auth)
                else state.run {
                    DatecsReader.State.TransactionAuthRequired(
                        info,
                        stats,
                        configuration,
                        transaction,
                        auth.config,
                        auth.response
                    )
                }

            else -> throwIfConnected(state, auth)
        }

    /**
     * A transaction canceled by the reader still goes through validation, with the flag set to
     * false.
     */
    private fun reduce(state: ReaderState, validation: Action.RequestValidation): ReaderState =
        when (state) {
            is DatecsReader.State.TransactionCanceledByReader ->
                if (state.transaction.id != validation.id) throwIfConnected(state, validation)
                else state.run {
                    DatecsReader.State.TransactionValidating(
                        info,
                        stats,
                        configuration,
                        transaction,
                        validation.config,
                        validation.response,
                        false
                    )
                }

            else -> throwIfConnected(state, validation)
        }

    /**
     * WakeUp is ignored unless the reader is Sleeping. cnValue is carried into WakingUp, and
     * everything else in the state is dropped.
     */
    private fun reduce(state: ReaderState, up: Action.WakeUp): ReaderState =
        when (state) {
            is DatecsReader.State.Sleeping -> DatecsReader.State.WakingUp(state.cnValue)
            else -> state
        }

    /**
     * The wake-up chain data replaces the whole state. AwaitingAwake holds only that data.
     */
    private fun reduce(state: ReaderState, chain: Action.SendWakeupChain): ReaderState =
        when (state) {
            is DatecsReader.State.WakingUp -> DatecsReader.State.AwaitingAwake(chain.data)
            else -> throwIfConnected(state, chain)
        }

    /**
     * Initialization can fail before the command is sent (HasDescriptors) or after the reader
     * reported a failure. Both paths decline with the action's reason.
     */
    private fun reduce(state: ReaderState, failed: Action.InitTransactionFailed): ReaderState =
        when (state) {
            is DatecsReader.State.HasDescriptors -> state.run {
                DatecsReader.State.TransactionDeclined(
                    info,
                    stats,
                    configuration,
                    transaction,
                    null,
                    failed.reason
                )
            }
            is DatecsReader.State.TransactionInitializationFailed -> state.run {
                DatecsReader.State.TransactionDeclined(
                    info,
                    stats,
                    configuration,
                    transaction,
                    null,
                    failed.reason
                )
            }
            else -> throwIfConnected(state, failed)
        }

    /**
     * A batch for another transaction id, or one arriving in any other state, leaves the state
     * unchanged.
     */
    private fun reduce(
        state: ReaderState,
        batch: Action.TransactionAuthorizerBatch
    ): ReaderState = when (state) {
        is DatecsReader.State.TransactionAuthCanceled ->
            if (state.transaction.id != batch.id) state
            else state.run {
                // If auth was canceled, no commands are sent. Validation runs on the raw data of
                // the stored event, wrapped as a one-element response list.
                DatecsReader.State.TransactionValidating(
                    info,
                    stats,
                    configuration,
                    transaction,
                    batch.transactionConfig,
                    listOf(event.rawData()),
                    false
                )
            }

        is DatecsReader.State.TransactionAuthRequired ->
            if (state.transaction.id != batch.id) state
            else state.run {
                // A batch starts with two empty lists for collected results. The approved and
                // declined payloads are stored so that either outcome can be finished later.
                DatecsReader.State.TransactionAuthBatch(
                    info,
                    stats,
                    configuration,
                    transaction,
                    batch.transactionConfig,
                    batch.commands,
                    emptyList(),
                    emptyList(),
                    batch.approvedPayload,
                    batch.declinedPayload
                )
            }

        is DatecsReader.State.TransactionAuthFastContactlessRequestSent ->
            if (state.transaction.id != batch.id) state
            else state.run {
                DatecsReader.State.TransactionAuthBatch(
                    info,
                    stats,
                    configuration,
                    transaction,
                    batch.transactionConfig,
                    batch.commands,
                    emptyList(),
                    emptyList(),
                    batch.approvedPayload,
                    batch.declinedPayload
                )
            }

        else -> state
    }
}
