package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.TerminalException

/**
 * Base for the result callbacks here; each one adds its own onSuccess signature.
 */
interface ErrorCallback {
    /**
     * Executed when the operation fails.
     *
     * @param error indicates why the operation failed
     *
     * @see [TerminalException]
     */
    fun onFailure(error: TerminalException)
}
