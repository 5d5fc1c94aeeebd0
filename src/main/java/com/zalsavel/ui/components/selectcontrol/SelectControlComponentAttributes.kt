package com.zalsavel.ui.components.selectcontrol

import android.content.res.TypedArray
import com.torlatro.sdk.R

/**
 * The SelectControlComponent attributes of the XML layout (R.styleable.SelectControlComponent): label, content
 * descriptions, error state and the android checked/enabled/clickable states.
 * Reads every attribute once in init and recycles the array, so the array must not be read after
 * construction.
 */
data class SelectControlComponentAttributes(val attrsTypedArray: TypedArray) {
    var label: String? = null
    var selectControlDefaultContentDescription: String? = null
    var selectControlErrorContentDescription: String? = null
    var error: Boolean = false
    var checked: Boolean = false
    var enabled: Boolean = true
    var clickable: Boolean = true

    init {
        val a = attrsTypedArray
        try {
            label = a.getString(R.styleable.SelectControlComponent_scc_label)
            selectControlDefaultContentDescription = a.getString(R.styleable.SelectControlComponent_scc_defaultContentDescription)
            selectControlErrorContentDescription = a.getString(R.styleable.SelectControlComponent_scc_errorContentDescription)
            error = a.getBoolean(R.styleable.SelectControlComponent_scc_error, false)
            checked = a.getBoolean(R.styleable.SelectControlComponent_android_checked, false)
            enabled = a.getBoolean(R.styleable.SelectControlComponent_android_enabled, true)
            clickable = a.getBoolean(R.styleable.SelectControlComponent_android_clickable, true)
        } finally {
            attrsTypedArray.recycle()
        }
    }
}
