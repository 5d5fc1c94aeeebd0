/*
 * Builds the single card reader tile model, taking almost every value from CardReaderTileHelper.
 * The reader state the helper reports picks one of two shapes: a sparse placeholder when no reader
 * is saved, or a full tile with the reader's details. The saved reader type from
 * ReaderPreferencesManager is used only for the icon lookup, and the Context only resolves
 * strings.
 */
package com.fenvevo.merchant.reader.ui.mapper

import android.content.Context
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.helpers.CardReaderTileHelper
import com.fenvevo.merchant.reader.helpers.CardReaderTileHelper.CardReaderStates
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.merchant.reader.models.CardReaderTileItem
import javax.inject.Inject

/**
 * The class keeps no state of its own, so every item reflects the helper's values at the moment it
 * is built.
 */
class CardReaderTileMapper @Inject constructor(
        private val context: Context,
        private val cardReaderTileHelper: CardReaderTileHelper,
        private val readerPreferencesManager: ReaderPreferencesManager,
) {
        /**
         * Reads the state once to choose the branch and builds a new item on each call.
         */
        fun createItem(): CardReaderTileItem {
                val cardReaderState = cardReaderTileHelper.getCardReaderState()
                // NotSaved gets a fixed subtitle and the generic Bluetooth reader image. Status,
                // battery, serial and version fields are not set here.
                return if (cardReaderState == CardReaderStates.NotSaved) {
                        CardReaderTileItem(
                                title = cardReaderTileHelper.getReaderNotSavedTitle(context),
                                subtitle = context.getString(R.string.sumup_card_reader_not_saved_body),
                                readerImage = R.drawable.vector_ic_card_reader_bluetooth,
                                state = cardReaderState
                        )
                } else {
                        // Every other state fills each field from the helper. lastDigits comes
                        // from getPrimaryDescription with false as its second argument, and
                        // battery comes from getSecondaryDescription.
                        CardReaderTileItem(
                                title = cardReaderTileHelper.getTitle(),
                                readerImage = cardReaderTileHelper.getIcon(
                                        readerPreferencesManager.getSavedReaderType()
                                ),
                                readerStatusImage = cardReaderTileHelper.getReaderStateImage(),
                                readerStatusText = cardReaderTileHelper.getReaderStateText(context),
                                battery = cardReaderTileHelper.getSecondaryDescription(
                                        context
                                ),
                                serialNumber = cardReaderTileHelper.getDeviceSerialNumber(),
                                lastDigits = cardReaderTileHelper.getPrimaryDescription(
                                        context,
                                        false,
                                ),
                                softwareVersion = cardReaderTileHelper.getSoftwareVersion(),
                                bluetoothFirmwareVersion = cardReaderTileHelper.getBluetoothSoftwareVersion(),
                                isActive = cardReaderTileHelper.isReaderActive(),
                                state = cardReaderTileHelper.getCardReaderState(),
                        )
                }
        }

}
