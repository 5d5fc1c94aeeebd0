/*
 * Accepts a payload only when its named-command map has a key for every required name; an empty
 * required set accepts any payload.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration

internal class ConfigurationValidatorImpl(
    private val mandatoryNamedCommands: Set<String>
) : ConfigurationValidator {

    override fun isValid(payload: ConfigPayload): Boolean {
        return mandatoryNamedCommands.all { payload.namedCommands.containsKey(it) }
    }
}
