/*
 * Runs a callback in the holder's scope, switching to its IO dispatcher after a delay of id
 * milliseconds, and passes the result to onSuccess or a failure to onError.
 */
package com.s.scope

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.s.errors.JobException
import com.s.errors.ReportedException
import com.s.jobs.JobHandle

internal class DelayedJobHandle<R>(
    private val id: Long,
    private val holder: ScopeHolder,
) : JobHandle<R> {

    private var job: Job? = null

    override fun launch(
        callback: () -> R,
        onSuccess: ((R) -> Unit)?,
        onError: ((Throwable) -> Unit)?,
    ) {
        job = holder.scope.launch {
            try {
                withContext(holder.dispatchers.ioDispatcher) {
                    // delay takes milliseconds, so an id of 500 waits half a second before
                    // callback; a zero or negative id does not wait.
                    delay(id)
                    try {
                        callback()
                    } catch (e: Exception) {
                        onError?.invoke(e)
                        // onError already got the original exception; throwing ReportedException
                        // skips onSuccess and tells the outer catch not to report it again.
                        throw ReportedException()
                    }
                }.also { result ->
                    onSuccess?.invoke(result)
                }
            } catch (ex: Exception) {
                /**
                 * Avoid reporting exceptions
                 *  - that are already reported
                 *      [ReportedException] may be used to interrupt the coroutine
                 *  - caused by cancelling the scope
                 **/
                if (ex !is ReportedException && ex !is CancellationException) {
                    onError?.invoke(JobException(ex))
                }
            } finally {
                job = null
            }
        }
    }

    override fun cancel() {
        job?.cancel()
    }
}
