/*
 * Launches coroutines with a crash hook: the task runs on the given dispatcher, IO by default.
 * Uncaught exceptions go to a handler that by default prints the stack trace and sends the
 * exception to Sentry.
 */
package eu.dalmedex.libpretixnfc.android

import io.sentry.Sentry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Default handler; the coroutine context argument is ignored.
 */
private val crashLogger: (CoroutineContext, Throwable) -> Unit = { _, throwable ->
    throwable.printStackTrace()
    Sentry.captureException(throwable)
}

fun CoroutineScope.launchWithSentry(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    exceptionHandler: (CoroutineContext, Throwable) -> Unit = crashLogger,
    task: suspend () -> Unit
): Job = launch(
    context = dispatcher + CoroutineExceptionHandler { coroutineContext, throwable ->
        exceptionHandler(coroutineContext, throwable)
    }
) { task() }
