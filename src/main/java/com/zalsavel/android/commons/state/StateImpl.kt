/*
 * Holds a single observable value that update replaces and that is pushed to each observer on the
 * events loop it registered with. A lock on the instance guards the value, the mutating flag and
 * the observer list. Deliveries are posted from inside that lock, so each loop sees updates in the
 * order they were applied. A new observer first receives the value current at registration. An
 * optional mutate callback runs synchronously on the updating thread with the old and new values
 * before observers are notified.
 */
package com.zalsavel.android.commons.state

import com.zalsavel.android.commons.thread.EventsLoop

import kotlin.jvm.internal.Ref

internal class StateImpl<T>(
    initial: T,
    private val mutate: ((T, T) -> Unit)?,
    private val defaultEventsLoop: () -> EventsLoop
) : MutableState<T> {

    /**
     * All these fields must be protected with `synchronized(this)`.
     * * [_state]
     * * [isMutating]
     * * [observers]
     */
    private var _state: T = initial
    private var isMutating = false
    private val observers = mutableListOf<ObserverRecord<T>>()

    override fun addObserver(observer: StateObserver<T>) {
        addObserver(observer, defaultEventsLoop())
    }

    override fun addObserver(observer: StateObserver<T>, eventsLoop: EventsLoop) {
        val observerRecordRef = Ref.ObjectRef<ObserverRecord<T>>()
        val state = synchronized(this) {
            // Re-adding an equal observer does nothing and triggers no extra delivery.
            if (observers.any { it.observer == observer }) return
            ObserverRecord(observer, eventsLoop).also {
                observerRecordRef.element = it
                observers += it
            }
            _state
        }
        // Deliver the current state to the newly registered observer
        eventsLoop.post { observerRecordRef.element.observer.onNext(state) }
    }

    override fun removeObserver(observer: StateObserver<T>) {
        synchronized(this) {
            observers.removeAll { it.observer === observer }
        }
    }

    override fun update(action: (T) -> T): Boolean {
        synchronized(this) {
            // The lock is reentrant, so this flag is what rejects an update called from inside
            // mutate.
            if (isMutating) {
                throw AssertionError("Nested changes are not allowed")
            }
            val oldState = _state
            val newState = action(oldState)

            // Check sameness by reference only since there is no sanity check that
            // `action` doesn't mutate state `T`.
            return if (oldState !== newState) {
                _state = newState
                isMutating = true
                mutate?.invoke(oldState, newState)
                isMutating = false
                observers.forEach { record -> record.processor.post { record.observer.onNext(newState) } }
                true
            } else {
                false
            }
        }
    }

    class ObserverRecord<T>(
        @Volatile var observer: StateObserver<T>,
        val processor: EventsLoop
    )
}
