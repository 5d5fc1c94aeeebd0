package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported

// Reducers that compute the next transaction state from the current state and an incoming action.
class TransactionImpl : Transaction {

    /**
     * Used here only to build the ReaderDisconnected failure reason when the reader disconnects or
     * sleeps during PIN entry.
     */
    private val translations: Translations

    private val state: com.torlatro.sdk.commons.state.State<Transaction.State>

    /**
     * In this reducer and the ones below, reader states not listed leave the current state
     * unchanged, and actions not listed throw IllegalTransitionException. Validating is shown the
     * same way as Authorizing. A disconnect drops the reader and restarts loading with an empty
     * reader set.
     */
    private fun reduce(presented: Transaction.State.CardPresented, action: Transaction.Action): Transaction.State =
        when (action) {
            is Transaction.Action.AvailableReaders -> presented
            is Transaction.Action.NotInitialized -> presented
            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected -> Transaction.State.LoadingReaders(presented.info, emptySet())
                is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(
                    presented.info,
                    presented.readerInfo,
                    emptySet(),
                    presented.reader
                )
                is ReaderState.Sleeping -> Transaction.State.WakingUpReader(
                    presented.info,
                    presented.readerInfo,
                    presented.reader
                )
                is TransactionsInitializer.State.SelectExtApp -> Transaction.State.PaymentAppList(
                    presented.info,
                    presented.readerInfo,
                    presented.cardEntryMode,
                    readerState.apps,
                    presented.reader
                )
                is TransactionReaderStates.Preparing -> when {
                    // If the card is no longer reported as present, the flow returns to
                    // PresentCard. The accessibility modes are computed again from the reader
                    // instead of being carried over.
                    !readerState.stats.cardPresenceState.isCardPresented -> Transaction.State.PresentCard(
                        presented.info,
                        presented.readerInfo,
                        getAvailableAccessibilityModes(presented.reader),
                        presented.reader
                    )
                    // Entry mode is checked before transaction info. If both changed in one
                    // update, only the mode is applied here and the old info is kept. The next
                    // Preparing update with the same mode then reaches the identity check below
                    // and picks up the new info.
                    toCardEntryMode(readerState.stats) != presented.cardEntryMode -> Transaction.State.CardPresented(
                        presented.info,
                        presented.readerInfo,
                        toCardEntryMode(readerState.stats),
                        presented.reader
                    )
                    // This is an identity check, not equality. A new transaction object from the
                    // reader replaces the stored info even when it holds equal values. It is
                    // reached only when the card is still present and the entry mode is unchanged.
                    readerState.transaction !== presented.info -> Transaction.State.CardPresented(
                        readerState.transaction,
                        presented.readerInfo,
                        presented.cardEntryMode,
                        presented.reader
                    )
                    else -> presented
                }
                is TransactionReaderStates.PinEntrance -> {
                    // PIN can only be skipped for chip cards when the reader supports bypass
                    val canSkipPin = readerState.configuration.pinByPassSupport == PinByPassSupported.Supported &&
                        presented.cardEntryMode == CardEntryMode.Chip
                    // canSkipPin is decided only at this step. The PinEntrance and WrongPinEntered
                    // reducers copy the stored value forward and never recompute it, so a later
                    // configuration change does not affect it. For example, a contactless entry
                    // mode gives false even when bypass is supported.
                    Transaction.State.PinEntrance(
                        presented.info,
                        presented.readerInfo,
                        presented.cardEntryMode,
                        canSkipPin,
                        readerState.digits,
                        presented.reader
                    )
                }
                is TransactionReaderStates.Authorizing -> Transaction.State.Authorizing(
                    presented.info,
                    presented.readerInfo,
                    presented.cardEntryMode,
                    presented.reader
                )
                is TransactionReaderStates.Validating -> Transaction.State.Authorizing(
                    presented.info,
                    presented.readerInfo,
                    presented.cardEntryMode,
                    presented.reader
                )
                is TransactionReaderStates.Declined -> Transaction.State.Failed(
                    readerInfoOrNull(presented),
                    presented.info,
                    readerState.reason,
                    readerOrNull(presented)
                )
                else -> presented
            }
            is Transaction.Action.Cancel -> Transaction.State.Canceling(
                presented.info,
                presented.readerInfo,
                presented.reader
            )
            is Transaction.Action.ReaderConnectionAvailable -> presented
            is Transaction.Action.BluetoothDisabled -> presented
            is Transaction.Action.DirectPair -> presented
            else -> throw IllegalTransitionException(presented, action)
        }

    /**
     * appIndex must be within the bounds of list.apps. Kotlin's List.get throws
     * IndexOutOfBoundsException otherwise; for example, index 2 with two apps. A repeated
     * SelectExtApp replaces the list with the reader's new apps, so an index refers to the list
     * held at the time of selection.
     */
    private fun reduce(list: Transaction.State.PaymentAppList, action: Transaction.Action): Transaction.State =
        when (action) {
            is Transaction.Action.AvailableReaders -> list
            is Transaction.Action.NotInitialized -> list
            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected -> Transaction.State.LoadingReaders(list.info, emptySet())
                is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(
                    list.info,
                    list.readerInfo,
                    emptySet(),
                    list.reader
                )
                is ReaderState.Sleeping -> Transaction.State.WakingUpReader(
                    list.info,
                    list.readerInfo,
                    list.reader
                )
                is TransactionsInitializer.State.SelectExtApp -> Transaction.State.PaymentAppList(
                    list.info,
                    list.readerInfo,
                    list.cardEntryMode,
                    readerState.apps,
                    list.reader
                )
                is TransactionReaderStates.Authorizing -> Transaction.State.Authorizing(
                    list.info,
                    list.readerInfo,
                    list.cardEntryMode,
                    list.reader
                )
                is TransactionReaderStates.Validating -> Transaction.State.Authorizing(
                    list.info,
                    list.readerInfo,
                    list.cardEntryMode,
                    list.reader
                )
                is TransactionReaderStates.Declined -> Transaction.State.Failed(
                    readerInfoOrNull(list),
                    list.info,
                    readerState.reason,
                    readerOrNull(list)
                )
                else -> list
            }
            is Transaction.Action.SelectPaymentsApp -> Transaction.State.SelectingPaymentApp(
                list.info,
                list.readerInfo,
                list.cardEntryMode,
                list.apps[action.appIndex],
                list.reader
            )
            is Transaction.Action.Cancel -> Transaction.State.Canceling(
                list.info,
                list.readerInfo,
                list.reader
            )
            is Transaction.Action.ReaderConnectionAvailable -> list
            is Transaction.Action.BluetoothDisabled -> list
            is Transaction.Action.DirectPair -> list
            else -> throw IllegalTransitionException(list, action)
        }

    /**
     * Initialized returns to CardPresented with the entry mode kept from before the app list. PIN
     * or Preparing reader states are not handled here and leave the state unchanged until the flow
     * is back in CardPresented.
     */
    private fun reduce(app: Transaction.State.SelectingPaymentApp, action: Transaction.Action): Transaction.State =
        when (action) {
            is Transaction.Action.AvailableReaders -> app
            is Transaction.Action.NotInitialized -> app
            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected -> Transaction.State.LoadingReaders(app.info, emptySet())
                is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(
                    app.info,
                    app.readerInfo,
                    emptySet(),
                    app.reader
                )
                is ReaderState.Sleeping -> Transaction.State.WakingUpReader(
                    app.info,
                    app.readerInfo,
                    app.reader
                )
                is TransactionsInitializer.State.Initialized -> Transaction.State.CardPresented(
                    app.info,
                    app.readerInfo,
                    app.cardEntryMode,
                    app.reader
                )
                is TransactionReaderStates.Authorizing -> Transaction.State.Authorizing(
                    app.info,
                    app.readerInfo,
                    app.cardEntryMode,
                    app.reader
                )
                is TransactionReaderStates.Validating -> Transaction.State.Authorizing(
                    app.info,
                    app.readerInfo,
                    app.cardEntryMode,
                    app.reader
                )
                is TransactionReaderStates.Declined -> Transaction.State.Failed(
                    readerInfoOrNull(app),
                    app.info,
                    readerState.reason,
                    readerOrNull(app)
                )
                else -> app
            }
            is Transaction.Action.Cancel -> Transaction.State.Canceling(
                app.info,
                app.readerInfo,
                app.reader
            )
            is Transaction.Action.ReaderConnectionAvailable -> app
            is Transaction.Action.BluetoothDisabled -> app
            is Transaction.Action.DirectPair -> app
            else -> throw IllegalTransitionException(app, action)
        }

    /**
     * During PIN entry, a disconnect or the reader going to sleep fails the transaction. Earlier
     * states instead fall back to LoadingReaders, ReservingReader or WakingUpReader.
     * AvailableReaders and NotInitialized are not listed here, so they throw
     * IllegalTransitionException, unlike in the states before PIN entry. From here on, Preparing,
     * Authorizing and Validating take the transaction from the reader state rather than keeping
     * entrance.info.
     */
    private fun reduce(entrance: Transaction.State.PinEntrance, action: Transaction.Action): Transaction.State =
        when (action) {
            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected -> Transaction.State.Failed(
                    readerInfoOrNull(entrance),
                    entrance.info,
                    TransactionFailureReason.ReaderDisconnected(translations),
                    readerOrNull(entrance)
                )
                is ReaderState.FallingInSleep, is ReaderState.Sleeping -> Transaction.State.Failed(
                    readerInfoOrNull(entrance),
                    entrance.info,
                    TransactionFailureReason.ReaderDisconnected(translations),
                    readerOrNull(entrance)
                )
                is TransactionReaderStates.Preparing -> Transaction.State.Authorizing(
                    readerState.transaction,
                    entrance.readerInfo,
                    entrance.cardEntryMode,
                    entrance.reader
                )
                is TransactionReaderStates.PinEntrance -> Transaction.State.PinEntrance(
                    entrance.info,
                    entrance.readerInfo,
                    entrance.cardEntryMode,
                    entrance.canSkipPin,
                    readerState.digits,
                    entrance.reader
                )
                is TransactionReaderStates.WrongPin -> Transaction.State.WrongPinEntered(
                    entrance.info,
                    entrance.readerInfo,
                    entrance.cardEntryMode,
                    readerState.lastAttempt,
                    entrance.canSkipPin,
                    entrance.reader
                )
                is TransactionReaderStates.Authorizing -> Transaction.State.Authorizing(
                    readerState.transaction,
                    entrance.readerInfo,
                    entrance.cardEntryMode,
                    entrance.reader
                )
                is TransactionReaderStates.Validating -> Transaction.State.Authorizing(
                    readerState.transaction,
                    entrance.readerInfo,
                    entrance.cardEntryMode,
                    entrance.reader
                )
                is TransactionReaderStates.Declined -> Transaction.State.Failed(
                    readerInfoOrNull(entrance),
                    entrance.info,
                    readerState.reason,
                    readerOrNull(entrance)
                )
                else -> entrance
            }
            is Transaction.Action.Cancel -> Transaction.State.Canceling(
                entrance.info,
                entrance.readerInfo,
                entrance.reader
            )
            is Transaction.Action.ReaderConnectionAvailable -> entrance
            is Transaction.Action.BluetoothDisabled -> entrance
            is Transaction.Action.DirectPair -> entrance
            else -> throw IllegalTransitionException(entrance, action)
        }

    /**
     * After a wrong PIN, only a new PIN prompt, a decline, a disconnect or sleep change the state.
     * Authorizing, Validating and Preparing are ignored here and the state stays unchanged. Going
     * back to PinEntrance drops lastAttempt and keeps the canSkipPin decided when PIN entry began.
     */
    private fun reduce(entered: Transaction.State.WrongPinEntered, action: Transaction.Action): Transaction.State =
        when (action) {
            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected -> Transaction.State.Failed(
                    readerInfoOrNull(entered),
                    entered.info,
                    TransactionFailureReason.ReaderDisconnected(translations),
                    readerOrNull(entered)
                )
                is ReaderState.FallingInSleep, is ReaderState.Sleeping -> Transaction.State.Failed(
                    readerInfoOrNull(entered),
                    entered.info,
                    TransactionFailureReason.ReaderDisconnected(translations),
                    readerOrNull(entered)
                )
                is TransactionReaderStates.PinEntrance -> Transaction.State.PinEntrance(
                    entered.info,
                    entered.readerInfo,
                    entered.cardEntryMode,
                    entered.canSkipPin,
                    readerState.digits,
                    entered.reader
                )
                is TransactionReaderStates.Declined -> Transaction.State.Failed(
                    readerInfoOrNull(entered),
                    entered.info,
                    readerState.reason,
                    readerOrNull(entered)
                )
                else -> entered
            }
            is Transaction.Action.Cancel -> Transaction.State.Canceling(
                entered.info,
                entered.readerInfo,
                entered.reader
            )
            is Transaction.Action.ReaderConnectionAvailable -> entered
            is Transaction.Action.BluetoothDisabled -> entered
            is Transaction.Action.DirectPair -> entered
            else -> throw IllegalTransitionException(entered, action)
        }
}
