/*
 * Wraps a suspending block in a Result while letting coroutine cancellation propagate.
 */
package com.fenvevo.core.system.concurrency

import java.util.concurrent.CancellationException

/**
 * Like [kotlin.runCatching], but suspends and rethrows [CancellationException].
 */
suspend inline fun <T, R> T.runCatchingCoroutine(crossinline block: suspend T.() -> R): Result<R> =
    try {
        Result.success(block())
    } catch (cancellationException: CancellationException) {
        // Rethrowing keeps a cancelled coroutine cancelled instead of turning cancellation into a
        // failure value.
        throw cancellationException
    } catch (throwable: Throwable) {
        Result.failure(throwable)
    }
