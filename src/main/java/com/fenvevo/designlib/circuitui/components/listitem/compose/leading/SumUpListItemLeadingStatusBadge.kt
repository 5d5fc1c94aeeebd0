/*
 * Places a SumUpStatusBadge that shows an integer as the leading element of a list item, inside a
 * SumUpLeadingScope. It uses the same start, end and vertical spacing as the leading radio button,
 * and one preview renders a sample badge.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.leading

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.components.status.badge.SumUpStatusBadgeStyle
import com.fenvevo.designlib.circuitui.components.status.badge.compose.SumUpStatusBadge
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme

/**
 * SumUp leading status badge
 *
 * @param value value to be displayed inside the badge
 */
@Composable
fun SumUpLeadingScope.SumUpListItemLeadingStatusBadge(
    value: Int,
    style: SumUpStatusBadgeStyle,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is extended rather than replaced, so its modifiers come before this
    // padding. The style argument alone decides how the badge looks.
    SumUpStatusBadge(
        value,
        modifier = modifier.padding(
            start = 0.dp,
            end = CircuitUi.Spaces.mega,
            top = CircuitUi.Spaces.kilo,
            bottom = CircuitUi.Spaces.kilo,
        ),
        style = style,
    )
}

/**
 * Renders a Confirm badge showing 20 inside the theme.
 */
@Preview
@Composable
private fun SumUpListItemLeadingStatusBadgePreview() {
    OneDesignLanguageTheme {
        SumUpLeadingScopeInstance.SumUpListItemLeadingStatusBadge(
            value = 20,
            style = SumUpStatusBadgeStyle.Confirm,
        )
    }
}
