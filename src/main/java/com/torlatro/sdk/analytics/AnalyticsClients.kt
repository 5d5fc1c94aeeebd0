/*
 * Builds the HTTP analytics clients. HttpAnalyticsClient turns a batch into one JSON array, posts
 * it asynchronously with OkHttp and reports back through NetworkClient.Callback.
 * HerdAnalyticsClient and GdpAnalyticsClient each make one with their own tag, a batch size of 50
 * and an events path under a host chosen by the debug flag.
 */
package com.torlatro.sdk.analytics

import com.torlatro.sdk.commons.network.NetworkClient
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * Posts a batch of events as a JSON array to url.
 */
internal class HttpAnalyticsClient(
    override val tag: String,
    override val maxBatchSize: Int,
    private val url: String,
    private val http: OkHttpClient = OkHttpClient(),
) : AnalyticsClient {

    /**
     * Returns at once; the callback runs later on an OkHttp thread.
     */
    override fun request(events: List<JSONObject>, callback: NetworkClient.Callback) {
        val body = JSONArray(events).toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        http.newCall(Request.Builder().url(url).post(body).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = callback.onFailure(e)

            override fun onResponse(call: Call, response: Response) {
                val code = response.code
                // The body string can be read only once, so it is read and the response closed
                // before the callback, and the wrapper below keeps only the copied code and text.
                val text = response.body?.string()
                response.close()
                callback.onResponse(object : NetworkClient.Response {
                    override val code: Int get() = code
                    // Any 2xx code counts as success. body() gives the text only then and
                    // errorBody() only otherwise, so a 503 gives body() null and errorBody() the
                    // text.
                    override fun isSuccessful(): Boolean = code in 200..299
                    override fun body(): String? = text.takeIf { isSuccessful() }
                    override fun errorBody(): String? = text.takeUnless { isSuccessful() }
                    // The url is fixed at construction, so there is nothing to invalidate.
                    override fun invalidateUrl() = Unit
                })
            }
        })
    }
}

/** Payment timing events (see [Herd]). */
internal object HerdAnalyticsClient {
    fun create(debug: Boolean): AnalyticsClient =
        HttpAnalyticsClient("herd", 50, trackingUrl(debug) + "/herd/events")
}

/** Screen and action events (see [Gdp]). */
internal object GdpAnalyticsClient {
    fun create(debug: Boolean): AnalyticsClient =
        HttpAnalyticsClient("gdp", 50, trackingUrl(debug) + "/gdp/events")
}

/**
 * debug true picks the test host; anything else posts to the production host.
 */
private fun trackingUrl(debug: Boolean) =
    if (debug) "https://tracking.pos-vendor-test.example" else "https://tracking.pos-vendor.example"
