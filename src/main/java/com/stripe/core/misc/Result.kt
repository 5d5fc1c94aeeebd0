/*
 * Holds either a success value or a failure value, matched exhaustively.
 */
package com.stripe.core.misc

sealed class Result<out S, out F> {
    data class Success<out S>(val value: S) : Result<S, Nothing>()

    data class Failure<out F>(val value: F) : Result<Nothing, F>()
}
