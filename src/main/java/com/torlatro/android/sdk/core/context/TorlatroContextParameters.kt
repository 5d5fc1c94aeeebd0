/*
 * Holds up to five injected values that are read back by position.
 */
package com.torlatro.android.sdk.core.context

class TorlatroContextParameters private constructor(
    private val values: List<Any>
) {

    fun <T> elementAt(i: Int, clazz: Class<T>): T {
        if (values.size <= i) throw IndexOutOfBoundsException("Can't get injected parameter #$i from $this for type '${clazz.name}'")
        // T is erased, so this cast is unchecked; clazz only feeds the error message.
        return values[i] as T
    }

    companion object Static {
        fun of(parameters: List<Any>): TorlatroContextParameters {
            if (parameters.size > 5) throw IllegalArgumentException("Max amount of parameters is 5")
            // toList copies the input, so later changes to the caller's list are not seen.
            return TorlatroContextParameters(parameters.toList())
        }
    }

}
