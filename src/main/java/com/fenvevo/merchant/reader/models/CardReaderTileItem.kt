/*
 * Immutable description of one card reader tile, where only title, readerImage and state must be
 * given and every other field defaults to null.
 */
package com.fenvevo.merchant.reader.models

import com.fenvevo.merchant.reader.helpers.CardReaderTileHelper

data class CardReaderTileItem(
    val title: String,
    val subtitle: String? = null,
    val readerImage: Int,
    val readerStatusImage: Int? = null,
    val readerStatusText: String? = null,
    val battery: String? = null,
    val serialNumber: String? = null,
    val lastDigits: String? = null,
    val softwareVersion: String? = null,
    val bluetoothFirmwareVersion: String? = null,
    val isActive: Boolean? = null,
    val state: CardReaderTileHelper.CardReaderStates,
)
