package com.zalsavel.ui.components.totalamount

/**
 * Which side of the amount the currency symbol stands on; [value] is the XML attribute's value.
 */
enum class OttoTotalAmountCurrencyPosition(val value: Int) {
    START(0),
    END(1);

    companion object {
        /** Unknown values fall back to START. */
        fun findByValue(value: Int): OttoTotalAmountCurrencyPosition =
            values().firstOrNull { it.value == value } ?: START
    }
}
