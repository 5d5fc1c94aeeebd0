/*
 * Holds a value under its own lock and delivers it to observers by posting onto each observer's
 * events loop. update replaces the value, runs the optional mutate hook with old and new, then
 * posts the new value. addObserver posts the current value once at registration.
 */
package com.torlatro.sdk.commons.state

import com.torlatro.sdk.commons.thread.EventsLoop

internal class StateImpl<S>(initial: S, val mutate: (S.(S) -> Unit)?, val defaultEventsLoop: () -> EventsLoop) :
    MutableState<S> {

    /**
     * observer is cleared on removal so callbacks already posted to the loop deliver nothing to
     * it.
     */
    private class ObserverRecord(@Volatile var observer: StateObserver<*>?, val processor: EventsLoop)

    private val observers = mutableListOf<ObserverRecord>()

    private var _state = initial

    private var isMutating = false

    override fun addObserver(observer: StateObserver<@UnsafeVariance S>) {
        addObserver(observer, defaultEventsLoop())
    }

    override fun removeObserver(observer: StateObserver<@UnsafeVariance S>) {
        synchronized(this) {
            observers.removeAll {
                if (it.observer == observer) {
                    it.observer = null
                    true
                } else false
            }
        }
    }

    override fun update(transform: (S) -> S): Boolean {
        synchronized(this) {
            // The lock is reentrant, so a mutate hook calling update on the same thread reaches
            // this check and fails.
            if (isMutating) throw AssertionError("Nested changes are not allowed")

            val old = _state
            val new = transform(old)

            // This compares identity, not equals: returning the same instance skips notification,
            // while an equal but distinct object still notifies.
            if (old === new) return false

            _state = new

            isMutating = true
            mutate?.invoke(old, new)
            isMutating = false

            @Suppress("UNCHECKED_CAST")
            observers.forEach { record ->
                record.processor.post { (record.observer as? StateObserver<S>)?.onNext(new) }
            }

            return true
        }
    }

    override fun addObserver(observer: StateObserver<@UnsafeVariance S>, loop: EventsLoop) {
        // The initial value is captured together with the registration so the observer starts from a consistent state
        val (ref, initial) = synchronized(this) {
            // Registering the same observer twice is ignored and does not repost the initial
            // value.
            if (observers.firstOrNull { it.observer == observer } != null) return
            ObserverRecord(observer, loop).also { observers.add(it) } to _state
        }
        @Suppress("UNCHECKED_CAST")
        loop.post { (ref.observer as? StateObserver<S>)?.onNext(initial) }
    }
}
