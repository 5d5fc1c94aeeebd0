/*
 * Reads the button type and style from a TypedArray and maps each stored integer to an enum by
 * ordinal. Falls back to DEFAULT and PRIMARY when an attribute is absent, then recycles the array.
 */
package com.zalsavel.ui.components.button

import android.content.res.TypedArray
import com.torlatro.sdk.R

data class OttoButtonAttr(val attrsTypedArray: TypedArray) {

    var type: OttoButtonTypes = OttoButtonTypes.DEFAULT
    var style: OttoButtonStyles = OttoButtonStyles.PRIMARY

    init {
        try {
            type = OttoButtonTypes.values()[attrsTypedArray.getInt(
                R.styleable.OttoButton_b_type, type.ordinal
            )]
            style = OttoButtonStyles.values()[attrsTypedArray.getInt(
                R.styleable.OttoButton_b_style, style.ordinal
            )]
        } finally {
            attrsTypedArray.recycle()
        }
    }
}
