/*
 * Maps an integer index to a text field action: 0 gives DONE rather than NEXT, and any
 * out-of-range index also falls back to DONE.
 */
@file:JvmName("SumUpTextFieldActionKt")

package com.fenvevo.designlib.circuitui.models

fun getSumUpTextFieldActionFromIndex(index: Int): SumUpTextFieldAction {
    return when (index) {
        0 -> SumUpTextFieldAction.DONE
        1 -> SumUpTextFieldAction.NEXT
        2 -> SumUpTextFieldAction.SEND
        else -> SumUpTextFieldAction.DONE
    }
}
