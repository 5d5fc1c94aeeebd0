/*
 * Holds one fixed composable sample of SumUpSelfContainedHeaderBar. It has a back icon, the title
 * "Page title", a progress value of 0.5f, empty info icon content, a navigation click that does
 * nothing and no scroll behaviour.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("LambdaNaming")
internal object ComposableSingletonsSumUpSelfContainedHeaderBar {
    @JvmField
    val lambda1: @Composable () -> Unit = {
        SumUpSelfContainedHeaderBar(
            navigationIcon = SumUpHeaderBarIcon.Navigation.Back(),
            title = "Page title",
            progressIndicatorValue = 0.5f,
            onNavigationIconClick = {},
            infoIcon = {},
            scrollBehaviour = null,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
