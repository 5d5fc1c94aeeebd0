/*
 * Invoice settings hold separate enabled and checkout-enabled flags, and the companion acts as a
 * two-argument factory for the internal data class.
 */
package com.torlatro.android.entities

interface InvoiceSettings {
    val isEnabled: Boolean
    val isCheckoutEnabled: Boolean

    companion object : (Boolean, Boolean) -> InvoiceSettings {
        /**
         * Both arguments are Boolean and positional, so a call with them reversed still compiles.
         */
        override operator fun invoke(
            isEnabled: Boolean,
            isCheckoutEnabled: Boolean,
        ): InvoiceSettings = InvoiceSettingsImpl(isEnabled, isCheckoutEnabled)
    }
}
