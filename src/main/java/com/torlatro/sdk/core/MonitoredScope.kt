package com.torlatro.sdk.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.plus

/**
 * The same scope, with the SDK's exception handler added, so failures in its coroutines reach
 * the SDK monitor instead of crashing the app.
 */
val CoroutineScope.asMonitored: CoroutineScope
    get() = this + TorlatroScope.exceptionHandler

@JvmName("monitored")
fun CoroutineScope.getAsMonitored(): CoroutineScope = asMonitored
