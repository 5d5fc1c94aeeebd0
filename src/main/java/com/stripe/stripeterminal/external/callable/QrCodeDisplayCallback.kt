package com.stripe.stripeterminal.external.callable

/**
 * Callback indicating the completion (success or failure) of
 * a QR code display operation.
 */
interface QrCodeDisplayCallback {

    /**
     * Called when the QR code prompt was shown successfully.
     */
    fun onSuccess()

    /**
     * Called when the operation to show a QR code prompt
     * encountered an error.
     *
     * @param exception The exception associated with this call
     */
    fun onFailure(exception: Exception)

}
