/*
 * Sends the final outcome of Datecs reader transactions to the backend. register attaches a
 * per-reader observer for Datecs models, kept in a map by tag and removed by forget. Each observer
 * watches its reader's state on the events loop and, on an approved or declined result, posts a
 * finalize or abort request through the transaction's network client. Failed requests are retried
 * after a delay on the main thread. Abort outcomes are reported to analytics with a session id
 * taken from a cookie.
 */
package com.torlatro.sdk.feature.cardreader.payment.vendors.datecs

import android.os.Handler
import android.os.Looper
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionAnalyticsReporter
import com.torlatro.sdk.feature.cardreader.payment.TransactionConfig
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.payment.network.AbortRequest
import com.torlatro.sdk.feature.cardreader.payment.network.FinalizeRequest
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.Platform
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

internal class DatecsTransactionFinishedReporter(
    private val appInfo: AppInfo,
    private val platform: Platform,
    private val locationInfo: LocationInfo,
    private val eventsLoop: EventsLoop,
    private val reporter: TransactionAnalyticsReporter
) : ReaderStateManager {

    private val observers = linkedMapOf<String, ReaderStateObserver>()

    override fun register(tag: String, type: ReaderModel, reader: Reader) {
        // Only the four Datecs models are handled; any other reader type is ignored without being
        // recorded, so a later forget for its tag does nothing.
        when (type) {
            ReaderModel.DatecsV3,
            ReaderModel.DatecsV2,
            ReaderModel.DatecsV1,
            ReaderModel.DatecsTouchV1-> {}
            else -> return
        }

        // The lock covers only the map check and insert, so two registrations with one tag cannot
        // both succeed and a duplicate throws; observing starts after the lock is released.
        val observer = synchronized(this) {
            if (observers.containsKey(tag)) {
                throw AssertionError("Reader with tag '$tag' already registered")
            }

            ReaderStateObserver(
                tag = tag,
                reader = reader,
                appInfo = appInfo,
                platform = platform,
                locationInfo = locationInfo,
                reporter = reporter
            ).also {
                observers[tag] = it
            }
        }

        observer.register(eventsLoop)
    }

    override fun forget(tag: String) {
        // Removal happens under the lock and unregistering outside it; an unknown tag yields null
        // and nothing is unregistered.
        val observer = synchronized(this) {
            observers.remove(tag)
        }

        observer?.unregister()
    }

    class ReaderStateObserver(
        tag: String,
        private val reader: Reader,
        private val appInfo: AppInfo,
        private val platform: Platform,
        private val locationInfo: LocationInfo,
        private val reporter: TransactionAnalyticsReporter
    ) {
        private val logger = Log.datecsTransactionFinishedReporter.get(tag)
        /**
         * One counter per observer: a new report resets it, which also affects retries still
         * pending from an earlier request of the same reader.
         */
        private val retryCount = AtomicInteger(0)

        fun register(eventsLoop: EventsLoop) {
            reader.state.addObserver(readerStateObserver, eventsLoop)
        }

        fun unregister() {
            reader.state.removeObserver(readerStateObserver)
        }

        /**
         * Only Approved and Declined reader states trigger a request; every other state is
         * ignored.
         */
        private val readerStateObserver = StateObserver<ReaderState> { state ->
            when (state) {
                is TransactionReaderStates.Approved -> onTransactionApproved(state)
                is TransactionReaderStates.Declined -> onTransactionDeclined(state)
                else -> {}
            }
        }

        private fun onTransactionApproved(transactionReaderState: TransactionReaderStates.Approved) {
            val transactionConfig: TransactionConfig = transactionReaderState.transactionConfig

            // The identifier comes from the reader model and its capabilities, and the local id is
            // the transaction's own id.
            val request =
                FinalizeRequest.create(appInfo, platform.info, locationInfo.lastKnown)
                    .identifier(transactionReaderState.info.model.identifier(transactionReaderState.info.capabilities))
                    .reference(transactionReaderState.transaction.reference)
                    .localId(transactionReaderState.transaction.id)
                    .build()

            logger.d("App -> Backend [datecs/finalize] $request")

            reportTransactionStatus(transactionConfig.networkClient, "datecs/finalize", request)
        }

        private fun onTransactionDeclined(transactionReaderState: TransactionReaderStates.Declined) {
            // A declined transaction without a config has no network client, so no abort is sent.
            val transactionConfig: TransactionConfig = transactionReaderState.transactionConfig ?: return

            val request =
                AbortRequest.create(appInfo, platform.info, locationInfo.lastKnown)
                    .reason(transactionReaderState.reason.title)
                    .identifier(transactionReaderState.info.model.identifier(transactionReaderState.info.capabilities))
                    .reference(transactionReaderState.transaction.reference)
                    .localId(transactionReaderState.transaction.id)
                    .build()

            logger.d("App -> Backend [datecs/abort] $request")

            reportTransactionStatus(transactionConfig.networkClient, "datecs/abort", request)
        }

        /**
         * Retries are posted to the main looper, so they run on the main thread whatever thread
         * delivered the failure.
         */
        private val handler = Handler(Looper.getMainLooper())

        private fun reportTransactionStatus(networkClient: NetworkClient, path: String, request: String) {
            retryCount.set(0)
            makeApiRequest(networkClient, path, request)
        }

        private fun makeApiRequest(networkClient: NetworkClient, path: String, request: String) {
            networkClient.request(path, request, object : NetworkClient.Callback {
                override fun onFailure(e: IOException) {
                    trackRequestStatus(networkClient, path, false)
                    logger.e("Request failed", e)
                    // The count is checked before incrementing, so a request goes out at most four
                    // times: the first try plus three retries, each 2000 ms after a failure.
                    if (retryCount.get() < 3) {
                        retryCount.incrementAndGet()
                        handler.postDelayed({ makeApiRequest(networkClient, path, request) }, 2000L)
                    }
                }

                // Any HTTP response, even a non-success code, counts as a successful request for
                // analytics; only network failures count as unsuccessful.
                override fun onResponse(response: NetworkClient.Response) {
                    trackRequestStatus(networkClient, path, true)
                    if (response.isSuccessful()) {
                        val body = response.body()
                        logger.d("App <- Backend $body")
                    } else {
                        logger.d("App <- Backend http code: ${response.code}")
                    }
                }
            })
        }

        private fun trackRequestStatus(networkClient: NetworkClient, path: String, status: Boolean) {
            // Only abort requests are tracked, and only when a session id is found; finalize
            // results are never reported.
            if (path == "datecs/abort") {
                val sessionId = getClientSessionId(networkClient, path)
                if (sessionId != null) {
                    reporter.report(TransactionAnalyticsReporter.Event.AbortTransactionResult(sessionId, status))
                }
            }
        }

        private fun getClientSessionId(networkClient: NetworkClient, path: String): String? {
            // The session id is the value of the RP-SESS cookie held for the datecs/abort request;
            // without that cookie the result is null.
            return networkClient.getCookiesForRequest("datecs/abort").firstOrNull {
                it.name == "RP-SESS"
            }?.value
        }
    }
}

/**
 * The base logger is created on first use and shared; each reader observer derives its own from it
 * with its tag.
 */
private val datecsTransactionFinishedReporterDelegate by lazy { Log["DatecsTransactionFinishedReporter"] }
internal val Log.Companion.datecsTransactionFinishedReporter get() = datecsTransactionFinishedReporterDelegate
