package com.zalsavel.android.commons.state

import com.zalsavel.android.commons.thread.EventsLoop

/**
 * A value that observers follow: each gets the current value first, then every change.
 */
interface State<T> {
    fun addObserver(observer: StateObserver<T>)

    /**
     * This observer's notifications are posted to eventsLoop instead of the default loop.
     */
    fun addObserver(observer: StateObserver<T>, eventsLoop: EventsLoop)

    fun removeObserver(observer: StateObserver<T>)
}

interface StateObserver<T> {
    /**
     * Called on the events loop the observer was registered with.
     */
    fun onNext(state: T)
}

interface MutableState<T> : State<T> {
    fun update(action: (T) -> T): Boolean

    companion object {
        /**
         * Observers added without a loop are notified on the main events loop.
         */
        fun <T> create(initial: T, mutate: ((T, T) -> Unit)? = null): MutableState<T> =
            StateImpl(initial, mutate) { EventsLoop.main }
    }
}
