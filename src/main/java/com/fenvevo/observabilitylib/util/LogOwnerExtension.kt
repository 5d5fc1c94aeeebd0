package com.fenvevo.observabilitylib.util

import com.fenvevo.observabilitylib.core.LogOwner
import com.fenvevo.observabilitylib.core.LogParameterValue

/**
 * Converts a LogOwner to a map of log parameters.
 *
 * @return A map containing:
 * - "sumup.org.tribe": The value of [LogOwner.tribe].
 * - "sumup.org.squad": The value of [LogOwner.squad].
 * - "sumup.org.chat": The value of [LogOwner.chat].
 *
 * Each value is wrapped in a [LogParameterValue.StringLiteral].
 */
fun LogOwner.toMap(): Map<String, LogParameterValue> =
    mapOf(
        "sumup.org.tribe" to LogParameterValue.StringLiteral(tribe),
        "sumup.org.squad" to LogParameterValue.StringLiteral(squad),
        "sumup.org.chat" to LogParameterValue.StringLiteral(chat),
    )
