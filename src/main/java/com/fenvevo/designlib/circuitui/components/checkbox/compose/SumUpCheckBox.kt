package com.fenvevo.designlib.circuitui.components.checkbox.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.fenvevo.designlib.circuitui.components.checkbox.sumUpCheckboxColors
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

/**
 * Composable function that displays a [SumUpCheckBox].
 *
 * @param modifier The modifier to apply to the checkbox.
 * @param checked Whether the checkbox is checked or not.
 * @param enabled will enable or disable the checkbox. defaults to `true`
 * @param onCheckedChange Called when the checkbox is clicked with the new checked state.
 */
@Composable
public fun SumUpCheckBox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit,
) {
    // The checkbox keeps no state of its own, so a tick shows only when the caller passes the new
    // value from onCheckedChange back in as checked. Colours are picked on each call from
    // isBrandRefreshThemeApplied().
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = sumUpCheckboxColors(
            isBrandRefreshThemeApplied(),
        ),
    )
}

@Preview(showBackground = true)
@Composable
private fun SumUpCheckBoxPreview() {
    // The preview content sits inside OneDesignLanguageTheme so that the CircuitUi spacing and
    // checkbox colours come from that theme.
    OneDesignLanguageTheme {
        CheckBoxPreviewContent()
    }
}

@Composable
internal fun CheckBoxPreviewContent() {
    Column(
        modifier = Modifier.padding(CircuitUi.Spaces.mega),
        verticalArrangement = Arrangement.spacedBy(CircuitUi.Spaces.kilo),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(CircuitUi.Spaces.kilo),
            verticalAlignment = Alignment.Top,
        ) {
            // Both rows use a no-op callback, so tapping in the preview never changes the state.
            SumUpCheckBox(checked = true, enabled = true, onCheckedChange = {})
            SumUpCheckBox(checked = false, enabled = true, onCheckedChange = {})
        }
        // This row shows the disabled checked and unchecked states.
        Row(
            horizontalArrangement = Arrangement.spacedBy(CircuitUi.Spaces.kilo),
            verticalAlignment = Alignment.Top,
        ) {
            SumUpCheckBox(checked = true, enabled = false, onCheckedChange = {})
            SumUpCheckBox(checked = false, enabled = false, onCheckedChange = {})
        }
    }
}
