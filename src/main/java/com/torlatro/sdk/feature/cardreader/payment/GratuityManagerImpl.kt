/*
 * Drives the tip step of a card-reader transaction by watching each registered reader's state and
 * answering with commands sent back to that reader. GratuityManagerImpl keeps one
 * ReaderStateObserver per tag. register creates and stores the observer under a lock, then
 * attaches it to the reader's state on the events loop, and forget detaches it. When a transaction
 * starts, the observer does one of three things: passes the transaction on, asks for an in-app
 * tip, or builds a reader command from the configured named commands. Provided tips are validated
 * and turned into set-value, error or failure commands. After a shown error, the tip request is
 * sent again three seconds later, and completion cancels that pending task.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.CardGratuityValidator.Result
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.Command
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.Command.Failed
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.Command.RequestGratuity
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.Command.RequestInAppGratuity
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.Command.SetGratuityValue
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.Command.ShowAmountError
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.Command.ShowErrorMessage
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.GratuityStatus
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.State
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.State.CancelGratuityRequested
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.State.GratuityProvided
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.State.ShowingError
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.State.TippingAmountErrorReceived
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates.Completed
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates.TransactionStarted
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.NumericSequence
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.core.Translations.LocaleSource
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration
import com.torlatro.sdk.feature.tipping.core.GratuityCurrencyExponent
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType.Extra
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType.Percent
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType.Total
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagError
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagStyle
import java.util.concurrent.TimeUnit

internal class GratuityManagerImpl(
    private val gratuityValidator: CardGratuityValidator,
    private val translations: Translations,
    private val eventsLoop: EventsLoop
) : ReaderStateManager {
    /**
     * Observers keyed by tag, read and written only inside synchronized(this) in register and
     * forget, so each tag maps to at most one observer.
     */
    private val observers: MutableMap<String, ReaderStateObserver> = mutableMapOf()

    override fun forget(tag: String) {
        // The removal happens under the lock, but unregistering happens after it is released. An
        // unknown tag yields null, so nothing is done.
        val observer = synchronized(this) { observers.remove(tag) }
        observer?.unregister()
    }

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        val observer = synchronized(this) {
            // A second register with the same tag throws AssertionError and leaves the existing
            // observer in place and attached.
            if (observers.containsKey(tag)) {
                throw AssertionError("Reader with tag '$tag' already registered")
            }
            ReaderStateObserver(
                tag = tag,
                reader = reader,
                gratuityValidator = gratuityValidator,
                eventsLoop = eventsLoop,
                translations = translations
            )
                .also {
                    observers[tag] = it
                }
        }

        // The observer starts receiving reader states only after it is stored in the map, and
        // attaching happens outside the lock.
        observer.register()
    }

    /**
     * Per-reader handler that receives the ReaderState updates of one reader and reacts by sending
     * commands back to that same reader. Besides its collaborators, its only own value is the
     * tag-derived task name.
     */
    internal class ReaderStateObserver(
        tag: String,
        private val reader: Reader,
        private val gratuityValidator: CardGratuityValidator,
        private val eventsLoop: EventsLoop,
        private val translations: Translations
    ) {
        /**
         * Name of the delayed retry task on the shared events loop. Including the tag means one
         * reader's cancel only removes that reader's scheduled retry.
         */
        private val messageTaskTag = "GRATUITY_MANAGER_$tag"

        /**
         * Fallback builder using the original capture command. If CAPTURE_GRATUITY is missing or
         * has no commands, it sends a Failed command for the transaction and returns null, so
         * requestGratuity stops. Otherwise the first command gets a 180 timeout and the
         * transaction amount as a numeric sequence.
         */
        private fun buildGratuityCommand(
            configuration: ReaderConfiguration,
            info: TransactionInfo
        ): ParametrisedCommand.Builder? {
            val namedCommand = configuration.namedCommands["CAPTURE_GRATUITY"]
            return if (namedCommand == null || namedCommand.commands.isEmpty()) {
                val failure = Failed(
                    info.id,
                    TransactionFailureReason.NoCaptureGratuityCommand(translations)
                )
                reader.command(failure)
                null
            } else {
                namedCommand.commands[0].builder()
                    .param("TIMEOUT", 180)
                    .param("AMOUNT", NumericSequence.of(info.amount))
            }
        }

        /**
         * Builds from CAPTURE_GRATUITY_V2 and returns null without sending any failure when the
         * command is missing or empty, or when the gratuity has no apiStyle. requestGratuity then
         * falls back to buildGratuityCommand. This builder adds the style's hex code and a
         * currency exponent chosen from allowCents.
         */
        private fun buildGratuityCommandV2(
            configuration: ReaderConfiguration,
            info: TransactionInfo,
            gratuity: PaymentConfiguration.Gratuity
        ): ParametrisedCommand.Builder? {
            val namedCommand = configuration.namedCommands["CAPTURE_GRATUITY_V2"]
            return if (namedCommand == null || namedCommand.commands.isEmpty()) {
                null
            } else {
                val apiStyle = gratuity.apiStyle ?: return null
                namedCommand.commands[0].builder()
                    .param("TIMEOUT", 180)
                    .param("AMOUNT", NumericSequence.of(info.amount))
                    .param("GRATUITY_TYPE", apiStyle.hexCode)
                    .param(
                        "CURRENCY_EXPONENT",
                        when (apiStyle.allowCents) {
                            true -> GratuityCurrencyExponent.CentsAllowed
                            false -> GratuityCurrencyExponent.CentsNotAllowed
                        }.hexCode
                    )
            }
        }

        /**
         * Builder used for the DatecsV3 model. A missing or empty INIT_GRATUITY_V3 sends Failed
         * with NoInitGratuityV3Command and returns null. A null apiStyle returns null without
         * sending anything. Besides the type, amount and 180 timeout, it passes the configured
         * maxPercentage.
         */
        private fun buildInitGratuityV3Command(
            configuration: ReaderConfiguration,
            info: TransactionInfo,
            gratuity: PaymentConfiguration.Gratuity
        ): ParametrisedCommand.Builder? {
            val namedCommand = configuration.namedCommands["INIT_GRATUITY_V3"]

            // isNullOrEmpty being false also means namedCommand is non-null, which the !! below
            // relies on.
            return if (namedCommand?.commands.isNullOrEmpty()) {
                val failure = Failed(
                    info.id,
                    TransactionFailureReason.NoInitGratuityV3Command(translations)
                )
                reader.command(failure)
                null
            } else {
                val apiStyle = gratuity.apiStyle ?: return null
                val builder = namedCommand!!.commands[0].builder()
                    .param("GRATUITY_TYPE", apiStyle.hexCode)
                    .param("AMOUNT", NumericSequence.of(info.amount))
                    .param("TIMEOUT", 180)
                    .param("MAX_PERCENTAGE", gratuity.maxPercentage)
                    .param(
                        "CURRENCY_EXPONENT",
                        when (apiStyle.allowCents) {
                            true -> GratuityCurrencyExponent.CentsAllowed
                            false -> GratuityCurrencyExponent.CentsNotAllowed
                        }.hexCode
                    )

                // Only a Percent style carries preset options. A non-Percent style or empty
                // options send -1 in all three slots. Otherwise each slot takes the option at that
                // index clamped to 1..100, and a missing index becomes 1. For example, options [5,
                // 150] give OPTION_1=5, OPTION_2=100 and OPTION_3=1.
                when (val options = (apiStyle as? Percent)?.options) {
                    null, emptyList<Int>() -> builder
                        .param("OPTION_1", -1)
                        .param("OPTION_2", -1)
                        .param("OPTION_3", -1)

                    else -> builder
                        .param(
                            "OPTION_1",
                            options.getOrNull(0)?.coerceIn(1..100) ?: 1
                        )
                        .param(
                            "OPTION_2",
                            options.getOrNull(1)?.coerceIn(1..100) ?: 1
                        )
                        .param(
                            "OPTION_3",
                            options.getOrNull(2)?.coerceIn(1..100) ?: 1
                        )
                }
            }
        }

        /**
         * Maps a validator result to exactly one reader command. Valid and Skipped both set the
         * validator's new transaction. TooLow and TooHigh show an error whose title comes from the
         * account locale, and Error fails the transaction. For TooHigh, the reported total is the
         * old amount plus the gratuity, so 1000 + 250 gives 1250. The TooHigh body depends on the
         * request type, and a null or other type throws AssertionError.
         */
        private fun toReaderCommand(
            result: CardGratuityValidator.Result,
            type: GratuityRequestType?,
            translations: Translations
        ): Command = when (result) {
            is Result.Valid -> SetGratuityValue(result.new)
            is Result.Skipped -> SetGratuityValue(result.new)
            is Result.TooLow -> ShowErrorMessage(
                result.old.id,
                translations.translate(
                    LocaleSource.Account,
                    R.string.gratuity_under_limit_title
                ),
                GratuityValueError.TooLow(translations, result.gratuity),
                ReaderPrompt.AmountTooLow
            )

            is Result.TooHigh -> ShowErrorMessage(
                result.old.id,
                translations.translate(
                    LocaleSource.Account,
                    R.string.gratuity_over_limit_title
                ),
                GratuityValueError.TooHigh(
                    translations,
                    totalAmount = (result.old.amount + result.gratuity),
                    body = when (type) {
                        is Total -> R.string.gratuity_total_over_limit_body
                        is Extra -> R.string.gratuity_extra_over_limit_body
                        is Percent -> R.string.gratuity_percent_over_limit_body
                        else -> throw AssertionError("Gratuity request type expected")
                    }
                ),
                ReaderPrompt.AmountTooHigh
            )

            is Result.Error -> Failed(
                result.old.id,
                TransactionFailureReason.GratuityError(translations)
            )
        }

        /**
         * The reader-side cancel reason is used only when a tip was requested and the reader uses
         * in-app tipping. Every other cancel is reported as canceled by the user.
         */
        private fun onCancelGratuityRequested(state: State.CancelGratuityRequested) {
            val reason = if (state.transaction.gratuity is GratuityInfo.Requested &&
                state.info.capabilities.useInAppTipping
            ) {
                TransactionFailureReason.GratuityCanceledByReader(translations)
            } else {
                TransactionFailureReason.CanceledByUser(translations)
            }
            reader.command(Command.CancelGratuity(state.transaction.id, reason))
        }

        /**
         * Timeout and GeneralError fail the transaction. For Canceled, the outcome depends on the
         * request type: Extra and Percent continue at the same amount with a zero tip, Total fails
         * as canceled by the reader, and any other type sends no command.
         */
        private fun onGratuityProvided(state: State.GratuityProvided) {
            when {
                state.status == GratuityStatus.Timeout ->
                    reader.command(
                        Failed(
                            state.transaction.id,
                            TransactionFailureReason.GratuityTimeout(translations)
                        )
                    )

                state.status == GratuityStatus.GeneralError ->
                    reader.command(
                        Failed(
                            state.transaction.id,
                            TransactionFailureReason.GratuityError(translations)
                        )
                    )

                state.status == GratuityStatus.Canceled -> when (val requestType = state.requestType) {
                    is Extra -> {
                        val transaction = state.transaction.mutate(
                            amount = state.transaction.amount,
                            gratuityInfo = GratuityInfo.Value(amount = 0)
                        )
                        reader.command(SetGratuityValue(transaction))
                    }

                    is Total -> reader.command(
                        Failed(
                            state.transaction.id,
                            TransactionFailureReason.GratuityCanceledByReader(translations)
                        )
                    )

                    is Percent -> {
                        val transaction = state.transaction.mutate(
                            amount = state.transaction.amount,
                            gratuityInfo = GratuityInfo.Value(amount = 0)
                        )
                        reader.command(SetGratuityValue(transaction))
                    }

                    else -> Unit
                }

                else -> {
                    // Any other status is checked against the transaction, the reported gratuity
                    // and the reader model, and toReaderCommand turns the result into the command
                    // sent.
                    val result = gratuityValidator.validateGratuity(
                        state.transaction,
                        state.gratuity,
                        state.info.model
                    )
                    reader.command(toReaderCommand(result, state.requestType, translations))
                }
            }
        }

        /**
         * Cancelling before scheduling keeps at most one pending retry per reader when errors
         * repeat. After 3 seconds, the tip request is rebuilt from the info, configuration and
         * transaction carried by the error state and sent again.
         */
        private fun onShowingError(e: ShowingError) {
            eventsLoop.cancel(messageTaskTag)
            eventsLoop.schedule(messageTaskTag, 3, TimeUnit.SECONDS) {
                requestGratuity(e.info, e.configuration, e.transaction)
            }
        }

        /**
         * Errors reported by the reader's tipping events are shown with the transaction amount as
         * the total. The TooHigh body depends on the event style, and any other style throws
         * AssertionError. Unknown errors send nothing.
         */
        private fun onTippingAmountErrorReceived(state: TippingAmountErrorReceived) {
            when (state.error) {
                is TippingEventTagError.TooHigh ->
                    reader.command(
                        ShowAmountError(
                            state.transaction.id,
                            translations.translate(
                                LocaleSource.Account,
                                R.string.gratuity_over_limit_title
                            ),
                            GratuityValueError.TooHigh(
                                translations,
                                totalAmount = (state.transaction.amount),
                                body = when (state.style) {
                                    is TippingEventTagStyle.Total -> R.string.gratuity_total_over_limit_body
                                    is TippingEventTagStyle.Extra -> R.string.gratuity_extra_over_limit_body
                                    is TippingEventTagStyle.Percent -> R.string.gratuity_percent_over_limit_body
                                    else -> throw AssertionError("Gratuity request type expected")
                                }
                            ),
                            ReaderPrompt.AmountTooHigh
                        )
                    )

                is TippingEventTagError.TooLow ->
                    reader.command(
                        ShowAmountError(
                            state.transaction.id,
                            translations.translate(
                                LocaleSource.Account,
                                R.string.gratuity_under_limit_title
                            ),
                            GratuityValueError.TooLow(
                                translations,
                                totalAmount = (state.transaction.amount)
                            ),
                            ReaderPrompt.AmountTooLow
                        )
                    )

                is TippingEventTagError.Unknown -> Unit
            }
        }

        /**
         * Drops a retry still pending from a shown error, so no tip request is sent after the
         * transaction has completed.
         */
        private fun onTransactionCompleted() {
            eventsLoop.cancel(messageTaskTag)
        }

        /**
         * A transaction without a requested tip goes straight on. Otherwise the first gratuity
         * config for this reader model decides the path. In-app tipping is used when the reader
         * supports it and the config is enabled. A reader-side request is used when the reader has
         * gratuity support. In every other case the transaction is passed on unchanged.
         */
        private fun onTransactionStarted(state: TransactionStarted) {
            if (state.transaction.gratuity !is GratuityInfo.Requested) {
                reader.command(SetGratuityValue(state.transaction))
            } else {
                // The config list may hold null entries; the safe call makes them never match.
                val gratuity = state.transaction.paymentConfiguration.gratuityConfigs.firstOrNull {
                    it?.readerModel == state.info.model
                }

                if (state.info.capabilities.useInAppTipping && gratuity?.isEnabled == true) {
                    reader.command(
                        RequestInAppGratuity(
                            state.transaction,
                            gratuity.settingStyle,
                            gratuity.maxPercentage,
                            gratuity.settingStyle.allowCents
                        )
                    )
                } else if (state.info.capabilities.hasGratuitySupport) {
                    requestGratuity(state.info, state.configuration, state.transaction)
                } else {
                    reader.command(SetGratuityValue(state.transaction))
                }
            }
        }

        /**
         * If there is no config for the reader model, or it has no apiStyle, the tip is marked
         * NotRequested and the transaction continues at its amount. DatecsV3 uses the V3 init
         * command, while other models try V2 first and then the original capture command. When no
         * builder results, the method returns without a RequestGratuity; a failure was already
         * sent wherever the builder reports one.
         */
        private fun requestGratuity(
            readerInfo: CardReaderInfo,
            configuration: ReaderConfiguration,
            info: TransactionInfo
        ) {
            val gratuity = info.paymentConfiguration.gratuityConfigs.firstOrNull {
                it?.readerModel == readerInfo.model
            }

            val apiStyle = gratuity?.apiStyle

            if (gratuity == null || apiStyle == null) {
                reader.command(SetGratuityValue(info.mutate(info.amount, GratuityInfo.NotRequested)))
            } else {
                val builder = when (readerInfo.model) {
                    ReaderModel.DatecsV3 -> buildInitGratuityV3Command(
                        configuration,
                        info,
                        gratuity
                    ) ?: return
                    else ->
                        buildGratuityCommandV2(configuration, info, gratuity)
                            ?: buildGratuityCommand(configuration, info) ?: return
                }

                reader.command(
                    RequestGratuity(
                        info,
                        apiStyle,
                        gratuity.maxPercentage,
                        apiStyle.allowCents,
                        builder
                    )
                )
            }
        }

        /**
         * Routes each reader state to its handler, and states not listed are ignored.
         */
        private val readerStateObserver = StateObserver { state: ReaderState ->
            when (state) {
                is TransactionStarted -> onTransactionStarted(state)
                is GratuityProvided -> onGratuityProvided(state)
                is ShowingError -> onShowingError(state)
                is CancelGratuityRequested -> onCancelGratuityRequested(state)
                is Completed -> onTransactionCompleted()
                is TippingAmountErrorReceived -> onTippingAmountErrorReceived(state)
                else -> Unit
            }
        }

        /**
         * Register Reader State observer
         */
        fun register() {
            // Callbacks are delivered through eventsLoop, the same loop that runs the delayed
            // retry task.
            reader.state.addObserver(readerStateObserver, eventsLoop)
        }

        /**
         * Called from forget after this observer has been removed from the manager's map.
         */
        fun unregister() {
            reader.state.removeObserver(readerStateObserver)
        }
    }
}
