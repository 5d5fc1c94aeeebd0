/*
 * Builds the HTTP client used for QR code payment calls and turns its raw OkHttp responses into
 * typed results. The first create wraps a caller's client with a per-service cookie jar and with
 * trace, idempotency and logging interceptors keyed by one UUID, then hands it to the second
 * create, which picks a base URL and creator name from the payment type. The status mappers read
 * only the status code, headers and, where needed, a JSON body. They return Failure only when a
 * payment body cannot be parsed. A response body can be read once, so each mapper reads it in at
 * most one branch.
 */
package com.torlatro.sdk.feature.qrc.network

import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.core.data.result.Success
import com.torlatro.sdk.commons.network.InMemoryCookieJar2
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.qrc.model.QrcPayment
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.feature.qrc.model.toQrcPayment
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
 * Every service built here gets its own InMemoryCookieJar2, so cookies are not shared between
 * services, and the same uuid feeds both the trace and the idempotency interceptor. newBuilder
 * keeps the rest of the given client's configuration. Because LoggerInterceptor is added last, it
 * logs the request as the two earlier interceptors pass it on.
 */
internal fun QrcService.Companion.create(
    type: QrcPaymentType,
    uuid: UUID,
    client: OkHttpClient,
    log: Log
): QrcService {
    return client.newBuilder()
        .cookieJar(InMemoryCookieJar2())
        .addInterceptor(TraceInterceptor(uuid))
        .addInterceptor(IdempotencyInterceptor(uuid))
        .addInterceptor(LoggerInterceptor(log.get("QrcService")))
        .build()
        .let { create(type, it) }
}

internal fun QrcService.Companion.create(
    type: QrcPaymentType,
    client: OkHttpClient
): QrcService {
    // Klarna is rejected with IllegalArgumentException in both whens, so callers must not pass it,
    // and the two whens must stay in step when a type is added.
    val baseUrl = when (type) {
        QrcPaymentType.PayPal -> "https://qrc_service/paypal"
        QrcPaymentType.Venmo -> "https://qrc_service/venmo"
        QrcPaymentType.Klarna -> throw IllegalArgumentException("QrcService doesn't handle Klarna yet")
    }
    val paymentCreator = when (type) {
        QrcPaymentType.PayPal -> "PAYPAL"
        QrcPaymentType.Venmo -> "VENMO"
        QrcPaymentType.Klarna -> throw IllegalArgumentException("QrcService doesn't handle Klarna yet")
    }
    return QrcServiceImpl(baseUrl, paymentCreator, client)
}

/**
 * Status order matters: 403 and 422 are tested before the 400..499 range, so a 422 gives
 * InvalidInputFormat while a 409 gives SellerDataError. A 202 without a location header is treated
 * as BackendError, since Activating is built from that header.
 */
internal fun toActivateOrganizationResult(
        response: Response
): Result<QrcActivateOrganizationResult, Throwable> = Success(when {
    response.code == 202 -> {
        response.headers["location"]?.let {
            QrcActivateOrganizationResult.Activating(it)
        } ?: QrcActivateOrganizationResult.BackendError
    }
    response.code == 403 -> QrcActivateOrganizationResult.FeatureNotEnabled
    response.code == 422 -> QrcActivateOrganizationResult.InvalidInputFormat
    response.code in 400..499 -> QrcActivateOrganizationResult.SellerDataError
    else -> QrcActivateOrganizationResult.BackendError
})

internal fun toCheckActivationResult(
        response: Response
): Result<QrcCheckActivationResult, Throwable> = Success(when {
    response.code == 204 -> QrcCheckActivationResult.Activated
    response.code == 403 -> QrcCheckActivationResult.FeatureNotEnabled
    response.code == 404 -> QrcCheckActivationResult.NotFound
    // 408 and 504 are picked out before the range checks, so a 504 gives Retry rather than
    // BackendError, and a 408 gives Retry rather than SellerDataError.
    response.code in listOf(408, 504) -> QrcCheckActivationResult.Retry
    response.code in 400..499 -> QrcCheckActivationResult.SellerDataError
    else -> QrcCheckActivationResult.BackendError
})

/**
 * Only the exact codes 201, 403 and 404 are mapped; any other code, including other 2xx codes,
 * gives UnknownCode.
 */
internal fun toCancelInStoreSessionResult(
    response: Response
): Result<QrcCancelInStoreSessionResult, Throwable> = Success(when (response.code) {
    201 -> QrcCancelInStoreSessionResult.SessionCancelled
    403 -> QrcCancelInStoreSessionResult.FeatureNotEnabledOrMissingPermission
    404 -> QrcCancelInStoreSessionResult.NotFound
    else -> QrcCancelInStoreSessionResult.UnknownCode
})

internal fun toCreateInStoreSessionResult(
    response: Response
): Result<QrcCreateInStoreSessionResult, Throwable> {
    return Success(when (response.code) {
        // Any missing header or field in a 201 returns BackendError early from the whole function,
        // so SessionCreated is built only when location, qrcSessionUuid, qrcPayload, amount and
        // rel.wssUrl are all present. A body that is not valid JSON also gives BackendError.
        201 -> {
            val location = response.headers["location"]
                ?: return Success(QrcCreateInStoreSessionResult.BackendError)
            val jsonBody = response.body?.string()?.let { runCatching { JSONObject(it) }.getOrNull() }
                ?: return Success(QrcCreateInStoreSessionResult.BackendError)
            val sessionUuid = jsonBody.getStringOrNull("qrcSessionUuid")
                ?: return Success(QrcCreateInStoreSessionResult.BackendError)
            val qrcPayload = jsonBody.getStringOrNull("qrcPayload")
                ?: return Success(QrcCreateInStoreSessionResult.BackendError)
            val amount = jsonBody.getLongOrNull("amount")
                ?: return Success(QrcCreateInStoreSessionResult.BackendError)
            val wssUrl = jsonBody.optJSONObject("rel")?.getStringOrNull("wssUrl")
                ?: return Success(QrcCreateInStoreSessionResult.BackendError)

            val qrcSession = QrcSession(
                sessionUuid,
                qrcPayload,
                amount,
                location,
                wssUrl
            )
            QrcCreateInStoreSessionResult.SessionCreated(qrcSession)
        }
        403 -> QrcCreateInStoreSessionResult.FeatureNotEnabledOrMissingPermission
        404 -> QrcCreateInStoreSessionResult.MerchantNotFound
        409 -> QrcCreateInStoreSessionResult.ActivationNotCompleted
        // A 422 reads the body to look for a violation whose developerMessage is
        // BLANK_PRODUCT_NAME; any other violation, or none, gives InvalidInputFormat.
        422 -> {
            val violations = response.toViolations()
            if ("BLANK_PRODUCT_NAME" in violations) {
                QrcCreateInStoreSessionResult.NoProductName
            } else {
                QrcCreateInStoreSessionResult.InvalidInputFormat
            }
        }
        in 400..499 -> QrcCreateInStoreSessionResult.SellerDataError
        else -> QrcCreateInStoreSessionResult.BackendError
    })
}

/**
 * Returns an empty list when the body is missing, cannot be parsed, or has no violations array;
 * entries with no developerMessage are dropped.
 */
private fun Response.toViolations(): List<String> {
    val jsonBody = body?.let {
        @Suppress("TooGenericExceptionCaught")
        try {
            JSONObject(it.string())
        } catch (e: Throwable) {
            null
        }
    }
    return jsonBody
        ?.optJSONArray("violations")
        ?.toJSONObjectList()
        ?.mapNotNull { it.getStringOrNull("developerMessage") }
        .orEmpty()
}

internal fun toInStoreSessionResult(
        response: Response
): Result<QrcGetInStoreSessionResult, Throwable> {
    val body = response.body
    return when {
        // A 200 with no body falls through to the else branch and gives BackendError, and a 200
        // whose body fails to parse passes its Failure on unchanged.
        response.code == 200 && body != null -> {
            when (val result = body.toQrcPayment()) {
                is Success -> Success(QrcGetInStoreSessionResult.Completed(result.value))
                is Failure -> result
            }
        }
        response.code == 403 -> Success(QrcGetInStoreSessionResult.FeatureNotEnabledOrMissingPermission)
        response.code == 404 -> Success(QrcGetInStoreSessionResult.NotFound)
        response.code in 400..499 -> Success(QrcGetInStoreSessionResult.SellerDataError)
        else -> Success(QrcGetInStoreSessionResult.BackendError)
    }
}

private fun JSONArray.toJSONObjectList(): List<JSONObject> {
    return mutableListOf<JSONObject>().apply {
        for (i in 0 until length()) {
            add(optJSONObject(i))
        }
    }
}

/**
 * Any exception from reading or parsing the body becomes the Failure's cause; the bare IOException
 * is used only if the result holds neither a value nor an exception.
 */
internal fun ResponseBody.toQrcPayment(): Result<QrcPayment, Throwable> =
    runCatching { JSONObject(string()).toQrcPayment() }
        .let { result ->
            result.getOrNull()
                ?.let { Success(it) }
                ?: Failure(result.exceptionOrNull() ?: IOException())
        }

/**
 * A Failure passes through unchanged, and every non-Completed session result becomes Failed with a
 * reason from toRetrieveFailureReason.
 */
internal fun Result<QrcGetInStoreSessionResult, Throwable>.toQrcRefundPaymentResult():
        Result<QrcRetrievePaymentResult, Throwable> {
    return when (this) {
        is Success -> {
            val sessionResult = value
            val payment: QrcRetrievePaymentResult = when (sessionResult) {
                is QrcGetInStoreSessionResult.Completed ->
                    QrcRetrievePaymentResult.Completed(sessionResult.payment)
                else -> QrcRetrievePaymentResult.Failed(sessionResult.toRetrieveFailureReason())
            }
            Success(payment)
        }
        is Failure -> this
    }
}

internal fun RetrieveFailureReason.toRefundFailureReason(): RefundFailureReason = when (this) {
    is RetrieveFailureReason.NetworkError -> RefundFailureReason.NetworkError
    is RetrieveFailureReason.NotAuthenticated -> RefundFailureReason.NotAuthenticated
    is RetrieveFailureReason.NotAuthorized -> RefundFailureReason.NotAuthorized
    is RetrieveFailureReason.NotFound -> RefundFailureReason.NotFound
    is RetrieveFailureReason.TechnicalError -> RefundFailureReason.TechnicalError
}

/**
 * Completed is handled by the caller before this is reached, so the AssertionError branch is not
 * hit from toQrcRefundPaymentResult. Both the 403 result and SellerDataError map to NotAuthorized.
 */
private fun QrcGetInStoreSessionResult.toRetrieveFailureReason(): RetrieveFailureReason =
    when (this) {
        is QrcGetInStoreSessionResult.Completed -> throw AssertionError()
        is QrcGetInStoreSessionResult.BackendError -> RetrieveFailureReason.TechnicalError
        is QrcGetInStoreSessionResult.FeatureNotEnabledOrMissingPermission ->
            RetrieveFailureReason.NotAuthorized
        is QrcGetInStoreSessionResult.NotFound -> RetrieveFailureReason.NotFound
        is QrcGetInStoreSessionResult.SellerDataError -> RetrieveFailureReason.NotAuthorized
    }

internal fun Response.toRefundPaymentResult():
    Result<QrcRefundPaymentResult, Throwable> {
    val responseBody = body

    return when {
        // Only a 400 reads an error code from the body, and a 400 without a body gives
        // TechnicalError. Any code other than 200, 400 and 404 also gives TechnicalError, and so
        // does a 200 with no body.
        code == 200 && responseBody != null -> {
            when (val result = responseBody.toQrcPayment()) {
                is Success -> Success(QrcRefundPaymentResult.Completed(result.value))
                is Failure -> result
            }
        }
        code == 400 -> Success(
            QrcRefundPaymentResult.Failed(
                responseBody?.toRefundFailureReason() ?:
                    RefundFailureReason.TechnicalError
            )
        )
        code == 404 -> Success(
            QrcRefundPaymentResult.Failed(RefundFailureReason.NotFound)
        )
        else -> Success(
            QrcRefundPaymentResult.Failed(RefundFailureReason.TechnicalError)
        )
    }
}

/**
 * Reads the error field of the JSON body. A body that cannot be read, has no error field, or has a
 * code not listed gives TechnicalError. Both #RefundFailed and #RefundNotApprovedByAcquirer give
 * Failed.
 */
private fun ResponseBody.toRefundFailureReason(): RefundFailureReason {
    return runCatching { JSONObject(string()).get("error") }.getOrNull().let {
        when (it) {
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
}

/**
 * Sends the object's compact JSON text with a UTF-8 JSON media type.
 */
internal fun JSONObject.toRequestBody(): RequestBody {
    return toString().toRequestBody(
        "application/json; charset=utf-8".toMediaTypeOrNull()
    )
}
