package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.fenvevo.designlib.circuitui.components.headerbar.compose.actions.SumUpHeaderBarActionList
import com.fenvevo.designlib.circuitui.components.headerbar.compose.actions.SumUpHeaderBarActionListScope
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.utils.preview.PreviewFontScale
import com.fenvevo.designlib.circuitui.utils.preview.PreviewWindowWidth

/**
 * Create a root headerbar.
 *
 * This type of headerbar bold title on the left side (bottom row).
 * In case of block title and subtitle are not visible simultaneously.
 *
 * This headerbar shouldn't be used in case the section title is present.
 *
 * @param title Title
 * @param modifier the [Modifier] to be applied to the header
 * @param scrollBehavior Scroll behavior of the header. Defaults to null.
 * @param actions Trailing actions
 * @param windowInsets A set of window insets such as: status bar, navigation bar, display cutout
 * @param headerBarColors Color of the header bar and content in different scroll states
 */
@Suppress("MagicNumber")
@Composable
fun SumUpRootHeaderBar(
    title: String,
    scrollBehavior: SumUpHeaderBarScrollBehavior? = null,
    modifier: Modifier = Modifier,
    actions: (SumUpHeaderBarActionListScope.() -> Unit)? = {},
    windowInsets: WindowInsets = SumUpHeaderBarDefaults.windowInsets,
    headerBarColors: SumUpHeaderBarColors = SumUpHeaderBarDefaults.headerBarColors(),
) = SumUpRootHeaderBar(
    title = title,
    topRowContent = {
            foregroundColor: Color,
            alphaTransitionFraction: Float,
            isTopAppBarExpanded: Boolean,
        ->
        SumUpHeaderBarTopRowTitle(
            text = title,
            textColor = foregroundColor,
            textAlpha = alphaTransitionFraction,
            textSize = SumUpTextSize.Headline.M,
            hideSemantics = isTopAppBarExpanded
        )
    },
    scrollBehavior = scrollBehavior,
    modifier = modifier,
    actions = actions,
    windowInsets = windowInsets,
    headerBarColors = headerBarColors,
)

/**
 * Create a root headerbar.
 *
 * This type of headerbar bold title on the left side (bottom row).
 * In case of block title and subtitle are not visible simultaneously.
 *
 * This headerbar shouldn't be used in case the section title is present.
 *
 * @param title Title for the bottom row which disappears when scrolling
 * @param topRowContent Additional top row content above top header which disappears when scrolling
 * @param modifier the [Modifier] to be applied to the header
 * @param scrollBehavior Scroll behavior of the header. Defaults to null.
 * @param actions Trailing actions
 * @param windowInsets A set of window insets such as: status bar, navigation bar, display cutout
 * @param headerBarColors Color of the header bar and content in different scroll states
 */
@Suppress("MagicNumber")
@Composable
fun SumUpRootHeaderBar(
    title: String,
    topRowContent: @Composable RowScope.(
        foregroundColor: Color,
        alphaTransitionFraction: Float,
        isTopAppBarExpanded: Boolean,
    ) -> Unit,
    scrollBehavior: SumUpHeaderBarScrollBehavior? = null,
    modifier: Modifier = Modifier,
    actions: (SumUpHeaderBarActionListScope.() -> Unit)? = {},
    windowInsets: WindowInsets = SumUpHeaderBarDefaults.windowInsets,
    headerBarColors: SumUpHeaderBarColors = SumUpHeaderBarDefaults.headerBarColors(),
) = SumUpHeaderBarTwoRowLayout(
    topRowContent = { foregroundColor, alphaTransitionFraction, isTopAppBarExpanded ->
        Spacer(modifier = Modifier.width(CircuitUi.Spaces.mega))
        topRowContent(foregroundColor, alphaTransitionFraction, isTopAppBarExpanded)
        Row(
            modifier = Modifier
                .widthIn(min = CircuitUi.Spaces.mega)
                .padding(horizontal = CircuitUi.Spaces.byte),
        ) {
            // The Row's minimum width matches the leading mega Spacer, and widthIn comes before
            // padding so that minimum includes the byte padding. This keeps equal slots on both
            // sides of the top-row content even with no actions. Actions are handed on (none when
            // null), with the same scroll behavior and colors so their tint follows the titles.
            SumUpHeaderBarActionList(
                behavior = scrollBehavior,
                colors = headerBarColors,
                actions = actions ?: {},
            )
        }
    },
    bottomRowContent = { foregroundColor, alphaTransitionFraction, isTopAppBarExpanded ->
        SumUpHeaderBarBottomRowTitle(
            text = title,
            textColor = foregroundColor,
            textAlpha = alphaTransitionFraction,
            textAlign = SumUpHeaderBarDefaults.headerBarTitleTextAlignment,
            hideSemantics = isTopAppBarExpanded,
        )
    },
    bottomRowMaxHeight = SumUpHeaderBarDefaults.bottomRowTitleMaximumHeight,
    scrollBehavior = scrollBehavior,
    modifier = modifier,
    windowInsets = windowInsets,
    colors = headerBarColors,
)

/**
 * Without a scroll behavior, null is passed to the two-row layout and the bar is bound to no
 * scrolling state.
 */
@Composable
@PreviewFontScale
@PreviewWindowWidth
private fun SumUpRootHeaderBarExpandedPreview() {
    OneDesignLanguageTheme {
        // This overload puts the same title in both rows: Headline.M on top, and the bottom-row
        // title below. Each row gets the same alpha transition fraction, which is meant to keep
        // the two from showing at once.
        SumUpRootHeaderBar(
            title = "Section Title",
        )
    }
}

/**
 * This repeats the expanded preview with a snapping (exit-until-collapsed) scroll behavior, under
 * the same font-scale and window-width previews.
 */
@Composable
@PreviewFontScale
@PreviewWindowWidth
private fun SumUpRootHeaderBarCollapsedPreview() {
    OneDesignLanguageTheme {
        // The behavior's nested scroll connection is attached to no list, so nothing scrolls it in
        // the preview.
        SumUpRootHeaderBar(
            title = "Section Title",
            scrollBehavior = SumUpHeaderBarDefaults.exitUntilCollapsedScrollBehavior(),
        )
    }
}
