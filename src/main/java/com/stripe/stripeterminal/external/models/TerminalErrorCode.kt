package com.stripe.stripeterminal.external.models

/**
 * The error codes of [TerminalException], also named at the package's top level.
 */
typealias TerminalErrorCode = TerminalException.TerminalErrorCode
