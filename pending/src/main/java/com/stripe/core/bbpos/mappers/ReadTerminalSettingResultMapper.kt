/*
 * Turns a raw terminal-setting read result of unknown type into a TerminalSettingValue. A String
 * result fills the value, a BBDeviceController status fills the status with the constant of the
 * same name, and null or any other type gives a TerminalSettingValue built from its defaults.
 */
package com.stripe.core.bbpos.mappers

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.sdk.TerminalSettingValue

/**
 * The receiver is Any?, so this applies to any value, null included; receivers with a more
 * specific convert, such as QuickChipOption, still resolve to their own.
 */
internal fun Any?.convert(): TerminalSettingValue {
    return when {
        this is String -> TerminalSettingValue(value = this)
        // This inner when has no else, so a new BBDeviceController status constant stops
        // compilation until it is mapped here.
        this is BBDeviceController.TerminalSettingStatus -> TerminalSettingValue(
            status =
                when (this) {
                    BBDeviceController.TerminalSettingStatus.SUCCESS -> TerminalSettingValue.Status.SUCCESS
                    BBDeviceController.TerminalSettingStatus.TLV_INCORRECT -> TerminalSettingValue.Status.TLV_INCORRECT
                    BBDeviceController.TerminalSettingStatus.TAG_NOT_FOUND -> TerminalSettingValue.Status.TAG_NOT_FOUND
                    BBDeviceController.TerminalSettingStatus.LENGTH_INCORRECT -> TerminalSettingValue.Status.LENGTH_INCORRECT
                    BBDeviceController.TerminalSettingStatus.BOOTLOADER_NOT_SUPPORT -> TerminalSettingValue.Status.BOOTLOADER_NOT_SUPPORT
                    BBDeviceController.TerminalSettingStatus.TAG_NOT_ALLOWED_TO_ACCESS -> TerminalSettingValue.Status.TAG_NOT_ALLOWED_TO_ACCESS
                    BBDeviceController.TerminalSettingStatus.TAG_NOT_WRITTEN_CORRECTLY -> TerminalSettingValue.Status.TAG_NOT_WRITTEN_CORRECTLY
                    BBDeviceController.TerminalSettingStatus.INVALID_VALUE -> TerminalSettingValue.Status.INVALID_VALUE
                    BBDeviceController.TerminalSettingStatus.USER_DEFINED_DATA_NOT_ENALBLED -> TerminalSettingValue.Status.USER_DEFINED_DATA_NOT_ENALBLED
                    BBDeviceController.TerminalSettingStatus.TAG_NOT_UPDATED -> TerminalSettingValue.Status.TAG_NOT_UPDATED
                    BBDeviceController.TerminalSettingStatus.UNKNOWN -> TerminalSettingValue.Status.UNKNOWN
                },
        )
        // Null and unrecognised types give the same result, with neither value nor status passed.
        this == null -> TerminalSettingValue()
        else -> TerminalSettingValue()
    }
}
