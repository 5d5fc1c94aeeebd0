/*
 * Possible outcomes of an enter-tip command, decoded by EnterTipCommandStatusCodeHelper.
 */
package com.fenvevo.reader.core.pinplus.model

enum class EnterTipCommandStatusCode {
    OK,
    BAD_PARAM,
    NO_CONFIG,
    COMMAND_ABORTED,
    TIMEOUT,
    NO_SPACE_LCD,
    BAD_COMMAND,
    GENERIC_ERROR
}
