/*
 * Holds two fixed composable samples of SumUpRootHeaderBar. Each is full width, titled "Page
 * title", and has a single Search action whose click does nothing. The first has no scroll
 * behaviour and the second uses a pinned one.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("LambdaNaming")
internal object ComposableSingletonsSumUpRootHeaderBar {
    @JvmField
    val lambda1: @Composable () -> Unit = {
        SumUpRootHeaderBar(
            title = "Page title",
            scrollBehaviour = null,
            modifier = Modifier.fillMaxWidth(),
            actions = {
                action(
                    {},
                    icon = SumUpHeaderBarIcon.Action.Search(),
                )
            },
        )
    }

    /**
     * The remembered state has collapse() called on it in each composition before
     * pinnedScrollBehavior wraps it, so the bar is built from a collapsed state.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        val headerBarState = rememberSumUpHeaderBarState()
        headerBarState.collapse()
        val scrollBehaviour = SumUpHeaderBarDefaults.pinnedScrollBehavior(
            state = headerBarState,
        )

        SumUpRootHeaderBar(
            title = "Page title",
            modifier = Modifier.fillMaxWidth(),
            scrollBehaviour = scrollBehaviour,
            actions = {
                action(
                    {},
                    icon = SumUpHeaderBarIcon.Action.Search(),
                )
            },
        )
    }
}
