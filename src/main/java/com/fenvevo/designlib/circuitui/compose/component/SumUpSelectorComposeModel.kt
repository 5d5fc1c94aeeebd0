/*
 * Holds a list of SumUpSelector.Model items as one data value.
 */
package com.fenvevo.designlib.circuitui.compose.component

import com.fenvevo.designlib.circuitui.components.SumUpSelector

/**
 * As a data class, two instances are equal when their item lists are equal.
 */
data class SumUpSelectorComposeModel(
    val items: List<SumUpSelector.Model>,
)
