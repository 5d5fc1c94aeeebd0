package com.stripe.core.hardware.magstripe;

/**
 * Listener interface for actually reading a magstripe.
 */
public interface MagstripeTransactionListener {

    /**
     * Handles the results of a magstripe read.
     *
     * @param readResult Result of the magstripe read
     */
    void handleReadResult(MagStripeReadResult readResult);
}
