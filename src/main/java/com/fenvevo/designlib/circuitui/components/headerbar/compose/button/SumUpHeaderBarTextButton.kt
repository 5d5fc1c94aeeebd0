/*
 * Builds a header bar button that shows one line of body text by forwarding all other arguments to
 * SumUpHeaderBarButton and giving it styled text as content. Three private sample composables call
 * it with fixed text for the enabled, disabled and in-progress states.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight

/**
 * A caller that passes no interactionSource gets one that is remembered, so it stays the same
 * across recompositions.
 */
@Composable
public fun SumUpHeaderBarTextButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showProgressIndicator: Boolean = false,
    colors: SumUpHeaderBarButtonColors = SumUpHeaderBarButtonDefaults.headerBarButtonColors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Every argument except text is forwarded unchanged, so the effect of enabled and
    // showProgressIndicator is decided by SumUpHeaderBarButton.
    SumUpHeaderBarButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        showProgressIndicator = showProgressIndicator,
        colors = colors,
        interactionSource = interactionSource,
    ) {
        // Callers cannot change the theme padding or the small semibold body style.
        SumUpBodyText(
            text = text,
            modifier = Modifier.padding(horizontal = CircuitUi.Spaces.kilo, vertical = CircuitUi.Spaces.bit),
            size = SumUpTextSize.Body.S,
            weight = SumUpTextWeight.Body.Semibold,
        )
    }
}

@Composable
private fun SumUpHeaderBarTextButtonEnabledSample() {
    SumUpHeaderBarTextButton(
        onClick = { },
        text = "Text",
        enabled = true,
    )
}

@Composable
private fun SumUpHeaderBarTextButtonDisabledSample() {
    SumUpHeaderBarTextButton(
        onClick = { },
        text = "Text",
        enabled = false,
    )
}

@Composable
private fun SumUpHeaderBarTextButtonInProgressSample() {
    SumUpHeaderBarTextButton(
        onClick = { },
        text = "Text",
        enabled = true,
        showProgressIndicator = true,
    )
}
