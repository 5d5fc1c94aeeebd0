/*
 * Converts a transfer command status plus an optional firmware update status, or a card reader
 * error, into a SoloFwUpdateResult. The transfer status is checked first, and the firmware status
 * decides the outcome only when the transfer status is OK. A reader error always becomes an Error
 * carrying the reader error's name and CARD_READER_ERROR.
 */
package com.fenvevo.reader.core.pinplus.model.transferEndpoint

import com.fenvevo.android.logging.Log
import com.fenvevo.reader.core.model.CardReaderError
import com.fenvevo.reader.core.pinplus.model.SoloFirmwareUpdateStatusCode
import com.fenvevo.reader.core.pinplus.model.TransferCommandStatusCode
import kotlin.jvm.JvmStatic

object SoloFwUpdateResultMapper {
    @JvmStatic
    fun getSoloFwUpdateResult(
        transferCommandStatusCode: TransferCommandStatusCode,
        soloFirmwareUpdateStatusCode: SoloFirmwareUpdateStatusCode?,
    ): SoloFwUpdateResult {
        // A non-OK transfer status takes precedence whatever the firmware status is, and its name
        // becomes the status code. For example, a GENERIC_ERROR transfer status with a FAIL
        // firmware status gives Error("GENERIC_ERROR", FAIL).
        if (transferCommandStatusCode != TransferCommandStatusCode.OK) {
            val errorCode = getErrorCodeForTransferCommand(
                transferCommandStatusCode,
                soloFirmwareUpdateStatusCode
            )
            return SoloFwUpdateResult.Error(transferCommandStatusCode.name, errorCode)
        }

        // Once the transfer succeeded, a null or unlisted firmware status falls to the else
        // branch. A null status also produces the status string "GENERIC_ERROR".
        return when (soloFirmwareUpdateStatusCode) {
            SoloFirmwareUpdateStatusCode.OK -> SoloFwUpdateResult.Success(
                soloFirmwareUpdateStatusCode.name
            )

            SoloFirmwareUpdateStatusCode.FAIL -> SoloFwUpdateResult.Error(
                soloFirmwareUpdateStatusCode.name,
                SoloFwUpdateResult.SoloFwUpdateResultErrorCode.FAIL
            )

            SoloFirmwareUpdateStatusCode.INCOMPATIBLE_FIRMWARE ->
                SoloFwUpdateResult.Error(
                    soloFirmwareUpdateStatusCode.name,
                    SoloFwUpdateResult.SoloFwUpdateResultErrorCode.SOLO_FIRMWARE_NOT_SUPPORTED
                )

            else -> SoloFwUpdateResult.Error(
                soloFirmwareUpdateStatusCode?.name ?: "GENERIC_ERROR",
                SoloFwUpdateResult.SoloFwUpdateResultErrorCode.GENERIC_ERROR
            )
        }
    }

    @JvmStatic
    fun mapReaderErrorToSoloFwUpdateResult(
        readerError: CardReaderError
    ): SoloFwUpdateResult {
        Log.v("mapReaderErrorToSoloFwUpdateResult called with: readerError = $readerError")
        return SoloFwUpdateResult.Error(
            readerError.name,
            SoloFwUpdateResult.SoloFwUpdateResultErrorCode.CARD_READER_ERROR
        )
    }

    private fun getErrorCodeForTransferCommand(
        transferCommandStatusCode: TransferCommandStatusCode,
        soloFirmwareUpdateStatusCode: SoloFirmwareUpdateStatusCode?,
    ): SoloFwUpdateResult.SoloFwUpdateResultErrorCode {
        val isTransferCommandTimeout =
            transferCommandStatusCode == TransferCommandStatusCode.GENERIC_ERROR
        val isFwUpdateIncompatible =
            soloFirmwareUpdateStatusCode == SoloFirmwareUpdateStatusCode.INCOMPATIBLE_FIRMWARE

        // SOLO_FIRMWARE_NOT_SUPPORTED is returned only for a GENERIC_ERROR transfer status
        // combined with an INCOMPATIBLE_FIRMWARE firmware status. Every other non-OK combination
        // gives FAIL.
        if (isTransferCommandTimeout && isFwUpdateIncompatible) {
            return SoloFwUpdateResult.SoloFwUpdateResultErrorCode.SOLO_FIRMWARE_NOT_SUPPORTED
        }

        return SoloFwUpdateResult.SoloFwUpdateResultErrorCode.FAIL
    }
}
