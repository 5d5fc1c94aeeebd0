/*
 * Composable helpers that read theme attributes from the current context and turn them into
 * Compose values: a color, or a pixel dimension converted to dp.
 */
package com.fenvevo.designlib.circuitui.compose.util

import androidx.annotation.AttrRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.android.material.color.MaterialColors
import kotlin.math.roundToInt

@Composable
internal fun colorFromAttr(
    @AttrRes attr: Int,
): Color {
    val context = LocalContext.current
    // MaterialColors.getColor throws, using this message, when the attribute can't be resolved in
    // the context's theme.
    return Color(
        MaterialColors.getColor(
            context,
            attr,
            "Fail to retrieve attr $attr",
        ),
    )
}

@Composable
internal fun dimensionFromAttr(
    @AttrRes attr: Int,
): Dp {
    val context = LocalContext.current
    val density = LocalDensity.current
    val typedArray = context.obtainStyledAttributes(
        intArrayOf(attr),
    )
    // A missing attribute reads as 0 px, which gives 0.dp. For example, 63 px at density 2.625
    // gives 24 dp. The finally block recycles the array even if reading throws.
    return try {
        (typedArray.getDimensionPixelSize(0, 0) / density.density).roundToInt().dp
    } finally {
        typedArray.recycle()
    }
}
