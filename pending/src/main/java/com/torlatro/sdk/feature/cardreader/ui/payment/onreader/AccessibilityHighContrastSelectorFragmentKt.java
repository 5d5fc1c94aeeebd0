/*
 * Holds two fixed lists of four entries each: the high-contrast modes a selector offers and the
 * view ids of its card frames.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader;

import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType;
import com.torlatro.sdk.feature.cardreader.ui.R$id;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class AccessibilityHighContrastSelectorFragmentKt {
    static final List HIGH_CONTRAST_MODES = CollectionsKt.listOf(new HighContrastModeType[]{HighContrastModeType.HighContrastWhiteOnBlack, HighContrastModeType.HighContrastBlackOnYellow, HighContrastModeType.HighContrastBlackOnWhite, HighContrastModeType.HighContrastWhiteOnBlue});
    /**
     * Has the same length as HIGH_CONTRAST_MODES; adding or removing a mode should keep both lists
     * the same length.
     */
    static final List CARD_FRAMES = CollectionsKt.listOf(new Integer[]{R$id.frame_a11y_1, R$id.frame_a11y_2, R$id.frame_a11y_3, R$id.frame_a11y_4});
}
