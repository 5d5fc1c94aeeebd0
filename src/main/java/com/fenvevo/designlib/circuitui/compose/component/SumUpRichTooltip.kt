/*
 * Shows a rich tooltip next to an anchor composable. Normally the tooltip sits in a focusable
 * Popup placed by RichTooltipPositionProvider; in inspection mode it is laid out inline beside the
 * anchor in a Column or Row instead. The Boolean transition held by SumUpRichTooltipState drives
 * two float animations, scale and alpha, which are applied through a graphics layer on the popup
 * content. The popup stays composed while either the current or the target state is true, so the
 * exit animation can finish before the popup is removed. When the close and dismiss callbacks are
 * null, both fall back to the state's dismiss. The previews at the end cover each position and
 * each optional part.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.fenvevo.designlib.circuitui.compose.component.SumUpRichTooltipPosition.Bottom
import com.fenvevo.designlib.circuitui.compose.component.SumUpRichTooltipPosition.End
import com.fenvevo.designlib.circuitui.compose.component.SumUpRichTooltipPosition.Start
import com.fenvevo.designlib.circuitui.compose.component.SumUpRichTooltipPosition.Top
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme

/**
 * The fade lasts 100 ms, shorter than the 150 ms scale. On exit the tooltip is fully transparent
 * at 100 ms while it keeps shrinking until 150 ms.
 */
private const val TOOLTIP_ALPHA_DURATION_MS = 100

private const val TOOLTIP_SCALE_DURATION_MS = 150

/**
 * The transition spec does not branch on direction, so this easing applies to both entering and
 * exiting.
 */
private val TOOLTIP_SCALE_EASING: Easing = FastOutSlowInEasing

/**
 * Tooltip that renders in a popup anchored to its [content].
 *
 * @param state controls the visibility of the tooltip
 * @param body the body text of the tooltip
 * @param modifier the [Modifier] to be applied to this tooltip
 * @param title an optional title
 * @param icon an optional icon
 * @param showCloseIcon whether to show the close icon
 * @param onCloseClick callback invoked when the close icon is clicked; defaults to [SumUpRichTooltipState.dismiss]
 * @param onDismiss callback invoked when the popup requests to be dismissed; defaults to [SumUpRichTooltipState.dismiss]
 * @param position the [SumUpRichTooltipPosition] of the tooltip relative to the anchored [content]
 * @param customBottomContent optional composable rendered at the bottom of the tooltip
 * @param content the anchor content the tooltip can be based on
 */
@Composable
fun SumUpRichTooltip(
    state: SumUpRichTooltipState,
    body: String,
    modifier: Modifier = Modifier,
    title: String? = null,
    @DrawableRes icon: Int? = null,
    showCloseIcon: Boolean = true,
    onCloseClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    position: SumUpRichTooltipPosition = SumUpRichTooltipPosition.Bottom,
    customBottomContent: (@Composable ColumnScope.() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    // The values are rounded to whole pixels because the popup position provider works in integer
    // pixel offsets.
    val anchorSpacingPx = with(density) { TooltipAnchorSpacing.roundToPx() }
    val screenMarginPx = with(density) { TooltipScreenMargin.roundToPx() }
    // Keyed on the position and the pixel values, so a change in density or position builds a new
    // provider. Otherwise the same instance is reused across recompositions.
    val popupPositionProvider = remember(position, anchorSpacingPx, screenMarginPx) {
        RichTooltipPositionProvider(position, anchorSpacingPx, screenMarginPx)
    }
    // Binds to the state's transition object. Changing its target from the state starts both
    // animations below.
    val transition = rememberTransition(
        transitionState = state.transition,
        label = "tooltip",
    )
    // Hidden is 0.8, so entering grows from 80% to full size and exiting shrinks back to 80% while
    // it fades.
    val scale by transition.animateFloat(
        transitionSpec = {
            tween(
                durationMillis = TOOLTIP_SCALE_DURATION_MS,
                easing = TOOLTIP_SCALE_EASING,
            )
        },
        label = "tooltip scale",
    ) { visible ->
        if (visible) 1f else 0.8f
    }
    // Hidden is 0 and visible is 1, with linear easing over 100 ms. Halfway through the fade,
    // alpha is 0.5.
    val alpha by transition.animateFloat(
        transitionSpec = { tween(durationMillis = TOOLTIP_ALPHA_DURATION_MS, easing = LinearEasing) },
        label = "tooltip alpha",
    ) { visible ->
        if (visible) 1f else 0f
    }
    // This is true under tooling previews, which take the inline layout branch below.
    val isInspecting = LocalInspectionMode.current

    // Remembered so that the bound reference to state::dismiss stays the same instance until the
    // callback or the state changes.
    val resolvedOnCloseClick = remember(onCloseClick, state) {
        onCloseClick ?: state::dismiss
    }

    // Both the inline path and the popup path use this one lambda, so the tooltip body is built
    // the same way in each.
    val popupContent: @Composable () -> Unit = {
        TooltipBody(
            body = body,
            title = title,
            icon = icon,
            showCloseIcon = showCloseIcon,
            onDismiss = resolvedOnCloseClick,
            customBottomContent = customBottomContent,
        )
    }

    // In inspection mode the tooltip is laid out inline next to the anchor instead of in a popup.
    if (isInspecting) {
        // The inline path has no animation. Visibility comes straight from state.isVisible()
        // rather than from the transition.
        val inspectionTooltip: @Composable () -> Unit = {
            if (state.isVisible()) {
                TooltipPopupContent(popupPositionProvider, density, popupContent)
            }
        }
        Box(modifier = modifier) {
            // Top and Start put the tooltip before the anchor; Bottom and End put it after. For
            // example, End is not vertical, so it uses a Row with the anchor first and the tooltip
            // second.
            val tooltipFirst = position == Top || position == Start
            // Vertical positions stack in a Column centred horizontally; horizontal positions go
            // side by side in a Row centred vertically.
            if (position.isVertical()) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    if (tooltipFirst) {
                        inspectionTooltip()
                        content()
                    } else {
                        content()
                        inspectionTooltip()
                    }
                }
            } else {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (tooltipFirst) {
                        inspectionTooltip()
                        content()
                    } else {
                        content()
                        inspectionTooltip()
                    }
                }
            }
        }
        // The early return keeps the popup path from ever being composed in inspection mode.
        return
    }

    // The anchor is drawn first. The Popup that follows renders in its own window, so it does not
    // push the anchor's layout around.
    Box(modifier = modifier) {
        content()
        Box {
            // Keep the popup while the enter or exit animation is running.
            if (state.transition.currentState || state.transition.targetState) {
                // This remember sits inside the conditional, so it is recreated each time the
                // popup re-enters composition.
                val resolvedOnDismiss = remember(onDismiss, state) {
                    onDismiss ?: state::dismiss
                }
                Popup(
                    popupPositionProvider = popupPositionProvider,
                    onDismissRequest = resolvedOnDismiss,
                    properties = PopupProperties(focusable = true),
                ) {
                    Box(
                        modifier = Modifier.graphicsLayer {
                            scaleX = scale
                            scaleY = scale
                            // The explicit receiver is needed because the local alpha shadows the
                            // layer's alpha property.
                            this.alpha = alpha
                        },
                    ) {
                        TooltipPopupContent(
                            positionProvider = popupPositionProvider,
                            density = density,
                            content = popupContent,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Top and Bottom return true; every other position returns false. The inline layout uses this to
 * choose between Column and Row.
 */
fun SumUpRichTooltipPosition.isVertical(): Boolean {
    return this == Top || this == Bottom
}

/**
 * Creates a [SumUpRichTooltipState] that is remembered across compositions.
 *
 * @param initiallyVisible whether the tooltip should start visible
 */
@Composable
fun rememberSumUpRichTooltipState(initiallyVisible: Boolean = false): SumUpRichTooltipState {
    // There is no remember key, so initiallyVisible is read only on the first composition. Later
    // changes to the argument do not affect the existing state.
    return remember { SumUpRichTooltipState(initiallyVisible) }
}

/**
 * Every preview passes initiallyVisible = true. Previews run in inspection mode, so the tooltip
 * shows inline beside the anchor rather than in a popup.
 */
@Preview("Rich Tooltip — bottom: body only", group = "Design library > Components > Rich Tooltip")
@Composable
private fun SumUpRichTooltipBottomBodyOnlyPreview() {
    OneDesignLanguageTheme {
        SumUpRichTooltip(
            state = rememberSumUpRichTooltipState(initiallyVisible = true),
            body = "The tooltip body text explains the anchored content.",
            position = Bottom,
            content = { Button(onClick = {}) { Text("Anchor") } },
        )
        // The spacer and the text are siblings of the tooltip inside the theme content, not part
        // of the tooltip.
        Spacer(modifier = Modifier.height(24.dp))
        Column {
            Text("Description why C is better than A and B.")
        }
    }
}

/**
 * Adds a title and a platform info icon on top of the body.
 */
@Preview("Rich Tooltip — bottom: title + icon", group = "Design library > Components > Rich Tooltip")
@Composable
private fun SumUpRichTooltipBottomTitleIconPreview() {
    OneDesignLanguageTheme {
        SumUpRichTooltip(
            state = rememberSumUpRichTooltipState(initiallyVisible = true),
            body = "The tooltip body text explains the anchored content.",
            title = "A title",
            icon = android.R.drawable.ic_dialog_info,
            position = Bottom,
            content = { Button(onClick = {}) { Text("Anchor") } },
        )
    }
}

/**
 * customBottomContent is passed through to TooltipBody, which places the custom action inside the
 * tooltip's column.
 */
@Preview("Rich Tooltip — bottom: custom content", group = "Design library > Components > Rich Tooltip")
@Composable
private fun SumUpRichTooltipBottomCustomContentPreview() {
    OneDesignLanguageTheme {
        SumUpRichTooltip(
            state = rememberSumUpRichTooltipState(initiallyVisible = true),
            body = "The tooltip body text explains the anchored content.",
            title = "A title",
            icon = android.R.drawable.ic_dialog_info,
            position = Bottom,
            content = { Button(onClick = {}) { Text("Anchor") } },
            customBottomContent = {
                Button(onClick = {}) { Text("Custom action") }
            },
        )
    }
}

/**
 * Exercises showCloseIcon = false, with a title and icon still present.
 */
@Preview("Rich Tooltip — bottom: no close icon", group = "Design library > Components > Rich Tooltip")
@Composable
private fun SumUpRichTooltipBottomNoCloseIconPreview() {
    OneDesignLanguageTheme {
        SumUpRichTooltip(
            state = rememberSumUpRichTooltipState(initiallyVisible = true),
            body = "The tooltip body text explains the anchored content.",
            title = "A title",
            icon = android.R.drawable.ic_dialog_info,
            showCloseIcon = false,
            position = Bottom,
            content = { Button(onClick = {}) { Text("Anchor") } },
        )
    }
}

/**
 * Top is vertical and comes first, so the Column places the tooltip above the anchor.
 */
@Preview("Rich Tooltip — top", group = "Design library > Components > Rich Tooltip")
@Composable
private fun SumUpRichTooltipTopPreview() {
    OneDesignLanguageTheme {
        SumUpRichTooltip(
            state = rememberSumUpRichTooltipState(initiallyVisible = true),
            body = "A rich tooltip displayed above its anchor.",
            title = "A title",
            icon = android.R.drawable.ic_dialog_info,
            position = Top,
            content = { Button(onClick = {}) { Text("Anchor") } },
        )
    }
}

/**
 * End is horizontal and comes after, so the Row shows the anchor first with the tooltip to its
 * end.
 */
@Preview("Rich Tooltip — end", group = "Design library > Components > Rich Tooltip")
@Composable
private fun SumUpRichTooltipEndPreview() {
    OneDesignLanguageTheme {
        SumUpRichTooltip(
            state = rememberSumUpRichTooltipState(initiallyVisible = true),
            body = "A rich tooltip displayed to the end of its anchor.",
            title = "A title",
            icon = android.R.drawable.ic_dialog_info,
            position = End,
            content = { Button(onClick = {}) { Text("Anchor") } },
        )
    }
}

/**
 * Start is horizontal and comes first, so the Row places the tooltip before the anchor.
 */
@Preview("Rich Tooltip — start", group = "Design library > Components > Rich Tooltip")
@Composable
private fun SumUpRichTooltipStartPreview() {
    OneDesignLanguageTheme {
        SumUpRichTooltip(
            state = rememberSumUpRichTooltipState(initiallyVisible = true),
            body = "A rich tooltip displayed to the start of its anchor.",
            title = "A title",
            icon = android.R.drawable.ic_dialog_info,
            position = Start,
            content = { Button(onClick = {}) { Text("Anchor") } },
        )
    }
}
