/*
 * Runs a two-step refund of a QR-code payment over OkHttp: it looks up the payment by its SDK
 * reference, then posts a refund for a full or partial amount. refundPayment reports progress as a
 * cold Flow of RefundState on Dispatchers.IO and pauses between the two steps until the caller
 * completes a deferred. Both HTTP calls turn OkHttp's asynchronous callbacks into suspension. Each
 * call runs on a copy of the shared client that adds a ReferenceInterceptor for the reference
 * involved.
 */
package com.torlatro.sdk.feature.qrc.refund

import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.core.data.result.Success
import com.zalsavel.android.core.data.result.getOrNull
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.feature.qrc.model.QrcPayment
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.feature.qrc.network.QrcRefundPaymentResult
import com.torlatro.sdk.feature.qrc.network.QrcRetrievePaymentResult
import com.torlatro.sdk.feature.qrc.network.ReferenceInterceptor
import com.torlatro.sdk.feature.qrc.network.toInStoreSessionResult
import com.torlatro.sdk.feature.qrc.network.toQrcRefundPaymentResult
import com.torlatro.sdk.feature.qrc.network.toRefundPaymentResult
import com.torlatro.sdk.feature.qrc.network.toRequestBody
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

internal class RefundModule(
    private val http: OkHttpClient,
    type: QrcPaymentType
) {
    /**
     * The lookup base URL is chosen from the payment type at construction; Klarna makes the
     * constructor throw IllegalArgumentException, so no module can exist for it.
     */
    private val serviceUrlPlaceholder = when (type) {
        QrcPaymentType.Venmo -> "https://qrc_service/venmo"
        QrcPaymentType.PayPal -> "https://qrc_service/paypal"
        QrcPaymentType.Klarna -> throw IllegalArgumentException("RefundModule doesn't handle Klarna yet")
    }

    /**
     * Nothing is requested until the flow is collected, and each collection repeats both calls. If
     * confirmationHalt is never completed, the flow stays suspended after emitting Retrieved.
     */
    fun refundPayment(
        confirmationHalt: CompletableDeferred<Unit>,
        paymentReference: String,
        refundReference: String,
        type: RefundType
    ): Flow<RefundState> = flow {
        emit(RefundState.Initial)
        emit(RefundState.Retrieving)
        val retrieved = retrievePayment(paymentReference)
        val payment = when (retrieved) {
            is QrcRetrievePaymentResult.Failed -> return@flow emit(
                RefundState.RetrieveFailure(
                    retrieved.reason
                )
            )
            is QrcRetrievePaymentResult.Completed -> retrieved.payment
            // getOrNull gives null when the lookup did not produce a success, such as an
            // IOException. That case is emitted as a network retrieve failure instead of being
            // thrown.
            null -> return@flow emit(RefundState.RetrieveFailure(RetrieveFailureReason.NetworkError))
        }
        emit(RefundState.Retrieved(payment))
        // Wait until the caller confirms the refund
        confirmationHalt.await()
        // The refund uses its own client copy so the interceptor carries the refund reference
        // rather than the payment reference; newBuilder keeps the original client's settings.
        val client = http.newBuilder()
            .addInterceptor(ReferenceInterceptor(refundReference))
            .build()
        emit(RefundState.Refunding(payment))
        // Full sends the retrieved payment's stored amount. Partial sends the caller's value
        // unchanged: Partial(500) posts {"amount":500} whatever the payment's total.
        val amount = when (type) {
            is RefundType.Full -> payment.amount
            is RefundType.Partial -> type.amount
        }
        val result = refundPayment(client, payment, amount)

        if (result is Success) {
            when (val refundResult = result.value) {
                is QrcRefundPaymentResult.Completed -> emit(
                    RefundState.Success(refundResult.payment, amount, refundReference)
                )
                is QrcRefundPaymentResult.Failed -> emit(RefundState.RefundFailure(refundResult.reason))
            }
        }

        // Any Failure, such as an IOException from the callback, becomes NetworkError; the
        // throwable itself is not passed on.
        if (result is Failure) {
            emit(RefundState.RefundFailure(RefundFailureReason.NetworkError))
        }

    }.flowOn(Dispatchers.IO)

    /**
     * Runs only the lookup step. The reference goes both to the interceptor and into the
     * sdkPaymentReference query parameter, and a failed lookup comes back as null.
     */
    suspend fun retrievePayment(reference: String): QrcRetrievePaymentResult? {
        val client = http.newBuilder()
            .addInterceptor(ReferenceInterceptor(reference))
            .build()
        return retrievePaymentByReference(reference, client).getOrNull()
    }

    private suspend fun refundPayment(
        client: OkHttpClient,
        payment: QrcPayment,
        amount: Long
    ): Result<QrcRefundPaymentResult, Throwable> {

        // The body holds only the amount, and the payment is named by its uuid in the path. The
        // Scope.Refund tag can be read from the request by code that inspects its tags.
        val body = JSONObject()
        body.put("amount", amount)
        val request = Request.Builder()
            .post(body.toRequestBody())
            .tag(Scope::class.java, Scope.Refund)
            .url("https://qrc_service/payments/${payment.uuid}/refund".toHttpUrl())
            .build()

        // An IOException resumes the coroutine with a Failure; any received response is converted
        // into a refund result.
        return suspendCancellableCoroutine {
            // enqueue runs the call on OkHttp's dispatcher thread, and the coroutine resumes from
            // whichever callback fires first.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    it.resume(Failure(e))
                }

                override fun onResponse(call: Call, response: Response) {
                    it.resume(response.toRefundPaymentResult())
                }
            })
        }
    }

    private suspend fun retrievePaymentByReference(
        reference: String,
        client: OkHttpClient
    ): Result<QrcRetrievePaymentResult, Throwable> {
        // For reference "abc" and the Venmo base, the URL becomes the base plus
        // /payment?sdkPaymentReference=abc; addQueryParameter encodes the value.
        val request = Request.Builder()
            .get()
            .url(
                "$serviceUrlPlaceholder/payment"
                    .toHttpUrl()
                    .newBuilder()
                    .addQueryParameter("sdkPaymentReference", reference)
                    .build()
            )
            .build()

        // Same resume rules as the refund call: IOException yields a Failure, a response is converted.
        return suspendCancellableCoroutine {
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    it.resume(Failure(e))
                }

                override fun onResponse(call: Call, response: Response) {
                    it.resume(response.toInStoreSessionResult().toQrcRefundPaymentResult())
                }
            })
        }
    }

    /**
     * States arrive in order Initial, Retrieving, then RetrieveFailure, or Retrieved and Refunding
     * followed by Success or RefundFailure. Success repeats the amount that was requested and the
     * refund reference.
     */
    sealed class RefundState {
        object Initial : RefundState()
        object Retrieving : RefundState()
        class Retrieved(val payment: QrcPayment) : RefundState()
        class Refunding(val payment: QrcPayment) : RefundState()
        class Success(
            val payment: QrcPayment,
            val amount: Long,
            val refundReference: String
        ) : RefundState()

        class RetrieveFailure(val reason: RetrieveFailureReason) : RefundState()
        class RefundFailure(val reason: RefundFailureReason) : RefundState()
    }
}
