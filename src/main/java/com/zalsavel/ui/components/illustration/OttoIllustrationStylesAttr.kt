package com.zalsavel.ui.components.illustration

import android.content.res.TypedArray
import androidx.annotation.ColorRes
import com.torlatro.sdk.R

/**
 * The colour keys of an illustration style (read from the style's OttoIllustrationImage
 * attributes); each holds a colour resource id, 0 when the style does not set it.
 */
data class OttoIllustrationStylesAttr(val attrsTypedArray: TypedArray) {

    @ColorRes
    var colorKeyShadow: Int = 0
    @ColorRes
    var colorKeyOutLines: Int = 0
    @ColorRes
    var colorKeyFill: Int = 0

    init {
        try {
            colorKeyShadow =
                attrsTypedArray.getResourceId(R.styleable.OttoIllustrationImage_colorKeyShadow, 0)
            colorKeyOutLines =
                attrsTypedArray.getResourceId(R.styleable.OttoIllustrationImage_colorKeyOutLines, 0)
            colorKeyFill =
                attrsTypedArray.getResourceId(R.styleable.OttoIllustrationImage_colorKeyFill, 0)
        } finally {
            attrsTypedArray.recycle()
        }
    }
}
