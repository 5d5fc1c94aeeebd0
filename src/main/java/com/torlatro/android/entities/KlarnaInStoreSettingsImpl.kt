/*
 * Internal data-class value behind KlarnaInStoreSettings; two instances are equal when all three
 * flags match.
 */
package com.torlatro.android.entities

internal data class KlarnaInStoreSettingsImpl(
    override val isEnabled: Boolean,
    override val isCheckoutEnabled: Boolean,
    override val isActivated: Boolean
) : KlarnaInStoreSettings
