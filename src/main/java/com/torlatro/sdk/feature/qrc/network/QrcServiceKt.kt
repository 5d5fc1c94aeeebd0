/*
 * Builds the QrcService implementation and turns QRC service HTTP responses into the sealed
 * outcome types its callers receive. The four-argument create copies the caller's OkHttp client,
 * adds its own in-memory cookie jar and three interceptors, then passes it to the two-argument
 * create, which picks the base URL and payment-method string for PayPal or Venmo. The Response
 * mappers use only the status code, the location header and the body of one response. Expected
 * HTTP failures come back as Success values carrying an outcome, and Failure appears only when a
 * payment body cannot be parsed. Bodies are read with string(), and no path reads the same body
 * twice.
 */
package com.torlatro.sdk.feature.qrc.network

import java.util.Currency
import com.torlatro.sdk.feature.qrc.model.QrcCoordinates
import com.torlatro.sdk.feature.qrc.model.QrcCheckout
import androidx.annotation.VisibleForTesting
import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.core.data.result.Success
import com.torlatro.sdk.commons.network.InMemoryCookieJar2
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.qrc.model.QrcPayment
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.feature.qrc.model.toQrcPayment as toQrcPaymentJson
import com.torlatro.sdk.feature.qrc.refund.RefundFailureReason
import com.torlatro.sdk.feature.qrc.refund.RetrieveFailureReason
import com.torlatro.sdk.feature.qrc.transaction.QrcSession
import com.torlatro.sdk.feature.qrc.util.getLongOrNull
import com.torlatro.sdk.feature.qrc.util.getStringOrNull
import java.io.IOException
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every method reports its outcome through the callback rather than a return value. In
 * QrcServiceImpl that callback runs on an OkHttp worker thread.
 */
internal interface QrcService {
    /**
     * Reports Activating with an ack taken from the response's location header; an ack like that
     * is what checkActivation takes.
     */
    fun activateOrganization(coordinates: QrcCoordinates, callback: (Result<QrcActivateOrganizationResult, Throwable>) -> Unit)

    fun cancelInStoreSession(id: String, callback: (Result<QrcCancelInStoreSessionResult, Throwable>) -> Unit)

    /**
     * A Retry outcome means the server answered 408 or 504, so the same ack can be checked again.
     */
    fun checkActivation(ack: String, callback: (Result<QrcCheckActivationResult, Throwable>) -> Unit)

    fun createInStoreSession(
        checkout: QrcCheckout,
        coordinates: QrcCoordinates,
        currency: Currency,
        callback: (Result<QrcCreateInStoreSessionResult, Throwable>) -> Unit
    )

    /**
     * Takes a URL such as the trackerUrl that createInStoreSession stores in QrcSession from its
     * location header.
     */
    fun getInStoreSessionResult(url: String, callback: (Result<QrcGetInStoreSessionResult, Throwable>) -> Unit)

    /**
     * Empty companion, declared so that the create factories below can be written as extensions
     * and called as QrcService.create(...).
     */
    companion object
}

/**
 * Uses the given client unchanged; the other overload adds the cookie jar and interceptors before
 * calling this one.
 */
@VisibleForTesting
internal fun QrcService.Companion.create(qrcPaymentType: QrcPaymentType, httpClient: OkHttpClient): QrcService {

    // Klarna throws IllegalArgumentException here, before any implementation is built.
    val protocol = when (qrcPaymentType) {
        QrcPaymentType.PayPal -> "https://qrc_service/paypal"
        QrcPaymentType.Venmo -> "https://qrc_service/venmo"
        QrcPaymentType.Klarna -> throw IllegalArgumentException("QrcService doesn't handle Klarna yet")
    }

    // Repeats the Klarna branch only so the when stays exhaustive; a Klarna call has already
    // thrown above and never reaches it.
    val paymentMethod = when (qrcPaymentType) {
        QrcPaymentType.PayPal -> "PAYPAL"
        QrcPaymentType.Venmo -> "VENMO"
        QrcPaymentType.Klarna -> throw IllegalArgumentException("QrcService doesn't handle Klarna yet")
    }

    return QrcServiceImpl(serviceUrlPlaceholder = protocol, serviceType = paymentMethod, httpClient = httpClient)
}

/**
 * Every call builds a fresh InMemoryCookieJar2, so cookies are never shared between service
 * instances.
 */
internal fun QrcService.Companion.create(qrcPaymentType: QrcPaymentType, id: UUID, okHttpClient: OkHttpClient, log: Log): QrcService {

    // newBuilder keeps the original client's connection pool and dispatcher but applies these
    // settings only to the copy. Interceptors run in the order they are added, so the logger sees
    // the request as the trace and idempotency interceptors pass it on.
    val httpClient = okHttpClient
        .newBuilder()
        .cookieJar(InMemoryCookieJar2())
        .addInterceptor(TraceInterceptor(id))
        .addInterceptor(IdempotencyInterceptor(id))
        .addInterceptor(LoggerInterceptor(log.get("QrcService")))
        .build()

    return QrcService.create(qrcPaymentType, httpClient)
}

/**
 * Specific codes are tested before the 4xx range, so 403 and 422 keep their own outcomes. For
 * example, 401 gives SellerDataError, a 202 with no location header gives BackendError, and 200 or
 * 500 also give BackendError.
 */
internal fun Response.toActivateOrganizationResult(): Result<QrcActivateOrganizationResult, Throwable> {
    return when {
        // OkHttp matches header names without regard to case, so "Location" is found as well.
        code == 202 -> when (val trackerUrl = headers["location"]) {
            null -> Success(QrcActivateOrganizationResult.BackendError)
            else -> Success(QrcActivateOrganizationResult.Activating(ack = trackerUrl))
        }
        code == 403 -> Success(QrcActivateOrganizationResult.FeatureNotEnabled)
        code == 422 -> Success(QrcActivateOrganizationResult.InvalidInputFormat)
        400 <= code && code < 500 -> Success(QrcActivateOrganizationResult.SellerDataError)
        else -> Success(QrcActivateOrganizationResult.BackendError)
    }
}

/**
 * Only exact codes are matched and there is no range check. Any other status, including 200 or
 * 500, gives UnknownCode.
 */
internal fun Response.toCancelInStoreSessionResult(): Result<QrcCancelInStoreSessionResult, Throwable> {
    return when (code) {
        201 -> Success(QrcCancelInStoreSessionResult.SessionCancelled)
        403 -> Success(QrcCancelInStoreSessionResult.FeatureNotEnabledOrMissingPermission)
        404 -> Success(QrcCancelInStoreSessionResult.NotFound)
        else -> Success(QrcCancelInStoreSessionResult.UnknownCode)
    }
}

/**
 * 204 means activated. 408 and 504 mean retry, and 408 has to come before the 4xx range check or
 * it would become SellerDataError; 504 has to be listed because it lies outside that range.
 */
internal fun Response.toCheckActivationResult(): Result<QrcCheckActivationResult, Throwable> {
    return when {
        code == 204 -> Success(QrcCheckActivationResult.Activated)
        code == 403 -> Success(QrcCheckActivationResult.FeatureNotEnabled)
        code == 404 -> Success(QrcCheckActivationResult.NotFound)
        code == 408 || code == 504 -> Success(QrcCheckActivationResult.Retry)
        400 <= code && code < 500 -> Success(QrcCheckActivationResult.SellerDataError)
        else -> Success(QrcCheckActivationResult.BackendError)
    }
}

/**
 * On 201 the location header is checked before the body is touched. After that, each required
 * field is looked up in order, and the first one that comes back null ends in BackendError. For
 * example, a body with no "amount" fails that way even when the other fields are present.
 */
internal fun Response.toCreateInStoreSessionResult(): Result<QrcCreateInStoreSessionResult, Throwable> {
    return if (code == 201) {
        val trackerUrl: String = headers["location"] ?: return Success(QrcCreateInStoreSessionResult.BackendError)
        val responseBody = body
        if (responseBody != null) {
            // string() consumes the body, so it can be read only once per response. Malformed
            // JSON or a missing "rel" object gives BackendError.
            val json = runCatching { JSONObject(responseBody.string()) }.getOrNull() ?: return Success(QrcCreateInStoreSessionResult.BackendError)
            val qrcSessionUuid = json.getStringOrNull("qrcSessionUuid") ?: return Success(QrcCreateInStoreSessionResult.BackendError)
            val qrcPayload = json.getStringOrNull("qrcPayload") ?: return Success(QrcCreateInStoreSessionResult.BackendError)
            val amount = json.getLongOrNull("amount") ?: return Success(QrcCreateInStoreSessionResult.BackendError)
            // wssUrl is nested inside the "rel" object, not at the top level.
            val webSocketUrl = json.optJSONObject("rel")?.getStringOrNull("wssUrl") ?: return Success(QrcCreateInStoreSessionResult.BackendError)
            Success(QrcCreateInStoreSessionResult.SessionCreated(QrcSession(qrcSessionUuid, qrcPayload, amount, trackerUrl, webSocketUrl)))
        } else {
            Success(QrcCreateInStoreSessionResult.BackendError)
        }
    } else {
        when {
            code == 403 -> Success(QrcCreateInStoreSessionResult.FeatureNotEnabledOrMissingPermission)
            code == 404 -> Success(QrcCreateInStoreSessionResult.MerchantNotFound)
            code == 409 -> Success(QrcCreateInStoreSessionResult.ActivationNotCompleted)
            // A 422 response reads the body for its violations. An exact "BLANK_PRODUCT_NAME"
            // developerMessage gives NoProductName; any other violation, or a body that cannot be
            // read, gives InvalidInputFormat.
            code == 422 -> when {
                toViolations().contains("BLANK_PRODUCT_NAME") -> Success(QrcCreateInStoreSessionResult.NoProductName)
                else -> Success(QrcCreateInStoreSessionResult.InvalidInputFormat)
            }
            400 <= code && code < 500 -> Success(QrcCreateInStoreSessionResult.SellerDataError)
            else -> Success(QrcCreateInStoreSessionResult.BackendError)
        }
    }
}

/**
 * Branches on whether a body exists before it looks at the code. With no body, even a 200 falls to
 * BackendError, because only the branch with a body can parse a payment.
 */
internal fun Response.toInStoreSessionResult(): Result<QrcGetInStoreSessionResult, Throwable> {
    return when (val responseBody = body) {
        null -> {
            when {
                code == 403 -> Success(QrcGetInStoreSessionResult.FeatureNotEnabledOrMissingPermission)
                code == 404 -> Success(QrcGetInStoreSessionResult.NotFound)
                400 <= code && code < 500 -> Success(QrcGetInStoreSessionResult.SellerDataError)
                else -> Success(QrcGetInStoreSessionResult.BackendError)
            }
        }
        else ->
            when (code) {
                200 -> {
                    // A payment that fails to parse is returned as the same Failure instead of
                    // being mapped to BackendError.
                    when (val result = responseBody.toQrcPayment()) {
                        is Success -> Success(QrcGetInStoreSessionResult.Completed(result.value))
                        is Failure -> result
                    }
                }
                403 -> Success(QrcGetInStoreSessionResult.FeatureNotEnabledOrMissingPermission)
                404 -> Success(QrcGetInStoreSessionResult.NotFound)
                else -> when {
                    400 <= code && code < 500 -> Success(QrcGetInStoreSessionResult.SellerDataError)
                    else -> Success(QrcGetInStoreSessionResult.BackendError)
                }
            }
    }
}

/**
 * Maps each index from 0 to length() - 1 through optJSONObject, keeping the array's order.
 */
private fun JSONArray.toJSONObjectList(): List<JSONObject> {
    return (0 until length()).map { optJSONObject(it) }
}

/**
 * runCatching turns JSON parse or mapping exceptions into a Failure. The final IOException
 * fallback covers a run that succeeds but yields a null value.
 */
internal fun ResponseBody.toQrcPayment(): Result<QrcPayment, Throwable> {
    return runCatching {
        JSONObject(string()).toQrcPaymentJson()
    }.run {
        getOrNull()?.let { Success(it) } ?:
        exceptionOrNull()?.let { Failure(it) } ?:
        Failure(IOException())
    }
}

/**
 * Completed becomes Completed with the same payment, and every other session outcome becomes
 * Failed with a mapped reason. A Failure passes through unchanged.
 */
internal fun Result<QrcGetInStoreSessionResult, Throwable>.toQrcRefundPaymentResult(): Result<QrcRetrievePaymentResult, Throwable> {
    return when (this) {
        is Success -> Success(
            when (val value = value) {
                is QrcGetInStoreSessionResult.Completed -> QrcRetrievePaymentResult.Completed(payment = value.payment)
                else -> QrcRetrievePaymentResult.Failed(reason = value.toRetrieveFailureReason())
            }
        )
        is Failure -> this
    }
}

/**
 * get("error") throws when the key is missing, and runCatching turns that into null, as it does
 * for bad JSON. A null, a non-string value or an unlisted code all fall to TechnicalError. Two
 * codes, "#RefundFailed" and "#RefundNotApprovedByAcquirer", both give Failed.
 */
private fun ResponseBody.toRefundFailureReason(): RefundFailureReason {
    return when (runCatching { JSONObject(string()).get("error") }.getOrNull()) {
        "#RefundFailed" -> RefundFailureReason.Failed
        "#AlreadyRefunded" -> RefundFailureReason.AlreadyRefunded
        "#InvalidToken" -> RefundFailureReason.NotAuthorized
        "#RefundAmountExceedOriginalAmount" -> RefundFailureReason.AmountTooHigh
        "#RefundOnlyFullAmoutAllowed" -> RefundFailureReason.PartialRefundNotSupported
        "#RefundNotApprovedByAcquirer" -> RefundFailureReason.Failed
        "#RefundUnknownError" -> RefundFailureReason.TechnicalError
        "#RefundDateExpired" -> RefundFailureReason.RefundExpired
        "#RefundInsufficientFunds" -> RefundFailureReason.InsufficientFunds
        else -> RefundFailureReason.TechnicalError
    }
}

/**
 * Only a 200 with a body is parsed as a payment; a 200 without a body reaches the else branch and
 * gives TechnicalError. A 400 reads its error code from the body, and any code other than 200, 400
 * or 404, such as 500, gives TechnicalError.
 */
internal fun Response.toRefundPaymentResult(): Result<QrcRefundPaymentResult, Throwable> {
    val responseBody = body
    return when {
        responseBody != null && code == 200 -> when (val result = responseBody.toQrcPayment()) {
            is Success -> Success(QrcRefundPaymentResult.Completed(payment = result.value))
            is Failure -> result
        }
        code == 400 -> when (responseBody) {
            null -> Success(QrcRefundPaymentResult.Failed(reason = RefundFailureReason.TechnicalError))
            else -> Success(QrcRefundPaymentResult.Failed(reason = responseBody.toRefundFailureReason()))
        }
        code == 404 -> Success(QrcRefundPaymentResult.Failed(reason = RefundFailureReason.NotFound))
        else -> Success(QrcRefundPaymentResult.Failed(reason = RefundFailureReason.TechnicalError))
    }
}

/**
 * Serializes the whole object with toString(). The receiver is a JSONObject, so the inner call
 * resolves to OkHttp's String.toRequestBody, not to this function.
 */
internal fun JSONObject.toRequestBody(): RequestBody {
    val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
    return toString().toRequestBody(mediaType)
}

/**
 * Completed throws because toQrcRefundPaymentResult handles Completed before calling this.
 * FeatureNotEnabledOrMissingPermission and SellerDataError both become NotAuthorized. The when has
 * no else branch, so a new outcome subtype will not compile until it is mapped here.
 */
private fun QrcGetInStoreSessionResult.toRetrieveFailureReason(): RetrieveFailureReason {
    return when (this) {
        is QrcGetInStoreSessionResult.BackendError -> RetrieveFailureReason.TechnicalError
        is QrcGetInStoreSessionResult.Completed -> throw AssertionError()
        is QrcGetInStoreSessionResult.FeatureNotEnabledOrMissingPermission -> RetrieveFailureReason.NotAuthorized
        is QrcGetInStoreSessionResult.NotFound -> RetrieveFailureReason.NotFound
        is QrcGetInStoreSessionResult.SellerDataError -> RetrieveFailureReason.NotAuthorized
    }
}

/**
 * Consumes the body to collect the developerMessage of each entry in "violations". A missing body,
 * bad JSON or a missing array gives an empty list.
 */
private fun Response.toViolations(): List<String> {
    return body
        ?.let { runCatching { JSONObject(it.string()) }.getOrNull() }
        ?.optJSONArray("violations")?.toJSONObjectList()
        ?.mapNotNull { it.getStringOrNull("developerMessage") }
        ?: listOf()
}

/**
 * Each retrieve reason maps to the refund reason of the same name, one to one.
 */
internal fun RetrieveFailureReason.toRefundFailureReason(): RefundFailureReason = when (this) {
    is RetrieveFailureReason.NetworkError -> RefundFailureReason.NetworkError
    is RetrieveFailureReason.NotAuthenticated -> RefundFailureReason.NotAuthenticated
    is RetrieveFailureReason.NotAuthorized -> RefundFailureReason.NotAuthorized
    is RetrieveFailureReason.NotFound -> RefundFailureReason.NotFound
    is RetrieveFailureReason.TechnicalError -> RefundFailureReason.TechnicalError
}
