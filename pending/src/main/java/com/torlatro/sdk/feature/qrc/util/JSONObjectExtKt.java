/*
 * Reads optional JSON fields as nullable values. Each method passes a sentinel fallback to the opt
 * call and turns that sentinel into null.
 */
package com.torlatro.sdk.feature.qrc.util;

import org.json.JSONObject;

public abstract class JSONObjectExtKt {
    private static final String JSON_OBJECT_EXT_EMPTY_STRING = "JSON_OBJECT_EXT_EMPTY_STRING";

    public static final String getStringOrNull(JSONObject object, String name) {
        String value = object.optString(name, JSON_OBJECT_EXT_EMPTY_STRING);
        // Identity check: optString hands back the fallback instance itself when the key is missing
        return value != JSON_OBJECT_EXT_EMPTY_STRING ? value : null;
    }

    public static final Double getDoubleOrNull(JSONObject object, String name) {
        // A stored value equal to Double.MIN_VALUE, or to Long.MIN_VALUE below, can't be told
        // apart from a missing or non-numeric value, and it also yields null.
        double value = object.optDouble(name, Double.MIN_VALUE);
        return value != Double.MIN_VALUE ? Double.valueOf(value) : null;
    }

    public static final Long getLongOrNull(JSONObject object, String name) {
        long value = object.optLong(name, Long.MIN_VALUE);
        return value != Long.MIN_VALUE ? Long.valueOf(value) : null;
    }
}
