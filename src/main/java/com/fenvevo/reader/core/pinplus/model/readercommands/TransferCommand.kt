/*
 * Builds hex-string Transfer commands for the reader, with one layout per TransferAction.
 * generatePayload picks a builder by action type. Each builder forms its payload from the action's
 * one-byte header plus its own fields, counts the payload bytes, and hands both to
 * assembleCommand. assembleCommand puts an outer length, fixed protocol, module and command ids,
 * the endpoint and an inner length in front. Printer actions go to endpoint ABAB and
 * firmware-update actions to ABCD.
 */
package com.fenvevo.reader.core.pinplus.model.readercommands

import com.fenvevo.android.logging.Log
import com.fenvevo.reader.core.model.ReaderCommandType
import com.fenvevo.reader.core.pinplus.OnReaderResponse
import com.fenvevo.reader.core.pinplus.util.Utils
import com.fenvevo.reader.core.utils.HexUtils

public class TransferCommand(
    public val action: TransferAction,
    callback: OnReaderResponse,
) : BaseReaderCommand(
    ReaderCommandType.Transfer,
    callback,
) {
    public enum class DataHeader(val value: String) {
        ESC_POS("01"),
        PNG("02")
    }

    /**
     * Every subclass sets secppHeader, so the empty default is never sent here; StartInstallation
     * and GetSoloPrinterStatus share 03 and are told apart only by the endpoint their builders
     * choose.
     */
    public sealed class TransferAction(public val secppHeader: String = "") {
        public data class PrintReceipt(
            public val totalReceiptDataSize: Int,
            public val dataBlock: ByteArray,
            public val isFirstBlock: Boolean,
            public val isLastBlock: Boolean,
            public val dataHeader: DataHeader = DataHeader.ESC_POS,
        ) : TransferAction(secppHeader = PRINT_RECEIPT_HEADER)

        public data class SendDelegatedTokenPayload(
            public val delegatedJwtToken: String,
            public val merchantId: String,
            public val countryCode: String,
        ) : TransferAction(secppHeader = SWU_COMMAND_INJECT_DELEGATED_TOKEN_HEADER) {
            // the token is a credential and must not end up in logs
            override fun toString(): String =
                "SendDelegatedTokenPayload(delegatedJwtToken=***, merchantId=$merchantId, countryCode=$countryCode)"
        }

        public data object StartInstallation : TransferAction(secppHeader = SWU_START_INSTALLATION_HEADER)
        public object GetSoloPrinterStatus : TransferAction(secppHeader = PRINTER_STATUS_HEADER)

        private companion object {
            const val PRINT_RECEIPT_HEADER = "01"
            const val SWU_COMMAND_INJECT_DELEGATED_TOKEN_HEADER = "02"
            const val SWU_START_INSTALLATION_HEADER = "03"
            const val PRINTER_STATUS_HEADER = "03"
        }
    }

    fun generatePayload(): String {
        // The action is logged through its toString, which is why SendDelegatedTokenPayload masks
        // the token there.
        Log.v("generatePayload called with: action = [ ${this.action} ]")
        return when (action) {
            is TransferAction.GetSoloPrinterStatus -> getSoloPrinterStatusPayload()
            is TransferAction.PrintReceipt -> getPrintReceiptPayload(action)
            is TransferAction.SendDelegatedTokenPayload -> getSoloFirmwareUpdatePayload(action)
            is TransferAction.StartInstallation -> getStartSoloFwInstallationPayload(action)
        }
    }

    /**
     * The outer length is payloadLength plus getHeaderLength, which is 6, while the inner length
     * is payloadLength alone; for a 2-byte payload the outer field encodes 8 and the inner one 2.
     */
    private fun assembleCommand(endpoint: String, payloadLength: Int, payload: String) =
        Utils.getBlockLengthBytes(payloadLength + getHeaderLength())
            .let { HexUtils.bsToString(it, false) } + PROTOCOL_VERSION + MODULE_ID + COMMAND_ID + endpoint + HexUtils.bsToString(
            Utils.getBlockLengthBytes(payloadLength),
            false,
        ) + payload

    private fun getSoloFirmwareUpdatePayload(action: TransferAction.SendDelegatedTokenPayload): String {
        val delegatedJwtToken = HexUtils.stringToHexUTF8(action.delegatedJwtToken)
        val merchantId = HexUtils.stringToHexUTF8(action.merchantId)
        val countryCode = HexUtils.stringToHexUTF8(action.countryCode)

        // Fields are hex-encoded UTF-8 joined by the COMMA hex 2C, and the length is the byte
        // count HexUtils.stringToBytes gives for the whole hex string, header and separators
        // included.
        val secppPayload = action.secppHeader + COMMA + delegatedJwtToken + COMMA + merchantId + COMMA + countryCode
        val commandLength = HexUtils.stringToBytes(secppPayload).size
        return assembleCommand(SOFTWARE_UPDATE_ENDPOINT_ID, commandLength, secppPayload)
            .also { Log.v("getSoloFirmwareUpdatePayload length = ${it.length}") }
    }

    private fun getStartSoloFwInstallationPayload(action: TransferAction.StartInstallation): String {
        val payload = action.secppHeader
        val commandLength = HexUtils.stringToBytes(payload).size
        return assembleCommand(SOFTWARE_UPDATE_ENDPOINT_ID, commandLength, payload)
            .also { Log.v("getStartSoloFwInstallationPayload = $it") }
    }

    private fun getPrintReceiptPayload(action: TransferAction.PrintReceipt): String {
        // The count starts at the data bytes plus one header byte and one protocol-version byte,
        // so a 100-byte middle block gives 102.
        var hexBytesNumber = action.dataBlock.size + SEC_PP_HEADER_LENGTH + PROTOCOL_VERSION_LENGTH
        var receiptDataHeaderWithLength = ""
        // Only the first block carries the data header and the total receipt size, which adds 3
        // bytes, so a 100-byte first block gives 105.
        if (action.isFirstBlock) {
            hexBytesNumber = action.dataBlock.size + SEC_PP_HEADER_LENGTH + PROTOCOL_VERSION_LENGTH + DATA_HEADER_LENGTH + TOTAL_DATA_SIZE_LENGTH
            receiptDataHeaderWithLength = action.dataHeader.value + (HexUtils.bsToString(
                Utils.getBlockLengthBytes(action.totalReceiptDataSize),
                false,
            ))
        }
        var receiptLastBlock = ""
        // The last block ends with FF, which is one more byte, so a single 100-byte block that is
        // both first and last counts 106.
        if (action.isLastBlock) {
            hexBytesNumber++
            receiptLastBlock = LAST_BYTE_DATA
        }

        val payload = assembleCommand(
            SOLO_PRINTER_ENDPOINT,
            hexBytesNumber,
            action.secppHeader + PROTOCOL_VERSION + receiptDataHeaderWithLength + HexUtils.bsToString(
                action.dataBlock,
            ) + receiptLastBlock,
        )
        Log.v("payload = $payload")
        return payload
    }

    private fun getSoloPrinterStatusPayload(): String {
        // Header and protocol version make 2 bytes, so the payload is 0301 with outer length 8 and
        // inner length 2 at endpoint ABAB.
        val hexBytesNumber = SEC_PP_HEADER_LENGTH + PROTOCOL_VERSION_LENGTH
        return assembleCommand(
            SOLO_PRINTER_ENDPOINT,
            hexBytesNumber,
            action.secppHeader + PROTOCOL_VERSION,
        ).also { Log.v("getSoloPrinterStatusPayload = $it") }
    }

    private fun getHeaderLength() =
        MODULE_ID_LENGTH + TOTAL_DATA_SIZE_LENGTH + COMMAND_ID_LENGTH + ENDPOINT_LENGTH

    /**
     * Inside this class, MODULE_ID 01 and COMMAND_ID 1E shadow the top-level constants of the same
     * names, so assembleCommand writes these and not 90 and 01.
     */
    private companion object {
        const val MODULE_ID = "01"
        const val MODULE_ID_LENGTH = 1

        const val PROTOCOL_VERSION = "01"
        const val LAST_BYTE_DATA = "FF"

        const val COMMAND_ID = "1E"
        const val COMMAND_ID_LENGTH = 1

        const val PROTOCOL_VERSION_LENGTH = 1

        const val TOTAL_DATA_SIZE_LENGTH = 2

        const val SEQUENCE_NUMBER = "01"

        const val ENDPOINT_LENGTH = 2
        const val DATA_TRANSFER_LENGTH = 2
        const val LAST_BYTE_DATA_LENGTH = 1

        const val SOFTWARE_UPDATE_ENDPOINT_ID = "ABCD"
        const val COMMA = "2C"

        const val SOLO_PRINTER_ENDPOINT = "ABAB"

        const val DATA_HEADER_LENGTH = 1

        const val SEC_PP_HEADER_LENGTH = 1
    }
}
