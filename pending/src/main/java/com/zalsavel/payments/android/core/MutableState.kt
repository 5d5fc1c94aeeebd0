/*
 * A State changed through a transform; create builds a StateImpl on the main events loop with an
 * optional mutation callback.
 */
package com.zalsavel.payments.android.core

interface MutableState<T : Any> : State<T> {
    fun update(action: T.() -> T): Boolean

    companion object {
        fun <T : Any> create(
            initial: T,
            mutate: ((old: T, new: T) -> Unit)? = null
        ): MutableState<T> {
            return StateImpl(initial, EventsLoop.main, mutate)
        }
    }
}
