/*
 * Declares one top-level string constant that is private, so only code in this same file can read
 * it.
 */
package com.stripe.jvmcore.logging.dagger

private val DEFAULT_TRACES_FILE = "traces_wire"
