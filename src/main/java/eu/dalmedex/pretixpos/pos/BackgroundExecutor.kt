/*
 * Keeps one process-wide thread pool, sized at twice the available processors, that submit hands
 * every task to.
 */
package eu.dalmedex.pretixpos.pos

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

object BackgroundExecutor {
    /**
     * Because this is a var, the pool can be swapped; submit uses whichever executor is set when
     * it is called.
     */
    var executor: ExecutorService = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2)

    fun <T> submit(task: () -> T): Future<T> {
        return executor.submit(task)
    }
}
