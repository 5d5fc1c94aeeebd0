/*
 * Holds one text style, its label and an inverse-background flag.
 */
package com.fenvevo.designlib.circuitui.compose.base

import androidx.compose.ui.text.TextStyle

data class CircuitUiTypographySample(
    val style: TextStyle,
    val description: String,
    val isInverse: Boolean = false,
)
