/*
 * Describes each tier indicator flavour by its drawable and by its width and height in dp for
 * every SumUpTierIndicatorSize. A new flavour must supply a drawable and implement both size
 * lookups.
 */
package com.fenvevo.designlib.circuitui.components.tier

import androidx.annotation.DrawableRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.R

/**
 * Flavours of SumUpTierIndicator.
 * [SumUpTierIndicatorType.Plus] indicates the Plus tier.
 */
public sealed class SumUpTierIndicatorType(
    @DrawableRes internal val illustrationResourceId: Int,
) {
    public data object Plus : SumUpTierIndicatorType(R.drawable.sumup_ill_tier_indicator_plus) {
        /**
         * The sizes keep about a 2.25 to 1 width-to-height ratio: S is 36×16, M is 49×22 and L is
         * 63×28.
         */
        override fun getWidth(size: SumUpTierIndicatorSize): Dp =
            when (size) {
                SumUpTierIndicatorSize.S -> 36.dp
                SumUpTierIndicatorSize.M -> 49.dp
                SumUpTierIndicatorSize.L -> 63.dp
            }

        override fun getHeight(size: SumUpTierIndicatorSize): Dp =
            when (size) {
                SumUpTierIndicatorSize.S -> 16.dp
                SumUpTierIndicatorSize.M -> 22.dp
                SumUpTierIndicatorSize.L -> 28.dp
            }
    }

    /**
     * The when over the enum is exhaustive, so adding a size forces each subclass to handle it.
     */
    internal abstract fun getWidth(size: SumUpTierIndicatorSize): Dp

    internal abstract fun getHeight(size: SumUpTierIndicatorSize): Dp
}
