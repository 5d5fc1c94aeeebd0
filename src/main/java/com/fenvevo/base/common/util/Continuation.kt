/*
 * Splits Kotlin's single resumeWith callback into separate resume and resumeWithException
 * callbacks; a failed Result reaches only the failure one.
 */
package com.fenvevo.base.common.util

abstract class Continuation<T> : kotlin.coroutines.Continuation<T> {

    abstract fun resume(value: T)

    abstract fun resumeWithException(exception: Throwable)

    override fun resumeWith(result: Result<T>) {
        result.exceptionOrNull()
            ?.apply { resumeWithException(this) }
            ?: resume(result.getOrThrow())
    }
}
