/*
 * The two select styles: a normal one and one without a border.
 */
package com.fenvevo.designlib.circuitui.models

enum class SumUpSelectStyle {
    NORMAL,
    NO_BORDER,
}
