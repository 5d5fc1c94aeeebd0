package com.fenvevo.designlib.circuitui.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

object CircuitUi {

    // Text styles of the theme; most of them differ depending on whether the brand refresh theme is applied.
    object Typography {

        /**
         * Each getter checks the theme flag again on every read, so these styles must be read
         * during composition and not cached across a theme change.
         */
        val largeAmount: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
                getDefaultText().copy(fontSize = 40.sp, fontWeight = FontWeight.Bold, lineHeight = 40.sp)
            } else {
                getDefaultText().copy(fontSize = 48.sp, fontWeight = FontWeight.Bold, lineHeight = 56.sp)
            }

        /**
         * Built from largeAmount, so it follows the same theme branch: 40/40 sp with brand
         * refresh, 48/56 sp otherwise.
         */
        val largeAmountStrikethrough: TextStyle
            @Composable get() = largeAmount.copy(textDecoration = TextDecoration.LineThrough)

        val placeholder: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
                getDefaultText().copy(
                    color = Colors.Foregrounds.placeholder,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 24.sp
                )
            } else {
                getDefaultText().copy(
                    color = Colors.Foregrounds.placeholder,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 24.sp
                )
            }

        /**
         * Shared base for the interactive labels that only sets the subtle color; each variant
         * sets its own size and line height.
         */
        private val interactiveLabel: TextStyle
            @Composable get() = getDefaultText().copy(
                color = Colors.Foregrounds.subtle
            )

        val interactiveLabel1: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
                interactiveLabel.copy(fontSize = 16.sp, fontWeight = FontWeight.Normal, lineHeight = 17.sp)
            } else {
                interactiveLabel.copy(fontSize = 16.sp, fontWeight = FontWeight.Medium, lineHeight = 24.sp)
            }

        val interactiveLabel1Highlight: TextStyle
            @Composable
            get() = if (isBrandRefreshThemeApplied()) {
                interactiveLabel1.copy(color = Colors.Foregrounds.accent, fontWeight = FontWeight.Medium)
            } else {
                // Without brand refresh the weight is not set to Medium here but left to the
                // highlight extension.
                interactiveLabel1.copy(color = Colors.Foregrounds.accent).highlight
            }

        val interactiveLabel2: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
                // No weight is given here, so it keeps the weight of the default text.
                interactiveLabel.copy(fontSize = 14.sp, lineHeight = 15.sp)
            } else {
                interactiveLabel.copy(fontSize = 12.sp, lineHeight = 16.sp)
            }

        val interactiveLabel2Highlight: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
                interactiveLabel2.copy(color = Colors.Foregrounds.accent, fontWeight = FontWeight.Medium)
            } else {
                interactiveLabel2.copy(color = Colors.Foregrounds.accent).highlight
            }

        val badgeLabel: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
                getDefaultText().copy(fontSize = 14.sp, fontWeight = FontWeight.Bold, lineHeight = 15.sp)
            } else {
                // No font size is given here, so this badge label keeps the size of the default
                // text.
                getDefaultText().copy(
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.25.sp,
                    lineHeight = 20.sp
                )
            }

        /**
         * Derived from secondaryButtonLabel, so any change there also changes the primary label.
         */
        val primaryButtonLabel: TextStyle
            @Composable get() = getInverted(secondaryButtonLabel)

        val secondaryButtonLabel: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
                body1.copy(fontWeight = FontWeight.Medium)
            } else {
                getDefaultText().copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 24.sp
                )
            }

        /**
         * Only the color differs from the secondary label, so it switches with the theme between
         * the body1-based style and 16/24 sp.
         */
        val tertiaryButtonLabel: TextStyle
            @Composable get() = secondaryButtonLabel.copy(
                color = Colors.Foregrounds.accent
            )

        val ctaLabel1: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
                body1.copy(
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline
                )
            } else {
                getDefaultText().copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline,
                    lineHeight = 24.sp
                )
            }

        val ctaLabel2: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
                body2.copy(
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline
                )
            } else {
                // Keeps the bold weight and underline of ctaLabel1 and only shrinks the text from
                // 16/24 sp to 14/20 sp.
                ctaLabel1.copy(
                    fontSize = 14.sp,
                    lineHeight = 20.sp
                )
            }
    }
}
