package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderBatteryState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCapabilities
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderSoftwareInfo

/**
 *  @suppress
 */
class DatecsDeviceInfo(
    val serial: String?,
    val capabilities: ReaderCapabilities?,
    val software: ReaderSoftwareInfo?,
    val batteryState: ReaderBatteryState,
    val dukptKsnSize: Int,
    val productName: String?,
    val additionalCapabilities: Byte,
    val mac: String?,
)
