/*
 * Reads the OttoTextField styleable attributes from a TypedArray once, inside the constructor, and
 * keeps them in mutable fields. Each field starts at a default, and each read passes either that
 * default or a fixed fallback, so an attribute missing from the array leaves its field at that
 * value. The array is recycled when reading ends, so callers obtain it, construct this class, and
 * from then on use only the fields.
 */
package com.zalsavel.ui.components.textfield

import android.content.res.TypedArray
import android.text.InputType

import androidx.annotation.DrawableRes

import com.torlatro.sdk.R

/**
 * Class for reading and containing Otto TextField attributes.<br>
 *
 */
internal class OttoTextFieldAttributes(
    val attrsTypedArray: TypedArray
) {
    /**
     * Stays DEFAULT unless tfc_state holds a number known to OttoTextFieldState.
     */
    var textFieldState: OttoTextFieldState = OttoTextFieldState.DEFAULT
    var sensitiveData: Boolean = false
    var sandboxMode: Boolean = false
    var isSmall: Boolean = false
    var enableClearButton: Boolean = false
    var disabled: Boolean = false
    var requestFocus: Boolean = false
    /**
     * Resource ID 0 marks an unset icon, because getResourceId returns the fallback 0 when the
     * attribute is absent.
     */
    @DrawableRes
    var leftIconResId: Int = 0
    @DrawableRes
    var rightIconResId: Int = 0
    /**
     * These description and text fields stay null whenever their attribute is not set, since
     * TypedArray.getString returns null then.
     */
    var leftIconDescription: String? = null
    var rightIconDescription: String? = null
    var clearIconDescription: String? = null
    var showPasswordIconDescription: String? = null
    var hidePasswordIconDescription: String? = null
    var tfcContentDescription: String? = null
    /**
     * Filled with getString, so it holds a plain String even though the type allows any
     * CharSequence.
     */
    var helperText: CharSequence? = null
    var textValue: String? = null
    var inputType: Int = InputType.TYPE_NULL
    /**
     * Filled from the tfc_label attribute.
     */
    var hintText: String? = null
    var placeHolderText: String? = null

    init {
        try {
            // The fallback passed to getInt is the current state's value, 0. findByValue then maps
            // an unknown number such as 7 back to DEFAULT, while 2 gives ERROR.
            textFieldState = OttoTextFieldState.findByValue(
                attrsTypedArray.getInt(
                    R.styleable.OttoTextField_tfc_state,
                    this.textFieldState.value
                )
            )
            // Each boolean read passes the field's own initial false as its fallback, so an absent
            // attribute keeps the field false.
            sensitiveData = attrsTypedArray.getBoolean(
                R.styleable.OttoTextField_tfc_sensitiveData,
                sensitiveData
            )
            sandboxMode = attrsTypedArray.getBoolean(
                R.styleable.OttoTextField_tfc_sandbox,
                sandboxMode
            )
            isSmall = attrsTypedArray.getBoolean(
                R.styleable.OttoTextField_tfc_useSmall,
                isSmall
            )
            enableClearButton = attrsTypedArray.getBoolean(
                R.styleable.OttoTextField_tfc_enableClearButton,
                enableClearButton
            )
            disabled = attrsTypedArray.getBoolean(
                R.styleable.OttoTextField_tfc_disabled,
                disabled
            )
            requestFocus = attrsTypedArray.getBoolean(
                R.styleable.OttoTextField_tfc_requestFocus,
                requestFocus
            )
            leftIconResId = attrsTypedArray.getResourceId(
                R.styleable.OttoTextField_tfc_leftIcon,
                0
            )
            rightIconResId = attrsTypedArray.getResourceId(
                R.styleable.OttoTextField_tfc_rightIcon,
                0
            )
            leftIconDescription = attrsTypedArray.getString(
                R.styleable.OttoTextField_tfc_leftIcon_description
            )
            rightIconDescription = attrsTypedArray.getString(
                R.styleable.OttoTextField_tfc_rightIcon_description
            )
            clearIconDescription = attrsTypedArray.getString(
                R.styleable.OttoTextField_tfc_clearIcon_description
            )
            showPasswordIconDescription = attrsTypedArray.getString(
                R.styleable.OttoTextField_tfc_showPasswordIcon_description
            )
            hidePasswordIconDescription = attrsTypedArray.getString(
                R.styleable.OttoTextField_tfc_hidePasswordIcon_description
            )
            tfcContentDescription = attrsTypedArray.getString(
                R.styleable.OttoTextField_tfc_contentDescription
            )
            helperText = attrsTypedArray.getString(
                R.styleable.OttoTextField_tfc_helperText
            )
            textValue = attrsTypedArray.getString(
                R.styleable.OttoTextField_tfc_textValue
            )
            inputType = attrsTypedArray.getInt(
                R.styleable.OttoTextField_tfc_inputType,
                InputType.TYPE_NULL
            )
            hintText = attrsTypedArray.getString(
                R.styleable.OttoTextField_tfc_label
            )
            placeHolderText = attrsTypedArray.getString(
                R.styleable.OttoTextField_tfc_placeholder
            )
        } finally {
            // Runs even if a read throws, giving the array back for reuse while the exception
            // still leaves the constructor; attrsTypedArray must not be read after this point.
            attrsTypedArray.recycle()
        }
    }
}
