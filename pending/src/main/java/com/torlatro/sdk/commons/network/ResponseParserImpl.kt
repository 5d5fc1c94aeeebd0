package com.torlatro.sdk.commons.network

import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the backend's answer: its RESPONSE_CODE as the status and its PAYLOAD object, if any.
 */
internal class ResponseParserImpl : ResponseParser {
    @Throws(IOException::class)
    override fun parse(json: String): Response = try {
        val root = JSONObject(json)
        if (!root.has("RESPONSE_CODE")) throw IOException("RESPONSE_CODE field is missed")
        ResponseImpl(root.getInt("RESPONSE_CODE"), root.optJSONObject("PAYLOAD"))
    } catch (e: JSONException) {
        throw IOException("Invalid response", e)
    }
}
