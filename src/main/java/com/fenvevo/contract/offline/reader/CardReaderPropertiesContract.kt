/*
 * Defines what a card reader source must expose: reader and terminal flags, a details snapshot
 * with battery level and serial number, and a nullable crypto header.
 */
package com.fenvevo.contract.offline.reader

interface CardReaderPropertiesContract {

    val isAndroidTerminal: Boolean

    val isSoloReaderSaved: Boolean

    val isSoloLiteCardReader: Boolean

    val readerDetails: CardReaderDetails

    data class CardReaderDetails(
        val serialNumber: String,
        val batteryLevel: Int,
        val readerType: String?,
        val softwareVersion: String,
        val connectionType: String?,
    )

    /**
     * Callers must handle a null header, and the default setter below never changes what this
     * returns.
     */
    val cryptoHeader: String?

    // Ignored unless an implementation overrides it.
    fun setCryptoHeader(cryptoHeader: String?) {}
}
