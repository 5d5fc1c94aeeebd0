/*
 * Supplies a leading-slot lambda that draws the same flag drawable as
 * SumUpListItemSamplesLambda11.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpLeadingScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpListItemLeadingImage

/**
 * SumUpListItemSamplesLambda19 uses this as its leading content, and the image is resolved during
 * composition.
 */
internal val SumUpListItemSamplesLambda16: @Composable SumUpLeadingScope.() -> Unit = {
    SumUpListItemLeadingImage(painter = painterResource(R.drawable.sumup_ic_flag_zw_24))
}
