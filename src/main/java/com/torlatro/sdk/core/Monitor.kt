package com.torlatro.sdk.core

import kotlin.coroutines.CoroutineContext

/**
 * Receives the exceptions that the SDK's coroutine scopes do not handle themselves.
 */
internal interface Monitor {

    fun handleException(context: CoroutineContext, exception: Throwable)
}
