package com.fenvevo.reader.core.pinplus.model

import com.fenvevo.android.logging.Log
import com.fenvevo.reader.core.model.ReaderResponse
import com.fenvevo.reader.core.pinplus.model.readercommands.TransferCommand
import com.fenvevo.reader.core.utils.HexUtils

import javax.inject.Inject

/**
 * This class is used to parse the response returned by the card reader following the execution of a
 * TransferCommand in the SDK. Its instances are able to return the different statuses [TransferCommandStatusCode]
 * returned as responses of the SECPP task and of the subsequent commands run by the SDK if needed (used when we use the SOLO printer)
 */
class TransferCommandResponse @Inject constructor(private val action: TransferCommand.TransferAction, readerResponse: ReaderResponse) {

    /**
     * Always assigned by parseMessage in init, so getSecppStatusCode can be read as soon as
     * construction returns.
     */
    private lateinit var secppCommandStatus: TransferCommandStatusCode
    private var soloPrinterStatusCode: SoloPrinterStatusCode? = null
    private var soloFirmwareUpdateStatusCode: SoloFirmwareUpdateStatusCode? = null
    private var printingStatusCode: SoloPrinterPrintingStatusCode? = null
    /**
     * 2 + 1 + 1 + 1 = 5 bytes. This must stay declared above init: the lazy delegate is created in
     * declaration order, and init already reads it.
     */
    private val headersLength: Int by lazy { SEC_PP_HEADERS_LENGTH + COMMAND_ID_LENGTH + MODULE_ID_LENGTH + SEQUENCE_NUMBER_LENGTH }

    init {
        // Parsing runs eagerly; a response shorter than 7 bytes makes construction throw, since
        // stripping needs 5 bytes and the transfer status 2 more.
        parseMessage(readerResponse.getBytes())
    }

    /**
     * Return the [SoloFirmwareUpdateStatusCode] status extracted from the response
     *
     * @return [SoloFirmwareUpdateStatusCode] status code extracted from the response or null if the provided response was not initialized from a valid command
     */
    fun getSoloFirmwareUpdateStatusCode(): SoloFirmwareUpdateStatusCode? {
        // Null unless the action is SendDelegatedTokenPayload or StartInstallation.
        return soloFirmwareUpdateStatusCode
    }

    /**
     * This method returns the [SoloPrinterStatusCode] of the card reader
     *
     * @return requested [SoloPrinterStatusCode]
     */
    fun getSoloPrinterStatusCode(): SoloPrinterStatusCode? {
        // Null unless the action is GetSoloPrinterStatus.
        return soloPrinterStatusCode
    }

    /**
     * This method returns the [TransferCommandStatusCode] returned for the first Sec Pp Tansfer Command
     *
     * @return [TransferCommandStatusCode] of the response
     */
    fun getSecppStatusCode(): TransferCommandStatusCode {
        return secppCommandStatus
    }

    /**
     * This method returns the [SoloPrinterPrintingStatusCode]
     *
     * @return [SoloPrinterPrintingStatusCode]
     */
    fun getSoloPrintingStatusCode(): SoloPrinterPrintingStatusCode? {
        // Null unless the action is PrintReceipt.
        return printingStatusCode
    }

    /**
     * Parses the given SDK Card Reader response to a [ReaderResponse] and gets the status codes specific to each [TransferCommand.TransferAction]
     *
     * @param message SDK Card Reader response to a [ReaderResponse]
     */
    private fun parseMessage(message: ByteArray) {
        Log.v("parseMessage called with: message = [ " + HexUtils.bsToString(message, false) + " ]")
        val strippedMessage: ByteArray = stripHeaders(message)
        val secppStatus = getSecppStatus(strippedMessage)
        // Unrecognised values become GENERIC_ERROR rather than failing.
        secppCommandStatus = getTransferCommandStatusCode(secppStatus)
        val endpointStatus = getEndpointStatus(strippedMessage)
        // At most one of the three optional codes is set; any other action leaves all of them
        // null.
        when {
            action is TransferCommand.TransferAction.GetSoloPrinterStatus -> {
                soloPrinterStatusCode = getSoloPrinterStatusCode(endpointStatus)
            }

            action is TransferCommand.TransferAction.PrintReceipt -> {
                printingStatusCode = getPrintingStatusCode(endpointStatus)
            }

            action is TransferCommand.TransferAction.SendDelegatedTokenPayload || action is TransferCommand.TransferAction.StartInstallation -> {
                soloFirmwareUpdateStatusCode = getSoloFirmwareUpdateStatusCode(endpointStatus)
            }
        }
    }

    private fun getSecppStatus(message: ByteArray): Int {
        // Reads the first two bytes after the 5 stripped ones, that is bytes 5 and 6 of the raw
        // response.
        return HexUtils.binaryBsToInt(message.copyOfRange(0, SEC_PP_HEADERS_LENGTH))
    }

    // The endpoint status occupies bytes 4 and 5 of the stripped message
    private fun getEndpointStatus(message: ByteArray): Int {
        // A stripped message of 2 to 5 bytes still parses; its endpoint status is then reported as
        // -1 instead of throwing.
        if (message.size < 6) {
            Log.w("Message too short to parse endpoint status. Returning -1.")
            return -1
        }
        // Bytes 2 and 3 of the stripped message are skipped; these two are raw bytes 9 and 10.
        return HexUtils.binaryBsToInt(message.copyOfRange(4, 6))
    }

    private fun stripHeaders(bytes: ByteArray): ByteArray {
        return bytes.copyOfRange(headersLength, bytes.size)
    }

    /**
     * Extract the [SoloPrinterPrintingStatusCode] from the given status
     *
     * @param status status that we want to translate to the [SoloPrinterPrintingStatusCode]
     * @return [SoloPrinterPrintingStatusCode] extracted from the response
     */
    private fun getPrintingStatusCode(status: Int): SoloPrinterPrintingStatusCode {
        // Unmatched values fall back to UNKNOWN instead of failing.
        var statusCode = SoloPrinterPrintingStatusCode.values().firstOrNull { it.status == status }
        if (statusCode == null) {
            Log.w("Unable to retrieve printing status code [ ${toHexString(status)} ]. Falling back to ${SoloPrinterPrintingStatusCode.UNKNOWN}")
        }
        statusCode = statusCode ?: SoloPrinterPrintingStatusCode.UNKNOWN
        Log.v("getPrintingStatusCode = $statusCode")
        return statusCode
    }

    /**
     * Extract the [SoloFirmwareUpdateStatusCode] from the given status
     *
     * @param status status that we want to translate to the [SoloFirmwareUpdateStatusCode]
     * @return [SoloFirmwareUpdateStatusCode] extracted from the response
     */
    private fun getSoloFirmwareUpdateStatusCode(status: Int): SoloFirmwareUpdateStatusCode {
        // Unmatched values fall back to GENERIC_ERROR, unlike the printer lookups, which fall back
        // to UNKNOWN.
        var statusCode: SoloFirmwareUpdateStatusCode? = SoloFirmwareUpdateStatusCode.values().firstOrNull { it.status == status }
        if (statusCode == null) {
            Log.w("Unable to retrieve solo firmware update status code [ ${toHexString(status)} ]. Falling back to ${SoloFirmwareUpdateStatusCode.GENERIC_ERROR}")
        }
        statusCode = statusCode ?: SoloFirmwareUpdateStatusCode.GENERIC_ERROR
        Log.v("getSoloFirmwareUpdateStatusCode = $statusCode")
        return statusCode
    }

    /**
     * Extract the [SoloPrinterStatusCode] from the given card status
     *
     * @param status is the status that we want to translate in a [SoloPrinterStatusCode]
     * @return [SoloPrinterStatusCode] extracted from the response
     */
    private fun getSoloPrinterStatusCode(status: Int): SoloPrinterStatusCode {
        var statusCode: SoloPrinterStatusCode? = SoloPrinterStatusCode.values().firstOrNull { it.status == status }
        if (statusCode == null) {
            Log.w("Unable to retrieve solo printer status code [ ${toHexString(status)} ]. Falling back to ${SoloPrinterStatusCode.UNKNOWN}")
        }
        statusCode = statusCode ?: SoloPrinterStatusCode.UNKNOWN
        Log.v("getSoloPrinterStatusCode = $statusCode")
        return statusCode
    }

    /**
     * Translates the given status code to its [TransferCommandStatusCode] enum value
     *
     * @param status status code that we want to translate in a specific TransferCommandStatus
     * @return the matching [TransferCommandStatusCode]. [TransferCommandStatusCode.GENERIC_ERROR] if the given status code is not known
     */
    private fun getTransferCommandStatusCode(status: Int): TransferCommandStatusCode {
        var statusCode: TransferCommandStatusCode? = TransferCommandStatusCode.values().firstOrNull { it.status == status }
        if (statusCode == null) {
            Log.w("Unable to retrieve transfer command status code [ ${toHexString(status)} ]. Falling back to ${TransferCommandStatusCode.GENERIC_ERROR}")
        }
        statusCode = statusCode ?: TransferCommandStatusCode.GENERIC_ERROR
        Log.v("getTransferCommandStatusCode = $statusCode")
        return statusCode
    }

    /**
     * Negative values, such as the -1 from getEndpointStatus, are printed in decimal and never
     * passed to the hex conversion.
     */
    private fun toHexString(value: Int): String {
        if (value < 0) {
            return value.toString()
        }
        return HexUtils.intToHexString(value)!!
    }

    private companion object {
        /**
         * Lengths in bytes of the header fields of the response:
         * SEC____STATUS     * (2 bytes)
         * SEC____Command ID * (1 byte)
         * Module ID         * (1 byte)
         * Sequence Number   * (1 byte)
         * Endpoint Status Code * (2 bytes)
         * */
        const val SEC_PP_HEADERS_LENGTH = 2
        /**
         * These three plus SEC_PP_HEADERS_LENGTH make up headersLength; the transfer status itself
         * is read right after them.
         */
        const val COMMAND_ID_LENGTH = 1
        const val MODULE_ID_LENGTH = 1
        const val SEQUENCE_NUMBER_LENGTH = 1
        const val ENDPOINT_LENGTH = 2
        const val ENDPOINT_STATUS_LENGTH = 2

        /**
         * Length of the status returned from the SEC MODULE (used for the transfer command status codes)
         */
        const val SEC_PP_STATUS_LENGTH = 2
    }
}
