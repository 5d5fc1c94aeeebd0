/*
 * Wraps QR-code service HTTP calls on OkHttp. Each method builds a Request, enqueues it
 * asynchronously and passes a Result to the caller's callback, which runs on OkHttp's dispatcher
 * thread, not the caller's. Transport errors become Failure. Any response that arrives, whatever
 * its status, is converted by a per-call Response extension. Three calls use paths under the base
 * URL given at construction, while checkActivation and getInStoreSessionResult use a full URL
 * passed in as ack.
 */
package com.torlatro.sdk.feature.qrc.network

import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Result
import com.torlatro.sdk.feature.qrc.model.QrcCheckout
import com.torlatro.sdk.feature.qrc.model.QrcCoordinates
import com.torlatro.sdk.feature.qrc.model.toJSONObject
import java.io.IOException
import java.util.Currency
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * serviceUrlPlaceholder is joined directly to paths that start with "/". A base ending in a slash
 * would therefore produce a double slash.
 */
internal class QrcServiceImpl(
    private val serviceUrlPlaceholder: String,
    private val serviceType: String,
    private val httpClient: OkHttpClient
) : QrcService {

    override fun activateOrganization(
        coordinates: QrcCoordinates,
        callback: (Result<QrcActivateOrganizationResult, Throwable>) -> Unit
    ) {
        val jsonObject = JSONObject().apply {
            // putOpt skips the entry instead of throwing when the value is null, so the key is
            // then simply absent from the body.
            putOpt("coordinates", coordinates.toJSONObject())
            putOpt("type", serviceType)
        }

        val request = Request.Builder()
            .method("POST", jsonObject.toRequestBody())
            .url("$serviceUrlPlaceholder$URL_PATH_ACTIVATE_ORGANIZATION")
            .build()

        httpClient.newCall(request).enqueue(object : Callback {
            // OkHttp calls onFailure only for IO-level failures such as no connection or a
            // timeout. An HTTP error status still arrives in onResponse.
            override fun onFailure(call: Call, e: IOException) {
                callback(Failure(e))
            }

            override fun onResponse(call: Call, response: Response) {
                callback(response.toActivateOrganizationResult())
            }
        })
    }

    override fun cancelInStoreSession(id: String, callback: (Result<QrcCancelInStoreSessionResult, Throwable>) -> Unit) {
        val request = Request.Builder()
            .method("DELETE", null)
            .url("$serviceUrlPlaceholder$URL_PATH_IN_STORE_SESSION_LINK_ORGANIZATION/$id")
            .build()

        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback(Failure(e))
            }

            override fun onResponse(call: Call, response: Response) {
                callback(response.toCancelInStoreSessionResult())
            }
        })
    }

    override fun checkActivation(
        ack: String,
        callback: (Result<QrcCheckActivationResult, Throwable>) -> Unit
    ) {
        val request = Request.Builder()
            .method("GET", null)
            .url(ack)
            .build()

        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback(Failure(e))
            }

            override fun onResponse(call: Call, response: Response) {
                callback(response.toCheckActivationResult())
            }
        })
    }

    override fun createInStoreSession(
        checkout: QrcCheckout,
        coordinates: QrcCoordinates,
        currency: Currency,
        callback: (Result<QrcCreateInStoreSessionResult, Throwable>) -> Unit
    ) {
        // The whole request body comes from this checkout extension, which also receives the
        // coordinates and currency.
        val jsonObject = checkout.toJSONObject(coordinates, currency)

        val request = Request.Builder()
            .method("POST", jsonObject.toRequestBody())
            .url("$serviceUrlPlaceholder$URL_PATH_IN_STORE_SESSION_LINK_ORGANIZATION")
            .build()

        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback(Failure(e))
            }

            override fun onResponse(call: Call, response: Response) {
                callback(response.toCreateInStoreSessionResult())
            }
        })
    }

    override fun getInStoreSessionResult(
        ack: String,
        callback: (Result<QrcGetInStoreSessionResult, Throwable>) -> Unit
    ) {
        val request = Request.Builder()
            .method("POST", JSONObject().toRequestBody())
            .url(ack)
            .build()

        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback(Failure(e))
            }

            override fun onResponse(call: Call, response: Response) {
                callback(response.toInStoreSessionResult())
            }
        })
    }

    companion object {
        /**
         * Both paths are appended to serviceUrlPlaceholder; the in-store session path serves
         * creation (POST) and, with an id suffix, cancellation (DELETE).
         */
        private const val URL_PATH_ACTIVATE_ORGANIZATION = "/onboarding/onboard/self"
        private const val URL_PATH_IN_STORE_SESSION_LINK_ORGANIZATION = "/payment"
    }
}
