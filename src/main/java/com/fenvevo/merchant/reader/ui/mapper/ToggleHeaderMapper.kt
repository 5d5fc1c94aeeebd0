/*
 * Builds the toggle header for the card reader page. The checked state is the reader payment
 * feature setting from ReaderConfigurationModel, passed through CardReaderTileHelper.isSettingOn.
 * Visibility comes from shouldShowToggleHeader.
 */
package com.fenvevo.merchant.reader.ui.mapper

import android.content.Context
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.helpers.CardReaderTileHelper
import com.fenvevo.merchant.reader.models.CardReaderPageToggleHeaderItem
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel
import javax.inject.Inject

class ToggleHeaderMapper @Inject constructor(
        val context: Context,
        val cardReaderTileHelper: CardReaderTileHelper,
        private val readerConfigurationModel: ReaderConfigurationModel,
) {

    /**
     * Uses the generic enable title. Both strings are resolved through the injected Context when
     * this is called.
     */
    fun createToggleHeader(): CardReaderPageToggleHeaderItem {
        val title = R.string.sumup_card_reader_setting_enable_generic
        val subtitle = R.string.sumup_card_reader_setting_enable_subtitle

        return CardReaderPageToggleHeaderItem(
                title = context.getString(title),
                subtitle = context.getString(subtitle),
                isChecked = cardReaderTileHelper.isSettingOn(
                        readerConfigurationModel.getReaderPaymentFeatureSetting()
                ),
                isVisible = cardReaderTileHelper.shouldShowToggleHeader()
        )

    }

    /**
     * Identical to createToggleHeader except for the title resource, which is the _br variant. The
     * subtitle, checked and visible values are computed the same way, so any change to those
     * shared fields has to be made in both methods to keep them aligned.
     */
    fun createToggleHeaderForBR(): CardReaderPageToggleHeaderItem {
        val title = R.string.sumup_card_reader_setting_enable_generic_br
        val subtitle = R.string.sumup_card_reader_setting_enable_subtitle

        return CardReaderPageToggleHeaderItem(
                title = context.getString(title),
                subtitle = context.getString(subtitle),
                isChecked = cardReaderTileHelper.isSettingOn(
                        readerConfigurationModel.getReaderPaymentFeatureSetting()
                ),
                isVisible = cardReaderTileHelper.shouldShowToggleHeader()
        )

    }
}
