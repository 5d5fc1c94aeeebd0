/*
 * Holds an HTTP response's code, message, headers and raw text; transform returns a copy carrying
 * a new decoded body.
 */
package com.torlatro.sdk.core.network

data class HttpPayload(
    val code: Int,
    private val message: String,
    private val headers: List<HttpHeader>,
    val rawBody: String?,
    val body: Any?
) {
    internal fun transform(body: Any): HttpPayload {
        return HttpPayload(code, message, headers, rawBody,body)
    }
}
