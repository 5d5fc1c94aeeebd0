/*
 * Holds a private composable lambda that stacks two one-line navigation list items in a Column.
 * The first shows a positive amount in the success foreground colour, and the second a negative
 * amount in the danger colour, struck through.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight

private val sumUpOneLineNavigationListItemLambda2 = @Composable {
    Column {
        // Each item gets fillMaxWidth, so both span the full width of the Column rather than
        // wrapping their content.
        SumUpOneLineNavigationListItem(
            leadingElement = R.drawable.sumup_ic_sumup_card_24,
            mainText = "Successful transaction",
            supportText = "20.0 EUR",
            trailingSupportTextColor = CircuitUi.Colors.Foregrounds.success,
            supportTextFontWeight = SumUpTextWeight.Body.Semibold,
            modifier = Modifier.fillMaxWidth()
        )
        // Differs from the first item only in its texts, the danger colour and the StrikeThrough
        // decoration; the leading icon and Semibold weight are the same.
        SumUpOneLineNavigationListItem(
            leadingElement = R.drawable.sumup_ic_sumup_card_24,
            mainText = "Failed transaction",
            supportText = "-20.0 EUR",
            trailingSupportTextColor = CircuitUi.Colors.Foregrounds.danger,
            supportTextDecoration = SumUpTextDecoration.StrikeThrough,
            supportTextFontWeight = SumUpTextWeight.Body.Semibold,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
