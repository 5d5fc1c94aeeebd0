/*
 * Loads a drawable resource and tints it with the colour that a theme attribute resolves to in the
 * given context.
 */
package com.fenvevo.base.common.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

fun getColoredDrawable(context: Context, @DrawableRes drawableResId: Int, @AttrRes colorAttributeResId: Int): Drawable {
    val drawable = AppCompatResources.getDrawable(context, drawableResId)
    // The !! throws when the id gives no drawable; the wrapped copy is what receives the tint and
    // is returned.
    val wrapBitmap = DrawableCompat.wrap(drawable!!)
    DrawableCompat.setTint(wrapBitmap, ThemeUtils.getColorFromThemeAttribute(colorAttributeResId, context))

    return wrapBitmap
}
