package com.stripe.core.hardware.magstripe;

/**
 * Indicates who is authorized to collect a magstripe payment on the EMV reader.
 */
public enum MagStripePaymentCollectionAuthority {
    /**
     * Card is not EMV - indicates the only way to collect the payment is via magstripe
     */
    NON_ICC,

    /**
     * Card is EMV, but its ICC chip failed to read and the Kernel gave EMV authority to the driver
     * for Technical Fallback
     */
    TECHNICAL_FALLBACK,

    /**
     * Card is EMV, and its ICC chip was readable, but no Application could be selected. The
     * Driver then has EMV authority to perform technical fallback.
     */
    EMPTY_CANDIDATE_LIST_FALLBACK,
}
