/*
 * Holds up to five injected values, read back by position; elementAt uses its class argument only
 * in the error message.
 */
package com.torlatro.sdk.core.context

class TorlatroContextParameters private constructor(private val values: List<Any?>) {
    companion object Static {
        fun of(values: List<Any?>): TorlatroContextParameters {
            require(values.size <= 5) { "Max amount of parameters is 5" }
            // The list is copied, so later changes by the caller don't reach the stored values.
            return TorlatroContextParameters(values.toList())
        }
    }

    fun elementAt(index: Int, clazz: Class<*>): Any? {
        if (values.size <= index) {
            throw IndexOutOfBoundsException("Can't get injected parameter #$index from ${this} for type '${clazz.name}'")
        }
        return values[index]
    }
}
