/*
 * Renders a Material switch as the trailing element of a list item, styled with CircuitUi colour
 * and spacing tokens. The toggle keeps no state: the caller passes checked and receives changes
 * through onCheckedChange. Four previews cover each checked and enabled combination, each calling
 * the toggle on a scope from rememberPreviewTrailingScope inside OneDesignLanguageTheme.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.trailing

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme

/**
 * The SumUpTrailingScope receiver is not used in the body; it only limits where the toggle can be
 * called. If onCheckedChange is left null, the Material Switch does not react to input, so a
 * parent must change checked.
 */
@Composable
internal fun SumUpTrailingScope.SumUpListItemTrailingToggle(
    checked: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    // The end padding keeps the switch off the trailing edge. The checked track is drawn at half
    // alpha over the strong accent, while the unchecked track is fully opaque. Disabled colours
    // are not passed, so SwitchDefaults derives them.
    Switch(
        modifier = modifier.padding(end = CircuitUi.Spaces.mega),
        checked = checked,
        onCheckedChange = onCheckedChange,
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = CircuitUi.Colors.Foregrounds.accent,
            checkedTrackColor = CircuitUi.Colors.Backgrounds.Accent.strong,
            checkedTrackAlpha = 0.5f,
            uncheckedThumbColor = CircuitUi.Colors.Foregrounds.onStrong,
            uncheckedTrackColor = CircuitUi.Colors.Backgrounds.highlight,
            uncheckedTrackAlpha = 1f,
        ),
    )
}

/**
 * Each preview passes a no-op callback, so the enabled cases render as interactive switches.
 */
@Preview
@Composable
private fun SumUpListItemTrailingToggleCheckedEnabledPreview() {
    OneDesignLanguageTheme {
        val rememberPreviewTrailingScope = rememberPreviewTrailingScope()
        rememberPreviewTrailingScope.SumUpListItemTrailingToggle(
            checked = true,
            enabled = true,
            onCheckedChange = {},
        )
    }
}

@Preview
@Composable
private fun SumUpListItemTrailingToggleUncheckedEnabledPreview() {
    OneDesignLanguageTheme {
        val rememberPreviewTrailingScope = rememberPreviewTrailingScope()
        rememberPreviewTrailingScope.SumUpListItemTrailingToggle(
            checked = false,
            enabled = true,
            onCheckedChange = {},
        )
    }
}

@Preview
@Composable
private fun SumUpListItemTrailingToggleCheckedDisabledPreview() {
    OneDesignLanguageTheme {
        val rememberPreviewTrailingScope = rememberPreviewTrailingScope()
        rememberPreviewTrailingScope.SumUpListItemTrailingToggle(
            checked = true,
            enabled = false,
            onCheckedChange = {},
        )
    }
}

@Preview
@Composable
private fun SumUpListItemTrailingToggleUncheckedDisabledPreview() {
    OneDesignLanguageTheme {
        val rememberPreviewTrailingScope = rememberPreviewTrailingScope()
        rememberPreviewTrailingScope.SumUpListItemTrailingToggle(
            checked = false,
            enabled = false,
            onCheckedChange = {},
        )
    }
}

/**
 * The trailing scope holds no state, so the previews share its single instance.
 */
@Composable
private fun rememberPreviewTrailingScope(): SumUpTrailingScope = remember { SumUpTrailingScopeInstance }
