/*
 * Runs a block on the shared background pool while holding the receiver only through a weak
 * reference. Any Throwable from the block goes to a handler. The default handler prints the stack
 * trace, then exits the process in debug builds or reports to Sentry otherwise.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.pretixpos.dependencies.posDeps

import java.lang.ref.WeakReference
import java.util.concurrent.Future
import kotlin.system.exitProcess

/**
 * Default exception handler: crashes in debug builds, reports to Sentry otherwise.
 */
private val crashLogger: (Throwable) -> Unit = { throwable ->
    throwable.printStackTrace()
    if (posDeps.DEBUG) {
        exitProcess(1)
    }
    posDeps.sentry.captureException(throwable)
}

fun <T : Any> T.doAsyncSentry(exceptionHandler: ((Throwable) -> Unit)? = crashLogger, task: (AsyncContext<T>).() -> Unit): Future<Unit> {
    // The block reaches the receiver only through a WeakReference, so a queued task does not keep
    // the receiver alive.
    val context = AsyncContext(WeakReference(this))
    return BackgroundExecutor.submit {
        try {
            context.task()
        } catch (e: Throwable) {
            // With a null handler the exception is swallowed. In every case the returned Future
            // completes normally with Unit rather than failing.
            exceptionHandler?.invoke(e)
        }
    }
}
