/*
 * Builds the item that shows the merchant activation code. It uses a fixed title string and logo,
 * with the code read from ReaderPreferencesManager as the subtitle.
 */
package com.fenvevo.merchant.reader.ui.mapper

import android.content.Context
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.merchant.reader.models.MerchantActivationCodeItem
import javax.inject.Inject

class MerchantActivationCodeMapper @Inject constructor(
        private val context: Context,
        private val readerPreferencesManager: ReaderPreferencesManager,
) {
    /**
     * Reads the stored code on every call, so the item shows whatever value is saved at that
     * moment.
     */
    fun createActivationCodeMapper() =
            MerchantActivationCodeItem(
                    title = context.getString(R.string.sumup_merchant_activation_code_title),
                    subtitle = readerPreferencesManager.getActivationCode(),
                    icon = R.drawable.vector_sumup_logo,
            )
}
