/*
 * Anchor content for the preview without a close icon: an info icon sized by the giga spacing
 * token, the same token that pads that preview's box.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

@Composable
internal fun SumUpRichTooltipLambda8() {
    // A null contentDescription marks the icon as decorative, so screen readers skip it.
    Icon(
        painter = painterResource(R.drawable.sumup_ic_info_24),
        contentDescription = null,
        modifier = Modifier.size(CircuitUi.Spaces.giga),
    )
}
