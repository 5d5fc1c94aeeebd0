/*
 * Describes a command template that turns named parameter values into command bytes: take a fresh
 * Builder from builder(), assign every placeholder with param, then call build. Instances come
 * from parse (a JSON template or plain hex) or from deserialize, and all of these delegate to
 * ParametrisedCommandImpl.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

import java.io.DataInputStream
import java.io.DataOutputStream
import org.json.JSONObject

interface ParametrisedCommand {
    fun builder(): Builder

    fun serialize(stream: DataOutputStream)

    interface Builder {
        fun param(name: String, value: Int): Builder
        fun param(name: String, sequence: NumericSequence): Builder
        fun build(): ByteArray
        val hasChecksum: Boolean
    }

    companion object {
        internal fun deserialize(stream: DataInputStream): ParametrisedCommand {
            return ParametrisedCommandImpl.deserialize(stream)
        }

        internal fun parse(json: JSONObject): ParametrisedCommand {
            return ParametrisedCommandImpl.parse(json)
        }

        /**
         * Plain hex has no placeholders, so its builder needs no parameters.
         */
        internal fun parse(hex: String, hasChecksum: Boolean = true): ParametrisedCommand {
            return ParametrisedCommandImpl.parse(hex, hasChecksum)
        }
    }
}
