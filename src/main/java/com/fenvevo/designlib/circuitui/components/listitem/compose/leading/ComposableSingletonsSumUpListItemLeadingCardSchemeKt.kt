/*
 * Keeps one composable lambda that draws a list item's leading card scheme mark from a drawable
 * resource painter, using the shared leading scope object as its receiver.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.leading

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.fenvevo.designlib.circuitui.R

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsSumUpListItemLeadingCardSchemeKt {
    internal val lambda_1: @Composable () -> Unit = @Composable {
        with(SumUpLeadingScopeInstance) {
            SumUpListItemLeadingCardScheme(
                painter = painterResource(R.drawable.sumup_ic_card_scheme_discover_24),
            )
        }
    }
}
