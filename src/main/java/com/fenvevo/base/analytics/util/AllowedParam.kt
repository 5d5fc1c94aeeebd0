/*
 * Typed Bundle setters keyed by a FirebaseAllowedParameter, which store each value under that
 * parameter's paramName, so the key comes from that type rather than a free string; setting a key
 * that already exists replaces its value.
 */
package com.fenvevo.base.analytics.util

import android.os.Bundle
import com.fenvevo.analyticskit.events.FirebaseAllowedParameter

fun Bundle.param(name: FirebaseAllowedParameter, value: String) {
    putString(name.paramName, value)
}

fun Bundle.param(name: FirebaseAllowedParameter, value: Boolean) {
    putBoolean(name.paramName, value)
}

fun Bundle.param(name: FirebaseAllowedParameter, value: IntArray) {
    putIntArray(name.paramName, value)
}

fun Bundle.param(name: FirebaseAllowedParameter, value: Int) {
    putInt(name.paramName, value)
}

fun Bundle.param(name: FirebaseAllowedParameter, value: Double) {
    putDouble(name.paramName, value)
}
