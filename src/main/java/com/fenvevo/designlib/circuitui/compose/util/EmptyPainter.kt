/*
 * Provides a shared painter that draws nothing and reports no intrinsic size, so it adds no space
 * to a layout.
 */
package com.fenvevo.designlib.circuitui.compose.util

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

object EmptyPainter : Painter() {

    override val intrinsicSize: Size
        get() = Size.Unspecified

    // Intentionally draws nothing.
    override fun DrawScope.onDraw() {
    }

}
