/*
 * Gives injected classes string, boolean, colour and string-array lookups through one held
 * Context; a missing resource id makes the underlying Resources call throw.
 */
package com.fenvevo.base.common.util

import android.content.Context
import androidx.annotation.ArrayRes
import androidx.annotation.BoolRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import javax.inject.Inject

class ResourceProvider @Inject constructor(private val context: Context) {
    fun getArrayString(@ArrayRes stringArrayResId: Int): Array<String> {
        return context.resources.getStringArray(stringArrayResId)
    }

    fun getBoolean(@BoolRes resId: Int): Boolean {
        return context.resources.getBoolean(resId)
    }

    @ColorInt
    fun getColor(@ColorRes resId: Int): Int {
        return context.getColor(resId)
    }

    /**
     * Same lookup as getString, but the text is passed through StringUtils.getSafeString before it
     * is returned.
     */
    fun getSafeString(@StringRes stringResId: Int): String {
        return StringUtils.getSafeString(context.getString(stringResId))
    }

    fun getString(@StringRes stringResId: Int): String {
        return context.getString(stringResId)
    }

    /**
     * The spread passes params as separate format arguments, e.g. "%1$s of %2$d" with ("Page", 3)
     * gives "Page of 3".
     */
    fun getString(@StringRes stringResId: Int, vararg params: Any?): String {
        return context.getString(stringResId, *params)
    }
}
