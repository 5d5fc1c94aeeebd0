package com.stripe.stripeterminal

import com.stripe.jvmcore.logging.terminal.log.Log

import java.io.File

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Initializes the loggers and deletes the legacy traces file.
 */
@SuppressWarnings("unused")
fun TerminalComponent.initLoggers(
    legacyTracesFile: File,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    logInitializer.initialize()
    // Deletion runs asynchronously and its Job is discarded, so initLoggers returns before the
    // file is gone.
    legacyTracesFile.deleteIfExists(dispatcher)
}

/**
 * Deletes the [File], if it exists, in a coroutine on [dispatcher]; failures are ignored.
 */
private fun File.deleteIfExists(
    dispatcher: CoroutineDispatcher
): Job = CoroutineScope(dispatcher)
    .launch {
        // Exceptions from exists or delete are swallowed, and a false result from delete is
        // ignored.
        runCatching { if (exists()) delete() }
    }

/**
 * Launches a new coroutine in a loop that runs [Log.flushPending] based on the specified [intervalMs].
 *
 * @param logger The [Log] instance whose [Log.flushPending] should be called periodically.
 * @param intervalMs The interval in milliseconds at which [Log.flushPending] is called.
 * @param dispatcher The [CoroutineDispatcher] that should be used
 * @return A [kotlinx.coroutines.Job] cancellable to stop the loop.
 */
@SuppressWarnings("unused")
fun CoroutineScope.flushPendingLogsLoop(
    logger: Log,
    intervalMs: Long,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
): Job = launch(dispatcher) {
    // The first flush runs before any delay. Cancelling while suspended in delay ends the loop.
    while (isActive) {
        logger.flushPending()
        delay(intervalMs)
    }
}
