/*
 * Draws a header-bar button as a clipped Box whose press, focus and hover state comes from one
 * interaction source. Those flags, plus enabled and in-progress, pick the container and content
 * colors from the colors object, and each color is animated over 100 ms. A press also shrinks the
 * button slightly. While a progress indicator is shown, clicks are off and a spinner takes the
 * place of the content.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose.button

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics

/**
 * A caller may pass its own interaction source to watch or drive interactions; the default is
 * remembered so the state survives recomposition.
 */
@Composable
fun SumUpHeaderBarButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showProgressIndicator: Boolean = false,
    colors: SumUpHeaderBarButtonColors = SumUpHeaderBarButtonDefaults.headerBarButtonColors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit,
) {
    // All three flags read the same source that clickable writes to below, so a different source
    // there would leave them false.
    val isPressed by interactionSource.collectIsPressedAsState()
    val isFocused by interactionSource.collectIsFocusedAsState()
    val isHovered by interactionSource.collectIsHoveredAsState()

    // Pressing scales the drawing to 0.9, so a 48 dp button draws at about 43.2 dp while its
    // layout size stays the same.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.9f else 1f,
        animationSpec = tween(durationMillis = 100),
        label = "pressHeaderBarButtonScale",
    )
    // The target color is recomputed on every recomposition from the current flags, and the
    // animation eases toward it instead of jumping.
    val bgColor by animateColorAsState(
        targetValue = colors.containerColor(
            enabled = enabled,
            pressed = isPressed,
            focused = isFocused,
            hovered = isHovered,
            inProgress = showProgressIndicator,
        ).value,
        animationSpec = tween(durationMillis = 100),
        label = "pressHeaderBarButtonContainerColorAnimation",
    )
    // This animated color is provided to the content below, so it reaches both the content and the
    // spinner.
    val contentColor by animateColorAsState(
        targetValue = colors.contentColor(
            enabled = enabled,
            pressed = isPressed,
            focused = isFocused,
            hovered = isHovered,
            inProgress = showProgressIndicator,
        ).value,
        animationSpec = tween(durationMillis = 100),
        label = "pressHeaderBarButtonContentColorAnimation",
    )
    // There is no indication, so the only press feedback is the scale and color animations.
    Box(
        modifier = modifier
            .minimumInteractiveComponentSize()
            .defaultMinSize(
                minWidth = SumUpHeaderBarButtonDefaults.minWidth,
                minHeight = SumUpHeaderBarButtonDefaults.minHeight,

            )
            .scale(scale)
            .clip(SumUpHeaderBarButtonDefaults.shape)
            .background(bgColor)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                // Clicks are disabled while the progress indicator is shown
                enabled = enabled && !showProgressIndicator,
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Icons and text in the content that use the default content color follow this animated
        // value.
        CompositionLocalProvider(
            LocalContentColor provides contentColor,
        ) {
            if (showProgressIndicator) {
                // Clearing semantics keeps the spinner from being announced on its own, and the
                // transparent track leaves only the rounded arc visible.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(SumUpHeaderBarButtonDefaults.progressIndicatorSize)
                        .clearAndSetSemantics { },
                    color = contentColor,
                    strokeWidth = SumUpHeaderBarButtonDefaults.progressIndicatorStrokeWidth,
                    trackColor = Color.Transparent,
                    strokeCap = StrokeCap.Round,
                )
            } else {
                // The content is composed only when no progress indicator is shown, so it leaves
                // composition while loading.
                content()
            }
        }
    }
}
