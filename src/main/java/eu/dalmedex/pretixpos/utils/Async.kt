package eu.dalmedex.pretixpos.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import eu.dalmedex.pretixpos.pos.BackgroundExecutor
import io.sentry.Sentry
import java.lang.ref.WeakReference
import java.util.concurrent.Future
import org.jetbrains.anko.activityUiThread as ankoActivityUiThread

typealias AnkoAsyncContext<T> = org.jetbrains.anko.AnkoAsyncContext<T>

/** Default exception handler of background tasks: prints the exception and reports it to Sentry. */
val sentryExceptionHandler: (Throwable) -> Unit = { throwable ->
    throwable.printStackTrace()
    Sentry.captureException(throwable)
}

/**
 * Runs task on BackgroundExecutor with the receiver held only weakly; an exception goes to
 * exceptionHandler (with a null handler, it is dropped).
 */
fun <T> T.doAsyncSentry(
    exceptionHandler: ((Throwable) -> Unit)? = sentryExceptionHandler,
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return BackgroundExecutor.submit {
        try {
            context.task()
        } catch (e: Throwable) {
            exceptionHandler?.invoke(e)
        }
    }
}

/** The same for a receiver given as the first argument. */
@JvmName("doAsyncSentryFor")
fun <T> doAsyncSentry(
    receiver: T,
    exceptionHandler: ((Throwable) -> Unit)? = sentryExceptionHandler,
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> = receiver.doAsyncSentry(exceptionHandler, task)

/** Runs f with the activity on its UI thread, unless it is gone or finishing. */
fun <T : Activity> AnkoAsyncContext<T>.activityUiThread(f: (T) -> Unit): Boolean = ankoActivityUiThread(f)

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** Runs f on the main thread: at once when called there, else posted. */
fun runOnUiThread(f: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else mainHandler.post(f)
}
