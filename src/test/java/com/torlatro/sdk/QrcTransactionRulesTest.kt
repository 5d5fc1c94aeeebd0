/*
 * Tests the QR code transaction's state machine by driving QrcTransactionInternalImpl with in-test
 * fakes: a loop that runs posted work at once and in order, a socket whose state the test sets,
 * and a service that records each call and answers from preset results. Each test sets `created`
 * and `fetched`, builds a transaction, posts socket states, then compares the recorded states,
 * calls and failure reason. Every state the transaction reaches is appended to `states` by an
 * observer, and the analytics adapter counts the transitions.
 */
package com.torlatro.sdk

import com.torlatro.sdk.commons.state.StateImpl
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.os.LocationData
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.core.payment.PaymentTypeValidator
import com.torlatro.sdk.feature.qrc.analytics.TransactionAnalyticsAdapter
import com.torlatro.sdk.feature.qrc.model.*
import com.torlatro.sdk.feature.qrc.network.*
import com.torlatro.sdk.feature.qrc.transaction.*
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionInternal.Action
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionInternal.State
import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.core.data.result.Success
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.Currency
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import okhttp3.WebSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The QR code transaction's state machine: what each action does, which refusals fail it, what the backend is told. */
class QrcTransactionRulesTest {

    /** Runs posted work in order, after the work that posted it (as the SDK's loop does). */
    private val loop = object : EventsLoop {
        // Pending actions; one posted while another runs waits here instead of running inside it.
        private val queue = ArrayDeque<() -> Unit>()
        private var running = false
        override fun post(action: () -> Unit) {
            queue.addLast(action)
            // A nested post only enqueues, so the outer drain runs it after the current action
            // returns.
            if (running) return
            running = true
            // The finally clears the flag even if an action throws, so the next post drains the
            // queue again.
            try { while (queue.isNotEmpty()) queue.removeFirst()() } finally { running = false }
        }
        // Delay and unit are ignored: a scheduled action runs as soon as the queue reaches it.
        override fun schedule(id: String, delay: Long, unit: TimeUnit, action: () -> Unit) = post(action)
        // Nothing is held back, so there is nothing to cancel.
        override fun cancel(id: String) = Unit
        override fun asDispatcher() = Dispatchers.Unconfined
    }

    /**
     * Service and socket calls in order, as strings the tests compare whole.
     */
    private val calls = mutableListOf<String>()
    /**
     * Every state seen by the observer, starting with the state at registration.
     */
    private val states = mutableListOf<State>()
    /**
     * Incremented once per call of the analytics adapter.
     */
    private var transitions = 0
    /**
     * Preset answer to createInStoreSession; while null the callback is never called and the
     * transaction keeps waiting.
     */
    private var created: Result<QrcCreateInStoreSessionResult, Throwable>? = null
    /**
     * Preset answer to getInStoreSessionResult; null leaves the callback uncalled.
     */
    private var fetched: Result<QrcGetInStoreSessionResult, Throwable>? = null
    /**
     * A WebSocket proxy whose every method returns null; the tests only pass it inside socket
     * states.
     */
    private val ws = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebSocket::class.java)) { _, _, _ -> null } as WebSocket
    private val socket = object : QrcSocket {
        // Updates to this state are delivered through the test loop, so they keep posting order.
        override val state = StateImpl<QrcSocket.State>(QrcSocket.State.Initial, null) { loop }
        override fun action(action: QrcSocket.Action) {
            // Start records its URL, Send records the session id of its Subscribe event, and any
            // other action, such as Stop, records its toString.
            calls += when (action) {
                is QrcSocket.Action.Start -> "socket start ${action.url}"
                is QrcSocket.Action.Send -> "socket subscribe ${(action.event as QrcSocket.EventOut.Subscribe).qrcSessionUuid}"
                else -> "socket $action"
            }
        }
    }
    private val service = object : QrcService {
        override fun activateOrganization(coordinates: QrcCoordinates, callback: (Result<QrcActivateOrganizationResult, Throwable>) -> Unit) = Unit
        override fun checkActivation(ack: String, callback: (Result<QrcCheckActivationResult, Throwable>) -> Unit) = Unit
        // Records the session id but never calls back.
        override fun cancelInStoreSession(id: String, callback: (Result<QrcCancelInStoreSessionResult, Throwable>) -> Unit) { calls += "cancel $id" }
        override fun createInStoreSession(checkout: QrcCheckout, coordinates: QrcCoordinates, currency: Currency,
                                          callback: (Result<QrcCreateInStoreSessionResult, Throwable>) -> Unit) {
            // With LocationData(13.4, 52.5, 5.0) the expected record reads "at 52.5,13.4", so
            // latitude comes from the second value.
            calls += "create ${checkout.amount} at ${coordinates.latitude},${coordinates.longitude} in $currency"
            // Answers synchronously inside the call, so the transaction's next state follows at
            // once.
            created?.let(callback)
        }
        // Records the URL the transaction fetches the result from and answers from `fetched`.
        override fun getInStoreSessionResult(url: String, callback: (Result<QrcGetInStoreSessionResult, Throwable>) -> Unit) {
            calls += "result $url"
            fetched?.let(callback)
        }
    }

    /**
     * Builds a fresh transaction for 1250 in EUR; by default the amount passes the payment type
     * check and a location is known. Every transaction in a test shares the same socket, service
     * and record lists.
     */
    private fun transaction(check: PaymentTypeValidator.Result = PaymentTypeValidator.Result.Ok,
                            location: LocationData? = LocationData(13.4, 52.5, 5.0)) = QrcTransactionInternalImpl(
        QrcTransactionInfoInternalImpl(UUID.randomUUID(), Currency.getInstance("EUR"), "org",
            QrcCheckoutImpl(emptyList(), null, null, null, 1250), null),
        object : PaymentTypeValidator { override fun validate(amount: Long) = check },
        service, { socket },
        object : LocationInfo { override val lastKnown = location },
        object : TransactionAnalyticsAdapter { override fun map(old: State, state: State, action: Action) { transitions++ } },
        loop, Log,
        { StateImpl(State.Initial, it) { loop } },
    ).also { tx ->
        socket.state.update { QrcSocket.State.Initial }
        // The observer is added after construction and through the loop, so `states` begins with
        // Initial.
        tx.state.addObserver({ states += it }, loop)
    }

    /**
     * Posting keeps the socket change behind any work already queued.
     */
    private fun socketIs(state: QrcSocket.State) = loop.post { socket.state.update { state } }
    /**
     * An incoming event reaches the transaction as an Event socket state carrying the proxy.
     */
    private fun socketIs(event: QrcSocket.EventIn) = socketIs(QrcSocket.State.Event(event, ws))

    /**
     * Throws a ClassCastException if the last state is not Failed, which fails the test.
     */
    private fun reason() = (states.last() as State.Failed).reason

    @Test
    fun aPaymentRunsFromSessionToResultAndCancelIsIgnoredOnceProcessed() {
        // Session "s1" for 1250, whose socket URL the transaction starts the socket with.
        created = Success(QrcCreateInStoreSessionResult.SessionCreated(QrcSession("s1", "qr", 1250, "https://t", "wss://socket")))
        val payment = QrcPaymentImpl(null, "PAYPAL", "p1", null, 1250, "EUR", null, null, null, null, null, null)
        fetched = Success(QrcGetInStoreSessionResult.Completed(payment))
        // `fetched` is a Completed result, so the result fetch ends the transaction with this
        // payment.
        val tx = transaction()

        // Start checks the amount, creates the session and, with `created` set, reaches Connecting
        // in the same call.
        tx.action(Action.Start)
        socketIs(QrcSocket.State.Ready(ws))
        // The Subscribed event must name the session the transaction subscribed to.
        socketIs(QrcSocket.EventIn.Subscribed("s1"))
        socketIs(QrcSocket.EventIn.Scanned)
        // A second Scanned adds no state: only one HasSocket.Scanned is expected.
        socketIs(QrcSocket.EventIn.Scanned)
        socketIs(QrcSocket.EventIn.Processed)
        // A cancel once Processed adds no state and sends no backend cancel; the expected calls
        // hold none.
        tx.cancel()
        // Completed stops the socket and fetches the result from the URL in the event.
        socketIs(QrcSocket.EventIn.Completed("https://ack"))

        assertEquals("Initial, FetchingUrl, HasSocket.Connecting, HasSocket.Subscribing, HasSocket.Subscribed, HasSocket.Scanned, " +
            "HasSocket.Processed, FetchingResult, Completed", states.joinToString())
        assertEquals(payment, (states.last() as State.Completed).payment)
        assertEquals(listOf("create 1250 at 52.5,13.4 in EUR", "socket start wss://socket", "socket subscribe s1",
            "socket Stop", "result https://ack"), calls)
        // The adapter is called once per change after Initial: nine states, eight calls.
        assertEquals(states.size - 1, transitions)
    }

    @Test
    fun aFailureOnceTheSessionExistsCancelsItOnTheBackendAndStopsTheSocket() {
        // Session "s2": once it exists, failures must cancel it on the backend.
        created = Success(QrcCreateInStoreSessionResult.SessionCreated(QrcSession("s2", "qr", 1250, "https://t", "wss://socket")))
        transaction().action(Action.Start)
        socketIs(QrcSocket.State.Ready(ws))
        // A Cancelled socket error maps to CancelledByBuyer; the socket is stopped before the
        // backend cancel.
        socketIs(QrcSocket.EventIn.Error(QrcSocket.ErrorType.Cancelled))
        assertEquals(QrcTransactionFailureReason.CancelledByBuyer, reason())
        assertEquals(listOf("create 1250 at 52.5,13.4 in EUR", "socket start wss://socket", "socket subscribe s2",
            "socket Stop", "cancel s2"), calls)

        // `created` still answers with "s2", so the second transaction reuses that session id.
        calls.clear()
        // A failed result fetch after Completed maps to NetworkError and also cancels the session.
        fetched = Failure(IOException("offline"))
        transaction().action(Action.Start)
        socketIs(QrcSocket.State.Ready(ws))
        socketIs(QrcSocket.EventIn.Completed("https://ack"))
        assertEquals(QrcTransactionFailureReason.NetworkError, reason())
        assertEquals("cancel s2", calls.last())
    }

    @Test
    fun refusalsBeforeASessionExistsSendNothingToCancel() {
        // Builds and starts a transaction and returns the failure reason it ended in.
        fun start(check: PaymentTypeValidator.Result = PaymentTypeValidator.Result.Ok, location: LocationData? = LocationData(13.4, 52.5, 5.0)) =
            transaction(check, location).action(Action.Start).let { reason() }
        // A BelowMinimum refusal keeps its amount: 5 comes back in the failure reason.
        assertEquals(5L, (start(check = PaymentTypeValidator.Result.BelowMinimum(5)) as QrcTransactionFailureReason.BelowMinimum).amount)
        // A currency without configuration is reported as NotAuthenticated.
        assertSame(QrcTransactionFailureReason.NotAuthenticated, start(check = PaymentTypeValidator.Result.EmptyConfigurationForCurrency))
        // No last known location fails before any backend call.
        assertSame(QrcTransactionFailureReason.LocationFetchFailed, start(location = null))
        // None of the three refusals above reached the service.
        assertTrue(calls.isEmpty())
        // A cancel before Start makes Start fail as CancelledByMerchant, without a create call.
        transaction().apply { cancel(); action(Action.Start) }
        assertSame(QrcTransactionFailureReason.CancelledByMerchant, reason())
        // The backend's NoProductName answer maps to ProductWithoutDescription.
        created = Success(QrcCreateInStoreSessionResult.NoProductName)
        assertSame(QrcTransactionFailureReason.ProductWithoutDescription, start())
        created = Failure(IOException("offline"))
        assertSame(QrcTransactionFailureReason.NetworkError, start())
        // Only the two create calls from the last two starts were recorded.
        assertEquals(2, calls.size)
        assertTrue(calls.none { it.startsWith("cancel") })
    }
}
