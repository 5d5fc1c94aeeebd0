/*
 * Decides whether a named remote feature is on for this device. It reads a JSON rule set from
 * remote config and matches it against the device serial, the stored merchant code and the stored
 * business country. isEnabled gives up early when the app is not the register variant or the
 * config cannot be parsed. It then applies opt-out lists before opt-in lists and finally falls
 * back to the rule's default flag. Merchant code and country are read again from a private
 * preferences file on every access.
 */
package com.fenvevo.merchant.reader.identitylib.models

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.fenvevo.analyticskit.RemoteConfig
import com.fenvevo.android.logging.Log
import com.fenvevo.base.common.config.ConfigProvider
import javax.inject.Inject

internal class RegisterRemoteConfig @Inject constructor(
    private val context: Context,
    private val configProvider: ConfigProvider,
    private val remoteConfig: RemoteConfig,
    private val gson: Gson,
) {
    /**
     * Opened on first use rather than at construction, so creating this class does not touch the
     * preferences file.
     */
    private val registerSettingsPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            PREFERENCE_REGISTER_SHARED_PREFERENCES_FILE,
            Context.MODE_PRIVATE,
        )
    }

    private val businessCountry: String
        get() {
            val country = businessCountryCode
            // A stored UK is compared as GB; every other value, including an empty one, passes
            // through unchanged.
            return if (country == "UK") "GB" else country
        }

    private val businessCountryCode: String
        get() = registerSettingsPreferences.getString(
            PREFERENCE_MERCHANT_BUSINESS_COUNTRY,
            "",
        ) ?: ""

    private val merchantCode: String
        get() = registerSettingsPreferences.getString(
            PREFERENCE_MERCHANT_ID,
            "",
        ) ?: ""

    @get:SuppressLint("MissingPermission", "NewApi")
    private val serialNumber: String
        get() {
            // If the app lacks permission to read the serial, an empty string is used instead of
            // letting the exception escape.
            return try {
                Build.getSerial()
            } catch (e: SecurityException) {
                ""
            }
        }

    fun isEnabled(remoteFeatureFlag: String): Boolean {
        if (!configProvider.isRegisterApp) {
            return false
        }

        val readRemoteConfig = readRemoteConfig<RegisterRemoteConfigDto>(remoteFeatureFlag)
        if (readRemoteConfig == null) {
            Log.e("Failed to load remote config for $remoteFeatureFlag")
            return false
        }

        // Opt-outs run first and return at once, so a match here wins over any opt-in or the
        // default. For example, a serial in optInRegisterSerialNumbers still gets false if the
        // country is in optOutCountries.
        if (isNotEmptyAndContains(readRemoteConfig.optOutRegisterSerialNumbers, serialNumber)) {
            return false
        }

        if (isNotEmptyAndContains(readRemoteConfig.optOutMerchantCodes, merchantCode)) {
            return false
        }

        if (isNotEmptyAndContains(readRemoteConfig.optOutCountries, businessCountry)) {
            return false
        }

        // Any single opt-in match or a true default turns the feature on, so the order of the
        // checks below does not change the result.
        var enabled = false

        if (isNotEmptyAndContains(readRemoteConfig.optInRegisterSerialNumbers, serialNumber)) {
            enabled = true
        }

        if (isNotEmptyAndContains(readRemoteConfig.optInMerchantCodes, merchantCode)) {
            enabled = true
        }

        if (isNotEmptyAndContains(readRemoteConfig.optInCountries, businessCountry)) {
            enabled = true
        }

        if (readRemoteConfig.default) {
            enabled = true
        }

        return enabled
    }

    private fun <T> isNotEmptyAndContains(
        items: List<T>,
        value: T,
    ) = items.isNotEmpty() && items.contains(value)

    /**
     * Parse a string value stored in the remote config to the required object via gson.
     * If the remote config does not contain the value for the key or the value can't be parsed
     * the returned value will be null.
     */
    private inline fun <reified T> readRemoteConfig(key: String): T? {
        val configValue: String = remoteConfig.stringForIdentifier(key)
        val value: T? = try {
            // Because T is reified, the TypeToken carries the concrete type, such as
            // RegisterRemoteConfigDto. Only malformed JSON is caught here; other exceptions
            // propagate to the caller.
            gson.fromJson(configValue, object : TypeToken<T>() {}.type)
        } catch (e: JsonSyntaxException) {
            Log.dAndCrashTracker(e.message)
            null
        }
        "register remote config: $value"
        return value
    }

    private companion object {
        @Deprecated("We will access merchant settings using IdentityModel instead")
        const val PREFERENCE_REGISTER_SHARED_PREFERENCES_FILE =
            "register_settings_preferences"

        @Deprecated("We will access merchant settings using IdentityModel instead")
        const val PREFERENCE_MERCHANT_ID = "register_merchant_id"

        @Deprecated("We will access merchant settings using IdentityModel instead")
        const val PREFERENCE_MERCHANT_BUSINESS_COUNTRY = "register_merchant_business_country"
    }
}
