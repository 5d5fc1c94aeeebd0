package com.torlatro.sdk.feature.cardreader.ui.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/** Scale-independent pixels to pixels; with no context the system display metrics are used. */
fun spToPx(sp: Number, context: Context?): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP,
    sp.toFloat(),
    (context?.resources ?: Resources.getSystem()).displayMetrics
)
