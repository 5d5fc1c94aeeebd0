/*
 * Feeds every SumUpStatusPillStyle entry, in declaration order, to Compose previews as a sequence,
 * so each style gets rendered.
 */
package com.fenvevo.designlib.circuitui.components.status.pill.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.fenvevo.designlib.circuitui.components.status.pill.SumUpStatusPillStyle

internal class StatusPillStylePreviewParameterProvider : PreviewParameterProvider<SumUpStatusPillStyle> {
    override val values: Sequence<SumUpStatusPillStyle> = SumUpStatusPillStyle.entries.asSequence()
}
