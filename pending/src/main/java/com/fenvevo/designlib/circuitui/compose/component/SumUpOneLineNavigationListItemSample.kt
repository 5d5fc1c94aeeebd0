/*
 * Stacks three one-line navigation list items in a column, each filling the full width and sharing
 * the same card icon and title, so they differ only in the extra content each gets: a plain label,
 * a status with a style, or a tier indicator with a size.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicatorSize
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicatorType
import com.fenvevo.designlib.circuitui.models.SumUpStatusStyle

@Composable
private fun SumUpOneLineNavigationListItemSample() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SumUpOneLineNavigationListItem(
            modifier = Modifier.fillMaxWidth(),
            iconResId = R.drawable.sumup_ic_sumup_card_24,
            title = "Title",
            label = "Label",
        )
        // The status text and its style are supplied as a pair, here "Status" with Confirm.
        SumUpOneLineNavigationListItem(
            modifier = Modifier.fillMaxWidth(),
            iconResId = R.drawable.sumup_ic_sumup_card_24,
            title = "Title",
            status = "Status",
            statusStyle = SumUpStatusStyle.Confirm,
        )
        // The tier variant passes the Plus type at size M and gives neither a label nor a status.
        SumUpOneLineNavigationListItem(
            modifier = Modifier.fillMaxWidth(),
            iconResId = R.drawable.sumup_ic_sumup_card_24,
            title = "Title",
            tierIcon = SumUpTierIndicatorType.Plus,
            tierSize = SumUpTierIndicatorSize.M,
        )
    }
}
