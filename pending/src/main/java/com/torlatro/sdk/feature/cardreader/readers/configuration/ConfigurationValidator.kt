/*
 * Builds the validator that decides whether a configuration payload has every named command a
 * reader needs. The factory picks the required names from the reader model and its software
 * version code, then passes that set to ConfigurationValidatorImpl, which does the check.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration

import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

internal interface ConfigurationValidator {
    fun isValid(payload: ConfigPayload): Boolean

    companion object {
        fun create(readerInfo: CardReaderInfo): ConfigurationValidator {
            // This when has no else branch, so any new ReaderModel value must be added here or the
            // factory will not compile.
            return when (readerInfo.model) {
                ReaderModel.DatecsV1,
                ReaderModel.DatecsV2,
                ReaderModel.DatecsTouchV1 -> {
                    val mandatoryNamedCommands = mutableSetOf(
                        "CONFIGURATION",
                        "SOFTWARE_UPDATE",
                        "RESET_DEVICE",
                        "DESCRIPTORS_RESPONSE",
                        "INIT_TRANSACTION"
                    )
                    // At or above this version code, CAPTURE_GRATUITY is required too; below it,
                    // only the five base names are required.
                    if (readerInfo.software.softwareVersionCode >= 0x1000801L) {
                        mandatoryNamedCommands.add("CAPTURE_GRATUITY")
                    }
                    return ConfigurationValidatorImpl(mandatoryNamedCommands)
                }
            }
        }
    }
}
