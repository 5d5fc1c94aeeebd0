/*
 * Maps stored integer codes to text field states; findByValue returns DEFAULT for any code outside
 * 0 to 3.
 */
package com.zalsavel.ui.components.textfield

/**
 * For definition of the TextField state.<br>
 *
 */
internal enum class OttoTextFieldState(val value: Int) {
    DEFAULT(0),
    SUCCESS(1),
    ERROR(2),
    DISABLED(3);

    companion object {
        fun findByValue(value: Int): OttoTextFieldState = values().firstOrNull { it.value == value } ?: DEFAULT
    }
}
