/*
 * Keeps one composable lambda that draws a list item's leading image from a drawable resource
 * loaded as a painter, within the shared leading scope.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.leading

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.fenvevo.designlib.circuitui.R

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsSumUpListItemLeadingImageKt {
    @Suppress("ktlint:standard:function-naming")
    internal val lambda_1: @Composable () -> Unit = @Composable {
        with(SumUpLeadingScopeInstance) {
            SumUpListItemLeadingImage(
                painter = painterResource(R.drawable.sumup_ic_flag_zw_24),
                modifier = Modifier,
            )
        }
    }
}
