/*
 * Shows a tooltip beside a clickable anchor. SumUpTooltip keeps one remembered Boolean, hands the
 * anchor a lambda that flips it, and while it is true renders the tooltip either inline or inside
 * a Popup aligned by position. addTooltip picks the arrow-below or arrow-above layout for the
 * position and gives it the same flip callback, so tapping the bubble or arrow hides it again.
 * Both layouts draw their bubble through TooltipText, and the two previews render each position
 * inline and already open.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup

import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.compose.R

/**
 * Displays a tooltip with a specified text content
 *
 * @param text the text content
 * @param position the desired position of the tooltip in relation to the displayed [anchor]
 * @param modifier the [Modifier] that marks the container surrounding the [anchor] that triggers
 * the tooltip
 * @param isVisible a flag indicating the initial visibility of the tooltip
 * @param width the width of the tooltip
 * @param yOffset the distance between the generated tooltip and the [anchor]
 * @param arrowXOffset the offset of the tooltip anchor arrow
 * @param isPreviewOrTest renders the tooltip inline instead of inside a [Popup]
 * @param anchor the composable that will trigger the tooltip upon being clicked
 *
 * */
@Composable
fun SumUpTooltip(
    text: String,
    position: TooltipPosition,
    modifier: Modifier = Modifier,
    isVisible: Boolean = false,
    width: Dp = 240.dp,
    yOffset: Dp = 26.dp,
    arrowXOffset: Dp = 10.dp,
    isPreviewOrTest: Boolean = false,
    anchor: @Composable (BoxScope.(() -> Unit) -> Unit),
) {
    // isVisible only seeds the state on first composition because of remember; changing the
    // argument later neither shows nor hides the tooltip.
    val showTooltip = remember { mutableStateOf(isVisible) }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The anchor gets a toggle, not a show action, so successive anchor clicks alternate
        // between opening and closing the tooltip.
        anchor { showTooltip.value = !showTooltip.value }
    }

    // The when covers both enum values; the resulting alignment is used only by the Popup branch,
    // never by the inline one.
    val alignment = when (position) {
        TooltipPosition.TOP_END -> Alignment.BottomEnd
        TooltipPosition.BOTTOM_END -> Alignment.TopEnd
    }

    // While the state is false nothing but the anchor is composed.
    if (showTooltip.value) {
        // Inline rendering skips the Popup, so neither the alignment nor outside-click dismissal
        // applies; the tooltip then closes only through its own click handlers or the anchor.
        if (isPreviewOrTest) {
            addTooltip(position, width, text, yOffset, arrowXOffset, showTooltip)
        } else {
            // onDismissRequest flips the state; since the Popup exists only while the state is
            // true, the flip always sets it to false here.
            Popup(
                alignment = alignment,
                onDismissRequest = { showTooltip.value = !showTooltip.value },
            ) {
                addTooltip(position, width, text, yOffset, arrowXOffset, showTooltip)
            }
        }
    }
}

/**
 * Lays out the arrow above the bubble; yOffset is applied as top padding on the column, so it is
 * the gap above the arrow.
 */
@Composable
private fun BottomEndTooltip(
    modifier: Modifier = Modifier,
    text: String,
    yOffset: Dp,
    arrowXOffset: Dp,
    onClick: () -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
        modifier = modifier
            .padding(top = yOffset),
    ) {
        val interactionSource1 = remember { MutableInteractionSource() }
        // The same arrow drawable is rotated 180 degrees so it points the opposite way from the
        // TopEnd layout; end padding of arrowXOffset keeps it that far in from the right edge,
        // given the column's End alignment.
        Icon(
            painter = painterResource(id = R.drawable.sumup_tooltip_arrow),
            modifier = Modifier
                .padding(end = arrowXOffset)
                .rotate(180f)
                .clickable(
                    indication = null,
                    interactionSource = interactionSource1,
                    onClick = onClick,
                ),
            contentDescription = null,
        )

        // Each clickable gets its own interaction source, and indication = null suppresses the
        // ripple, so taps on the arrow or text close the tooltip silently.
        val interactionSource2 = remember { MutableInteractionSource() }
        TooltipText(
            modifier = Modifier.clickable(
                indication = null,
                interactionSource = interactionSource2,
                onClick = onClick,
            ),
            text = text,
        )
    }
}

/**
 * Mirror of BottomEndTooltip with the bubble first and the unrotated arrow beneath it; yOffset
 * becomes bottom padding, the gap below the arrow.
 */
@Composable
private fun TopEndTooltip(
    modifier: Modifier = Modifier,
    text: String,
    yOffset: Dp,
    arrowXOffset: Dp,
    onClick: () -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
        modifier = modifier
            .padding(bottom = yOffset),
    ) {
        val interactionSource1 = remember { MutableInteractionSource() }
        TooltipText(
            modifier = Modifier.clickable(
                indication = null,
                interactionSource = interactionSource1,
                onClick = onClick,
            ),
            text = text,
        )

        val interactionSource2 = remember { MutableInteractionSource() }
        Icon(
            painter = painterResource(id = R.drawable.sumup_tooltip_arrow),
            modifier = Modifier
                .padding(end = arrowXOffset)
                .clickable(
                    indication = null,
                    interactionSource = interactionSource2,
                    onClick = onClick,
                ),
            contentDescription = null,
        )
    }
}

/**
 * Both branches fix the column to the given width, 240 dp by default, and pass a callback that
 * flips the shared state, so clicking the tooltip hides it.
 */
@Composable
private fun addTooltip(
    position: TooltipPosition,
    width: Dp,
    text: String,
    yOffset: Dp,
    arrowXOffset: Dp,
    showTooltip: MutableState<Boolean>,
) {
    when (position) {
        TooltipPosition.TOP_END -> {
            TopEndTooltip(
                modifier = Modifier
                    .width(width),
                text = text,
                yOffset = yOffset,
                arrowXOffset = arrowXOffset,
                onClick = { showTooltip.value = !showTooltip.value },
            )
        }

        TooltipPosition.BOTTOM_END -> {
            BottomEndTooltip(
                modifier = Modifier
                    .width(width),
                text = text,
                yOffset = yOffset,
                arrowXOffset = arrowXOffset,
                onClick = { showTooltip.value = !showTooltip.value },
            )
        }
    }
}

/**
 * Background is drawn before padding, so the 12 dp inset sits inside the rounded strong-coloured
 * bubble rather than around it.
 */
@Composable
private fun TooltipText(
    modifier: Modifier = Modifier,
    text: String,
) {
    SumUpBodyText(
        text = text,
        modifier = modifier
            .background(
                color = CircuitUi.Colors.Backgrounds.strong,
                shape = CircuitUi.Shapes.small,
            )
            .padding(12.dp),
        color = CircuitUi.Colors.Foregrounds.onStrong,
        size = SumUpTextSize.Body.S,
    )
}

/**
 * Forces the tooltip open and inline so the preview shows it without a click or a popup window.
 */
@SumUpPreview
@Composable
private fun SumUpTooltipTopEndPreview() {
    // The anchor forwards the toggle lambda it receives, it, as the IconButton's onClick.
    SumUpTooltip(
        text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Nunc vulputate mauris",
        position = TooltipPosition.TOP_END,
        isVisible = true,
        isPreviewOrTest = true,
        anchor = {
            IconButton(
                active = true,
                icon = R.drawable.sumup_tooltip_anchor,
                onClick = it,
            )
        },
    )
}

@SumUpPreview
@Composable
private fun SumUpTooltipBottomEndPreview() {
    // Same setup as the TopEnd preview, differing only in position.
    SumUpTooltip(
        text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Nunc vulputate mauris",
        position = TooltipPosition.BOTTOM_END,
        isVisible = true,
        isPreviewOrTest = true,
        anchor = {
            IconButton(
                active = true,
                icon = R.drawable.sumup_tooltip_anchor,
                onClick = it,
            )
        },
    )
}
