package com.fenvevo.base.common.util

/**
 * Wrapper for data that tracks the loading state.
 */
sealed class ViewState<out T> {
    /**
     * Success carries data; Loading and Error may carry none (null).
     */
    class Loading<T>(val data: T?) : ViewState<T>()
    class Success<T>(val data: T) : ViewState<T>()
    class Error<T>(val message: String, val data: T?) : ViewState<T>()

    // Returns [T] or null if not available
    fun dataOrNull(): T? = when (this) {
        is Loading -> data
        is Success -> data
        is Error -> data
    }
}
