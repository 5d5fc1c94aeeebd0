package com.stripe.stripeterminal.external.models

import kotlinx.serialization.Serializable

/**
 * Indicates that the Stripe SDK should be used to handle a particular use case.
 *
 * @property type The use of this particular SDK feature
 */
@Serializable
data class UseStripeSdk(val type: String) : java.io.Serializable {
    companion object {
        /**
         * A known value for type. Because type is a plain String, other values can still be
         * deserialized.
         */
        const val ANDROID_TAP_TO_PAY_PIN_CAPTURE = "android_tap_to_pay_pin_capture"
    }
}
