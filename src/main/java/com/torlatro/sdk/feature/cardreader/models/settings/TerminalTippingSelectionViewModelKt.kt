/*
 * Declares the logger under the TerminalTippingSettingsViewModel tag.
 */
package com.torlatro.sdk.feature.cardreader.models.settings

import com.torlatro.sdk.commons.util.Log

internal val Log.Companion.terminalTippingSettingsViewModel by lazy {
    Log.get("TerminalTippingSettingsViewModel")
}
