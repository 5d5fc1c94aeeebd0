/*
 * Builds the design library's type scales as Compose typography objects, one for Material 3 and
 * one for the older Material 2 library, from shared size, weight and font-family tokens. Every
 * style starts from sumUpDefaultTextStyle and overrides only font size, weight, family and line
 * height, so any other attribute of that default passes into each role unchanged. Size and line
 * height always come from the same token entry, which keeps each role's text and line spacing
 * paired. Both objects are rebuilt on every read, so a change to a token shows up in both scales.
 */
package com.fenvevo.designlib.circuitui.compose.typography

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

/**
 * Holds no state; its two properties are computed getters, so nothing here is cached or shared
 * between reads apart from the tokens and the default style they read from.
 */
object SumUpTypography {
    /**
     * Fills all fifteen Material 3 roles. Display and headline roles use the black font family
     * with the bold weight of their own token group. The title, body and label roles use the
     * narrow family. Titles take Body sizes at semibold, while body and label share Compact sizes
     * and differ only in weight: bodyLarge and labelLarge both use Compact L, regular for body and
     * semibold for label. Changing a Compact size entry therefore moves a body role and a label
     * role together.
     */
    val material3: Typography
    /**
     * The getter is composable, so this property can only be read during composition. Each read
     * constructs a fresh Typography rather than reusing an earlier one.
     */
    @Composable
    get() = Typography(
        displayLarge = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Display.L.fontSize,
            fontWeight = SumUpTextWeight.Display.Bold.fontWeight,
            fontFamily = sumUpNanHoloBlackFontFamily,
            lineHeight = SumUpTextSize.Display.L.lineHeight,
        ),
        displayMedium = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Display.M.fontSize,
            fontWeight = SumUpTextWeight.Display.Bold.fontWeight,
            fontFamily = sumUpNanHoloBlackFontFamily,
            lineHeight = SumUpTextSize.Display.M.lineHeight,
        ),
        displaySmall = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Display.S.fontSize,
            fontWeight = SumUpTextWeight.Display.Bold.fontWeight,
            fontFamily = sumUpNanHoloBlackFontFamily,
            lineHeight = SumUpTextSize.Display.S.lineHeight,
        ),
        headlineLarge = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Headline.L.fontSize,
            fontWeight = SumUpTextWeight.Headline.Bold.fontWeight,
            fontFamily = sumUpNanHoloBlackFontFamily,
            lineHeight = SumUpTextSize.Headline.L.lineHeight,
        ),
        headlineMedium = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Headline.M.fontSize,
            fontWeight = SumUpTextWeight.Headline.Bold.fontWeight,
            fontFamily = sumUpNanHoloBlackFontFamily,
            lineHeight = SumUpTextSize.Headline.M.lineHeight,
        ),
        headlineSmall = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Headline.S.fontSize,
            fontWeight = SumUpTextWeight.Headline.Bold.fontWeight,
            fontFamily = sumUpNanHoloBlackFontFamily,
            lineHeight = SumUpTextSize.Headline.S.lineHeight,
        ),
        titleLarge = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Body.L.fontSize,
            fontWeight = SumUpTextWeight.Body.Semibold.fontWeight,
            fontFamily = sumUpNanHoloNarrowFontFamily,
            lineHeight = SumUpTextSize.Body.L.lineHeight,
        ),
        titleMedium = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Body.M.fontSize,
            fontWeight = SumUpTextWeight.Body.Semibold.fontWeight,
            fontFamily = sumUpNanHoloNarrowFontFamily,
            lineHeight = SumUpTextSize.Body.M.lineHeight,
        ),
        titleSmall = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Body.S.fontSize,
            fontWeight = SumUpTextWeight.Body.Semibold.fontWeight,
            fontFamily = sumUpNanHoloNarrowFontFamily,
            lineHeight = SumUpTextSize.Body.S.lineHeight,
        ),
        bodyLarge = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Compact.L.fontSize,
            fontWeight = SumUpTextWeight.Compact.Regular.fontWeight,
            fontFamily = sumUpNanHoloNarrowFontFamily,
            lineHeight = SumUpTextSize.Compact.L.lineHeight,
        ),
        bodyMedium = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Compact.M.fontSize,
            fontWeight = SumUpTextWeight.Compact.Regular.fontWeight,
            fontFamily = sumUpNanHoloNarrowFontFamily,
            lineHeight = SumUpTextSize.Compact.M.lineHeight,
        ),
        bodySmall = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Compact.S.fontSize,
            fontWeight = SumUpTextWeight.Compact.Regular.fontWeight,
            fontFamily = sumUpNanHoloNarrowFontFamily,
            lineHeight = SumUpTextSize.Compact.S.lineHeight,
        ),
        labelLarge = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Compact.L.fontSize,
            fontWeight = SumUpTextWeight.Compact.Semibold.fontWeight,
            fontFamily = sumUpNanHoloNarrowFontFamily,
            lineHeight = SumUpTextSize.Compact.L.lineHeight,
        ),
        labelMedium = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Compact.M.fontSize,
            fontWeight = SumUpTextWeight.Compact.Semibold.fontWeight,
            fontFamily = sumUpNanHoloNarrowFontFamily,
            lineHeight = SumUpTextSize.Compact.M.lineHeight,
        ),
        labelSmall = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Compact.S.fontSize,
            fontWeight = SumUpTextWeight.Compact.Semibold.fontWeight,
            fontFamily = sumUpNanHoloNarrowFontFamily,
            lineHeight = SumUpTextSize.Compact.S.lineHeight,
        ),
    )


    /**
     * Maps the same tokens onto the thirteen Material 2 roles, using the fully qualified Material
     * 2 class because the Material 3 Typography is the one imported. The six heading levels step
     * down through the Display and Headline sizes. h1 and h2 both take Display L, so h2 is not
     * smaller than h1, and Display S is used by no role. subtitle1 and body1 both use Body M,
     * differing only in semibold against regular weight. button matches subtitle2 on every
     * overridden field, and caption and overline match each other, both Compact S at regular
     * weight.
     */
    val material2: androidx.compose.material.Typography
        /**
         * As with the Material 3 getter, this is readable only during composition and returns a
         * new object on each read. It can therefore be passed straight into a Material 2 theme
         * alongside the Material 3 one without the two sharing instances.
         */
        @Composable
        get() = androidx.compose.material.Typography(
            h1 = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Display.L.fontSize,
                fontWeight = SumUpTextWeight.Display.Bold.fontWeight,
                fontFamily = sumUpNanHoloBlackFontFamily,
                lineHeight = SumUpTextSize.Display.L.lineHeight,
            ),
            h2 = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Display.L.fontSize,
                fontWeight = SumUpTextWeight.Display.Bold.fontWeight,
                fontFamily = sumUpNanHoloBlackFontFamily,
                lineHeight = SumUpTextSize.Display.L.lineHeight,
            ),
            h3 = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Display.M.fontSize,
                fontWeight = SumUpTextWeight.Display.Bold.fontWeight,
                fontFamily = sumUpNanHoloBlackFontFamily,
                lineHeight = SumUpTextSize.Display.M.lineHeight,
            ),
            h4 = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Headline.L.fontSize,
                fontWeight = SumUpTextWeight.Headline.Bold.fontWeight,
                fontFamily = sumUpNanHoloBlackFontFamily,
                lineHeight = SumUpTextSize.Headline.L.lineHeight,
            ),
            h5 = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Headline.M.fontSize,
                fontWeight = SumUpTextWeight.Headline.Bold.fontWeight,
                fontFamily = sumUpNanHoloBlackFontFamily,
                lineHeight = SumUpTextSize.Headline.M.lineHeight,
            ),
            h6 = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Headline.S.fontSize,
                fontWeight = SumUpTextWeight.Headline.Bold.fontWeight,
                fontFamily = sumUpNanHoloBlackFontFamily,
                lineHeight = SumUpTextSize.Headline.S.lineHeight,
            ),
            subtitle1 = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Body.M.fontSize,
                fontWeight = SumUpTextWeight.Body.Semibold.fontWeight,
                fontFamily = sumUpNanHoloNarrowFontFamily,
                lineHeight = SumUpTextSize.Body.M.lineHeight,
            ),
            subtitle2 = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Body.S.fontSize,
                fontWeight = SumUpTextWeight.Body.Semibold.fontWeight,
                fontFamily = sumUpNanHoloNarrowFontFamily,
                lineHeight = SumUpTextSize.Body.S.lineHeight,
            ),
            body1 = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Body.M.fontSize,
                fontWeight = SumUpTextWeight.Body.Regular.fontWeight,
                fontFamily = sumUpNanHoloNarrowFontFamily,
                lineHeight = SumUpTextSize.Body.M.lineHeight,
            ),
            body2 = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Body.S.fontSize,
                fontWeight = SumUpTextWeight.Body.Regular.fontWeight,
                fontFamily = sumUpNanHoloNarrowFontFamily,
                lineHeight = SumUpTextSize.Body.S.lineHeight,
            ),
            button = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Body.S.fontSize,
                fontWeight = SumUpTextWeight.Body.Semibold.fontWeight,
                fontFamily = sumUpNanHoloNarrowFontFamily,
                lineHeight = SumUpTextSize.Body.S.lineHeight,
            ),
            caption = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Compact.S.fontSize,
                fontWeight = SumUpTextWeight.Compact.Regular.fontWeight,
                fontFamily = sumUpNanHoloNarrowFontFamily,
                lineHeight = SumUpTextSize.Compact.S.lineHeight,
            ),
            overline = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Compact.S.fontSize,
                fontWeight = SumUpTextWeight.Compact.Regular.fontWeight,
                fontFamily = sumUpNanHoloNarrowFontFamily,
                lineHeight = SumUpTextSize.Compact.S.lineHeight,
            ),
        )
}
