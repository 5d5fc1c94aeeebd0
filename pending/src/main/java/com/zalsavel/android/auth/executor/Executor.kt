/*
 * Declares a contract for running a task lambda with a delay, in the foreground, or plainly, each
 * paired with result and error callbacks that default to no-ops so callers may omit them.
 */
package com.zalsavel.android.auth.executor

interface Executor {

    fun <T> schedule(
        task: () -> T,
        delay: Long,
        onComplete: (result: T) -> Unit = {},
        onError: (error: Throwable) -> Unit = {}
    )

    /**
     * The Unit overload lets callers pass an onComplete that takes no argument.
     */
    fun schedule(
        task: () -> Unit,
        delay: Long,
        onComplete: () -> Unit = {},
        onError: (error: Throwable) -> Unit = {}
    )

    fun <T> executeForeground(
        task: () -> T,
        onComplete: (result: T) -> Unit = {},
        onError: (error: Throwable) -> Unit = {}
    )

    fun executeForeground(
        task: () -> Unit,
        onComplete: () -> Unit = {},
        onError: (error: Throwable) -> Unit = {}
    )

    fun <T> execute(
        task: () -> T,
        onComplete: (result: T) -> Unit = {},
        onError: (error: Throwable) -> Unit = {}
    )

    fun execute(
        task: () -> Unit,
        onComplete: () -> Unit = {},
        onError: (error: Throwable) -> Unit = {}
    )

    fun isIdle(): Boolean

    companion object {
        /**
         * Each call constructs a separate ExecutorImpl instance.
         */
        fun create(): Executor = ExecutorImpl()
    }
}
