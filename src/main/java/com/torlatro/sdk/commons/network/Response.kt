/*
 * Describes a server reply as a status plus an optional JSON payload, which a caller-supplied
 * Parser turns into a typed value.
 */
package com.torlatro.sdk.commons.network

import java.io.IOException
import org.json.JSONObject

interface Response {
    interface Parser<out T> {
        @Throws(IOException::class)
        fun parse(json: JSONObject): T
    }

    val status: Int

    val hasPayload: Boolean
    @Throws(IOException::class)
    fun <T> payload(parser: Parser<T>): T
}
