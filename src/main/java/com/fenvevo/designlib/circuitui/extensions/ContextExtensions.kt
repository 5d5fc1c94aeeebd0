/*
 * Context helpers: read a dimension resource truncated to an Int, and resolve a theme attribute to
 * its raw data word as a colour.
 */
package com.fenvevo.designlib.circuitui.extensions

import android.content.Context
import android.util.TypedValue

fun Context.getDimensionAsInt(dimenRes: Int): Int =
    resources.getDimension(dimenRes).toInt()

fun Context.getAttrColor(attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.data
}
