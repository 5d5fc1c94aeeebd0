/*
 * Holds one value and hands it to observers by posting tasks to EventsLoops. addObserver registers
 * an observer with its loop under the object's lock and posts the current value to that loop.
 * update changes the value under the same lock, calls the optional onChange with the old and new
 * values, then posts the new value to every registered loop. Queued tasks read the observer from a
 * shared record when they run.
 */
package com.zalsavel.payments.android.core

internal class StateImpl<T : Any>(
    initial: T,
    private val defaultEventsLoop: EventsLoop,
    private val onChange: ((T, T) -> Unit)?
) : MutableState<T> {

    private val observers: MutableList<ObserverRecord<T>> = mutableListOf()
    private var value: T = initial
    /**
     * True only while onChange runs; because the lock is reentrant, an update called from inside
     * onChange on the same thread reaches the check and throws.
     */
    private var updating: Boolean = false

    override fun addObserver(observer: StateObserver<T>) {
        addObserver(observer, defaultEventsLoop)
    }

    override fun addObserver(observer: StateObserver<T>, eventsLoop: EventsLoop) {
        val current: T
        val record: ObserverRecord<T>
        synchronized(this) {
            /**
             * A repeat registration, compared by equals, is ignored and gets no initial value.
             */
            if (observers.any { it.observer == observer }) {
                return
            }
            record = ObserverRecord(observer, eventsLoop)
            observers.add(record)
            current = value
        }
        // Posted after the lock is released, carrying the value read when the record was added.
        eventsLoop.post(InitialStateNotifier(current, eventsLoop, record))
    }

    override fun removeObserver(observer: StateObserver<T>) {
        synchronized(this) {
            observers.removeAll {
                val equal = it.observer == observer
                if (equal) {
                    // Clearing the observer stops notifications that are already queued
                    it.observer = null
                }
                equal
            }
        }
    }

    override fun update(action: T.() -> T): Boolean {
        synchronized(this) {
            if (updating) throw AssertionError("Nested changes are not allowed")
            val old = value
            value = value.action()
            // Observers are only notified when the action returns a different instance
            if (old !== value) {
                updating = true
                onChange?.invoke(old, value)
                updating = false
                observers.forEach { it.processor.post(ObserverUpdateTask(it, value)) }
                return true
            }
        }
        return false
    }

    /**
     * observer is volatile so that a null written by removeObserver is seen by tasks running on
     * loop threads.
     */
    class ObserverRecord<T>(@Volatile var observer: StateObserver<T>?, val processor: EventsLoop)

    private class InitialStateNotifier<T>(
        private val value: T,
        private val loop: EventsLoop,
        private val record: ObserverRecord<T>
    ): () -> Unit {
        override fun invoke() {
            val observer = record.observer ?: return
            observer.onNext(value)
        }
    }

    private class ObserverUpdateTask<T>(
        private val record: ObserverRecord<T>,
        private val value: T
    ) : () -> Unit {
        override fun invoke() {
            val observer = record.observer ?: return
            observer.onNext(value)
        }
    }
}
