/*
 * Integer codes for single-field or two-field pickers; findByValue returns SINGLE when no code
 * matches.
 */
package com.zalsavel.ui.components.datepicker

enum class OttoDatePickerType(val value: Int) {
    SINGLE(0),

    RANGE(1);

    companion object {
        fun findByValue(value: Int): OttoDatePickerType {
            return values().find { it.value == value } ?: SINGLE
        }
    }
}
