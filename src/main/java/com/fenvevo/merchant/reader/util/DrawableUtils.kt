package com.fenvevo.merchant.reader.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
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

    /** As [getColoredDrawable], for vector drawables (AppCompat loads both). */
    @JvmStatic
    fun getColoredVectorDrawable(context: Context?, @DrawableRes drawableResId: Int, @AttrRes colorAttributeResId: Int): Drawable =
        getColoredDrawable(context, drawableResId, colorAttributeResId)

    /** Sets the drawable, tinted with the theme colour of the attribute, as the view's background. */
    @JvmStatic
    fun setColoredDrawableBackground(view: View, @DrawableRes drawableResId: Int, @AttrRes colorAttributeResId: Int) {
        view.background = getColoredDrawable(view.context, drawableResId, colorAttributeResId)
    }
}
