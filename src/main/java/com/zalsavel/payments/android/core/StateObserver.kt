package com.zalsavel.payments.android.core

/**
 * Receives each state value pushed to it through onNext.
 */
interface StateObserver<T> {
    fun onNext(state: T)
}
