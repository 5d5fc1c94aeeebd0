/*
 * A sealed set of three singleton connection states, so `when` checks over them can be exhaustive.
 */
package com.fenvevo.coffeeshop.api.model

sealed class CfdConnectionState {
    data object Connected : CfdConnectionState()
    data object Disconnected : CfdConnectionState()
    data object Transitioning : CfdConnectionState()
}
