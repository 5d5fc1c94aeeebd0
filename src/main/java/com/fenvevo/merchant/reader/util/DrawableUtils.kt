package com.fenvevo.merchant.reader.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes

/**
 * The reader module's drawable helpers, over the base library's.
 */
object DrawableUtils {

    /**
     * The drawable tinted with the theme colour that the attribute names (the context must be
     * attached).
     */
    @JvmStatic
    fun getColoredDrawable(context: Context?, @DrawableRes drawableResId: Int, @AttrRes colorAttributeResId: Int): Drawable =
        com.fenvevo.base.common.util.getColoredDrawable(requireNotNull(context), drawableResId, colorAttributeResId)
}
