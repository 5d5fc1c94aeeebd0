package com.stripe.core.bbpos.emulator.core

/**
 * Thrown when a call on the emulator does not match the script: an input that differs from the
 * expected step, or a call after the script has finished or with no script set.
 */
class ScriptCheckException(message: String) : IllegalStateException(message)
