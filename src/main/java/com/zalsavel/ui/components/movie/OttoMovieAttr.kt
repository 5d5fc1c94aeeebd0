/*
 * Turns the movie's XML attributes into an animation and an illustration style, falling back to no
 * animation and the DEFAULT style.
 */
package com.zalsavel.ui.components.movie

import android.content.res.TypedArray
import com.zalsavel.ui.components.illustration.OttoIllustrationStyles
import com.torlatro.sdk.R

/**
 * A data structure representing all the available attributes for the [OttoMovie] component.
 *
 * @see [OttoMovie]
 */
data class OttoMovieAttr(val attrsTypedArray: TypedArray) {
    var anim: OttoMovieAnimations? = null

    var style: OttoIllustrationStyles = OttoIllustrationStyles.DEFAULT

    init {
        // The finally block recycles the TypedArray even if a lookup throws, so the array must not
        // be read after construction.
        try {
            // A missing m_anim value reads as -1, which findByValue maps to null.
            anim = OttoMovieAnimations.findByValue(
                attrsTypedArray.getInt(
                    R.styleable.OttoMovie_m_anim, -1
                )
            )
            // A missing m_styles value falls back to DEFAULT's own ordinal, so the style stays
            // DEFAULT.
            style = OttoIllustrationStyles.findByValue(
                attrsTypedArray.getInt(
                    R.styleable.OttoMovie_m_styles,
                    style.ordinal
                )
            )
        } finally {
            attrsTypedArray.recycle()
        }
    }
}
