/*
 * Draws a small indeterminate loading spinner for the trailing slot of a list item, and can be
 * called only with a SumUpTrailingScope receiver. It uses the same padding as the status badge
 * chevron. A preview shows it inside the theme, using an anonymous scope object as the receiver.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.trailing

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme

@Composable
public fun SumUpTrailingScope.SumUpListItemTrailingSpinner(
    modifier: Modifier = Modifier,
) {
    // Padding comes before size, so the indicator keeps its full 24dp and the insets are added
    // around it. The transparent track leaves only the rounded accent arc visible.
    CircularProgressIndicator(
        modifier = modifier
            .padding(
                start = 0.dp,
                top = CircuitUi.Spaces.kilo,
                end = CircuitUi.Spaces.mega,
                bottom = CircuitUi.Spaces.kilo,
            )
            .size(24.dp),
        color = CircuitUi.Colors.Foregrounds.accent,
        strokeWidth = 3.dp,
        trackColor = Color.Transparent,
        strokeCap = StrokeCap.Round,
    )
}

@Preview
@Composable
private fun SumUpListItemTrailingSpinnerPreview() {
    OneDesignLanguageTheme {
        with(object : SumUpTrailingScope {}) {
            SumUpListItemTrailingSpinner()
        }
    }
}
