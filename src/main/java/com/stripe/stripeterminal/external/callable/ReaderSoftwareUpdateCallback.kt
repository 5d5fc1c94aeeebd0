package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate

/**
 * Success may pass a null update, so check for null before using it.
 */
interface ReaderSoftwareUpdateCallback : ErrorCallback {
    /**
     * Executed when the operation succeeds.
     *
     * @param update the [ReaderSoftwareUpdate], or null
     *
     * @see [ReaderSoftwareUpdate]
     */
    fun onSuccess(update: ReaderSoftwareUpdate?)
}
