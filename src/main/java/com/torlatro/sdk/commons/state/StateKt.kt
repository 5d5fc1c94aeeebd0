/*
 * Turns a State into a cold Flow. Each collection registers an observer on the given loop, first
 * receives the current value, and removes the observer when collection ends.
 */
@file:JvmName("StateKt")

package com.torlatro.sdk.commons.state

import com.torlatro.sdk.commons.thread.EventsLoop
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

public fun <S : Any> State<S>.asFlow(loop: EventsLoop = EventsLoop.background): Flow<S> = callbackFlow {
    val observer = object : StateObserver<S> {
        override fun onNext(value: S) {
            trySend(value)
        }
    }
    addObserver(observer, loop)
    awaitClose { this@asFlow.removeObserver(observer) }
}
