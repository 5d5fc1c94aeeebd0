package com.torlatro.sdk.commons.network

/**
 * CallbackWrapper calls invalidate for every 5xx response.
 */
interface ServiceUrl {
    fun url(path: String): String
    fun invalidate()
}
