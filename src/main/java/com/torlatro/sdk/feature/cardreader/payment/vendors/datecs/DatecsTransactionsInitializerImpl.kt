/*
 * Keeps one observer per registered Datecs reader tag, and each observer watches its reader's
 * state and the user profile on the event loop. When the reader reports descriptors, the observer
 * picks a named init command from the card-type flag, gratuity support and reader model. It fills
 * in the date, time, timeout, amount, gratuity and type parameters and sends the command back to
 * the reader. Confirmed and canceled states become auth or validation requests that carry a fresh
 * network client, and initialization failures are forwarded as Failed commands. forget undoes
 * register by removing and unregistering the observer.
 */
package com.torlatro.sdk.feature.cardreader.payment.vendors.datecs

import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.network.Service
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.core.network.API_VERSION_HEADERS
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import com.torlatro.sdk.feature.cardreader.payment.CardType
import com.torlatro.sdk.feature.cardreader.payment.GratuityInfo
import com.torlatro.sdk.feature.cardreader.payment.HHMMSS
import com.torlatro.sdk.feature.cardreader.payment.TransactionConfig
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.payment.TransactionsInitializer
import com.torlatro.sdk.feature.cardreader.payment.YYMMDD
import com.torlatro.sdk.feature.cardreader.payment.hasBetaFeature
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsTransactionsInitializer.Command
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsTransactionsInitializer.State.TransactionCanceled
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsTransactionsInitializer.State.TransactionConfirmed
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.NamedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.NumericSequence
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType

import java.util.Calendar
import java.util.UUID

internal class DatecsTransactionsInitializerImpl(
    private val networkModule: NetworkModule,
    private val calendarFactory: () -> Calendar,
    private val translations: Translations,
    private val eventsLoop: EventsLoop,
    private val profile: com.torlatro.sdk.commons.state.State<UserConfig?>
) : DatecsTransactionsInitializer {
    /**
     * Keyed by reader tag and only touched inside synchronized(this), so register and forget can
     * race safely on the map itself.
     */
    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun forget(reader: String) {
        // The observer is removed under the lock but unregistered outside it; an unknown tag
        // yields null and nothing happens.
        val observer = synchronized(this) { observers.remove(reader) }
        observer?.unregister()
    }

    /**
     * Only the four Datecs models get an observer; any other model is silently ignored.
     */
    override fun register(tag: String, readerModel: ReaderModel, reader: Reader) {
        when (readerModel) {
            ReaderModel.DatecsV1,
            ReaderModel.DatecsV2,
            ReaderModel.DatecsV3,
            ReaderModel.DatecsTouchV1 -> {
                // The duplicate check and the insert share one lock, so a second registration for
                // the same tag throws before replacing anything. Attaching to the event loop
                // happens after the lock is released. The 60 passed below becomes the TIMEOUT
                // parameter.
                synchronized(this) {
                    if (observers.containsKey(tag))
                        throw AssertionError("Reader with tag '$tag' already registered")
                    val observer =
                        ReaderStateObserver(networkModule, calendarFactory, reader, translations, 60, profile)
                    observers[tag] = observer
                    observer
                }.register(eventsLoop)

            }

            else -> {
                // not handled
            }
        }

    }

    /**
     * Turns reader state changes into reader commands for a single reader. Both observers it owns
     * must be attached with register before any state is handled.
     */
    class ReaderStateObserver(
        private val networkModule: NetworkModule,
        private val calendarFactory: () -> Calendar,
        private val reader: Reader,
        private val translations: Translations,
        private val timeoutSec: Int,
        private val profile: com.torlatro.sdk.commons.state.State<UserConfig?>
    ) {
        /**
         * States of any other type are ignored, so only these four transitions produce commands.
         */
        private val readerStateObserver = StateObserver<ReaderState> { state ->
            when (state) {
                is TransactionReaderStates.HasDescriptors -> onHasDescriptors(state)
                is TransactionConfirmed -> onTransactionConfirmed(state)
                is TransactionCanceled -> onTransactionCanceled(state)
                is TransactionsInitializer.State.InitializationFailed -> onInitializationFailed()
                else -> Unit
            }
        }

        sealed class FeatureCreditOrDebit {
            object Enabled : FeatureCreditOrDebit()
            object Disabled : FeatureCreditOrDebit()
        }

        /**
         * A null profile or a profile without the beta flag switches back to Disabled.
         */
        private val profileObserver = StateObserver<UserConfig?> {
            featureCreditOrDebit =
                if (it?.hasBetaFeature("Android-debit-credit") == true) FeatureCreditOrDebit.Enabled
                else FeatureCreditOrDebit.Disabled
        }

        /**
         * Starts Disabled and stays so until the profile observer first fires, so command() uses
         * the plain init path until then.
         */
        internal var featureCreditOrDebit: FeatureCreditOrDebit = FeatureCreditOrDebit.Disabled

        /**
         * Checks run in order and stop at the first failure. No command or an empty command list
         * fails with NoInitTransactionCommand, a null context fails with EmptyContext, and an
         * amount above Int.MAX_VALUE fails with InvalidArguments. For example, 3,000,000,000 is
         * rejected even though it fits in a Long.
         */
        private fun onHasDescriptors(state: TransactionReaderStates.HasDescriptors) {
            val command = command(
                state.transaction,
                state.configuration.namedCommands,
                state.info
            )
            val context = command?.context
            if (command == null || command.commands.isEmpty()) {
                reader.command(Command.Failed(TransactionFailureReason.NoInitTransactionCommand(translations)))
                return
            }
            if (context == null) {
                reader.command(Command.Failed(TransactionFailureReason.EmptyContext(translations)))
                return
            }
            if (state.transaction.amount > Int.MAX_VALUE) {
                reader.command(Command.Failed(TransactionFailureReason.InvalidArguments(translations)))
                return
            }
            val calendar = calendarFactory()
            // Only the first command of the named command is parametrised and sent; all date and
            // time values come from a single calendar instance.
            val tmp = (command.commands.first() as ParametrisedCommand).builder()
            tmp.param("YYMMDD", calendar.YYMMDD)
            tmp.param("HHMMSS", calendar.HHMMSS)
            tmp.param("TIMEOUT", timeoutSec)
            tmp.param("AMOUNT", NumericSequence.of(state.transaction.amount))
            // Any gratuity that is not a GratuityInfo.Value is sent as 0.
            tmp.param(
                "GRATUITY_AMOUNT",
                NumericSequence.of((state.transaction.gratuity as? GratuityInfo.Value)?.amount ?: 0L)
            )
            // TYPE is 1 only for an SCA challenge entry; every other entry status sends 0.
            tmp.param("TYPE", if (state.transaction.cardEntryStatus == CardEntryStatus.ScaChallenge) 1 else 0)

            reader.command(Command.RunCommand(tmp, context))
        }

        private fun onInitializationFailed() {
            reader.command(Command.Failed(TransactionFailureReason.InitializationFailed(translations)))
        }

        private fun onTransactionCanceled(state: TransactionCanceled) {
            // The cancel path uses the module's default client, with no session header and no
            // explicit timeouts.
            val client = networkModule.createNetworkClient(Service.CardPayment, Scope.Payment)
            val config = TransactionConfig(state.context, state.descriptors, state.method, client)
            reader.command(Command.RequestValidation(state.transaction.id, config, state.response))
        }

        private fun onTransactionConfirmed(state: TransactionConfirmed) {
            // Each confirmation gets a new UUID, used both as the Client-Session-Id header and as
            // the authScheme, with 30-second connect, read and write timeouts.
            val uuid = UUID.randomUUID().toString()
            val headers = API_VERSION_HEADERS + listOf("Client-Session-Id" to uuid)
            val client = networkModule.createNetworkClient(
                Service.CardPayment,
                Scope.Payment,
                headers,
                authScheme = uuid,
                connectTimeoutSec = 30,
                readTimeoutSec = 30,
                writeTimeoutSec = 30
            )
            val config = TransactionConfig(state.context, state.descriptors, state.method, client)
            reader.command(Command.RequestAuth(state.transaction.id, config, state.response))
        }

        internal fun cardTransactionCommand(
            transaction: TransactionInfo,
            namedCommands: Map<String, NamedCommand>,
            info: CardReaderInfo
        ): NamedCommand? {
            // A Debit or Credit installment picks its dedicated command. If that key is missing,
            // or the card type is null or another value, the general init selection runs instead.
            // For example, Debit without INIT_TRANSACTION_DEBIT_SELECTED falls back to
            // initTransactionCommand.
            return when (transaction.installmentOption?.cardType) {
                CardType.Debit -> namedCommands["INIT_TRANSACTION_DEBIT_SELECTED"]
                CardType.Credit -> namedCommands["INIT_TRANSACTION_CREDIT_SELECTED"]
                else -> null
            } ?: initTransactionCommand(transaction, namedCommands, info)
        }

        /**
         * The flag is read at call time, so a profile update changes the command chosen for the
         * next transaction.
         */
        internal fun command(
            transaction: TransactionInfo,
            namedCommands: Map<String, NamedCommand>,
            info: CardReaderInfo
        ): NamedCommand? =
            when (featureCreditOrDebit) {
                FeatureCreditOrDebit.Enabled -> cardTransactionCommand(transaction, namedCommands, info)
                FeatureCreditOrDebit.Disabled -> initTransactionCommand(transaction, namedCommands, info)
            }

        internal fun initTransactionCommand(
            transaction: TransactionInfo,
            namedCommands: Map<String, NamedCommand>,
            info: CardReaderInfo
        ): NamedCommand? {
            // Readers without gratuity support always use INIT_TRANSACTION, whatever gratuity is
            // attached.
            if (!info.capabilities.hasGratuitySupport) {
                return namedCommands["INIT_TRANSACTION"]
            }

            // The first gratuity config whose readerModel matches the reader is used; null entries
            // never match.
            val gratuityConfig =
                transaction.paymentConfiguration.gratuityConfigs.firstOrNull { it?.readerModel == info.model }
            val gratuityApiStyle = gratuityConfig?.apiStyle
            val gratuityAmount = (transaction.gratuity as? GratuityInfo.Value)?.amount ?: 0L

            // For models other than DatecsV3, the gratuity command needs both a Percent API style
            // and a nonzero amount. For example, DatecsV2 with Percent style and gratuity 150 gets
            // INIT_TRANSACTION_GRATUITY if it exists and INIT_TRANSACTION otherwise. Any other
            // style, or no matching config, always gets INIT_TRANSACTION.
            return when (info.model) {
                // DatecsV3 ignores the configured gratuity API style
                ReaderModel.DatecsV3 -> {
                    if (gratuityAmount == 0L) {
                        namedCommands["INIT_TRANSACTION"]
                    } else {
                        namedCommands["INIT_TRANSACTION_GRATUITY"] ?: namedCommands["INIT_TRANSACTION"]
                    }
                }

                else -> {
                    when (gratuityApiStyle) {
                        is GratuityRequestType.Percent -> {
                            if (gratuityAmount == 0L) {
                                namedCommands["INIT_TRANSACTION"]
                            } else {
                                namedCommands["INIT_TRANSACTION_GRATUITY"] ?: namedCommands["INIT_TRANSACTION"]
                            }
                        }

                        else -> namedCommands["INIT_TRANSACTION"]
                    }

                }
            }
        }

        /**
         * Both observers run on the same event loop, so featureCreditOrDebit is written and read
         * on that loop.
         */
        fun register(eventsLoop: EventsLoop) {
            reader.state.addObserver(readerStateObserver, eventsLoop)
            profile.addObserver(profileObserver, eventsLoop)
        }

        fun unregister() {
            reader.state.removeObserver(readerStateObserver)
            profile.removeObserver(profileObserver)
        }
    }

}
