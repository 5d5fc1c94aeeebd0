package com.stripe.core.hardware.updates

/**
 * Sealed, so a when over the subclasses can be exhaustive. UpdateFailedReaderError is open and
 * UpdateFailedAfterCancellationReaderError extends it, so an is-UpdateFailedReaderError branch
 * also matches the cancellation case; test the subclass first when the two must be told apart. The
 * message is required and the cause optional, both passed straight to Exception.
 */
sealed class ReaderUpdateException(errorMessage: String, cause: Throwable? = null) : Exception(errorMessage, cause) {

    /**
     * The update was canceled.
     */
    class Canceled(
        errorMessage: String,
        cause: Throwable? = null
    ) : ReaderUpdateException(errorMessage, cause)

    /**
     * The reader is not connected
     */
    class NotConnectedToReader(
        errorMessage: String,
        cause: Throwable? = null
    ) : ReaderUpdateException(errorMessage, cause)

    /**
     * The update failed for unexpected failure
     */
    class UnexpectedError(
        errorMessage: String,
        cause: Throwable? = null
    ) : ReaderUpdateException(errorMessage, cause)

    /**
     * The update failed for an unknown reason.
     */
    class UpdateFailed(
        errorMessage: String,
        cause: Throwable? = null
    ) : ReaderUpdateException(errorMessage, cause)

    /**
     * The update failed because the reader battery is too low
     *
     * Charge the reader and try again
     */
    class UpdateFailedBatteryLow(
        errorMessage: String,
        cause: Throwable? = null
    ) : ReaderUpdateException(errorMessage, cause)

    /**
     * The update failed because the reader was interrupted before it completed.
     *
     * Keep the reader awake, connected to the power, charging and try again.
     */
    class UpdateFailedInterrupted(
        errorMessage: String,
        cause: Throwable? = null
    ) : ReaderUpdateException(errorMessage, cause)

    /**
     * The update failed because of a problem with the reader itself.
     *
     * Keep the reader awake, connected to the power, charging and try again.
     */
    open class UpdateFailedReaderError(
        errorMessage: String,
        cause: Throwable? = null
    ) : ReaderUpdateException(errorMessage, cause)

    /**
     * The update failed because of a problem on the server.
     */
    class UpdateFailedServerError(
        errorMessage: String,
        cause: Throwable? = null
    ) : ReaderUpdateException(errorMessage, cause)

    /**
     * Reader was not able to complete update operation cancellation.
     */
    class UpdateFailedAfterCancellationReaderError(
        errorMessage: String,
        cause: Throwable? = null
    ) : UpdateFailedReaderError(errorMessage, cause)
}
