/*
 * Provides a factory that returns the internal implementation, and a sealed State whose only case
 * here, Empty, prints as "Empty".
 */
package com.torlatro.sdk.feature.cardreader.peripherals.barcode

interface BarcodeScannerManager {
    companion object {
        fun create(): BarcodeScannerManager {
            return BarcodeScannerManagerImpl()
        }
    }

    sealed class State {
        object Empty : State() {
            override fun toString(): String {
                return "Empty"
            }
        }
    }
}
