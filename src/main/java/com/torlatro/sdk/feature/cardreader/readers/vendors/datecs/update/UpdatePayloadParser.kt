/*
 * Parses an update payload JSON object into an UpdatePayload. EMV_PROTOCOL_STATE is required,
 * commands are gathered from the EMV_COMMANDS array with an optional single EMV_COMMAND appended
 * last, and CONVERSATION_CONTEXT is optional. JSONException is rethrown as IOException, so callers
 * handle one exception type.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update

import com.torlatro.sdk.commons.network.Response
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class UpdatePayloadParser : Response.Parser<UpdatePayload> {
    /**
     * @throws IOException
     */
    override fun parse(json: JSONObject): UpdatePayload = try {
        // An absent key and a JSON null are treated the same way.
        if (!json.has("EMV_PROTOCOL_STATE") || json.isNull("EMV_PROTOCOL_STATE")) {
            throw IOException("EMV_PROTOCOL_STATE field is missed or null")
        }

        val state = json.getString("EMV_PROTOCOL_STATE")
        val commands = mutableListOf<ParametrisedCommand>()

        // A missing or null array adds nothing, so the list may end up empty and callers must
        // check it. An array of two plus EMV_COMMAND gives three commands, with the single one
        // last.
        if (json.has("EMV_COMMANDS") && !json.isNull("EMV_COMMANDS")) {
            with(json.getJSONArray("EMV_COMMANDS")) {
                (0 until length())
                    .map { getString(it) }
                    .map { ParametrisedCommand.parse(it) }
                    .let { commands.addAll(it) }
            }
        }

        if (json.has("EMV_COMMAND") && !json.isNull("EMV_COMMAND")) {
            commands += ParametrisedCommand.parse(json.getString("EMV_COMMAND"))
        }

        // The context is null when the key is absent or holds JSON null.
        val context = if (json.has("CONVERSATION_CONTEXT") && !json.isNull("CONVERSATION_CONTEXT")) {
            json.getString("CONVERSATION_CONTEXT")
        } else null

        UpdatePayload(commands, state, context)
    } catch (e: JSONException) {
        // Wraps JSON errors from getString or getJSONArray, keeping the cause.
        throw IOException("Syntax error", e)
    }
}
