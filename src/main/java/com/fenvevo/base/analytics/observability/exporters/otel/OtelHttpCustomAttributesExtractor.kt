/*
 * Adds custom attributes to OpenTelemetry spans for OkHttp calls. When a request starts, it adds
 * the attributes built from modifiers and three fixed ownership tags, and it strips the query from
 * the URL attribute when the URL looks like it carries an OTP. When a request ends, it reads the
 * request and response bodies and adds RPC attributes only if both bodies mention jsonrpc. The two
 * hooks share no state.
 */
package com.fenvevo.base.analytics.observability.exporters.otel

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.fenvevo.base.analytics.observability.ObservabilityOwner
import io.opentelemetry.api.common.AttributesBuilder
import io.opentelemetry.context.Context
import io.opentelemetry.instrumentation.api.instrumenter.AttributesExtractor
import io.opentelemetry.semconv.SemanticAttributes
import javax.inject.Inject
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

internal class OtelHttpCustomAttributesExtractor @Inject constructor(
    private val otelNetworkAttributesMapper: OtelNetworkAttributesMapper,
    private val gson: Gson,
) : AttributesExtractor<Request, Response> {
    override fun onStart(
        attributes: AttributesBuilder,
        parentContext: Context,
        request: Request,
    ) {
        // mapper adds modifier attributes
        attributes.putAll(otelNetworkAttributesMapper.fromModifiersToAttributes())
        // Sumup custom attributes
        attributes.put("sumup.org.tribe", ObservabilityOwner.mobilePlatform.tribe)
        attributes.put("sumup.org.squad", ObservabilityOwner.mobilePlatform.squad)
        attributes.put("sumup.org.chat", ObservabilityOwner.mobilePlatform.chat)
        // OTP safety, URL may contain OTP
        val rawUrl = request.url.toString()
        if (rawUrl.contains("otp=") || rawUrl.contains("otp_")) {
            val safeUrl = rawUrl.substringBefore("?")
            attributes.put(SemanticAttributes.HTTP_URL, safeUrl)
        }
    }

    override fun onEnd(
        attributes: AttributesBuilder,
        context: Context,
        request: Request,
        response: Response?,
        error: Throwable?,
    ) {
        // jsonrpc protocol attributes
        runCatching {
            // The request body is written into a new buffer so it can be read as text; an empty or
            // missing body gives "". Any exception in this block is swallowed by runCatching, so a
            // bad body only means fewer attributes.
            val okioBuffer = Buffer()
            request.body?.writeTo(okioBuffer)
            val requestBody = okioBuffer.readUtf8()
            // This return leaves onEnd itself, because runCatching is inline, so the response is
            // never read for requests that are not JSON-RPC.
            if (!requestBody.contains("jsonrpc")) return
            val requestJson = gson.fromJson(requestBody, JsonObject::class.java)
            // Peeking reads up to the whole response without using up the body for the caller; a
            // null response skips the RPC attributes.
            val responseBody = response?.peekBody(Long.MAX_VALUE)?.string()
            if (responseBody?.contains("jsonrpc") == true) {
                val responseJson = gson.fromJson(responseBody, JsonObject::class.java)
                attributes.put(SemanticAttributes.RPC_SYSTEM, "jsonrpc")
                attributes.put(SemanticAttributes.RPC_METHOD, requestJson.optString("method"))
                attributes.put(SemanticAttributes.RPC_JSONRPC_VERSION, responseJson.optString("jsonrpc"))
                attributes.put(SemanticAttributes.RPC_JSONRPC_REQUEST_ID, requestJson.optString("id"))
                // If "error" is JSON null or not an object, asJsonObject throws and runCatching
                // swallows it; the four attributes above are already set by then.
                responseJson.get("error")?.asJsonObject?.let { errorJson ->
                    attributes.put(SemanticAttributes.RPC_JSONRPC_ERROR_CODE, errorJson.optLong("code"))
                    attributes.put(SemanticAttributes.RPC_JSONRPC_ERROR_MESSAGE, errorJson.optString("message"))
                }
            }
        }
    }

    /**
     * A missing field gives "" or 0, so a request without an "id" is recorded with an empty
     * request id.
     */
    private fun JsonObject.optString(name: String): String = get(name)?.asString ?: ""
    private fun JsonObject.optLong(name: String): Long = get(name)?.asLong ?: 0
}
