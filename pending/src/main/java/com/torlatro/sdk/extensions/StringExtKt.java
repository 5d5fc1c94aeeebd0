package com.torlatro.sdk.extensions;

import kotlin.text.StringsKt;

public abstract class StringExtKt {
    /**
     * returns part of a string for logging, etc
     */
    public static final String getSafe(String value) {
        // Blank input, including whitespace only, yields the text "null".
        if (StringsKt.isBlank(value)) {
            return "null";
        }
        // Keeps two characters from each end: "abcdef" becomes "ab..ef", and "abc" becomes
        // "ab..bc".
        return (("" + StringsKt.take(value, 2)) + ".." + StringsKt.takeLast(value, 2));
    }
}
