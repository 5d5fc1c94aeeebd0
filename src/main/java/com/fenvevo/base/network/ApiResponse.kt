package com.fenvevo.base.network

/**
 * Base class for the ( Success or Error ) response of api call.
 */
sealed class ApiResponse<out T> {
    class Success<T>(val data: T) : ApiResponse<T>()
    /**
     * Carries no data, so dataOrNull always returns null for errors.
     */
    class Error<T>(val message: String) : ApiResponse<T>()

    // Returns [T] or null if not available
    fun dataOrNull(): T? = when (this) {
        is Success -> data
        is Error -> null
    }
}
