// Stand-in for the till's status light (a device LED that can't be had here): it keeps the last state.
package eu.dalmedex.pretixpos.hardware

import android.content.Context

class LED(@Suppress("unused") private val context: Context) {
    enum class State { OFF, SUCCESS, ERROR }

    fun success() {
        state = State.SUCCESS
    }

    fun error() {
        state = State.ERROR
    }

    fun off() {
        state = State.OFF
    }

    companion object {
        /** The light's current state, shared by every LED handle as the one device is. */
        @Volatile
        var state: State = State.OFF
            private set
    }
}
