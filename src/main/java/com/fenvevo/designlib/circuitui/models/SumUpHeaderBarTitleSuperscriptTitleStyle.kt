/*
 * Two superscript title styles, each tied to an integer attribute value, with the entries array
 * cached once in the companion.
 */
package com.fenvevo.designlib.circuitui.models

enum class SumUpHeaderBarTitleSuperscriptTitleStyle(
    internal val attributeValue: Int,
) {
    Normal(0),
    Swapped(1),
    ;

    companion object {
        val values = values()
    }
}
