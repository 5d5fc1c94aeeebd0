@file:JvmName("ContextExtensionsKt")

package com.fenvevo.designlib.circuitui.extensions

import android.content.Context
import androidx.annotation.DimenRes

/**
 * Return dimension converted to int, which is primarily used for setting into pixel util
 * such as padding and spacing
 * e.g. [android.view.View.setPadding], [android.view.View.setLayoutParams]
 *
 */
fun Context.getDimensionAsInt(@DimenRes dimenRes: Int): Int {
    val dimen = resources.getDimension(dimenRes)
    // toInt truncates instead of rounding, e.g. 10.7px becomes 10.
    return dimen.toInt()
}
