@file:JvmName("SumUpTextFieldStateKt")

package com.fenvevo.designlib.circuitui.models

/**
 * The XML attribute's index in declaration order; unknown values give DEFAULT.
 */
fun getSumUpTextFieldStateFromIndex(index: Int): SumUpTextFieldState =
    SumUpTextFieldState.entries.getOrElse(index) { SumUpTextFieldState.DEFAULT }
