/*
 * Maps an integer index to a select field state: 0 is DEFAULT, 1 is DISABLED and 2 is ERROR, and
 * any other index falls back to DEFAULT.
 */
@file:JvmName("SumUpSelectFieldStateKt")

package com.fenvevo.designlib.circuitui.models

fun getSumUpSelectStateFromIndex(index: Int): SumUpSelectFieldState {
    return when (index) {
        0 -> SumUpSelectFieldState.DEFAULT
        1 -> SumUpSelectFieldState.DISABLED
        2 -> SumUpSelectFieldState.ERROR
        else -> SumUpSelectFieldState.DEFAULT
    }
}
