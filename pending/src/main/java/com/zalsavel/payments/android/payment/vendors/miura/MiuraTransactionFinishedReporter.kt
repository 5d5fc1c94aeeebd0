package com.zalsavel.payments.android.payment.vendors.miura

import com.zalsavel.android.auth.AuthState
import com.zalsavel.android.commons.network.Network
import com.zalsavel.android.commons.network.NetworkClient
import com.zalsavel.android.commons.state.MutableState
import com.zalsavel.android.commons.state.StateObserver
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.commons.util.Log
import com.zalsavel.android.commons.util.Platform
import com.zalsavel.payments.android.core.AppInfo
import com.zalsavel.payments.android.core.LocationInfo
import com.zalsavel.payments.android.payment.TransactionConfig
import com.zalsavel.payments.android.payment.TransactionFailureReason.*
import com.zalsavel.payments.android.payment.TransactionInfo
import com.zalsavel.payments.android.payment.TransactionReaderStates.Approved
import com.zalsavel.payments.android.payment.TransactionReaderStates.Declined
import com.zalsavel.payments.android.payment.network.AbortRequest
import com.zalsavel.payments.android.payment.network.FinalizeRequest
import com.zalsavel.payments.android.readers.core.CardReaderInfo
import com.zalsavel.payments.android.readers.core.Reader
import com.zalsavel.payments.android.readers.core.ReaderModel
import com.zalsavel.payments.android.readers.core.ReaderState
import com.zalsavel.payments.android.readers.core.ReaderStateManager
import java.io.IOException

internal class MiuraTransactionFinishedReporter internal constructor(private val network: Network,
                                                                     private val appInfo: AppInfo,
                                                                     private val platform: Platform,
                                                                     private val locationInfo: LocationInfo,
                                                                     private val authState: com.zalsavel.android.commons.state.State<AuthState>,
                                                                     private val eventsLoop: EventsLoop) : ReaderStateManager {

    private val observers: MutableMap<String, ReaderStateObserver> = mutableMapOf()

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        // Only the two Miura models are tracked. Other readers are ignored, so a later forget for
        // their tag finds nothing and does nothing.
        if (model != ReaderModel.MiuraContactless && model != ReaderModel.Miura) {
            return
        }

        // The observer is created and stored under the lock but registered after the lock is
        // released, so its subscriptions are never made while holding it.
        synchronized(this) {
            if (observers.containsKey(tag)) {
                // Registering the same tag twice is a programming error, so it throws instead of
                // replacing the existing observer.
                throw AssertionError("Reader with tag '$tag' already registered")
            }
            val observer = ReaderStateObserver(tag, reader, network, appInfo, platform, locationInfo, authState)
            observers[tag] = observer
            observer
        }.register(eventsLoop)
    }

    override fun forget(tag: String) {
        // Unknown tags give null and nothing is unregistered. The unregister call runs outside the
        // lock, like register.
        synchronized(this) {
            observers.remove(tag)
        }?.unregister()
    }

    class ReaderStateObserver constructor(tag: String,
                                          private val reader: Reader,
                                          private val network: Network,
                                          private val appInfo: AppInfo,
                                          private val platform: Platform,
                                          private val locationInfo: LocationInfo,
                                          private val authState: com.zalsavel.android.commons.state.State<AuthState>) {

        private val logger = Log.MiuraTransactionFinishedReporterLogger.get(tag)

        private val readerStateObserver = object : StateObserver<ReaderState> {
            override fun onNext(readerState: ReaderState) {
                // update is used only to read the current state while reporting. The lambda always
                // returns current, so reader events never change the state.
                state.update { current ->
                    when (readerState) {
                        is Declined -> onTransactionDeclined(current, readerState)
                        is Approved -> onTransactionApproved(current, readerState)
                        else -> {
                            // do nothing
                        }
                    }
                    current
                }
            }
        }

        private val networkObserver = object : StateObserver<Network.State> {
            override fun onNext(networkState: Network.State) {
                // Unknown counts as offline. The authorization flag is carried over unchanged into
                // the new state.
                state.update { current ->
                    when (networkState) {
                        is Network.State.Unknown, is Network.State.Disconnected -> State.HasNoInternetConnection(current.isAuthorized)
                        is Network.State.Connected -> State.HasInternetConnection(current.isAuthorized)
                    }
                }
            }
        }

        private val authStateObserver = object : StateObserver<AuthState> {
            override fun onNext(newAuthState: AuthState) {
                val isLoggedIn = newAuthState == AuthState.LOGGED_IN
                state.update { current ->
                    if (current.isAuthorized != isLoggedIn) {
                        when (current) {
                            is State.HasNoInternetConnection -> State.HasNoInternetConnection(isLoggedIn)
                            is State.HasInternetConnection -> State.HasInternetConnection(isLoggedIn)
                        }
                    } else {
                        current
                    }
                }
            }
        }

        private val networkCallback = object : NetworkClient.Callback {

            override fun onFailure(e: IOException) {
                // Failed requests are only logged, never retried.
                logger?.e("Request failed", e)
            }

            override fun onResponse(response: NetworkClient.Response) {
                // Non-2xx responses log only the status code; the body is not read.
                if (!response.isSuccessful) {
                    logger?.d("App <- Backend http code: " + response.code)
                    return
                }
                logger?.d("App <- Backend " + response.body())
            }
        }

        sealed class State(val isAuthorized: Boolean) {
            class HasInternetConnection(isAuthorized: Boolean) : State(isAuthorized)
            class HasNoInternetConnection(isAuthorized: Boolean) : State(isAuthorized)
        }

        /**
         * Starts online but not authorized, so nothing is reported until the auth state observer
         * sees LOGGED_IN.
         */
        private val state = MutableState.create<State>(State.HasInternetConnection(false))

        /**
         * Network and auth are subscribed before the reader, so any values they deliver first are
         * already in state when reader events arrive.
         */
        fun register(eventsLoop: EventsLoop) {
            network.state.addObserver(networkObserver, eventsLoop)
            authState.addObserver(authStateObserver, eventsLoop)
            reader.state.addObserver(readerStateObserver, eventsLoop)
        }

        fun unregister() {
            network.state.removeObserver(networkObserver)
            authState.removeObserver(authStateObserver)
            reader.state.removeObserver(readerStateObserver)
        }

        private fun onTransactionDeclined(current: State, state: Declined) {
            val transactionConfig = state.transactionConfig
            // Abort is sent only when online, logged in, and the decline carries a transaction
            // config; otherwise the decline is not reported.
            if (current !is State.HasNoInternetConnection && current.isAuthorized && transactionConfig != null) {

                val reason = state.reason
                // Every reason maps to a failure string sent in the abort payload. Backend reasons
                // pass through asFailureReason.
                val failureReason = when (reason) {
                    is PinEntranceCanceled, is CanceledByReader, is CanceledByUser -> FAILURE_REASON_USER_ABORTED

                    is NetworkError -> FAILURE_REASON_NO_INTERNET_CONNECTION

                    is BackendError -> reason.error.asFailureReason()
                    is CanceledByBackend -> reason.error.asFailureReason()

                    is ReaderDisconnected -> FAILURE_REASON_READER_NOT_CONNECTED

                    is CantFetchDescriptors,
                    is EmptyCardEvent,
                    is NoInitTransactionCommand -> FAILURE_REASON_TECHNICAL_ERROR

                    is InitializationFailed -> FAILURE_REASON_READER_ERROR

                    is EmptyResponse,
                    is EmptyContext,
                    is EmptyPayload,
                    is UnsupportedConversation -> FAILURE_REASON_TECHNICAL_ERROR

                    is SignatureTimeout -> FAILURE_REASON_SIGNATURE_TIMEOUT
                    is SignatureCanceled -> FAILURE_REASON_USER_ABORTED

                    /**
                     * Amount related failure reason
                     */
                    is AboveMaximum,
                    is BellowMinimum -> FAILURE_REASON_VALIDATION_FAILED

                    is RequireBankVerification -> FAILURE_REASON_INVALID_ACCOUNT
                    is EmptyConfiguration -> FAILURE_REASON_TECHNICAL_ERROR
                    is EmptyMinimumAmount -> FAILURE_REASON_INVALID_ACCOUNT
                    is PaymentMethodNotSupported -> FAILURE_REASON_TECHNICAL_ERROR

                    /**
                     * Currency support failure reason
                     */
                    is CurrencyNotSupported -> FAILURE_REASON_UNSUPPORTED_CURRENCY

                    is InvalidSwipeData -> FAILURE_REASON_TECHNICAL_ERROR

                    is AuthRequired -> FAILURE_REASON_INVALID_ACCOUNT
                    is OutdatedSoftware -> FAILURE_REASON_TECHNICAL_ERROR

                    is InvalidArguments,
                    is NoCaptureGratuityCommand,
                    is GratuityTimeout,
                    is GratuityError,
                    is GratuityCanceledByReader -> throw AssertionError("Should never be the case")
                }

                val targetPath = MIURA_ABORT_ENDPOINT
                val payload = AbortRequest.create(appInfo, platform.info, locationInfo.lastKnown)
                        .identifier(state.info.model.identifier(state.info.capabilities))
                        .reason(failureReason)
                        .reference(state.transaction.reference)
                        .localId(state.transaction.id)
                        .build()

                doSendRequest(transactionConfig.networkClient, targetPath, payload)
            }
        }

        private fun onTransactionApproved(current: State, state: Approved) {
            logger?.d("onTransactionApproved() started")

            reportTransactionFinished(current, state.info, state.transactionConfig, state.transaction)
        }

        /**
         * Same online-and-logged-in guard as declines; an Approved report is dropped otherwise.
         */
        private fun reportTransactionFinished(current: State, info: CardReaderInfo, config: TransactionConfig, transaction: TransactionInfo) {
            if (current is State.HasNoInternetConnection || !current.isAuthorized) {
                return
            }

            val payload = FinalizeRequest.create(appInfo, platform.info, locationInfo.lastKnown)
                    .identifier(info.model.identifier(info.capabilities))
                    .reference(transaction.reference)
                    .localId(transaction.id)
                    .build()

            doSendRequest(config.networkClient, MIURA_FINALIZE_ENDPOINT, payload)
        }

        private fun doSendRequest(client: NetworkClient, path: String, data: String) {
            logger?.d("App -> Backend $data")

            client.request(path, data, networkCallback)
        }

        /**
         * Maps a backend error code to a failure reason. For example, "USER_CANCEL" becomes
         * USER_ABORTED, null becomes PAYMENT_DECLINED_BY_BACKEND, and any other code such as "X"
         * is sent unchanged.
         */
        private fun String?.asFailureReason(): String =
                when (this) {
                    "USER_CANCEL" -> FAILURE_REASON_USER_ABORTED
                    null -> FAILURE_REASON_PAYMENT_DECLINED_BY_BACKEND
                    else -> this
                }
    }
}
