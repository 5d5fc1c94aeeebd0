/*
 * Keeps four composable lambdas that draw a leading radio button, one for each pairing of selected
 * and enabled, all within the shared leading scope. Their click callbacks do nothing, so each
 * button keeps the state it was built with.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.leading

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsSumUpListItemLeadingRadioButtonKt {
    /**
     * All four vals are created once with the object and reused by every caller; this one is
     * selected and enabled.
     */
    internal val lambda_1: @Composable () -> Unit = @Composable {
        with(SumUpLeadingScopeInstance) {
            SumUpListItemLeadingRadioButton(
                selected = true,
                enabled = true,
                onClick = {},
            )
        }
    }
    internal val lambda_2: @Composable () -> Unit = @Composable {
        with(SumUpLeadingScopeInstance) {
            SumUpListItemLeadingRadioButton(
                selected = false,
                enabled = true,
                onClick = {},
            )
        }
    }
    internal val lambda_3: @Composable () -> Unit = @Composable {
        with(SumUpLeadingScopeInstance) {
            SumUpListItemLeadingRadioButton(
                selected = true,
                enabled = false,
                onClick = {},
            )
        }
    }
    /**
     * Both flags are false here, which completes the four combinations.
     */
    internal val lambda_4: @Composable () -> Unit = @Composable {
        with(SumUpLeadingScopeInstance) {
            SumUpListItemLeadingRadioButton(
                selected = false,
                enabled = false,
                onClick = {},
            )
        }
    }
}
