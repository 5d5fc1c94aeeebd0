/*
 * Supplies a leading-slot lambda that shows a flag drawable as the list item's leading image,
 * using SumUpLeadingScope as its receiver.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpLeadingScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpListItemLeadingImage

/**
 * painterResource is composable, so the drawable is resolved here during composition.
 */
internal val SumUpListItemSamplesLambda11: @Composable SumUpLeadingScope.() -> Unit = {
    SumUpListItemLeadingImage(painter = painterResource(R.drawable.sumup_ic_flag_zw_24))
}
