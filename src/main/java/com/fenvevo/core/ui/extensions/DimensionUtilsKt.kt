/*
 * Converts dp or sp values to pixels using the context's display metrics.
 */
package com.fenvevo.core.ui.extensions

import android.content.Context
import android.util.TypedValue

/**
 * toInt truncates, so 1 dp at density 1.5 gives 1 px, not 2.
 */
fun Int.toDp(context: Context): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    context.resources.displayMetrics
).toInt()

/**
 * Also applies the user's font scaling, then truncates like toDp.
 */
fun Int.toSp(context: Context): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP,
    this.toFloat(),
    context.resources.displayMetrics
).toInt()

/**
 * COMPLEX_UNIT_DIP scales the input by the display density.
 */
fun Float.dpToPx(context: Context): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this,
    context.resources.displayMetrics
)
