package com.fenvevo.observabilitylib.core.modifier

import com.fenvevo.observabilitylib.core.LogParameterValue

/**
 * Shared parent of the event, exception, metric and trace modifier types.
 */
interface Modifier {

    /**
     *  Map of key -> value parameters which should be added to the specific log.
     */
    val parameters: Map<String, LogParameterValue>
}
