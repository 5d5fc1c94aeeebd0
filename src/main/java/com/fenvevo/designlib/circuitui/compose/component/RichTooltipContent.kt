/*
 * Draws a rich tooltip as a shadowed surface with a filled triangular caret that points toward its
 * anchor, and supplies the standard body layout of optional icon and title, body text, custom
 * bottom content and a close icon. TooltipPopupContent reads the resolved side and the anchor
 * bounds, popup offset and popup size last recorded by the RichTooltipPositionProvider. It works
 * out how far along the facing edge the caret sits, then places the caret before or after the
 * surface in a Column for Top and Bottom or a Row for Start and End. Until anchor bounds are
 * known, the caret offset stays at zero. In inspection mode the offset is skipped and both pieces
 * are centred instead.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize

/**
 * CaretWidth is the length of the caret's base along the surface edge and CaretHeight is its depth
 * from base to tip. For Left and Right carets CaretTriangle swaps them, so the base runs
 * vertically.
 */
internal val CaretWidth = CircuitUi.Spaces.mega
internal val CaretHeight = CircuitUi.Spaces.byte
/**
 * Minimum gap kept between the caret and each end of the popup edge it slides along, so the caret
 * stays off the corners.
 */
private val caretCornerMargin = CircuitUi.Spaces.kilo
internal val TooltipAnchorSpacing = CircuitUi.Spaces.bit
internal val TooltipScreenMargin = CircuitUi.Spaces.mega
private val tooltipMinHeight = CircuitUi.Spaces.giga
private val tooltipMinWidth = CircuitUi.Spaces.peta
private val tooltipMaxWidth = 320.dp
private val tooltipShadowElevation = 3.dp
/**
 * Shared by every surface: width is held between tooltipMinWidth and 320.dp and height has a
 * minimum only, so long content grows downward.
 */
private val sizeConstraints = Modifier.sizeIn(
    minWidth = tooltipMinWidth,
    minHeight = tooltipMinHeight,
    maxWidth = tooltipMaxWidth,
)

/**
 * Fills a triangle in the tooltip colour with its tip pointing in direction. offsetX and offsetY
 * arrive in pixels and are converted to dp because Modifier.offset takes dp.
 */
@Composable
private fun CaretTriangle(
    direction: CaretDirection,
    color: Color,
    offsetX: Float,
    offsetY: Float,
) {
    // Up and Down carets are CaretWidth wide and CaretHeight tall, while Left and Right carets
    // swap the two, so the base always has the same length.
    val isVertical = direction == CaretDirection.Up || direction == CaretDirection.Down
    val caretW = if (isVertical) CaretWidth else CaretHeight
    val caretH = if (isVertical) CaretHeight else CaretWidth

    val density = LocalDensity.current

    val caretModifier = Modifier
        .offset(
            x = with(density) { offsetX.toDp() },
            y = with(density) { offsetY.toDp() },
        )
        .width(caretW)
        .height(caretH)

    Canvas(modifier = caretModifier) {
        val w = size.width
        val h = size.height

        val path = Path().apply {
            // Each branch puts the base on the side that touches the surface and the tip at the
            // midpoint of the far side. For Up, the tip is at (w/2, 0) and the base runs along y =
            // h.
            when (direction) {
                CaretDirection.Up -> {
                    moveTo(w / 2f, 0f)
                    lineTo(w, h)
                    lineTo(0f, h)
                }

                CaretDirection.Down -> {
                    moveTo(0f, 0f)
                    lineTo(w, 0f)
                    lineTo(w / 2f, h)
                }

                CaretDirection.Left -> {
                    moveTo(0f, h / 2f)
                    lineTo(w, 0f)
                    lineTo(w, h)
                }

                CaretDirection.Right -> {
                    moveTo(0f, 0f)
                    lineTo(w, h / 2f)
                    lineTo(0f, h)
                }
            }
            // Joins the third point back to the first so the fill covers a closed triangle.
            close()
        }

        drawPath(path = path, color = color)
    }
}

@Composable
private fun TooltipSurface(
    shape: Shape,
    containerColor: Color,
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = sizeConstraints,
        shape = shape,
        color = containerColor,
        tonalElevation = 0.dp,
        shadowElevation = tooltipShadowElevation,
        content = content,
    )
}

/**
 * Stacks an optional header row and the body text, then any custom bottom content below them. The
 * close icon is overlaid on the Box's top-end corner rather than given its own row.
 */
@Composable
internal fun TooltipBody(
    body: String,
    title: String?,
    @DrawableRes icon: Int?,
    showCloseIcon: Boolean,
    onDismiss: () -> Unit,
    customBottomContent: (@Composable ColumnScope.() -> Unit)?,
) {
    // The header Row is emitted only when an icon or a title exists, so a body-only tooltip has no
    // empty row or extra byte spacing above the text.
    val hasHeader = icon != null || title != null
    // leaves room for the close icon next to the text
    val endPadding = remember(showCloseIcon) { if (showCloseIcon) CircuitUi.Spaces.tera else 0.dp }

    Box(
        modifier = Modifier.padding(CircuitUi.Spaces.mega),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(CircuitUi.Spaces.kilo),
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier.padding(end = endPadding),
                verticalArrangement = Arrangement.spacedBy(CircuitUi.Spaces.byte),
                horizontalAlignment = Alignment.Start,
            ) {
                if (hasHeader) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(CircuitUi.Spaces.byte),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        icon?.let {
                            Icon(
                                painter = painterResource(id = it),
                                contentDescription = null,
                                modifier = Modifier.size(CircuitUi.Spaces.giga),
                            )
                        }
                        title?.let {
                            SumUpHeadlineText(
                                text = it,
                                size = SumUpTextSize.Headline.S,
                            )
                        }
                    }
                }
                SumUpBodyText(
                    text = body,
                    size = SumUpTextSize.Body.S,
                )
            }
            // Custom content sits outside the end-padded column, so it uses the full width, kilo
            // spacing below the text block.
            if (customBottomContent != null) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    customBottomContent()
                }
            }
        }

        // Aligned TopEnd inside the Box's mega padding. Tapping it calls onDismiss; dismissing the
        // tooltip is left to the caller.
        if (showCloseIcon) {
            Icon(
                painter = painterResource(id = R.drawable.sumup_ic_close_16),
                contentDescription = null, // we don't send it to screen readers
                modifier = Modifier
                    .size(CircuitUi.Spaces.mega)
                    .align(Alignment.TopEnd)
                    .clickable(onClick = onDismiss),
            )
        }
    }
}

/**
 * Returns, in pixels, where the caret's start edge sits along the popup edge facing the anchor. It
 * takes the anchor centre, subtracts the popup origin and half the caret, then clamps the result
 * into [margin, edge length − caret − margin]. Example: an anchor from x 100 to 200 has its centre
 * at 150. With the popup at x 80 and a 24 px caret, that gives 150 − 80 − 12 = 58. With a 300 px
 * width and a 12 px margin the range is [12, 264], so the result stays 58. An anchor centre left
 * of the popup clamps to 12.
 */
private fun calculateCaretOffset(
    position: SumUpRichTooltipPosition,
    anchorBounds: IntRect,
    popupOffset: IntOffset,
    popupSize: IntSize,
    caretSizePx: Float,
    density: Density,
): Float {
    // IntRect.Zero means the provider has not yet recorded anchor bounds. Returning 0 puts the
    // caret at the popup's start or top edge until a later pass supplies real values.
    if (anchorBounds == IntRect.Zero) return 0f // not calculated yet
    val margin = with(density) { caretCornerMargin.toPx() }
    // For vertical positions the caret slides along the horizontal edge, so the x coordinates are
    // used. Otherwise it slides along the side edge and the y coordinates are used.
    return if (position.isVertical()) {
        val anchorCenterX = (anchorBounds.left + anchorBounds.right) / 2f
        (anchorCenterX - popupOffset.x - caretSizePx / 2f)
            .coerceIn(margin, popupSize.width - caretSizePx - margin)
    } else {
        val anchorCenterY = (anchorBounds.top + anchorBounds.bottom) / 2f
        (anchorCenterY - popupOffset.y - caretSizePx / 2f)
            .coerceIn(margin, popupSize.height - caretSizePx - margin)
    }
}

/**
 * Renders the surface and caret for the side chosen by positionProvider. density must match the
 * one the provider used, since pixel values from it are mixed with dp here.
 */
@Composable
internal fun TooltipPopupContent(
    positionProvider: RichTooltipPositionProvider,
    density: Density,
    content: @Composable () -> Unit,
) {
    // The side in resolvedPosition, not the requested one, chooses the caret direction and whether
    // the caret goes before or after the surface.
    val resolved = positionProvider.resolvedPosition
    val containerColor = CircuitUi.Colors.Backgrounds.strong
    val shape = CircuitUi.Shapes.medium
    // used to position the tooltip correctly in the preview mode
    val inPreviewMode = LocalInspectionMode.current
    // caret width in pixels
    val caretSizePx = with(density) { CaretWidth.toPx() }

    val caretOffset = if (inPreviewMode) {
        0f // no caret offset in preview mode
    } else {
        calculateCaretOffset(
            position = resolved,
            anchorBounds = positionProvider.lastAnchorBounds,
            popupOffset = positionProvider.lastPopupOffset,
            popupSize = positionProvider.lastPopupSize,
            caretSizePx = caretSizePx,
            density = density,
        )
    }

    // Outside preview, children align to start/top so caretOffset counts from the surface's start
    // or top edge. In preview the offset is 0 and centring puts the caret mid-edge instead.
    val horizontalCenter = if (inPreviewMode) Alignment.CenterHorizontally else Alignment.Start
    val verticalCenter = if (inPreviewMode) Alignment.CenterVertically else Alignment.Top

    // The caret is always placed between the surface and the anchor. Top draws the surface then a
    // Down caret, Bottom draws an Up caret then the surface, Start draws the surface then a Right
    // caret, and End draws a Left caret then the surface. Any other value draws nothing.
    when (resolved) {
        SumUpRichTooltipPosition.Top -> {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = horizontalCenter,
            ) {
                TooltipSurface(
                    shape = shape,
                    containerColor = containerColor,
                    content = content,
                )
                CaretTriangle(
                    direction = CaretDirection.Down,
                    color = containerColor,
                    offsetX = caretOffset,
                    offsetY = 0f,
                )
            }
        }

        SumUpRichTooltipPosition.Bottom -> {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = horizontalCenter,
            ) {
                CaretTriangle(
                    direction = CaretDirection.Up,
                    color = containerColor,
                    offsetX = caretOffset,
                    offsetY = 0f,
                )
                TooltipSurface(
                    shape = shape,
                    containerColor = containerColor,
                    content = content,
                )
            }
        }

        SumUpRichTooltipPosition.Start -> {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = verticalCenter,
            ) {
                TooltipSurface(
                    shape = shape,
                    containerColor = containerColor,
                    content = content,
                )
                CaretTriangle(
                    direction = CaretDirection.Right,
                    color = containerColor,
                    offsetX = 0f,
                    offsetY = caretOffset,
                )
            }
        }

        SumUpRichTooltipPosition.End -> {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = verticalCenter,
            ) {
                CaretTriangle(
                    direction = CaretDirection.Left,
                    color = containerColor,
                    offsetX = 0f,
                    offsetY = caretOffset,
                )
                TooltipSurface(
                    shape = shape,
                    containerColor = containerColor,
                    content = content,
                )
            }
        }

        else -> Unit
    }
}
