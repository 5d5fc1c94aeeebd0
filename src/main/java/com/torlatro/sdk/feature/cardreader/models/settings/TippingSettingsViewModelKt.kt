/*
 * Declares the logger used under the TippingSettingsViewModel tag.
 */
package com.torlatro.sdk.feature.cardreader.models.settings

import com.torlatro.sdk.commons.util.Log

internal val Log.Companion.tippingSettingsViewModel: Log by lazy { Log.get("TippingSettingsViewModel") }
