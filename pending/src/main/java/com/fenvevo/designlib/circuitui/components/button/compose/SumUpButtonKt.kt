/*
 * Renders a clickable button whose colors, border, background and content position all follow the
 * interaction state collected from one MutableInteractionSource. The pressed, focused and hovered
 * flags, together with enabled, loading and destructive, go into the prominence's color sets. Each
 * resulting color is animated over 100 ms and applied as the content color through
 * LocalContentColor, and as optional border and container colors. The outer Box holds sizing, the
 * focus ring, the border, the background and click handling. Inside it, a row lays out a leading
 * icon, single-line text and a trailing navigation icon, and a progress indicator is stacked on
 * top while loading.
 */
package com.fenvevo.designlib.circuitui.components.button.compose

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.fenvevo.designlib.circuitui.components.button.SumUpButtonDefaults
import com.fenvevo.designlib.circuitui.components.button.SumUpButtonProminence
import com.fenvevo.designlib.circuitui.components.button.SumUpButtonSize
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight
import com.fenvevo.designlib.circuitui.compose.util.collectIsPressedAsStateWithDelay

/**
 * The button counts as icon-only when text is null or empty and navigationIcon is null; that
 * changes its minimum size and drops content paddings. Clicks are disabled when enabled is false
 * and also while loading, but enabled and loading are still passed separately to every color
 * lookup. A caller can pass its own interactionSource to observe the same press, focus and hover
 * stream.
 */
@Composable
public fun SumUpButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String? = null,
    icon: ImageVector? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    destructive: Boolean = false,
    navigationIcon: ImageVector? = null,
    size: SumUpButtonSize = SumUpButtonSize.Medium,
    prominence: SumUpButtonProminence = SumUpButtonProminence.Primary,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Pressed state comes from a helper given delayMillis = 150L, so the pressed colors and the
    // content offset follow that helper's timing rather than the raw press flow.
    val isPressed by interactionSource
        .collectIsPressedAsStateWithDelay(delayMillis = 150L)
    val isFocused by interactionSource
        .collectIsFocusedAsState()
    val isHovered by interactionSource
        .collectIsHoveredAsState()

    // The content color is always animated, unlike the container and border colors, which depend
    // on the prominence. The lookup returns an object whose value is the target color, and
    // tween(100) eases changes such as press and release.
    val contentColor by animateColorAsState(
        targetValue = prominence.contentColor.value(
            enabled = enabled,
            pressed = isPressed,
            focused = isFocused,
            hovered = isHovered,
            loading = loading,
            destructive = destructive,
        ).value,
        animationSpec = tween(100),
        label = "SumUpButtonContentColorAnimation",
    )

    // When the prominence has no container colors, no animation is created and background receives
    // null, so the button gets no fill.
    val containerColor = prominence.containerColor?.let { colors ->
        animateColorAsState(
            targetValue = colors.value(
                enabled = enabled,
                pressed = isPressed,
                focused = isFocused,
                hovered = isHovered,
                loading = loading,
                destructive = destructive,
            ).value,
            animationSpec = tween(100),
            label = "SumUpButtonContainerColorAnimation",
        )
    }

    // The border follows the same rule: a prominence without border colors yields null here and
    // border gets a null color.
    val borderColor = prominence.borderColor?.let { colors ->
        animateColorAsState(
            targetValue = colors.value(
                enabled = enabled,
                pressed = isPressed,
                focused = isFocused,
                hovered = isHovered,
                loading = loading,
                destructive = destructive,
            ).value,
            animationSpec = tween(100),
            label = "SumUpButtonBorderColorAnimation",
        )
    }

    // While pressed, the content moves by the prominence's press offset and animates back to
    // IntOffset(0, 0) on release. Only the content row moves; the background and border stay in
    // place.
    val contentOffset by animateIntOffsetAsState(
        targetValue = if (isPressed) {
            prominence.contentPressIntOffset
        } else {
            IntOffset(0, 0)
        },
    )

    // For example, text "" with only icon set gives an icon button, text "test" does not, and text
    // null with a navigationIcon does not either.
    val isIconButton = (text.isNullOrEmpty() && navigationIcon == null)
    // Tertiary buttons get no content paddings and underlined text, making them look like a text
    // link.
    val isTextStyleButton = prominence is SumUpButtonProminence.Tertiary

    // mergeDescendants makes accessibility services treat the icons and text as one node. Border
    // and background take nullable colors and the size's corner radius. indication = null removes
    // the default press effect, so the color and offset animations are the only visual press
    // feedback.
    Box(
        modifier = modifier
            .semantics(mergeDescendants = true) {}
            .minSize(
                size = size,
                prominence = prominence,
                isIconButton = isIconButton,
            )
            .focusIndicator(
                isFocused = isFocused,
                size = size,
                prominence = prominence,
            )
            .border(
                borderColor = borderColor?.value,
                shape = size.cornerRadius,
            )
            .background(
                containerColor = containerColor?.value,
                shape = size.cornerRadius,
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled && !loading,
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Icon takes its default tint from LocalContentColor, so both icons follow the animated
        // content color.
        CompositionLocalProvider(
            LocalContentColor provides contentColor,
        ) {
            // Paddings are applied only to buttons that are neither icon-only nor tertiary.
            // Tertiary text is underlined unless focused; for example, a focused tertiary button
            // shows plain text.
            SumUpButtonContent(
                text = text,
                size = size,
                offset = contentOffset,
                leadingIcon = icon,
                navigationIcon = navigationIcon,
                applyPaddings = !isIconButton && !isTextStyleButton,
                textDecoration = if (isTextStyleButton && !isFocused) {
                    SumUpTextDecoration.Underline
                } else {
                    SumUpTextDecoration.None
                },
            )
        }

        // The indicator is a later child of a center-aligned Box, so it is drawn over the content.
        // The content stays composed, so the button keeps its size while loading.
        if (loading) {
            SumUpButtonProgressIndicator(
                destructive = destructive,
                modifier = Modifier.size(size.progressIndicatorSize),
            )
        }
    }
}

@Suppress("LongParameterList")
@Composable
private fun SumUpButtonContent(
    text: String?,
    size: SumUpButtonSize,
    offset: IntOffset,
    leadingIcon: ImageVector?,
    navigationIcon: ImageVector?,
    modifier: Modifier = Modifier,
    applyPaddings: Boolean = true,
    textDecoration: SumUpTextDecoration = SumUpTextDecoration.None,
) {
    // Padding comes before offset, and offset moves only where the row is drawn without changing
    // its measured size, so pressing never resizes the button.
    Row(
        modifier = modifier
            .then(
                if (applyPaddings) {
                    Modifier.padding(size.paddingValues)
                } else {
                    Modifier
                },
            )
            .offset { offset },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(size.iconPadding),
    ) {
        // Icons carry no contentDescription; with merged semantics, any text becomes the button's
        // label.
        leadingIcon?.let { icon ->
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(size.iconSize),
            )
        }
        // An empty string is skipped like null, matching the isIconButton check. Because spacedBy
        // only places gaps between children that are present, a missing text leaves no extra
        // spacing.
        text
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                // Long labels are cut to one line and end with an ellipsis.
                SumUpBodyText(
                    text = text,
                    size = size.textSize,
                    weight = SumUpTextWeight.Body.Semibold,
                    decoration = textDecoration,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        // The trailing icon uses the same iconSize as the leading one, after the text.
        navigationIcon?.let { icon ->
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(size.iconSize),
            )
        }
    }
}

@Composable
private fun SumUpButtonProgressIndicator(
    destructive: Boolean,
    modifier: Modifier = Modifier,
) {
    // Destructive buttons get the disabled strong danger background color, others the subtle
    // foreground color. A transparent track leaves only the moving arc visible, with rounded ends.
    CircularProgressIndicator(
        modifier = modifier,
        color = if (destructive) {
            CircuitUi.Colors.Backgrounds.Danger.Strong.Disabled
        } else {
            CircuitUi.Colors.Foregrounds.Subtle
        },
        strokeWidth = SumUpButtonDefaults.progressIndicatorStrokeWidth,
        trackColor = Color.Transparent,
        strokeCap = StrokeCap.Round,
    )
}

/**
 * Shows text buttons with two icons in the destructive style, a loading secondary button, a
 * disabled tertiary button, and then icon-only buttons in the same three prominences.
 */
@Preview
@Composable
private fun SumUpButtonPreview() {
    OneDesignLanguageTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            SumUpButton(
                text = "test",
                icon = Icons.Filled.Notifications,
                navigationIcon = Icons.Outlined.Notifications,
                destructive = true,
                onClick = {},
            )
            SumUpButton(
                text = "test",
                navigationIcon = Icons.Outlined.Notifications,
                prominence = SumUpButtonProminence.Secondary,
                loading = true,
                onClick = {},
            )
            SumUpButton(
                text = "test",
                prominence = SumUpButtonProminence.Tertiary,
                enabled = false,
                onClick = {},
            )
            SumUpButton(
                size = SumUpButtonSize.Medium,
                icon = Icons.Filled.Notifications,
                onClick = {},
            )
            SumUpButton(
                size = SumUpButtonSize.Medium,
                icon = Icons.Outlined.Notifications,
                prominence = SumUpButtonProminence.Secondary,
                loading = true,
                onClick = {},
            )
            SumUpButton(
                size = SumUpButtonSize.Medium,
                icon = Icons.Outlined.Notifications,
                prominence = SumUpButtonProminence.Tertiary,
                enabled = false,
                onClick = {},
            )
        }
    }
}

/**
 * Starts with a plain text button as a size reference, followed by icon-only buttons: a default
 * one, a loading secondary one and a disabled tertiary one.
 */
@Preview
@Composable
private fun SumUpIconButtonPreview() {
    OneDesignLanguageTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            SumUpButton(
                text = "test",
                onClick = {},
            )
            SumUpButton(
                size = SumUpButtonSize.Medium,
                icon = Icons.Filled.Notifications,
                onClick = {},
            )
            SumUpButton(
                size = SumUpButtonSize.Medium,
                icon = Icons.Outlined.Notifications,
                prominence = SumUpButtonProminence.Secondary,
                loading = true,
                onClick = {},
            )
            SumUpButton(
                size = SumUpButtonSize.Medium,
                icon = Icons.Outlined.Notifications,
                prominence = SumUpButtonProminence.Tertiary,
                enabled = false,
                onClick = {},
            )
        }
    }
}
