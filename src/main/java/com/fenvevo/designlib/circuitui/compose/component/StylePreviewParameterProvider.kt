/*
 * Supplies every SumUpStatusStyle entry to Compose previews, giving one preview per style.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.fenvevo.designlib.circuitui.models.SumUpStatusStyle

private class StylePreviewParameterProvider : PreviewParameterProvider<SumUpStatusStyle> {
  override val values = SumUpStatusStyle.entries.asSequence()
}
