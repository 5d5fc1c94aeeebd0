@file:JvmName("SumUpTextFieldInputTypeKt")

package com.fenvevo.designlib.circuitui.models

/**
 * The XML attribute's index in declaration order; unknown values give TEXT.
 */
fun getSumUpTextFieldInputTypeFromIndex(index: Int): SumUpTextFieldInputType =
    SumUpTextFieldInputType.entries.getOrElse(index) { SumUpTextFieldInputType.TEXT }
