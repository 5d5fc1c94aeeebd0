/*
 * Reads the image and style choices from a styled-attribute array in init, and recycles the array
 * in finally even if a lookup throws.
 */
package com.zalsavel.ui.components.illustration

import android.content.res.TypedArray
import com.torlatro.sdk.R

/**
 * Total attributes typed array.
 */
data class OttoIllustrationAttr(
    val attrsTypedArray: TypedArray,
) {

    var image: OttoIllustrationImages? = null
    var style: OttoIllustrationStyles = OttoIllustrationStyles.DEFAULT

    init {
        try {
            // An absent i_image gives -1, which findByValue maps to null, so initUI sets no
            // drawable.
            image = OttoIllustrationImages.findByValue(
                attrsTypedArray.getInt(
                    R.styleable.OttoIllustration_i_image,
                    -1,
                )
            )
            // An absent or unknown style value falls back to DEFAULT.
            style = OttoIllustrationStyles.findByValue(
                attrsTypedArray.getInt(
                    R.styleable.OttoIllustration_i_styles,
                    style.value,
                )
            )
        } finally {
            attrsTypedArray.recycle()
        }
    }
}
