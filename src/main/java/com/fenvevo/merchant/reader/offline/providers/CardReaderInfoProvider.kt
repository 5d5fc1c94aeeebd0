/*
 * Formats the card reader's type, serial number and firmware version into a single descriptive
 * string.
 */
package com.fenvevo.merchant.reader.offline.providers

import com.fenvevo.contract.offline.reader.CardReaderPropertiesContract
import javax.inject.Inject

internal class CardReaderInfoProvider @Inject constructor(
    private val cardReaderProperties: CardReaderPropertiesContract,
) {

    operator fun invoke(): String {
        val readerDetails = cardReaderProperties.readerDetails
        val readerType = "Name/${readerDetails.readerType}"
        val readerSerialNum = "TSN/${readerDetails.serialNumber}"
        val readerSoftwareVersion = "Firmware/${readerDetails.softwareVersion}"
        // For type A, serial 42 and version 1.2 this gives "Name/A (TSN/42; Firmware/1.2) ",
        // including the trailing space.
        return "$readerType ($readerSerialNum; $readerSoftwareVersion) "
    }
}
