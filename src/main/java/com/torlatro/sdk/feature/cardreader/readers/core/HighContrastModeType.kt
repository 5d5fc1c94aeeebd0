/*
 * The four high-contrast colour schemes, each usable directly as an AccessibilityModeConfig.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

enum class HighContrastModeType : AccessibilityModeConfig {
    HighContrastWhiteOnBlack,
    HighContrastBlackOnYellow,
    HighContrastBlackOnWhite,
    HighContrastWhiteOnBlue,
}
