/*
 * Holds two fixed composable samples of SumUpPageHeaderBar. Both are full width, use a back
 * navigation icon and the title "Page title", and show Inbox, Share and Settings actions whose
 * click handlers do nothing. They differ only in scroll handling: the first passes no scroll
 * behaviour, and the second builds a pinned one from a remembered state.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("LambdaNaming")
internal object ComposableSingletonsSumUpPageHeaderBar {
    /**
     * Sample with scrollBehaviour set to null, which gives the bar no header bar state object at
     * all.
     */
    @JvmField
    val lambda1: @Composable () -> Unit = {
        SumUpPageHeaderBar(
            navigationIcon = SumUpHeaderBarIcon.Navigation.Back(),
            onNavigationIconClick = {},
            modifier = Modifier.fillMaxWidth(),
            title = "Page title",
            scrollBehaviour = null,
            actions = {
                action(
                    {},
                    icon = SumUpHeaderBarIcon.Action.Inbox(),
                )
                action(
                    {},
                    icon = SumUpHeaderBarIcon.Action.Share(),
                )
                action(
                    {},
                    icon = SumUpHeaderBarIcon.Action.Settings(),
                )
            },
        )
    }

    /**
     * Remembers a header bar state, so the same object is kept across recompositions. It calls
     * collapse() on that state during every composition before pinnedScrollBehavior wraps it, so
     * the bar always receives a state on which collapse() has already run.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        val headerBarState = rememberSumUpHeaderBarState()
        headerBarState.collapse()
        val scrollBehaviour = SumUpHeaderBarDefaults.pinnedScrollBehavior(
            state = headerBarState,
        )

        SumUpPageHeaderBar(
            navigationIcon = SumUpHeaderBarIcon.Navigation.Back(),
            onNavigationIconClick = {},
            modifier = Modifier.fillMaxWidth(),
            title = "Page title",
            scrollBehaviour = scrollBehaviour,
            actions = {
                action(
                    {},
                    icon = SumUpHeaderBarIcon.Action.Inbox(),
                )
                action(
                    {},
                    icon = SumUpHeaderBarIcon.Action.Share(),
                )
                action(
                    {},
                    icon = SumUpHeaderBarIcon.Action.Settings(),
                )
            },
        )
    }
}
