/*
 * Reads optional double, long and string fields as nullable values, turning the sentinel fallback
 * passed to each opt call into null.
 */
@file:JvmName("JSONObjectExtKt")

package com.torlatro.sdk.feature.qrc.util

import org.json.JSONObject

internal fun JSONObject.getDoubleOrNull(key: String): Double? =
    optDouble(key, Double.MIN_VALUE).let {
        if (it == Double.MIN_VALUE) {
            null
        } else {
            it
        }
    }

internal fun JSONObject.getLongOrNull(key: String): Long? =
    optLong(key, Long.MIN_VALUE).let {
        // A stored value equal to Long.MIN_VALUE also reads as null.
        if (it == Long.MIN_VALUE) {
            null
        } else {
            it
        }
    }

internal fun JSONObject.getStringOrNull(key: String): String? =
    optString(key, "JSON_OBJECT_EXT_EMPTY_STRING").let {
        // Compares references, so only the returned fallback object itself maps to null.
        if (it === "JSON_OBJECT_EXT_EMPTY_STRING") {
            null
        } else {
            it
        }
    }
