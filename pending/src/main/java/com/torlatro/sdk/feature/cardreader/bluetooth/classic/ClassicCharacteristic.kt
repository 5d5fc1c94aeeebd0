/*
 * Combines the streamable and writable characteristic contracts into one internal type that also
 * receives link-state changes.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import com.torlatro.sdk.feature.cardreader.bluetooth.StreamableCharacteristic
import com.torlatro.sdk.feature.cardreader.bluetooth.WritableCharacteristic

internal interface ClassicCharacteristic : StreamableCharacteristic, WritableCharacteristic {
    /**
     * Receives the link state as a plain Int; no set of allowed values is defined here.
     */
    fun onLinkStateChanged(state: Int)
}
