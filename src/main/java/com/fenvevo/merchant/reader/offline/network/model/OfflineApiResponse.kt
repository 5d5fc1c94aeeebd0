package com.fenvevo.merchant.reader.offline.network.model

/**
 * Sealed class representing a generic API response.
 *
 * This class provides a uniform way to handle success and error
 * responses from API calls, encapsulating the response data, error messages.
 *
 * @param responseCode The network response code, or `-1` for errors without one.
 */
sealed class OfflineApiResponse<out T>(

   val responseCode: Int,
) {

  /**
   * Represents a successful API response, containing the response data.
   *
   * @property data The response data of type [T].
   * @param responseCode The HTTP status code from the response. (Default `200`).
   */
   class Success<out T>(

    val data: T,

    responseCode: Int = 200,
  ) : OfflineApiResponse<T>(responseCode = responseCode)

  /**
   * Represents an error response from an API call. This class holds an error message indicating
   * the failure reason.
   *
   * @property message The error message, providing details about what went wrong.
   * @property cause An optional cause for the error.
   * @param responseCode The HTTP status code from the response. (Default `-1`).
   */
   class Error<out T>(

    val message: String,

    val cause: Throwable? = null,

    responseCode: Int = -1,
  ) : OfflineApiResponse<T>(responseCode = responseCode)


  /**
   * The consumable response data, or `null` when operation failed.
   */
   fun dataOrNull(): T? = when (this) {
    is Success -> data
    is Error -> null
  }
}
