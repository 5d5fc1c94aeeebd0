/*
 * Every backend call here starts from a reader state, and every outcome goes back to the reader as
 * a command, so the reader's state machine drives the whole exchange. A Required state sends one
 * transaction request. ResponseCallback turns the answer into either a Failed command or a Batch
 * command that carries the backend's reader commands, possibly a new context, and possibly a held
 * approval or decline. onBatch then advances Batch states one command at a time, and the
 * FastContactless states settle approval, signature, decline, restart or abort. The signed-in user
 * is cached from the profile state on the same loop as the reader states, so onRequired reads
 * whatever profile value was last delivered.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.network.Response
import com.torlatro.sdk.commons.network.ResponseParser
import com.torlatro.sdk.commons.state.State
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.network.Connection
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.payment.network.SignatureRequest
import com.torlatro.sdk.feature.cardreader.payment.network.TransactionDeclinedPayload
import com.torlatro.sdk.feature.cardreader.payment.network.TransactionRequest
import com.torlatro.sdk.feature.cardreader.payment.network.toTransactionApprovedPayload
import com.torlatro.sdk.feature.cardreader.payment.network.toTransactionCommandAndFinishedPayload
import com.torlatro.sdk.feature.cardreader.payment.network.toTransactionCommandsPayload
import com.torlatro.sdk.feature.cardreader.payment.network.toTransactionDeclinedPayload
import com.torlatro.sdk.feature.cardreader.payment.network.toTransactionPayload
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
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
 * Authorizes reader transactions with the backend: sends the reader's response of an
 * authorization-required state, runs the commands the backend answers with on the reader, and
 * settles the fast contactless outcomes. One observer per reader tag, as the validator and the
 * signature collector keep.
 */
internal class ReaderTransactionAuthorizer(
    private val networkModule: NetworkModule,
    private val appInfo: AppInfo,
    private val platform: Platform,
    private val locationInfo: LocationInfo,
    private val translations: Translations,
    private val eventsLoop: EventsLoop,
    private val profile: State<UserConfig?>,
    private val reporter: TransactionAnalyticsReporter,
    private val fastContactlessManager: FastContactlessManager,
    private val calendarFactory: () -> Calendar,
) : ReaderStateManager {

    /**
     * Guarded by this manager's monitor; a LinkedHashMap keeps registration order.
     */
    private val observers: LinkedHashMap<String, ReaderStateObserver> = LinkedHashMap()

    override fun forget(tag: String) {
        // Unregistering runs after the lock is released; an unknown tag yields null, and nothing
        // is unregistered.
        synchronized(this) { observers.remove(tag) }?.unregister()
    }

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        synchronized(this) {
            // A duplicate tag throws, so the observer already registered for it stays the only
            // one.
            if (observers.containsKey(tag)) throw AssertionError("Reader with tag '$tag' already registered")
            // The observer is created and stored under the lock, but register(eventsLoop) is
            // called on the result after the lock is released.
            ReaderStateObserver(
                tag,
                reader,
                networkModule,
                appInfo,
                platform,
                locationInfo,
                translations,
                profile,
                reporter,
                fastContactlessManager,
                calendarFactory,
            ).also { observers[tag] = it }
        }.register(eventsLoop)
    }

    /**
     * Per-reader worker whose handlers all run on the loop passed to register; each handler sends
     * the reader a command, starts a network request whose callback sends one, or both.
     */
    class ReaderStateObserver(
        tag: String,
        private val reader: Reader,
        private val networkModule: NetworkModule,
        private val appInfo: AppInfo,
        private val platform: Platform,
        private val locationInfo: LocationInfo,
        private val translations: Translations,
        private val profile: State<UserConfig?>,
        private val reporter: TransactionAnalyticsReporter,
        private val fastContactlessManager: FastContactlessManager,
        private val calendarFactory: () -> Calendar,
        private val responseParser: ResponseParser = ResponseParser.create(),
    ) {
        /**
         * Named after the reader tag, as a child of the authorizer logger defined at the end of
         * this file.
         */
        private val logger = Log.readerTransactionAuthorizer.get(tag)

        /**
         * The signed-in user, kept by the profile observer on the same loop as the reader states.
         */
        private var userConfig: UserConfig? = null

        /**
         * Only records the latest value; nothing is re-run when the user changes.
         */
        private val profileObserver = StateObserver<UserConfig?> { userConfig = it }

        /**
         * States not listed are ignored. A FastContactlessCommandFailed state aborts the fast
         * contactless flow with a reader-disconnected reason.
         */
        private val readerStateObserver = StateObserver<ReaderState> { state ->
            when (state) {
                is TransactionAuthorizerState.Required -> onRequired(state)
                is TransactionAuthorizerState.Batch -> onBatch(state)
                is TransactionAuthorizerState.FastContactlessApproved -> onFastContactlessApproved(state)
                is TransactionAuthorizerState.FastContactlessDeclined -> onFastContactlessDeclined(state)
                is TransactionAuthorizerState.FastContactlessDisplayApprovedMessageFailed ->
                    onFastContactlessDisplayApprovedMessageFailed(state)
                is TransactionAuthorizerState.FastContactlessCommandFailed -> reader.command(
                    TransactionAuthorizerReaderCommand.FastContactlessAbort(
                        state.transaction.id,
                        TransactionFailureReason.ReaderDisconnected(translations)
                    )
                )
                else -> Unit
            }
        }

        private fun onRequired(state: TransactionAuthorizerState.Required) {
            val transaction = state.transaction
            // Checks run in order: with no connection, the request fails with a network error
            // before the user is looked at. Neither this failure nor the missing-user failure sets
            // the abort flag.
            if (networkModule.connection is Connection.Disconnected) {
                failed(transaction, TransactionFailureReason.NetworkError(translations))
                return
            }
            // Copied to a local because userConfig is a mutable property and cannot be smart-cast
            // after the null check.
            val user = userConfig
            if (user == null) {
                failed(transaction, TransactionFailureReason.AuthRequired(translations))
                return
            }
            val config = state.transactionConfig
            val info = state.info
            // Whether the fast contactless flow is used depends on the payment method and the
            // signed-in user, and is fixed for this request.
            val fastContactless = fastContactlessManager.shouldSupportFastContactlessFlow(config.method, user)

            // The request carries the reader's responses with protocol state RESPONSE_FROM_READER,
            // and the time zone offset in seconds is taken from a fresh Calendar from
            // calendarFactory.
            val builder = TransactionRequest
                .create(appInfo, platform.info, locationInfo.lastKnown)
                .amount(transaction.amount)
                .reference(transaction.reference)
                .localId(transaction.id)
                .currency(transaction.currency)
                .context(config.context)
                .responses(state.response)
                .identifier(info.model.identifier(info.capabilities))
                .descriptors(config.descriptors)
                .protocolState("RESPONSE_FROM_READER")
                .timeZoneOffset(calendarFactory().offsetInSeconds)

            // Installments are added only when an option is set; gratuity is added only for
            // GratuityInfo.Value, and any other gratuity kind adds no amount.
            transaction.installmentOption?.let {
                builder.installments(it.installments, it.cardType)
            }

            (transaction.gratuity as? GratuityInfo.Value)?.let {
                builder.gratuityAmount(it.amount)
            }

            // In the fast contactless flow, the backend is told through the feature list, and the
            // reader gets FastContactlessRequest before the request is sent.
            if (fastContactless) {
                builder.protocolFeatures(listOf(FAST_CONTACTLESS_FEATURE))
                reader.command(TransactionAuthorizerReaderCommand.FastContactlessRequest(transaction.id))
            }

            val request = builder.build()
            logger.d("App -> Backend $request")
            // The URL depends on the payment method and the reader model. The callback remembers
            // whether this was a fast contactless request, so a network failure can ask the reader
            // to abort.
            config.networkClient.request(
                paymentUrl(config.method, info.model),
                request,
                ResponseCallback(transaction, config, fastContactless)
            )
        }

        /**
         * Runs the batch one command at a time: each result the reader adds brings the next
         * command. Once all have run, a held outcome goes on hold on the reader, else the batch
         * is done.
         */
        private fun onBatch(state: TransactionAuthorizerState.Batch) {
            val id = state.transaction.id
            // The number of results so far is the index of the next command. With three commands
            // and one result, commands[1] runs next; with three results, the held outcome is
            // settled.
            val next = state.results.size
            val approved = state.approvedPayload
            val declined = state.declinedPayload
            when {
                next < state.commands.size -> reader.command(
                    TransactionAuthorizerReaderCommand.RunCommand(id, state.commands[next].builder())
                )
                // approvedPayload is checked before declinedPayload, and with neither held the
                // batch simply ends.
                approved != null -> reader.command(
                    TransactionAuthorizerReaderCommand.FastContactlessApproveOnHold(id, approved)
                )
                declined != null -> reader.command(
                    TransactionAuthorizerReaderCommand.FastContactlessDeclinedOnHold(state.transaction, declined)
                )
                else -> reader.command(TransactionAuthorizerReaderCommand.BatchDone(id))
            }
        }

        /**
         * Order of checks: a payload that needs no signature is approved at once. Otherwise a
         * signed-in user and an attached reader are required. A permissive signature is resolved
         * with the backend instead of a RequireSignature command. Otherwise the reader asks for a
         * signature showing the merchant's public name, or an empty name when the user has no
         * info.
         */
        private fun onFastContactlessApproved(state: TransactionAuthorizerState.FastContactlessApproved) {
            val id = state.transaction.id
            val payload = state.approvedPayload
            val user = userConfig
            when {
                !payload.signatureRequired -> reader.command(TransactionReaderCommands.Approved(id, payload))
                user == null -> fastContactlessFailed(id, TransactionFailureReason.AuthRequired(translations))
                state.isDetachedFromReader ->
                    fastContactlessFailed(id, TransactionFailureReason.ReaderDisconnected(translations))
                payload.signaturePermissive -> sendPermissiveSignatureRequest(state)
                else -> reader.command(
                    TransactionReaderCommands.RequireSignature(
                        id,
                        translations.translate(
                            Translations.LocaleSource.Account, R.string.reader_display_signature
                        ),
                        MerchantInfo(user.userInfo?.publicName.orEmpty()),
                        payload,
                        ReaderPrompt.PleaseSign
                    )
                )
            }
        }

        /**
         * TRANSACTION_TIMEOUT restarts only when the transaction has restartOnTimeout set, else it
         * fails. DECLINED_SCA and CONTACTLESS_TOO_MANY_CONSECUTIVE_TX always restart with card
         * entry status ScaChallenge. Every other result fails with the translated backend reason.
         */
        private fun onFastContactlessDeclined(state: TransactionAuthorizerState.FastContactlessDeclined) {
            val transaction = state.transaction
            val payload = state.declinedPayload
            val reason = declinedReason(transaction, payload)
            when {
                payload.result == "TRANSACTION_TIMEOUT" && transaction.restartOnTimeout -> reader.command(
                    TransactionAuthorizerReaderCommand.FastContactlessRestart(transaction, reason)
                )
                payload.result == "DECLINED_SCA" || payload.result == "CONTACTLESS_TOO_MANY_CONSECUTIVE_TX" ->
                    reader.command(
                        TransactionAuthorizerReaderCommand.FastContactlessRestart(
                            transaction.mutate(CardEntryStatus.ScaChallenge), reason
                        )
                    )
                else -> fastContactlessFailed(transaction.id, reason)
            }
        }

        /**
         * The backend approved the payment but the reader could not show it: the transaction is
         * completed without the reader.
         */
        private fun onFastContactlessDisplayApprovedMessageFailed(
            state: TransactionAuthorizerState.FastContactlessDisplayApprovedMessageFailed
        ) {
            reader.command(
                TransactionAuthorizerReaderCommand.FastContactlessCompletedDetachedFromReader(
                    state.transaction.id,
                    state.approvedPayload
                )
            )
            // Reported to analytics after the command has been sent to the reader.
            reporter.report(TransactionAnalyticsReporter.Event.FcCompletedDetachedFromReader(state.transaction))
        }

        private fun sendPermissiveSignatureRequest(state: TransactionAuthorizerState.FastContactlessApproved) {
            val transaction = state.transaction
            val info = state.info
            // Asks the backend to skip the signature, with protocol state READY_TO_ISSUE_COMMAND.
            // The answer goes to PermissiveSignatureResponseCallback, which reports any failure
            // through fastContactlessFailed.
            val request = SignatureRequest.COMPANION
                .create(appInfo, platform.info, locationInfo.lastKnown)
                .reference(transaction.reference)
                .localId(transaction.id)
                .skipSignature()
                .identifier(info.model.identifier(info.capabilities))
                .protocolState("READY_TO_ISSUE_COMMAND")
                .build()

            logger.d("App -> Backend $request")
            state.transactionConfig.networkClient.request(
                getSignatureUrl(info.model), request, PermissiveSignatureResponseCallback(
                    id = transaction.id,
                    logger = logger,
                    reader = reader,
                    responseParser = responseParser,
                    translations = translations,
                    basePayload = state.approvedPayload,
                    failedCommand = ::fastContactlessFailed
                )
            )
        }

        private fun declinedReason(
            transaction: TransactionInfo,
            payload: TransactionDeclinedPayload
        ): TransactionFailureReason {
            // Title and description are translated in the device locale. A transaction already
            // canceled gets CanceledByBackend, otherwise BackendError; both carry the backend
            // result and transaction id.
            val title = translations.translate(Translations.LocaleSource.Device, payload.title)
            val description = translations.translate(Translations.LocaleSource.Device, payload.description)
            return if (transaction.isCanceled)
                TransactionFailureReason.CanceledByBackend(title, description, payload.result, payload.transactionId)
            else TransactionFailureReason.BackendError(title, description, payload.result, payload.transactionId)
        }

        /**
         * A canceled transaction always fails as CanceledByReader, whatever reason was passed.
         * sendAbort defaults to false, and only the network failure in ResponseCallback passes the
         * fast contactless flag.
         */
        private fun failed(transaction: TransactionInfo, reason: TransactionFailureReason, sendAbort: Boolean = false) {
            reader.command(
                TransactionAuthorizerReaderCommand.Failed(
                    transaction.id,
                    if (transaction.isCanceled) TransactionFailureReason.CanceledByReader(translations) else reason,
                    sendAbort
                )
            )
        }

        private fun fastContactlessFailed(id: UUID, reason: TransactionFailureReason) {
            reader.command(TransactionAuthorizerReaderCommand.FastContactlessFailed(id, reason))
        }

        /**
         * Answer to the authorization request. In the fast contactless flow a request that got no
         * answer may still have been processed, so its failure asks the reader to abort it.
         */
        private inner class ResponseCallback(
            private val transaction: TransactionInfo,
            private val config: TransactionConfig,
            private val fastContactless: Boolean,
        ) : NetworkClient.Callback {

            override fun onFailure(e: IOException) {
                logger.e("Request failed", e)
                failed(transaction, TransactionFailureReason.NetworkError(translations), fastContactless)
            }

            override fun onResponse(response: NetworkClient.Response) {
                try {
                    // Failures from here on keep the default sendAbort of false, unlike onFailure.
                    if (!response.isSuccessful()) {
                        logger.d("App <- Backend http code: ${response.code}")
                        failed(transaction, TransactionFailureReason.BackendError(translations))
                        return
                    }

                    val responseString = response.body()
                    logger.d("App <- Backend $responseString")

                    if (responseString.isNullOrEmpty()) {
                        failed(transaction, TransactionFailureReason.EmptyResponse(translations))
                        return
                    }

                    val parsed = responseParser.parse(responseString)
                    // The status inside the parsed body is checked apart from the HTTP code; for a
                    // 5xx body status, invalidateUrl is called after the failure has been sent.
                    if (parsed.status != 200) {
                        failed(transaction, TransactionFailureReason.BackendError(translations))
                        if (parsed.status in 500..599) response.invalidateUrl()
                        return
                    }

                    if (!parsed.hasPayload) {
                        failed(transaction, TransactionFailureReason.EmptyPayload(translations))
                        return
                    }

                    onPayload(parsed)
                } catch (ioException: IOException) {
                    logger.e("Response processing failed", ioException)
                    failed(transaction, TransactionFailureReason.NetworkError(translations))
                }
            }

            @Throws(IOException::class)
            private fun onPayload(parsed: Response) {
                val payload = parsed.toTransactionPayload()
                logger.d("Processing new protocol state: ${payload.state}")

                // ISSUE_READER_COMMAND runs commands for another round.
                // ISSUE_READER_COMMAND_AND_COMMUNICATION_FINISHED runs commands and holds the
                // final outcome, which is an approval only for result TRANSACTION_APPROVED.
                // COMMUNICATION_FINISHED fails: as an unsupported conversation when approved,
                // otherwise with the backend's decline reason. Unknown states are unsupported.
                when (payload.state) {
                    "ISSUE_READER_COMMAND" -> {
                        val commands = parsed.toTransactionCommandsPayload()
                        // The config passed on is config.mutate(commands.context), so the next
                        // Batch carries this answer's context; the finishing branch keeps the
                        // config unchanged.
                        batch(commands.commands, config.mutate(commands.context))
                    }

                    "ISSUE_READER_COMMAND_AND_COMMUNICATION_FINISHED" -> {
                        val commands = parsed.toTransactionCommandAndFinishedPayload().commands
                        if (payload.result == "TRANSACTION_APPROVED") {
                            batch(commands, config, approved = parsed.toTransactionApprovedPayload())
                        } else {
                            batch(commands, config, declined = parsed.toTransactionDeclinedPayload())
                        }
                    }

                    "COMMUNICATION_FINISHED" -> {
                        if (payload.result == "TRANSACTION_APPROVED") {
                            failed(transaction, TransactionFailureReason.UnsupportedConversation(translations))
                        } else {
                            failed(transaction, declinedReason(transaction, parsed.toTransactionDeclinedPayload()))
                        }
                    }

                    else -> failed(transaction, TransactionFailureReason.UnsupportedConversation(translations))
                }
            }

            private fun batch(
                commands: List<*>,
                config: TransactionConfig,
                approved: TransactionApprovedPayload? = null,
                declined: TransactionDeclinedPayload? = null,
            ) {
                // The untyped command list from the payload is cast element by element to
                // ParametrisedCommand before it goes to the reader.
                reader.command(
                    TransactionAuthorizerReaderCommand.Batch(
                        transaction.id,
                        commands.map { it as ParametrisedCommand },
                        config,
                        approved,
                        declined
                    )
                )
            }
        }

        /**
         * Both observers use the same loop, so the cached user and the reader states are handled
         * in one sequence; unregister removes both.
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

    private companion object {
        /**
         * Tells the backend that the reader can take its commands together with the final result.
         */
        const val FAST_CONTACTLESS_FEATURE = "FAST_CONTACTLESS"
    }
}

/**
 * Created once, on first use, as a child of the transaction logger.
 */
internal val Log.Companion.readerTransactionAuthorizer: Log by lazy {
	Log.transaction.get("ReaderTransactionAuthorizer")
}
