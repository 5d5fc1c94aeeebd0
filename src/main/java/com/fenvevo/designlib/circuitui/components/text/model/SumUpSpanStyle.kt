/*
 * Wraps a Compose SpanStyle built from a color, an optional decoration and an optional type scale.
 * A second constructor takes an Android color int instead of a Color.
 */
package com.fenvevo.designlib.circuitui.components.text.model

import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.TextUnit

import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration

@JvmInline
value class SumUpSpanStyle(internal val spanStyle: SpanStyle) {
    /**
     * Only the weight of typeScale is used: font size stays unspecified, so the span keeps the
     * size of the text it sits in. A null decoration leaves font style and text decoration unset.
     */
    constructor(
        color: Color = Color.Unspecified,
        decoration: SumUpTextDecoration? = null,
        typeScale: SumUpTypeScale? = null,
    ) : this(
        SpanStyle(
            color = color,
            fontSize = TextUnit.Unspecified,
            fontStyle = decoration?.fontStyle,
            fontWeight = typeScale?.weight?.fontWeight,
            textDecoration = decoration?.textDecoration,
        ),
    )

    // A color int of 0 is treated as unspecified.
    constructor(
        @ColorInt color: Int? = null,
        decoration: SumUpTextDecoration? = null,
        typeScale: SumUpTypeScale? = null,
    ) : this(
        color = color?.takeIf { it != 0 }?.let { Color(it) } ?: Color.Unspecified,
        decoration = decoration,
        typeScale = typeScale,
    )
}
