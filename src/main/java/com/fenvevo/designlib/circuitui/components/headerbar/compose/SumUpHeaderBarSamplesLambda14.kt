/*
 * Supplies a leading-slot sample that shows a card-scheme logo from a drawable resource.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpLeadingScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpListItemLeadingCardScheme

@Composable
internal fun SumUpLeadingScope.SumUpHeaderBarSampleLeadingCardScheme() {
    // painterResource resolves the drawable to a Painter during composition, requiring a
    // composable context.
    SumUpListItemLeadingCardScheme(
        painter = painterResource(R.drawable.sumup_ic_mastercard_24),
    )
}
