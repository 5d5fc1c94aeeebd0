/*
 * Supplies the IO, Default and main dispatchers through injection, and the open properties let a
 * subclass substitute others.
 */
package com.fenvevo.core.system.concurrency

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

open class CoroutinesDispatcherProvider @Inject constructor() {
    open val io: CoroutineDispatcher = Dispatchers.IO
    open val default: CoroutineDispatcher = Dispatchers.Default
    /**
     * immediate runs work at once when the caller is already on the main thread.
     */
    open val main: CoroutineDispatcher = Dispatchers.Main.immediate
}
