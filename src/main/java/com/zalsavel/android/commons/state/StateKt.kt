package com.zalsavel.android.commons.state

/**
 * Wraps the callback into a `StateObserver` instance.
 */
inline fun <T> stateObserver(crossinline block: (state: T) -> Unit): StateObserver<T> {
    // crossinline is required because block is called from inside the object's onNext, not
    // directly here.
    return object : StateObserver<T> {
        override fun onNext(state: T) = block(state)
    }
}
