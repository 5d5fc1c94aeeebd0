package com.zalsavel.android.core.data.maybe

/**
 * A value that may be absent: [Just] holds it, [None] stands for no value.
 */
sealed class Maybe<out T>

data class Just<out T>(val value: T) : Maybe<T>()

object None : Maybe<Nothing>() {
    override fun toString(): String = "None"
}
