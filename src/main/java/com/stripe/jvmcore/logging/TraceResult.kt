/*
 * File-private holder for response text with an optional exception, status and headers.
 */
package com.stripe.jvmcore.logging

private data class TraceResult(
    val response: String,
    val exception: String?,
    val statusCode: String?,
    val httpResponseHeaders: Map<String, String>?
)
