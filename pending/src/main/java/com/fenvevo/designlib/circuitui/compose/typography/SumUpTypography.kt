package com.fenvevo.designlib.circuitui.compose.typography

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

/**
 * Maps the SumUp size, weight and font tokens onto both the Material 3 and the Material 2 type
 * scales. Every entry copies sumUpDefaultTextStyle and overrides only fontSize, fontWeight,
 * fontFamily and lineHeight, so any other property comes from that default style. Display and
 * Headline roles use the NanHolo Black family, and all other roles use the Narrow family.
 */
object SumUpTypography {
    /**
     * In Material 3, titles take Body sizes in Semibold. Body and label roles share the same
     * Compact size and line height, and they differ only in weight: Regular for body, Semibold for
     * label. Retuning a Compact size therefore moves bodyX and labelX together.
     */
    val material3: Typography
    @Composable
    get() = Typography(
        displayLarge = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Display.L.getFontSize(),
            fontWeight = SumUpTextWeight.Display.Bold.fontWeight,
            fontFamily = sumUpNanHoloBlackFontFamily,
            lineHeight = SumUpTextSize.Display.L.getLineHeight(),
        ),
        displayMedium = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Display.M.getFontSize(),
            fontWeight = SumUpTextWeight.Display.Bold.fontWeight,
            fontFamily = sumUpNanHoloBlackFontFamily,
            lineHeight = SumUpTextSize.Display.M.getLineHeight(),
        ),
        displaySmall = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Display.S.getFontSize(),
            fontWeight = SumUpTextWeight.Display.Bold.fontWeight,
            fontFamily = sumUpNanHoloBlackFontFamily,
            lineHeight = SumUpTextSize.Display.S.getLineHeight(),
        ),
        headlineLarge = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Headline.L.getFontSize(),
            fontWeight = SumUpTextWeight.Headline.Bold.fontWeight,
            fontFamily = sumUpNanHoloBlackFontFamily,
            lineHeight = SumUpTextSize.Headline.L.getLineHeight(),
        ),
        headlineMedium = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Headline.M.getFontSize(),
            fontWeight = SumUpTextWeight.Headline.Bold.fontWeight,
            fontFamily = sumUpNanHoloBlackFontFamily,
            lineHeight = SumUpTextSize.Headline.M.getLineHeight(),
        ),
        headlineSmall = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Headline.S.getFontSize(),
            fontWeight = SumUpTextWeight.Headline.Bold.fontWeight,
            fontFamily = sumUpNanHoloBlackFontFamily,
            lineHeight = SumUpTextSize.Headline.S.getLineHeight(),
        ),
        titleLarge = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Body.L.getFontSize(),
            fontWeight = SumUpTextWeight.Body.Semibold.fontWeight,
            fontFamily = sumUpNanHoloNarrowFontFamily,
            lineHeight = SumUpTextSize.Body.L.getLineHeight(),
        ),
        titleMedium = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Body.M.getFontSize(),
            fontWeight = SumUpTextWeight.Body.Semibold.fontWeight,
            fontFamily = sumUpNanHoloNarrowFontFamily,
            lineHeight = SumUpTextSize.Body.M.getLineHeight(),
        ),
        titleSmall = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Body.S.getFontSize(),
            fontWeight = SumUpTextWeight.Body.Semibold.fontWeight,
            fontFamily = sumUpNanHoloNarrowFontFamily,
            lineHeight = SumUpTextSize.Body.S.getLineHeight(),
        ),
        bodyLarge = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Compact.L.getFontSize(),
            fontWeight = SumUpTextWeight.Compact.Regular.fontWeight,
            fontFamily = sumUpNanHoloNarrowFontFamily,
            lineHeight = SumUpTextSize.Compact.L.getLineHeight(),
        ),
        bodyMedium = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Compact.M.getFontSize(),
            fontWeight = SumUpTextWeight.Compact.Regular.fontWeight,
            fontFamily = sumUpNanHoloNarrowFontFamily,
            lineHeight = SumUpTextSize.Compact.M.getLineHeight(),
        ),
        bodySmall = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Compact.S.getFontSize(),
            fontWeight = SumUpTextWeight.Compact.Regular.fontWeight,
            fontFamily = sumUpNanHoloNarrowFontFamily,
            lineHeight = SumUpTextSize.Compact.S.getLineHeight(),
        ),
        labelLarge = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Compact.L.getFontSize(),
            fontWeight = SumUpTextWeight.Compact.Semibold.fontWeight,
            fontFamily = sumUpNanHoloNarrowFontFamily,
            lineHeight = SumUpTextSize.Compact.L.getLineHeight(),
        ),
        labelMedium = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Compact.M.getFontSize(),
            fontWeight = SumUpTextWeight.Compact.Semibold.fontWeight,
            fontFamily = sumUpNanHoloNarrowFontFamily,
            lineHeight = SumUpTextSize.Compact.M.getLineHeight(),
        ),
        labelSmall = sumUpDefaultTextStyle.copy(
            fontSize = SumUpTextSize.Compact.S.getFontSize(),
            fontWeight = SumUpTextWeight.Compact.Semibold.fontWeight,
            fontFamily = sumUpNanHoloNarrowFontFamily,
            lineHeight = SumUpTextSize.Compact.S.getLineHeight(),
        ),
    )


    /**
     * The Material 2 scale has no slot for Display.S, so the tokens are shifted. h1 and h2 are
     * both Display.L, h3 is Display.M, and h4 to h6 are Headline L, M and S. Several roles share
     * identical styles: h1 and h2, subtitle2 and button, and caption and overline. Changing one
     * token changes every role in each of those pairs. subtitle1 and body1 both use Body.M and
     * differ only in weight, as do subtitle2 and body2 with Body.S.
     */
    val material2: androidx.compose.material.Typography
        /**
         * Like material3, this getter must be read inside composition, and it returns a fresh
         * Typography on every read. Its token choices are written out separately from material3,
         * so a change to one scale is not carried over to the other.
         */
        @Composable
        get() = androidx.compose.material.Typography(
            h1 = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Display.L.getFontSize(),
                fontWeight = SumUpTextWeight.Display.Bold.fontWeight,
                fontFamily = sumUpNanHoloBlackFontFamily,
                lineHeight = SumUpTextSize.Display.L.getLineHeight(),
            ),
            h2 = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Display.L.getFontSize(),
                fontWeight = SumUpTextWeight.Display.Bold.fontWeight,
                fontFamily = sumUpNanHoloBlackFontFamily,
                lineHeight = SumUpTextSize.Display.L.getLineHeight(),
            ),
            h3 = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Display.M.getFontSize(),
                fontWeight = SumUpTextWeight.Display.Bold.fontWeight,
                fontFamily = sumUpNanHoloBlackFontFamily,
                lineHeight = SumUpTextSize.Display.M.getLineHeight(),
            ),
            h4 = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Headline.L.getFontSize(),
                fontWeight = SumUpTextWeight.Headline.Bold.fontWeight,
                fontFamily = sumUpNanHoloBlackFontFamily,
                lineHeight = SumUpTextSize.Headline.L.getLineHeight(),
            ),
            h5 = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Headline.M.getFontSize(),
                fontWeight = SumUpTextWeight.Headline.Bold.fontWeight,
                fontFamily = sumUpNanHoloBlackFontFamily,
                lineHeight = SumUpTextSize.Headline.M.getLineHeight(),
            ),
            h6 = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Headline.S.getFontSize(),
                fontWeight = SumUpTextWeight.Headline.Bold.fontWeight,
                fontFamily = sumUpNanHoloBlackFontFamily,
                lineHeight = SumUpTextSize.Headline.S.getLineHeight(),
            ),
            subtitle1 = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Body.M.getFontSize(),
                fontWeight = SumUpTextWeight.Body.Semibold.fontWeight,
                fontFamily = sumUpNanHoloNarrowFontFamily,
                lineHeight = SumUpTextSize.Body.M.getLineHeight(),
            ),
            subtitle2 = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Body.S.getFontSize(),
                fontWeight = SumUpTextWeight.Body.Semibold.fontWeight,
                fontFamily = sumUpNanHoloNarrowFontFamily,
                lineHeight = SumUpTextSize.Body.S.getLineHeight(),
            ),
            body1 = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Body.M.getFontSize(),
                fontWeight = SumUpTextWeight.Body.Regular.fontWeight,
                fontFamily = sumUpNanHoloNarrowFontFamily,
                lineHeight = SumUpTextSize.Body.M.getLineHeight(),
            ),
            body2 = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Body.S.getFontSize(),
                fontWeight = SumUpTextWeight.Body.Regular.fontWeight,
                fontFamily = sumUpNanHoloNarrowFontFamily,
                lineHeight = SumUpTextSize.Body.S.getLineHeight(),
            ),
            button = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Body.S.getFontSize(),
                fontWeight = SumUpTextWeight.Body.Semibold.fontWeight,
                fontFamily = sumUpNanHoloNarrowFontFamily,
                lineHeight = SumUpTextSize.Body.S.getLineHeight(),
            ),
            caption = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Compact.S.getFontSize(),
                fontWeight = SumUpTextWeight.Compact.Regular.fontWeight,
                fontFamily = sumUpNanHoloNarrowFontFamily,
                lineHeight = SumUpTextSize.Compact.S.getLineHeight(),
            ),
            overline = sumUpDefaultTextStyle.copy(
                fontSize = SumUpTextSize.Compact.S.getFontSize(),
                fontWeight = SumUpTextWeight.Compact.Regular.fontWeight,
                fontFamily = sumUpNanHoloNarrowFontFamily,
                lineHeight = SumUpTextSize.Compact.S.getLineHeight(),
            ),
        )
}
