package com.zalsavel.ui.components.totalamount

/**
 * How the total amount is shown; [value] is the XML attribute's value.
 */
enum class OttoTotalAmountType(val value: Int) {
    STATIC(0);

    companion object {
        /** Unknown values fall back to STATIC. */
        fun findByValue(value: Int): OttoTotalAmountType =
            values().firstOrNull { it.value == value } ?: STATIC
    }
}
