/*
 * Tip outcomes: percentage or fixed, each optionally smart-tip, customized, or none.
 */
package com.stripe.core.hardware.paymentcollection;

public enum TippingSelectionType {
    SELECTED_PERCENTAGE,
    SELECTED_PERCENTAGE_SMART_TIP,
    SELECTED_FIXED,
    SELECTED_FIXED_SMART_TIP,
    CUSTOMIZED,
    NO_TIP,
}
