/*
 * Chainable helpers over Result: onSuccess and onFailure run a side effect for one branch and
 * return the receiver unchanged.
 */
package de.renletix.connector.android.api

fun <T> Result<T>.onSuccess(action: (T) -> Unit): Result<T> {
    when (this) {
        is Success -> action(value)
        is Failure<*> -> Unit
    }
    return this
}

fun <T> Result<T>.onFailure(action: (Exception) -> Unit): Result<T> {
    when (this) {
        is Success -> Unit
        is Failure<*> -> action(exception)
    }
    return this
}

/**
 * Because action returns Nothing, it must throw or return non-locally, so only a Success value
 * comes back.
 */
inline fun <T> Result<T>.onFailed(
    crossinline action: (Failure<*>) -> Nothing
): T =
    when (this) {
        is Success -> value
        is Failure<*> -> action(this)
    }

/**
 * Only Exception subclasses become Failure; an Error thrown by block still propagates.
 */
inline fun <T> runCatching(block: () -> T): Result<T> =
    try {
        Success(block())
    } catch (err: Exception) {
        Failure(err)
    }

inline fun <R, T> Result<T>.map(transform: (T) -> R): Result<R> =
    when (this) {
        is Success -> Success(transform(value))
        is Failure<*> -> Failure(exception)
    }
