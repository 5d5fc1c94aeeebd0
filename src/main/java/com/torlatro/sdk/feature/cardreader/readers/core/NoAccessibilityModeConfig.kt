/*
 * Singleton AccessibilityModeConfig for when no accessibility setting applies.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

object NoAccessibilityModeConfig : AccessibilityModeConfig
