package com.torlatro.sdk.commons.ext.state

import androidx.lifecycle.LiveData
import com.torlatro.sdk.commons.state.State

/**
 * Converts this state to a {@code LiveData}.
 */
public fun <T> State<T>.toLiveData(): LiveData<T> = StateLiveData(this)
