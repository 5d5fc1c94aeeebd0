/*
 * Reads the presentation-area XML attributes from a TypedArray once, in the constructor, into
 * mutable fields that the component copies during its own init. The style integer is mapped
 * through findByValue, inner paddings stay null when absent, and outer paddings default to
 * grid_2x. The TypedArray is recycled before construction returns.
 */
package com.zalsavel.ui.components.presentationarea

import android.content.res.TypedArray
import com.torlatro.sdk.R

/**
 * As a data class, its equals, hashCode and toString use only attrsTypedArray, not the fields
 * declared in the body.
 */
data class OttoPresentationAreaComponentAttributes(val attrsTypedArray: TypedArray) {
    var presentationAreaInnerPaddingStart: Int? = null
    var presentationAreaInnerPaddingTop: Int? = null
    var presentationAreaInnerPaddingEnd: Int? = null
    var presentationAreaInnerPaddingBottom: Int? = null
    var presentationAreaOuterPaddingStart = 0
    var presentationAreaOuterPaddingTop = 0
    var presentationAreaOuterPaddingEnd = 0
    var presentationAreaOuterPaddingBottom = 0
    var presentationAreaStyle = OttoPresentationAreaStyles.DEFAULT

    init {
        try {
            val defaultSize = attrsTypedArray.resources.getDimensionPixelSize(R.dimen.grid_2x)

            // The fallback is DEFAULT's value, and any integer with no matching style also maps to
            // DEFAULT.
            presentationAreaStyle = OttoPresentationAreaStyles.findByValue(
                attrsTypedArray.getInt(
                    R.styleable.OttoPresentationAreaComponent_pa_styles,
                    presentationAreaStyle.value
                )
            )

            // hasValue leaves an absent attribute null, so the component can tell an unset side
            // from an explicit 0 and substitute a density-based default only for unset sides.
            if (attrsTypedArray.hasValue(R.styleable.OttoPresentationAreaComponent_pa_inner_padding_start)) {
                presentationAreaInnerPaddingStart = attrsTypedArray.getDimensionPixelOffset(
                    R.styleable.OttoPresentationAreaComponent_pa_inner_padding_start, 0
                )
            }

            if (attrsTypedArray.hasValue(R.styleable.OttoPresentationAreaComponent_pa_inner_padding_top)) {
                presentationAreaInnerPaddingTop = attrsTypedArray.getDimensionPixelOffset(
                    R.styleable.OttoPresentationAreaComponent_pa_inner_padding_top,
                    0
                )
            }

            if (attrsTypedArray.hasValue(R.styleable.OttoPresentationAreaComponent_pa_inner_padding_end)) {
                presentationAreaInnerPaddingEnd =
                    attrsTypedArray.getDimensionPixelOffset(R.styleable.OttoPresentationAreaComponent_pa_inner_padding_end, 0)
            }

            if (attrsTypedArray.hasValue(R.styleable.OttoPresentationAreaComponent_pa_inner_padding_bottom)) {
                presentationAreaInnerPaddingBottom = attrsTypedArray.getDimensionPixelOffset(
                    R.styleable.OttoPresentationAreaComponent_pa_inner_padding_bottom, 0
                )
            }

            // Unlike the inner sides, every outer side always gets a value.
            // getDimensionPixelOffset truncates the dimension to whole pixels.
            presentationAreaOuterPaddingStart = attrsTypedArray.getDimensionPixelOffset(
                R.styleable.OttoPresentationAreaComponent_pa_outer_padding_start,
                defaultSize
            )

            presentationAreaOuterPaddingTop = attrsTypedArray.getDimensionPixelOffset(
                R.styleable.OttoPresentationAreaComponent_pa_outer_padding_top, defaultSize
            )

            presentationAreaOuterPaddingEnd = attrsTypedArray.getDimensionPixelOffset(
                R.styleable.OttoPresentationAreaComponent_pa_outer_padding_end, defaultSize
            )

            presentationAreaOuterPaddingBottom = attrsTypedArray.getDimensionPixelOffset(
                R.styleable.OttoPresentationAreaComponent_pa_outer_padding_bottom,
                defaultSize
            )
        } finally {
            // This sits in finally, so the array is recycled even if a read throws.
            // attrsTypedArray must not be read after construction.
            attrsTypedArray.recycle()
        }
    }
}
