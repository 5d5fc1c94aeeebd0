/*
 * Shows six SumUpStatusLine rows that share the text "Confirm" and the Confirm icon and differ
 * only in style, stacked in one column so the styles can be compared side by side. The single
 * field is built once, on first use of the object, and reused afterwards.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment

import com.fenvevo.designlib.circuitui.components.SumUpStatusLine
import com.fenvevo.designlib.circuitui.models.SumUpStatusStyle

@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$SumUpStatusLineKt` {
    internal val lambda_1 = composableLambdaInstance(
        key = 2108215967,
        tracked = false,
        block = @Composable {
            // Top arrangement with Start alignment stacks the lines downward in the order written,
            // each aligned to the start edge.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                SumUpStatusLine(
                    text = "Confirm",
                    style = SumUpStatusStyle.Confirm,
                    icon = SumUpStatusLine.Icon.Confirm,
                )
                SumUpStatusLine(
                    text = "Confirm",
                    style = SumUpStatusStyle.Notify,
                    icon = SumUpStatusLine.Icon.Confirm,
                )
                SumUpStatusLine(
                    text = "Confirm",
                    style = SumUpStatusStyle.Alert,
                    icon = SumUpStatusLine.Icon.Confirm,
                )
                SumUpStatusLine(
                    text = "Confirm",
                    style = SumUpStatusStyle.Promo,
                    icon = SumUpStatusLine.Icon.Confirm,
                )
                SumUpStatusLine(
                    text = "Confirm",
                    style = SumUpStatusStyle.Neutral,
                    icon = SumUpStatusLine.Icon.Confirm,
                )
                SumUpStatusLine(
                    text = "Confirm",
                    style = SumUpStatusStyle.Special,
                    icon = SumUpStatusLine.Icon.Confirm,
                )
            }
        },
    ) as Function2<Composer, Int, Unit>
}
