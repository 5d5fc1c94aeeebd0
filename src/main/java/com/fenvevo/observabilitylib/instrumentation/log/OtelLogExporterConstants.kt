/*
 * Attribute keys for the log record's message and error description.
 */
package com.fenvevo.observabilitylib.instrumentation.log

internal const val LOG_MESSAGE_KEY = "name"

internal const val LOG_ERROR_DESCRIPTION = "error_description"
