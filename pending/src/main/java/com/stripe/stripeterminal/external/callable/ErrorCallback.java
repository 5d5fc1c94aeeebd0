package com.stripe.stripeterminal.external.callable;

import com.stripe.stripeterminal.external.models.TerminalException;

/**
 * A simple callback object that handles errors and exceptional behavior.
 *
 * @see Cancelable
 */
public interface ErrorCallback {
    /**
     * Called if an operation fails.
     *
     * @param e An exception describing the failure.
     */
    void onFailure(TerminalException e);
}
