/*
 * Asks a backend, without authentication, to cancel a consent identified by an interaction id, and
 * returns a URL from the reply. The environment name picks one of three endpoints, the id is
 * posted as JSON, and a successful response body is parsed for its data.url field. An unknown
 * environment, an unsuccessful response, a missing body, or an exception during the call or
 * parsing all yield null.
 */
package com.fenvevo.merchant.reader.paymentinitiation

import com.fenvevo.android.logging.Log

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody

import org.json.JSONObject

@Singleton
class CancelConsentUnauthenticatedUseCase @Inject constructor(
    private val okHttpClient: OkHttpClient,
) {
    private fun buildRequest(
        url: String,
        interactionId: String,
    ): Request {
        val mediaType = "application/json; charset=utf-8".toMediaType()
        // For interactionId "abc" the posted body is {"interactionId":"abc"}.
        val body = JSONObject().put("interactionId", interactionId).toString().toRequestBody(mediaType)

        return Request.Builder().url(url).post(body).build()
    }

    private fun executeRequest(request: Request): Response =
        okHttpClient.newCall(request).execute()

    /**
     * Expects a reply shaped like {"data":{"url":"..."}}. A missing key or a non-JSON body throws
     * JSONException, which invoke catches.
     */
    private fun extractBodyFromResponse(body: ResponseBody): String =
        JSONObject(body.string())
            .getJSONObject("data")
            .getString("url")

    private fun getEnvUrl(environment: String): String? =
        when (environment) {
            ENV_THETA -> ENV_URL_THETA
            ENV_STAGING -> ENV_URL_STAGING
            ENV_PROD -> ENV_URL_PROD
            else -> null.also {
                Log.e("getEnvUrl", "No url environment found for the: $environment")
            }
        }

    suspend operator fun invoke(
        environment: String,
        interactionId: String,
    ): String? = withContext(Dispatchers.IO) {
        val url = getEnvUrl(environment) ?: return@withContext null
        val request = buildRequest(url, interactionId)

        try {
            // execute() blocks the calling thread, and invoke runs on Dispatchers.IO so the
            // caller's dispatcher is not held.
            val response = executeRequest(request)
            if (response.isSuccessful) {
                // The return leaves withContext with the parsed URL. A successful response without
                // a body falls through to null.
                response.body?.let { return@withContext extractBodyFromResponse(it) }
            }
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        private const val ENV_THETA = "theta"
        private const val ENV_STAGING = "staging"
        private const val ENV_PROD = "production"

        private const val ENV_URL_THETA = "https://api.dev.bank.example/api/br-open-banking/cancel"
        private const val ENV_URL_STAGING = "https://api.stage.bank.example/api/br-open-banking/cancel"
        private const val ENV_URL_PROD = "https://api.prod.bank.example/api/br-open-banking/cancel"
    }
}
