/*
 * Keeps one composable lambda that draws a checked, enabled leading checkbox whose change callback
 * does nothing, so it stays checked when tapped.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.leading

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsSumUpListItemLeadingCheckboxKt {
    /**
     * The opt-in is needed because the checkbox call is marked with the experimental API
     * annotation.
     */
    @OptIn(ExperimentalDesignLibApi::class)
    internal val lambda_1: @Composable () -> Unit = @Composable {
        with(SumUpLeadingScopeInstance) {
            SumUpListItemLeadingCheckbox(
                checked = true,
                enabled = true,
                onCheckedChange = {},
            )
        }
    }
}
