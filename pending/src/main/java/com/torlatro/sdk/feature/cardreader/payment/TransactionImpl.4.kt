package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.meta.PlatformClock

// Private reduce overloads that compute the next transaction state for a given current state and action.
class TransactionImpl(
    private val translations: Translations,
    private val clock: PlatformClock,
    private val state: com.torlatro.sdk.commons.state.State<Transaction.State>,
) : Transaction {

    /**
     * Actions not listed below throw IllegalTransitionException. So does a reader reporting
     * InTransaction while updating. Disconnected returns to ReservingReader with an empty set,
     * keeping info, readerInfo and reader. ReadyForTransaction falls into the else branch, so the
     * state stays ReaderUpdating until a disconnect, sleep or a further Updating report moves it.
     */
    private fun reduce(updating: Transaction.State.ReaderUpdating, action: Transaction.Action): Transaction.State {
        return when (action) {
            is Transaction.Action.NotInitialized -> Transaction.State.Failed(
                readerInfoOrNull(updating), updating.info,
                TransactionFailureReason.AuthRequired(translations), readerOrNull(updating)
            )

            is Transaction.Action.AvailableReaders -> updating

            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected -> Transaction.State.ReservingReader(
                    updating.info, updating.readerInfo,
                    emptySet(), updating.reader
                )

                is ReaderState.Sleeping -> Transaction.State.WakingUpReader(
                    updating.info, updating.readerInfo,
                    updating.reader
                )

                is ReaderState.InTransaction -> throw IllegalTransitionException(updating, action)

                is ReaderState.Updating -> onUpdatingReader(
                    updating, updating.info, updating.readerInfo,
                    updating.reader, readerState
                )

                else -> updating
            }

            is Transaction.Action.Cancel -> Transaction.State.Failed(
                readerInfoOrNull(updating), updating.info,
                TransactionFailureReason.CanceledByUser(translations), readerOrNull(updating)
            )

            is Transaction.Action.ReaderConnectionAvailable -> updating
            is Transaction.Action.BluetoothDisabled -> updating
            is Transaction.Action.DirectPair -> updating
            else -> throw IllegalTransitionException(updating, action)
        }
    }

    /**
     * Only this update-related state moves straight to Preparing on ReadyForTransaction,
     * requesting gratuity through maybeRequestGratuity for the reader model. On Configuring, the
     * reconnect deadline is an absolute point on the boot clock, not a duration. For example, a
     * timeSinceBoot of 5000 gives a deadline of 25000. Everything else keeps the same transitions
     * as ReaderUpdating.
     */
    private fun reduce(rebooting: Transaction.State.ReaderRebooting, action: Transaction.Action): Transaction.State {
        return when (action) {
            is Transaction.Action.NotInitialized -> Transaction.State.Failed(
                readerInfoOrNull(rebooting), rebooting.info,
                TransactionFailureReason.AuthRequired(translations), readerOrNull(rebooting)
            )

            is Transaction.Action.AvailableReaders -> rebooting

            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected -> Transaction.State.ReservingReader(
                    rebooting.info, rebooting.readerInfo,
                    emptySet(), rebooting.reader
                )

                is ReaderState.Sleeping -> Transaction.State.WakingUpReader(
                    rebooting.info, rebooting.readerInfo,
                    rebooting.reader
                )

                is ReaderState.InTransaction -> throw IllegalTransitionException(rebooting, action)

                is ReaderState.Updating -> onUpdatingReader(
                    rebooting, rebooting.info, rebooting.readerInfo,
                    rebooting.reader, readerState
                )

                // Wait up to 20 seconds for the rebooted reader to reconnect
                is ReaderState.Configuring -> Transaction.State.WaitingReaderConnected(
                    rebooting.info, rebooting.readerInfo,
                    emptySet(), 20000 + clock.timeSinceBoot, rebooting.reader,
                    true
                )

                is TransactionReaderStates.ReadyForTransaction -> Transaction.State.Preparing(
                    maybeRequestGratuity(rebooting.info, rebooting.readerInfo.model),
                    SelectedReaderInfo(rebooting.readerInfo.tag, readerState.info, readerState.stats),
                    rebooting.reader
                )

                else -> rebooting
            }

            is Transaction.Action.Cancel -> Transaction.State.Failed(
                readerInfoOrNull(rebooting), rebooting.info,
                TransactionFailureReason.CanceledByUser(translations), readerOrNull(rebooting)
            )

            is Transaction.Action.ReaderConnectionAvailable -> rebooting
            is Transaction.Action.BluetoothDisabled -> rebooting
            is Transaction.Action.DirectPair -> rebooting
            else -> throw IllegalTransitionException(rebooting, action)
        }
    }

    /**
     * This state has the same transitions as ReaderUpdating. It leaves only on a disconnect, on
     * sleep, on a new Updating report, on lost authorisation or on cancel. A ready reader is
     * ignored here. A reader in InTransaction is illegal.
     */
    private fun reduce(failed: Transaction.State.UpdateFailed, action: Transaction.Action): Transaction.State {
        return when (action) {
            is Transaction.Action.NotInitialized -> Transaction.State.Failed(
                readerInfoOrNull(failed), failed.info,
                TransactionFailureReason.AuthRequired(translations), readerOrNull(failed)
            )

            is Transaction.Action.AvailableReaders -> failed

            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected -> Transaction.State.ReservingReader(
                    failed.info, failed.readerInfo,
                    emptySet(), failed.reader
                )

                is ReaderState.Sleeping -> Transaction.State.WakingUpReader(
                    failed.info, failed.readerInfo,
                    failed.reader
                )

                is ReaderState.InTransaction -> throw IllegalTransitionException(failed, action)

                is ReaderState.Updating -> onUpdatingReader(
                    failed, failed.info, failed.readerInfo,
                    failed.reader, readerState
                )

                else -> failed
            }

            is Transaction.Action.Cancel -> Transaction.State.Failed(
                readerInfoOrNull(failed), failed.info,
                TransactionFailureReason.CanceledByUser(translations), readerOrNull(failed)
            )

            is Transaction.Action.ReaderConnectionAvailable -> failed
            is Transaction.Action.BluetoothDisabled -> failed
            is Transaction.Action.DirectPair -> failed
            else -> throw IllegalTransitionException(failed, action)
        }
    }

    /**
     * Unlike the other states, a Disconnected or Disconnecting reader here drops the reserved
     * reader and returns to LoadingReaders with no reader info and an empty set. FallingInSleep
     * goes back to ReservingReader instead. BluetoothDisabled moves to its own state rather than
     * being ignored. NoPaymentConfig is tolerated here, while the other states shown throw on it.
     */
    private fun reduce(wakingUp: Transaction.State.WakingUpReader, action: Transaction.Action): Transaction.State {
        // Actions not listed, apart from NoPaymentConfig, throw IllegalTransitionException.
        return when (action) {
            is Transaction.Action.NotInitialized -> Transaction.State.Failed(
                readerInfoOrNull(wakingUp), wakingUp.info,
                TransactionFailureReason.AuthRequired(translations), readerOrNull(wakingUp)
            )

            is Transaction.Action.AvailableReaders -> wakingUp

            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected,
                is ReaderState.Disconnecting,
                -> Transaction.State.LoadingReaders(wakingUp.info, emptySet())

                is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(
                    wakingUp.info, wakingUp.readerInfo,
                    emptySet(), wakingUp.reader
                )

                is ReaderState.Updating -> onUpdatingReader(
                    wakingUp, wakingUp.info, wakingUp.readerInfo,
                    wakingUp.reader, readerState
                )

                is TransactionReaderStates.ReadyForTransaction -> Transaction.State.Preparing(
                    maybeRequestGratuity(wakingUp.info, wakingUp.readerInfo.model),
                    SelectedReaderInfo(wakingUp.readerInfo.tag, readerState.info, readerState.stats),
                    wakingUp.reader
                )

                else -> wakingUp
            }

            is Transaction.Action.NoPaymentConfig -> wakingUp
            is Transaction.Action.ReaderConnectionAvailable -> wakingUp

            is Transaction.Action.BluetoothDisabled -> Transaction.State.BluetoothDisabled(
                readerInfoOrNull(wakingUp), wakingUp.info
            )

            is Transaction.Action.Cancel -> Transaction.State.Failed(
                readerInfoOrNull(wakingUp), wakingUp.info,
                TransactionFailureReason.CanceledByUser(translations), readerOrNull(wakingUp)
            )

            is Transaction.Action.DirectPair -> wakingUp
            else -> throw IllegalTransitionException(wakingUp, action)
        }
    }

    /**
     * From Preparing onwards, NotInitialized is ignored instead of failing with AuthRequired.
     * Cancel goes through Canceling, keeping the reader, instead of failing at once. Disconnected
     * and FallingInSleep both go back to ReservingReader with an empty set.
     */
    private fun reduce(preparing: Transaction.State.Preparing, action: Transaction.Action): Transaction.State {
        return when (action) {
            is Transaction.Action.NotInitialized -> preparing
            is Transaction.Action.AvailableReaders -> preparing

            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected -> Transaction.State.ReservingReader(
                    preparing.info, preparing.readerInfo,
                    emptySet(), preparing.reader
                )

                is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(
                    preparing.info, preparing.readerInfo,
                    emptySet(), preparing.reader
                )

                is TransactionReaderStates.RequestingGratuity.GratuityNotSupported ->
                    Transaction.State.GratuityNotSupported(
                        preparing.info, preparing.readerInfo,
                        readerState.requestType, preparing.reader
                    )

                is ReaderState.Sleeping -> Transaction.State.WakingUpReader(
                    preparing.info, preparing.readerInfo,
                    preparing.reader
                )

                // Checked after the specific reader states above, which may also be TransactionReaderStates
                is TransactionReaderStates -> onTransactionReaderStatesWhilePreparing(preparing, readerState)

                else -> preparing
            }

            is Transaction.Action.Cancel -> Transaction.State.Canceling(
                preparing.info, preparing.readerInfo,
                preparing.reader
            )

            is Transaction.Action.ReaderConnectionAvailable -> preparing
            is Transaction.Action.BluetoothDisabled -> preparing
            is Transaction.Action.DirectPair -> preparing
            else -> throw IllegalTransitionException(preparing, action)
        }
    }

    /**
     * While waiting for the user's choice, reader states other than disconnect, sleep and Declined
     * are ignored. Declined fails using the reason the reader reported. Cancel goes through
     * Canceling, as in Preparing.
     */
    private fun reduce(
        selectInstallment: Transaction.State.SelectInstallment,
        action: Transaction.Action,
    ): Transaction.State {
        // SelectInstallment is accepted only in this state. In the other states shown it reaches
        // the else branch and throws.
        return when (action) {
            is Transaction.Action.NotInitialized -> selectInstallment
            is Transaction.Action.AvailableReaders -> selectInstallment

            is Transaction.Action.SelectInstallment -> {
                // Only accept an option that is among the offered ones
                val option = selectInstallment.options.firstOrNull {
                    // Only cardType and installments are compared. The matched entry from the
                    // offered list is what gets stored, not the option carried by the action. With
                    // an empty options list, every selection is ignored.
                    it.cardType == action.option.cardType && it.installments == action.option.installments
                }
                if (option != null) {
                    Transaction.State.SelectingInstallment(
                        selectInstallment.info, selectInstallment.readerInfo,
                        option, selectInstallment.reader
                    )
                } else {
                    // An option that was not offered leaves the state unchanged. It is not an
                    // error and does not fail the transaction, so the user can choose again.
                    selectInstallment
                }
            }

            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected -> Transaction.State.ReservingReader(
                    selectInstallment.info, selectInstallment.readerInfo,
                    emptySet(), selectInstallment.reader
                )

                is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(
                    selectInstallment.info, selectInstallment.readerInfo,
                    emptySet(), selectInstallment.reader
                )

                is ReaderState.Sleeping -> Transaction.State.WakingUpReader(
                    selectInstallment.info, selectInstallment.readerInfo,
                    selectInstallment.reader
                )

                is TransactionReaderStates.Declined -> Transaction.State.Failed(
                    readerInfoOrNull(selectInstallment), selectInstallment.info,
                    readerState.reason, readerOrNull(selectInstallment)
                )

                else -> selectInstallment
            }

            is Transaction.Action.Cancel -> Transaction.State.Canceling(
                selectInstallment.info, selectInstallment.readerInfo,
                selectInstallment.reader
            )

            is Transaction.Action.ReaderConnectionAvailable -> selectInstallment
            is Transaction.Action.BluetoothDisabled -> selectInstallment
            is Transaction.Action.DirectPair -> selectInstallment
            else -> throw IllegalTransitionException(selectInstallment, action)
        }
    }

    /**
     * HasFinalAmount carries its own transaction value, which replaces info in Initializing. The
     * previous info is not kept. Declined fails with the reader's reason. Cancel still goes
     * through Canceling. A repeated SelectInstallment action is not listed and throws.
     */
    private fun reduce(
        selecting: Transaction.State.SelectingInstallment,
        action: Transaction.Action,
    ): Transaction.State {
        return when (action) {
            is Transaction.Action.NotInitialized -> selecting
            is Transaction.Action.AvailableReaders -> selecting

            is Transaction.Action.Cancel -> Transaction.State.Canceling(
                selecting.info, selecting.readerInfo,
                selecting.reader
            )

            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected -> Transaction.State.ReservingReader(
                    selecting.info, selecting.readerInfo,
                    emptySet(), selecting.reader
                )

                is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(
                    selecting.info, selecting.readerInfo,
                    emptySet(), selecting.reader
                )

                is ReaderState.Sleeping -> Transaction.State.WakingUpReader(
                    selecting.info, selecting.readerInfo,
                    selecting.reader
                )

                is TransactionReaderStates.HasFinalAmount -> Transaction.State.Initializing(
                    readerState.transaction, selecting.readerInfo, selecting.reader
                )

                is TransactionReaderStates.Declined -> Transaction.State.Failed(
                    readerInfoOrNull(selecting), selecting.info,
                    readerState.reason, readerOrNull(selecting)
                )

                else -> selecting
            }

            is Transaction.Action.ReaderConnectionAvailable -> selecting
            is Transaction.Action.BluetoothDisabled -> selecting
            is Transaction.Action.DirectPair -> selecting
            else -> throw IllegalTransitionException(selecting, action)
        }
    }
}
