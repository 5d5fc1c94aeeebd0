/*
 * Keeps one leading-slot lambda that shows a flag image loaded as a painter; it needs
 * SumUpLeadingScope as receiver, so it fits only a leading slot.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpLeadingScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpListItemLeadingImage

@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsSumUpListItemSamplesKt7 {
    /**
     * painterResource is called inside the lambda body, so the drawable is resolved each time the
     * lambda composes, not when the field is set.
     */
    @Suppress("ktlint:standard:function-naming")
    @JvmField
    var `lambda-15`: @Composable SumUpLeadingScope.() -> Unit = {
        SumUpListItemLeadingImage(painterResource(R.drawable.sumup_ic_flag_zw_24))
    }
}
