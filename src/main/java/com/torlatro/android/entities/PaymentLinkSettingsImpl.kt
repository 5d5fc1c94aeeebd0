/*
 * Internal data class behind PaymentLinkSettings, giving value equality and copy.
 */
package com.torlatro.android.entities

internal data class PaymentLinkSettingsImpl(
    override val isEnabled: Boolean,
    override val isCheckoutEnabled: Boolean,
) : PaymentLinkSettings
