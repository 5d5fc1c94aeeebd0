/*
 * Supplies a trailing-slot lambda that shows an action icon built from a vector drawable.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpListItemTrailingActionIcon
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpTrailingScope

/**
 * ImageVector.vectorResource is a composable call, so the vector is loaded during composition.
 * Only imageVector is passed, so every other parameter keeps its default.
 */
internal val SumUpListItemSamplesLambda12: @Composable SumUpTrailingScope.() -> Unit = {
    SumUpListItemTrailingActionIcon(
        imageVector = ImageVector.vectorResource(R.drawable.sumup_ic_flash_on_24),
    )
}
