/*
 * Shows two list items stacked as one clipped pair, with equal spacers above and below. The upper
 * item is clipped at its bottom and the lower one at its top.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

@Composable
private fun ClippedListItemsColumn() {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // The same giga spacing above and below frames the pair.
        Spacer(modifier = Modifier.height(CircuitUi.Spaces.giga))

        // Only this upper item sets isClickable, while the lower one leaves it unset.
        SumUpListItem(
            isClippedBottom = true,
            isClickable = true,
            leading = lambda_8,
            trailing = lambda_9,
            content = lambda_10,
        )
        SumUpListItem(
            isClippedTop = true,
            leading = lambda_11,
            trailing = lambda_12,
            content = lambda_13,
        )

        Spacer(modifier = Modifier.height(CircuitUi.Spaces.giga))
    }
}
