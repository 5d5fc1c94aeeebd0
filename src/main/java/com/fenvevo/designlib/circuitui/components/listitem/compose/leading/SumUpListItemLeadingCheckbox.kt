package com.fenvevo.designlib.circuitui.components.listitem.compose.leading

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme

/***
 * <h1> ⚠️ This is NOT meant to be used in production application. This is still on Trial.</h1>
 *
 * HERE BE DRAGONS...
 * It might change, It might disappear, It might crash, It might do what you expect it to be doing
 * or It might not... DON'T call support if you go "all in" and lose your balance...
 *
 * N.B. This composable might be transaction specific in order to keep the usage.
 * You might want to see how to use the components correctly but again, this is on Trial(⚠️)
 * */
@ExperimentalDesignLibApi
@Composable
internal fun SumUpLeadingScope.SumUpListItemLeadingCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    enabled: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    // When onCheckedChange is null, the box does not toggle on tap. The checked state then changes
    // only through the checked argument.
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier
            .padding(
                start = 0.dp,
                end = CircuitUi.Spaces.mega,
                top = CircuitUi.Spaces.kilo,
                bottom = CircuitUi.Spaces.kilo,
            )
            .size(24.dp),
        enabled = enabled,
        colors = CheckboxDefaults.colors(
            checkedColor = CircuitUi.Colors.Foregrounds.accent,
            uncheckedColor = CircuitUi.Colors.Foregrounds.subtle,
            checkmarkColor = CircuitUi.Colors.Foregrounds.onStrong,
            disabledCheckedColor = CircuitUi.Colors.Foregrounds.Accent.disabled,
            disabledUncheckedColor = CircuitUi.Colors.Foregrounds.Subtle.disabled,
        ),
    )
}

/** <h1>Preview of [SumUpListItemLeadingCheckbox]</h1> */
@OptIn(ExperimentalDesignLibApi::class)
@ThemePreviews(["Default", "Enabled"])
@Composable
private fun SumUpListItemLeadingCheckboxPreview() {
    OneDesignLanguageTheme {
        // The extension needs a SumUpLeadingScope receiver, and the default instance supplies it
        // here.
        with(SumUpLeadingScopeInstance) {
            // With the defaults, this preview shows an unchecked box with no change callback.
            SumUpListItemLeadingCheckbox(enabled = true)
        }
    }
}
