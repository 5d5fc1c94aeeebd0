/*
 * Holds a tag name and its length; equality and hashing use both fields, and constructed is set
 * once from ConstructedTags.tags.
 */
package com.s.eb

import com.sdk.format.Numbers

class Tag2(val name: String, val length: Int) {
    val constructed: Boolean = name in ConstructedTags.tags

    override fun toString(): String {
        return "$name${Numbers.formatInt(length)}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tag2) return false
        return name == other.name && length == other.length
    }

    override fun hashCode(): Int {
        return 31 * name.hashCode() + length
    }
}
