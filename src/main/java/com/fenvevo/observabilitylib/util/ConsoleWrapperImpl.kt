package com.fenvevo.observabilitylib.util

import android.util.Log

/**
 * Writes the debug messages to logcat.
 */
class ConsoleWrapperImpl : ConsoleWrapper {
    override fun logDebug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
