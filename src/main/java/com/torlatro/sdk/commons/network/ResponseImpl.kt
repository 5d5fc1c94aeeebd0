/*
 * Holds a status and a nullable JSON payload; payload() throws IOException when that payload is
 * null and otherwise passes it to the parser.
 */
package com.torlatro.sdk.commons.network

import java.io.IOException
import org.json.JSONObject

internal class ResponseImpl(override val status: Int, private val payload: JSONObject?) :
    Response {

    override val hasPayload = payload != null
    override fun <T> payload(parser: Response.Parser<T>): T =
        if (payload == null) throw IOException("Response has no payload")
        else parser.parse(payload)

}
