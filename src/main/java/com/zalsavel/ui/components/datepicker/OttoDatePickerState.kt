/*
 * Maps an integer code to a date picker state; findByValue falls back to DEFAULT when no code
 * matches.
 */
package com.zalsavel.ui.components.datepicker

enum class OttoDatePickerState(val value: Int) {
    DEFAULT(0),

    SUCCESS(1),

    ERROR(2),

    DISABLED(3);

    companion object {
        fun findByValue(value: Int): OttoDatePickerState {
            return values().find { it.value == value } ?: DEFAULT
        }
    }
}
