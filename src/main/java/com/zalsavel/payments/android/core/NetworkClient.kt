/*
 * Declares asynchronous JSON requests and file uploads. Each reports to a callback, either with a
 * response whose code and body may throw IOException, or with an IOException failure.
 */
package com.zalsavel.payments.android.core

import java.io.File
import java.io.IOException

interface NetworkClient {
    fun request(path: String, json: String, callback: Callback)
    fun upload(
        path: String,
        name: String,
        file: File,
        contentType: String,
        fileName: String,
        callback: Callback)

    interface Response {
        @get:Throws(IOException::class)
        val code: Int
        fun isSuccessful(): Boolean
        @Throws(IOException::class)
        fun body(): String
    }

    interface Callback {
        fun onResponse(response: Response)
        fun onFailure(e: IOException)
    }
}
