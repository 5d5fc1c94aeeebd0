/*
 * Reads single theme attributes by resolving one attribute into a one-element styled-attributes
 * array, reading index 0 and recycling the array before the value or given default is returned.
 */
package com.torlatro.sdk.feature.tipping.ui.utils

import android.content.res.Resources
import androidx.annotation.AnyRes
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.Dimension

@ColorInt
internal fun Resources.Theme.obtainColor(@AttrRes attrRes: Int, @ColorInt defValue: Int) = obtainStyledAttributes(intArrayOf(attrRes)).run {
    // Inside also, the array is recycled while the value read from it is still returned.
    getColor(0, defValue).also {
        recycle()
    }
}

@Dimension
internal fun Resources.Theme.obtainDimension(@AttrRes attrRes: Int, @Dimension defValue: Float) = obtainStyledAttributes(intArrayOf(attrRes)).run {
    getDimension(0, defValue).also {
        recycle()
    }
}

@Suppress("SameParameterValue")
internal fun Resources.Theme.obtainBoolean(@AttrRes attrRes: Int, defValue: Boolean) = obtainStyledAttributes(intArrayOf(attrRes)).run {
    getBoolean(0, defValue).also {
        recycle()
    }
}

@AnyRes
@Suppress("SameParameterValue")
internal fun Resources.Theme.obtainResourceId(@AttrRes attrRes: Int): Int? {
    val value = obtainStyledAttributes(intArrayOf(attrRes)).run {
        getResourceId(0, -1).also {
            recycle()
        }
    }

    // -1 is the sentinel default, so an unset attribute gives null instead of -1.
    return value.takeIf { it != -1 }
}
