/*
 * Drives a chip (inserted-card) transaction on Miura readers by turning each reader state into the
 * next reader command. `register` builds one observer per tag for `Miura` and `MiuraContactless`
 * models and attaches it to the reader's state on the events loop. `forget` detaches it. Inside an
 * observer the chain runs as follows: descriptors lead to a reading-card message, then battery
 * state, then a soft reset, then the EMV start. An initialization failure becomes a `Failed`
 * command. Every handler acts only while the card presence state is `CardInserted`.
 */
package com.zalsavel.payments.android.payment.vendors.miura

import com.zalsavel.android.commons.network.Network
import com.zalsavel.android.commons.state.StateObserver
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.payments.android.payment.PaymentMethod
import com.zalsavel.payments.android.payment.R
import com.zalsavel.payments.android.payment.TransactionConfig
import com.zalsavel.payments.android.payment.TransactionFailureReason
import com.zalsavel.payments.android.payment.TransactionReaderStates
import com.zalsavel.payments.android.payment.getHHMMSS
import com.zalsavel.payments.android.payment.getYYMMDD
import com.zalsavel.payments.android.readers.core.CardPresenceState
import com.zalsavel.payments.android.readers.core.NumericSequence
import com.zalsavel.payments.android.readers.core.ParametrisedCommand
import com.zalsavel.payments.android.readers.core.Reader
import com.zalsavel.payments.android.readers.core.ReaderModel
import com.zalsavel.payments.android.readers.core.ReaderState
import com.zalsavel.payments.android.readers.core.Translations
import java.util.Calendar

class MiuraChipTransactionInitializer(
    private val network: Network,
    private val calendarFactory: () -> Calendar,
    private val translations: Translations,
    private val eventsLoop: EventsLoop
) : MiuraTransactionInitializer {

    /**
     * Maps each tag to its observer. It is read and written only under `synchronized(this)`.
     */
    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        when (model) {
            ReaderModel.MiuraContactless,
            ReaderModel.Miura -> {
                // The duplicate check and the insert share one lock, so two concurrent
                // registrations of the same tag cannot both succeed. Attaching to the reader
                // happens after the lock is released.
                val observer = synchronized(this) {
                    if (observers.containsKey(tag)) {
                        // Registering a tag twice without `forget` throws `AssertionError`, and no
                        // second observer is created.
                        throw AssertionError("Reader with tag '$tag' already registered")
                    }

                    ReaderStateObserver(reader, network, calendarFactory, translations).apply {
                        observers[tag] = this
                    }
                }
                // Other reader models are ignored and leave the map unchanged.
                observer.register(eventsLoop)
            }
            else -> Unit
        }
    }

    override fun forget(tag: String) {
        // Removing an unknown tag returns null, so nothing is detached.
        val observer = synchronized(this) { observers.remove(tag) }
        observer?.unregister()
    }

    /**
     * Holds one reader and the helpers needed to build its commands. `register` and `unregister`
     * must be paired on the same instance to detach the same listener.
     */
    class ReaderStateObserver(
        private val reader: Reader,
        private val network: Network,
        private val calendarFactory: () -> Calendar,
        private val translations: Translations
    ) {

        fun register(eventsLoop: EventsLoop) {
            reader.state.addObserver(readerStateObserver, eventsLoop)
        }

        fun unregister() {
            reader.state.removeObserver(readerStateObserver)
        }

        private val readerStateObserver: StateObserver<ReaderState> = object : StateObserver<ReaderState> {

            // States not listed here are ignored.
            override fun onNext(state: ReaderState) {
                when (state) {
                    is TransactionReaderStates.HasDescriptors -> onHasDescriptors(state)
                    is MiuraTransactionInitializer.State.ReadingCard -> onReadingCard(state)
                    is MiuraTransactionInitializer.State.BatteryInfo -> onBatteryInfo(state)
                    is MiuraTransactionInitializer.State.SoftwareInfo -> onSoftwareInfo(state)
                    is MiuraTransactionInitializer.State.InitializationFailed -> onInitializationFailed(state)
                }
            }
        }

        /**
         * Any card presence other than an inserted card, such as a contactless read, is left to
         * other handlers.
         */
        private fun onHasDescriptors(state: TransactionReaderStates.HasDescriptors) {
            if (state.stats.cardPresenceState != CardPresenceState.CardInserted) {
                return
            }

            val message = translations.translate(Translations.LocaleSource.Account, R.string.card_reader_reading_card)

            // The message text is translated in the account's locale.
            reader.command(
                command = MiuraTransactionInitializer.Command.ShowReadingCardMessage(
                    transactionId = state.transaction.id,
                    message = message,
                    command = byteArrayOf()
                )
            )
        }

        private fun onReadingCard(state: MiuraTransactionInitializer.State.ReadingCard) {
            if (state.stats.cardPresenceState != CardPresenceState.CardInserted) {
                return
            }

            reader.command(
                command = MiuraTransactionInitializer.Command.FetchBatteryState(
                    transactionId = state.transaction.id,
                    latestEvents = emptyList()
                )
            )
        }

        /**
         * The battery response is carried forward in `latestEvents` along with the soft-reset
         * request.
         */
        private fun onBatteryInfo(state: MiuraTransactionInitializer.State.BatteryInfo) {
            if (state.stats.cardPresenceState != CardPresenceState.CardInserted) {
                return
            }

            reader.command(
                command = MiuraTransactionInitializer.Command.DoSoftReset(
                    transactionId = state.transaction.id,
                    latestEvents = listOf(state.response)
                )
            )
        }

        private fun onSoftwareInfo(state: MiuraTransactionInitializer.State.SoftwareInfo) {
            if (state.stats.cardPresenceState != CardPresenceState.CardInserted) {
                return
            }

            // The EMV start command comes from the named commands in the reader configuration. It
            // must exist and hold at least one command.
            val transactionCommand = state.configuration.namedCommands["START_EMV_TRANSACTION"]

            if (transactionCommand == null || transactionCommand.commands.isEmpty()) {
                return reader.command(
                    command = MiuraTransactionInitializer.Command.Failed(
                        transactionId = state.transaction.id,
                        reason = TransactionFailureReason.NoInitTransactionCommand(translations)
                    )
                )
            }

            val context = transactionCommand.context
            // A command without a transaction context cannot build a `TransactionConfig`, so the
            // transaction fails with `EmptyContext`.
            if (context == null) {
                return reader.command(
                    command = MiuraTransactionInitializer.Command.Failed(
                        transactionId = state.transaction.id,
                        reason = TransactionFailureReason.EmptyContext(translations)
                    )
                )
            }

            // A fresh calendar is taken per transaction, so the date and time parameters reflect
            // the moment the EMV transaction starts.
            val calendar = calendarFactory()

            // Only the first command is used. If it is not a `ParametrisedCommand`, the cast
            // throws `ClassCastException`.
            val emvCommand = (transactionCommand.commands[0] as ParametrisedCommand)
                .builder()
                .apply {
                    param(name = "YYMMDD", value = calendar.getYYMMDD())
                    param(name = "HHMMSS", value = calendar.getHHMMSS())
                    param(name = "AMOUNT", value = NumericSequence.of(state.transaction.amount))
                }

            val message = translations.translate(Translations.LocaleSource.Account, R.string.card_reader_authorizing)

            // `latestEvents` forwards the first recorded event and then the software-info
            // response. An empty `events` list throws `IndexOutOfBoundsException`.
            reader.command(
                command = MiuraTransactionInitializer.Command.StartEmvTransaction(
                    transactionId = state.transaction.id,
                    configuration = TransactionConfig(
                        transactionContext = context,
                        transactionReceipt = emptyList(),
                        paymentMethod = PaymentMethod.Chip,
                        planet = network.planet()
                    ),
                    command = emvCommand,
                    message = message,
                    latestEvents = listOf(state.events[0], state.response)
                )
            )
        }

        private fun onInitializationFailed(state: MiuraTransactionInitializer.State.InitializationFailed) {
            if (state.stats.cardPresenceState != CardPresenceState.CardInserted) {
                return
            }

            // Status 65 maps to `CanceledByReader`. Any other status, for example 0, maps to
            // `InitializationFailed`.
            val failure = if (state.status == 65) {
                TransactionFailureReason.CanceledByReader(translations)
            } else {
                TransactionFailureReason.InitializationFailed(translations)
            }

            reader.command(
                command = MiuraTransactionInitializer.Command.Failed(
                    transactionId = state.transaction.id,
                    reason = failure
                )
            )
        }
    }
}
