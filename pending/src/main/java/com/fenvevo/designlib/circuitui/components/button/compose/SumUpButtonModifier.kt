/*
 * Modifier extensions that style a SumUpButton from its size and prominence: a focus ring, a
 * minimum size, and an optional rounded background and border. Each one chains onto the receiver
 * either the styling modifier or a bare Modifier, so a false flag or a null colour adds nothing.
 * Draw and layout lambdas are wrapped in remember, keyed on the values they capture, so a
 * recomposition with unchanged inputs reuses them.
 */
package com.fenvevo.designlib.circuitui.components.button.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

import com.fenvevo.designlib.circuitui.components.button.SumUpButtonProminence
import com.fenvevo.designlib.circuitui.components.button.SumUpButtonProminence.Primary
import com.fenvevo.designlib.circuitui.components.button.SumUpButtonProminence.Secondary
import com.fenvevo.designlib.circuitui.components.button.SumUpButtonProminence.Tertiary
import com.fenvevo.designlib.circuitui.components.button.SumUpButtonSize
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The ring's inset and colour come from the prominence and its corner radius from the size, while
 * its stroke width is always CircuitUi.BorderWidth.mega.
 */
@Composable
internal fun Modifier.focusIndicator(
    focused: Boolean,
    size: SumUpButtonSize,
    style: SumUpButtonProminence,
) = then(if (focused) {
    val offset = style.focusBorderOffset
    val color = style.focusBorderColor
    val strokeWidthInDp = CircuitUi.BorderWidth.mega
    val cornerRadiusInDp = size.focusIndicatorCornerRadius

    Modifier
        .drawBehind(
            remember<DrawScope.() -> Unit>(offset, strokeWidthInDp, cornerRadiusInDp, color) {
                {
                    // Inset example: on a 100x40 px node with offset (2, 2), the stroke rectangle
                    // starts at (2, 2) and measures 96x36 px.
                    drawRoundRect(
                        topLeft = offset,
                        size = Size(
                            this.size.width - offset.x * 2,
                            this.size.height - offset.y * 2,
                        ),
                        color = color,
                        cornerRadius = CornerRadius(cornerRadiusInDp.toPx()),
                        style = Stroke(
                            width = strokeWidthInDp.toPx(),
                        ),
                    )
                }
            }
        )
} else Modifier)

/**
 * The two flags let a caller enforce the minimum on one axis only.
 */
@Composable
internal fun Modifier.minSize(
    size: SumUpButtonSize,
    style: SumUpButtonProminence,
    applyMinWidth: Boolean = true,
    applyMinHeight: Boolean = true,
) = then(
    when (style) {
        // With defaultMinSize, the minimum applies only where the incoming constraints set none,
        // and Dp.Unspecified leaves that axis unchanged.
        Primary,
        Secondary,
        -> Modifier.defaultMinSize(
            minWidth = if (applyMinWidth) size.minSize.width else Dp.Unspecified,
            minHeight = if (applyMinHeight) size.minSize.height else Dp.Unspecified,
        )

        // Enlarges the measured content to the minimum size and centers it inside.
        Tertiary -> Modifier.layout(
            remember<MeasureScope.(Measurable, Constraints) -> MeasureResult>(applyMinWidth, size, applyMinHeight) {
                { measurable, containerConstraint ->
                    val placeable: Placeable = measurable.measure(containerConstraint)

                    // The minimum is truncated to whole pixels: 48 dp at density 2.0 gives 96 px,
                    // so content 60 px wide is reported as 96 px wide.
                    val width = if (applyMinWidth) {
                        max(placeable.width, size.minSize.width.toPx().toInt())
                    } else {
                        placeable.width
                    }

                    val height = if (applyMinHeight) {
                        max(placeable.height, size.minSize.height.toPx().toInt())
                    } else {
                        placeable.height
                    }

                    // Centering example: a width of 96 and content 60 wide give x = 18; an odd gap
                    // of 37 turns 18.5 into 19.
                    layout(width, height) {
                        placeable.place(
                            x = ((width - placeable.width) / 2f).roundToInt(),
                            y = ((height - placeable.height) / 2f).roundToInt(),
                        )
                    }
                }
            }
        )
    }
)

@Composable
internal fun Modifier.background(
    color: Color?,
    cornerRadius: Dp,
) = then(
    if (color != null) {
        Modifier.background(
            color = color,
            shape = RoundedCornerShape(cornerRadius),
        )
    } else {
        Modifier
    }
)

/**
 * Like background, a null colour adds nothing, and the stroke width is fixed at
 * CircuitUi.BorderWidth.kilo.
 */
@Composable
internal fun Modifier.border(
    color: Color?,
    cornerRadius: Dp,
) = then(color?.let {
    Modifier.border(
        width = CircuitUi.BorderWidth.kilo,
        color = it,
        shape = RoundedCornerShape(cornerRadius),
    )
} ?: Modifier)
