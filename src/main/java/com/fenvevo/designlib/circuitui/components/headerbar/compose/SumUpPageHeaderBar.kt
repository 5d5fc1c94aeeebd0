package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag

import com.fenvevo.designlib.circuitui.components.headerbar.compose.actions.SumUpHeaderBarActionList
import com.fenvevo.designlib.circuitui.components.headerbar.compose.actions.SumUpHeaderBarActionListScope
import com.fenvevo.designlib.circuitui.components.headerbar.compose.button.SumUpHeaderBarIconButton
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.utils.preview.PreviewFontScale
import com.fenvevo.designlib.circuitui.utils.preview.PreviewWindowWidth

/**
 * A Header Bar is used to show the title of a page/screen's and an optional
 * navigation article. If the Header Bar is not being scrolled, the Header Bar
 * displays two rows: one for the icons and another for the title.
 *
 * @param title The title to be displayed in the Header Bar.
 * @param navigationIcon The navigation icon to be displayed.
 * @param onNavigationIconClick The callback invoked when the navigation icon is clicked.
 * @param modifier The modifier to be applied to the header bar.
 * @param navigationIconTestTag The test tag for the navigation icon. It's used to provide
 * a mark to automated tests.
 * @param actions The composable content of the action items.
 * @param windowInsets The window insets that are applied to the header bar.
 * @param headerBarColors The header bar colors.
 * @param scrollBehavior The scroll behavior associated with the header bar. Can be null
 * to represent that the header bar does not react to scrolling events.
 */
@Composable

fun SumUpPageHeaderBar(
    title: String,
    navigationIcon: SumUpHeaderBarIcon.Navigation,
    onNavigationIconClick: () -> Unit,
    scrollBehavior: SumUpHeaderBarScrollBehavior?,
    modifier: Modifier = Modifier,
    navigationIconEnabled: Boolean = true,
    navigationIconVisible: Boolean = true,
    navigationIconTestTag:String? = null,
    actions: (SumUpHeaderBarActionListScope.() -> Unit)? = {},
    windowInsets: WindowInsets = SumUpHeaderBarDefaults.windowInsets,
    headerBarColors: SumUpHeaderBarColors = SumUpHeaderBarDefaults.headerBarColors()
) {

    // This receiver lambda is handed to the overload's (RowScope, Color, Float, Boolean) parameter
    // without any adapter. The two function types are interchangeable. The top row title uses the
    // Headline.S text size.
    val topRowTitleComposable: @Composable (
        RowScope.(
            Color,
            Float,
            Boolean
        ) -> Unit
    ) =
        { color, alphaPercent, expanded ->
            SumUpHeaderBarTopRowTitle(
                text = title,
                textColor = color,
                textAlpha = alphaPercent,
                textSize = SumUpTextSize.Headline.S,
                hideSemantics = expanded
            )
        }


    // Forwards every argument unchanged. The only change is that the title is wrapped as the
    // top-row content, so both entry points share one layout.
    SumUpPageHeaderBar(
        title = title,
        topRowContent = topRowTitleComposable,
        navigationIcon = navigationIcon,
        navigationIconEnabled = navigationIconEnabled,
        navigationIconVisible =navigationIconVisible,
        navigationIconTestTag = navigationIconTestTag,
        onNavigationIconClick = onNavigationIconClick,
        scrollBehavior = scrollBehavior,
        modifier = modifier,
        actions = actions,
        windowInsets = windowInsets,
        headerBarColors = headerBarColors
    )
}

/**
 * A temporarily added header bar composable function intended to ensure compatibility
 * with the KMP project.
 */

@Deprecated(
    replaceWith = ReplaceWith(
        """SumUpPageHeaderBar(
    title = title,
    navigationIcon = navigationIcon,
    navigationIconEnabled = true,
    navigationIconVisible = true,
    navigationIconTestTag = null,
    onNavigationIconClick = onNavigationIconClick,
    scrollBehavior = scrollBehavior,
    modifier = modifier,
    actions = actions,
    windowInsets = windowInsets,
    headerBarColors = headerBarColors
)""",
    ),
    message = "A temporarily added header bar composable function intended to ensure compatibility with the KMP project.",
)
/**
 * This overload keeps the shorter parameter list with no navigation-icon flags. It forwards
 * enabled = true, visible = true and a null test tag, which match the defaults of the full
 * overload.
 */
@Composable
fun SumUpPageHeaderBar(
    title: String,
    navigationIcon: SumUpHeaderBarIcon.Navigation,
    onNavigationIconClick: () -> Unit,
    scrollBehavior: SumUpHeaderBarScrollBehavior?,
    modifier: Modifier = Modifier,
    actions: (SumUpHeaderBarActionListScope.() -> Unit)? = {},
    windowInsets: WindowInsets = SumUpHeaderBarDefaults.windowInsets,
    headerBarColors: SumUpHeaderBarColors = SumUpHeaderBarDefaults.headerBarColors()

) {
    // Delegating here keeps the deprecated path rendering exactly like the full overload with its
    // defaults.
    SumUpPageHeaderBar(
        title = title,
        navigationIcon = navigationIcon,
        navigationIconEnabled = true,
        navigationIconVisible = true,
        navigationIconTestTag = null,
        onNavigationIconClick = onNavigationIconClick,
        scrollBehavior = scrollBehavior,
        modifier = modifier,
        actions = actions,
        windowInsets = windowInsets,
        headerBarColors = headerBarColors
    )
}

/**
 * A Header Bar is used to show the title of a page/screen's and an optional
 * navigation article. If the Header Bar is not being scrolled, the Header Bar
 * displays two rows: one for the icons and another for the title.
 *
 * This is a version of the function meant to be used with [SumUpHeaderBarTopRowTitle].
 *
 * @param title The title to be displayed in the collapsed state.
 * @param topRowContent The composable content of the top row of the header bar.
 * @param navigationIcon The navigation icon to be displayed.
 * @param onNavigationIconClick The callback invoked when the navigation icon is clicked.
 * @param modifier The modifier to be applied to the header bar.
 * @param navigationIconEnabled determines the enabled state of the navigation icon button
 * @param navigationIconVisible visibility of the navigation icon button
 * @param navigationIconTestTag The test tag for the navigation icon. It's used to provide
 * a mark to automated tests.
 * @param actions The composable content of the action items.
 * @param windowInsets The window insets that are applied to the header bar.
 * @param headerBarColors The header bar colors.
 * @param scrollBehavior The scroll behavior associated with the header bar. Can be null
 * to represent that the header bar does not react to scrolling events.
 */

@Composable
fun SumUpPageHeaderBar(
    title: String,
    topRowContent: @Composable (RowScope, Color, Float, Boolean) -> Unit,
    navigationIcon: SumUpHeaderBarIcon.Navigation,
    onNavigationIconClick: () -> Unit,
    scrollBehavior: SumUpHeaderBarScrollBehavior?,
    modifier: Modifier = Modifier,
    navigationIconEnabled: Boolean = true,
    navigationIconVisible: Boolean = true,
    navigationIconTestTag:String? = null,
    actions: (SumUpHeaderBarActionListScope.() -> Unit)? = {},
    windowInsets: WindowInsets = SumUpHeaderBarDefaults.windowInsets,
    headerBarColors: SumUpHeaderBarColors = SumUpHeaderBarDefaults.headerBarColors()
) {

    // The parameter is declared as a plain four-argument function, while the local is typed as a
    // RowScope receiver lambda. Kotlin treats the two function types as interchangeable, which is
    // why the call below passes `this` explicitly as the first argument.
    val topRowTitleComposable: @Composable (
        RowScope.(
            Color,
            Float,
            Boolean
        ) -> Unit
    ) =
        topRowContent

    // The bottom row always renders the plain title. Its colour, alpha and expanded flag come from
    // the two-row layout, and its alignment comes from SumUpHeaderBarDefaults rather than from a
    // parameter.
    val bottomRowTitleComposable: @Composable RowScope.(
        Color,
        Float,
        Boolean
    ) -> Unit =
        { color, alphaPercent, expanded ->
            SumUpHeaderBarBottomRowTitle(
                text = title,
                textColor = color,
                textAlpha = alphaPercent,
                textAlign = SumUpHeaderBarDefaults.headerBarTitleTextAlignment,
                hideSemantics = expanded
            )
        }

    // Caps the height of the bottom title row. The layout receives it as bottomRowMaxHeight
    // below.
    val maxHeight = SumUpHeaderBarDefaults.bottomRowTitleMaximumHeight


    // The top row holds the navigation slot, the caller's top content and the actions. The bottom
    // row holds the title. With a null scrollBehavior the bar does not react to scrolling.
    SumUpHeaderBarTwoRowLayout(
        topRowContent = { color, alphaPercent, expanded ->
            if(navigationIconVisible) {
                // The icon is loaded from navigationIcon.iconResId on every composition. The
                // colours come from headerBarColors.buttonColors, so button tinting follows the
                // bar's colour set.
                SumUpHeaderBarIconButton(
                    onClick = onNavigationIconClick,
                    imageVector = ImageVector.vectorResource(navigationIcon.iconResId),
                    contentDescription = navigationIcon.contentDescription(),
                    colors = headerBarColors.buttonColors,
                    modifier = Modifier
                        .padding(horizontal = CircuitUi.Spaces.byte)
                        .semantics {
                            // The semantics block always runs, but a tag is set only when
                            // navigationIconTestTag is non-null and non-empty. A null or empty tag
                            // leaves the button with no testTag at all, so tests cannot find it by
                            // an empty tag.
                            navigationIconTestTag?.let {
                                if (navigationIconTestTag.isNotEmpty()){
                                    testTag = navigationIconTestTag
                                }
                            }
                        },
                    enabled = navigationIconEnabled
                )
            } else {
                // When the navigation icon is hidden, this fixed mega-width spacer takes its
                // place. The title then keeps a leading gap instead of sitting against the start
                // edge, and it does not shift by the full button width when visibility toggles.
                Spacer(modifier = Modifier.width(CircuitUi.Spaces.mega))
            }

            // Top Row Content
            topRowTitleComposable(
                this,
                color,
                alphaPercent,
                expanded
            )


            Row(
                modifier = Modifier
                    .widthIn(min = CircuitUi.Spaces.mega)
                    .padding(horizontal = CircuitUi.Spaces.byte),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The action list receives the same scrollBehavior and colours as the bar. The
                // actions lambda is nullable; null passes no actions.
                SumUpHeaderBarActionList(
                    scrollBehavior,
                    headerBarColors,
                    actions = actions ?: {}
                )
            }

        },
        bottomRowContent = bottomRowTitleComposable,
        modifier = modifier,
        bottomRowMaxHeight = maxHeight,
        scrollBehavior = scrollBehavior,
        windowInsets = windowInsets,
        colors = headerBarColors,
    )
}

/**
 * A temporarily added header bar composable function intended to ensure compatibility
 * with the KMP project.
 */

@Deprecated(
    replaceWith = ReplaceWith(
        """SumUpPageHeaderBar(
    title = title,
    topRowContent = topRowContent,
    navigationIcon = navigationIcon,
    navigationIconEnabled = true,
    navigationIconVisible = true,
    navigationIconTestTag = null,
    onNavigationIconClick = onNavigationIconClick,
    scrollBehavior = scrollBehavior,
    modifier = modifier,
    actions = actions,
    windowInsets = windowInsets,
    headerBarColors = headerBarColors
)""",
    ),
    message = "A temporarily added header bar composable function intended to ensure compatibility with the KMP project.",
)
/**
 * This is the deprecated counterpart of the topRowContent overload. It keeps the parameter list
 * without the navigation-icon flags.
 */
@Composable
fun SumUpPageHeaderBar(
    title: String,
    topRowContent: @Composable (RowScope, Color, Float, Boolean) -> Unit,
    navigationIcon: SumUpHeaderBarIcon.Navigation,
    onNavigationIconClick: () -> Unit,
    scrollBehavior: SumUpHeaderBarScrollBehavior?,
    modifier: Modifier = Modifier,
    actions: (SumUpHeaderBarActionListScope.() -> Unit)? = {},
    windowInsets: WindowInsets = SumUpHeaderBarDefaults.windowInsets,
    headerBarColors: SumUpHeaderBarColors = SumUpHeaderBarDefaults.headerBarColors()

) {


    // Fixes the navigation icon as enabled and visible with no test tag, matching the full
    // overload's defaults.
    SumUpPageHeaderBar(
        title = title,
        topRowContent = topRowContent,
        navigationIcon = navigationIcon,
        navigationIconEnabled = true,
        navigationIconVisible = true,
        navigationIconTestTag = null,
        onNavigationIconClick = onNavigationIconClick,
        scrollBehavior = scrollBehavior,
        modifier = modifier,
        actions = actions,
        windowInsets = windowInsets,
        headerBarColors = headerBarColors
    )
}


@PreviewFontScale
@PreviewWindowWidth
@Composable
@Suppress("LongMethod")
private fun SumUpPageHeaderBarExpandedPreview() {
    // The theme wrapper supplies CircuitUi values such as Spaces, which the bar reads during
    // composition.
    OneDesignLanguageTheme {
        SumUpPageHeaderBar(
            title = "Loyalty Customers",
            navigationIcon = SumUpHeaderBarIcon.Navigation.Back(),

            onNavigationIconClick = { },
            scrollBehavior = null,
        )
    }
}

@PreviewFontScale
@PreviewWindowWidth
@Composable
@Suppress("LongMethod")
private fun SumUpPageHeaderBarCollapsedPreview() {
    // Like the preview above, this one passes scrollBehavior = null, so the bar does not react to
    // scrolling.
    OneDesignLanguageTheme {
        SumUpPageHeaderBar(
            title = "Loyalty Customers",
            navigationIcon = SumUpHeaderBarIcon.Navigation.Back(),

            onNavigationIconClick = { },
            scrollBehavior = null,
        )
    }
}
