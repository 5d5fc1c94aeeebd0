/*
 * Hosts the view-based SumUpAccordion in Compose, with the composable content placed in a
 * ComposeView that is added as the accordion's child. The panel, initial expansion and divider are
 * set once when the view is created. Title, label, icon, listener and expanded state are pushed
 * again on every update.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import com.fenvevo.designlib.circuitui.components.SumUpAccordion

@Composable
fun SumUpAccordion(
    title: String,
    modifier: Modifier = Modifier,
    label: String? = null,
    @DrawableRes leadingIcon: Int? = null,
    isExpanded: Boolean = false,
    showBottomDivider: Boolean = true,
    onStateChange: (Boolean) -> Unit = {},
    contentPanel: @Composable () -> Unit = {},
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            ComposeView(context).apply { setContent { contentPanel() } }.let { panel ->
                SumUpAccordion(context).apply {
                    // contentPanel and showBottomDivider are read only here, so they take effect
                    // only when the view is first created.
                    addView(panel)
                    setExpanded(isExpanded)
                    this.showBottomDivider = showBottomDivider
                }
            }
        },
        update = {
            it.header.title.text = title
            label?.let { label -> it.setLabel(label) }
            leadingIcon?.let { icon -> it.setLeadingIcon(icon) }
            it.onStateChange = onStateChange

            if (isExpanded) {
                it.expand()
            } else {
                it.collapse()
            }
        },
    )
}
