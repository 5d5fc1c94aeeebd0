/*
 * Builds Material 3 checkbox colors from CircuitUi theme tokens. The checked argument switches
 * every slot except the checkmark between two token sets. For example, checked=true gives
 * checkedColor Backgrounds.strong and uncheckedColor Borders.normal, while checked=false gives
 * Foregrounds.accent and Foregrounds.subtle.
 */
package com.fenvevo.designlib.circuitui.components.checkbox

import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi.Colors.Backgrounds
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi.Colors.Borders
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi.Colors.Foregrounds

@Composable
internal fun sumUpCheckboxColors(
    checked: Boolean,
): CheckboxColors {
    return with(CircuitUi.Colors) {
        CheckboxDefaults.colors(
            checkedColor = if (checked) Backgrounds.strong else Foregrounds.accent,
            uncheckedColor = if (checked) Borders.normal else Foregrounds.subtle,
            checkmarkColor = Foregrounds.onStrong,
            disabledCheckedColor = if (checked) {
                // Disabled slots follow the same split: checked=true selects
                // Backgrounds.Accent.Strong.disabled here and Borders.Accent.disabled for the
                // unchecked slot.
                Backgrounds.Accent.Strong.disabled
            } else {
                Foregrounds.Accent.disabled
            },
            disabledUncheckedColor = if (checked) {
                Borders.Accent.disabled
            } else {
                Foregrounds.Subtle.disabled
            },
        )
    }
}
