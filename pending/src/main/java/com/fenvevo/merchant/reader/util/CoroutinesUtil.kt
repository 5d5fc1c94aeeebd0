/*
 * Adapts a callback to the project's Continuation type. A normal resume reports (value, null) and
 * a failure reports (null, exception) to the same BiConsumer.
 */
package com.fenvevo.merchant.reader.util

import com.fenvevo.core.system.concurrency.Continuation
import java.util.function.BiConsumer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * JvmOverloads lets Java callers omit the dispatcher, which then defaults to Dispatchers.Main.
 */
@JvmOverloads
internal fun <R> getContinuation(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    onFinished: BiConsumer<R?, Throwable?>
) = object : Continuation<R?> {
    override fun getContext(): CoroutineContext = dispatcher
    override fun resume(value: R?) = onFinished.accept(value, null)
    override fun resumeWithException(exception: Throwable) = onFinished.accept(null, exception)
}
