/*
 * Injectable, open holder of the IO and immediate main dispatchers, so subclasses can override
 * either one.
 */
package com.fenvevo.base

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

open class CoroutinesDispatcherProvider @Inject constructor() {
    open val io: CoroutineDispatcher = Dispatchers.IO
    open val main: CoroutineDispatcher = Dispatchers.Main.immediate
}
