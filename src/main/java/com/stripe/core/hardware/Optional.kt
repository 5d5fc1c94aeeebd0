/*
 * Wraps a possibly missing value as Present or Absent, converting from and back to nullable types.
 */
package com.stripe.core.hardware

/**
 * A value that is either present or absent.
 */
sealed interface Optional<V> {
    data class Present<V>(val value: V) : Optional<V>
    class Absent<V> : Optional<V>

    companion object {
        /**
         * A null input yields Absent; any other value is wrapped in Present.
         */
        fun <V> fromNullable(o: V?): Optional<V> =
            o?.let { Present(it) } ?: Optional.Absent()

        fun <V> of(o: V): Present<V> = Present(o)

        fun <V> absent(): Absent<V> = Absent()
    }

    fun getOrNull(): V? = when (this) {
        is Present -> value
        is Absent -> null
    }
}
