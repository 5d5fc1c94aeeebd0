/*
 * Holds one composable lambda that draws a full-width row on the normal background color. The row
 * pushes its children to the end and centers them vertically. Inside it, an action list is built
 * with two actions.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose.actions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fenvevo.designlib.circuitui.components.headerbar.compose.SumUpHeaderBarIcon
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

object `ComposableSingletons$SumUpHeaderBarActionListKt` {
    @Suppress("unused", "FunctionName")
    internal val `lambda-1`: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(CircuitUi.Colors.Backgrounds.normal),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The null first argument and the builder block are passed straight through; the block
            // registers actions by calling action.
            SumUpHeaderBarActionList(null) {
                // Each action gets an empty lambda as its first argument, so both actions do
                // nothing when triggered here.
                action({}, SumUpHeaderBarIcon.Action.Add(), true)

                // Same call shape as above, differing only in the icon and the false last flag.
                action({}, SumUpHeaderBarIcon.Action.Filter(), false)
            }
        }
    }
}
