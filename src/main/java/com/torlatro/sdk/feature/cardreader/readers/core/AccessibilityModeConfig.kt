/*
 * Common sealed type for accessibility settings, such as HighContrastModeType.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

sealed interface AccessibilityModeConfig
