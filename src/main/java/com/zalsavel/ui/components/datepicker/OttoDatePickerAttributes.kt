/*
 * Reads the date picker's XML attributes into plain fields: its type and state, its hint and error
 * texts, and its accessibility descriptions. The constructor copies every value out of the given
 * TypedArray and then recycles it. After construction, callers read the fields and never the
 * array.
 */
package com.zalsavel.ui.components.datepicker

import android.content.res.TypedArray
import com.torlatro.sdk.R

class OttoDatePickerAttributes(val attrsTypedArray: TypedArray) {
    /**
     * These defaults stay in place when the XML omits the attribute, because their values are
     * passed below as the getInt fallbacks.
     */
    var datePickerType: OttoDatePickerType = OttoDatePickerType.SINGLE
    var datePickerState: OttoDatePickerState = OttoDatePickerState.DEFAULT

    /**
     * Each string stays null when its attribute is not set in the layout.
     */
    var dueDateHintText: String? = null
    var deliveryDateHintText: String? = null
    var datePickerErrorText: String? = null

    var dueDateHintTextFieldContentDescription: String? = null
    var deliveryDateHintTextFieldContentDescription: String? = null
    var rightIconContentDescription: String? = null
    var groupContentDescription: String? = null

    init {
        try {
            // findByValue maps the integer stored for the attribute to a type.
            datePickerType =
                OttoDatePickerType.findByValue(
                    attrsTypedArray.getInt(
                        R.styleable.OttoDatePickerComponent_dp_type,
                        datePickerType.value
                    )
                )
            datePickerState =
                OttoDatePickerState.findByValue(
                    attrsTypedArray.getInt(
                        R.styleable.OttoDatePickerComponent_dp_state,
                        datePickerState.value
                    )
                )
            dueDateHintText =
                attrsTypedArray.getString(R.styleable.OttoDatePickerComponent_dp_dueDateHintTextField)
            deliveryDateHintText =
                attrsTypedArray.getString(R.styleable.OttoDatePickerComponent_dp_deliveryDateHintTextField)
            datePickerErrorText =
                attrsTypedArray.getString(R.styleable.OttoDatePickerComponent_dp_errorText)
            dueDateHintTextFieldContentDescription =
                attrsTypedArray.getString(R.styleable.OttoDatePickerComponent_dp_dueDateHintTextFieldContentDescription)
            deliveryDateHintTextFieldContentDescription =
                attrsTypedArray.getString(R.styleable.OttoDatePickerComponent_dp_deliveryDateHintTextFieldContentDescription)
            rightIconContentDescription =
                attrsTypedArray.getString(R.styleable.OttoDatePickerComponent_dp_rightIconContentDescription)

            groupContentDescription =
                attrsTypedArray.getString(R.styleable.OttoDatePickerComponent_dp_groupContentDescription)

        } finally {
            // Recycling in finally returns the array even if a read throws, and the array is
            // unusable afterwards.
            attrsTypedArray.recycle()
        }
    }
}
