/*
 * Gives a transport state that has a live connection both a Crone command reader for incoming data
 * and a characteristic writer for outgoing data.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueWriter
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommandReaderV1

internal interface TransportStateWithConnection {
    val reader: CroneCommandReaderV1
    val writer: CharacteristicValueWriter
}
