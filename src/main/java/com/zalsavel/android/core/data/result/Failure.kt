/*
 * Error branch of Result; its Nothing success type fits any Result<T, E>.
 */
package com.zalsavel.android.core.data.result

data class Failure<E>(val error: E) : Result<Nothing, E>() {
    override fun toString(): String = "Failure($error)"
}
