/*
 * Lists the two accessibility mode kinds: high contrast and speech.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

enum class AccessibilityModeType {
    HighContrast,
    Speech,
}
