/*
 * Sealed success-or-failure container whose accessors branch on the subtype; getOrThrow rethrows a
 * Failure's exception instead of returning a value.
 */
package de.renletix.connector.android.api

sealed class Result<out T> {
    val isSuccess: Boolean get() = this is Success<*>
    val isFailure: Boolean get() = this is Failure<*>

    fun getOrThrow(): T {
        return when (this) {
            is Success -> value
            is Failure<*> -> throw exception
        }
    }

    fun exceptionOrNull(): Throwable? {
        return when (this) {
            is Success -> null
            is Failure<*> -> exception
        }
    }
}
