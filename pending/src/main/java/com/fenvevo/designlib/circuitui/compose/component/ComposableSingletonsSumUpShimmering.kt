/*
 * Builds a shimmering placeholder card: lambda_1 lays out subtle-coloured skeleton shapes for an
 * image and two text lines, and lambda_2 wraps them in an outlined card with a shimmer effect.
 * lambda_2 uses lambda_1 as its content, so lambda_1 must be initialised first, which its earlier
 * declaration in the object ensures.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

object `ComposableSingletons$SumUpShimmeringKt` {
    internal val lambda_1: @Composable ColumnScope.() -> Unit = @Composable {
        // With 8dp padding and 4dp gaps the row measures 8 + 48 + 4 + 128 + 8 = 196dp wide and 8 +
        // 48 + 8 = 64dp tall; the text column is only 16 + 4 + 12 = 32dp tall and is centred
        // beside the 48dp square, leaving 8dp above and below it.
        Row(
            modifier = Modifier.padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircuitUi.Shapes.small)
                    .background(CircuitUi.Colors.Borders.subtle),
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    modifier = Modifier
                        .width(128.dp)
                        .height(16.dp)
                        .clip(CircuitUi.Shapes.small)
                        .background(CircuitUi.Colors.Borders.subtle),
                )
                Box(
                    modifier = Modifier
                        .width(96.dp)
                        .height(12.dp)
                        .clip(CircuitUi.Shapes.small)
                        .background(CircuitUi.Colors.Borders.subtle),
                )
            }
        }
    }

    internal val lambda_2: @Composable () -> Unit = @Composable {
        // A brush is obtained on each composition of this lambda and passed to shimmer; clip comes
        // before shimmer so that what it draws stays inside the medium card shape.
        val shimmerBrush = shimmerBrush()
        OutlinedCard(
            modifier = Modifier
                .clip(CircuitUi.Shapes.medium)
                .shimmer(shimmerBrush),
            content = lambda_1,
        )
    }
}
