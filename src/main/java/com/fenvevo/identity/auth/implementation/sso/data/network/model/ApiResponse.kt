/*
 * Network call result: Success holds data, Error a message; dataOrNull turns any Error into null.
 */
package com.fenvevo.identity.auth.implementation.sso.data.network.model

internal sealed class ApiResponse<out T> {
    class Success<out T>(val data: T) : ApiResponse<T>()
    class Error<out T>(val message: String) : ApiResponse<T>()

    fun dataOrNull(): T? = when (this) {
        is Success<T> -> data
        is Error<T> -> null
    }
}
