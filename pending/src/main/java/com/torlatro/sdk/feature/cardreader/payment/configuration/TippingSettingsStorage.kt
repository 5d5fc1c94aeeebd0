package com.torlatro.sdk.feature.cardreader.payment.configuration

import android.content.Context

/**
 * Every setting is stored per userId, so values for one user never affect another.
 */
interface TippingSettingsStorage {
    fun isTippingEnabled(userId: String): Boolean
    fun setTippingEnabled(userId: String, enabled: Boolean)

    fun isRefundTippingEnabled(userId: String): Boolean
    fun setRefundTippingEnabled(userId: String, enabled: Boolean)

    fun getTippingPercentages(userId: String): List<Int>
    fun setTippingPercentages(userId: String, percentages: List<Int>)

    fun getTippingStyle(userId: String): Int
    fun setTippingStyle(userId: String, style: Int)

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
