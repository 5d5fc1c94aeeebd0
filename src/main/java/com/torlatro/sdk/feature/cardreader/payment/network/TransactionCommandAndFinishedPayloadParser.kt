/*
 * Parses a backend JSON reply into a TransactionCommandAndFinishedPayload, accepting it only when
 * EMV_PROTOCOL_STATE equals ISSUE_READER_COMMAND_AND_COMMUNICATION_FINISHED. Commands come from
 * the EMV_COMMANDS array or, when that is absent, a single EMV_COMMAND, and any JSONException is
 * rethrown as an IOException.
 */
package com.torlatro.sdk.feature.cardreader.payment.network

import com.torlatro.sdk.commons.network.Response
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class TransactionCommandAndFinishedPayloadParser : Response.Parser<TransactionCommandAndFinishedPayload> {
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

        // The state is checked before the commands' null check, so a reply with the wrong state
        // and no commands reports the state error.
        if (jsonObject.getStringOrNull("EMV_PROTOCOL_STATE") != "ISSUE_READER_COMMAND_AND_COMMUNICATION_FINISHED") {
            throw IOException("EMV_PROTOCOL_STATE field is not match expected value")
        }

        TransactionCommandAndFinishedPayload(
            commands ?: throw IOException("EMV_COMMAND field is missed or null")
        )
    } catch (cause: JSONException) {
        throw IOException("Syntax error", cause)
    }
}
