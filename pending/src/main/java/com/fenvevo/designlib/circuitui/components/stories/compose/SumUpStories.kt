/*
 * Shows the view-based SumUpStories overlay from Compose. A builder set up from the parameters
 * makes one instance, and the disposable effect shows it and later dismisses it, so the overlay
 * lives exactly as long as this composable stays composed.
 */
package com.fenvevo.designlib.circuitui.components.stories.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import com.fenvevo.designlib.circuitui.components.stories.SumUpStories
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoriesTemplate

@Composable
public fun SumUpStories(
    template: SumUpStoriesTemplate,
    isRepeatable: Boolean = false,
    onActionButtonClick: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    val view = LocalView.current
    val density = LocalDensity.current
    // The instance is keyed only on view and density. A new template, repeat flag or callback
    // passed on recomposition keeps the earlier instance with its old lambdas; only a changed view
    // or density builds and shows a new one.
    val sumUpStories = remember(view, density) {
        SumUpStories.Builder(view.context)
            .setTemplate(template)
            .setRepeatable(isRepeatable)
            .setOnActionButtonClickListener(onActionButtonClick)
            .setOnDismissListener(onDismiss)
            .build()
    }

    // show() runs once per built instance; dismiss() runs on leaving composition or before a
    // rebuilt instance is shown.
    DisposableEffect(sumUpStories) {
        sumUpStories.show()
        onDispose { sumUpStories.dismiss() }
    }
}
