/*
 * Two multiline content styles, each paired with an integer attribute value.
 */
package com.fenvevo.designlib.circuitui.models

enum class SumUpMultilineContentStyle(internal val attributeValue: Int) {
    PAIR(0),
    PAIR_INVERTED(1)
}
