/*
 * Holds two ready-made composable lambdas that each render the dialog header bar with the same
 * title, back navigation icon, empty callbacks and full width. They differ only in the
 * scroll-behavior argument.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletons {

    object SumUpDialogHeaderBarKt {
        /**
         * Passes null for the scroll-behavior argument, unlike lambda_2, so this bar gets no
         * scroll behavior.
         */
        internal val lambda_1: @Composable () -> Unit = @Composable {
            SumUpDialogHeaderBar(
                "Page title",
                true,
                {},
                SumUpHeaderBarIcon.Navigation.Back(),
                {},
                null,
                Modifier.fillMaxWidth(),
            )
        }

        internal val lambda_2: @Composable () -> Unit = @Composable {
            // collapse() sits outside remember, so it runs on every recomposition, not only the
            // first.
            val collapsibleHeaderBarState = rememberSumUpHeaderBarState()
                .apply { collapse() }
            val scrollBehavior =
                SumUpHeaderBarDefaults.pinnedScrollBehavior(collapsibleHeaderBarState)
            SumUpDialogHeaderBar(
                "Page title",
                true,
                {},
                SumUpHeaderBarIcon.Navigation.Back(),
                {},
                scrollBehavior,
                Modifier.fillMaxWidth(),
            )
        }
    }
}
