/*
 * Contract for reading the last known location, plus three permission and availability states.
 */
package com.torlatro.sdk.core.os

interface LocationInfo {

    sealed class State {
        object Denied : State()
        object Disabled : State()
        object Enabled : State()
    }

    val lastKnown: LocationData?
}
