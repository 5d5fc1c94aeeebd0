/*
 * Hands out the default, IO and main coroutine dispatchers from an open injectable class whose
 * members subclasses can override.
 */
package com.fenvevo.merchant.reader.offline.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import javax.inject.Inject

open class CoroutinesDispatcherProvider @Inject constructor() {
    open val default: CoroutineDispatcher = Dispatchers.Default
    open val io: CoroutineDispatcher = Dispatchers.IO
    /**
     * Main.immediate runs the block at once when already on the main thread.
     */
    open val main: CoroutineDispatcher = Dispatchers.Main.immediate
}
