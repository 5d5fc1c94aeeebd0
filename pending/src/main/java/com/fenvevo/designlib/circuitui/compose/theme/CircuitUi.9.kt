package com.fenvevo.designlib.circuitui.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

object CircuitUi {
    object Typography {
        // The brand refresh theme uses a smaller amount style.
        val largeAmountInput: TextStyle
            /**
             * The theme is checked on every read, so callers get the style for the theme active
             * where they read it. This is also why this getter, and every style built from it,
             * must be read in a composable.
             */
            @Composable
            get() = if (isBrandRefreshThemeApplied()) {
                // The line height equals the font size, so there is no extra leading.
                defaultText.copy(
                    fontSize = 40.sp,
                    lineHeight = 40.sp,
                    fontWeight = FontWeight.Bold
                )
            } else {
                // Here the line height is 4sp taller than the 60sp font size.
                defaultText.copy(
                    fontSize = 60.sp,
                    lineHeight = 64.sp,
                    fontWeight = FontWeight.Bold
                )
            }

        /**
         * Built from largeAmountInput, so the bold weight and other attributes carry over. Only
         * size and line height are replaced, giving 28sp/32sp in either theme.
         */
        val keyboardButtonLabel: TextStyle
            @Composable
            get() = largeAmountInput.copy(
                fontSize = 28.sp,
                lineHeight = 32.sp
            )

        /**
         * Each inverse style keeps the base style's size, weight and line height and swaps only
         * the colour.
         */
        val headline1Inverse: TextStyle
            @Composable
            get() = headline1.getInverted()

        val headline2Inverse: TextStyle
            @Composable
            get() = headline2.getInverted()

        val headline3Inverse: TextStyle
            @Composable
            get() = headline3.getInverted()

        val headline4Inverse: TextStyle
            @Composable
            get() = headline4.getInverted()

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpBodyText(size = SumUpTextSize.Body.M, color = CircuitUi.Colors.Foregrounds.onStrong)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpBodyText(size = SumUpTextSize.Body.M, color = CircuitUi.Colors.Foregrounds.onStrong)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        val body1Inverse: TextStyle
            @Composable
            get() = body1.getInverted()

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpBodyText(size = SumUpTextSize.Body.M, weight = SumUpTextWeight.Body.Semibold, color = CircuitUi.Colors.Foregrounds.onStrong)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpBodyText(size = SumUpTextSize.Body.M, weight = SumUpTextWeight.Body.Semibold, color = CircuitUi.Colors.Foregrounds.onStrong)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight"
            )
        )
        val body1HighlightInverse: TextStyle
            @Composable
            get() = body1Highlight.getInverted()

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpBodyText(size = SumUpTextSize.Body.S, color = CircuitUi.Colors.Foregrounds.onStrong)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpBodyText(size = SumUpTextSize.Body.S, color = CircuitUi.Colors.Foregrounds.onStrong)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        val body2Inverse: TextStyle
            @Composable
            get() = body2.getInverted()

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpCompactText(size = SumUpTextSize.Compact.S, color = CircuitUi.Colors.Foregrounds.onStrong)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpCompactText(size = SumUpTextSize.Compact.S, color = CircuitUi.Colors.Foregrounds.onStrong)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpCompactText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        val badgeLabelInverse: TextStyle
            @Composable
            get() = badgeLabel.getInverted()

        /**
         * This must be composable because the colour comes from Colors.Foregrounds, so every
         * inverse getter is composable too.
         */
        @Composable
        private fun TextStyle.getInverted(): TextStyle =
            copy(color = Colors.Foregrounds.onStrong)

        @Composable
        private fun TextStyle.getSuccess(): TextStyle =
            copy(color = Colors.Foregrounds.success)

        @Composable
        private fun TextStyle.getSubtle(): TextStyle =
            copy(color = Colors.Foregrounds.subtle)

        @Composable
        private fun TextStyle.getError(): TextStyle =
            copy(color = Colors.Foregrounds.danger)

        /**
         * This only changes the font weight and reads no theme colour, so unlike the colour
         * helpers it needs no composable context.
         */
        private fun TextStyle.getHighlight(): TextStyle =
            copy(fontWeight = FontWeight.Bold)
    }
}
