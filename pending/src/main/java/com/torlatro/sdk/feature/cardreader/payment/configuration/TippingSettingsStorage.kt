package com.torlatro.sdk.feature.cardreader.payment.configuration

import android.content.Context
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

/**
 * Every setting is stored per userId, so values for one user never affect another.
 */
interface TippingSettingsStorage {
    fun isTippingEnabled(model: ReaderModel, apiKey: String): Boolean
    fun setTippingEnabled(model: ReaderModel, apiKey: String, enabled: Boolean)

    fun isRefundTippingEnabled(apiKey: String): Boolean
    fun setRefundTippingEnabled(apiKey: String, enabled: Boolean)

    fun getCustomPercentages(model: ReaderModel, apiKey: String): List<Int>?
    fun getTippingPercentages(model: ReaderModel, apiKey: String, defaultValue: List<Int>?): List<Int>?
    fun setTippingPercentages(model: ReaderModel, apiKey: String, percentages: List<Int>)

    fun getTippingStyle(model: ReaderModel, apiKey: String): Int
    fun setTippingStyle(model: ReaderModel, apiKey: String, gratuityStyle: Int)

    /**
     * The returned implementation is backed by SharedPreferences opened from this context.
     */
    companion object {
        /**
         * Returns an [TippingSettingsStorage] implementation
         *
         * @param context The context used to open the preferences.
         *
         * @return An instance of [TippingSettingsStorage].
         */
        fun create(context: Context): TippingSettingsStorage = TippingSettingsStorageImpl(context)
    }
}
