package com.torlatro.sdk.feature.cardreader.readers.extensions

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Any IllegalStateException thrown while resuming is swallowed, so the caller never sees it.
 */
fun <T> Continuation<T>.safeResume(value: T) {
    try {
        resume(value)
    } catch (ex: IllegalStateException) {
        // The continuation was already resumed; ignore the second attempt
    }
}
