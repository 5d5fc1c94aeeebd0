/*
 * Data class behind InvoiceSettings; both flags take part in equals, hashCode and copy.
 */
package com.torlatro.android.entities

internal data class InvoiceSettingsImpl(
    override val isEnabled: Boolean,
    override val isCheckoutEnabled: Boolean,
) : InvoiceSettings
