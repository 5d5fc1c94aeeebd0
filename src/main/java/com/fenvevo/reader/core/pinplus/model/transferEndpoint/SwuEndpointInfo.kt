/*
 * Maps a state given as bytes to an update endpoint state. The bytes are converted with
 * HexUtils.binaryBsToInt, and any integer with no matching entry gives UNKNOWN.
 */
package com.fenvevo.reader.core.pinplus.model.transferEndpoint

import com.fenvevo.reader.core.utils.HexUtils

enum class SwuEndpointInfo(val value: Int) {
    IDLE(0x01),
    DOWNLOADING(0x02),
    READY_TO_INSTALL(0x03),
    UNKNOWN(0xFF);

    companion object {
        fun fromValue(value: ByteArray?): SwuEndpointInfo {
            val intValue = HexUtils.binaryBsToInt(value)
            return SwuEndpointInfo.entries.find { it.value == intValue } ?: UNKNOWN
        }
    }
}
