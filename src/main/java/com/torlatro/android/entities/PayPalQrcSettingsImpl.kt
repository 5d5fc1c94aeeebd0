/*
 * Internal data class implementing PayPalQrcSettings; two instances are equal when all flags
 * match.
 */
package com.torlatro.android.entities

internal data class PayPalQrcSettingsImpl(
    override val isEnabled: Boolean,
    override val isCheckoutEnabled: Boolean,
    override val isActivated: Boolean
) : PayPalQrcSettings
