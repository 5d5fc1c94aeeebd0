/*
 * Turns optional link colors into Compose TextLinkStyles for the normal, focused, hovered and
 * pressed states, and underlines every state.
 */
@file:JvmName("SumUpLinkAnnotationKt")

package com.fenvevo.designlib.circuitui.components.text.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.style.TextDecoration

/**
 * A null receiver is allowed: every state then gets Color.Unspecified, so the link keeps the color
 * of the text around it but is still underlined. Each state takes its color from its own field, so
 * unset fields fall back independently.
 */
fun SumUpTextLinkColors?.toTextLinkStyles() =
    TextLinkStyles(
        style =
            SpanStyle(
                color = this?.color ?: Color.Unspecified,
                textDecoration = TextDecoration.Underline,
            ),
        focusedStyle =
            SpanStyle(
                color = this?.focusedColor ?: Color.Unspecified,
                textDecoration = TextDecoration.Underline,
            ),
        hoveredStyle =
            SpanStyle(
                color = this?.hoveredColor ?: Color.Unspecified,
                textDecoration = TextDecoration.Underline,
            ),
        pressedStyle =
            SpanStyle(
                color = this?.pressedColor ?: Color.Unspecified,
                textDecoration = TextDecoration.Underline,
            ),
    )
