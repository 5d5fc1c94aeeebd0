package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.ScannerInfo

/**
 * Callback indicating the completion (success or failure) of
 * a scanner discovery operation.
 */
interface DiscoverScannersCallback : ErrorCallback {

    /**
     * Called when scanner discovery has found scanner devices.
     *
     * @param scanners List of discovered [ScannerInfo] objects.
     */
    fun onSuccess(scanners: List<ScannerInfo>)

}
