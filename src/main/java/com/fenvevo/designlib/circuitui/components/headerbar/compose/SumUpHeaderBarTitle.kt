/*
 * Draws the header bar's two title variants as single-line, ellipsized headline text whose opacity
 * follows the caller's alpha and whose accessibility semantics can be cleared. The top-row title
 * records its own bounds and its parent's width each time it is placed. Its inner layout pass then
 * reads those values to shift the text toward the horizontal centre of the header bar on medium
 * and expanded windows. The bottom-row title fills the remaining row width with default padding
 * and text size, and the caller chooses its alignment.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.utils.window.currentWindowSize
import com.fenvevo.designlib.circuitui.utils.window.WindowWidthSize

@Composable
internal fun RowScope.SumUpHeaderBarTopRowTitle(
    text: String,
    textColor: Color,
    textAlpha: Float,
    textSize: SumUpTextSize.Headline,
    hideSemantics: Boolean = false
) {
    val windowWidthSize = currentWindowSize().windowWidthSize

    // These states are written in onPlaced and read inside the text's layout block, so a change
    // triggers another layout. On the first pass both are zero: with a text width w the offset is
    // -w/2, and -w/2 + w < 0 fails, so the text starts at 0.
    val collapsingTitlePosition = remember { mutableStateOf(Rect.Zero) }
    val headerBarSize = remember { mutableStateOf(0) }
    Box(
        modifier = Modifier
            .padding(vertical = CircuitUi.Spaces.kilo)
            .weight(1F)
            .wrapContentHeight()
            .onPlaced { layoutCoordinates ->
                collapsingTitlePosition.value = layoutCoordinates.boundsInParent()
                // If there are no parent coordinates, the right edge of this box's own bounds
                // stands in for the header bar width.
                headerBarSize.value = layoutCoordinates.parentLayoutCoordinates?.size?.width
                    ?: collapsingTitlePosition.value.right.toInt()
            }
    ) {
        // Worked example: header width 400, text width 100, box left 48, box width 300 gives
        // (400-100)/2 - 48 = 102. Since 102 + 100 < 300, the offset is 102 and the text's centre
        // sits at 48 + 102 + 50 = 200, the bar's centre.
        SumUpHeadlineText(
            text = text,
            modifier = Modifier
                .wrapContentHeight()
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)

                    // On medium and expanded windows, center the title within the header bar
                    // when it still fits inside its own bounds; otherwise keep it at the start.
                    val collapsedTitleLeft = if (windowWidthSize == WindowWidthSize.MEDIUM ||
                        windowWidthSize == WindowWidthSize.EXPANDED
                    ) {
                        ((headerBarSize.value - placeable.width) / 2 - collapsingTitlePosition.value.left).toInt()
                            .takeIf { it + placeable.width < collapsingTitlePosition.value.width } ?: 0
                    } else {
                        // On compact windows the title always stays at the start of its box.
                        0
                    }

                    // The layout reports the measured size unchanged, so the offset moves only
                    // where the text is drawn, not the space the box gives it.
                    layout(placeable.width, placeable.height) {
                        // placeRelative mirrors the x offset in right-to-left layouts.
                        placeable.placeRelative(x = collapsedTitleLeft, y = 0)
                    }
                }
                .graphicsLayer(alpha = textAlpha)
                .then(
                    if (hideSemantics) {
                        // Clearing with an empty block removes this text and its descendants from
                        // the accessibility tree, so screen readers skip it.
                        Modifier.clearAndSetSemantics { }
                    } else {
                        Modifier
                    }
                ),
            color = textColor,
            size = textSize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
internal fun RowScope.SumUpHeaderBarBottomRowTitle(
    text: String,
    textColor: Color,
    textAlpha: Float,
    textAlign: TextAlign,
    hideSemantics: Boolean = false
) {
    // Unlike the top-row title, the text size here comes from the defaults, and the
    // caller-supplied alignment positions the text within its weighted width.
    SumUpHeadlineText(
        text = text,
        modifier = Modifier
            .padding(
                paddingValues = SumUpHeaderBarDefaults.bottomRowTitlePaddingValues
            )
            .weight(1f)
            .graphicsLayer(alpha = textAlpha)
            .then(
                if (hideSemantics) {
                    Modifier.clearAndSetSemantics { }
                } else {
                    Modifier
                }
            ),
        color = textColor,
        size = SumUpHeaderBarDefaults.bottomRowTitleTextSize,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
