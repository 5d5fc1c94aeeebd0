/*
 * Three accessibility states: not requested, high contrast, or speech. The last two carry a
 * HighContrastModeType, and equality compares only the class and that type.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType

sealed class AccessibilityMode {
    /**
     * Equal only to itself.
     */
    object NotRequested : AccessibilityMode() {
        override fun equals(other: Any?): Boolean {
            return other === this
        }
    }

    class HighContrast(val type: HighContrastModeType) : AccessibilityMode() {
        override fun equals(other: Any?): Boolean {
            return other is HighContrast && other.type == type
        }
    }

    class SpeechMode(val type: HighContrastModeType) : AccessibilityMode() {
        override fun equals(other: Any?): Boolean {
            return other is SpeechMode && other.type == type
        }
    }
}
