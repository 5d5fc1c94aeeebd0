/*
 * Turns a reader configuration JSON response into a ConfigPayload holding the required protocol
 * state, the software update and PIN bypass statuses, an optional conversation context, a flat
 * command list and a map of named command blocks. Missing mandatory fields raise IOException
 * directly, and any JSONException from the org.json getters is rethrown as IOException, so callers
 * handle one failure type.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration

import com.torlatro.sdk.commons.network.Response
import com.torlatro.sdk.feature.cardreader.readers.core.NamedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

internal class ConfigPayloadParser : Response.Parser<ConfigPayload> {

    override fun parse(json: JSONObject) = try {
        // The explicit check rejects both an absent key and a JSON null with its own message
        // instead of the generic syntax error.
        if (!json.has("EMV_PROTOCOL_STATE") || json.isNull("EMV_PROTOCOL_STATE")) throw IOException("EMV_PROTOCOL_STATE field is missed or null")
        val emvProtocolState = json.getString("EMV_PROTOCOL_STATE")
        val commands = mutableListOf<ParametrisedCommand>()
        val namedCommands: MutableMap<String, NamedCommand> = mutableMapOf()

        // An absent key yields null and so UpToDate; any other string than the two known ones,
        // such as "LATER", maps to Unknown.
        val update = when (json.optString("READER_SOFTWARE_UPDATE", null)) {
            "AVAILABLE" -> ReaderSoftwareUpdate.Available
            "NECESSARY" -> ReaderSoftwareUpdate.Necessary
            null -> ReaderSoftwareUpdate.UpToDate
            else -> ReaderSoftwareUpdate.Unknown
        }
        // Presence alone picks Supported or NotSupported; a value getBoolean cannot read throws
        // JSONException, which surfaces as the syntax error below.
        val supported = if (json.has("SUPPORTS_PIN_BYPASS")) when (json.getBoolean("SUPPORTS_PIN_BYPASS")) {
            true -> PinByPassSupported.Supported
            false -> PinByPassSupported.NotSupported
        } else PinByPassSupported.Unknown
        val conversationContext =
            if (json.has("CONVERSATION_CONTEXT") && json.isNull("CONVERSATION_CONTEXT").not()) json.getString("CONVERSATION_CONTEXT") else null

        // Array commands are added first and the single EMV_COMMAND is appended afterwards, so
        // when both are present the single one ends up last.
        if (json.has("EMV_COMMANDS") && json.isNull("EMV_COMMANDS").not()) {
            val jsonCommands = json.getJSONArray("EMV_COMMANDS")
            (0 until jsonCommands.length()).map(jsonCommands::getString)
                .also { commands.addAll(it.map { command -> ParametrisedCommand.parse(command) }) }
        }
        if (json.has("EMV_COMMAND") && json.isNull("EMV_COMMAND").not()) {
            val jsonCommand = json.getString("EMV_COMMAND")
            commands.add(ParametrisedCommand.parse(jsonCommand))
        }

        if (json.has("NAMED_COMMAND_BLOCKS") && json.isNull("NAMED_COMMAND_BLOCKS").not()) {
            val jsonNamedCommands = json.getJSONObject("NAMED_COMMAND_BLOCKS")
            // Each block must hold a COMMANDS array of objects, and its own optional
            // CONVERSATION_CONTEXT is passed on; JSON object keys are unique, so each name is
            // stored once.
            jsonNamedCommands.keys().asSequence()
                .map { name -> name to jsonNamedCommands.getJSONObject(name) }
                .map { (name, value) ->
                    if ((value.has("COMMANDS") && value.isNull("COMMANDS").not()).not()) throw IOException("Commands are missed in named command $name block")
                    val jsonBlockCommands = value.getJSONArray("COMMANDS")
                    (0 until jsonBlockCommands.length()).map(jsonBlockCommands::getJSONObject)
                        .map { command -> ParametrisedCommand.parse(command) }
                        .let { commands ->
                            name to NamedCommand.create(
                                commands, value.optString(
                                    "CONVERSATION_CONTEXT", null
                                )
                            )
                        }
                }
                .forEach { (name, payload) -> namedCommands[name] = payload }
        }

        ConfigPayload(commands, namedCommands, emvProtocolState, conversationContext, update, supported)
    } catch (e: JSONException) {
        // Only JSONException is wrapped; the IOExceptions thrown above pass through with their own
        // messages.
        throw IOException("Syntax error", e)
    }
}
