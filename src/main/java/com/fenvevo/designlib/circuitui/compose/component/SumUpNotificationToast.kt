/*
 * Wraps the view-based notification toast in a Compose function and adds a set of previews for it.
 * AndroidView creates the view once from its context. It then copies every field of a
 * SumUpNotificationToastState onto that view through setters. The private preview functions below
 * call the wrapper with different styles, text lengths and optional fields, so each variant can be
 * seen in the IDE.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView

import com.fenvevo.designlib.circuitui.components.SumUpNotificationToast
import com.fenvevo.designlib.circuitui.models.SumUpNotificationToastStyle

/**
 * @deprecated
 * Deprecated, please use [com.fenvevo.designlib.circuitui.components.notification.SumUpNotificationToast] instead.
 * Please note that with deprecating this component we also deprecated support for [SumUpNotificationToastState.actionText]
 * and [SumUpNotificationToastState.onActionTextClicked] and recommend moving to
 * `SumUpNotificationToastState.actionButton`
 */
@Deprecated(
    message = "This component is deprecated and will be removed in a future release. " +
        "Please use com.fenvevo.designlib.circuitui.components.notification.SumUpNotificationToast " +
        "component instead. If you used actionText/onActionTextClicked, migrate to " +
        "SumUpNotificationToastState.actionButton.",
    replaceWith = ReplaceWith(
        expression = "SumUpNotificationToast(modifier = modifier, state = state)",
        imports = [
            "com.fenvevo.designlib.circuitui.components.notification.SumUpNotificationToast",
        ],
    ),
)
/**
 * The state is taken as a whole and never stored, so the view only shows changes when this
 * function recomposes with a new state or reads a changed value inside the update block.
 */
@Composable
fun SumUpNotificationToast(modifier: Modifier = Modifier, state: SumUpNotificationToastState) {
    // The factory runs once to build the view; the update lambda runs after that and again on
    // later updates, re-applying style, texts, icon visibility and both listeners each time, so
    // any listener set elsewhere on the view is overwritten.
    AndroidView(
        factory = { context ->
            SumUpNotificationToast(context, null)
        },
        modifier = modifier,
        update = { toast ->
            toast.setToastStyle(state.style)
            toast.setTitle(state.title)
            toast.setDescription(state.description)
            toast.setActionText(state.actionText)
            toast.setDismissIconVisibility(state.dismissIconVisibility)
            toast.setOnDismissClickedListener(state.onDismissClicked)
            toast.setOnActionTextClickedListener(state.onActionTextClicked)
        },
    )
}

@Composable
@Preview(showBackground = true)
private fun SumUpNotificationToastNeutralPreview() {
    // Baseline case: neutral style with a short title and description and every other field left
    // at its default.
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Neutral,
            title = "Title",
            description = "Description",
        ),
    )
}

@Composable
@Preview(showBackground = true)
private fun SumUpNotificationToastNeutralLongDescriptionPreview() {
    // The description is long enough to wrap, which shows how the view lays out multi-line body
    // text under a one-line title.
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Neutral,
            title = "Title",
            description = "Notification " +
                "description with multiple lines just for testing reasons",
        ),
    )
}

@Composable
@Preview(showBackground = true)
private fun SumUpNotificationToastNeutralLongTitlePreview() {
    // The title is long enough to wrap, to check that it does not push the description out of
    // place.
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Neutral,
            title = "Notification " +
                "title with multiple lines just for testing reasons",
            description = "Description",
        ),
    )
}

@Composable
@Preview(showBackground = true)
private fun SumUpNotificationToastNeutralLongTitleAndDescriptionPreview() {
    // Both texts wrap at once, the worst case for the view's height.
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Neutral,
            title = "Notification title with multiple lines just for testing reasons",
            description = "Notification description with multiple lines " +
                "just for testing reasons",
        ),
    )
}

@Composable
@Preview(showBackground = true)
private fun SumUpNotificationToastAlertWithoutTitlePreview() {
    // The title is omitted, so this shows what the Alert style renders with only the state's
    // default title.
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Alert,
            description = "Description",
        ),
    )
}

@Composable
@Preview(showBackground = true)
private fun SumUpNotificationToastConfirmWithoutDescriptionPreview() {
    // The description is omitted, covering the layout when only a title is present.
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Confirm,
            title = "Title",
        ),
    )
}

@Composable
@Preview(showBackground = true)
private fun SumUpNotificationToastNotifyPreview() {
    // The dismiss icon visibility is set to false, so the preview shows the Notify style without
    // the dismiss icon.
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Notify,
            title = "Title",
            description = "Description",
            dismissIconVisibility = false,
        ),
    )
}

@Composable
@Preview(showBackground = true)
private fun SumUpNotificationToastNotifyOnStrongPreview() {
    // Sets actionText, which the wrapper forwards through setActionText; this is the deprecated
    // action path on the strong notify background.
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.NotifyOnStrong,
            title = "Title",
            description = "Description",
            actionText = "Action"
        ),
    )
}

@Composable
@Preview(showBackground = true)
private fun SumUpNotificationToastAlertOnStrongPreview() {
    // Same action text setup as the previous preview, but on the strong alert style.
    SumUpNotificationToast(
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.AlertOnStrong,
            title = "Title",
            description = "Description",
            actionText = "Action"
        ),
    )
}

@Composable
@Preview(showBackground = true)
private fun SumUpNotificationToastMaxWidthPreview() {
    // The fillMaxWidth modifier goes straight to AndroidView, so this shows the toast stretched to
    // the preview width instead of its own measured width.
    SumUpNotificationToast(
        modifier = Modifier.fillMaxWidth(),
        state = SumUpNotificationToastState(
            style = SumUpNotificationToastStyle.Neutral,
            title = "Title",
            description = "Description",
        ),
    )
}
