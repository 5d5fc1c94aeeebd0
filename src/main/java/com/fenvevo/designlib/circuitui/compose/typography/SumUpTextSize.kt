/*
 * Defines a closed set of text sizes as singletons, each holding one font-size and line-height
 * pair for the brand refresh theme and one for other themes. Every sealed group forwards its four
 * arguments to the base class in the same order: current font size, current line height, refreshed
 * font size, refreshed line height. Each read of fontSize or lineHeight runs the theme check
 * again, so nothing is cached.
 */
package com.fenvevo.designlib.circuitui.compose.typography

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

/**
 * All four values are private, so the two composable getters below are the only way to read them.
 */
sealed class SumUpTextSize(
    private val currentFontSize: TextUnit,
    private val currentLineHeight: TextUnit,
    private val brandRefreshFontSize: TextUnit,
    private val brandRefreshLineHeight: TextUnit,
) {
    /**
     * Reading this outside a composable function does not compile. For example, Headline.M gives
     * 24.sp under the refresh theme and 22.sp otherwise.
     */
    @get:Composable
    val fontSize: TextUnit
        get() = if (isBrandRefreshThemeApplied())
            brandRefreshFontSize
        else
            currentFontSize

    /**
     * This runs its own theme check, separate from fontSize. Headline.M keeps 26.sp here in both
     * themes.
     */
    @get:Composable
    val lineHeight: TextUnit
        get() = if (isBrandRefreshThemeApplied())
            brandRefreshLineHeight
        else
            currentLineHeight

    sealed class Display(
        smallFontSize: TextUnit,
        smallLineHeight: TextUnit,
        brandRefreshSmallFontSize: TextUnit,
        brandRefreshSmallLineHeight: TextUnit,
    ) : SumUpTextSize(
        currentFontSize = smallFontSize,
        currentLineHeight = smallLineHeight,
        brandRefreshFontSize = brandRefreshSmallFontSize,
        brandRefreshLineHeight = brandRefreshSmallLineHeight
    ) {
        /**
         * Each Display size passes equal pairs, so L gives 64.sp on 72.sp whichever theme is
         * applied.
         */
        data object L : Display(
            64.sp, 72.sp,64.sp, 72.sp
        )

        data object M : Display(
            48.sp, 56.sp, 48.sp, 56.sp
        )

        data object S : Display(
            40.sp, 46.sp, 40.sp, 46.sp
        )
    }

    sealed class Headline(
        bigFontSize: TextUnit,
        bigLineHeight: TextUnit,
        brandRefreshBigFontSize: TextUnit,
        brandRefreshBigLineHeight: TextUnit,
    ) : SumUpTextSize(
        currentFontSize = bigFontSize,
        currentLineHeight = bigLineHeight,
        brandRefreshFontSize = brandRefreshBigFontSize,
        brandRefreshLineHeight = brandRefreshBigLineHeight
    ) {
        /**
         * Under the refresh theme, Headline.L keeps its 32.sp font but its line height drops from
         * 36.sp to 34.sp.
         */
        data object L : Headline(
            32.sp, 36.sp, 32.sp, 34.sp
        )

        data object M : Headline(
            22.sp, 26.sp, 24.sp, 26.sp
        )

        data object S : Headline(
            18.sp, 22.sp, 19.sp, 22.sp
        )
    }

    sealed class Numeral(
        bigFontSize: TextUnit,
        bigLineHeight: TextUnit,
        brandRefreshBigFontSize: TextUnit,
        brandRefreshBigLineHeight: TextUnit
    ) : SumUpTextSize(
        currentFontSize = bigFontSize,
        currentLineHeight = bigLineHeight,
        brandRefreshFontSize = brandRefreshBigFontSize,
        brandRefreshLineHeight = brandRefreshBigLineHeight
    ) {
        /**
         * This is the only size whose font shrinks under the refresh theme: 48.sp on 54.sp becomes
         * 40.sp on 40.sp.
         */
        data object L : Numeral(
            48.sp, 54.sp, 40.sp, 40.sp
        )

        data object M : Numeral(
            24.sp, 28.sp, 25.sp, 28.sp
        )

        /**
         * Numeral.S matches Body.M value for value in both themes.
         */
        data object S : Numeral(
            16.sp, 22.sp, 17.sp, 24.sp
        )
    }

    sealed class Body(
        mediumFontSize: TextUnit,
        mediumLineHeight: TextUnit,
        brandRefreshMediumFontSize: TextUnit,
        brandRefreshMediumLineHeight: TextUnit
    ) : SumUpTextSize(
        currentFontSize = mediumFontSize,
        currentLineHeight = mediumLineHeight,
        brandRefreshFontSize = brandRefreshMediumFontSize,
        brandRefreshLineHeight = brandRefreshMediumLineHeight
    ) {
        data object L : Body(
            20.sp, 24.sp, 20.sp, 26.sp
        )

        data object M : Body(
            16.sp, 22.sp, 17.sp, 24.sp
        )

        /**
         * Under the refresh theme, Body.S raises the font from 14.sp to 15.sp and keeps the 20.sp
         * line height.
         */
        data object S : Body(14.sp, 20.sp, 15.sp, 20.sp)
    }

    sealed class Compact(
        smallFontSize: TextUnit,
        smallLineHeight: TextUnit,
        brandRefreshSmallFontSize: TextUnit,
        brandRefreshSmallLineHeight: TextUnit,
    ) : SumUpTextSize(
        currentFontSize = smallFontSize,
        currentLineHeight = smallLineHeight,
        brandRefreshFontSize = brandRefreshSmallFontSize,
        brandRefreshLineHeight = brandRefreshSmallLineHeight
    ) {
        data object L : Compact(
            18.sp, 24.sp, 18.sp, 24.sp
        )

        /**
         * Compact line heights never change between themes. The M and S fonts grow by 1.sp, so M
         * goes from 15.sp to 16.sp on a 17.sp line height.
         */
        data object M : Compact(
            15.sp, 17.sp, 16.sp, 17.sp
        )

        data object S : Compact(
            13.sp, 15.sp, 14.sp, 15.sp
        )
    }
}
