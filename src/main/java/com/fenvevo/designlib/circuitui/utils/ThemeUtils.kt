package com.fenvevo.designlib.circuitui.utils

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper

/**
 * Utility class to properly extract theme attributes.
 */
object ThemeUtils {
    /**
     * Resolves a color attribute from a specific theme. To accomplish this,
     * it creates an instance of ContextThemeWrapper, bound to the desired theme,
     * and obtains the styled attribute from it.
     *
     * @param attributeResId Attribute identifier defined in the theme
     * @param context Context to wrap with the theme
     * @param themeId Identifier for the theme to apply
     * @return The resolved color, or -1 if the attribute has no color value
     */
    fun getColorFromThemeAttribute(attributeResId: Int, context: Context, themeId: Int): Int {
        val attributes = getAttributes(
            attributeResId,
            context,
            themeId
        )

        // Index 0 is the only attribute that getAttributes requests. The -1 fallback is returned
        // when the attribute holds no color.
        val themeColor = attributes.getColor(0, -1)
        // The array is recycled after the value is read and must not be used after this.
        attributes.recycle()
        return themeColor
    }

    /**
     * Resolves a drawable attribute from a specific theme. To accomplish this,
     * it creates an instance of ContextThemeWrapper, bound to the desired theme,
     * and obtains the styled attribute from it.
     *
     * @param attributeResId Attribute identifier defined in the theme
     * @param context Context to wrap with the theme
     * @param themeId Identifier for the theme to apply
     * @return The resolved drawable
     * @throws IllegalStateException if the drawable cannot be resolved
     */
    fun getDrawableFromThemeAttribute(
        attributeResId: Int,
        context: Context,
        themeId: Int
    ): Drawable {
        val attributes = getAttributes(
            attributeResId,
            context,
            themeId
        )

        // The attribute is read as a resource reference, with -1 as the default. The drawable is
        // loaded through the caller's context, not the themed wrapper.
        val drawable = AppCompatResources.getDrawable(
            context,
            attributes.getResourceId(
                0,
                -1
            )
        )

        // Throws IllegalStateException when no drawable can be loaded for the id.
        checkNotNull(drawable) { "Unable to resolve drawable in current theme" }

        attributes.recycle()
        return drawable
    }

    private fun getAttributes(
        attributeResId: Int,
        context: Context,
        themeId: Int
    ): TypedArray {
        // The wrapper puts themeId over the context's theme, so the attribute resolves against
        // that theme and not the caller's current one.
        val wrapper = ContextThemeWrapper(
            context,
            themeId
        )

        // A one-element array puts the value at index 0. The caller owns the returned TypedArray
        // and must recycle it.
        val attributes = wrapper.obtainStyledAttributes(intArrayOf(attributeResId))
        return attributes

    }
}
