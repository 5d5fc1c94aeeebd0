/*
 * Exposes a reader's supported accessibility modes as a function value, so each read calls it
 * again.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

interface ReaderWithAccessibilitySupport {
    val modes: () -> List<AccessibilityModeType>
}
