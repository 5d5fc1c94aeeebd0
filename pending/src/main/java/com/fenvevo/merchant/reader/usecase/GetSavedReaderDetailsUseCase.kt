/*
 * Reports the saved card reader, if there is one. When the helper says a reader is saved, it
 * bundles the serial number, the mapped reader type and the battery percentage. Otherwise it
 * returns the no-saved-reader result.
 */
package com.fenvevo.merchant.reader.usecase

import com.fenvevo.merchant.reader.helpers.CardReaderHelper
import com.fenvevo.merchant.reader.models.Reader.Type
import com.fenvevo.merchant.reader.models.ReaderType
import com.fenvevo.merchant.reader.models.ReaderType.PIN_PLUS
import com.fenvevo.merchant.reader.models.ReaderType.SOLO
import com.fenvevo.merchant.reader.models.ReaderType.SOLO_LITE
import com.fenvevo.merchant.reader.models.ReaderType.THREE_G
import com.fenvevo.merchant.reader.models.ReaderType.UNKNOWN
import com.fenvevo.merchant.reader.models.SavedCardReaderDetailsResult
import com.fenvevo.merchant.reader.models.SavedCardReaderDetailsResult.SavedCardReaderDetails
import javax.inject.Inject

class GetSavedReaderDetailsUseCase @Inject constructor(
    private val cardReaderHelper: CardReaderHelper,
) {

    operator fun invoke(): SavedCardReaderDetailsResult =
        if (cardReaderHelper.isSumUpReaderSaved) {
            getSavedReaderDetails()
        } else {
            SavedCardReaderDetailsResult.NoSavedReader
        }

    /**
     * Reads all three values from the helper at call time, so each invoke reflects the helper's
     * current state.
     */
    private fun getSavedReaderDetails() = SavedCardReaderDetails(
        cardReaderHelper.deviceSerialNumber,
        mapToReaderType(cardReaderHelper.readerType),
        cardReaderHelper.batteryPercentage
    )

    /**
     * Collapses model variants into coarser families: for example, AIR_LITE becomes AIR and
     * PIN_PLUS_CLESS becomes PIN_PLUS. A null model or any Type not listed falls through to
     * UNKNOWN.
     */
    private fun mapToReaderType(readerModelName: Type?): ReaderType {
        return when (readerModelName) {
            Type.SOLO -> SOLO
            Type.AIR, Type.AIR_LITE -> ReaderType.AIR
            Type.THREE_G -> THREE_G
            Type.PIN_PLUS, Type.PIN_PLUS_LITE, Type.PIN_PLUS_CLESS -> PIN_PLUS
            Type.SOLO_UL -> SOLO_LITE
            else -> UNKNOWN
        }
    }
}
