/*
 * Persists tipping settings in SharedPreferences, keyed per reader model and API key, plus a
 * refund-tipping flag keyed only by API key. Setters that receive ReaderModel.DatecsV2 also write
 * the same value for ReaderModel.DatecsV1. The getters for style, percentages and the enabled flag
 * first look for older keys that lack the model. When such a key is found, it is removed and its
 * value is rewritten through the setters under the per-model keys, so reads can write to storage
 * and each legacy value is migrated once.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration

import android.content.Context
import android.content.SharedPreferences
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

class TippingSettingsStorageImpl(context: Context) : TippingSettingsStorage {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("zalsaVel-SDK-Tipping", Context.MODE_PRIVATE)

    /**
     * This name matches the file Android's default shared preferences use; it is read only for the
     * oldest enabled-flag key.
     */
    private val legacyPrefs: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /**
     * Fallback that getTippingPercentages returns when neither a stored list nor a caller-supplied
     * list is usable.
     */
    private val legacyDefaultPercentages = listOf(15, 20, 25)

    private val delimiter = ','

    /**
     * The model's toString and the apiKey are both embedded, so settings are kept separately per
     * reader model and per account key.
     */
    private fun getTippingEnabledKey(model: ReaderModel, apiKey: String) =
        "tipping-enabled-$model-$apiKey"

    private fun getTippingStyleKey(model: ReaderModel, apiKey: String) =
        "tipping-style-$model-$apiKey"

    private fun getTippingPercentagesKey(model: ReaderModel, apiKey: String) =
        "tipping-percentages-$model-$apiKey"

    private fun getRefundTippingEnabledKey(apiKey: String) =
        "refund-tipping-enabled-$apiKey"

    override fun setTippingEnabled(model: ReaderModel, apiKey: String, enabled: Boolean) {
        prefs
            .edit()
            .putBoolean(getTippingEnabledKey(model, apiKey), enabled)
            .apply()

        // Save setting also for DatecsV1 readers
        if (model == ReaderModel.DatecsV2) {
            // The recursive call ends after one step because the model it passes is no longer
            // DatecsV2.
            setTippingEnabled(ReaderModel.DatecsV1, apiKey, enabled)
        }
    }

    override fun setTippingStyle(model: ReaderModel, apiKey: String, gratuityStyle: Int) {
        prefs
            .edit()
            .putInt(getTippingStyleKey(model, apiKey), gratuityStyle)
            .apply()

        // Save setting also for DatecsV1 readers
        if (model == ReaderModel.DatecsV2) {
            setTippingStyle(ReaderModel.DatecsV1, apiKey, gratuityStyle)
        }
    }

    /**
     * Stored as one comma-joined string; for example, [10, 15, 20] becomes "10,15,20".
     */
    override fun setTippingPercentages(model: ReaderModel, apiKey: String, percentages: List<Int>) {
        prefs
            .edit()
            .putString(
                getTippingPercentagesKey(model, apiKey),
                percentages.joinToString(separator = delimiter.toString()) { percentage -> percentage.toString() }
            )
            .apply()

        // Save setting also for DatecsV1 readers
        if (model == ReaderModel.DatecsV2) {
            setTippingPercentages(ReaderModel.DatecsV1, apiKey, percentages)
        }
    }

    /**
     * Kept per API key only, not per model like the other settings.
     */
    override fun setRefundTippingEnabled(apiKey: String, enabled: Boolean) {
        prefs
            .edit()
            .putBoolean(getRefundTippingEnabledKey(apiKey), enabled)
            .apply()
    }

    /**
     * Unlike getTippingPercentages, this has no default and no legacy migration: it returns null
     * when nothing is stored or any part fails to parse. An empty list saved earlier is stored as
     * "", which splits into one empty part, fails toInt and so also yields null.
     */
    override fun getCustomPercentages(
        model: ReaderModel, apiKey: String
    ): List<Int>? {
        try {
            val prefsKey = getTippingPercentagesKey(model, apiKey)
            val value = prefs.getString(prefsKey, null)
                ?.split(delimiter)
                ?.mapTo(ArrayList()) { percentage -> percentage.toInt() }
            if (value == null || value.isEmpty()) {
                return null
            }
            return value
        } catch (e: NumberFormatException) {
            return null
        }
    }

    override fun getTippingPercentages(
        model: ReaderModel,
        apiKey: String,
        defaultValue: List<Int>?
    ): List<Int>? {
        // Legacy key without the model segment.
        val prefsKey = "tipping-percentages-$apiKey"
        if (prefs.contains(prefsKey)) { // Read from legacy
            var value: List<Int>? = try {
                prefs.getString(prefsKey, "")
                    ?.split(delimiter)
                    ?.mapTo(ArrayList()) { percentage -> percentage.toInt() }
            } catch (e: NumberFormatException) {
                null
            }
            if (value == null || value.isEmpty()) {
                value = null
            }
            // The legacy key is removed even when its value is unusable, so migration is tried
            // only once.
            prefs.edit().remove(prefsKey).apply()
            if (value != null) {
                // Writing for DatecsV2 also writes DatecsV1, so the legacy list lands on three
                // models; it is returned whichever model was asked for.
                setTippingPercentages(ReaderModel.DatecsV2, apiKey, value)
                setTippingPercentages(ReaderModel.DatecsTouchV1, apiKey, value)
                return value
            } else {
                return defaultValue ?: legacyDefaultPercentages
            }
        } else {
            try {
                val prefsKey = getTippingPercentagesKey(model, apiKey)
                // A missing key reads as "", which fails toInt, so absent and malformed values
                // both end in the catch fallback: defaultValue if given, otherwise 15, 20, 25.
                var value: List<Int>? = prefs.getString(prefsKey, "")
                    ?.split(delimiter)
                    ?.mapTo(ArrayList()) { percentage -> percentage.toInt() }
                if (value == null || value.isEmpty()) {
                    value = null
                }
                return value ?: defaultValue ?: legacyDefaultPercentages
            } catch (e: NumberFormatException) {
                return defaultValue ?: legacyDefaultPercentages
            }
        }
    }

    override fun isRefundTippingEnabled(apiKey: String): Boolean {
        return prefs.getBoolean(getRefundTippingEnabledKey(apiKey), false)
    }

    override fun getTippingStyle(model: ReaderModel, apiKey: String): Int {
        // Legacy style key without the model, migrated like the percentages to DatecsV2, DatecsV1
        // and DatecsTouchV1.
        val prefsKey = "tipping-style-$apiKey"
        if (prefs.contains(prefsKey)) { // Read from legacy
            val value = prefs.getInt(prefsKey, 0)
            prefs.edit().remove(prefsKey).apply()
            setTippingStyle(ReaderModel.DatecsV2, apiKey, value)
            setTippingStyle(ReaderModel.DatecsTouchV1, apiKey, value)
            return value
        } else {
            val prefsKey = getTippingStyleKey(model, apiKey)
            // Returns 0 when no style was ever saved.
            return prefs.getInt(prefsKey, 0)
        }
    }

    override fun isTippingEnabled(model: ReaderModel, apiKey: String): Boolean {
        // The oldest legacy key, kept in the separate legacy preferences file, takes precedence
        // over the newer legacy key below.
        val prefsKeyLegacy = "TIPPING_ENABLED_LOCALLY $apiKey"
        if (legacyPrefs.contains(prefsKeyLegacy)) { // Read from legacy
            val value = legacyPrefs.getBoolean(prefsKeyLegacy, false)
            legacyPrefs.edit().remove(prefsKeyLegacy).apply()
            // This tier migrates only to the requested model, plus DatecsV1 when that model is
            // DatecsV2. Any newer legacy key stays in place until a later call reaches the next
            // branch.
            setTippingEnabled(model, apiKey, value)
            return value
        } else {
            val prefsKey = "tipping-enabled-$apiKey"
            if (prefs.contains(prefsKey)) { // Read from legacy
                val value = prefs.getBoolean(prefsKey, false)
                prefs.edit().remove(prefsKey).apply()
                // The newer legacy key is spread to DatecsV2, DatecsV1 and DatecsTouchV1.
                setTippingEnabled(ReaderModel.DatecsV2, apiKey, value)
                setTippingEnabled(ReaderModel.DatecsTouchV1, apiKey, value)
                return value
            } else {
                val prefsKey = getTippingEnabledKey(model, apiKey)
                // Returns false when nothing was saved for this model.
                return prefs.getBoolean(prefsKey, false)
            }
        }
    }
}
