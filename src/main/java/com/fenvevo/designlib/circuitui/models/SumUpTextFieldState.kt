/*
 * The seven states a text field can be in, including focus and validation outcomes.
 */
package com.fenvevo.designlib.circuitui.models

enum class SumUpTextFieldState {
    DEFAULT,
    FOCUSED,
    READ_ONLY,
    DISABLED,
    ERROR,
    CONFIRM,
    WARNING,
}
