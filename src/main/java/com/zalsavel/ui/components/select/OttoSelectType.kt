/*
 * Select modes; findByValue maps an int to a mode, falling back to SINGLE.
 */
package com.zalsavel.ui.components.select

enum class OttoSelectType(val value: Int) {
    SINGLE(0),
    SINGLE_RADIO_BUTTON(1),
    MULTIPLE(2);

    companion object {
        fun findByValue(value: Int) = values().find { it.value == value } ?: SINGLE
    }
}
