/*
 * Renders a notification toast in Compose as a row holding a style icon, a column with an optional
 * title, description and action button, and an optional dismiss icon. rememberToastStyleTokens
 * turns the style into background, border, content and icon colors plus an icon drawable, and
 * picks between two palettes depending on whether the brand refresh theme is applied. The
 * deprecated overload converts the older SumUpNotificationToastState with toTestableState and
 * delegates, so all drawing happens in the testable-state overload. The preview functions build
 * the older state type, so they also go through that conversion.
 */
package com.fenvevo.designlib.circuitui.components.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.button.SumUpButtonProminence
import com.fenvevo.designlib.circuitui.components.button.compose.SumUpButton
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight
import com.fenvevo.designlib.circuitui.extensions.testId
import com.fenvevo.designlib.circuitui.models.SumUpNotificationToastStyle
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

/**
 * Kept for callers that still hold SumUpNotificationToastState; it draws nothing itself and only
 * forwards, so any visual change belongs in the testable-state overload below.
 */
@Deprecated(
    message = "Use the version with SumUpNotificationTestableToastState that supports testable IDs",
    replaceWith = ReplaceWith(
        expression = "SumUpNotificationToast(modifier = modifier, state = SumUpNotificationTestableToastState())",
        imports = []
    ),
)
@Composable
public fun SumUpNotificationToast(
    modifier: Modifier = Modifier,
    state: SumUpNotificationToastState,
) {
    // Every test ID used below comes from whatever testable state this conversion produces.
    SumUpNotificationToast(modifier = modifier, state = state.toTestableState())
}

@Composable
public fun SumUpNotificationToast(
    modifier: Modifier = Modifier,
    state: SumUpNotificationTestableToastState,
) {
    // Read once and passed to both the token lookup and the corner radius choice, so shape and
    // colors always follow the same theme decision within one composition.
    val brandRefreshThemeApplied = isBrandRefreshThemeApplied()
    val tokens = rememberToastStyleTokens(
        style = state.style,
        brandRefresh = brandRefreshThemeApplied,
    )
    // Brand refresh uses the kilo radius and the older design uses byte; the single shape built
    // from it is shared by clip and border.
    val cornerRadius =
        if (brandRefreshThemeApplied) {
            CircuitUi.CornerRadius.kilo
        } else {
            CircuitUi.CornerRadius.byte
        }
    // The same shape instance is used for clipping and for the border, so the border stroke
    // follows exactly the rounded outline the background is clipped to.
    val shape = RoundedCornerShape(cornerRadius)
    // Modifier order matters: the caller's modifier comes first, so a size such as fillMaxWidth
    // sets the outer bounds. Clip comes before background so the fill has rounded corners, and the
    // border follows. Padding comes last so it sits inside the colored area and the border rather
    // than outside it.
    Row(
        modifier = modifier
            .testId(state.testId)
            .clip(shape)
            .background(tokens.backgroundColor)
            .then(
                // Styles without a border color get no border
                tokens.borderColor?.let {
                    // Only the older design returns a border color for the four base styles; for
                    // example, Confirm without brand refresh gets a mega-width success border,
                    // while with brand refresh borderColor is null and the plain Modifier is
                    // chained instead.
                    Modifier.border(
                        shape = shape,
                        border = BorderStroke(CircuitUi.BorderWidth.mega, it),
                    )
                } ?: Modifier
            )
            .padding(
                vertical = CircuitUi.Spaces.kilo,
                horizontal = CircuitUi.Spaces.mega,
            ),
        horizontalArrangement = Arrangement.spacedBy(CircuitUi.Spaces.mega),
        verticalAlignment = Alignment.Top,
    ) {
        // The leading icon is decorative (null content description), so screen readers rely on the
        // title and description text. Its drawable and tint both come from the style tokens.
        Icon(
            painter = painterResource(id = tokens.iconRes),
            contentDescription = null,
            modifier = Modifier.size(NotificationConstants.notificationIconSize),
            tint = tokens.notificationIconColor,
        )
        // weight(1f) gives the text column all the width left after the icon and the dismiss box.
        // Long titles or descriptions therefore wrap inside it instead of pushing the dismiss icon
        // out of the row.
        Column(
            modifier = Modifier
                .weight(weight = 1f)
                .padding(
                    horizontal = CircuitUi.Spaces.byte,
                ),
            verticalArrangement = Arrangement.spacedBy(CircuitUi.Spaces.byte),
            horizontalAlignment = Alignment.Start,
        ) {
            // A null title emits nothing, and spacedBy only adds gaps between children that are
            // actually present. A description-only toast therefore has no empty gap above its
            // text. The title uses semibold weight to set it apart from the description.
            state.title?.let {
                SumUpBodyText(
                    modifier = Modifier.testId(it.testId),
                    text = it.localized,
                    color = tokens.contentColor,
                    size = SumUpTextSize.Body.M,
                    style = SumUpTextWeight.Body.Semibold,
                )
            }
            // Same size and color as the title but regular weight; the test ID is taken from the
            // text wrapper itself, so title and description can be located separately in tests.
            state.description?.let {
                SumUpBodyText(
                    modifier = Modifier.testId(it.testId),
                    text = it.localized,
                    color = tokens.contentColor,
                    size = SumUpTextSize.Body.M,
                    style = SumUpTextWeight.Body.Regular,
                )
            }
            // The extra top padding adds to the column's byte spacing, so the button sits further
            // from the text above it than title and description sit from each other. Size and
            // prominence pass through unchanged from the state.
            state.actionButton?.let { actionButtonState ->
                SumUpButton(
                    modifier = Modifier
                        .testId(actionButtonState.text.testId)
                        .padding(
                            top = CircuitUi.Spaces.byte,
                        ),
                    label = actionButtonState.text.localized,
                    onClick = actionButtonState.onClick,
                    buttonSize = actionButtonState.buttonSize,
                    buttonProminence = actionButtonState.buttonProminence,
                )
            }
        }
        // The dismiss control is drawn only when the state has a dismissButton. The Box reserves a
        // fixed layout size, so the row's spacing stays the same whatever icon size is used.
        state.dismissButton?.let {
            Box(
                modifier = Modifier.size(NotificationConstants.dismissIconLayoutSize),
                contentAlignment = Alignment.TopStart,
            ) {
                // align(TopEnd) overrides the Box's TopStart content alignment for this icon,
                // pinning it to the top-right corner. clickable follows size, so the tappable area
                // is only the icon's own size, not the whole reserved Box.
                Icon(
                    modifier = Modifier
                        .testId(it.testId)
                        .align(alignment = Alignment.TopEnd)
                        .size(size = NotificationConstants.dismissIconSize)
                        .clickable(onClick = it.onDismissClicked),
                    painter = painterResource(R.drawable.sumup_ic_close_16),
                    contentDescription = null,
                    tint = tokens.contentColor,
                )
            }
        }
    }
}

/**
 * Builds a new ToastStyleTokens on each call; nothing here is cached with remember. The when is
 * the return value with no else branch, so it must cover every SumUpNotificationToastStyle value
 * to compile, and adding a style means adding a branch here.
 */
@Composable
private fun rememberToastStyleTokens(
    style: SumUpNotificationToastStyle,
    brandRefresh: Boolean,
): ToastStyleTokens {
    return when (style) {
        // With brand refresh, Confirm gets a success background and no border. Without it, Confirm
        // gets the normal background outlined by a success border. The success icon tint and
        // normal content color are the same in both themes.
        SumUpNotificationToastStyle.Confirm -> {
            ToastStyleTokens(
                backgroundColor = if (brandRefresh) {
                    CircuitUi.Colors.Backgrounds.success
                } else {
                    CircuitUi.Colors.Backgrounds.normal
                },
                borderColor = if (brandRefresh) {
                    null
                } else {
                    CircuitUi.Colors.Borders.success
                },
                contentColor = CircuitUi.Colors.Foregrounds.normal,
                notificationIconColor = CircuitUi.Colors.Foregrounds.success,
                iconRes = R.drawable.sumup_ic_confirm_24,
            )
        }

        // Neutral is the only base style whose icon tint also changes with the theme: normal
        // foreground with brand refresh, accent without. Its background is subtle with brand
        // refresh, normal without, and its border is accent only in the older design.
        SumUpNotificationToastStyle.Neutral -> {
            ToastStyleTokens(
                backgroundColor = if (brandRefresh) {
                    CircuitUi.Colors.Backgrounds.subtle
                } else {
                    CircuitUi.Colors.Backgrounds.normal
                },
                borderColor = if (brandRefresh) {
                    null
                } else {
                    CircuitUi.Colors.Borders.accent
                },
                contentColor = CircuitUi.Colors.Foregrounds.normal,
                notificationIconColor = if (brandRefresh) {
                    CircuitUi.Colors.Foregrounds.normal
                } else {
                    CircuitUi.Colors.Foregrounds.accent
                },
                iconRes = R.drawable.sumup_ic_info_24,
            )
        }

        // Same pattern as Confirm with warning tokens: a warning background and no border under
        // brand refresh, otherwise the normal background with a warning border.
        SumUpNotificationToastStyle.Notify -> {
            ToastStyleTokens(
                backgroundColor = if (brandRefresh) {
                    CircuitUi.Colors.Backgrounds.warning
                } else {
                    CircuitUi.Colors.Backgrounds.normal
                },
                borderColor = if (brandRefresh) {
                    null
                } else {
                    CircuitUi.Colors.Borders.warning
                },
                contentColor = CircuitUi.Colors.Foregrounds.normal,
                notificationIconColor = CircuitUi.Colors.Foregrounds.warning,
                iconRes = R.drawable.sumup_ic_notify_24,
            )
        }

        // Same pattern with danger tokens; the icon tint is danger in both themes, so the alert
        // icon keeps its color whichever background is shown.
        SumUpNotificationToastStyle.Alert -> {
            ToastStyleTokens(
                backgroundColor = if (brandRefresh) {
                    CircuitUi.Colors.Backgrounds.danger
                } else {
                    CircuitUi.Colors.Backgrounds.normal
                },
                borderColor = if (brandRefresh) {
                    null
                } else {
                    CircuitUi.Colors.Borders.danger
                },
                contentColor = CircuitUi.Colors.Foregrounds.normal,
                notificationIconColor = CircuitUi.Colors.Foregrounds.danger,
                iconRes = R.drawable.sumup_ic_alert_24,
            )
        }

        // The OnStrong styles ignore brandRefresh completely: they always use the strong warning
        // background, no border and the onStrong content color, so title, description and dismiss
        // icon stay readable on the darker fill.
        SumUpNotificationToastStyle.NotifyOnStrong -> {
            ToastStyleTokens(
                backgroundColor = CircuitUi.Colors.Backgrounds.Warning.onStrong,
                borderColor = null,
                contentColor = CircuitUi.Colors.Foregrounds.onStrong,
                notificationIconColor = CircuitUi.Colors.Foregrounds.warning,
                iconRes = R.drawable.sumup_ic_notify_24,
            )
        }

        // Mirrors NotifyOnStrong with the danger background and danger icon tint; the border is
        // null, so no border modifier is applied in either theme.
        SumUpNotificationToastStyle.AlertOnStrong -> {
            ToastStyleTokens(
                backgroundColor = CircuitUi.Colors.Backgrounds.Danger.onStrong,
                borderColor = null,
                contentColor = CircuitUi.Colors.Foregrounds.onStrong,
                notificationIconColor = CircuitUi.Colors.Foregrounds.danger,
                iconRes = R.drawable.sumup_ic_alert_24,
            )
        }
    }
}

/**
 * Each preview pair passes the same state into the deprecated overload; which palette appears
 * depends on what isBrandRefreshThemeApplied returns in the preview environment.
 */
@Preview
@Composable
private fun SumUpNotificationToastNeutralPreview() {
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Neutral,
            title = "Title",
            description = "Description",
        ),
    )
}

@Preview
@Composable
private fun SumUpNotificationToastNeutralNewDesignPreview() {
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Neutral,
            title = "Title",
            description = "Description",
        ),
    )
}

@Preview
@Composable
private fun SumUpNotificationToastNeutralLongDescriptionPreview() {
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Neutral,
            title = "Title",
            description = "Notification description with multiple lines just for testing reasons",
        ),
    )
}

@Preview
@Composable
private fun SumUpNotificationToastNeutralLongDescriptionNewDesignPreview() {
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Neutral,
            title = "Title",
            description = "Notification description with multiple lines just for testing reasons",
        ),
    )
}

@Preview
@Composable
private fun SumUpNotificationToastNeutralLongTitlePreview() {
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Neutral,
            title = "Notification title with multiple lines just for testing reasons",
            description = "Description",
        ),
    )
}

@Preview
@Composable
private fun SumUpNotificationToastNeutralLongTitleNewDesignPreview() {
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Neutral,
            title = "Notification title with multiple lines just for testing reasons",
            description = "Description",
        ),
    )
}

@Preview
@Composable
private fun SumUpNotificationToastNeutralLongTitleAndDescriptionPreview() {
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Neutral,
            title = "Notification title with multiple lines just for testing reasons",
            description = "Notification description with multiple lines just for testing reasons",
        ),
    )
}

@Preview
@Composable
private fun SumUpNotificationToastNeutralLongTitleAndDescriptionNewDesignPreview() {
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Neutral,
            title = "Notification title with multiple lines just for testing reasons",
            description = "Notification description with multiple lines just for testing reasons",
        ),
    )
}

@Preview
@Composable
private fun SumUpNotificationToastAlertWithoutTitlePreview() {
    // Omits the title, showing that the column starts directly with the description and no leading
    // gap.
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Alert,
            description = "Description",
        ),
    )
}

@Preview
@Composable
private fun SumUpNotificationToastAlertWithoutTitleNewDesignPreview() {
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Alert,
            description = "Description",
        ),
    )
}

@Preview
@Composable
private fun SumUpNotificationToastConfirmWithoutDescriptionPreview() {
    // Omits the description, so the column holds only the title.
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Confirm,
            title = "Title",
        ),
    )
}

@Preview
@Composable
private fun SumUpNotificationToastConfirmWithoutDescriptionNewDesignPreview() {
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Confirm,
            title = "Title",
        ),
    )
}

@Preview
@Composable
private fun SumUpNotificationToastNotifyPreview() {
    // Passes isDismissible = false into the older state; whether a dismiss icon is drawn depends
    // on the dismissButton that toTestableState produces from it.
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Notify,
            title = "Title",
            description = "Description",
            isDismissible = false,
        ),
    )
}

@Preview
@Composable
private fun SumUpNotificationToastNotifyNewDesignPreview() {
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Notify,
            title = "Title",
            description = "Description",
            isDismissible = false,
        ),
    )
}

@Preview
@Composable
private fun SumUpNotificationToastNotifyWithActionPreview() {
    // Gives no style, so the state's default style is used, and adds a secondary-prominence action
    // button below the text.
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            title = "Title",
            description = "Description",
            actionButton = SumUpNotificationToastState.ActionButton(
                text = "Action",
                onClick = {},
                buttonProminence = SumUpButtonProminence.Secondary,
            ),
        ),
    )
}

@Preview
@Composable
private fun SumUpNotificationToastNotifyWithActionNewDesignPreview() {
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            title = "Title",
            description = "Description",
            actionButton = SumUpNotificationToastState.ActionButton(
                text = "Action",
                onClick = {},
                buttonProminence = SumUpButtonProminence.Secondary,
            ),
        ),
    )
}

@Preview
@Composable
private fun SumUpNotificationToastNotifyOnStrongPreview() {
    // Leaves the button prominence at the ActionButton default, unlike the other action previews,
    // on the strong warning background.
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.NotifyOnStrong,
            title = "Title",
            description = "Description",
            actionButton = SumUpNotificationToastState.ActionButton(
                text = "Action",
                onClick = {},
            ),
        ),
    )
}

@Preview
@Composable
private fun SumUpNotificationToastNotifyOnStrongNewDesignPreview() {
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.NotifyOnStrong,
            title = "Title",
            description = "Description",
            actionButton = SumUpNotificationToastState.ActionButton(
                text = "Action",
                onClick = {},
            ),
        ),
    )
}

@Preview
@Composable
private fun SumUpNotificationToastAlertOnStrongPreview() {
    // Pairs the strong danger background with a secondary-prominence action button.
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.AlertOnStrong,
            title = "Title",
            description = "Description",
            actionButton = SumUpNotificationToastState.ActionButton(
                text = "Action",
                onClick = {},
                buttonProminence = SumUpButtonProminence.Secondary,
            ),
        ),
    )
}

@Preview
@Composable
private fun SumUpNotificationToastAlertOnStrongNewDesignPreview() {
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.AlertOnStrong,
            title = "Title",
            description = "Description",
            actionButton = SumUpNotificationToastState.ActionButton(
                text = "Action",
                onClick = {},
                buttonProminence = SumUpButtonProminence.Secondary,
            ),
        ),
    )
}

@Preview
@Composable
private fun SumUpNotificationToastMaxWidthPreview() {
    // fillMaxWidth arrives through the caller modifier, which is applied before clip and
    // background, so the colored area spans the full width, and the weighted column absorbs the
    // extra space.
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Neutral,
            title = "Title",
            description = "Description",
        ),
        modifier = Modifier.fillMaxWidth(),
    )
}

@Preview
@Composable
private fun SumUpNotificationToastMaxWidthNewDesignPreview() {
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Neutral,
            title = "Title",
            description = "Description",
        ),
        modifier = Modifier.fillMaxWidth(),
    )
}
