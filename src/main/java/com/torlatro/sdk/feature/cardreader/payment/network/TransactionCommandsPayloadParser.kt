/*
 * Parses a backend JSON reply into a TransactionCommandsPayload holding the protocol state, the
 * reader commands and the conversation context. Commands are read from the EMV_COMMANDS array or,
 * when that is absent, a single EMV_COMMAND. Each required field that is missing raises an
 * IOException, and any JSONException is rethrown as an IOException.
 */
package com.torlatro.sdk.feature.cardreader.payment.network

import com.torlatro.sdk.commons.network.Response
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class TransactionCommandsPayloadParser : Response.Parser<TransactionCommandsPayload> {
    override fun parse(jsonObject: JSONObject) = try {
        // A list under EMV_COMMANDS takes precedence over a single EMV_COMMAND
        val commands = jsonObject.getArrayOrNull("EMV_COMMANDS")?.let {
            (0 until it.length()).map { i ->
                it.getString(i)
            }.map { s ->
                ParametrisedCommand.parse(s)
            }.toList()
        }
            ?: jsonObject.getStringOrNull("EMV_COMMAND")
                ?.let { s -> ParametrisedCommand.parse(s) }
                ?.let { listOf(it) }
        // Any state value is accepted here; only a missing one fails. Commands are read first, so
        // errors in them surface before a missing state or context is reported.
        val state = jsonObject.getStringOrNull("EMV_PROTOCOL_STATE") ?: throw IOException("EMV_PROTOCOL_STATE field is missed or null")
        val context = jsonObject.getStringOrNull("CONVERSATION_CONTEXT") ?: throw IOException("CONVERSATION_CONTEXT field is missed or null")
        TransactionCommandsPayload(
            state,
            commands ?: throw IOException("EMV_COMMAND field is missed or null"),
            context
        )
    } catch (cause: JSONException) {
        throw IOException("Syntax error", cause)
    }
}
