package com.fenvevo.designlib.circuitui.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

@Suppress("FunctionNaming")
object CircuitUi {

    // Text styles, which differ depending on whether the brand refresh theme is applied.
    object Typography {
        /**
         * Each style getter checks isBrandRefreshThemeApplied on every call, so both theme
         * branches must stay in sync when a new style is added.
         */
        @Composable
        fun getSubHeadline(): TextStyle = if (isBrandRefreshThemeApplied()) {
            // Built from the headline style, so headline properties not overridden here, such as
            // weight, carry over. "smcp" turns on the OpenType small-caps feature.
            getHeadline().copy(
                color = Colors.Foregrounds.subtle,
                fontSize = 19.sp,
                fontFeatureSettings = "smcp",
                lineHeight = 22.sp,
            )
        } else {
            getDefaultText().copy(
                color = Colors.Foregrounds.subtle,
                fontWeight = FontWeight.Bold,
                fontFeatureSettings = "smcp",
                lineHeight = 20.sp,
            )
        }

        @Composable
        private fun getBody(): TextStyle = getDefaultText().copy(
            color = Colors.Foregrounds.normal,
        )

        @Composable
        fun getBody1(): TextStyle = if (isBrandRefreshThemeApplied()) {
            getBody().copy(
                fontSize = 17.sp,
                lineHeight = 24.sp,
            )
        } else {
            getBody().copy(
                fontSize = 16.sp,
                lineHeight = 24.sp,
            )
        }

        @Composable
        fun getBody1Subtle(): TextStyle = getBody1().getSubtle()

        @Composable
        fun getBody1Highlight(): TextStyle = if (isBrandRefreshThemeApplied()) {
            // The refresh theme only raises the weight to SemiBold; getHighlight is not applied in
            // this branch.
            getBody1().copy(fontWeight = FontWeight.SemiBold)
        } else {
            getBody1().getHighlight()
        }

        @Composable
        fun getBody1Confirm(): TextStyle = getBody1().getSuccess()

        @Composable
        fun getBody1Alert(): TextStyle = getBody1().getError()

        @Composable
        fun getBody1SubtleStrikethrough(): TextStyle = getBody1().getSubtle()
            .copy(textDecoration = TextDecoration.LineThrough)

        @Composable
        fun getBody2(): TextStyle = if (isBrandRefreshThemeApplied()) {
            getBody().copy(
                fontSize = 15.sp,
                lineHeight = 20.sp,
            )
        } else {
            // Only the line height changes, so the font size stays whatever getDefaultText gives,
            // unlike the refresh branch.
            getBody().copy(lineHeight = 20.sp)
        }

        @Composable
        fun getBody2Subtle(): TextStyle = getBody2().getSubtle()

        @Composable
        fun getBody2Highlight(): TextStyle = if (isBrandRefreshThemeApplied()) {
            getBody2().copy(fontWeight = FontWeight.SemiBold)
        } else {
            getBody2().getHighlight()
        }

        @Composable
        fun getBody2Confirm(): TextStyle = getBody2().getSuccess()

        @Composable
        fun getBody2Alert(): TextStyle = getBody2().getError()

        @Composable
        fun getBody2SubtleStrikethrough(): TextStyle = getBody2()
            .getSubtle()
            .copy(textDecoration = TextDecoration.LineThrough)

        @Composable
        fun getCaption(): TextStyle = if (isBrandRefreshThemeApplied()) {
            // Here the caption is larger than Body2 (16sp vs 15sp), with a 17sp line height.
            getBody().copy(
                fontSize = 16.sp,
                lineHeight = 17.sp,
            )
        } else {
            getBody().copy(
                fontSize = 12.sp,
                lineHeight = 16.sp,
            )
        }

        @Composable
        fun getCaptionSubtle(): TextStyle = getCaption().getSubtle()

        @Composable
        fun getCaptionLink(): TextStyle = getCaption()
            .copy(
                color = Colors.Foregrounds.accent,
                textDecoration = TextDecoration.Underline,
            )

        /**
         * Derived from getDefaultText rather than getBody, so link styles take the accent colour
         * directly instead of the normal foreground.
         */
        @Composable
        private fun getLink(): TextStyle = getDefaultText()
            .copy(color = Colors.Foregrounds.accent)

        @Composable
        fun getLink1(): TextStyle = if (isBrandRefreshThemeApplied()) {
            getLink().copy(
                fontSize = 17.sp,
                lineHeight = 24.sp,
            )
        } else {
            getLink().copy(
                fontSize = 16.sp,
                lineHeight = 24.sp,
            )
        }

        @Composable
        fun getLink2(): TextStyle = if (isBrandRefreshThemeApplied()) {
            getLink().copy(
                fontSize = 15.sp,
                lineHeight = 20.sp,
            )
        } else {
            getLink().copy(
                fontSize = 14.sp,
                lineHeight = 20.sp,
            )
        }
    }
}
