/*
 * Declares the logger tagged for the predefined tipping options view model.
 */
package com.torlatro.sdk.feature.cardreader.models.settings

import com.torlatro.sdk.commons.util.Log

internal val Log.Companion.terminalTippingPredefinedOptionsViewModel by lazy {
    Log.get("TerminalTippingPredefinedOptionsViewModel")
}
