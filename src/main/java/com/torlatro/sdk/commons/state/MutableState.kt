/*
 * Observable state changed through update; observers added without a loop receive values on the
 * main events loop.
 */
package com.torlatro.sdk.commons.state

import com.torlatro.sdk.commons.thread.EventsLoop

public interface MutableState<S> : State<S> {
    public fun update(transform: (S) -> S): Boolean

    public companion object {
        public fun <S> create(initial: S, mutate: (S.(S) -> Unit)? = null): MutableState<S> =
            StateImpl(initial, mutate, { EventsLoop.main })
    }
}
