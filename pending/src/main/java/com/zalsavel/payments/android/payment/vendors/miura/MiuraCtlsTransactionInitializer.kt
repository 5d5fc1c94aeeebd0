/*
 * Drives a contactless transaction on `MiuraContactless` readers in the same way. A per-tag
 * observer turns reader states into commands: descriptors lead to a reading-card message, then a
 * soft reset, then an info fetch, and finally `AuthRequired` with a contactless
 * `TransactionConfig`. Each handler acts only when the card presence state is `CtlsCardRead`.
 * Registration and `forget` share a tag-keyed map guarded by `synchronized(this)`. The chip
 * initializer also registers `MiuraContactless` readers, so both may observe one reader. Their
 * different card-presence gates decide which one acts.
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
import com.zalsavel.payments.android.readers.core.CardPresenceState
import com.zalsavel.payments.android.readers.core.Reader
import com.zalsavel.payments.android.readers.core.ReaderModel
import com.zalsavel.payments.android.readers.core.ReaderState
import com.zalsavel.payments.android.readers.core.Translations

class MiuraCtlsTransactionInitializer(
    private val network: Network,
    private val translations: Translations,
    private val eventsLoop: EventsLoop
) : MiuraTransactionInitializer {

    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        when (model) {
            ReaderModel.MiuraContactless -> {
                // The check and insert happen under one lock. A duplicate tag throws
                // `AssertionError` before any observer is attached.
                val observer = synchronized(this) {
                    if (observers.containsKey(tag)) {
                        throw AssertionError("Reader with tag '$tag' already registered")
                    }

                    ReaderStateObserver(reader, network, translations).apply {
                        observers[tag] = this
                    }
                }
                // Any model other than `MiuraContactless` is ignored.
                observer.register(eventsLoop)
            }
            else -> Unit
        }
    }

    override fun forget(tag: String) {
        // Removal is synchronized. Detaching from the reader happens outside the lock, and an
        // unknown tag does nothing.
        val observer = synchronized(this) { observers.remove(tag) }
        observer?.unregister()
    }

    class ReaderStateObserver(
        private val reader: Reader,
        private val network: Network,
        private val translations: Translations
    ) {

        fun register(eventsLoop: EventsLoop) {
            reader.state.addObserver(readerStateObserver, eventsLoop)
        }

        fun unregister() {
            reader.state.removeObserver(readerStateObserver)
        }

        private val readerStateObserver: StateObserver<ReaderState> = object : StateObserver<ReaderState> {

            // Only these four states produce commands. Every other state is ignored.
            override fun onNext(state: ReaderState) {
                when (state) {
                    is TransactionReaderStates.HasDescriptors -> onHasDescriptors(state)
                    is MiuraTransactionInitializer.State.ReadingCard -> onReadingCard(state)
                    is MiuraTransactionInitializer.State.SoftwareInfo -> onSoftwareInfo(state)
                    is MiuraTransactionInitializer.State.HardwareInfo -> onHardwareInfo(state)
                }
            }
        }

        private fun onHasDescriptors(state: TransactionReaderStates.HasDescriptors) {
            if (state.stats.cardPresenceState != CardPresenceState.CtlsCardRead) {
                return
            }

            val message = translations.translate(Translations.LocaleSource.Account, R.string.card_reader_reading_card)

            // The first descriptor is sent along with the message. An empty descriptor list throws
            // `IndexOutOfBoundsException`.
            reader.command(
                command = MiuraTransactionInitializer.Command.ShowReadingCardMessage(
                    transactionId = state.transaction.id,
                    message = message,
                    command = state.descriptors[0]
                )
            )
        }

        private fun onReadingCard(state: MiuraTransactionInitializer.State.ReadingCard) {
            if (state.stats.cardPresenceState != CardPresenceState.CtlsCardRead) {
                return
            }

            // The contactless card event is forwarded in `latestEvents`.
            reader.command(
                command = MiuraTransactionInitializer.Command.DoSoftReset(
                    transactionId = state.transaction.id,
                    latestEvents = listOf(state.cardEvent)
                )
            )
        }

        private fun onSoftwareInfo(state: MiuraTransactionInitializer.State.SoftwareInfo) {
            if (state.stats.cardPresenceState != CardPresenceState.CtlsCardRead) {
                return
            }

            // The software response comes first, followed by the first recorded event. This
            // requires at least one event.
            reader.command(
                command = MiuraTransactionInitializer.Command.FetchInfo(
                    transactionId = state.transaction.id,
                    latestEvents = listOf(state.response, state.events[0])
                )
            )
        }

        private fun onHardwareInfo(state: MiuraTransactionInitializer.State.HardwareInfo) {
            if (state.stats.cardPresenceState != CardPresenceState.CtlsCardRead) {
                return
            }

            // A missing `START_CONTACTLESS_TRANSACTION` command and a command with a null context
            // both end in `EmptyContext`. Unlike the chip path, there is no separate
            // missing-command reason.
            val context = state.configuration.namedCommands["START_CONTACTLESS_TRANSACTION"]?.context
            if (context == null) {
                return reader.command(
                    command = MiuraTransactionInitializer.Command.Failed(
                        transactionId = state.transaction.id,
                        reason = TransactionFailureReason.EmptyContext(translations)
                    )
                )
            }

            val message = translations.translate(Translations.LocaleSource.Account, R.string.card_reader_authorizing)

            // `latestEvents` is built as the first event, then the hardware response, then the
            // second event. So `events` must hold at least two entries.
            reader.command(
                command = MiuraTransactionInitializer.Command.AuthRequired(
                    transactionId = state.transaction.id,
                    message = message,
                    configuration = TransactionConfig(
                        transactionContext = context,
                        transactionReceipt = emptyList(),
                        paymentMethod = PaymentMethod.Contactless,
                        planet = network.planet()
                    ),
                    latestEvents = listOf(state.events[0], state.response, state.events[1])
                )
            )
        }
    }
}
