/*
 * Pairs each trailing visibility option with a visibility flag and an integer attribute value.
 */
package com.fenvevo.designlib.circuitui.models

internal enum class SumUpListItemInsetTrailingVisibility(
    internal val isVisible: Boolean,
    internal val attributeValue: Int,
) {
    VISIBLE(true, 0),
    GONE(false, 1),
}
