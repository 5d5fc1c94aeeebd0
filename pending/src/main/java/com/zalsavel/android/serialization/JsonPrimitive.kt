/*
 * Holds one scalar JSON value. The constructors limit it to numbers, booleans, strings and
 * BigDecimal, and the getters convert it when asked.
 */
package com.zalsavel.android.serialization

import java.math.BigDecimal

class JsonPrimitive : JsonElement {
    @JvmField
    val value: Any

    constructor(value: Double) {
        this.value = value
    }

    constructor(value: Float) {
        this.value = value
    }

    constructor(value: Int) {
        this.value = value
    }

    constructor(value: Boolean) {
        this.value = value
    }

    constructor(value: String) {
        this.value = value
    }

    constructor(value: Long) {
        this.value = value
    }

    constructor(value: Short) {
        this.value = value
    }

    constructor(value: BigDecimal) {
        this.value = value
    }

    /**
     * Parses the text form, so only "true" in any letter case gives true; an Int 1 gives false.
     */
    fun getAsBoolean(): Boolean = java.lang.Boolean.parseBoolean(value.toString())
    fun getAsShort(): Short = asShort(value)
    fun getAsInt(): Int = asInt(value)
    fun getAsLong(): Long = asLong(value)
    fun getAsFloat(): Float = asFloat(value)
    fun getAsDouble(): Double = asDouble(value)
    fun getAsString(): String = value.toString()
    fun getAsBigDecimal(): BigDecimal = asBigDecimal(value)
    /**
     * A string is wrapped in double quotes, with inner double quotes escaped; every other type
     * prints its own toString.
     */
    override fun toString(): String = if (value is String) "\"${value.replace("\"", "\\\"")}\"" else value.toString()
}
