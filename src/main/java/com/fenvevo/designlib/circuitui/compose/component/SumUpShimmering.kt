/*
 * Draws a moving highlight over a composable. shimmerBrush runs an infinite transition and
 * rebuilds a linear gradient from its current value on each recomposition. Modifier.shimmer paints
 * the brush it is given over the content with soft-light blending. Callers create the brush during
 * composition and pass it to shimmer, as the preview does over a grey box.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme

/**
 * Animate a brush over the targeted composable
 *
 * Modifier.shimmer() should be applied to the composable, then animate the state of the brush given
 * by the shimmerBrush method.
 */
public fun Modifier.shimmer(brush: Brush) = composed {
    // Offscreen compositing makes the soft-light blend mix only with this composable's own pixels,
    // not with whatever lies behind it.
    graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
    var componentSize by remember { mutableStateOf(IntSize.Zero) }
    onGloballyPositioned { componentSize = it.size }
    drawWithContent {
        drawContent()
        // The gradient is drawn after the content and over the whole draw area, so the blend
        // lightens or darkens the pixels under it.
        drawRect(brush = brush, size = size, blendMode = BlendMode.Softlight)
    }
}

/**
 * Create a brush to animate
 */
@Composable
public fun shimmerBrush(
    durationMillis: Int = 2500,
    delayMillis: Int = 500,
    angle: Float = 270f,
    baseColor: Color = Color.White
): Brush {
    val transition = rememberInfiniteTransition(label = "shimmerBrushTransition")

    // The value moves linearly from 0 to durationMillis + delayMillis over durationMillis and then
    // jumps back to 0; with the defaults it sweeps 0 to 3000 in 2500 ms.
    val state = transition.animateFloat(
        initialValue = 0f,
        targetValue = (durationMillis + delayMillis).toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmerBrushTranslateAnimation",
    )

    // Alpha peaks in the middle entry, which gives a bright band with fainter edges on both sides.
    val colorsList = listOf(
        baseColor.copy(alpha = 0.3f),
        baseColor.copy(alpha = 0.5f),
        baseColor.copy(alpha = 1f),
        baseColor.copy(alpha = 0.5f),
        baseColor.copy(alpha = 0.3f),
    )

    // The gradient spans delayMillis along x, ending at the animated value, and angle sets the
    // end's y; for example, at value 1000 with the defaults it runs from (500,0) to (1000,270).
    // Reading state.value here makes the caller recompose on every animation frame.
    return Brush.linearGradient(
        colors = colorsList,
        start = Offset(state.value - delayMillis, 0f),
        end = Offset(state.value, angle),
        tileMode = TileMode.Clamp
    )
}

@Preview(showBackground = true)
@Composable
private fun ShimmeringPreview() {
    OneDesignLanguageTheme {
        // shimmer comes before background in the chain, so the gray background is part of the
        // content that the overlay is drawn on.
        Box(
            modifier = Modifier
                .size(100.dp)
                .shimmer(shimmerBrush())
                .background(Color.LightGray)
        )
    }
}
