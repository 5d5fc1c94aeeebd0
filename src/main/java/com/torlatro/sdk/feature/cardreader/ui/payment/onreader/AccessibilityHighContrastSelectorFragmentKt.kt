/*
 * Declares two package-wide lists of four entries each, high-contrast colour modes and layout
 * frame ids, so any index valid in one is valid in the other.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType
import com.torlatro.sdk.feature.cardreader.ui.R

internal val HIGH_CONTRAST_MODES = listOf(
    HighContrastModeType.HighContrastWhiteOnBlack,
    HighContrastModeType.HighContrastBlackOnYellow,
    HighContrastModeType.HighContrastBlackOnWhite,
    HighContrastModeType.HighContrastWhiteOnBlue
)

/**
 * Adding or removing a frame id here without changing HIGH_CONTRAST_MODES makes the two lengths
 * differ.
 */
internal val CARD_FRAMES = listOf(R.id.frame_a11y_1, R.id.frame_a11y_2, R.id.frame_a11y_3, R.id.frame_a11y_4)
