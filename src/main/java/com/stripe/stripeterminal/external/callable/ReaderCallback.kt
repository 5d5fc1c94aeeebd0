package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException

/**
 * onSuccess declares TerminalException, so Java implementers may throw that checked exception from
 * the success path.
 */
interface ReaderCallback : ErrorCallback {
    /**
     * Executed when the operation succeeds.
     *
     * @param reader the connected [Reader]
     */
    @Throws(TerminalException::class)
    fun onSuccess(reader: Reader)
}
