/*
 * Tests the QR screens' view models under Robolectric. The refund tests run a JDK HttpServer on a
 * free local port, point the model's OkHttp client at it through UserServiceInterceptor with a
 * ServiceProvider that returns that base URL for any service, and poll the model's state while
 * idling the main looper so work posted there runs. The Venmo refund reporter is registered in the
 * SDK's global context before the model is built. The dev mode test picks payment cases and
 * advances the main looper's clock so the model's posted steps run.
 */
package com.torlatro.sdk

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.sun.net.httpserver.HttpServer
import com.torlatro.sdk.core.auth.ServiceProvider
import com.torlatro.sdk.core.context.KeyTag
import com.torlatro.sdk.core.devmode.DevModeQrcPaymentCases
import com.torlatro.sdk.core.context.TorlatroGlobalContext
import com.torlatro.sdk.feature.qrc.analytics.RefundAnalyticsReporter
import com.torlatro.sdk.feature.qrc.devmode.payment.DevModeQrcPaymentState
import com.torlatro.sdk.feature.qrc.devmode.payment.DevModeQrcPaymentViewModel
import com.torlatro.sdk.feature.qrc.model.QrcCheckoutImpl
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.feature.qrc.refund.RefundFailureReason
import com.torlatro.sdk.feature.qrc.refund.RefundType
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionFailureReason
import com.torlatro.sdk.feature.qrc.ui.refund.QrcRefundRequest
import com.torlatro.sdk.feature.qrc.ui.refund.QrcRefundViewModel
import com.torlatro.sdk.interceptors.UserServiceInterceptor
import com.zalsavel.android.auth.model.ServiceUrls
import com.zalsavel.android.net.HttpUrl
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.time.Duration
import java.util.UUID
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The QR screens' models: the refund shows the payment before it is sent and names the refunded and the original
 * amount; dev mode's picked case decides the payment. (Own sandbox: the SDK's global context gets this test's reporter.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.torlatro.sdk.feature.qrc.ui.refund"])
class QrcUiRulesTest {

    /**
     * One GET fetches the payment, the confirm click POSTs the refund, and the Success info
     * combines both.
     */
    @Test
    fun aConfirmedPartialRefundNamesTheRefundedAndTheOriginalAmount() {
        // Each request as method, path, X-Reference header and body text.
        val seen = mutableListOf<String>()
        // Port 0 lets the system choose a free port; the client reads it back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Every path gets the same payment JSON, so the refund POST's answer is this payment
            // too.
            createContext("/") { exchange ->
                seen += "${exchange.requestMethod} ${exchange.requestURI.path} ${exchange.requestHeaders.getFirst("X-Reference")} " +
                    exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                val bytes = """{"uuid":"p-9","type":"VENMO","amount":1250}""".toByteArray()
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                // Closing the body finishes the exchange.
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
        val reported = mutableListOf<String>()
        // Records the name of each reporter method the model calls.
        val reporter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RefundAnalyticsReporter::class.java)) { _, method, _ ->
            reported += method.name
        } as RefundAnalyticsReporter
        // The factory is keyed by the reporter type and "Venmo", and the context is sealed after
        // it.
        TorlatroGlobalContext.initialize().factory(KeyTag(RefundAnalyticsReporter::class.java, "Venmo")) { _, _ -> reporter }.seal()
        // The interceptor resolves the request's base URL from the provider, here the local server
        // for any service name.
        val client = OkHttpClient.Builder().addInterceptor(UserServiceInterceptor(object : ServiceProvider {
            override fun getServiceUrls(service: String) = Result.success(ServiceUrls(HttpUrl("http://127.0.0.1:${server.address.port}")))
        })).build()
        // A partial refund of 500 for a Venmo payment, with "pay-ref" naming the payment and
        // "refund-ref" the refund.
        val model = QrcRefundViewModel(SavedStateHandle(), UUID.randomUUID(),
            QrcRefundRequest(QrcPaymentType.Venmo, RefundType.Partial(500), "pay-ref", "refund-ref"), client)

        // Polls for up to 5 s, idling the main looper each round; on timeout it just returns, and
        // the cast after it then fails.
        fun awaitState(done: (QrcRefundViewModel.State?) -> Boolean) {
            val until = System.currentTimeMillis() + 5000
            while (!done(model.state.value) && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        model.onStart(RefundType.Partial(500), "pay-ref", "refund-ref")
        awaitState { it is QrcRefundViewModel.State.Ready }
        // The payment reference travels in the X-Reference header; the GET has an empty body.
        assertEquals(listOf("GET /venmo/payment pay-ref "), seen)
        // A built but not created Activity is enough for the confirm click here.
        model.onConfirmClick(Robolectric.buildActivity(Activity::class.java).get())
        awaitState { it is QrcRefundViewModel.State.Success }
        // Stops the server at once, after both requests were served.
        server.stop(0)

        val info = (model.state.value as QrcRefundViewModel.State.Success).info
        // The POST path uses the uuid "p-9" from the GET answer, with the refund reference as
        // header and the partial amount as body.
        assertEquals("POST /payments/p-9/refund refund-ref {\"amount\":500}", seen.last())
        // 500 is the requested part and 1250 the amount of the fetched payment.
        assertEquals(listOf(500L, 1250L, "refund-ref", "p-9"), listOf(info.amount, info.originalAmount, info.reference, info.transactionId))
        // The reporter was called exactly twice, in this order.
        assertEquals(listOf("reportViewedRefund", "reportViewedRefundInfo"), reported)
    }

    @Test
    fun aRefundWhosePaymentCannotBeFetchedFailsWithANetworkError() {
        // Binding port 0 and closing the socket at once leaves a local port with nothing
        // listening, so the client's connection fails.
        val port = java.net.ServerSocket(0, 0, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
        val client = OkHttpClient.Builder().addInterceptor(UserServiceInterceptor(object : ServiceProvider {
            override fun getServiceUrls(service: String) = Result.success(ServiceUrls(HttpUrl("http://127.0.0.1:$port")))
        })).build()
        val model = QrcRefundViewModel(SavedStateHandle(), UUID.randomUUID(),
            QrcRefundRequest(QrcPaymentType.Venmo, RefundType.Full, "pay-ref", "refund-ref"), client)

        model.onStart(RefundType.Full, "pay-ref", "refund-ref")
        val until = System.currentTimeMillis() + 5000
        // Same polling as the previous test's helper: up to 5 s, idling the main looper each
        // round.
        while (model.state.value !is QrcRefundViewModel.State.Failed && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // A payment that cannot be fetched ends in Failed with NetworkError.
        assertSame(RefundFailureReason.NetworkError, (model.state.value as QrcRefundViewModel.State.Failed).reason)
    }

    /** Own sandbox, as the class's: the global context gets this test's reporter. */
    @Test
    @Config(instrumentedPackages = ["com.torlatro.sdk.feature.qrc.ui.refund", "com.torlatro.sdk.feature.qrc.refund"])
    fun aRefundScreenStartedAgainStillRefundsOnce() {
        // Synchronized because the server's handler thread adds while the test thread reads.
        val seen = java.util.Collections.synchronizedList(mutableListOf<String>())
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                seen += "${exchange.requestMethod} ${exchange.requestURI.path}"
                val bytes = """{"uuid":"p-9","type":"VENMO","amount":1250}""".toByteArray()
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
        // A reporter that ignores every call; this test checks requests only.
        val reporter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RefundAnalyticsReporter::class.java)) { _, _, _ -> null } as RefundAnalyticsReporter
        TorlatroGlobalContext.initialize().factory(KeyTag(RefundAnalyticsReporter::class.java, "Venmo")) { _, _ -> reporter }.seal()
        val client = OkHttpClient.Builder().addInterceptor(UserServiceInterceptor(object : ServiceProvider {
            override fun getServiceUrls(service: String) = Result.success(ServiceUrls(HttpUrl("http://127.0.0.1:${server.address.port}")))
        })).build()
        val model = QrcRefundViewModel(SavedStateHandle(), UUID.randomUUID(),
            QrcRefundRequest(QrcPaymentType.Venmo, RefundType.Full, "pay-ref", "refund-ref"), client)

        // The optional limit lets the test wait a fixed time with a condition that never holds.
        fun awaitState(millis: Long = 5000, done: (QrcRefundViewModel.State?) -> Boolean) {
            val until = System.currentTimeMillis() + millis
            while (!done(model.state.value) && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        // The screen's view is made again (back from the background) and starts the model a second time.
        model.onStart(RefundType.Full, "pay-ref", "refund-ref")
        // The first start must have fetched the payment before the second start.
        awaitState { it is QrcRefundViewModel.State.Ready }
        model.onStart(RefundType.Full, "pay-ref", "refund-ref")
        // Waits the full 500 ms so a second fetch, if the second start sent one, reaches the
        // server.
        awaitState(500) { false }
        model.onConfirmClick(Robolectric.buildActivity(Activity::class.java).get())
        awaitState { it is QrcRefundViewModel.State.Success }
        // Waits again after Success so any further request is recorded before the server stops.
        awaitState(500) { false }
        server.stop(0)

        // Both starts together fetch once and the confirm refunds once.
        assertEquals(listOf("GET /venmo/payment", "POST /payments/p-9/refund"), seen.toList())
    }

    /**
     * Runs everything posted to the main looper within the next 700 ms of its clock.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))

    @Test
    fun aPickedPaymentCaseEndsInItsOutcomeAndAFailureWaitsForDismissal() {
        // Checkout of 1250 with reference "ref-1"; both reappear in the completed payment.
        val model = DevModeQrcPaymentViewModel(QrcCheckoutImpl(emptyList(), null, null, null, 1250), "ref-1")
        val seen = mutableListOf<String>()
        // Records each state's class name, with a Failed state's finish flag appended.
        model.state.observeForever { seen += it.javaClass.simpleName + ((it as? DevModeQrcPaymentState.Failed)?.finish ?: "") }
        model.onStart()
        // A dismiss before any case is picked changes nothing: no state is recorded between
        // Selection and Loading.
        model.onDismissButtonClicked()
        // Picking a case shows Loading, then after settling the case's outcome.
        model.onCaseClicked(DevModeQrcPaymentCases.CancelledByCustomer)
        settle()
        assertSame(QrcTransactionFailureReason.CancelledByBuyer, (model.state.value as DevModeQrcPaymentState.Failed).reason)
        // Dismissing a failure keeps it Failed but sets finish to true: "Failedtrue".
        model.onDismissButtonClicked()
        settle()
        assertEquals(listOf("Initial", "Selection", "Loading", "Failedfalse", "Failedtrue"), seen)

        // After a dismissed failure another case can still be picked.
        model.onCaseClicked(DevModeQrcPaymentCases.SuccessWithVenmo)
        settle()
        val payment = (model.state.value as DevModeQrcPaymentState.Completed).payment
        // The payment takes its type from the case and its amount and reference from the model's
        // constructor.
        assertEquals(listOf("Venmo", 1250L, "ref-1"), listOf(payment.type, payment.amount, payment.reference))
        // Back press ends the model in Invalid.
        model.onBackPressed()
        settle()
        assertSame(DevModeQrcPaymentState.Invalid, model.state.value)
    }
}
