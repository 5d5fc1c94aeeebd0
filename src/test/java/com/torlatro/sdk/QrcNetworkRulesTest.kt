/*
 * Checks how QR payment service responses and socket messages are mapped. A created session needs
 * a location header and a complete JSON body, or it becomes BackendError. Other statuses map to
 * fixed reasons, and refund refusals are read from the error field. Socket messages become events
 * only when their status fits what they respond to.
 */
package com.torlatro.sdk

import com.torlatro.sdk.feature.qrc.network.*
import com.torlatro.sdk.feature.qrc.refund.RefundFailureReason
import com.torlatro.sdk.feature.qrc.refund.RetrieveFailureReason
import com.zalsavel.android.core.data.result.Success
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** The QR payment service's answers and its socket's messages: what each status and body becomes. */
class QrcNetworkRulesTest {

    /**
     * Builds a bare response for a fixed request; the location header and body are added only when
     * given.
     */
    private fun answer(code: Int, body: String? = null, location: String? = null) = Response.Builder()
        .request(Request.Builder().url("https://qrc_service/paypal/payment").build())
        .protocol(Protocol.HTTP_1_1).code(code).message("-")
        .apply { location?.let { header("location", it) } }
        .apply { body?.let { body(it.toResponseBody()) } }
        .build()

    /**
     * Unwraps a Success result; any other result fails the test with a cast error.
     */
    private fun Any.value() = (this as Success<*>).value

    @Test
    fun aSessionAnswerIsReadWholeOrRefusedAndErrorStatusesMapToReasons() {
        val full = """{"qrcSessionUuid":"s1","qrcPayload":"qr-text","amount":1250,"rel":{"wssUrl":"wss://w"}}"""
        val created = answer(201, full, "https://tracker").toCreateInStoreSessionResult().value()
        val session = (created as QrcCreateInStoreSessionResult.SessionCreated).session
        assertEquals(listOf("s1", "qr-text", "wss://w"), listOf(session.id, session.payload, session.wssUrl))

        fun create(code: Int, body: String?, location: String? = "https://tracker") =
            answer(code, body, location).toCreateInStoreSessionResult().value()
        // Without the location header the same full body is still a BackendError, as is a body
        // missing its amount.
        assertSame(QrcCreateInStoreSessionResult.BackendError, create(201, full, location = null))
        assertSame(QrcCreateInStoreSessionResult.BackendError, create(201, full.replace("\"amount\":1250,", "")))
        // A 422 whose violations name a blank product name gives NoProductName; a 422 body that is
        // not JSON gives InvalidInputFormat.
        assertSame(QrcCreateInStoreSessionResult.NoProductName,
            create(422, """{"violations":[{"developerMessage":"BLANK_PRODUCT_NAME"}]}"""))
        assertSame(QrcCreateInStoreSessionResult.InvalidInputFormat, create(422, "not json"))
        // 409, 404 and 400 each map to their own reason, and a 502 falls back to BackendError.
        assertSame(QrcCreateInStoreSessionResult.ActivationNotCompleted, create(409, null))
        assertSame(QrcCreateInStoreSessionResult.MerchantNotFound, create(404, null))
        assertSame(QrcCreateInStoreSessionResult.SellerDataError, create(400, null))
        assertSame(QrcCreateInStoreSessionResult.BackendError, create(502, null))
    }

    @Test
    fun aCreatedSessionWhoseBodyIsNotJsonOrLacksItsSocketIsABackendError() {
        fun create(body: String) = answer(201, body, "https://tracker").toCreateInStoreSessionResult().value()
        // A 201 that is not JSON, or JSON lacking rel.wssUrl though id, payload and amount are
        // present, is a BackendError.
        assertSame(QrcCreateInStoreSessionResult.BackendError, create("<html>Bad gateway</html>"))
        assertSame(QrcCreateInStoreSessionResult.BackendError, create("""{"qrcSessionUuid":"s1","qrcPayload":"qr-text","amount":1250}"""))
    }

    @Test
    fun aRefundRefusalNamesItsReasonAndAnUnfoundPaymentIsNotRefunded() {
        fun refund(code: Int, body: String) = (answer(code, body).toRefundPaymentResult().value() as QrcRefundPaymentResult.Failed).reason
        // A 400 is read by its error string; a body that is not JSON gives TechnicalError, and a
        // 404 gives NotFound with an empty body.
        assertSame(RefundFailureReason.AmountTooHigh, refund(400, """{"error":"#RefundAmountExceedOriginalAmount"}"""))
        assertSame(RefundFailureReason.PartialRefundNotSupported, refund(400, """{"error":"#RefundOnlyFullAmoutAllowed"}"""))
        assertSame(RefundFailureReason.TechnicalError, refund(400, "no json"))
        assertSame(RefundFailureReason.NotFound, refund(404, ""))
        // Retrieval goes through toInStoreSessionResult and then toQrcRefundPaymentResult; 404 and
        // 403 become NotFound and NotAuthorized.
        fun retrieve(code: Int) = (answer(code, "{}").toInStoreSessionResult().toQrcRefundPaymentResult().value() as QrcRetrievePaymentResult.Failed).reason
        assertSame(RetrieveFailureReason.NotFound, retrieve(404))
        assertSame(RetrieveFailureReason.NotAuthorized, retrieve(403))
    }

    @Test
    fun socketMessagesBecomeEventsOnlyAsAnswersToWhatTheyAnswer() {
        // Wraps a status, the request answered and a payload into one socket message, answering
        // STATE_CHANGE with an empty payload by default.
        fun event(status: String, to: String = "STATE_CHANGE", payload: String = "{}") =
            toEventIn("""{"status":"$status","respondingTo":"$to","payload":$payload}""")
        assertSame(SocketEventIn.Scanned, event("CONFIRMED"))
        // PROCESSED answering SUBSCRIBE is no event at all.
        assertNull(event("PROCESSED", to = "SUBSCRIBE"))
        assertEquals("s1", (event("OK", "SUBSCRIBE", """{"qrcSessionUuid":"s1"}""") as SocketEventIn.Subscribed).qrcSessionUuid)
        assertEquals("https://ack", (event("COMPLETED", payload = """{"ack_url":"https://ack"}""") as SocketEventIn.Completed).ack)
        // Error code 1011 maps to CaptureIssue even when answering X.
        assertEquals("CaptureIssue", (event("ERROR", "X", """{"code":1011}""") as SocketEventIn.Error).type.toString())
        // A PING action is read as Ping whatever its status.
        assertSame(SocketEventIn.Ping, toEventIn("""{"action":"PING","status":"FAILED"}"""))
    }
}
