/*
 * Injectable wrapper that turns a hex colour string into a colour int.
 */
package com.fenvevo.base.common.util

import android.graphics.Color
import javax.inject.Inject

class ColorProvider @Inject constructor() {

    fun parse(colorHex: String): Int {
        return Color.parseColor(colorHex)
    }
}
