/*
 * Shows the indeterminate indicator in four styles, Confirm, Alert, Promo and Neutral, side by
 * side in a row that starts at the left and aligns them to the top.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fenvevo.designlib.circuitui.models.SumUpIndeterminateStyle

@Composable
private fun SumUpIndeterminateSample() {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Each indicator is forced to a 10 by 10 dp square through size, so all four occupy the
        // same bounds whatever default size the composable would otherwise take.
        SumUpIndeterminate(
            modifier = Modifier
                .size(10.dp),
            style = SumUpIndeterminateStyle.Confirm,
        )
        SumUpIndeterminate(
            modifier = Modifier
                .size(10.dp),
            style = SumUpIndeterminateStyle.Alert,
        )
        SumUpIndeterminate(
            modifier = Modifier
                .size(10.dp),
            style = SumUpIndeterminateStyle.Promo,
        )
        SumUpIndeterminate(
            modifier = Modifier
                .size(10.dp),
            style = SumUpIndeterminateStyle.Neutral,
        )
    }
}
