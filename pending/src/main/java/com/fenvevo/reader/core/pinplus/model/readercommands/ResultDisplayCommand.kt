/*
 * Builds the fixed byte frame that tells the reader to show an approved or declined result. The
 * constructor picks a status byte from approved and writes five single-byte fields in a fixed
 * order. It then wraps them with SecppUtils.assembleUnprotectedMessage and exposes the finished
 * frame as bytes, so nothing needs calling after construction.
 */
package com.fenvevo.reader.core.pinplus.model.readercommands

import com.fenvevo.reader.core.model.ReaderCommandType
import com.fenvevo.reader.core.pinplus.OnReaderResponse
import com.fenvevo.reader.core.pinplus.util.SecppUtils
import java.io.ByteArrayOutputStream

internal class ResultDisplayCommand(
    approved: Boolean,
    timeoutSec: Byte,
    callback: OnReaderResponse
) : BaseReaderCommand(
    commandType = ReaderCommandType.ResultDisplay,
    callback = callback,
) {

    companion object {
        private const val MILLIS_IN_A_SECOND = 1000
        private const val TXT_REF_TAG_DECLINED: Byte = 0x00C7.toByte()
        private const val TXT_REF_TAG_APPROVED: Byte = 0x00C3.toByte()
        private const val RESULT_DISPLAY_CID: Byte = 0x0A
        private const val RESULT_DISPLAY_MID: Byte = 0x01

        /**
         * Timeout for a result display command.
         */
        const val SECPP_COMMAND_TIMEOUT: Byte = 3

        /**
         * [SECPP_COMMAND_TIMEOUT] in milliseconds.
         */
        const val TRANSPORT_COMMAND_TIMEOUT_MILLIS = SECPP_COMMAND_TIMEOUT * MILLIS_IN_A_SECOND

        /** If card needs to be presented or not*/
        private const val NO_CARD_CHECK: Byte = 0
    }

    val bytes: ByteArray

    init {
        val resultDisplayStatus: Byte = if (approved) {
            TXT_REF_TAG_APPROVED
        } else  {
            TXT_REF_TAG_DECLINED
        }

        // Each write keeps only the low eight bits of its Int, so 0xC7, which is stored as the
        // negative Byte -57, still goes out as 0xC7; timeoutSec is sent as its raw byte.
        val baos = ByteArrayOutputStream()
        baos.write(RESULT_DISPLAY_MID.toInt())
        baos.write(RESULT_DISPLAY_CID.toInt())
        baos.write(resultDisplayStatus.toInt())
        baos.write(NO_CARD_CHECK.toInt())
        baos.write(timeoutSec.toInt())
        val message = baos.toByteArray()

        // wrap message into an unprotected SecPP frame
        bytes = SecppUtils.assembleUnprotectedMessage(message)
    }
}
