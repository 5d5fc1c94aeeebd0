/*
 * Reads the OttoTotalAmountComponent styleable attributes from a TypedArray during construction
 * and keeps them in mutable fields. Enum attributes go through the findByValue helpers of
 * OttoTotalAmountCurrencyPosition and OttoTotalAmountType, resource IDs and colors fall back to 0,
 * and strings fall back to null. As a data class, its equals, hashCode, toString and copy use only
 * attrsTypedArray, the sole constructor property, so equality depends on the wrapped array and
 * never on the values read. copy builds a new instance around the same array and so runs init on
 * it again.
 */
package com.zalsavel.ui.components.totalamount

import android.content.res.TypedArray

import androidx.annotation.ColorInt

import com.torlatro.sdk.R

/**
 * OttoTotalAmountAttributes enables the reading and management of the attributes of the OttoTotalAmount component.
 */
data class OttoTotalAmountAttributes(
    val attrsTypedArray: TypedArray
) {
    /**
     * Both enum fields start at START and STATIC, and their value properties serve as the getInt
     * fallbacks in init.
     */
    var amountCurrencyPosition: OttoTotalAmountCurrencyPosition = OttoTotalAmountCurrencyPosition.START
    var amountType: OttoTotalAmountType = OttoTotalAmountType.STATIC
    /**
     * Read with getResourceId, so 0 means the attribute was not set.
     */
    var amountSecondaryViewTop: Int = 0
    var amountSecondaryViewBottom: Int = 0
    var amountValue: String? = null
    var amountCurrencySymbol: String? = null
    var amountSecondaryTextTop: String? = null
    var amountSecondaryButtonTextTop: String? = null
    var amountSecondaryTextBottom: String? = null
    var amountSecondaryButtonTextBottom: String? = null
    /**
     * Read with getColor and fallback 0, so an unset color cannot be told apart from a set color
     * whose packed value is 0.
     */
    @ColorInt
    var amountTextColor: Int = 0
    @ColorInt
    var amountSecondaryTextTopColor: Int = 0
    @ColorInt
    var amountSecondaryTextBottomColor: Int = 0
    /**
     * Content descriptions are null when their attribute is absent, because getString returns null
     * then.
     */
    var amountValueContentDescription: String? = null
    var amountCurrencySymbolContentDescription: String? = null
    var amountSecondaryTextTopContentDescription: String? = null
    var amountSecondaryButtonTextTopContentDescription: String? = null
    var amountSecondaryTextBottomContentDescription: String? = null
    var amountSecondaryButtonTextBottomContentDescription: String? = null
    var backButtonContentDescription: String? = null
    var amountGroupContentDescription: String? = null

    init {
        try {
            // If ta_amountCurrencyPosition is missing, getInt returns START's value, so
            // findByValue receives the code of the current default.
            amountCurrencyPosition = OttoTotalAmountCurrencyPosition.findByValue(
                attrsTypedArray.getInt(
                    R.styleable.OttoTotalAmountComponent_ta_amountCurrencyPosition,
                    this.amountCurrencyPosition.value
                )
            )
            // Follows the same pattern as the position read, with STATIC's value as the fallback.
            amountType = OttoTotalAmountType.findByValue(
                attrsTypedArray.getInt(
                    R.styleable.OttoTotalAmountComponent_ta_amountType,
                    this.amountType.value
                )
            )
            amountSecondaryViewTop = attrsTypedArray.getResourceId(
                R.styleable.OttoTotalAmountComponent_ta_amountSecondaryViewTop,
                0
            )
            amountSecondaryViewBottom = attrsTypedArray.getResourceId(
                R.styleable.OttoTotalAmountComponent_ta_amountSecondaryViewBottom,
                0
            )
            // The amount is kept as the attribute's text rather than parsed into a number, so any
            // formatting it carries reaches the view unchanged.
            amountValue = attrsTypedArray.getString(
                R.styleable.OttoTotalAmountComponent_ta_amountValue
            )
            amountCurrencySymbol = attrsTypedArray.getString(
                R.styleable.OttoTotalAmountComponent_ta_amountCurrencySymbol
            )
            amountSecondaryTextTop = attrsTypedArray.getString(
                R.styleable.OttoTotalAmountComponent_ta_amountSecondaryTextTop
            )
            amountSecondaryButtonTextTop = attrsTypedArray.getString(
                R.styleable.OttoTotalAmountComponent_ta_amountSecondaryButtonTextTop
            )
            amountSecondaryTextBottom = attrsTypedArray.getString(
                R.styleable.OttoTotalAmountComponent_ta_amountSecondaryTextBottom
            )
            amountSecondaryButtonTextBottom = attrsTypedArray.getString(
                R.styleable.OttoTotalAmountComponent_ta_amountSecondaryButtonTextBottom
            )
            amountTextColor = attrsTypedArray.getColor(
                R.styleable.OttoTotalAmountComponent_ta_amountTextColor,
                0
            )
            amountSecondaryTextTopColor = attrsTypedArray.getColor(
                R.styleable.OttoTotalAmountComponent_ta_amountSecondaryTextTopColor,
                0
            )
            amountSecondaryTextBottomColor = attrsTypedArray.getColor(
                R.styleable.OttoTotalAmountComponent_ta_amountSecondaryTextBottomColor,
                0
            )
            amountValueContentDescription = attrsTypedArray.getString(
                R.styleable.OttoTotalAmountComponent_ta_amountValueContentDescription
            )
            amountCurrencySymbolContentDescription = attrsTypedArray.getString(
                R.styleable.OttoTotalAmountComponent_ta_amountCurrencySymbolContentDescription
            )
            amountSecondaryTextTopContentDescription = attrsTypedArray.getString(
                R.styleable.OttoTotalAmountComponent_ta_amountSecondaryTextTopContentDescription
            )
            amountSecondaryButtonTextTopContentDescription = attrsTypedArray.getString(
                R.styleable.OttoTotalAmountComponent_ta_amountSecondaryButtonTextTopContentDescription
            )
            amountSecondaryTextBottomContentDescription = attrsTypedArray.getString(
                R.styleable.OttoTotalAmountComponent_ta_amountSecondaryTextBottomContentDescription
            )
            amountSecondaryButtonTextBottomContentDescription = attrsTypedArray.getString(
                R.styleable.OttoTotalAmountComponent_ta_amountSecondaryButtonTextBottomContentDescription
            )
            backButtonContentDescription = attrsTypedArray.getString(
                R.styleable.OttoTotalAmountComponent_ta_backButtonContentDescription
            )
            amountGroupContentDescription = attrsTypedArray.getString(
                R.styleable.OttoTotalAmountComponent_ta_amountGroupContentDescription
            )
        } finally {
            // Recycling in finally returns the array to the pool even when a read throws. After
            // this, attrsTypedArray must not be read again, including by copy, which would run
            // init on it a second time.
            attrsTypedArray.recycle()
        }
    }
}
