/*
 * Lets observers subscribe to a T-typed state, optionally on a chosen EventsLoop, and unsubscribe.
 */
package com.zalsavel.payments.android.core

interface State<T> {

    fun addObserver(observer: StateObserver<T>)

    fun addObserver(observer: StateObserver<T>, eventsLoop: EventsLoop)

    fun removeObserver(observer: StateObserver<T>)
}
