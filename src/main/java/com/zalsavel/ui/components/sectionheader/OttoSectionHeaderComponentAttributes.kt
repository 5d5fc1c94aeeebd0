/*
 * Reads sh_type from a styled-attributes array once, at construction, and falls back to DEFAULT
 * when it is unset or unknown.
 */
package com.zalsavel.ui.components.sectionheader

import android.content.res.TypedArray

import com.torlatro.sdk.R

data class OttoSectionHeaderComponentAttributes(val attrsTypedArray: TypedArray) {

    var sectionHeaderTypes: SectionHeaderTypes = SectionHeaderTypes.DEFAULT

    init {
        try {
            sectionHeaderTypes = SectionHeaderTypes.findByValue(
                attrsTypedArray.getInt(
                    R.styleable.OttoSectionHeaderComponent_sh_type,
                    sectionHeaderTypes.value
                )
            )
        } finally {
            // Recycling in finally releases the array even if reading throws, and the array must
            // not be read after this.
            attrsTypedArray.recycle()
        }
    }
}
