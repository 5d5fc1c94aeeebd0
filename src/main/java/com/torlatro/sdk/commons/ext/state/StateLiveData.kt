/*
 * Mirrors a State as LiveData, subscribing only while it has active observers and forwarding each
 * emitted value.
 */
package com.torlatro.sdk.commons.ext.state

import androidx.lifecycle.MutableLiveData
import com.torlatro.sdk.commons.state.State
import com.torlatro.sdk.commons.state.StateObserver

public class StateLiveData<T>(private val state: State<T>) : MutableLiveData<T>(), StateObserver<T> {
    public override fun onActive() {
        super.onActive()
        state.addObserver(this)
    }

    public override fun onInactive() {
        super.onInactive()
        state.removeObserver(this)
    }

    override fun onNext(state: T) {
        // LiveData's setValue must run on the main thread.
        setValue(state)
    }
}
