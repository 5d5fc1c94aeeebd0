/*
 * Supplies a coroutine context made of the main dispatcher plus a job from a JobProvider.
 */
package com.s.scope

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

internal class DefaultManagedScope(
    private val provider: JobProvider = RecreatingJobProvider(),
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    override val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ManagedScope {

    override var coroutineContext: CoroutineContext = (mainDispatcher + provider.scopeJob())
        private set

    fun cancelScope() = coroutineContext.cancel()

    override fun recreate() {
        if (coroutineContext.isActive) cancelScope()
        // Cancelling first stops the old job's children; the default RecreatingJobProvider then
        // sees that job cancelled and returns a new Job.
        coroutineContext = (mainDispatcher + provider.scopeJob())
    }
}
