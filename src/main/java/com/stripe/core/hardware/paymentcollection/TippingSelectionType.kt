package com.stripe.core.hardware.paymentcollection

/**
 * How the tip in a TippingSelectionResult was chosen. The SMART_TIP values mark a threshold-driven
 * minimum, and NO_TIP_SELECTION_TYPE_FROM_BBPOS covers a device reply without any type.
 */
enum class TippingSelectionType {
    /**
     * The customer selected a percentage tip.
     */
    SELECTED_PERCENTAGE,

    /**
     * The minimum valid tip percentage applies due to a smart threshold, but not necessarily
     * one of the provided percentage tip values.
     */
    SELECTED_PERCENTAGE_SMART_TIP,

    /**
     * The customer selected a fixed tip amount.
     */
    SELECTED_FIXED,

    /**
     * The minimum valid fixed amount applies due to a smart threshold, the set of
     * valid fixed values may be dynamic based on the configured valid tip thresholds.
     */
    SELECTED_FIXED_SMART_TIP,

    /**
     * The customer manually entered a tip amount.
     */
    CUSTOMIZED,

    /**
     * The customer selected a tip amount of zero.
     */
    NO_TIP,

    /**
     * No tipping selection type received from the device.
     */
    NO_TIP_SELECTION_TYPE_FROM_BBPOS
}
