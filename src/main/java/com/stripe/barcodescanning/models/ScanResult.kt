package com.stripe.barcodescanning.models

/** The result of a barcode scan operation. */
sealed interface ScanResult {
    /** A success result. */
    data class Success(
        val data: String,
        val format: BarcodeFormat,
    ) : ScanResult {
        /**
         * Hides the decoded data so logging or printing a result never shows it; equals and
         * hashCode still compare the data.
         */
        override fun toString(): String {
            return "Success(data=██, format=$format)"
        }
    }

    /**
     * Cancellation has occurred for an unspecified reason.
     */
    data object Canceled : ScanResult

    /**
     * A cancellation result that indicates the operation was cancelled by the user.
     */
    data object UserCanceled : ScanResult

    /**
     * A timeout has occurred for the provided timeout interval.
     */
    data object Timeout : ScanResult

    /** A failure result. */
    data class Failure(
        val errorCode: ErrorCode,
        val message: String,
    ) : ScanResult
}
