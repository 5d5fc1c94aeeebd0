/*
 * Two power states a reader can be in: off and on.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

internal enum class ReaderPowerState {
    PowerOff,
    PowerOn;
}
