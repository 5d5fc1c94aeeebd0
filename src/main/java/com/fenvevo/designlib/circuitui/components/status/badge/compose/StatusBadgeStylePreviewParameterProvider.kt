/*
 * Supplies every badge style entry, in declaration order, so the badge preview renders once per
 * style.
 */
package com.fenvevo.designlib.circuitui.components.status.badge.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.fenvevo.designlib.circuitui.components.status.badge.SumUpStatusBadgeStyle

internal class StatusBadgeStylePreviewParameterProvider :
    PreviewParameterProvider<SumUpStatusBadgeStyle> {
    override val values = SumUpStatusBadgeStyle.entries.asSequence()
}
