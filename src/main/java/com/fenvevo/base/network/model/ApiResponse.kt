package com.fenvevo.base.network.model

/**
 * Represents a response from a function that interacts with the network through an API.
 */
public sealed class ApiResponse<T>(public val responseCode: Int) {
    /**
     * When no code is given, responseCode is 200.
     */
    public class Success<T>(
        public val data: T,
        responseCode: Int = 200,
    ) : ApiResponse<T>(responseCode)

    /**
     * When no code is given, responseCode is -1, which is not a real HTTP status.
     */
    public class Error<T>(
        public val message: String,
        public val cause: Throwable? = null,
        responseCode: Int = -1,
    ) : ApiResponse<T>(responseCode)

    /**
     * Returns the data of a successful response, or null if it is an error.
     */
    public fun dataOrNull(): T? = when (this) {
        is ApiResponse.Success -> this.data
        is ApiResponse.Error -> null
    }
}
