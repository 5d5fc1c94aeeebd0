/*
 * Collects the actions declared in a header bar's action list into an ordered list, and renders
 * each action either as an icon button in the bar or as an item in an overflow dropdown. Each
 * action call stores a SumUpHeaderBarAction holding composable lambdas. The caller chooses which
 * lambda to draw and passes in the scroll behavior, the colors, and the overflow menu's open flag.
 * The menu-opening variant also keeps its own expanded flag, which its button, its overflow item
 * and its nested DropdownMenu all read and write. Both composables below derive their content
 * color or status-dot animation from the pressed, focused and hovered states of an interaction
 * source.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose.actions

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.window.PopupProperties
import com.fenvevo.designlib.circuitui.components.headerbar.compose.SumUpHeaderBarColors
import com.fenvevo.designlib.circuitui.components.headerbar.compose.SumUpHeaderBarDefaults
import com.fenvevo.designlib.circuitui.components.headerbar.compose.SumUpHeaderBarIcon
import com.fenvevo.designlib.circuitui.components.headerbar.compose.SumUpHeaderBarScrollBehavior
import com.fenvevo.designlib.circuitui.components.headerbar.compose.button.SumUpHeaderBarButtonDefaults
import com.fenvevo.designlib.circuitui.components.headerbar.compose.button.SumUpHeaderBarIconButton
import com.fenvevo.designlib.circuitui.components.headerbar.compose.menu.SumUpHeaderBarMenuDefaults
import com.fenvevo.designlib.circuitui.components.headerbar.compose.menu.SumUpHeaderBarMenuItemContentColors
import com.fenvevo.designlib.circuitui.components.status.dot.SumUpStatusDotStyle
import com.fenvevo.designlib.circuitui.components.status.dot.compose.SumUpStatusDot
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

/**
 * Scope receiver that records actions in call order; each declared action is appended and later
 * read through actions.
 */
internal class SumUpHeaderBarActionListScopeImpl : SumUpHeaderBarActionListScope {

    /**
     * Stays null until the first action call, so a scope that declares no actions never allocates
     * a list.
     */
    private var _actions: MutableList<SumUpHeaderBarAction>? = null

    /**
     * Returns the backing list itself rather than a copy, so entries appear in the order of the
     * action calls, and actions added after a read also show up in it; without any action call it
     * yields an empty list.
     */
    val actions: List<SumUpHeaderBarAction>
        get() = _actions ?: emptyList()

    /**
     * Plain click action with no progress indicator. When it is shown inside the overflow menu, it
     * first sets the overflow's open flag to false and then runs onClick, so the menu closes
     * before the click's effects happen.
     */
    override fun action(
        onClick: () -> Unit,
        icon: SumUpHeaderBarIcon.Action,
        enabled: Boolean,
        showStatusDot: Boolean,
        testTag: String?,
    ) {
        (_actions ?: mutableListOf<SumUpHeaderBarAction>().also { _actions = it })
            .add(
                SumUpHeaderBarAction(
                    iconButton = {
                            scrollBehavior, headerBarColors,
                        ->
                        SumUpHeaderBarActionIconButton(
                            icon = icon,
                            enabled = enabled,
                            showStatusDot = showStatusDot,
                            showProgressIndicator = false,
                            scrollBehaviour = scrollBehavior,
                            headerBarColors = headerBarColors,
                            testTag = testTag,
                            onClick = onClick,
                        )
                    },
                    menuItem = {
                            showDropDownMenuState,
                            dropDownMenuItemContentColors,
                        ->
                        SumUpHeaderBarActionDropDownMenuItem(
                            icon = icon,
                            enabled = enabled,
                            testTag = testTag,
                            dropDownMenuItemContentColors = dropDownMenuItemContentColors,
                            showStatusDot = showStatusDot,
                            onClick = {
                                showDropDownMenuState.value = false
                                onClick()
                            },
                        )
                    },
                ),
            )
    }

    /**
     * Variant that can show a progress indicator. Its overflow item receives onClick unchanged, so
     * unlike the plain variant it does not set the overflow's open flag to false when tapped.
     */
    override fun action(
        onClick: () -> Unit,
        showProgressIndicator: Boolean,
        icon: SumUpHeaderBarIcon.Action,
        enabled: Boolean,
        showStatusDot: Boolean,
        testTag: String?,
    ) {
        (_actions ?: mutableListOf<SumUpHeaderBarAction>().also { _actions = it })
            .add(
                SumUpHeaderBarAction(
                    iconButton = {
                            scrollBehavior, headerBarColors,
                        ->
                        SumUpHeaderBarActionIconButton(
                            icon = icon,
                            enabled = enabled,
                            showStatusDot = showStatusDot,
                            scrollBehaviour = scrollBehavior,
                            showProgressIndicator = showProgressIndicator,
                            headerBarColors = headerBarColors,
                            testTag = testTag,
                            onClick = onClick,
                        )
                    },
                    menuItem = {
                            showDropDownMenuState,
                            dropDownMenuItemContentColors,
                        ->
                        SumUpHeaderBarActionDropDownMenuItem(
                            icon = icon,
                            enabled = enabled,
                            testTag = testTag,
                            dropDownMenuItemContentColors = dropDownMenuItemContentColors,
                            showStatusDot = showStatusDot,
                            showProgressIndicator = showProgressIndicator,
                            onClick = onClick,
                        )
                    },
                ),
            )
    }

    /**
     * Variant whose button opens a nested dropdown of caller content instead of running a click,
     * and whose overflow item shows a trailing arrow. menuContent receives the expanded flag so it
     * can close the menu itself by setting it to false.
     */
    override fun action(
        menuContent: @Composable (MutableState<Boolean>) -> Unit,
        menuProperties: PopupProperties,
        icon: SumUpHeaderBarIcon.Action,
        enabled: Boolean,
        showStatusDot: Boolean,
        testTag: String?,
    ) {
        // Created once for each call of this variant, outside composition and not remembered. The
        // icon button, the overflow item and the nested menu all close over this one instance, so
        // opening the menu from the bar or from the overflow and dismissing it all act on the same
        // flag.
        val expandMenuDropdown = mutableStateOf(false)
        (_actions ?: mutableListOf<SumUpHeaderBarAction>().also { _actions = it })
            .add(
                SumUpHeaderBarAction(
                    iconButton = {
                            scrollBehavior, headerBarColors,
                        ->
                        SumUpHeaderBarActionIconButton(
                            icon = icon,
                            enabled = enabled,
                            showStatusDot = showStatusDot,
                            showProgressIndicator = false,
                            scrollBehaviour = scrollBehavior,
                            headerBarColors = headerBarColors,
                            testTag = testTag,
                            onClick = {
                                expandMenuDropdown.value = true
                            },
                        )
                    },
                    menuItem = {
                            showDropDownMenuState,
                            dropDownMenuItemContentColors,
                        ->
                        SumUpHeaderBarActionDropDownMenuItem(
                            icon = icon,
                            enabled = enabled,
                            testTag = testTag,
                            dropDownMenuItemContentColors = dropDownMenuItemContentColors,
                            showStatusDot = showStatusDot,
                            showTrailingIconIndication = true,
                            onClick = {
                                // Close the overflow menu and open this action's own menu instead
                                showDropDownMenuState.value = false
                                expandMenuDropdown.value = true
                            },
                        )
                    },
                    nestedDropDownMenu = {
                            DropdownMenu(
                                expanded = expandMenuDropdown.value,
                                onDismissRequest = { expandMenuDropdown.value = false },
                                offset = SumUpHeaderBarDefaults.actionIconButtonMenuDpOffset,
                                properties = menuProperties,
                                containerColor = SumUpHeaderBarMenuDefaults.containerColor,
                                shadowElevation = SumUpHeaderBarMenuDefaults.shadowElevation,
                            ) { menuContent(expandMenuDropdown) }
                        },
                ),
            )
    }
}

/**
 * Overflow-menu row for one action, showing a leading icon or spinner, the icon's content
 * description as text, and an optional trailing arrow. Its content color follows the interaction
 * state and animates between states.
 */
@Composable
internal fun SumUpHeaderBarActionDropDownMenuItem(
    icon: SumUpHeaderBarIcon.Action,
    enabled: Boolean,
    testTag: String?,
    dropDownMenuItemContentColors: SumUpHeaderBarMenuItemContentColors,
    showStatusDot: Boolean = false,
    showProgressIndicator: Boolean = false,
    showTrailingIconIndication: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit,
) {
    // These three states are gathered from the same source that is passed to DropdownMenuItem, so
    // they reflect touches, focus and hover on this row.
    val pressed by interactionSource.collectIsPressedAsState()
    val focused by interactionSource.collectIsFocusedAsState()
    val hovered by interactionSource.collectIsHoveredAsState()

    // The color is resolved from five inputs, so the progress state can tint the row independently
    // of enabled; the result is a State, read here by delegation.
    val contentColor by dropDownMenuItemContentColors.color(
        enabled,
        pressed,
        focused,
        hovered,
        showProgressIndicator,
    )
    // Colors change over 100 ms rather than jumping. The text, the icon, the spinner and the
    // status dot all use this animated value, so they stay in step.
    val animatedContentColor by animateColorAsState(
        targetValue = contentColor,
        label = "headerBarMenuStateChangeContentColorAnimation",
        animationSpec = tween(100),
    )

    // A spinner also blocks clicks, for example enabled = true with showProgressIndicator = true
    // gives false, while the row itself is still drawn.
    val actionEnabled = enabled && !showProgressIndicator

    // The semantics modifier merges the row's children into one button node. The text gets kilo
    // end padding only when there is no trailing arrow, so the label does not run up against the
    // menu's edge.
    DropdownMenuItem(
        modifier = Modifier.semantics(mergeDescendants = true) {
            // The row is announced as a button; the Icon's null description keeps the visible text
            // as the spoken label.
            role = Role.Button
            // The tag is set only for a non-empty string, so both null and "" leave the node
            // untagged.
            if (!testTag.isNullOrEmpty()) {
                this.testTag = testTag
            }
        },
        text = {
            SumUpBodyText(
                icon.contentDescription(),
                modifier = if (showTrailingIconIndication) Modifier else Modifier.padding(end = CircuitUi.Spaces.kilo),
                color = animatedContentColor,
            )
        },
        leadingIcon = {
            if (showProgressIndicator) {
                // While loading, the spinner takes the place of the icon entirely, so the status
                // dot is not drawn either; the transparent track shows only the rounded arc.
                CircularProgressIndicator(
                    modifier = Modifier.size(SumUpHeaderBarMenuDefaults.progressIndicatorSize),
                    color = animatedContentColor,
                    strokeWidth = SumUpHeaderBarMenuDefaults.progressIndicatorStrokeWidth,
                    trackColor = Color.Transparent,
                    strokeCap = StrokeCap.Round,
                )
            } else {
                // The Box stacks the dot on the icon, and the dot is aligned to the top end corner
                // of the icon's bounds.
                Box(contentAlignment = Alignment.TopStart) {
                    Icon(
                        imageVector = ImageVector.vectorResource(icon.iconResId),
                        contentDescription = null,
                        modifier = Modifier.size(SumUpHeaderBarMenuDefaults.iconSize),
                        tint = animatedContentColor,
                    )
                    // The border is drawn in the surface color to cut a ring around the dot. The
                    // padding after it insets the dot's fill by the same width, so the ring sits
                    // inside actionStatusDotSize rather than enlarging it.
                    if (showStatusDot) {
                        SumUpStatusDot(
                            style = SumUpStatusDotStyle.Promo,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .size(size = SumUpHeaderBarDefaults.actionStatusDotSize)
                                .border(
                                    width = CircuitUi.BorderWidth.kilo,
                                    color = MaterialTheme.colorScheme.surface,
                                    shape = RoundedCornerShape(percent = 50),
                                )
                                .padding(all = CircuitUi.BorderWidth.kilo),
                        )
                    }
                }
            }
        },
        trailingIcon = if (showTrailingIconIndication) {
            { Icon(imageVector = Icons.Default.KeyboardArrowRight, contentDescription = null) }
        } else {
            // A null trailing icon leaves out the trailing slot altogether, rather than reserving
            // an empty space for it.
            null
        },
        onClick = onClick,
        enabled = actionEnabled,
        interactionSource = interactionSource,
    )
}

/**
 * Bar icon button for one action, with an optional promo dot. The dot tracks the button's press
 * through a shared interaction source and borders itself with the header bar's current container
 * color.
 */
@Composable
@Suppress("ParameterNaming", "MemberNameEqualsClassName", "LongParameterList", "ComposeModifierUsageError")
internal fun SumUpHeaderBarActionIconButton(
    icon: SumUpHeaderBarIcon.Action,
    enabled: Boolean,
    showStatusDot: Boolean,
    showProgressIndicator: Boolean,
    scrollBehaviour: SumUpHeaderBarScrollBehavior?,
    headerBarColors: SumUpHeaderBarColors,
    testTag: String?,
    onClick: () -> Unit,
) {
    // This source is remembered here and handed to the button, so this composable can observe the
    // button's press state and shrink the dot in step with it.
    val interactionSource = remember { MutableInteractionSource() }

    // The Box lets the dot be laid over the button, aligned against the button's bounds rather
    // than placed beside it.
    Box(contentAlignment = Alignment.TopStart) {
        // The button draws its own progress indicator when showProgressIndicator is set; enabled
        // is passed through as given.
        SumUpHeaderBarIconButton(
            onClick = onClick,
            imageVector = ImageVector.vectorResource(icon.iconResId),
            contentDescription = icon.contentDescription(),
            modifier = Modifier.semantics {
                if (!testTag.isNullOrEmpty()) {
                    this.testTag = testTag
                }
            },
            enabled = enabled,
            showProgressIndicator = showProgressIndicator,
            colors = headerBarColors.buttonColors,
            interactionSource = interactionSource,
        )
        // The dot is hidden while progress is shown, even if showStatusDot is true.
        if (showStatusDot && !showProgressIndicator) {
            // The border must match the bar's background, which changes as the bar collapses.
            // Without a scroll behavior the fraction falls back to 0f, so the color for that
            // fraction is used.
            val containerColor = headerBarColors.containerColor(
                scrollBehaviour?.state?.collapsedFraction ?: 0f,
            )
            // This reads the same source that was given to the button, so a press on the button is
            // what triggers the dot's scaling.
            val pressed by interactionSource.collectIsPressedAsState()
            // The dot shrinks to 90% while the button is pressed, over 100 ms, in step with the
            // press feedback.
            val pressScaleFactor by animateFloatAsState(
                targetValue = if (pressed) {
                    0.9f
                } else {
                    1f
                },
                label = "pressHeaderBarButtonStatusDotScale",
                animationSpec = tween(100),
            )
            // The dot is centered, then pushed toward the top end by start and bottom padding
            // equal to iconSize times the press scale. When pressed, the offset becomes 0.9 of the
            // icon size, so the dot moves inward together with its scale-down. The border and the
            // inner padding work as in the menu row, using the container color.
            SumUpStatusDot(
                style = SumUpStatusDotStyle.Promo,
                modifier = Modifier
                    .align(alignment = Alignment.Center)
                    .padding(
                        start = SumUpHeaderBarButtonDefaults.iconSize *
                            pressScaleFactor,
                        bottom = SumUpHeaderBarButtonDefaults.iconSize *
                            pressScaleFactor,
                    )
                    .scale(scale = pressScaleFactor)
                    .size(size = SumUpHeaderBarDefaults.actionStatusDotSize)
                    .border(
                        width = CircuitUi.BorderWidth.kilo,
                        color = containerColor,
                        shape = RoundedCornerShape(percent = 50),
                    )
                    .padding(all = CircuitUi.BorderWidth.kilo),
            )
        }
    }
}
