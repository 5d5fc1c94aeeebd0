/*
 * Decides whether the saved reader should be woken over Bluetooth, based on its reader family and
 * how it connects.
 */
package com.fenvevo.merchant.reader.usecase

import com.fenvevo.merchant.reader.helpers.CardReaderHelper
import com.fenvevo.merchant.reader.helpers.SoloUsbIdentifier
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.reader.core.model.ConnectionMode
import javax.inject.Inject

class ShouldWakeOnBtReaderUseCase @Inject constructor(
        val cardReaderHelper: CardReaderHelper,
        val soloUsbIdentifier: SoloUsbIdentifier,
        val readerPreferencesManager: ReaderPreferencesManager
) {

    operator fun invoke(): Boolean {
        // Branches are checked in order, so a reader counted in both families takes the first
        // branch. Air, Solo or 3G readers need a BLUETOOTH_SMART connection mode, PIN+ readers
        // need either preference flag, and anything else gives false.
        return when {
            cardReaderHelper.isAirOrSoloOr3gFamilyReaderSaved -> {
                soloUsbIdentifier.connectionMode == ConnectionMode.BLUETOOTH_SMART
            }
            cardReaderHelper.isPinPlusFamilyReaderSaved -> {
                readerPreferencesManager.isSavedReaderPinPlusWuble ||
                        readerPreferencesManager.isSavedReaderPinPlusCSR
            }
            else -> false
        }
    }
}
