/*
 * Two list item states with attribute values; the index lookup returns Selected only for 1 and
 * Default for any other index.
 */
package com.fenvevo.designlib.circuitui.models

internal enum class SumUpListItemStates(
    internal val attributeValue: Int,
) {
    Default(0),
    Selected(1),
    ;

    companion object {
        fun getStateFromIndex(index: Int): SumUpListItemStates =
            if (index == 1) Selected else Default
    }
}
