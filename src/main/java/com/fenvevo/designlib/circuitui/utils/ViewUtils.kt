/*
 * Static Android view helpers for unit conversion from display metrics, visibility, drawable
 * loading and tinting, and theme attribute reads. Both getDrawableWithColorStateList overloads
 * pass their drawable to applyColorStateListOnDrawable, which wraps, mutates and tints it.
 */
package com.fenvevo.designlib.circuitui.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

object ViewUtils {
    @JvmStatic
    fun pxToSp(resources: Resources, px: Float): Float = px / scaledDensity(resources)

    @JvmStatic
    fun dpToPx(resources: Resources, dp: Int): Float = dp * resources.displayMetrics.density

    @Suppress("SwallowedException")
    private fun scaledDensity(resources: Resources): Float {
        // The zero guard keeps pxToSp from dividing by zero.
        var scaledDensity = resources.displayMetrics.scaledDensity
        if (scaledDensity == 0F) { // fall back to 1 when the density is reported as 0
            scaledDensity = 1f
        }
        return scaledDensity
    }

    @JvmStatic
    fun visible(view: View, isVisible: Boolean) {
        // GONE, not INVISIBLE, so hidden views take no layout space.
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes drawableRes: Int): Drawable {
        // A failed lookup throws IllegalStateException instead of returning null, and the result
        // is DrawableCompat-wrapped.
        val drawable = AppCompatResources.getDrawable(context, drawableRes)
            ?: throw IllegalStateException("Unable to resolve drawable")
        return DrawableCompat.wrap(drawable)
    }

    @JvmStatic
    fun getDrawableWithColorStateList(context: Context, @DrawableRes drawableResId: Int, @ColorRes colorResId: Int): Drawable {
        // Loads the id as a vector drawable with no theme; a null result throws.
        val drawable = VectorDrawableCompat.create(context.resources, drawableResId, null)
            ?: throw IllegalStateException("Unable to resolve vector drawable")
        return applyColorStateListOnDrawable(context, drawable, colorResId)
    }

    @JvmStatic
    fun getDrawableWithColorStateList(context: Context, drawable: Drawable?, @ColorRes colorResId: Int): Drawable? {
        // Null in, null out.
        return drawable?.let { original ->
            applyColorStateListOnDrawable(context, original, colorResId)
        }
    }

    @JvmStatic
    fun applyColorStateListOnDrawable(context: Context, drawable: Drawable, @ColorRes colorResId: Int): Drawable {
        // mutate() keeps the tint from spreading to other drawables sharing this resource's state.
        val vectorColored = DrawableCompat.wrap(drawable).mutate()
        val colorStateList = AppCompatResources.getColorStateList(context, colorResId)
        DrawableCompat.setTintList(vectorColored, colorStateList)
        return vectorColored
    }

    @JvmStatic
    fun getColorFromAttr(
        context: Context,
        attrResId: Int,
    ): Int {
        val typedValue = TypedValue()
        // Passing true follows references to the final value; its raw data field is returned, e.g.
        // a packed ARGB int for a colour.
        context.theme.resolveAttribute(attrResId, typedValue, true)
        return typedValue.data
    }

    /**
     * Returns -1 if the attribute can't be resolved, otherwise its dimension in pixels.
     */
    @Suppress("SwallowedException")
    @JvmStatic
    fun obtainDimenAttributeValueInPx(context: Context, attrRes: Int): Float {
        val typedArray = context.obtainStyledAttributes(intArrayOf(attrRes))
        // Recycling in finally frees the TypedArray even if getDimension throws.
        return try {
            typedArray.getDimension(0, -1f)
        } finally {
            typedArray.recycle()
        }
    }
}
