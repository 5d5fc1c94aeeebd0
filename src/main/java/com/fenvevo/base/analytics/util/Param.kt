/*
 * Bundle setters keyed by plain strings, mirroring the FirebaseAllowedParameter overloads;
 * inputParam stores a string under the fixed key "input". Setting an existing key replaces its
 * value.
 */
package com.fenvevo.base.analytics.util

import android.os.Bundle

private const val PARAM_NAME_INPUT = "input"

fun Bundle.inputParam(value: String) {
    param(PARAM_NAME_INPUT, value)
}

fun Bundle.param(name: String, value: String) {
    putString(name, value)
}

fun Bundle.param(name: String, value: Boolean) {
    putBoolean(name, value)
}

fun Bundle.param(name: String, value: IntArray) {
    putIntArray(name, value)
}

fun Bundle.param(name: String, value: Int) {
    putInt(name, value)
}

fun Bundle.param(name: String, value: Double) {
    putDouble(name, value)
}
