/*
 * Sends transaction commands to Datecs card readers in response to their state changes. The
 * initializer keeps one ReaderStateObserver per tag in a map guarded by its own lock: register
 * creates and attaches an observer, and forget detaches and drops it. Each observer watches the
 * reader's state and the user profile on the events loop. The profile sets whether debit/credit
 * selection is used, and a HasDescriptors state makes the observer pick a named command, fill in
 * its parameters and run it. Confirmed and canceled states become auth and validation requests
 * built from the state and the network's planet, and failures become Failed commands.
 */
package com.zalsavel.payments.android.payment.vendors.datecs

import com.zalsavel.android.auth.model.UserConfig
import com.zalsavel.android.commons.network.Network
import com.zalsavel.android.commons.state.StateObserver
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.tipping.core.GratuityRequestType
import com.zalsavel.payments.android.payment.CardEntryStatus
import com.zalsavel.payments.android.payment.CardType
import com.zalsavel.payments.android.payment.GratuityInfo
import com.zalsavel.payments.android.payment.TransactionConfig
import com.zalsavel.payments.android.payment.TransactionFailureReason
import com.zalsavel.payments.android.payment.TransactionInfo
import com.zalsavel.payments.android.payment.TransactionReaderStates
import com.zalsavel.payments.android.payment.TransactionsInitializer
import com.zalsavel.payments.android.payment.getHHMMSS
import com.zalsavel.payments.android.payment.getYYMMDD
import com.zalsavel.payments.android.payment.hasBetaFeature
import com.zalsavel.payments.android.payment.vendors.datecs.DatecsTransactionsInitializer.Command
import com.zalsavel.payments.android.readers.core.CardReaderInfo
import com.zalsavel.payments.android.readers.core.NamedCommand
import com.zalsavel.payments.android.readers.core.NumericSequence
import com.zalsavel.payments.android.readers.core.Reader
import com.zalsavel.payments.android.readers.core.ReaderModel
import com.zalsavel.payments.android.readers.core.ReaderState
import com.zalsavel.payments.android.readers.core.Translations
import java.util.Calendar

/**
 * Given to every observer and sent as the TIMEOUT parameter of the init command.
 */
private const val TIMEOUT_SEC = 60
/**
 * Beta feature name checked on the user profile to turn on debit/credit command selection.
 */
private const val FEATURE_ANDROID_DEBIT_CREDIT = "Android-debit-credit"
/**
 * Keys looked up in the reader configuration's namedCommands map; a missing key makes the lookup
 * return null.
 */
private const val INIT_TRANSACTION_CMD = "INIT_TRANSACTION"
private const val INIT_TRANSACTION_GRATUITY_CMD = "INIT_TRANSACTION_GRATUITY"
private const val INIT_TRANSACTION_DEBIT_SELECTED_CMD = "INIT_TRANSACTION_DEBIT_SELECTED"
private const val INIT_TRANSACTION_CREDIT_SELECTED_CMD = "INIT_TRANSACTION_CREDIT_SELECTED"

class DatecsTransactionsInitializerImpl(
    private val network: Network,
    private val calendarFactory: () -> Calendar,
    private val translations: Translations,
    private val eventsLoop: EventsLoop,
    private val profile: com.zalsavel.android.commons.state.State<UserConfig?>
) : DatecsTransactionsInitializer {

    /**
     * Keyed by tag, and read or written only inside synchronized(this).
     */
    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun forget(tag: String) {
        // The entry is removed under the lock and unregistered after the lock is released; an
        // unknown tag yields null, so nothing is unregistered.
        synchronized(this) { observers.remove(tag) }?.unregister()
    }

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        // Other models are skipped silently with no entry stored, so a later forget for that tag
        // does nothing.
        if (model != ReaderModel.DatecsV1 && model != ReaderModel.DatecsV2 && model != ReaderModel.DatecsTouchV1) return

        val observer = synchronized(this) {
            if (tag in observers) {
                // A duplicate tag throws and leaves the existing observer in place; call forget
                // first to replace it.
                throw AssertionError("Reader with tag '$tag' already registered")
            }
            observers[tag] = ReaderStateObserver(
                network, calendarFactory, reader, translations, TIMEOUT_SEC, profile
            )
            observers[tag]!!
        }

        // Attached after the lock is released, so the observer's callbacks run on the events loop
        // and not under this lock.
        observer.register(eventsLoop)
    }

    class ReaderStateObserver(
        private val network: Network,
        private val calendarFactory: () -> Calendar,
        private val reader: Reader,
        private val translations: Translations,
        private val timeoutSec: Int,
        private val profile: com.zalsavel.android.commons.state.State<UserConfig?>
    ) {

        sealed class FeatureCreditOrDebit {
            object Enabled : FeatureCreditOrDebit()
            object Disabled : FeatureCreditOrDebit()
        }

        /**
         * Any reader state not matched below is ignored.
         */
        private val readerStateObserver = object : StateObserver<ReaderState> {
            override fun onNext(state: ReaderState) {
                when (state) {
                    is TransactionReaderStates.HasDescriptors -> onHasDescriptors(state)
                    is DatecsTransactionsInitializer.State.TransactionConfirmed -> onTransactionConfirmed(
                        state
                    )
                    is DatecsTransactionsInitializer.State.TransactionCanceled -> onTransactionCanceled(
                        state
                    )
                    is TransactionsInitializer.State.InitializationFailed -> onInitializationFailed()
                }
            }
        }

        private val profileObserver = object : StateObserver<UserConfig?> {
            override fun onNext(state: UserConfig?) {
                // A null profile maps to null and then falls to Disabled, so only a profile that
                // has the beta feature enables selection.
                featureCreditOrDebit = when {
                    state == null -> null
                    state.hasBetaFeature(FEATURE_ANDROID_DEBIT_CREDIT) -> FeatureCreditOrDebit.Enabled
                    else -> FeatureCreditOrDebit.Disabled
                } ?: FeatureCreditOrDebit.Disabled
            }
        }

        /**
         * Starts as Disabled and stays that way until the profile observer delivers a value.
         */
        internal var featureCreditOrDebit: FeatureCreditOrDebit = FeatureCreditOrDebit.Disabled

        /**
         * Checks run in this order: no command or an empty command list gives
         * NoInitTransactionCommand, a null context gives EmptyContext, and an oversized amount
         * gives InvalidArguments. Only the first entry of the command list is built and run.
         */
        private fun onHasDescriptors(state: TransactionReaderStates.HasDescriptors) {
            val command = command(state.transaction, state.configuration.namedCommands, state.info)
            val context = command?.context

            if (command == null || command.commands.isEmpty()) {
                reader.command(Command.Failed(TransactionFailureReason.NoInitTransactionCommand(translations)))
                return
            }

            if (context == null) {
                reader.command(Command.Failed(TransactionFailureReason.EmptyContext(translations)))
                return
            }

            // For example, an amount of 3000000000 is above 2147483647, so the reader gets
            // InvalidArguments and no command runs.
            if (state.transaction.amount > Int.MAX_VALUE) {
                reader.command(Command.Failed(TransactionFailureReason.InvalidArguments(translations)))
                return
            }

            // A fresh calendar is taken for each command so YYMMDD and HHMMSS reflect the moment
            // the command is built.
            val calendar = calendarFactory()
            // Any gratuity that is not a Value is sent as a GRATUITY_AMOUNT of 0.
            val gratuityInfoValue = (state.transaction.gratuity as? GratuityInfo.Value)
            reader.command(
                Command.RunCommand(
                    command.commands[0].builder().apply {
                        param("YYMMDD", calendar.getYYMMDD())
                        param("HHMMSS", calendar.getHHMMSS())
                        param("TIMEOUT", timeoutSec)
                        param("AMOUNT", NumericSequence.of(state.transaction.amount))
                        param(
                            "GRATUITY_AMOUNT",
                            NumericSequence.of(gratuityInfoValue?.amount ?: 0L)
                        )
                        // TYPE is 1 only for an SCA challenge entry and 0 in every other case.
                        param(
                            "TYPE",
                            if (state.transaction.cardEntryStatus == CardEntryStatus.ScaChallenge) 1 else 0
                        )
                    },
                    context
                )
            )
        }

        private fun onInitializationFailed() {
            reader.command(Command.Failed(TransactionFailureReason.InitializationFailed(translations)))
        }

        /**
         * A cancellation is passed on as a validation request that carries the reader's response.
         */
        private fun onTransactionCanceled(state: DatecsTransactionsInitializer.State.TransactionCanceled) {
            val transactionConfig = TransactionConfig(
                context = state.context,
                descriptors = state.descriptors,
                method = state.method,
                planet = network.planet()
            )

            reader.command(
                Command.RequestValidation(
                    id = state.transaction.id,
                    config = transactionConfig,
                    validationResponse = state.response
                )
            )
        }

        /**
         * A confirmation is passed on as an auth request that carries the reader's response.
         */
        private fun onTransactionConfirmed(state: DatecsTransactionsInitializer.State.TransactionConfirmed) {
            val transactionConfig = TransactionConfig(
                context = state.context,
                descriptors = state.descriptors,
                method = state.method,
                planet = network.planet()
            )

            reader.command(
                Command.RequestAuth(
                    id = state.transaction.id,
                    config = transactionConfig,
                    authResponse = state.response
                )
            )
        }

        /**
         * A Debit or Credit installment choice selects the matching key. If there is no
         * installment option, another card type, or no entry for the key, it falls back to
         * initTransactionCommand. For example, Credit with no INIT_TRANSACTION_CREDIT_SELECTED
         * entry gives the plain init command.
         */
        internal fun cardTransactionCommand(
            transaction: TransactionInfo,
            namedCommands: Map<String, NamedCommand>,
            cardReaderInfo: CardReaderInfo
        ) =
            when (transaction.installmentOption?.cardType) {
                CardType.Debit -> namedCommands[INIT_TRANSACTION_DEBIT_SELECTED_CMD]
                CardType.Credit -> namedCommands[INIT_TRANSACTION_CREDIT_SELECTED_CMD]
                else -> null
            } ?: initTransactionCommand(transaction, namedCommands, cardReaderInfo)

        /**
         * The feature flag decides whether the installment card type is considered at all.
         */
        internal fun command(
            transaction: TransactionInfo,
            namedCommands: Map<String, NamedCommand>,
            cardReaderInfo: CardReaderInfo
        ) =
            when (featureCreditOrDebit) {
                is FeatureCreditOrDebit.Enabled -> cardTransactionCommand(
                    transaction,
                    namedCommands,
                    cardReaderInfo
                )
                is FeatureCreditOrDebit.Disabled -> initTransactionCommand(
                    transaction,
                    namedCommands,
                    cardReaderInfo
                )
            }

        /**
         * The gratuity command is chosen only when the style is Percent, the gratuity is a
         * non-zero Value, the reader reports gratuity support and the key exists. For example,
         * Percent with 150 and support gives INIT_TRANSACTION_GRATUITY, while a gratuity of 0
         * gives INIT_TRANSACTION. The result can still be null, and onHasDescriptors reports that
         * as a failure.
         */
        internal fun initTransactionCommand(
            transaction: TransactionInfo,
            namedCommands: Map<String, NamedCommand>,
            cardReaderInfo: CardReaderInfo
        ) =
            when (transaction.paymentConfiguration.gratuityConfiguration?.style) {
                is GratuityRequestType.Percent -> when ((transaction.gratuity as? GratuityInfo.Value)?.amount) {
                    null, 0L -> namedCommands[INIT_TRANSACTION_CMD]
                    else -> {
                        when {
                            cardReaderInfo.capabilities.hasGratuitySupport -> namedCommands[INIT_TRANSACTION_GRATUITY_CMD]
                                ?: namedCommands[INIT_TRANSACTION_CMD]
                            else -> namedCommands[INIT_TRANSACTION_CMD]
                        }
                    }
                }
                else -> namedCommands[INIT_TRANSACTION_CMD]
            }

        /**
         * Both observers are attached to the same events loop, so state and profile updates are
         * handled on that loop.
         */
        fun register(eventsLoop: EventsLoop) {
            reader.state.addObserver(readerStateObserver, eventsLoop)
            profile.addObserver(profileObserver, eventsLoop)
        }

        /**
         * Called from forget and detaches both observers, so no more commands are sent to this
         * reader.
         */
        fun unregister() {
            reader.state.removeObserver(readerStateObserver)
            profile.removeObserver(profileObserver)
        }
    }
}
