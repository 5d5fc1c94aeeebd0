/*
 * Builds the unprotected reader message that asks for device information: a fixed module and
 * command prefix plus a hex tag list, turned into bytes and wrapped by
 * SecppUtils.assembleUnprotectedMessage.
 */
package com.fenvevo.reader.core.pinplus.model.readercommands

import com.fenvevo.reader.core.model.ReaderCommandType
import com.fenvevo.reader.core.pinplus.OnReaderResponse
import com.fenvevo.reader.core.pinplus.util.SecppUtils
import com.fenvevo.reader.core.utils.HexUtils

internal class GetDeviceInfoCommand(
    tags: String?,
    callback: OnReaderResponse
) : BaseReaderCommand(
    commandType = ReaderCommandType.DeviceInfo,
    onResponseListener = callback
) {
    /**
     * Computed once, at construction. A null or empty tags string falls back to
     * GET_DEVICE_INFO_TAGS.
     */
    val payload: ByteArray = SecppUtils.assembleUnprotectedMessage(
        HexUtils.stringToBytes(
            MODULE_ID_AND_COMMAND_ID + (tags?.takeIf { it.isNotEmpty() }
                ?: GET_DEVICE_INFO_TAGS),
        )
    )

    companion object {
        private const val MODULE_ID_AND_COMMAND_ID = "0101"
        const val GET_DEVICE_INFO_TAGS =
            "C1C2C3C4C5C6C7C8C9CACBCCCDCECFD0DF1FDF20"
    }
}
