/*
 * Data-class implementation giving VenmoQrcSettings value equality and copy.
 */
package com.torlatro.android.entities

internal data class VenmoQrcSettingsImpl(
    override val isEnabled: Boolean,
    override val isCheckoutEnabled: Boolean
) : VenmoQrcSettings
