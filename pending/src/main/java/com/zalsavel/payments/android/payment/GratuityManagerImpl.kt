/*
 * Watches each registered card reader's state and drives the gratuity (tip) step of a transaction
 * by sending commands back to that reader. GratuityManagerImpl keeps one ReaderStateObserver per
 * tag in a map guarded by its own lock: register creates and subscribes an observer, and forget
 * removes and unsubscribes it. When a transaction starts, the observer decides whether to skip the
 * tip, request it in the app, or send a capture command to the reader. It then validates the tip
 * the reader returns and answers with a set-value, error-message or failure command. After an
 * error message it schedules a fresh request on the events loop, and a completed transaction
 * cancels that pending retry.
 */
package com.zalsavel.payments.android.payment

import com.zalsavel.android.commons.state.StateObserver
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.tipping.core.GratuityCurrencyExponent
import com.zalsavel.android.tipping.core.GratuityRequestType
import com.zalsavel.payments.android.payment.configuration.PaymentConfiguration
import com.zalsavel.payments.android.readers.core.CardReaderInfo
import com.zalsavel.payments.android.readers.core.NamedCommand
import com.zalsavel.payments.android.readers.core.NumericSequence
import com.zalsavel.payments.android.readers.core.ParametrisedCommand
import com.zalsavel.payments.android.readers.core.Reader
import com.zalsavel.payments.android.readers.core.ReaderModel
import com.zalsavel.payments.android.readers.core.ReaderState
import com.zalsavel.payments.android.readers.core.Translations
import com.zalsavel.payments.android.readers.core.configuration.ReaderConfiguration
import java.util.concurrent.TimeUnit

class GratuityManagerImpl(
    private val gratuityValidator: CardGratuityValidator,
    private val translations: Translations,
    private val eventsLoop: EventsLoop
) : GratuityManager {

    /**
     * Keyed by the caller's tag, with at most one observer per tag; register and forget touch it
     * only inside synchronized(this).
     */
    private val observers: MutableMap<String, ReaderStateObserver> = mutableMapOf()

    /**
     * An unknown tag removes nothing and the call has no effect; unregistering is done after the
     * lock is released.
     */
    override fun forget(tag: String) {
        val observer = synchronized(this) { observers.remove(tag) }

        observer?.unregister()
    }

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        // The duplicate check and the insert share one lock, so a second register with the same
        // tag throws AssertionError and leaves the first observer in place.
        val observer = synchronized(this) {
            if (observers.containsKey(tag))
                throw AssertionError("Reader with tag '$tag' already registered")

            ReaderStateObserver(
                tag,
                reader,
                gratuityValidator,
                eventsLoop,
                translations
            ).also { observers[tag] = it }
        }

        observer.register()
    }

    /**
     * Per-reader handler: every command goes to the one reader it was built with, and its only
     * changing state is the retry task scheduled under messageTaskTag.
     */
    class ReaderStateObserver(
        tag: String,
        private val reader: Reader,
        private val gratuityValidator: CardGratuityValidator,
        private val eventsLoop: EventsLoop,
        private val translations: Translations
    ) {
        /**
         * Events-loop task tag built from the reader tag, so cancelling it touches only this
         * reader's pending gratuity retry.
         */
        private val messageTaskTag = "GRATUITY_MANAGER_$tag"

        private val readerStateObserver = object : StateObserver<ReaderState> {
            // Handles five state types; any other ReaderState is ignored.
            override fun onNext(readerState: ReaderState) {
                when (readerState) {
                    is TransactionReaderStates.TransactionStarted -> onTransactionStarted(
                        readerState
                    )
                    is GratuityManager.State.GratuityProvided -> onGratuityProvided(readerState)
                    is GratuityManager.State.ShowingError -> onShowingError(readerState)
                    is GratuityManager.State.CancelGratuityRequested -> onCancelGratuityRequested(
                        readerState
                    )
                    is TransactionReaderStates.Completed -> onTransactionCompleted()
                }
            }
        }

        /**
         * Legacy capture command. If CAPTURE_GRATUITY is missing or empty, it sends
         * NoCaptureGratuityCommand to the reader itself and returns null, so callers only need to
         * stop.
         */
        private fun buildGratuityCommand(
            configuration: ReaderConfiguration,
            transaction: TransactionInfo
        ): ParametrisedCommand.Builder? {
            val commandNodes = configuration.namedCommands["CAPTURE_GRATUITY"]?.commands

            if (commandNodes.isNullOrEmpty()) {
                reader.command(
                    GratuityManager.Command.Failed(
                        transaction.id, TransactionFailureReason.NoCaptureGratuityCommand(
                            translations
                        )
                    )
                )
                return null
            }

            // Assumes the first node of the named command is a ParametrisedCommand; any other node
            // type throws ClassCastException here.
            val builder = (commandNodes[0] as ParametrisedCommand).builder()

            builder.param("TIMEOUT", 180)
            builder.param("AMOUNT", NumericSequence.of(transaction.amount))

            return builder
        }

        /**
         * Newer capture command that also carries the tip style and the cents rule. Unlike the
         * legacy builder, it returns null without notifying the reader when CAPTURE_GRATUITY_V2 is
         * absent, which lets requestGratuity fall back.
         */
        private fun buildGratuityCommandV2(
            configuration: ReaderConfiguration,
            transaction: TransactionInfo,
            gratuityConfig: PaymentConfiguration.Gratuity
        ): ParametrisedCommand.Builder? {
            val commandNodes = configuration.namedCommands["CAPTURE_GRATUITY_V2"]?.commands

            if (commandNodes.isNullOrEmpty()) {
                return null
            }

            val builder = (commandNodes[0] as ParametrisedCommand).builder()

            builder.param("TIMEOUT", 180)
            builder.param("AMOUNT", NumericSequence.of(transaction.amount))
            builder.param("GRATUITY_TYPE", gratuityConfig.style.hexCode)
            // The exponent code follows gratuityConfig.allowCents: the cents-allowed code when
            // true, the cents-not-allowed code otherwise.
            builder.param(
                "CURRENCY_EXPONENT",
                if (gratuityConfig.allowCents) {
                    GratuityCurrencyExponent.CentsAllowed.hexCode
                } else {
                    GratuityCurrencyExponent.CentsNotAllowed.hexCode
                }
            )

            return builder
        }

        /**
         * The reason depends on where the tip was offered: a requested gratuity on a reader using
         * in-app tipping gives GratuityCanceledByReader, and every other case gives
         * CanceledByUser.
         */
        private fun onCancelGratuityRequested(
            readerState: GratuityManager.State.CancelGratuityRequested
        ) {
            val reason = if (readerState.transaction.gratuity is GratuityInfo.Requested &&
                readerState.info.capabilities.useInAppTipping) {
                TransactionFailureReason.GratuityCanceledByReader(
                    translations
                )
            } else {
                TransactionFailureReason.CanceledByUser(translations)
            }

            reader.command(
                GratuityManager.Command.CancelGratuity(
                    readerState.transaction.id,
                    reason
                )
            )
        }

        /**
         * Statuses are checked in order (Timeout, GeneralError, Canceled); only a tip with none of
         * these statuses reaches the validator.
         */
        private fun onGratuityProvided(readerState: GratuityManager.State.GratuityProvided) {
            if (readerState.status == GratuityManager.GratuityStatus.Timeout) {
                reader.command(
                    GratuityManager.Command.Failed(
                        readerState.transaction.id, TransactionFailureReason.GratuityTimeout(
                            translations
                        )
                    )
                )
                return
            }

            if (readerState.status == GratuityManager.GratuityStatus.GeneralError) {
                reader.command(
                    GratuityManager.Command.Failed(
                        readerState.transaction.id, TransactionFailureReason.GratuityError(
                            translations
                        )
                    )
                )
                return
            }

            // A canceled Extra or Percent request keeps the amount and sets a zero tip so the
            // payment continues. For example, amount 1000 under Percent goes on as 1000 with
            // gratuity 0. A canceled Total request fails the transaction instead.
            if (readerState.status == GratuityManager.GratuityStatus.Canceled) {
                when (readerState.requestType) {
                    is GratuityRequestType.Extra -> {
                        reader.command(
                            GratuityManager.Command.SetGratuityValue(
                                readerState.transaction.mutate(
                                    readerState.transaction.amount,
                                    GratuityInfo.Value(0)
                                )
                            )
                        )
                    }
                    is GratuityRequestType.Total -> {
                        reader.command(
                            GratuityManager.Command.Failed(
                                readerState.transaction.id,
                                TransactionFailureReason.GratuityCanceledByReader(
                                    translations
                                )
                            )
                        )
                    }
                    is GratuityRequestType.Percent -> {
                        reader.command(
                            GratuityManager.Command.SetGratuityValue(
                                readerState.transaction.mutate(
                                    readerState.transaction.amount,
                                    GratuityInfo.Value(0)
                                )
                            )
                        )
                    }
                }
                return
            }

            // The validator's result is mapped by toReaderCommand into exactly one command for the
            // reader.
            val result = gratuityValidator.validateGratuity(
                readerState.transaction,
                readerState.gratuity
            )

            reader.command(toReaderCommand(result, readerState.requestType, translations))
        }

        /**
         * Cancelling first keeps at most one pending retry per reader: a second error within three
         * seconds restarts the wait instead of queuing a second request.
         */
        private fun onShowingError(readerState: GratuityManager.State.ShowingError) {
            eventsLoop.cancel(messageTaskTag)

            // After three seconds, the gratuity is requested again with the reader info,
            // configuration and transaction carried by the error state.
            eventsLoop.schedule(messageTaskTag, 3L, TimeUnit.SECONDS) {
                requestGratuity(readerState.info, readerState.configuration, readerState.transaction)
            }
        }

        /**
         * Drops any pending retry so a finished transaction does not trigger another gratuity
         * request.
         */
        private fun onTransactionCompleted() {
            eventsLoop.cancel(messageTaskTag)
        }

        /**
         * A transaction without a requested gratuity passes on unchanged. An in-app-tipping reader
         * with a gratuity configuration gets RequestInAppGratuity. A reader without gratuity
         * support passes the transaction on unchanged. Otherwise requestGratuity builds the
         * capture command. An in-app reader lacking a configuration falls through to the later
         * checks.
         */
        private fun onTransactionStarted(readerState: TransactionReaderStates.TransactionStarted) {
            if (readerState.transaction.gratuity !is GratuityInfo.Requested) {
                reader.command(GratuityManager.Command.SetGratuityValue(readerState.transaction))
                return
            }

            val gratuityConfiguration =
                readerState.transaction.paymentConfiguration.gratuityConfiguration

            if (readerState.info.capabilities.useInAppTipping && gratuityConfiguration != null) {
                reader.command(
                    GratuityManager.Command.RequestInAppGratuity(
                        readerState.transaction,
                        gratuityConfiguration.style,
                        gratuityConfiguration.maxPercentage,
                        gratuityConfiguration.allowCents
                    )
                )
                return
            }

            if (!readerState.info.capabilities.hasGratuitySupport) {
                reader.command(GratuityManager.Command.SetGratuityValue(readerState.transaction))
                return
            }

            requestGratuity(readerState.info, readerState.configuration, readerState.transaction)
        }

        /**
         * Also the retry entry point scheduled by onShowingError.
         */
        private fun requestGratuity(
            readerInfo: CardReaderInfo,
            configuration: ReaderConfiguration,
            transaction: TransactionInfo
        ) {
            val gratuityConfiguration = transaction.paymentConfiguration.gratuityConfiguration

            // With no gratuity configuration, the transaction continues with its amount unchanged
            // and its gratuity marked NotRequested.
            if (gratuityConfiguration == null) {
                reader.command(
                    GratuityManager.Command.SetGratuityValue(
                        transaction.mutate(
                            transaction.amount,
                            GratuityInfo.NotRequested
                        )
                    )
                )
                return
            }

            // Versions are compared as toVersion numbers: minimumVersion "2.10.0" gives 21000, so
            // a reader whose software version code is 20905 fails with OutdatedSoftware.
            if (readerInfo.software.softwareVersionCode < toVersion(gratuityConfiguration.minimumVersion)) {
                reader.command(
                    GratuityManager.Command.Failed(
                        transaction.id,
                        TransactionFailureReason.OutdatedSoftware(
                            translations
                        )
                    )
                )
                return
            }

            // V2 is tried first, then the legacy builder. If both are missing, the legacy builder
            // has already sent a Failed command, so this method just returns.
            val builder = buildGratuityCommandV2(configuration, transaction, gratuityConfiguration)
                ?: buildGratuityCommand(configuration, transaction)
                ?: return

            reader.command(
                GratuityManager.Command.RequestGratuity(
                    transaction,
                    gratuityConfiguration.style,
                    gratuityConfiguration.maxPercentage,
                    gratuityConfiguration.allowCents,
                    builder
                )
            )
        }

        /**
         * Valid and Skipped both set the validator's new transaction. TooLow and TooHigh show an
         * error message under the old transaction's id, and Error fails that transaction.
         */
        private fun toReaderCommand(
            result: CardGratuityValidator.Result,
            gratuityRequestType: GratuityRequestType,
            translations: Translations
        ): GratuityManager.Command {
            when (result) {
                is CardGratuityValidator.Result.Valid -> {
                    return GratuityManager.Command.SetGratuityValue(result.new)
                }
                is CardGratuityValidator.Result.Skipped -> {
                    return GratuityManager.Command.SetGratuityValue(result.new)
                }
                is CardGratuityValidator.Result.TooLow -> {
                    return GratuityManager.Command.ShowErrorMessage(
                        result.old.id, translations.translate(
                            Translations.LocaleSource.Account,
                            R.string.gratuity_under_limit_title
                        ),
                        GratuityValueError.TooLow(
                            translations, result.gratuity
                        )
                    )
                }
                is CardGratuityValidator.Result.TooHigh -> {
                    // The body text depends on the request type. The error carries the tip plus
                    // the old amount, so gratuity 300 on amount 1000 reports 1300; TooLow carries
                    // the gratuity alone.
                    val title = translations.translate(
                        Translations.LocaleSource.Account,
                        R.string.gratuity_over_limit_title
                    )

                    val description =
                        when (gratuityRequestType) {
                            is GratuityRequestType.Total -> R.string.gratuity_total_over_limit_body
                            is GratuityRequestType.Extra -> R.string.gratuity_extra_over_limit_body
                            is GratuityRequestType.Percent -> R.string.gratuity_percent_over_limit_body
                            else -> throw AssertionError("Gratuity request type expected")
                        }

                    return GratuityManager.Command.ShowErrorMessage(
                        result.old.id, title, GratuityValueError.TooHigh(
                            translations, description, result.gratuity + result.old.amount
                        )
                    )
                }
                is CardGratuityValidator.Result.Error -> {
                    return GratuityManager.Command.Failed(
                        result.old.id, TransactionFailureReason.GratuityError(
                            translations
                        )
                    )
                }
            }

            // Reached only if result matches none of the five subclasses handled above.
            throw NoWhenBranchMatchedException()
        }

        // "1.2.3" -> 10203
        private fun toVersion(version: String): Int {
            // Each dot-separated part shifts the total by two decimal digits, so results order
            // correctly only while every part stays below 100. A non-numeric part makes toInt
            // throw NumberFormatException.
            return version.split('.').map(String::toInt).fold(0) { acc, v -> acc * 100 + v }
        }

        fun register() {
            // Until this runs, the handler receives no reader state; GratuityManagerImpl.register
            // calls it after storing the observer.
            reader.state.addObserver(readerStateObserver, eventsLoop)
        }

        fun unregister() {
            // Called by forget once the map entry has been removed.
            reader.state.removeObserver(readerStateObserver)
        }
    }
}
