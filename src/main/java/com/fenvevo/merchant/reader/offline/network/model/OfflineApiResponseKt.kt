@file:JvmName("OfflineApiResponseKt")

package com.fenvevo.merchant.reader.offline.network.model

/**
 * Maps this [OfflineApiResponse] to a new response using the [transform] function.
 *
 * If this is an [OfflineApiResponse.Error], it is propagated without running [transform].
 */
internal fun <T, R> OfflineApiResponse<T>.map(transform: (T) -> R): OfflineApiResponse<R> =
  when (this) {
    is OfflineApiResponse.Success<T> ->
      OfflineApiResponse.Success(
        data = transform(data),
        responseCode = responseCode,
      )
    is OfflineApiResponse.Error<T> ->
      OfflineApiResponse.Error(
        message = message,
        cause = cause,
        responseCode = responseCode,
      )
  }

/**
 * Maps this [OfflineApiResponse] to one with a transformed form, without throwing an exception.
 *
 * @see OfflineApiResponse.map
 */
internal fun <T, R> OfflineApiResponse<T>.mapCatching(transform: (T) -> R): OfflineApiResponse<R> =
  try {
    // Errors pass through without calling transform; any throw from transform or from building the
    // result lands in the catch.
    map(transform)
  } catch (e: Throwable) {
    // This Error keeps no response code and takes the default -1, even when the original Success
    // carried one.
    OfflineApiResponse.Error(
      message = "API response mapping function threw an exception: ${e.message}",
      cause = e,
    )
  }
