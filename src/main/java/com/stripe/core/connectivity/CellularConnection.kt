package com.stripe.core.connectivity

/**
 * Represents the current state of the device's cellular connection.
 */
sealed class CellularConnection {
    object Connected : CellularConnection()

    object Disconnected : CellularConnection()

    /**
     * Unknown is a third state, so anything not Connected is not necessarily Disconnected.
     */
    object Unknown : CellularConnection()
}
