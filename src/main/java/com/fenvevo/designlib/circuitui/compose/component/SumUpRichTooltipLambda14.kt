/*
 * Draws a fixed info icon, sized by the giga spacing token, that SumUpRichTooltipLambda15 uses as
 * the trigger of its Start-positioned tooltip.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

/**
 * A null contentDescription makes accessibility services treat the icon as decorative.
 */
@Suppress("ktlint:standard:function-naming")
internal val SumUpRichTooltipLambda14: @Composable () -> Unit =
    {
        Icon(
            painter = painterResource(R.drawable.sumup_ic_info_24),
            contentDescription = null,
            modifier = Modifier.size(CircuitUi.Spaces.giga),
        )
    }
