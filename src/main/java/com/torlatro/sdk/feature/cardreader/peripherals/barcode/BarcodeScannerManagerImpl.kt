/*
 * Implements the manager by keeping its starting state, Empty unless one is passed, inside a
 * private MutableState.
 */
package com.torlatro.sdk.feature.cardreader.peripherals.barcode

import com.torlatro.sdk.commons.state.MutableState

internal class BarcodeScannerManagerImpl(
    state: BarcodeScannerManager.State = BarcodeScannerManager.State.Empty
) :
    BarcodeScannerManager {
    private val state = MutableState.create(state)
}
