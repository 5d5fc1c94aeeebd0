/*
 * Decides whether a remote feature flag is on for this register device. It parses a JSON rule set
 * from remote config and matches it against the device serial, the stored merchant code and the
 * stored business country. isEnabled is the entry point. It returns false outside the register app
 * or when no rule set is parsed, then applies the opt-in lists or default, then the opt-out lists.
 * The SharedPreferences file opens lazily once, but remote config, serial and stored values are
 * read again on every call.
 */
package com.fenvevo.identity.login.register

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.fenvevo.analyticskit.RemoteConfig
import com.fenvevo.android.logging.Log
import com.fenvevo.core.system.config.ConfigProvider
import javax.inject.Inject

internal class RegisterRemoteConfig @Inject constructor(
    private val context: Context,
    private val configProvider: ConfigProvider,
    private val remoteConfig: RemoteConfig,
    private val gson: Gson
) {

    /**
     * The lazy delegate defers opening the legacy preferences file until the first merchant code
     * or country lookup.
     */
    private val registerSettingsPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            PREFERENCE_REGISTER_SHARED_PREFERENCES_FILE,
            Context.MODE_PRIVATE
        )
    }

    /**
     * Other codes, including the empty fallback, pass through unchanged, so a country list
     * containing "UK" never matches.
     */
    private val businessCountry
        get() = businessCountryCode.let { if (it == "UK") "GB" else it } // maps UK to the ISO code GB

    /**
     * A missing value becomes an empty string, so the list checks below never deal with null.
     */
    private val businessCountryCode
        get() = registerSettingsPreferences.getString(PREFERENCE_MERCHANT_BUSINESS_COUNTRY, "") ?: ""

    private val merchantCode
        get() = registerSettingsPreferences.getString(PREFERENCE_MERCHANT_ID, "") ?: ""

    /**
     * A SecurityException, thrown when the serial can't be read, yields an empty serial that
     * matches only an empty list entry.
     */
    @get:SuppressLint("MissingPermission", "NewApi")
    private val serialNumber: String
        get() = try {
            Build.getSerial()!!
        } catch (exception: SecurityException) {
            ""
        }

    /**
     * Example: with default true and "GB" in optOutCountries, a merchant stored as "UK" gets
     * false. With default false and its merchant code opted in, it gets true unless its serial or
     * country is opted out.
     */
    fun isEnabled(remoteFeatureFlag: String): Boolean {
        if (!configProvider.isRegisterApp) return false
        val remoteConfigDto = readRemoteConfig<RegisterRemoteConfigDto>(remoteFeatureFlag)
        if (remoteConfigDto == null) {
            Log.e("Failed to load remote config for $remoteFeatureFlag")
            return false
        }

        val optInBasedOnSerialNumber = remoteConfigDto.optInRegisterSerialNumbers
            .isNotEmptyAndContains(serialNumber)
        val optInBasedOnMerchantCode = remoteConfigDto.optInMerchantCodes
            .isNotEmptyAndContains(merchantCode)
        val optInBasedOnCountry = remoteConfigDto.optInCountries
            .isNotEmptyAndContains(businessCountry)

        val optOutBasedOnSerialNumber = remoteConfigDto.optOutRegisterSerialNumbers
            .isNotEmptyAndContains(serialNumber)
        val optOutBasedOnMerchantCode = remoteConfigDto.optOutMerchantCodes
            .isNotEmptyAndContains(merchantCode)
        val optOutBasedOnCountry = remoteConfigDto.optOutCountries
            .isNotEmptyAndContains(businessCountry)

        // Opt-outs always override opt-ins and the default, and default only matters when no
        // opt-in list matches.
        return (optInBasedOnSerialNumber ||
            optInBasedOnMerchantCode ||
            optInBasedOnCountry ||
            remoteConfigDto.default) &&
            !(optOutBasedOnSerialNumber ||
                optOutBasedOnMerchantCode ||
                optOutBasedOnCountry)
    }

    /**
     * An empty list never matches, so an omitted rule neither opts in nor opts out.
     */
    private fun <T> List<T>.isNotEmptyAndContains(value: T) = isNotEmpty() && contains(value)

    /**
     * The reified type lets TypeToken capture T for Gson. Only JsonSyntaxException is caught and
     * turned into null; other exceptions reach the caller.
     */
    private inline fun <reified T> readRemoteConfig(key: String): T? {
        val remoteConfigString = remoteConfig.stringForIdentifier(key)
        val remoteConfig: T? = try {
            gson.fromJson<T>(remoteConfigString, object : TypeToken<T>() {}.type)
        } catch (e: JsonSyntaxException) {
            Log.dAndCrashTracker(e.message)
            null
        }

        Log.v("register remote config: $remoteConfig")
        return remoteConfig
    }

    /**
     * The keys address the legacy preferences file, and this class only reads them.
     */
    private companion object {

        @Deprecated(
            "This preference has been deprecated in favor of IdentityUserPreferenceProvider that stores it in PreferenceStorage, this will be removed once " +
            "all readKit clients use identity 3.x.x"
        )
        const val PREFERENCE_REGISTER_SHARED_PREFERENCES_FILE: String = "register_settings_preferences"

        @Deprecated(
            "This preference has been deprecated in favor of IdentityUserPreferenceProvider that stores it in PreferenceStorage, this will be removed once " +
            "all readKit clients use identity 3.x.x"
        )
        const val PREFERENCE_MERCHANT_BUSINESS_COUNTRY = "register_merchant_business_country"

        @Deprecated(
            "This preference has been deprecated in favor of IdentityUserPreferenceProvider that stores it in PreferenceStorage, this will be removed once " +
            "all readKit clients use identity 3.x.x"
        )
        const val PREFERENCE_MERCHANT_ID = "register_merchant_id"
    }
}
