package com.zalsavel.android.net

/**
 * Sees every request of a client, and may change it or answer it itself.
 */
interface Interceptor {
    fun intercept(chain: Chain): Response<String>

    interface Chain {
        val request: Request
        fun proceed(request: Request): Response<String>
    }
}
