package com.fenvevo.base.network.model.polling

/**
 * Result emitted during polling.
 */
sealed class PollingResult<out T> {
    /**
     * Polling completed successfully
     */
    data class Complete<T>(val data: T) : PollingResult<T>()

    /**
     * Intermediate polling result.
     *
     * The [data] field contains a [Result] wrapper that can represent either
     * a success with the received data or a failure.
     */
    data class Data<T>(
        val data: Result<T>,
    ) : PollingResult<T>()

    /**
     * Polling failed due to a polling-level condition
     */
    data class Error(
        val error: PollingError,
    ) : PollingResult<Nothing>()
}
