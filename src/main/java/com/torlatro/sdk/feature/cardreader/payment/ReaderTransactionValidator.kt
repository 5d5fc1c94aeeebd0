/*
 * Validates card-reader transactions with the backend for each registered reader.
 * ReaderTransactionValidator keeps one ReaderStateObserver per reader tag, and each observer
 * watches both the merchant profile and the reader's state. When a reader reaches Validating, its
 * raw responses are posted to the payment URL. ResponseCallback turns the reply into a validated,
 * restart or failed command, and after a network failure it first tries to recover the outcome
 * through the session cookie. When a reader reaches Validated, the observer either approves, asks
 * for a signature, or sends a skip-signature request whose reply
 * PermissiveSignatureResponseCallback turns into an approval. Each tag may be registered once
 * until forget removes it.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.network.Response
import com.torlatro.sdk.commons.network.ResponseParser
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.State
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.network.Connection
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.payment.network.SignatureRequest
import com.torlatro.sdk.feature.cardreader.payment.network.TransactionRequest
import com.torlatro.sdk.feature.cardreader.payment.network.toSignaturePayload
import com.torlatro.sdk.feature.cardreader.payment.network.toTransactionApprovedPayload
import com.torlatro.sdk.feature.cardreader.payment.network.toTransactionDeclinedPayload
import com.torlatro.sdk.feature.cardreader.payment.network.toTransactionPayload
import com.torlatro.sdk.feature.cardreader.payment.network.updateCardPaymentUUID
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.Platform
import java.io.IOException
import java.util.Calendar
import java.util.UUID

/**
 * Holds the per-reader observers and the shared dependencies handed to each of them; register and
 * forget hold this instance's monitor while they touch the observer map.
 */
internal class ReaderTransactionValidator internal constructor(
    private val networkModule: NetworkModule,
    private val appInfo: AppInfo,
    private val platform: Platform,
    private val locationInfo: LocationInfo,
    private val profile: State<UserConfig?>,
    private val translations: Translations,
    private val eventsLoop: EventsLoop,
    private val reporter: TransactionAnalyticsReporter,
    private val calendarFactory: () -> Calendar
) : ReaderStateManager {

    /**
     * Maps reader tag to its observer; it is read and written only inside synchronized(this), so
     * register and forget on different threads see one consistent map.
     */
    private val observers: LinkedHashMap<String, ReaderStateObserver> = LinkedHashMap()

    /**
     * Removes under the lock but unregisters after it; an unknown tag makes remove return null, so
     * the call does nothing and returns Unit.
     */
    override fun forget(tag: String): Unit = synchronized(this) {
        observers.remove(tag)
    }?.unregister() ?: Unit

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        synchronized(this) {
            // A second register for the same tag without a forget in between fails here, before
            // any observer is built, leaving the existing one attached.
            if (observers.containsKey(tag)) throw AssertionError("Reader with tag '$tag' already registered")
            // The observer is built and stored inside the lock, then subscribed on the events loop
            // after the lock is released.
            ReaderStateObserver(
                tag,
                reader,
                networkModule,
                appInfo,
                platform,
                locationInfo,
                profile,
                translations,
                reporter = reporter,
                calendarFactory = calendarFactory
            ).also { observers.put(tag, it) }
        }.register(eventsLoop)
    }

    /**
     * Per-reader worker that reduces reader-state updates into backend requests and reader
     * commands, using the latest profile snapshot in state to decide whether the user is signed in
     * and which merchant name to show.
     */
    class ReaderStateObserver(
        tag: String,
        private val reader: Reader,
        private val networkModule: NetworkModule,
        private val appInfo: AppInfo,
        private val platform: Platform,
        private val locationInfo: LocationInfo,
        private val profile: com.torlatro.sdk.commons.state.State<UserConfig?>,
        private val translations: Translations,
        private val responseParser: ResponseParser = ResponseParser.create(),
        private val reporter: TransactionAnalyticsReporter,
        private val calendarFactory: () -> Calendar
    ) {

        /**
         * Profile snapshot: active is true only when a UserConfig is present, and userName is its
         * public name, which may be null.
         */
        sealed class State(val active: Boolean, val userName: String?) {

            class UserConfigState(state: UserConfig?) : State(
                active = state != null, userName = state?.userInfo?.publicName
            )
        }

        /**
         * Handles the reply to the skip-signature request; unlike ResponseCallback it does not map
         * cancellation onto the reason and does not attempt recovery after a network failure.
         */
        class PermissiveSignatureResponseCallback(
            private val id: UUID,
            private val logger: Log,
            private val reader: Reader,
            private val responseParser: ResponseParser,
            private val translations: Translations,
            private val basePayload: TransactionApprovedPayload
        ) : NetworkClient.Callback {
            override fun onFailure(e: IOException) {
                logger.e("Request failed", e)
                reader.command(
                    TransactionValidatorStateReaderCommand.Failed(
                        id,
                        TransactionFailureReason.NetworkError(translations)
                    )
                )
            }

            override fun onResponse(response: NetworkClient.Response) {
                try {
                    // Checks run in order, and the first one that fails ends processing with a
                    // single Failed command: HTTP failure, empty body, a non-200 status inside the
                    // parsed body, then a missing payload.
                    if (!response.isSuccessful()) {
                        logger.d("App <- Backend http code: ${response.code}")
                        reader.command(
                            TransactionValidatorStateReaderCommand.Failed(
                                id,
                                TransactionFailureReason.BackendError(translations)
                            )
                        )
                        return
                    }

                    val responseString = response.body()
                    logger.d("App <- Backend $responseString")

                    if (responseString.isNullOrEmpty()) {
                        reader.command(
                            TransactionValidatorStateReaderCommand.Failed(
                                id,
                                TransactionFailureReason.EmptyResponse(translations)
                            )
                        )
                        return
                    }

                    val parsed = responseParser.parse(responseString)
                    if (parsed.status != 200) {
                        reader.command(
                            TransactionValidatorStateReaderCommand.Failed(
                                id,
                                TransactionFailureReason.BackendError(translations)
                            )
                        )
                        // The Failed command goes out first; only a 500 to 599 status in the
                        // parsed body, such as 503, also invalidates the URL, while a 404 leaves
                        // it in place.
                        if (parsed.status in 500..599) response.invalidateUrl()
                        return
                    }

                    if (!parsed.hasPayload) {
                        reader.command(
                            TransactionValidatorStateReaderCommand.Failed(
                                id,
                                TransactionFailureReason.EmptyPayload(translations)
                            )
                        )
                        return
                    }

                    // On success the approval payload captured at request time is reused, with
                    // only the card payment UUID from the signature response swapped in.
                    val sigPayload = parsed.toSignaturePayload()
                    val updatedPayload =
                        basePayload.updateCardPaymentUUID(sigPayload.cardPaymentUUID)
                    reader.command(
                        TransactionReaderCommands.Approved(
                            id,
                            updatedPayload
                        )
                    )
                } catch (ioException: IOException) {
                    // An IOException raised while reading or parsing is reported as a network
                    // error, the same as a failed request.
                    logger.e("Response processing failed", ioException)
                    reader.command(
                        TransactionValidatorStateReaderCommand.Failed(
                            id,
                            TransactionFailureReason.NetworkError(translations)
                        )
                    )
                }
            }
        }

        /**
         * Handles the reply to the transaction request sent from sendRequest; every reason it
         * reports outside the decline branch passes through failureReason, and a failed request
         * first goes through recoverTx before failing.
         */
        class ResponseCallback(
            private val logger: Log,
            private val reader: Reader,
            private val transaction: TransactionInfo,
            private val translations: Translations,
            private val responseParser: ResponseParser,
            private val readerInfo: CardReaderInfo,
            private val config: TransactionConfig,
            private val reporter: TransactionAnalyticsReporter
        ) : NetworkClient.Callback {

            /**
             * A canceled transaction always reports CanceledByReader, whatever the underlying
             * reason; for example, a canceled transaction whose reply is HTTP 500 fails as
             * CanceledByReader, not BackendError.
             */
            private fun failureReason(failureReason: TransactionFailureReason): TransactionFailureReason {
                return if (transaction.isCanceled) TransactionFailureReason.CanceledByReader(
                    translations
                ) else failureReason
            }

            private fun handleCallbackFailure() {
                reader.command(
                    TransactionValidatorStateReaderCommand.Failed(
                        transaction.id,
                        failureReason(TransactionFailureReason.NetworkError(translations))
                    )
                )
            }

            /**
             * Shared by the first reply and the recovery reply, so both pass the same sequence of
             * checks: HTTP status, empty body, parsed status, payload, then protocol state.
             */
            private fun handleCallbackResponse(response: NetworkClient.Response) {
                try {
                    if (!response.isSuccessful()) {
                        logger.d("App <- Backend http code: ${response.code}")
                        reader.command(
                            TransactionValidatorStateReaderCommand.Failed(
                                transaction.id, failureReason(TransactionFailureReason.BackendError(
                                    translations
                                ))
                            )
                        )
                        return
                    }

                    val responseString = response.body()
                    logger.d("App <- Backend $responseString")

                    if (responseString.isNullOrEmpty()) {
                        reader.command(
                            TransactionValidatorStateReaderCommand.Failed(
                                transaction.id, failureReason(TransactionFailureReason.EmptyResponse(
                                    translations
                                ))
                            )
                        )
                        return
                    }

                    val parsed = responseParser.parse(responseString)
                    if (parsed.status != 200) {
                        reader.command(
                            TransactionValidatorStateReaderCommand.Failed(
                                transaction.id, failureReason(TransactionFailureReason.BackendError(
                                    translations
                                ))
                            )
                        )
                        // Invalidation follows the Failed command and applies only to 5xx statuses
                        // found inside the parsed body.
                        if (parsed.status in 500..599) response.invalidateUrl()
                        return
                    }

                    if (!parsed.hasPayload) {
                        reader.command(
                            TransactionValidatorStateReaderCommand.Failed(
                                transaction.id, failureReason(TransactionFailureReason.EmptyPayload(
                                    translations
                                ))
                            )
                        )
                        return
                    }

                    val payload = parsed.toTransactionPayload()
                    logger.d("Processing new protocol state: ${payload.state}")

                    // Only a finished conversation carries a verdict; ISSUE_READER_COMMAND throws
                    // an AssertionError that the IOException handler below does not catch, and any
                    // other state fails as an unsupported conversation.
                    when (payload.state) {
                        "ISSUE_READER_COMMAND" -> throw AssertionError("State ISSUE_READER_COMMAND is not supported by this state manager")

                        "COMMUNICATION_FINISHED" -> {
                            // Any result other than TRANSACTION_APPROVED is read as a decline
                            // carrying a title and description supplied by the backend.
                            when (payload.result) {
                                "TRANSACTION_APPROVED" -> reader.command(TransactionValidatorStateReaderCommand.SetValidated(transaction.id,
                                    parsed.toTransactionApprovedPayload()
                                ))

                                else -> {
                                    val failurePayload = parsed.toTransactionDeclinedPayload()
                                    // The backend texts are translated with the device locale,
                                    // while the reader prompts in this class use the account
                                    // locale.
                                    val title = translations.translate(Translations.LocaleSource.Device,failurePayload.title)
                                    val description = translations.translate(Translations.LocaleSource.Device,failurePayload.description)
                                    // Cancellation here maps to CanceledByBackend built from the
                                    // backend texts rather than going through failureReason, so
                                    // the result code and backend transaction id stay attached to
                                    // the reason.
                                    val failureReason = if (transaction.isCanceled)
                                        TransactionFailureReason.CanceledByBackend(title, description, payload.result, failurePayload.transactionId)
                                    else TransactionFailureReason.BackendError(title, description, payload.result, failurePayload.transactionId)
                                    // Timeout is checked first: TRANSACTION_TIMEOUT restarts the
                                    // same transaction only when restartOnTimeout is set;
                                    // otherwise it falls to the plain Failed branch, since it
                                    // matches neither SCA result.
                                    if (failurePayload.result == "TRANSACTION_TIMEOUT" && transaction.restartOnTimeout) {
                                        reader.command(
                                            TransactionValidatorStateReaderCommand.Restart(transaction, failureReason)
                                        )
                                    } else if(failurePayload.result == "DECLINED_SCA" || failurePayload.result =="CONTACTLESS_TOO_MANY_CONSECUTIVE_TX") {
                                        // DECLINED_SCA and CONTACTLESS_TOO_MANY_CONSECUTIVE_TX
                                        // restart the transaction switched to the ScaChallenge
                                        // card-entry status, carrying the decline reason along.
                                        reader.command(
                                            TransactionValidatorStateReaderCommand.Restart(transaction.mutate(
                                                CardEntryStatus.ScaChallenge),failureReason)
                                        )
                                    } else {
                                        reader.command(
                                            TransactionValidatorStateReaderCommand.Failed(
                                                transaction.id, failureReason
                                            )
                                        )
                                    }
                                }
                            }
                        }

                        else -> {
                            // Covers any protocol state other than the two named ones, including
                            // an unknown or empty string.
                            reader.command(
                                TransactionValidatorStateReaderCommand.Failed(
                                    transaction.id, failureReason(TransactionFailureReason.UnsupportedConversation(
                                        translations
                                    ))
                                )
                            )
                        }
                    }
                } catch (ioException: IOException) {
                    // Read or parse errors count as network errors and still pass through
                    // failureReason.
                    logger.e("Response processing failed", ioException)
                    reader.command(
                        TransactionValidatorStateReaderCommand.Failed(
                            transaction.id, failureReason(TransactionFailureReason.NetworkError(translations))
                        )
                    )
                }
            }

            // Asks the backend for the outcome of the failed request, using the session cookie of the payment URL.
            private fun recoverTx() {
                // The session id is the RP-SESS cookie that the network client holds for the same
                // payment URL the failed request used.
                val url = paymentUrl(config.method, readerInfo.model)
                val sessionId =
                    config.networkClient.getCookiesForRequest(url).firstOrNull { it.name == "RP-SESS" }?.value


                if (sessionId != null) {
                    val params = mapOf("sessionId" to sessionId)
                    // Both outcomes are reported to analytics before the reader is commanded, so a
                    // report is made even when recovery fails.
                    config.networkClient.request("cardpayment/approved", params,
                        object : NetworkClient.Callback {
                            override fun onFailure(e: IOException) {
                                logger.e("Recover Tx request failed", e)
                                trackRecoverTxRequestStatus(sessionId)
                                handleCallbackFailure()
                            }

                            override fun onResponse(response: NetworkClient.Response) {
                                logger.d("App <- Backend http code: ${response.code}")
                                trackRecoverTxRequestStatus(sessionId, response)

                                // Only HTTP 200 counts as a recovered reply; a 204 or 502, for
                                // example, ends in the same network-error failure as no reply at
                                // all.
                                if (response.code == 200) {
                                    handleCallbackResponse(response)
                                } else {
                                    handleCallbackFailure()
                                }
                            }
                        })
                } else {
                    // Without the session cookie there is nothing to recover with, so the
                    // transaction fails at once with the network error, mapped through
                    // failureReason.
                    handleCallbackFailure()
                }
            }

            /**
             * Reports whether recovery got any HTTP response and, when the body parses, the result
             * field of its transaction payload.
             */
            private fun trackRecoverTxRequestStatus(
                sessionId: String,
                response: NetworkClient.Response? = null
            ) {
                // True for any response, including non-200 ones; false only on the onFailure path,
                // which passes no response.
                val recoverTxResultAvailable = response != null
                // A missing body or a parse IOException both leave the status null rather than
                // stopping the report.
                val serverResponse = try {
                    val responseString = response?.body()
                    if (responseString == null) null
                    else responseParser.parse(responseString)
                } catch (e: IOException) {
                    null
                }

                val serverResponsePayload = serverResponse?.toTransactionPayload()

                val serverResponseStatus = serverResponsePayload?.result

                reporter.report(
                    TransactionAnalyticsReporter.Event.RecoverTransactionResult(
                        sessionId,
                        recoverTxResultAvailable,
                        serverResponseStatus
                    )
                )
            }

            /**
             * A failed transaction request is not reported as failed at once; it first goes
             * through recoverTx.
             */
            override fun onFailure(e: IOException) {
                logger.e("Request failed", e)
                recoverTx()
            }

            override fun onResponse(response: NetworkClient.Response) {
                handleCallbackResponse(response)
            }
        }

        /**
         * Child logger derived from the shared validator logger and keyed by this reader's tag.
         */
        private val logger = Log.readerTransactionValidator.get(tag)

        /**
         * Handles only Validating and Validated, and both reducers return the current snapshot
         * unchanged, so the update only reads state and issues commands as side effects; state is
         * declared further down, but it is read only from callbacks that start after register is
         * called.
         */
        private val readerStateObserver = object : StateObserver<ReaderState> {
            override fun onNext(value: ReaderState) {
                state.update {
                    when (value) {
                        is TransactionValidatorState.Validating -> reduce(it, value)
                        is TransactionValidatorState.Validated -> reduce(it, value)
                        else -> it
                    }
                }
            }
        }

        /**
         * Each profile change replaces the snapshot entirely, so a null profile sets active to
         * false and clears the name.
         */
        private val profileObserver = object : StateObserver<UserConfig?> {
            override fun onNext(value: UserConfig?) {
                state.update { State.UserConfigState(value) }
            }
        }

        /**
         * When a signature is required, the checks run in order: a profile must be present, the
         * reader must still be attached, then the signature may be skipped if permissive; without
         * signatureRequired the payment is approved at once.
         */
        private fun reduce(currentState: State, validated: TransactionValidatorState.Validated) =
            currentState.also {
                if (validated.payload.signatureRequired) {
                    if (!currentState.active) {
                        reader.command(TransactionValidatorStateReaderCommand.Failed(validated.transaction.id,
                            TransactionFailureReason.AuthRequired(translations)
                        ))
                    } else if (validated.isDetachedFromReader) {
                        // A transaction detached from its reader cannot collect a signature, so it
                        // fails as ReaderDisconnected.
                        reader.command(
                            TransactionValidatorStateReaderCommand.Failed(validated.transaction.id,
                                TransactionFailureReason.ReaderDisconnected(translations)
                            )
                        )
                    } else if (validated.payload.signaturePermissive) {
                        // Permissive signatures skip the signature screen, and approval waits for
                        // the backend reply handled by PermissiveSignatureResponseCallback.
                        sendPermissiveSignatureRequest(
                            validated.info,
                            validated.transaction,
                            validated.transactionConfig,
                            validated.payload
                        )
                    } else {
                        // Prompts on the reader in the account locale with the profile's public
                        // name, or an empty name when none is set.
                        reader.command(
                            TransactionReaderCommands.RequireSignature(
                                validated.transaction.id,
                                translations.translate(
                                    Translations.LocaleSource.Account, R.string.reader_display_signature
                                ),
                                MerchantInfo(
                                    currentState.userName.orEmpty()
                                ),
                                validated.payload,
                                ReaderPrompt.PleaseSign
                            )
                        )
                    }
                } else {
                    reader.command(
                        TransactionReaderCommands.Approved(                          validated.transaction.id,
                            validated.payload
                        )
                    )
                }
            }

        /**
         * Nothing is sent while the transaction is detached from its reader; otherwise
         * connectivity is checked before the profile, so an offline device reports a network error
         * even when signed out.
         */
        private fun reduce(currentState: State, validating: TransactionValidatorState.Validating) =
            currentState.also {
                if (!validating.isDetachedFromReader) {
                    // No request is made while offline; a canceled transaction reports
                    // CanceledByReader instead of NetworkError.
                    if (networkModule.connection is Connection.Disconnected) {
                        reader.command(
                            TransactionValidatorStateReaderCommand.Failed(
                                validating.transaction.id, if (validating.transaction.isCanceled)
                                    TransactionFailureReason.CanceledByReader(translations)
                                else TransactionFailureReason.NetworkError(translations)
                            )
                        )
                        return@also
                    }
                    // Without a profile the request is not sent; the reason is AuthRequired, or
                    // CanceledByReader when the transaction was canceled.
                    if (!currentState.active) {
                        reader.command(
                            TransactionValidatorStateReaderCommand.Failed(
                                validating.transaction.id, if (validating.transaction.isCanceled)
                                    TransactionFailureReason.CanceledByReader(translations)
                                else TransactionFailureReason.AuthRequired(translations)
                            )
                        )
                    } else {
                        sendRequest(
                            validating.info,
                            validating.response,
                            validating.transaction,
                            validating.transactionConfig
                        )
                    }
                }
            }

        /**
         * Starts inactive with no name until the profile observer delivers a value.
         */
        private val state: MutableState<State> = MutableState.create(State.UserConfigState(state = null))

        private fun sendRequest(
            info: CardReaderInfo,
            response: List<ByteArray>,
            transaction: TransactionInfo,
            config: TransactionConfig
        ) {
            // Carries the reader's raw responses with protocol state RESPONSE_FROM_READER, plus
            // the time-zone offset taken from a fresh Calendar on each request.
            val builder = TransactionRequest
                .create(appInfo, platform.info, locationInfo.lastKnown)
                .amount(transaction.amount)
                .reference(transaction.reference)
                .localId(transaction.id)
                .currency(transaction.currency)
                .context(config.context)
                .responses(response)
                .identifier(info.model.identifier(info.capabilities))
                .descriptors(config.descriptors)
                .protocolState("RESPONSE_FROM_READER")
                .timeZoneOffset(calendarFactory().offsetInSeconds)

            // Installments are added only when an option is set, and gratuity only for the Value
            // variant, so other gratuity kinds add no amount.
            transaction.installmentOption?.let {
                builder.installments(it.installments, it.cardType)
            }

            (transaction.gratuity as? GratuityInfo.Value)?.let {
                builder.gratuityAmount(it.amount)
            }

            val request = builder.build()

            logger.d("App -> Backend $request")
            // The URL depends on payment method and reader model; recoverTx derives the same URL
            // to look up the session cookie.
            config.networkClient.request(
                paymentUrl(config.method, info.model), request, ResponseCallback(
                    logger = logger,
                    reader = reader,
                    transaction = transaction,
                    translations = translations,
                    responseParser = responseParser,
                    readerInfo = info,
                    config = config,
                    reporter = reporter
                )
            )
        }


        private fun sendPermissiveSignatureRequest(
            info: CardReaderInfo, transaction: TransactionInfo,
            config: TransactionConfig, payload: TransactionApprovedPayload
        ) {
            // Asks the backend to skip the signature for this transaction, tagged with protocol
            // state READY_TO_ISSUE_COMMAND and the reader identifier.
            val request = SignatureRequest.COMPANION
                .create(appInfo, platform.info, locationInfo.lastKnown)
                .reference(transaction.reference)
                .localId(transaction.id)
                .skipSignature()
                .identifier(info.model.identifier(info.capabilities))
                .protocolState("READY_TO_ISSUE_COMMAND")
                .build()

            logger.d("App -> Backend $request")
            config.networkClient.request(
                getSignatureUrl(info.model), request, PermissiveSignatureResponseCallback(
                    id = transaction.id,
                    logger = logger,
                    reader = reader,
                    responseParser = responseParser,
                    translations = translations,
                    basePayload = payload
                )
            )
        }


        /**
         * Subscribes to the profile before the reader state, both delivered through the given
         * loop; unregister removes the same two observers.
         */
        fun register(loop: EventsLoop) {
            profile.addObserver(profileObserver, loop)
            reader.state.addObserver(readerStateObserver, loop)
        }

        fun unregister() {
            profile.removeObserver(profileObserver)
            reader.state.removeObserver(readerStateObserver)
        }
    }
}

/**
 * Created on first use and shared by all validators; each observer derives a per-tag child logger
 * from it.
 */
private val readerTransactionValidatorDelegate = lazy {
    Log.transaction["ReaderTransactionValidator"]
}

public val Log.Companion.readerTransactionValidator: Log get() = readerTransactionValidatorDelegate.value
