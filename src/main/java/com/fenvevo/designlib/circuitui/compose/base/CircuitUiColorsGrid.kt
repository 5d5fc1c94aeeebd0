/*
 * Draws design-system colour tokens as a grid of square swatches, for previewing and checking
 * palettes. CircuitUiColorsGrid takes any list of colours and lays them out in order. Each
 * deprecated list builder collects one token group (backgrounds, foregrounds or borders, in a
 * neutral or an expressive variant) from CircuitUi.Colors. Each private preview function passes
 * one of those lists straight to the grid. Nothing is cached or shared between calls, so each
 * composition reads the tokens afresh.
 */
package com.fenvevo.designlib.circuitui.compose.base

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

/**
 * Renders one 50dp square per list entry, in list order, wrapping into as many columns as the
 * width allows. An empty list composes an empty grid, and a colour that appears twice gets two
 * swatches.
 */
@Composable
fun CircuitUiColorsGrid(
    colors: List<Color>,
) {
    // Adaptive(50.dp) fits as many columns of at least 50dp as the width holds and shares the rest
    // among them. For example, 360dp gives 7 columns (360 / 50 = 7.2) of about 51.4dp each. A
    // 20-colour list then fills three rows of 7, 7 and 6. Being a lazy grid, it must not sit
    // inside a vertically scrolling parent with unbounded height.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(50.dp),
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Items have no key, so a cell is identified by its position. Reordering the list
        // recomposes cells by index rather than moving them.
        items(colors) { color ->
            Canvas(modifier = Modifier.size(50.dp)) {
                // With no size given, drawRect fills the whole canvas, so each swatch is exactly
                // 50dp square. In columns wider than 50dp, it sits at the start of the cell and
                // leaves a small gap.
                drawRect(color = color)
            }
        }
    }
}

/**
 * Shows the 20 neutral background tokens through the shared grid.
 */
@Composable
private fun NeutralBackgroundColorsGridPreview() {
    CircuitUiColorsGrid(neutralBackgroundColors())
}

@Deprecated(
    message = "Do not use in production app. Function was created only for preview and testing purpose.",
)
@Composable
fun neutralBackgroundColors(): List<Color> {
    return listOf(
        CircuitUi.Colors.Backgrounds.normal,
        CircuitUi.Colors.Backgrounds.Normal.hovered,
        CircuitUi.Colors.Backgrounds.Normal.pressed,
        CircuitUi.Colors.Backgrounds.Normal.disabled,
        CircuitUi.Colors.Backgrounds.Normal.onStrong,
        CircuitUi.Colors.Backgrounds.subtle,
        CircuitUi.Colors.Backgrounds.Subtle.hovered,
        CircuitUi.Colors.Backgrounds.Subtle.pressed,
        CircuitUi.Colors.Backgrounds.Subtle.disabled,
        CircuitUi.Colors.Backgrounds.Subtle.onStrong,
        CircuitUi.Colors.Backgrounds.highlight,
        CircuitUi.Colors.Backgrounds.Highlight.hovered,
        CircuitUi.Colors.Backgrounds.Highlight.pressed,
        CircuitUi.Colors.Backgrounds.Highlight.disabled,
        CircuitUi.Colors.Backgrounds.strong,
        CircuitUi.Colors.Backgrounds.Strong.hovered,
        CircuitUi.Colors.Backgrounds.Strong.pressed,
        CircuitUi.Colors.Backgrounds.Strong.disabled,
        CircuitUi.Colors.Backgrounds.overlay,
        CircuitUi.Colors.Backgrounds.transparent,
    )
}

/**
 * Shows the 41 expressive background tokens through the shared grid.
 */
@Composable
private fun ExpressiveBackgroundColorsGridPreview() {
    CircuitUiColorsGrid(expressiveBackgroundColors())
}

/**
 * Returns 41 colours for accent, success, warning, danger and promo. Accent and success have 8
 * entries each, warning and danger have 9 because they add onStrong, and promo has 7. Because the
 * groups differ in size, they do not line up into whole rows at any fixed column count.
 */
@Deprecated(
    message = "Do not use in production app. Function was created only for preview and testing purpose.",
)
@Composable
fun expressiveBackgroundColors(): List<Color> {
    return listOf(
        CircuitUi.Colors.Backgrounds.accent,
        CircuitUi.Colors.Backgrounds.Accent.hovered,
        CircuitUi.Colors.Backgrounds.Accent.pressed,
        CircuitUi.Colors.Backgrounds.Accent.disabled,
        CircuitUi.Colors.Backgrounds.Accent.strong,
        CircuitUi.Colors.Backgrounds.Accent.Strong.hovered,
        CircuitUi.Colors.Backgrounds.Accent.Strong.pressed,
        CircuitUi.Colors.Backgrounds.Accent.Strong.disabled,
        CircuitUi.Colors.Backgrounds.success,
        CircuitUi.Colors.Backgrounds.Success.hovered,
        CircuitUi.Colors.Backgrounds.Success.pressed,
        CircuitUi.Colors.Backgrounds.Success.disabled,
        CircuitUi.Colors.Backgrounds.Success.strong,
        CircuitUi.Colors.Backgrounds.Success.Strong.hovered,
        CircuitUi.Colors.Backgrounds.Success.Strong.pressed,
        CircuitUi.Colors.Backgrounds.Success.Strong.disabled,
        CircuitUi.Colors.Backgrounds.warning,
        CircuitUi.Colors.Backgrounds.Warning.hovered,
        CircuitUi.Colors.Backgrounds.Warning.pressed,
        CircuitUi.Colors.Backgrounds.Warning.disabled,
        CircuitUi.Colors.Backgrounds.Warning.onStrong,
        CircuitUi.Colors.Backgrounds.Warning.strong,
        CircuitUi.Colors.Backgrounds.Warning.Strong.hovered,
        CircuitUi.Colors.Backgrounds.Warning.Strong.pressed,
        CircuitUi.Colors.Backgrounds.Warning.Strong.disabled,
        CircuitUi.Colors.Backgrounds.danger,
        CircuitUi.Colors.Backgrounds.Danger.hovered,
        CircuitUi.Colors.Backgrounds.Danger.pressed,
        CircuitUi.Colors.Backgrounds.Danger.disabled,
        CircuitUi.Colors.Backgrounds.Danger.onStrong,
        CircuitUi.Colors.Backgrounds.Danger.strong,
        CircuitUi.Colors.Backgrounds.Danger.Strong.hovered,
        CircuitUi.Colors.Backgrounds.Danger.Strong.pressed,
        CircuitUi.Colors.Backgrounds.Danger.Strong.disabled,
        CircuitUi.Colors.Backgrounds.promo,
        CircuitUi.Colors.Backgrounds.Promo.hovered,
        CircuitUi.Colors.Backgrounds.Promo.pressed,
        CircuitUi.Colors.Backgrounds.Promo.disabled,
        CircuitUi.Colors.Backgrounds.Promo.Strong.hovered,
        CircuitUi.Colors.Backgrounds.Promo.Strong.pressed,
        CircuitUi.Colors.Backgrounds.Promo.Strong.disabled,
    )
}

/**
 * Shows the 20 neutral foreground tokens through the shared grid.
 */
@Composable
private fun NeutralForegroundsColorsGridPreview() {
    CircuitUiColorsGrid(neutralForegroundsColors())
}

/**
 * Returns 20 colours in five runs of four: normal, subtle, placeholder, onStrong and
 * OnStrong.subtle. Each run is the base token then its hovered, pressed and disabled variants. At
 * a width of 200 to 249dp the grid has 4 columns, so each run fills one row.
 */
@Deprecated(
    message = "Do not use in production app. Function was created only for preview and testing purpose.",
)
@Composable
fun neutralForegroundsColors(): List<Color> {
    return listOf(
        CircuitUi.Colors.Foregrounds.normal,
        CircuitUi.Colors.Foregrounds.Normal.hovered,
        CircuitUi.Colors.Foregrounds.Normal.pressed,
        CircuitUi.Colors.Foregrounds.Normal.disabled,
        CircuitUi.Colors.Foregrounds.subtle,
        CircuitUi.Colors.Foregrounds.Subtle.hovered,
        CircuitUi.Colors.Foregrounds.Subtle.pressed,
        CircuitUi.Colors.Foregrounds.Subtle.disabled,
        CircuitUi.Colors.Foregrounds.placeholder,
        CircuitUi.Colors.Foregrounds.Placeholder.hovered,
        CircuitUi.Colors.Foregrounds.Placeholder.pressed,
        CircuitUi.Colors.Foregrounds.Placeholder.disabled,
        CircuitUi.Colors.Foregrounds.onStrong,
        CircuitUi.Colors.Foregrounds.OnStrong.hovered,
        CircuitUi.Colors.Foregrounds.OnStrong.pressed,
        CircuitUi.Colors.Foregrounds.OnStrong.disabled,
        CircuitUi.Colors.Foregrounds.OnStrong.subtle,
        CircuitUi.Colors.Foregrounds.OnStrong.Subtle.hovered,
        CircuitUi.Colors.Foregrounds.OnStrong.Subtle.pressed,
        CircuitUi.Colors.Foregrounds.OnStrong.Subtle.disabled,
    )
}

/**
 * Shows the 20 expressive foreground tokens through the shared grid.
 */
@Composable
private fun ExpressiveForegroundsColorsGridPreview() {
    CircuitUiColorsGrid(expressiveForegroundsColors())
}

/**
 * Returns 20 colours in five runs of four, for accent, success, warning, danger and promo. Each
 * run is the base token then its hovered, pressed and disabled variants.
 */
@Deprecated(
    message = "Do not use in production app. Function was created only for preview and testing purpose.",
)
@Composable
fun expressiveForegroundsColors(): List<Color> {
    return listOf(
        CircuitUi.Colors.Foregrounds.accent,
        CircuitUi.Colors.Foregrounds.Accent.hovered,
        CircuitUi.Colors.Foregrounds.Accent.pressed,
        CircuitUi.Colors.Foregrounds.Accent.disabled,
        CircuitUi.Colors.Foregrounds.success,
        CircuitUi.Colors.Foregrounds.Success.hovered,
        CircuitUi.Colors.Foregrounds.Success.pressed,
        CircuitUi.Colors.Foregrounds.Success.disabled,
        CircuitUi.Colors.Foregrounds.warning,
        CircuitUi.Colors.Foregrounds.Warning.hovered,
        CircuitUi.Colors.Foregrounds.Warning.pressed,
        CircuitUi.Colors.Foregrounds.Warning.disabled,
        CircuitUi.Colors.Foregrounds.danger,
        CircuitUi.Colors.Foregrounds.Danger.hovered,
        CircuitUi.Colors.Foregrounds.Danger.pressed,
        CircuitUi.Colors.Foregrounds.Danger.disabled,
        CircuitUi.Colors.Foregrounds.promo,
        CircuitUi.Colors.Foregrounds.Promo.hovered,
        CircuitUi.Colors.Foregrounds.Promo.pressed,
        CircuitUi.Colors.Foregrounds.Promo.disabled,
    )
}

/**
 * Shows the 16 neutral border tokens through the shared grid.
 */
@Composable
private fun NeutralBordersColorsGridPreview() {
    CircuitUiColorsGrid(neutralBordersColors())
}

/**
 * Returns 16 colours in four runs of four: normal, subtle, divider and strong, each with hovered,
 * pressed and disabled after the base token. At 4 columns, the grid shows one run per row.
 */
@Deprecated(
    message = "Do not use in production app. Function was created only for preview and testing purpose.",
)
@Composable
fun neutralBordersColors(): List<Color> {
    return listOf(
        CircuitUi.Colors.Borders.normal,
        CircuitUi.Colors.Borders.Normal.hovered,
        CircuitUi.Colors.Borders.Normal.pressed,
        CircuitUi.Colors.Borders.Normal.disabled,
        CircuitUi.Colors.Borders.subtle,
        CircuitUi.Colors.Borders.Subtle.hovered,
        CircuitUi.Colors.Borders.Subtle.pressed,
        CircuitUi.Colors.Borders.Subtle.disabled,
        CircuitUi.Colors.Borders.divider,
        CircuitUi.Colors.Borders.Divider.hovered,
        CircuitUi.Colors.Borders.Divider.pressed,
        CircuitUi.Colors.Borders.Divider.disabled,
        CircuitUi.Colors.Borders.strong,
        CircuitUi.Colors.Borders.Strong.hovered,
        CircuitUi.Colors.Borders.Strong.pressed,
        CircuitUi.Colors.Borders.Strong.disabled,
    )
}

/**
 * Shows the 20 expressive border tokens through the shared grid.
 */
@Composable
private fun ExpressiveBordersColorsGridPreview() {
    CircuitUiColorsGrid(expressiveBordersColors())
}

/**
 * Returns 20 colours in five runs of four, for accent, success, warning, danger and promo. They
 * follow the same base, hovered, pressed, disabled order as the foreground list, so the two grids
 * can be compared cell by cell.
 */
@Deprecated(
    message = "Do not use in production app. Function was created only for preview and testing purpose.",
)
@Composable
fun expressiveBordersColors(): List<Color> {
    return listOf(
        CircuitUi.Colors.Borders.accent,
        CircuitUi.Colors.Borders.Accent.hovered,
        CircuitUi.Colors.Borders.Accent.pressed,
        CircuitUi.Colors.Borders.Accent.disabled,
        CircuitUi.Colors.Borders.success,
        CircuitUi.Colors.Borders.Success.hovered,
        CircuitUi.Colors.Borders.Success.pressed,
        CircuitUi.Colors.Borders.Success.disabled,
        CircuitUi.Colors.Borders.warning,
        CircuitUi.Colors.Borders.Warning.hovered,
        CircuitUi.Colors.Borders.Warning.pressed,
        CircuitUi.Colors.Borders.Warning.disabled,
        CircuitUi.Colors.Borders.danger,
        CircuitUi.Colors.Borders.Danger.hovered,
        CircuitUi.Colors.Borders.Danger.pressed,
        CircuitUi.Colors.Borders.Danger.disabled,
        CircuitUi.Colors.Borders.promo,
        CircuitUi.Colors.Borders.Promo.hovered,
        CircuitUi.Colors.Borders.Promo.pressed,
        CircuitUi.Colors.Borders.Promo.disabled,
    )
}
