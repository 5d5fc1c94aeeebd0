/*
 * Gives the outcome of a firmware update. Success carries a status name, while Error carries a
 * status name and an optional error code and, being an Exception, can also be thrown.
 */
package com.fenvevo.reader.core.pinplus.model.transferEndpoint

sealed interface SoloFwUpdateResult {
    data class Success(
        val statusCode: String = "OK"
    ) : SoloFwUpdateResult

    data class Error(
        val statusCode: String = "GENERIC_ERROR",
        val errorCode: SoloFwUpdateResultErrorCode? = null,
    ) : Exception(), SoloFwUpdateResult

    @Suppress("Unused")
    enum class SoloFwUpdateResultErrorCode {
        TIMEOUT_ERROR,
        CARD_READER_ERROR,
        CARD_READER_UNAVAILABLE,
        FEATURE_UNAVAILABLE,
        SOLO_FIRMWARE_NOT_SUPPORTED,
        FAIL,
        GENERIC_ERROR,
        FAILED_TO_FETCH_DELEGATED_TOKEN
    }
}
