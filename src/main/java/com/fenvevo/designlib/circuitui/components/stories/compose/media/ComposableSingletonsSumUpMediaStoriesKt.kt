/*
 * Holds a loading spinner drawn inside an animated-visibility scope, coloured by resolving the
 * light progress bar theme's indicator and track colour attributes.
 */
package com.fenvevo.designlib.circuitui.components.stories.compose.media

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoryProgressBarTheme
import com.fenvevo.designlib.circuitui.compose.util.colorFromAttr

/**
 * One shared lambda instance lets every caller reuse the same composable rather than building a
 * new one each time.
 */
object `ComposableSingletons$SumUpMediaStoriesKt` {

    // Loading indicator shown inside an AnimatedVisibility while media is loading
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-1`: @Composable AnimatedVisibilityScope.() -> Unit = {
        val theme = SumUpStoryProgressBarTheme.Light
        CircularProgressIndicator(
            color = colorFromAttr(theme.indicatorColorResId),
            trackColor = colorFromAttr(theme.trackColorResId),
        )
    }
}
