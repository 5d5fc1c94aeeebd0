package com.fenvevo.base.common.util

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * Reads theme attributes from the theme of the given context.
 */
object ThemeUtils {

    /**
     * The colour that the context's theme gives the attribute, following references. An attribute
     * the theme does not set gives 0.
     */
    @JvmStatic
    @ColorInt
    fun getColorFromThemeAttribute(@AttrRes attributeResId: Int, context: Context): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attributeResId, typedValue, true)
        return typedValue.data
    }
}
