package com.torlatro.sdk.commons.state

public fun interface StateObserver<in S> {
    /**
     * Called on the events loop the observer was registered with.
     */
    public fun onNext(value: S)
}
