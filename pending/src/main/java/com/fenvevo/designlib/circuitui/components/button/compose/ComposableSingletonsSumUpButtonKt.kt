/*
 * Holds two fixed composable lambdas that each render a medium primary SumUpButton with a no-op
 * click handler and CircuitUi.Spaces.byte padding. One shows a text label and the other shows only
 * an icon.
 */
package com.fenvevo.designlib.circuitui.components.button.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.button.SumUpButtonProminence
import com.fenvevo.designlib.circuitui.components.button.SumUpButtonSize
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

@Suppress("ClassName")
internal object ComposableSingletonsSumUpButtonKt {

    /**
     * The lambda is stored as a val, so every caller shares this one instance instead of building
     * a new lambda.
     */
    internal val lambda_1: @Composable () -> Unit = {
        SumUpButton(
            onClick = {},
            text = "Button",
            modifier = Modifier.padding(CircuitUi.Spaces.byte),
            size = SumUpButtonSize.Medium,
            prominence = SumUpButtonProminence.Primary,
        )
    }

    /**
     * This button has no text, so the contentDescription semantics supplies the label that
     * accessibility services read.
     */
    internal val lambda_2: @Composable () -> Unit = {
        SumUpButton(
            onClick = {},
            icon = ImageVector.vectorResource(R.drawable.sumup_ic_placeholder_icon_24),
            modifier = Modifier
                .semantics { contentDescription = "Action description" }
                .padding(CircuitUi.Spaces.byte),
            size = SumUpButtonSize.Medium,
            prominence = SumUpButtonProminence.Primary,
        )
    }
}
