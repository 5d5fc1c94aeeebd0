/*
 * Maps a failure status given as bytes to a named status by its integer value. For example, 0xFC05
 * gives NO_ENDPOINT_REGISTERED, and any unmatched value gives GENERIC_ERROR.
 */
package com.fenvevo.reader.core.pinplus.model.transferEndpoint

import com.fenvevo.reader.core.utils.HexUtils

enum class SwuFailureStatus(val value: Int) {
    NO_ENDPOINT_REGISTERED(0xFC05),
    NO_ENDPOINT_BLOCK_AVAILABLE(0xFC06),
    GENERIC_ERROR(0xFFFF);

    companion object {
        fun fromValue(value: ByteArray): SwuFailureStatus {
            val intValue = HexUtils.binaryBsToInt(value)

            return SwuFailureStatus.entries.find { it.value == intValue } ?: GENERIC_ERROR
        }
    }
}
