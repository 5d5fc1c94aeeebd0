/*
 * Builds a lookup key from a class name, with an optional tag appended.
 */
package com.torlatro.sdk.core.context

class KeyTag<T> @JvmOverloads internal constructor(private val type: Class<T>, private val tag: String? = null) {

    /**
     * With the tag, String tagged "a" gives "java.lang.String#a"; with a null tag it gives just
     * "java.lang.String".
     */
    internal val value: String = tag?.let { "${type.name}#$tag" } ?: type.name

    override fun toString() = "KeyTag(type=${type.name}, tag=$tag)"
}
