/*
 * Draws a Material 3 radio button as the leading element of a list item. It can only be called
 * with a SumUpLeadingScope receiver, and it applies CircuitUi spacing and colours. Four previews
 * show each combination of selected and enabled.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.leading

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme

/**
 * SumUp leading RadioButton
 *
 * @param selected whether the given leading is selected or not.
 * @param enabled whether the given leading is enabled or not.
 */
@Composable
fun SumUpLeadingScope.SumUpListItemLeadingRadioButton(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    enabled: Boolean = true,
    onClick: (() -> Unit)?,
) {
    // The padding is zero at the start, mega at the end and kilo at the top and bottom. Because it
    // comes before size(24.dp), the 24dp square is the inner control, and the padding adds to its
    // outer footprint. Caller modifiers come before this padding. When enabled is false, the
    // Disabled variants of the accent and subtle foregrounds replace the normal selected and
    // unselected colours.
    RadioButton(
        selected,
        onClick,
        modifier = modifier
            .padding(
                start = 0.dp,
                top = CircuitUi.Spaces.kilo,
                end = CircuitUi.Spaces.mega,
                bottom = CircuitUi.Spaces.kilo,
            )
            .size(24.dp),
        enabled = enabled,
        colors = RadioButtonDefaults.colors(
            selectedColor = CircuitUi.Colors.Foregrounds.accent,
            unselectedColor = CircuitUi.Colors.Foregrounds.subtle,
            disabledSelectedColor = CircuitUi.Colors.Foregrounds.Accent.disabled,
            disabledUnselectedColor = CircuitUi.Colors.Foregrounds.Subtle.disabled,
        )
    )
}

/**
 * Each of the four previews fixes one selected and enabled pair. Each passes null for onClick, so
 * the button is drawn without click handling.
 */
@Preview
@Composable
private fun SumUpListItemLeadingRadioButtonSelectedEnabledPreview() {
    OneDesignLanguageTheme {
        // SumUpLeadingScopeInstance supplies the SumUpLeadingScope receiver this function needs.
        SumUpLeadingScopeInstance.SumUpListItemLeadingRadioButton(
            selected = true,
            onClick = null,
            enabled = true,
        )
    }
}

@Preview
@Composable
private fun SumUpListItemLeadingRadioButtonUnselectedEnabledPreview() {
    OneDesignLanguageTheme {
        // The unselected enabled case shows the subtle foreground colour.
        SumUpLeadingScopeInstance.SumUpListItemLeadingRadioButton(
            selected = false,
            onClick = null,
            enabled = true,
        )
    }
}

@Preview
@Composable
private fun SumUpListItemLeadingRadioButtonSelectedDisabledPreview() {
    OneDesignLanguageTheme {
        // The selected disabled case shows Accent.disabled.
        SumUpLeadingScopeInstance.SumUpListItemLeadingRadioButton(
            selected = true,
            onClick = null,
            enabled = false,
        )
    }
}

@Preview
@Composable
private fun SumUpListItemLeadingRadioButtonUnselectedDisabledPreview() {
    OneDesignLanguageTheme {
        // The unselected disabled case shows Subtle.disabled.
        SumUpLeadingScopeInstance.SumUpListItemLeadingRadioButton(
            selected = false,
            onClick = null,
            enabled = false,
        )
    }
}
