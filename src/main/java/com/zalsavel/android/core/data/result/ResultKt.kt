/*
 * Extension functions over Result that branch on Success versus Failure. Accessors either throw on
 * the wrong branch or fall back to null or a default. Transforms act on one side and hand the
 * other through unchanged, so chained map and flatMap calls stop transforming at the first
 * Failure. zip merges several results, onSuccess and onFailure run side effects, and
 * runCatchingToResult turns a thrown exception into a Failure.
 */
package com.zalsavel.android.core.data.result

import com.zalsavel.android.core.data.maybe.Just
import com.zalsavel.android.core.data.maybe.Maybe
import com.zalsavel.android.core.data.maybe.None

fun <E> E.asFailure(): Failure<E> = Failure(this)

fun <T> T.asSuccess(): Success<T> = Success(this)

/**
 * Throws IllegalArgumentException on Failure, unlike getOrNull and getOrDefault, which fall back
 * instead.
 */
inline fun <T, E> Result<T, E>.get(): T = when (this) {
    is Success -> value
    is Failure -> throw IllegalArgumentException("'Failure' doesn't have a value")
}

inline fun <T, E> Result<T, E>.getError(): E = when (this) {
    is Success -> throw IllegalArgumentException("'Success' doesn't have an error")
    is Failure -> error
}

inline fun <T, E> Result<T, E>.getErrorOrNull(): E? = when (this) {
    is Success -> null
    is Failure -> error
}

inline fun <T, E> Result<T, E>.getOrDefault(defaultValue: T): T = when (this) {
    is Success -> value
    is Failure -> defaultValue
}

inline fun <T, E> Result<T, E>.getOrNull(): T? = when (this) {
    is Success -> value
    is Failure -> null
}

/**
 * Turns every Failure into a Success built from its error, so the returned Result is never a
 * Failure.
 */
@JvmName("onErrorResume")
inline fun <T, E> Result<T, E>.onErrorResume(transform: (E) -> T): Result<T, E> =
    when (this) {
        is Success -> this
        is Failure -> Success(transform(error))
    }

@JvmName("map")
inline fun <T1, T2, E> Result<T1, E>.map(transform: (T1) -> T2): Result<T2, E> = when (this) {
    is Success -> Success(transform(value))
    is Failure -> this
}

/**
 * Delegates to map, so its behaviour is identical.
 */
@JvmName("mapSuccess")
inline fun <T1, T2, E> Result<T1, E>.mapSuccess(transform: (T1) -> T2) = map(transform)

@JvmName("flatMap")
inline fun <T1, T2, E> Result<T1, E>.flatMap(transform: (T1) -> Result<T2, E>): Result<T2, E> = when (this) {
    is Success -> transform(value)
    is Failure -> this
}

@JvmName("flatMapSuccess")
inline fun <T1, T2, E> Result<T1, E>.flatMapSuccess(transform: (T1) -> Result<T2, E>) = flatMap(transform)

@JvmName("mapFailure")
inline fun <T, E1, E2> Result<T, E1>.mapFailure(transform: (E1) -> E2): Result<T, E2> = when (this) {
    is Success -> this
    is Failure -> Failure(transform(error))
}

/**
 * The transform may recover a Failure into a Success or swap in a new error type; a Success passes
 * through untouched.
 */
@JvmName("flatMapFailure")
inline fun <T, E1, E2> Result<T, E1>.flatMapFailure(transform: (E1) -> Result<T, E2>): Result<T, E2> = when (this) {
    is Success -> this
    is Failure -> transform(error)
}

/**
 * Exactly one of the two transforms runs.
 */
@JvmName("bimap")
inline fun <T1, T2, E1, E2> Result<T1, E1>.bimap(
    successTransform: (T1) -> T2,
    failureTransform: (E1) -> E2
): Result<T2, E2> = when (this) {
    is Success -> Success(successTransform(value))
    is Failure -> Failure(failureTransform(error))
}

inline fun <T, E, R> Result<T, E>.fold(
    ifSuccess: (T) -> R,
    ifFailure: (E) -> R
): R = when (this) {
    is Success -> ifSuccess(value)
    is Failure -> ifFailure(error)
}

/**
 * Succeeds only when all three inputs succeed. Otherwise the Triple records every error, not just
 * the first, with None in each slot that succeeded. Example: Success(1), Failure(e), Failure(f)
 * yields Failure(Triple(None, Just(e), Just(f))), and transform is never called.
 */
fun <T1, E1, T2, E2, T3, E3, R> zip(
    first: Result<T1, E1>,
    second: Result<T2, E2>,
    third: Result<T3, E3>,
    transform: (T1, T2, T3) -> R
): Result<R, Triple<Maybe<E1>, Maybe<E2>, Maybe<E3>>> =
    if (first is Success && second is Success && third is Success) {
        transform(first.value, second.value, third.value).asSuccess()
    } else {
        Triple(
            when (first) {
                is Success -> None
                is Failure -> Just(first.error)
            },
            when (second) {
                is Success -> None
                is Failure -> Just(second.error)
            },
            when (third) {
                is Success -> None
                is Failure -> Just(third.error)
            }
        ).asFailure()
    }

/**
 * Two-input form of zip: Success(a) with Failure(e) yields Failure(None to Just(e)).
 */
fun <T1, E1, T2, E2, R> zip(
    first: Result<T1, E1>,
    second: Result<T2, E2>,
    transform: (T1, T2) -> R
): Result<R, Pair<Maybe<E1>, Maybe<E2>>> =
    if (first is Success && second is Success) {
        transform(first.value, second.value).asSuccess()
    } else {
        (
            when (first) {
                is Success -> None
                is Failure -> Just(first.error)
            } to when (second) {
                is Success -> None
                is Failure -> Just(second.error)
            }
        ).asFailure()
    }

/**
 * apply hands back the same receiver, so calls can be chained; action runs only for a Success.
 */
@JvmName("onSuccess")
inline fun <T, E> Result<T, E>.onSuccess(action: (T) -> Unit) = apply {
    if (this is Success) {
        action(value)
    }
}

@JvmName("onFailure")
inline fun <T, E> Result<T, E>.onFailure(action: (E) -> Unit) = apply {
    if (this is Failure) {
        action(error)
    }
}

/**
 * Catches every Throwable thrown by block, Errors included, and wraps it as a Failure instead of
 * rethrowing.
 */
inline fun <T> runCatchingToResult(block: () -> T): Result<T, Throwable> {
    return try {
        block().asSuccess()
    } catch (e: Throwable) {
        e.asFailure()
    }
}
