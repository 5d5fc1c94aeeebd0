/*
 * Outcome of a terminal setting update, given alone to onReturnUpdateTerminalSettingResult or per
 * key in the AID and terminal-settings update maps.
 */
package com.stripe.core.bbpos.hardware.api

/**
 * Status of a terminal setting update
 *
 * @see DeviceListenerWrapper.onReturnUpdateTerminalSettingResult
 */
@Suppress("unused")
enum class TerminalSettingStatus {
    SUCCESS,
    TLV_INCORRECT,
    TAG_NOT_FOUND,
    LENGTH_INCORRECT,
    BOOTLOADER_NOT_SUPPORT,
    TAG_NOT_ALLOWED_TO_ACCESS,
    TAG_NOT_WRITTEN_CORRECTLY,
    INVALID_VALUE,
    USER_DEFINED_DATA_NOT_ENABLED,
    TAG_NOT_UPDATED,
    UNKNOWN
}
