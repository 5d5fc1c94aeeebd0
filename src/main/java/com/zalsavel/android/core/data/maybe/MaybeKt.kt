/*
 * Extension helpers over Maybe that branch on Just versus None: get throws on None, orNull gives
 * null, and map, flatMap and fold run their lambdas only on a Just's value.
 */
package com.zalsavel.android.core.data.maybe

inline fun <T> Maybe<T>.get(): T = when (this) {
    is Just -> value
    None -> throw IllegalArgumentException("'None' doesn't have a value")
}

fun <T> T.just(): Just<T> = Just(this)

inline fun <T> Maybe<T>.orNull(): T? = when (this) {
    is Just -> value
    None -> null
}

@JvmName("map")
inline fun <T, T1> Maybe<T>.map(mapper: (T) -> T1): Maybe<T1> = when (this) {
    is Just -> Just(mapper(value))
    None -> None
}

@JvmName("flatMap")
inline fun <T, T1> Maybe<T>.flatMap(mapper: (T) -> Maybe<T1>): Maybe<T1> = when (this) {
    is Just -> mapper(value)
    None -> None
}

inline fun <T, R> Maybe<T>.fold(ifSome: (T) -> R, ifEmpty: () -> R): R = when (this) {
    is Just -> ifSome(value)
    None -> ifEmpty()
}
