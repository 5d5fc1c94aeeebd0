/*
 * Firmware update outcomes, each carrying its numeric status; -1 marks incompatible firmware.
 */
package com.fenvevo.reader.core.pinplus.model

enum class SoloFirmwareUpdateStatusCode(val status: Int) {
    INCOMPATIBLE_FIRMWARE(-1),
    OK(0x0000),
    FAIL(0x0001),
    GENERIC_ERROR(0xFF00)
}
