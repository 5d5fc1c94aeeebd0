package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.ScanResult

/**
 * Callback indicating the result of a barcode scan operation.
 */
interface ScanBarcodeResultCallback : ErrorCallback {

    /**
     * Called when the barcode scan has completed successfully.
     *
     * @param scanResult The result of the scan
     */
    fun onSuccess(scanResult: ScanResult)
}
