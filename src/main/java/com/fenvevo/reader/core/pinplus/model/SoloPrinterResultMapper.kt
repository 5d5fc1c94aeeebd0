package com.fenvevo.reader.core.pinplus.model

import com.fenvevo.android.logging.Log
import com.fenvevo.reader.core.model.CardReaderError

/**
 * This class contains static method to convert different status code and errors of the printing flow to a [SoloPrinterResult]
 *
 */

object SoloPrinterResultMapper {

    /**
     * This method is used to get a [SoloPrinterResult] result
     * depending on the [TransferCommandStatusCode] and [SoloPrinterStatusCode]
     */
    fun getSoloPrinterStatusResult(
        transferCommandStatusCode: TransferCommandStatusCode,
        soloPrinterStatusCode: SoloPrinterStatusCode?
    ): SoloPrinterResult {
        Log.v(" getSoloPrinterStatusResult called with: transferCommandStatusCode: = $transferCommandStatusCode, soloPrinterStatusCode: = $soloPrinterStatusCode")

        val statusResult: SoloPrinterResult

        if (transferCommandStatusCode != TransferCommandStatusCode.OK) {
            // A failed transfer wins over any printer status, and the status name recorded is the
            // transfer code's, not the printer's.
            statusResult = SoloPrinterResult.Error(transferCommandStatusCode.name, getErrorCodeForTransferCommandError(transferCommandStatusCode, soloPrinterStatusCode))
        } else {
            // Transfer command status code is OK, now check the solo printer status code
            statusResult = when {
                // Enum entries are singletons, so identity comparison matches equality here; a
                // null status falls through to the else branch.
                soloPrinterStatusCode === SoloPrinterStatusCode.OK -> {
                    // If the SOLO device is in OK state, then we can print
                    SoloPrinterResult.Success(soloPrinterStatusCode.name)
                }
                soloPrinterStatusCode === SoloPrinterStatusCode.INCOMPATIBLE_FIRMWARE -> {
                    SoloPrinterResult.Error(soloPrinterStatusCode.name, SoloPrinterResultErrorCode.SOLO_FIRMWARE_NOT_SUPPORTED)
                }
                else -> {
                    // FAIL, OFFLINE, UNKNOWN and null all map to PRINTER_NOT_AVAILABLE; a null
                    // status is reported by the name "UNKNOWN".
                    SoloPrinterResult.Error(soloPrinterStatusCode?.name ?: "UNKNOWN", SoloPrinterResultErrorCode.PRINTER_NOT_AVAILABLE)
                }
            }
        }
        return statusResult
    }

    /**
     * This method is used to get a [SoloPrinterResult] result
     * depending on the [TransferCommandStatusCode] and [SoloPrinterPrintingStatusCode]
     */
    fun getSoloPrinterPrintingStatusResult(
        transferCommandStatusCode: TransferCommandStatusCode,
        soloPrinterPrintingStatusCode: SoloPrinterPrintingStatusCode?
    ): SoloPrinterResult {
        Log.v(" getSoloPrinterPrintingStatusResult called with: transferCommandStatusCode: = $transferCommandStatusCode, soloPrinterPrintingStatusCode: = $soloPrinterPrintingStatusCode")

        val statusResult: SoloPrinterResult
        if (transferCommandStatusCode != TransferCommandStatusCode.OK) {
            // Unlike the printer status path, every transfer failure here is a communication
            // error, with no firmware check.
            statusResult = SoloPrinterResult.Error(transferCommandStatusCode.name, SoloPrinterResultErrorCode.PRINTER_COMMUNICATION_ERROR)
        } else {
            statusResult = if (soloPrinterPrintingStatusCode === SoloPrinterPrintingStatusCode.OK) {
                SoloPrinterResult.Success(soloPrinterPrintingStatusCode.name)
            } else {
                // Null and every code other than OK count as a failed print.
                SoloPrinterResult.Error(soloPrinterPrintingStatusCode?.name ?: "UNKNOWN", SoloPrinterResultErrorCode.PRINTER_FAILED_TO_PRINT)
            }
        }
        return statusResult
    }

    private fun getErrorCodeForTransferCommandError(
        transferCommandStatusCode: TransferCommandStatusCode,
        soloPrinterStatusCode: SoloPrinterStatusCode?
    ): SoloPrinterResultErrorCode {
        val errorCode: SoloPrinterResultErrorCode

        // Only GENERIC_ERROR is checked, which is also what unrecognised transfer statuses decode
        // to; every other failing code gives PRINTER_COMMUNICATION_ERROR.
        if (transferCommandStatusCode === TransferCommandStatusCode.GENERIC_ERROR &&
            soloPrinterStatusCode === SoloPrinterStatusCode.INCOMPATIBLE_FIRMWARE
        ) {
            errorCode = SoloPrinterResultErrorCode.SOLO_FIRMWARE_NOT_SUPPORTED
        } else {
            errorCode = SoloPrinterResultErrorCode.PRINTER_COMMUNICATION_ERROR
        }
        return errorCode
    }

    /**
     * This method maps the [CardReaderError] to the [SoloPrinterResult]
     */
    fun mapReaderErrorToSoloPrinterResult(readerError: CardReaderError): SoloPrinterResult {
        Log.v("mapReaderErrorToSoloPrinterResult called with: readerError: = $readerError")
        // The reader error name becomes the statusCode, so callers can still tell reader errors
        // apart.
        return SoloPrinterResult.Error(readerError.name, SoloPrinterResultErrorCode.CARD_READER_ERROR)
    }
}
