package com.torlatro.sdk.commons.state

import com.torlatro.sdk.commons.thread.EventsLoop

/**
 * A value that observers follow: each gets the current value first, then every change, on its
 * events loop.
 */
public interface State<out S> {
    public fun addObserver(observer: StateObserver<@UnsafeVariance S>)
    public fun addObserver(observer: StateObserver<@UnsafeVariance S>, loop: EventsLoop)
    public fun removeObserver(observer: StateObserver<@UnsafeVariance S>)
}
