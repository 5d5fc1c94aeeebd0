/*
 * Feeds every SumUpStatusLineStyle entry, in declaration order, to a preview, so each style gets
 * its own rendered status line.
 */
package com.fenvevo.designlib.circuitui.components.status.line.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.fenvevo.designlib.circuitui.components.status.line.SumUpStatusLineStyle

internal class StatusLineStylePreviewParameterProvider : PreviewParameterProvider<SumUpStatusLineStyle> {
    override val values: Sequence<SumUpStatusLineStyle> = SumUpStatusLineStyle.entries.asSequence()
}
