package com.torlatro.sdk.core.network

/**
 * One header of an HTTP response.
 */
data class HttpHeader(val name: String, val value: String)
