/*
 * Maps a nullable string to a log parameter: null, empty or whitespace-only input gives Empty.
 */
package com.fenvevo.base.analytics.observability

import com.fenvevo.observabilitylib.core.LogParameterValue

public fun String?.observabilityStringValueOrEmpty(): LogParameterValue = if (isNullOrBlank()) {
    LogParameterValue.Empty
} else {
    LogParameterValue.StringLiteral(this)
}
