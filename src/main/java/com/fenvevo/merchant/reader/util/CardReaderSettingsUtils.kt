/*
 * Picks the card reader tile item by saved state, invoking only one of two builder lambdas.
 * NotSaved runs cardReaderNotSaved, and every other state runs cardReaderSaved, so the unused item
 * is never built.
 */
package com.fenvevo.merchant.reader.util

import com.fenvevo.merchant.reader.helpers.CardReaderTileHelper
import com.fenvevo.merchant.reader.models.CardReaderTileItem

object CardReaderSettingsUtils {

    fun createReaderMenuItem(
        state: CardReaderTileHelper.CardReaderStates,
        cardReaderNotSaved: () -> CardReaderTileItem,
        cardReaderSaved: () -> CardReaderTileItem
    ): CardReaderTileItem {
        return if (state == CardReaderTileHelper.CardReaderStates.NotSaved) {
            cardReaderNotSaved.invoke()
        } else {
            cardReaderSaved.invoke()
        }
    }
}
