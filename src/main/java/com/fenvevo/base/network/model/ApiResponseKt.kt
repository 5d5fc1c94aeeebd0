@file:JvmName("ApiResponseKt")

package com.fenvevo.base.network.model

/**
 * Transforms the data of [ApiResponse].
 * Exceptions thrown in the [transform] function are caught and mapped into [ApiResponse.Error].
 */
internal fun <T, R> ApiResponse<T>.mapCatching(transform: (T) -> R): ApiResponse<R> {
    return try {
        map(transform)
    } catch (t: Throwable) {
        // The caught Throwable becomes an Error with responseCode -1, so a Success code of 200 is
        // lost here.
        ApiResponse.Error(message = "API response mapping function threw an exception: ${t.message}", cause = t)
    }
}

/**
 * An Error is rebuilt only to change its type. Message, cause and code stay the same, and
 * transform is never called.
 */
internal fun <T, R> ApiResponse<T>.map(transform: (T) -> R): ApiResponse<R> = when (this) {
    is ApiResponse.Error -> ApiResponse.Error(message, cause, responseCode)
    is ApiResponse.Success -> ApiResponse.Success(transform(data), responseCode)
}
