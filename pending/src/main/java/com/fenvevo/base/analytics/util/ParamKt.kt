package com.fenvevo.base.analytics.util

import android.os.Bundle

/**
 * Adds a [String] extra with the given [name].
 */
fun Bundle.param(name: String, value: String) {
    // Putting a name that already exists replaces its previous value, whatever its type.
    putString(name, value)
}

fun Bundle.param(name: String, value: Boolean) {
    putBoolean(name, value)
}

fun Bundle.param(name: String, value: Int) {
    putInt(name, value)
}
