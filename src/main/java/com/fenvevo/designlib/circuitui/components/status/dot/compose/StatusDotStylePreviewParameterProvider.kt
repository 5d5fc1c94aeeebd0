/*
 * Gives the previews every style in declaration order as a sequence, so each entry renders as its
 * own preview.
 */
package com.fenvevo.designlib.circuitui.components.status.dot.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.fenvevo.designlib.circuitui.components.status.dot.SumUpStatusDotStyle

internal class StatusDotStylePreviewParameterProvider :
    PreviewParameterProvider<SumUpStatusDotStyle> {
    override val values = SumUpStatusDotStyle.entries.asSequence()
}
