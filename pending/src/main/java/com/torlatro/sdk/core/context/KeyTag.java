/*
 * Identifies a context entry by class plus an optional tag, which are combined into one string
 * key.
 */
package com.torlatro.sdk.core.context;

public final class KeyTag {

    private final Class<?> type;
    private final String value;
    private final String tag;

    public KeyTag(Class<?> type) {
        this(type, null);
    }

    public KeyTag(Class<?> type, String str) {
        this.type = type;
        this.tag = str;
        // For example, String.class with tag "a" yields "java.lang.String#a", and with no tag
        // yields "java.lang.String", so different tags on one class give different keys.
        this.value = str != null ? type.getName() + "#" + str : type.getName();
    }

    public final String getValue$torlatro_payments_sdk() {
        return this.value;
    }

    @Override
    public String toString() {
        return "KeyTag(type=" + type.getName() + ", tag=" + this.tag + ")";
    }
}
