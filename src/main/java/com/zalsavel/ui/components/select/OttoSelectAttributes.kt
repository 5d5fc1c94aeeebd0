/*
 * Reads the select component's styled attributes from a TypedArray once, in the constructor, into
 * mutable properties that keep their defaults when an attribute is absent. The array is recycled
 * as soon as reading ends, so attrsTypedArray must not be read after construction.
 */
package com.zalsavel.ui.components.select

import android.content.res.TypedArray

import com.torlatro.sdk.R

class OttoSelectAttributes(val attrsTypedArray: TypedArray) {

    var selectType: OttoSelectType = OttoSelectType.SINGLE
    var isSmall: Boolean = false
    var requestFocus: Boolean = false
    var isDisabled: Boolean = false
    var placeHolderText: String? = null
    var hintText: String? = null
    var helperText: CharSequence? = null
    var multiCtaText: String? = null
    var contentDescription: String? = null
    var navigationIconContentDescription: String? = null
    var ctaContentDescription: String? = null

    init {
        attrsTypedArray.apply {
            try {
                isSmall = getBoolean(R.styleable.OttoSelect_sc_useSmall,
                    false)
                requestFocus = getBoolean(R.styleable.OttoSelect_sc_requestFocus,
                    false)
                isDisabled = getBoolean(R.styleable.OttoSelect_sc_disabled,
                    false)
                placeHolderText = getString(R.styleable.OttoSelect_sc_placeholder)
                hintText = getString(R.styleable.OttoSelect_sc_label)
                helperText = getString(R.styleable.OttoSelect_sc_helperText)
                multiCtaText = getString(R.styleable.OttoSelect_sc_multiCtaText)
                // The raw int falls back to the default SINGLE's value when sc_type is not set,
                // and findByValue maps that int to the enum.
                selectType = OttoSelectType
                    .findByValue(getInt(R.styleable.OttoSelect_sc_type, selectType.value))
                contentDescription = getString(
                    R.styleable.OttoSelect_sc_contentDescription)
                navigationIconContentDescription = getString(
                    R.styleable.OttoSelect_sc_navigationIconContentDescription)
                ctaContentDescription = getString(
                    R.styleable.OttoSelect_sc_ctaContentDescription)
            } finally {
                // Recycling in finally returns the array even if one of the reads throws, leaving
                // the properties assigned so far and defaults for the rest.
                attrsTypedArray.recycle()
            }
        }
    }
}
