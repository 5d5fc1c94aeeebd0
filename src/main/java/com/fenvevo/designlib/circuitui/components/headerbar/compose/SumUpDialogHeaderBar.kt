package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.headerbar.compose.button.SumUpHeaderBarIconButton
import com.fenvevo.designlib.circuitui.components.headerbar.compose.button.SumUpHeaderBarTextButton
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.utils.preview.PreviewFontScale
import com.fenvevo.designlib.circuitui.utils.preview.PreviewWindowWidth

/**
 * A header bar composable function that represents a header bar intended to display from dialogs presented by the
 * CircuitUI library.
 *
 * This composable displays a header bar for a Dialog, providing a title, a navigation icon that can be hidden
 * and a Save button. The header bar can scroll along with the content or remain fixed based on the
 * provided [scrollBehavior].
 *
 * The navigation icon, if visible, will be displayed at the start of the header bar. The Save button
 * will be displayed at the end of the header bar.
 *
 * Example usage:
 * ```
 * SumUpDialogHeaderBar(
 *     title = "Page Title",
 *     saveEnabled = true,
 *     navigationIcon = SumUpHeaderBarIcon.Navigation.Cancel(),
 *     onSaveButtonClick = {
 *         // Handle save button click action.
 *     },
 *     onNavigationIconClick = {
 *         // Handle navigation icon click action.
 *      },
 *     scrollBehavior = null,
 * )
 * ```
 *
 * @param title the title to be displayed in the header bar
 * @param saveEnabled controls the enabled state of the save button. TRUE if save logic is allowed to proceed.
 * Otherwise, FALSE.
 * @param onSaveButtonClick Called when the save button is clicked by user.
 * @param navigationIcon defines the navigation icon in the header bar.
 * @param onNavigationIconClick called when the navigation icon is clicked by user
 * @param scrollBehavior defines scrolling behaviour for the header bar
 * @param modifier the modifier to apply to this header bar
 * @param navigationIconEnabled controls the enabled state of the navigation icon.
 * @param navigationIconVisible use FALSE to hide the navigation icon.
 * @param navigationIconTestTag Some accessibility tag to apply to the navigation button.
 * @param showSaveButtonProgressIndicator use TRUE to replace the save button content with a progress indicator.
 * @param windowInsets window insets applied to the header bar.
 * @param headerBarColors colors to apply to this header bar
 */
@Composable
fun SumUpDialogHeaderBar(
    title: String,
    saveEnabled: Boolean,
    onSaveButtonClick: () -> Unit,
    navigationIcon: SumUpHeaderBarIcon.Navigation,
    onNavigationIconClick: () -> Unit,
    scrollBehavior: SumUpHeaderBarScrollBehavior?,
    modifier: Modifier = Modifier,
    navigationIconEnabled: Boolean = true,
    navigationIconVisible: Boolean = true,
    navigationIconTestTag: String? = null,
    showSaveButtonProgressIndicator: Boolean = false,
    windowInsets: WindowInsets = SumUpHeaderBarDefaults.windowInsets,
    headerBarColors: SumUpHeaderBarColors = SumUpHeaderBarDefaults.headerBarColors(),
) {
    // The title is given to both the top row and the bottom row. The layout passes each row the
    // titleColor, titleAlpha and isExpandable values it should use, so neither row decides on its
    // own whether its title shows. The top row holds the navigation icon, the title and the Save
    // button, in that order from start to end.
    SumUpHeaderBarTwoRowLayout(
        modifier = modifier,
        topRowContent = { titleColor, titleAlpha, isExpandable ->
            // HeaderBar's navigation button at the start of the Header bar
            if (navigationIconVisible) {
                // The icon is loaded from navigationIcon.iconResId on each composition. Its
                // padding is byte, while the Spacer used when the icon is hidden is mega wide, so
                // the title's start position changes with visibility.
                SumUpHeaderBarIconButton(
                    onClick = onNavigationIconClick,
                    imageVector = ImageVector.vectorResource(id = navigationIcon.iconResId),
                    contentDescription = navigationIcon.contentDescription(),
                    modifier = Modifier
                        .padding(horizontal = CircuitUi.Spaces.byte)
                        .semantics {
                            // The tag is set only when navigationIconTestTag is neither null nor
                            // empty, so null and "" both leave the button untagged. isNullOrEmpty
                            // smart-casts the value to a non-null String, which lets the next line
                            // assign it.
                            if (!navigationIconTestTag.isNullOrEmpty()) {
                                this.testTag = navigationIconTestTag
                            }
                        },
                    enabled = navigationIconEnabled,
                    colors = headerBarColors.buttonColors,
                )
            } else {
                // Keeps the start spacing of the title when the navigation button is hidden
                Spacer(modifier = Modifier.width(CircuitUi.Spaces.mega))
            }

            // HeaderBar's title at the middle of the Header bar
            SumUpHeaderBarTopRowTitle(
                title,
                titleColor,
                titleAlpha,
                SumUpTextSize.Headline.S,
                isExpandable,
            )

            // HeaderBar's Save button at the end of the Header bar
            SumUpHeaderBarTextButton(
                onClick = onSaveButtonClick,
                text = stringResource(R.string.circuit_navigationHeader_saveButton_title),
                enabled = saveEnabled,
                showProgressIndicator = showSaveButtonProgressIndicator,
                modifier = Modifier.padding(
                    horizontal =
                    if (showSaveButtonProgressIndicator)
                        CircuitUi.Spaces.byte else CircuitUi.Spaces.mega,
                ),
                colors = headerBarColors.buttonColors,
            )
        },
        bottomRowContent = { titleColor, titleAlpha, isExpandable ->
            SumUpHeaderBarBottomRowTitle(
                title,
                titleColor,
                titleAlpha,
                SumUpHeaderBarDefaults.headerBarTitleTextAlignment,
                isExpandable,
            )
        },
        bottomRowMaxHeight = SumUpHeaderBarDefaults.bottomRowTitleMaximumHeight,
        scrollBehavior = scrollBehavior,
        windowInsets = windowInsets,
        colors = headerBarColors,
    )
}

/**
 * Renders the dialog header bar across the window widths and font scales that the preview
 * annotations supply, using the Cancel navigation icon.
 */
@PreviewWindowWidth
@PreviewFontScale
@Composable
private fun SumUpDialogHeaderBarExpandedPreview() {
    // The header bar reads its spaces, text sizes and default colors from CircuitUi, so previews
    // must be wrapped in the theme.
    OneDesignLanguageTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding(),
        ) {
            // Zero window insets keep the header bar from adding inset space of its own, because
            // the enclosing Column already applies statusBarsPadding. With null scrollBehavior,
            // the bar does not react to scrolling.
            SumUpDialogHeaderBar(
                modifier = Modifier.fillMaxWidth(),
                title = "HeaderBar title",
                saveEnabled = true,
                navigationIcon = SumUpHeaderBarIcon.Navigation.Cancel(),
                navigationIconVisible = true,
                onSaveButtonClick = { },
                onNavigationIconClick = { },
                scrollBehavior = null,
                windowInsets = WindowInsets(0, 0, 0, 0),
            )
        }
    }
}

@PreviewWindowWidth
@PreviewFontScale
@Composable
private fun SumUpDialogHeaderBarCollapsedPreview() {
    OneDesignLanguageTheme {
        // This scroll state only drives the Column's verticalScroll. The header bar gets null
        // scrollBehavior, so it is not linked to this scrolling.
        val tabRowScrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .verticalScroll(tabRowScrollState),
        ) {
            // Same setup as the expanded preview except for the Close navigation icon and the
            // scrollable Column.
            SumUpDialogHeaderBar(
                modifier = Modifier.fillMaxWidth(),
                title = "Headerbar title",
                saveEnabled = true,
                navigationIcon = SumUpHeaderBarIcon.Navigation.Close(),
                navigationIconVisible = true,
                onSaveButtonClick = { },
                onNavigationIconClick = { },
                scrollBehavior = null,
                windowInsets = WindowInsets(0, 0, 0, 0),
            )
        }
    }
}

/**
 * The replacement expression sets navigationIconEnabled and navigationIconVisible to true, so
 * moving a call to it keeps the same behaviour as this overload.
 */
@Deprecated(
    message = "A temporarily added header bar composable function intended to ensure compatibility with the " +
        "KMP project.",
    replaceWith = ReplaceWith(
        "SumUpDialogHeaderBar(\n" +
            "    title = title,\n" +
            "    saveEnabled = saveEnabled,\n" +
            "    onSaveButtonClick = onSaveButtonClick,\n" +
            "    navigationIcon = navigationIcon,\n" +
            "    navigationIconEnabled = true,\n" +
            "    navigationIconVisible = true,\n" +
            "    navigationIconTestTag = navigationIconTestTag,\n" +
            "    onNavigationIconClick = onNavigationIconClick,\n" +
            "    scrollBehavior = scrollBehavior,\n" +
            "    modifier = modifier,\n" +
            "    showSaveButtonProgressIndicator = showSaveButtonProgressIndicator,\n" +
            "    windowInsets = windowInsets,\n" +
            "    headerBarColors = headerBarColors\n" +
            ")",
    ),
)
/**
 * This overload has no navigationIconEnabled or navigationIconVisible parameters and always passes
 * true for both, so callers of it can neither hide nor disable the navigation icon. Every other
 * argument is forwarded unchanged.
 */
@Composable
fun SumUpDialogHeaderBar(
    title: String,
    saveEnabled: Boolean,
    onSaveButtonClick: () -> Unit,
    navigationIcon: SumUpHeaderBarIcon.Navigation,
    onNavigationIconClick: () -> Unit,
    scrollBehavior: SumUpHeaderBarScrollBehavior?,
    modifier: Modifier = Modifier,
    navigationIconTestTag: String? = null,
    showSaveButtonProgressIndicator: Boolean = false,
    windowInsets: WindowInsets = SumUpHeaderBarDefaults.windowInsets,
    headerBarColors: SumUpHeaderBarColors = SumUpHeaderBarDefaults.headerBarColors(),
) = SumUpDialogHeaderBar(
    title = title,
    saveEnabled = saveEnabled,
    onSaveButtonClick = onSaveButtonClick,
    navigationIcon = navigationIcon,
    navigationIconVisible = true,
    navigationIconEnabled = true,
    onNavigationIconClick = onNavigationIconClick,
    scrollBehavior = scrollBehavior,
    modifier = modifier,
    navigationIconTestTag = navigationIconTestTag,
    showSaveButtonProgressIndicator = showSaveButtonProgressIndicator,
    windowInsets = windowInsets,
    headerBarColors = headerBarColors,
)
