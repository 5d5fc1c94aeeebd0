/*
 * Builds a terminate-transaction command as a hex string: a length field for 2, then FF, then the
 * top-level MODULE_ID 90 and COMMAND_ID 01.
 */
package com.fenvevo.reader.core.pinplus.model.readercommands

import com.fenvevo.reader.core.model.ReaderCommandType
import com.fenvevo.reader.core.pinplus.util.Utils
import com.fenvevo.reader.core.utils.HexUtils

class TerminateTransactionCommand : BaseReaderCommand(
    commandType = ReaderCommandType.TerminateTransaction,
    callback = null,
) {
    private fun calculateLength(): String {
        val blockLength = Utils.getBlockLengthBytes(2)
        return HexUtils.bsToString(blockLength, false)
    }

    fun generateCommand(): String {
        return calculateLength() + "FF" + MODULE_ID + COMMAND_ID
    }
}
