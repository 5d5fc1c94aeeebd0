/*
 * Declares the lazily created logger tagged "V3TippingSettingsViewModel".
 */
package com.torlatro.sdk.feature.cardreader.models.settings.v3

import com.torlatro.sdk.commons.util.Log

val Log.Companion.V3TippingSettingsViewModel: Log by lazy {
    Log.get("V3TippingSettingsViewModel")
}
