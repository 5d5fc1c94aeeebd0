/*
 * Splits resumeWith into separate resume and resumeWithException overrides.
 */
package com.fenvevo.core.system.concurrency

abstract class Continuation<T> : kotlin.coroutines.Continuation<T> {
    override fun resumeWith(result: Result<T>) {
        // let returns Unit here, so the elvis branch runs only when there is no exception.
        result.exceptionOrNull()?.let(::resumeWithException) ?: resume(result.getOrNull() as T)
    }

    abstract fun resume(value: T)
    abstract fun resumeWithException(exception: Throwable)
}
