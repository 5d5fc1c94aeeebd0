/*
 * Turns transaction codes into receipt requests against a remote service and reports each outcome
 * through a callback. The Builder hands one OkHttp client and the configured environment URL to
 * two generated API clients. Each service method then launches a coroutine on the main scope and
 * switches to a background dispatcher to parse the code and make the network call. It returns to
 * the main scope to deliver the result. Any exception thrown on the way, including a malformed
 * code or a missing token, is captured by runCatching and passed to onFailure as an ApiError
 * instead of reaching the caller.
 */
package com.fenvevo.receipts.core

import com.fenvevo.base.common.config.model.DeviceInformation
import com.fenvevo.identity.auth.data.network.config.model.Configuration
import com.fenvevo.identity.auth.token.AuthTokenMissingException
import com.fenvevo.identity.auth.token.getAccessToken
import com.fenvevo.receipts.core.data.extensions.asReceiptUrls
import com.fenvevo.receipts.core.data.extensions.asRequestReceiptResponse
import com.fenvevo.receipts.core.data.extensions.toApiError
import com.fenvevo.receipts.core.data.model.receipt.ReceiptTransactionInfo
import com.fenvevo.receipts.core.data.model.receipt.ReceiptUrls
import com.fenvevo.receipts.core.data.model.receipt.RequestReceiptResponse
import com.fenvevo.receipts.core.generated.api.CommonApi
import com.fenvevo.receipts.core.generated.api.PaymentApi
import com.fenvevo.receipts.core.generated.model.RequestReceiptBodyApiModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.util.UUID

class ReceiptsAPI private constructor(
    private val configuration: Configuration,
    private val deviceInformation: DeviceInformation,
    private val backgroundDispatcher: CoroutineDispatcher,
    private val commonApi: CommonApi,
    private val paymentApi: PaymentApi
) :
    ReceiptsService {

    /**
     * MainScope runs on the main dispatcher, so each launched job starts there and both callbacks
     * run on the main thread after withContext returns. One scope is shared by every call made on
     * this instance.
     */
    private val coroutineScope = MainScope()

    class Builder(
        private val configuration: Configuration,
        private val deviceInformation: DeviceInformation,
        private val client: OkHttpClient
    ) {
        // Defaults to the IO dispatcher for blocking network work. Only code in the same module
        // can replace it through withCoroutineDispatcher.
        private var backgroundDispatcher = Dispatchers.IO

        internal fun withCoroutineDispatcher(backgroundDispatcher: CoroutineDispatcher): Builder {
            this.backgroundDispatcher = backgroundDispatcher
            return this
        }

        // Both generated clients get the same OkHttpClient and environment URL, so connection
        // settings apply to both endpoints alike.
        fun build(): ReceiptsAPI {
            return ReceiptsAPI(
                configuration,
                deviceInformation,
                backgroundDispatcher,
                CommonApi(client, configuration.environmentUrl),
                PaymentApi(client, configuration.environmentUrl)
            )
        }
    }

    /**
     * Splits an optional event id off the code at a tilde. "ABC~42" gives code "ABC" and event id
     * 42, while "ABC" stays whole with a null event id. Parts after the second are ignored. A
     * non-numeric suffix makes toLong throw, and the caller's runCatching turns that into a
     * failure callback.
     */
    private fun extractTransactionInfo(transactionCode: String): ReceiptTransactionInfo {
        val splitTransactionCode = transactionCode.split("~")

        var transactionCodeValue = transactionCode
        var transactionEventIdValue: Long? = null

        if (splitTransactionCode.isNotEmpty() && splitTransactionCode.size > 1) {
            transactionCodeValue = splitTransactionCode[0]
            transactionEventIdValue = splitTransactionCode[1].toLong()
        }

        return ReceiptTransactionInfo(
            transactionCode = transactionCodeValue,
            transactionEventId = transactionEventIdValue
        )
    }

    /**
     * Each call gets a fresh random UUID as its request id.
     */
    private fun generateUniqueRequestId(): String {
        return UUID.randomUUID().toString()
    }

    override fun getReceiptUrls(
        transactionCode: String,
        responseListener: ResultCallback<ReceiptUrls>
    ) {
        coroutineScope.launch {
            // runCatching sits inside withContext, so exceptions come back as a Result value
            // instead of being rethrown into the launched coroutine.
            val result = withContext(backgroundDispatcher) {
                runCatching {
                    val transactionInfo = extractTransactionInfo(transactionCode)
                    // A missing merchant code is sent as an empty string rather than failing the
                    // request.
                    val transactionMerchantCode = configuration.merchantCode ?: ""
                    val requestId = generateUniqueRequestId()

                    commonApi.getReceiptURLsByTransationCode(
                        transactionCode = transactionInfo.transactionCode,
                        transactionMerchantCode = transactionMerchantCode,
                        transactionEventId = transactionInfo.transactionEventId,
                        locale = deviceInformation.languageCode,
                        requestID = requestId,
                        originClientId = deviceInformation.bundleIdentifier,
                        originMacAddress = deviceInformation.deviceId,
                        originOsVersion = deviceInformation.systemVersion,
                        originOsModel = deviceInformation.deviceModel,
                        originOsManufacturer = deviceInformation.deviceManufacturer,
                        originDeviceId = deviceInformation.deviceId,
                        originAppVersion = deviceInformation.appVersionName,
                        originDomain = deviceInformation.bundleIdentifier,
                        requestStreamId = null,
                        responseStreamId = null,
                        internalResellerId = deviceInformation.appVersionName,
                        appInstanceId = null
                    )
                }
            }

            // getOrThrow cannot throw here because success was just checked. On failure, the
            // captured throwable is converted to the ApiError the caller sees.
            if (result.isSuccess) {
                responseListener.onSuccess(result.getOrThrow().asReceiptUrls())
            } else {
                responseListener.onFailure(result.exceptionOrNull().toApiError())
            }
        }
    }

    override fun requestReceipt(
        transactionCode: String,
        email: String?,
        phoneNumber: String?,
        responseListener: ResultCallback<RequestReceiptResponse>
    ) {
        // Follows the same flow as getReceiptUrls, but this endpoint also takes a bearer token and
        // sends the email and phone number in the request body. Either of those may be null.
        coroutineScope.launch {
            val result = withContext(backgroundDispatcher) {
                runCatching {
                    val transactionInfo = extractTransactionInfo(transactionCode)
                    // A configured token provider takes precedence over the static access token
                    val token = if (configuration.tokenProvider == null) {
                        configuration.accessToken
                    } else {
                        // If the provider yields no token, the request stops with
                        // AuthTokenMissingException, which reaches the caller through onFailure
                        // rather than being thrown.
                        configuration.tokenProvider?.getAccessToken()
                            ?: throw AuthTokenMissingException()
                    }
                    val requestId = generateUniqueRequestId()

                    // The transaction code and event id come from extractTransactionInfo. The
                    // origin fields are filled from deviceInformation the same way as in
                    // getReceiptUrls.
                    paymentApi.requestReceiptByTransactionCode(
                        transactionCode = transactionInfo.transactionCode,
                        authorization = "Bearer $token",
                        transactionEventId = transactionInfo.transactionEventId,
                        locale = deviceInformation.languageCode,
                        requestID = requestId,
                        originClientId = deviceInformation.bundleIdentifier,
                        originMacAddress = deviceInformation.deviceId,
                        originOsVersion = deviceInformation.systemVersion,
                        originOsModel = deviceInformation.deviceModel,
                        originOsManufacturer = deviceInformation.deviceManufacturer,
                        originDeviceId = deviceInformation.deviceId,
                        originAppVersion = deviceInformation.appVersionName,
                        originDomain = deviceInformation.bundleIdentifier,
                        requestStreamId = null,
                        responseStreamId = null,
                        internalResellerId = deviceInformation.appVersionName,
                        appInstanceId = null,
                        requestBodyApiModel = RequestReceiptBodyApiModel(
                            sendToRecipient = email,
                            sendToPhoneNumber = phoneNumber
                        )
                    )
                }
            }

            // A successful response is mapped to RequestReceiptResponse. A failure goes through
            // the same toApiError conversion as in getReceiptUrls.
            if (result.isSuccess) {
                responseListener.onSuccess(result.getOrThrow().asRequestReceiptResponse())
            } else {
                responseListener.onFailure(result.exceptionOrNull().toApiError())
            }
        }
    }
}
