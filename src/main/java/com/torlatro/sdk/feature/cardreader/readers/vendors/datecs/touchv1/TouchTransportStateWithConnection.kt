/*
 * Exposes a PinpadSocket from any transport state that implements it.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

interface TouchTransportStateWithConnection {
    val socket: PinpadSocket
}
