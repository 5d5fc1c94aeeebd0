/*
 * Exposes a State of STATE and accepts INTENT values through intent.
 */
package com.torlatro.sdk.feature.cardreader.models

import com.torlatro.sdk.commons.state.State

internal interface ViewModel<STATE, INTENT> {
    val state: State<STATE>

    fun intent(intent: INTENT)
}
