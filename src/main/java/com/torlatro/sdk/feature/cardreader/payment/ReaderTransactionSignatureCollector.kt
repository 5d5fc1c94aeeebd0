/*
 * Handles the signature step of card reader transactions, one ReaderStateObserver per registered
 * reader tag. When the reader starts collecting a signature, the observer schedules a three-minute
 * timeout on the EventsLoop. A collected signature cancels that timeout and is posted to a
 * backend; a cancel also stops the timer and fails the transaction. The ResponseCallback maps the
 * HTTP result and the parsed body to either an Approved command carrying the updated payload or a
 * Failed command with a specific reason. Separately, on an approval that requires or allows a
 * signature for a non-chip method, the observer completes a detached transaction or shows an
 * approved message on the reader.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.network.ResponseParser
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.network.Connection
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionSignatureCollectorReaderCommand.Failed
import com.torlatro.sdk.feature.cardreader.payment.network.SignatureRequest
import com.torlatro.sdk.feature.cardreader.payment.network.toSignaturePayload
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
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.TimeUnit

internal class ReaderTransactionSignatureCollector(
    private val networkModule: NetworkModule,
    private val appInfo: AppInfo,
    private val platform: Platform,
    private val locationInfo: LocationInfo,
    private val translations: Translations,
    private val eventsLoop: EventsLoop
) : ReaderStateManager {

    /**
     * Keyed by reader tag and guarded by synchronized(this) in register and forget.
     */
    private val observers: MutableMap<String, ReaderStateObserver> = LinkedHashMap()

    override fun register(tag: String, readerModel: ReaderModel, connector: Reader) {
        // The duplicate check and insert are done under the lock. A repeated tag throws
        // AssertionError and keeps the existing observer. Subscribing happens after the lock is
        // released.
        val observer = synchronized(this) {
            if (observers.containsKey(tag))
                throw AssertionError("Reader with tag '$tag' already registered")
            val observer =
                ReaderStateObserver(
                    tag,
                    connector,
                    networkModule,
                    appInfo,
                    platform,
                    locationInfo,
                    translations,
                    eventsLoop,
                )
            observers[tag] = observer
            observer
        }
        observer.register()
    }

    override fun forget(tag: String) {
        // Removal runs under the lock and unsubscribing outside it. An unknown tag gives null, so
        // nothing is unregistered.
        synchronized(this) {
            observers.remove(tag)
        }?.let { observer ->
            observer.unregister()
        }
    }

    /**
     * Routes one reader's state updates to signature handling, network submission and reader
     * commands. All of these run from callbacks on the shared EventsLoop.
     */
    class ReaderStateObserver(
        private val tag: String,
        private val reader: Reader,
        private val networkModule: NetworkModule,
        private val appInfo: AppInfo,
        private val platform: Platform,
        private val locationInfo: LocationInfo,
        private val translations: Translations,
        private val eventsLoop: EventsLoop,
        private val responseParser: ResponseParser = ResponseParser.create(),
    ) {
        /**
         * Per-tag child of the lazily created readerSignatureCollector log.
         */
        private val logger = Log.readerSignatureCollector.get(tag)

        private val readerStateObserver = object : StateObserver<ReaderState> {
            override fun onNext(state: ReaderState) {
                // Only the three signature-collector states and Approved are handled; every other
                // reader state is ignored.
                when (state) {
                    is TransactionSignatureCollectorState.Collecting -> reduce(state)
                    is TransactionSignatureCollectorState.Collected -> reduce(state)
                    is TransactionSignatureCollectorState.Canceled -> reduce(state)
                    is TransactionReaderStates.Approved -> {
                        onTransactionApproved(state)
                    }
                    else -> Unit
                }
            }
        }

        private fun onTransactionApproved(readerState: TransactionReaderStates.Approved) {
            // Returns when the payload neither requires nor allows a signature, and also whenever
            // the method is Chip, whatever the signature flags say.
            if (!readerState.payload.signatureRequired and !readerState.payload.signatureOptional
                || readerState.transactionConfig.method == PaymentMethod.Chip) {
                return
            }
            // A transaction detached from the reader is completed directly, with no approved
            // message shown.
            if (readerState.isDetachedFromReader) {
                reader.command(TransactionReaderCommands.Complete(readerState.transaction.id))
                return
            }

            val message = translations.translate(Translations.LocaleSource.Account, R.string.reader_display_purchase_approved_no_card)

            reader.command(
                TransactionApprovedMessageCommand.ShowApprovedMessage(
                    readerState.transaction.id,
                    message,
                    ReaderPrompt.Approved,
                ),
            )
        }

        private fun reduce(state: TransactionSignatureCollectorState.Collecting) {
            // The same tag string is rebuilt in both the Collected and Canceled handlers. For
            // example, tag "r1" and a transaction id give "signature_timeout_r1" followed by the
            // id. Any change to the format must be made in all three places, or the cancel calls
            // will miss the scheduled timer.
            val timeoutTag = "signature_timeout_$tag${state.transaction.id}"
            // After 3 minutes the transaction fails with SignatureTimeout, unless the signature
            // was collected or canceled before then.
            eventsLoop.schedule(timeoutTag, 3, TimeUnit.MINUTES) {
                reader.command(
                    Failed(
                        state.transaction.id,
                        TransactionFailureReason.SignatureTimeout(translations)
                    )
                )
            }
        }

        private fun reduce(state: TransactionSignatureCollectorState.Collected) {
            // The timeout is cancelled before the detached check, so a detached transaction also
            // stops its timer but sends no request.
            eventsLoop.cancel("signature_timeout_$tag${state.transaction.id}")
            if (state.isDetachedFromReader) return

            // When the connection is known to be down, the transaction fails with NetworkError
            // straight away instead of attempting a request.
            if (networkModule.connection is Connection.Disconnected) {
                reader.command(
                    Failed(
                        state.transaction.id,
                        TransactionFailureReason.NetworkError(translations)
                    )
                )
            } else {
                sendRequest(
                    state.info,
                    state.signature,
                    state.transaction,
                    state.transactionConfig,
                    state.payload
                )
            }
        }

        private fun reduce(state: TransactionSignatureCollectorState.Canceled) {
            // Stops the pending timeout so it cannot issue a second failure after this one.
            eventsLoop.cancel("signature_timeout_$tag${state.transaction.id}")
            reader.command(
                Failed(
                    state.transaction.id,
                    TransactionFailureReason.SignatureCanceled(translations)
                )
            )
        }

        fun register() {
            // Reader updates are delivered on the EventsLoop given to the constructor.
            reader.state.addObserver(readerStateObserver, eventsLoop)
        }

        fun unregister() {
            reader.state.removeObserver(readerStateObserver)
        }

        private fun sendRequest(
            info: CardReaderInfo,
            signature: Signature,
            transaction: TransactionInfo,
            config: TransactionConfig,
            payload: TransactionApprovedPayload
        ) {
            // Builds the request from app, platform and last-known location data plus the
            // transaction reference, local id, signature and reader identifier. The protocol state
            // is fixed at READY_TO_ISSUE_COMMAND.
            val signatureRequest = SignatureRequest.COMPANION.create(
                appInfo,
                platform.info,
                locationInfo.lastKnown
            ).reference(transaction.reference)
                .localId(transaction.id)
                .signature(signature)
                .identifier(info.model.identifier(info.capabilities))
                .protocolState("READY_TO_ISSUE_COMMAND")
                .build()

            logger.d("App -> Backend $signatureRequest")

            // Uses the transaction's own network client. getSignatureUrl throws AssertionError for
            // reader models other than the four it lists.
            config.networkClient.request(
                getSignatureUrl(info.model),
                signatureRequest,
                ResponseCallback(
                    transaction.id,
                    logger,
                    reader,
                    responseParser,
                    translations,
                    payload,
                )
            )
        }

        /**
         * Turns the signature request's outcome into exactly one reader command per callback,
         * either Approved or Failed. It carries the transaction id and the approved payload from
         * before the request.
         */
        class ResponseCallback(
            private val id: UUID,
            private val logger: Log,
            private val reader: Reader,
            private val responseParser: ResponseParser,
            private val translations: Translations,
            private val basePayload: TransactionApprovedPayload,
        ) : NetworkClient.Callback {
            /**
             * Transport failures surface to the reader as NetworkError.
             */
            override fun onFailure(exception: IOException) {
                logger.e("Request failed", exception)

                reader.command(
                    Failed(
                        id,
                        TransactionFailureReason.NetworkError(translations)
                    )
                )
            }

            override fun onResponse(response: NetworkClient.Response) {
                try {
                    when {
                        !response.isSuccessful() -> {
                            logger.d("App <- Backend http code: ${response.code}")
                            // A 401 becomes AuthRequired; any other unsuccessful HTTP code becomes
                            // BackendError with no detail.
                            if (response.code == 401) {
                                reader.command(
                                    Failed(
                                        id,
                                        TransactionFailureReason.AuthRequired(translations)
                                    )
                                )
                            } else {
                                reader.command(
                                    Failed(
                                        id,
                                        TransactionFailureReason.BackendError(translations, null)
                                    )
                                )
                            }
                        }

                        else -> {
                            val body = response.body()
                            logger.d("App <- Backend $body")
                            // A null or empty body fails with EmptyResponse before parsing is
                            // attempted.
                            if (body.isNullOrEmpty()) {
                                reader.command(Failed(id, TransactionFailureReason.EmptyResponse(translations)))
                            } else {
                                val networkResponse = responseParser.parse(body)
                                when {
                                    // The parsed status is checked separately from the HTTP code.
                                    // For example, HTTP success with a parsed status of 503 sends
                                    // BackendError and also invalidates the URL. A parsed 404
                                    // sends only BackendError.
                                    networkResponse.status != 200 -> {
                                        reader.command(Failed(id, TransactionFailureReason.BackendError(translations, null)))

                                        if (networkResponse.status in 500..599) {
                                            response.invalidateUrl()
                                        }
                                    }

                                    !networkResponse.hasPayload ->
                                        reader.command(Failed(id, TransactionFailureReason.EmptyPayload(translations)))

                                    else -> {
                                        val payload = networkResponse.toSignaturePayload()
                                        // Keeps the original approved payload and replaces only
                                        // its card payment UUID with the one from the backend.
                                        val updatedPayload = basePayload.updateCardPaymentUUID(payload.cardPaymentUUID)
                                        reader.command(TransactionReaderCommands.Approved(id, updatedPayload))
                                    }
                                }
                            }
                        }
                    }
                } catch (exception: IOException) {
                    // An IOException thrown while reading or parsing the response is reported as
                    // NetworkError, the same as a transport failure.
                    logger.e("Response processing failed", exception)

                    reader.command(
                        Failed(
                            id,
                            TransactionFailureReason.NetworkError(translations)
                        )
                    )
                }
            }
        }
    }
}

/**
 * The logger is created on first use and reused afterwards.
 */
private val readerSignatureCollectorDelegate = lazy {
    Log.transaction["ReaderSignatureCollector"]
}

public val Log.Companion.readerSignatureCollector: Log get() = readerSignatureCollectorDelegate.value

/**
 * Maps a reader model to a relative signature endpoint. Only the four listed models have one, and
 * any other model throws AssertionError.
 */
internal fun getSignatureUrl(model: ReaderModel): String =
    when (model) {
        ReaderModel.DatecsV1,
        ReaderModel.DatecsV2,
        ReaderModel.DatecsV3,
        ReaderModel.DatecsTouchV1 -> "datecs/signature"
        else -> throw AssertionError("Not supported model $model")
    }
