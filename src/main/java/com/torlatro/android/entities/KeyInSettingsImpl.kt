/*
 * Internal immutable value for KeyInSettings; two instances are equal when all three flags match.
 */
package com.torlatro.android.entities

internal data class KeyInSettingsImpl( override val isEnabled: Boolean, override val isCheckoutEnabled: Boolean, override val isActivated: Boolean ) : KeyInSettings
