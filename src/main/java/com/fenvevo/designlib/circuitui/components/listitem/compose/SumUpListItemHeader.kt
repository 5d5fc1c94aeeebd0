/*
 * Draws a single-line section header for lists in three variants: a plain title, a title with a
 * tappable underlined link after it, and a title with a trailing label. All three pass the title
 * through one private helper, which chooses headline or body text by size. The link variant drives
 * its color and a small downward nudge from one interaction source that tracks press, focus and
 * hover. Insets are placed differently per variant. Plain and label headers pad the whole content,
 * while the link header pads inside the link's clickable area. Preview functions show each variant
 * inside the theme.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import com.fenvevo.designlib.circuitui.components.listitem.compose.SumUpListItemHeaderSize.M
import com.fenvevo.designlib.circuitui.components.listitem.compose.SumUpListItemHeaderSize.S
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize

@Composable
public fun SumUpListItemHeader(
    text: String,
    modifier: Modifier = Modifier,
    size: SumUpListItemHeaderSize = M,
){
        // The padding is chained after the caller's modifier. This puts the mega side insets and
        // the byte bottom inset inside whatever size or padding the caller already applied.
        SumUpListItemHeaderText(
            text = text,
            modifier = modifier.fillMaxWidth().padding(
                start = CircuitUi.Spaces.mega,
                end = CircuitUi.Spaces.mega,
                bottom = CircuitUi.Spaces.byte,
            ),
            size = size,
        )
}

@Suppress("LongParameterList")
@Composable
public fun SumUpListItemHeader(
    link: String,
    onLinkClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    linkEnabled: Boolean = true,
    onLinkClickLabel: String? = null,
    size: SumUpListItemHeaderSize = M,
) {
    // The Row has no horizontal padding of its own. The start inset comes from the spacer below
    // and the end inset from the link's padding, so that trailing space counts as part of the
    // link's touch target.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        Spacer(modifier = Modifier.width(CircuitUi.Spaces.mega))
        // Compose measures weighted children after unweighted ones. The link therefore keeps its
        // natural width, and a long title ellipsizes in the space that remains instead of pushing
        // the link out.
        SumUpListItemHeaderText(
            text = text,
            modifier = Modifier.weight(1f).padding(bottom = CircuitUi.Spaces.byte),
            size = size,
        )

        // This is remembered so the same source survives recomposition. The clickable below emits
        // press, focus and hover interactions into it, and the three collected states read them
        // back.
        val linkInteractionSource = remember { MutableInteractionSource() }
        val linkIsPressed by linkInteractionSource.collectIsPressedAsState()
        val linkIsFocused by linkInteractionSource.collectIsFocusedAsState()
        val linkIsHovered by linkInteractionSource.collectIsHoveredAsState()
        // The color animates over 100 ms toward the color that textColorState gives for the
        // current flags. Toggling linkEnabled or pressing therefore fades the color rather than
        // switching it at once.
        val linkTextColor by animateColorAsState(
            animationSpec = tween(durationMillis = 100),
            label = "pressListItemHeaderLinkColorAnimation",
            targetValue = SumUpListItemHeaderLinkDefaults.textColorState(
                isEnabled = linkEnabled,
                isPressed = linkIsPressed,
                isFocused = linkIsFocused,
                isHovered = linkIsHovered,
            ).value,
        )
        // The target is in pixels, not dp, because it feeds an IntOffset: 4 while pressed, 0
        // otherwise, animated over 100 ms. It is read inside the offset lambda, so each frame is
        // applied at placement.
        val verticalOffsetOnPress by animateIntAsState(
            label = "pressListItemHeaderLinkVerticalOffset",
            animationSpec = tween(durationMillis = 100),
            targetValue = if (linkIsPressed) 4 else 0,
        )

        // Setting indication to null removes the default press visual, leaving color and offset as
        // the only feedback. Clickable is outermost and offset innermost, so the tap area stays
        // still while only the text shifts down on press.
        SumUpBodyText(
            text = link,
            modifier = Modifier
                .clickable(
                    interactionSource = linkInteractionSource,
                    indication = null,
                    enabled = linkEnabled,
                    onClickLabel = onLinkClickLabel,
                    role = Role.Button,
                    onClick = onLinkClick
                ).padding(
                    start = CircuitUi.Spaces.byte,
                    top = CircuitUi.Spaces.bit,
                    end = CircuitUi.Spaces.mega,
                    bottom = CircuitUi.Spaces.byte,
                ).offset { IntOffset(0, verticalOffsetOnPress) },
            color = linkTextColor,
            size = SumUpTextSize.Body.S,
            decoration = SumUpTextDecoration.Underline,
        )
    }
}

@Composable
@Suppress("FunctionNaming")
public fun SumUpListItemHeader(
    label: String,
    text: String,
    modifier: Modifier = Modifier,
    size: SumUpListItemHeaderSize = M,
    labelColor: Color = CircuitUi.Colors.Foregrounds.normal,
    labelDecoration: SumUpTextDecoration = SumUpTextDecoration.None,
) {
    // Here the insets sit on the Row itself. Neither child is clickable, so no touch area has to
    // reach the edges.
    Row(
        modifier = modifier.fillMaxWidth().padding(
            start = CircuitUi.Spaces.mega,
            end = CircuitUi.Spaces.mega,
            bottom = CircuitUi.Spaces.byte,
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        // The weight lets the label keep its full width, so only the title ellipsizes when space
        // runs short.
        SumUpListItemHeaderText(
            text = text,
            modifier = Modifier.weight(1f),
            size = size,
        )
        // A byte-wide gap keeps the label from touching the title when the title fills its
        // weighted space.
        Spacer(modifier = Modifier.width(CircuitUi.Spaces.byte))
        SumUpBodyText(
            text = label,
            color = labelColor,
            size = SumUpTextSize.Body.S,
            decoration = labelDecoration,
        )
    }
}

@Suppress("FunctionNaming")
@Composable
private fun SumUpListItemHeaderText(
    text: String,
    modifier: Modifier = Modifier,
    size: SumUpListItemHeaderSize = M,
) {
    // Only M gets headline styling. Any other size value, including S, falls to the body branch.
    // Both branches cap the text at one line with an ellipsis in the foreground normal color.
    if (size == M) {
        SumUpHeadlineText(
            modifier = modifier,
            text = text,
            color = CircuitUi.Colors.Foregrounds.normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            size = SumUpTextSize.Headline.S,
        )
    } else {
        SumUpBodyText(
            modifier = modifier,
            text = text,
            color = CircuitUi.Colors.Foregrounds.normal,
            overflow = TextOverflow.Ellipsis,
            size = SumUpTextSize.Body.S,
            maxLines = 1,
        )
    }
}

/**
 * Two identical S headers are stacked to show their spacing one above the other.
 */
@Composable
private fun SumUpListItemHeaderSPreview() {
    OneDesignLanguageTheme {
        Column {
            SumUpListItemHeader(
                text = "Section Header",
                size = S,
            )
            SumUpListItemHeader(
                text = "Section Header",
                size = S,
            )
        }
    }
}
@Composable
private fun SumUpListItemHeaderMPreview() {
    OneDesignLanguageTheme {
        Column {
            SumUpListItemHeader(
                text = "Section Header",
                size = M,
            )
            SumUpListItemHeader(
                text = "Section Header",
                size = M,
            )
        }
    }
}

/**
 * The first call shows an underlined label in the normal color, and the second a plain label in
 * the danger color at size M.
 */
@Composable
private fun SumUpListItemHeaderLabelPreview() {
    OneDesignLanguageTheme {
        Column {
            SumUpListItemHeader(
                label = "Label",
                text = "Section Header",
                size = S,
                labelColor = CircuitUi.Colors.Foregrounds.normal,
                labelDecoration = SumUpTextDecoration.Underline,
            )
            SumUpListItemHeader(
                label = "20",
                text = "My Stores",
                size = M,
                labelColor = CircuitUi.Colors.Foregrounds.danger,
                labelDecoration = SumUpTextDecoration.None,
            )
        }
    }
}

/**
 * The link handlers are no-ops. The two calls differ only in size, to compare S and M title
 * styling beside the same link.
 */
@Composable
private fun SumUpListItemHeaderLinkPreview() {
    OneDesignLanguageTheme {
        Column {
            SumUpListItemHeader(
                link = "link",
                onLinkClick = { },
                text = "Header with link",
                size = S,
            )
            SumUpListItemHeader(
                link = "link",
                onLinkClick = { },
                text = "Header with link",
                size = M,
            )
        }
    }
}
