/*
 * Wraps composable content in a Material 3 theme whose colors, shapes and typography come from
 * CircuitUi tokens, then nests M2Theme around the same content. OneDesignLanguageTheme builds the
 * scheme on each composition and picks one of two typography sets. CircuitUiTheme only forwards to
 * it. Only a light color scheme is built, with no dark branch.
 */
package com.fenvevo.designlib.circuitui.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi.Colors.Backgrounds
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi.Colors.Borders
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi.Colors.Foregrounds
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTypography
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

/**
 * Kept so existing callers still compile; the ReplaceWith points IDE quick-fixes at
 * OneDesignLanguageTheme.
 */
@Deprecated(
    "CircuitUiTheme will be rename OneDesignLanguageTheme, this method will be removed soon",
    replaceWith = ReplaceWith("OneDesignLanguageTheme()"),
)
@Composable
fun CircuitUiTheme(content: @Composable () -> Unit) {
    OneDesignLanguageTheme(content)
}

@Composable
fun OneDesignLanguageTheme(content: @Composable () -> Unit) {
    // Several Material roles share one token. For example, secondary, tertiary, background and
    // surface all use Backgrounds.normal, so components drawn with any of them look alike. Roles
    // not passed here, such as the lower surfaceContainer levels, keep the lightColorScheme
    // defaults.
    val lightColorScheme = androidx.compose.material3.lightColorScheme(
        primary = Backgrounds.Accent.strong, // Primary
        onPrimary = Foregrounds.onStrong, // OnPrimary
        primaryContainer = Backgrounds.accent, // PrimaryContainer
        onPrimaryContainer = Foregrounds.accent, // OnPrimaryContainer
        inversePrimary = Color.Unspecified, // InversePrimary
        secondary = Backgrounds.normal, // Secondary
        onSecondary = Foregrounds.normal,  // OnSecondary
        secondaryContainer = Backgrounds.accent, // SecondaryContainer
        onSecondaryContainer = Foregrounds.normal, // OnSecondaryContainer
        tertiary = Backgrounds.normal, // Tertiary
        onTertiary = Foregrounds.normal, // OnTertiary
        tertiaryContainer = Backgrounds.normal, // TertiaryContainer
        onTertiaryContainer = Foregrounds.normal, // OnTertiaryContainer
        error = Backgrounds.Danger.strong, // Error
        onError = Foregrounds.onStrong, // OnError
        errorContainer = Backgrounds.danger, // ErrorContainer
        onErrorContainer = Foregrounds.danger, // OnErrorContainer
        background = Backgrounds.normal, // Background
        onBackground = Foregrounds.normal, // OnBackground
        surface = Backgrounds.normal, // Surface
        onSurface = Foregrounds.normal, // OnSurface
        inverseSurface = Backgrounds.strong, // InverseSurface
        inverseOnSurface = Foregrounds.onStrong, // InverseOnSurface
        surfaceTint = Color.White, // SurfaceTint
        surfaceVariant = Backgrounds.subtle, // SurfaceVariant
        onSurfaceVariant = Foregrounds.subtle, // OnSurfaceVariant
        outline = Borders.subtle, // Outline
        outlineVariant = Borders.normal, // OutlineVariant
        surfaceContainerHigh = Backgrounds.subtle, // SurfaceContainerHigh
        surfaceContainerHighest = Backgrounds.normal, // SurfaceContainerHighest
    )

    // When isBrandRefreshThemeApplied() returns true, the imported material3 typography is used
    // whole. Otherwise the Circuit text styles below are mapped onto Material roles.
    val typography = if (isBrandRefreshThemeApplied()) {
        SumUpTypography.material3
    } else {
        // Copying with Color.Unspecified drops each style's own color, so Material text takes the
        // surrounding content color. Roles not set here, such as labelLarge, keep the Material 3
        // defaults.
        Typography(
            displayLarge = CircuitUi.Typography.headline1.copy(Color.Unspecified),
            displayMedium = CircuitUi.Typography.headline2.copy(Color.Unspecified),
            displaySmall = CircuitUi.Typography.headline3.copy(Color.Unspecified),
            headlineMedium = CircuitUi.Typography.headline4.copy(Color.Unspecified),
            titleMedium = CircuitUi.Typography.body1Subtle.copy(Color.Unspecified),
            titleSmall = CircuitUi.Typography.body2Subtle.copy(Color.Unspecified),
            bodyLarge = CircuitUi.Typography.body1.copy(Color.Unspecified),
            bodyMedium = CircuitUi.Typography.body2.copy(Color.Unspecified),
        )
    }

    MaterialTheme(
        colorScheme = lightColorScheme,
        shapes = Shapes(
            extraSmall = CircuitUi.Shapes.extraSmall,
            small = CircuitUi.Shapes.small,
            medium = CircuitUi.Shapes.medium,
            large = CircuitUi.Shapes.large,
            extraLarge = CircuitUi.Shapes.extraLarge,
        ),
        typography = typography,
    ) {
        // Content sits inside both theme layers, the Material 3 one above and M2Theme here.
        M2Theme(content = content)
    }
}
