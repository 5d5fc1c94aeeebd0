package com.fenvevo.base.common.util

import com.fenvevo.designlib.circuitui.components.SumUpHeaderBar

/**
 * Configuration object for a SumUp header bar.
 *
 * Holds the header bar and a flag indicating whether the header bar manages its own navigation.
 *
 * @property headerBar The header bar component.
 * @property managesOwnNavigation Whether this header bar handles its own navigation.
 */
data class SumUpHeaderBarConfiguration(
    val headerBar: SumUpHeaderBar,
    val managesOwnNavigation: Boolean,
)
