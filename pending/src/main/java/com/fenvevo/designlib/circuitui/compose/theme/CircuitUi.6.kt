package com.fenvevo.designlib.circuitui.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.compose.typography.sumUpNanHoloBlackFontFamily
import com.fenvevo.designlib.circuitui.compose.typography.sumUpNanHoloNarrowFontFamily
import com.fenvevo.designlib.circuitui.compose.util.colorFromAttr
import com.fenvevo.designlib.circuitui.compose.util.dimensionFromAttr
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

// CircuitUi theme tokens: foreground colours for the success and warning
// states, corner radii, shapes, spacing and typography styles.
object CircuitUi {
    /**
     * Colours come from theme attributes rather than constants, so they follow whichever theme is
     * applied to the calling context.
     */
    public class Colors {

        public object Foregrounds {

            public object Success {

                /**
                 * The colour is resolved from the theme attribute on every read and never cached,
                 * so it must be read inside composition.
                 */
                @get:Composable
                public val hovered: Color
                    get() {
                        val style = colorFromAttr(R.attr.circuitUi_tokens_foreground_Success_Hovered)
                        return style
                    }

                @get:Composable
                public val pressed: Color
                    get() {
                        val style = colorFromAttr(R.attr.circuitUi_tokens_foreground_Success_Pressed)
                        return style
                    }

                @get:Composable
                public val disabled: Color
                    get() {
                        val style = colorFromAttr(R.attr.circuitUi_tokens_foreground_Success_Disabled)
                        return style
                    }
            }

            public object Warning {

                @get:Composable
                public val hovered: Color
                    get() {
                        val style = colorFromAttr(R.attr.circuitUi_tokens_foreground_Warning_Hovered)
                        return style
                    }

                @get:Composable
                public val pressed: Color
                    get() {
                        val style = colorFromAttr(R.attr.circuitUi_tokens_foreground_Warning_Pressed)
                        return style
                    }

                @get:Composable
                public val disabled: Color
                    get() {
                        val style = colorFromAttr(R.attr.circuitUi_tokens_foreground_Warning_Disabled)
                        return style
                    }
            }
        }
    }

    /**
     * Corner radius
     */
    public object CornerRadius {

        // Corner radius bit
        @get:Composable
        public val bit: Dp
            get() {
                val style = dimensionFromAttr(R.attr.circuitUi_tokens_corner_radius_Bit)
                return style
            }

        // Corner radius byte
        @get:Composable
        public val byte: Dp
            get() {
                val style = dimensionFromAttr(R.attr.circuitUi_tokens_corner_radius_Byte)
                return style
            }

        // Corner radius kilo
        @get:Composable
        public val kilo: Dp
            get() {
                val style = dimensionFromAttr(R.attr.circuitUi_tokens_corner_radius_Kilo)
                return style
            }

        // Corner radius mega
        @get:Composable
        public val mega: Dp
            get() {
                val style = dimensionFromAttr(R.attr.circuitUi_tokens_corner_radius_Mega)
                return style
            }

        // Corner radius giga
        @get:Composable
        public val giga: Dp
            get() {
                val style = dimensionFromAttr(R.attr.circuitUi_tokens_corner_radius_Giga)
                return style
            }

    }

    /**
     * Shapes are fixed values built once when the object loads and shared by every caller; unlike
     * corner radii they ignore the theme.
     */
    public object Shapes {
        private val _extraSmall = RoundedCornerShape(16.dp)
        public val extraSmall: RoundedCornerShape get() = _extraSmall

        private val _small: RoundedCornerShape = RoundedCornerShape(8.dp)
        public val small: RoundedCornerShape get() = _small

        private val _medium = RoundedCornerShape(16.dp)
        public val medium: RoundedCornerShape get() = _medium

        private val _large = RoundedCornerShape(16.dp)
        public val large: RoundedCornerShape get() = _large

        private val _extraLarge = RoundedCornerShape(16.dp)
        public val extraLarge: RoundedCornerShape get() = _extraLarge

        private val _cardShape = _small
        public val cardShape: RoundedCornerShape get() = _cardShape

        /**
         * The chip shape is the card shape, which is the small shape, so all three share one 8.dp
         * instance and a change to small changes cards and chips too.
         */
        private val _chipShape = _cardShape
        public val chipShape: RoundedCornerShape get() = _chipShape
    }

    /**
     * Spacing grows in 4.dp steps up to mega, then in 8.dp steps from giga to yotta; it does not
     * depend on the theme.
     */
    public object Spaces {
        // Space Bit (4.dp)
        private val _bit: Dp = 4.dp
        public val bit: Dp get() = _bit

        // Space Byte (8.dp)
        private val _byte: Dp = 8.dp
        public val byte: Dp get() = _byte

        // Space Kilo (12.dp)
        private val _kilo: Dp = 12.dp
        public val kilo: Dp get() = _kilo

        // Space Mega (16.dp)
        private val _mega: Dp = 16.dp
        public val mega: Dp get() = _mega

        // Space Giga (24.dp)
        private val _giga: Dp = 24.dp
        public val giga: Dp get() = _giga

        // Space Tera (32.dp)
        private val _tera: Dp = 32.dp
        public val tera: Dp get() = _tera

        // Space Peta (40.dp)
        private val _peta: Dp = 40.dp
        public val peta: Dp get() = _peta

        // Space Exa (48.dp)
        private val _exa: Dp = 48.dp
        public val exa: Dp get() = _exa

        // Space Zetta (56.dp)
        private val _zetta: Dp = 56.dp
        public val zetta: Dp get() = _zetta

        // Space Yotta (64.dp)
        private val _yotta: Dp = 64.dp
        public val yotta: Dp get() = _yotta

    }

    public object Typography {

        private val defaultText: TextStyle
            @Composable
            get() {
                // The theme flag is checked on every read, so each style follows the brand refresh
                // setting in force when it is composed rather than when this object is loaded.
                val style = if (isBrandRefreshThemeApplied()) {
                    // Font padding is off here and on in the legacy style, so text of the same
                    // size lays out at different heights in the two themes.
                    TextStyle(
                        fontFamily = sumUpNanHoloNarrowFontFamily,
                        fontSize = 15.sp,
                        lineHeight = 20.sp,
                        letterSpacing = 0.sp,
                        color = Colors.Foregrounds.normal,
                        platformStyle = PlatformTextStyle(includeFontPadding = false),
                    )
                } else {
                    TextStyle(
                        fontFamily = FontFamily.Default,
                        fontSize = 14.sp,
                        color = Colors.Foregrounds.normal,
                        platformStyle = PlatformTextStyle(includeFontPadding = true)
                    )
                }
                return style
            }

        /**
         * All headlines derive from this by copy, so they inherit the family, colour and font
         * padding of the active default text and only override weight, size and line height.
         */
        private val headline: TextStyle
            @Composable
            get() = defaultText.copy(
                fontWeight = FontWeight.Bold
            )

        public val headline1: TextStyle
            @Composable
            get() = if (isBrandRefreshThemeApplied()) {
                // Only headline1 swaps to the black family under the brand refresh; the other
                // headlines keep the narrow family from the default text, in bold.
                headline.copy(
                    fontFamily = sumUpNanHoloBlackFontFamily,
                    fontSize = 32.sp,
                    lineHeight = 34.sp,
                )
            } else {
                headline.copy(
                    fontSize = 32.sp,
                    lineHeight = 36.sp,
                )
            }

        public val headline2: TextStyle
            @Composable
            get() = if (isBrandRefreshThemeApplied()) {
                headline.copy(
                    fontSize = 24.sp,
                    lineHeight = 26.sp,
                )
            } else {
                headline.copy(
                    fontSize = 24.sp,
                    lineHeight = 28.sp,
                )
            }

        public val headline3: TextStyle
            @Composable
            get() = if (isBrandRefreshThemeApplied()) {
                // Under the brand refresh, headline3 and headline4 resolve to the same 19.sp on
                // 22.sp style; they differ only in the legacy theme.
                headline.copy(
                    fontSize = 19.sp,
                    lineHeight = 22.sp,
                )
            } else {
                headline.copy(
                    fontSize = 20.sp,
                    lineHeight = 24.sp,
                )
            }

        public val headline4: TextStyle
            @Composable
            get() = if (isBrandRefreshThemeApplied()) {
                headline.copy(
                    fontSize = 19.sp,
                    lineHeight = 22.sp,
                )
            } else {
                headline.copy(
                    fontSize = 18.sp,
                    lineHeight = 24.sp,
                )
            }

    }
}
