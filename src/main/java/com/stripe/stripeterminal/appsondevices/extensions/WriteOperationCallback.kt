package com.stripe.stripeterminal.appsondevices.extensions

import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.TerminalException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Adapts a write operation that returns no value (like [AppsOnDevices.setNightModeEnabled]) into
 * a suspending lambda.
 */
internal class WriteOperationCallback(
    private val continuation: Continuation<Unit>,
) : Callback {

    /**
     * Each instance wraps one continuation, so only the first onSuccess or onFailure call may
     * reach it. A second resume throws IllegalStateException.
     */
    override fun onSuccess() = continuation.resume(Unit)
    override fun onFailure(e: TerminalException) = continuation.resumeWithException(e)
}
