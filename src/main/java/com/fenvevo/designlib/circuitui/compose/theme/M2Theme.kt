/*
 * Builds a Material 2 MaterialTheme from CircuitUi color, typography and shape tokens, then
 * renders content inside it. Only a light palette is produced. The brand-refresh flag picks
 * between a prebuilt typography set and one mapped here from CircuitUi styles.
 */
package com.fenvevo.designlib.circuitui.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

import com.fenvevo.designlib.circuitui.compose.typography.SumUpTypography
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

@Composable
fun M2Theme(
    content: @Composable () -> Unit
) {
    // All four primary and secondary slots share one accent color, so Material 2 components
    // reading either slot look the same; onPrimary and onSecondary use the normal background color
    // for contrast.
    val colors = lightColors(
        primary = CircuitUi.Colors.Backgrounds.Accent.strong,
        primaryVariant = CircuitUi.Colors.Backgrounds.Accent.strong,
        secondary = CircuitUi.Colors.Backgrounds.Accent.strong,
        secondaryVariant = CircuitUi.Colors.Backgrounds.Accent.strong,
        background = CircuitUi.Colors.Backgrounds.normal,
        surface = CircuitUi.Colors.Backgrounds.normal,
        error = CircuitUi.Colors.Backgrounds.Danger.strong,
        onPrimary = CircuitUi.Colors.Backgrounds.normal,
        onSecondary = CircuitUi.Colors.Backgrounds.normal,
        onBackground = CircuitUi.Colors.Foregrounds.normal,
        onSurface = CircuitUi.Colors.Foregrounds.normal,
        onError = CircuitUi.Colors.Foregrounds.onStrong
    )

    // The flag is read each time M2Theme composes, and it swaps the whole typography set rather
    // than single styles.
    val typography = if (isBrandRefreshThemeApplied()) {
        SumUpTypography.material2
    } else {
        // Only h1 to h4, the two subtitles and the two body styles are mapped, so slots such as
        // button, caption and overline keep the Material defaults. The subtitles reuse the subtle
        // body styles.
        Typography(
            h1 = CircuitUi.Typography.headline1,
            h2 = CircuitUi.Typography.headline2,
            h3 = CircuitUi.Typography.headline3,
            h4 = CircuitUi.Typography.headline4,
            subtitle1 = CircuitUi.Typography.body1Subtle,
            subtitle2 = CircuitUi.Typography.body2Subtle,
            body1 = CircuitUi.Typography.body1,
            body2 = CircuitUi.Typography.body2,
        )
    }

    // Each Material shape slot takes the CircuitUi shape of the same size.
    val shapes = Shapes(
        small = CircuitUi.Shapes.small,
        medium = CircuitUi.Shapes.medium,
        large = CircuitUi.Shapes.large,
    )

    MaterialTheme(
        colors = colors,
        typography = typography,
        shapes = shapes,
        content = content
    )
}
