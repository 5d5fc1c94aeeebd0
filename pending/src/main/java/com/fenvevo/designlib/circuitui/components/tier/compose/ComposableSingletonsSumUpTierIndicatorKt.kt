/*
 * Holds a composable lambda that shows the Plus tier indicator at sizes S, M and L in a column.
 * The column is padded by the kilo space, spaced by the bit space and aligned to the start.
 */
package com.fenvevo.designlib.circuitui.components.tier.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicatorSize
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicatorType
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

@Suppress("ktlint:standard:function-naming")
public object `ComposableSingletons$SumUpTierIndicatorKt` {
    internal val `lambda-1`: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(CircuitUi.Spaces.kilo),
            verticalArrangement = Arrangement.spacedBy(CircuitUi.Spaces.bit),
            horizontalAlignment = Alignment.Start,
        ) {
            // The order of the calls sets the top-to-bottom order: S first, L last.
            SumUpTierIndicator(type = SumUpTierIndicatorType.Plus, size = SumUpTierIndicatorSize.S)
            SumUpTierIndicator(type = SumUpTierIndicatorType.Plus, size = SumUpTierIndicatorSize.M)
            SumUpTierIndicator(type = SumUpTierIndicatorType.Plus, size = SumUpTierIndicatorSize.L)
        }
    }
}
