/*
 * Persists login-related identity values (user name, password hash, country, legacy token,
 * merchant codes, a serial-number tracking flag and the last token check time) in a key-value
 * preferences store injected with the IdentityDataStore qualifier. Each value has a suspend getter
 * or setter that reads or writes one fixed key from the companion object, plus a deprecated twin
 * that wraps the same work in runBlocking. String setters share one helper that deletes the key on
 * null, so a null write later reads back as absent. Some accessors share a key: user name and
 * email address use one key, and the plain and hashed password setters use another.
 */
package com.fenvevo.identity.login.preferences

import android.text.TextUtils
import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonUtil
import com.fenvevo.core.localstorage.PreferencesDataStore
import com.fenvevo.identity.login.di.IdentityDataStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking

/**
 * Marked Singleton so the injector gives every caller the same instance, and all of them read and
 * write through the one qualified data store.
 */
@Singleton
internal class IdentityPreferencesManager @Inject constructor(
    @IdentityDataStore private val preferencesDataStore: PreferencesDataStore,
) {

    // A null value removes the key instead of storing it.
    private suspend fun setStringKeyValue(key: String, value: String?) {
        // Only null deletes the key; an empty string is stored as an empty value, unlike
        // setPasswordAsync, where an empty password also deletes.
        if (value == null) {
            preferencesDataStore.remove(key)
        } else {
            preferencesDataStore.put(key, value)
        }
    }

    suspend fun setUserNameAsync(value: String?) = setStringKeyValue(PREFERENCE_USER_NAME, value)

    @Deprecated(
        message = "Using a blocking operation is forbidden. Use setUserNameAsync() instead",
    )
    /**
     * runBlocking holds the calling thread until the write finishes; the annotation uses the
     * default warning level, so existing callers still compile.
     */
    fun setUserName(value: String?) = runBlocking { setUserNameAsync(value) }

    /**
     * Stores the SHA-256 hash of the given password, or removes the stored value when the password is empty.
     */
    suspend fun setPasswordAsync(password: String?) {
        val hashedPassword =
            if (TextUtils.isEmpty(password)) {
                null
            } else {
                jsonUtil.sha256(password)
            }

        // This shares PREFERENCE_PASSWORD with setHashedPasswordAsync, so whichever setter runs
        // last decides what getHashedPasswordAsync returns.
        setStringKeyValue(PREFERENCE_PASSWORD, hashedPassword)
    }

    @Deprecated(
        message = "Using a blocking operation is forbidden. Use setPasswordAsync() instead",
    )
    fun setPassword(password: String?) = runBlocking { setPasswordAsync(password) }

    suspend fun getCountryAsync(): String? = preferencesDataStore.getString(PREFERENCE_COUNTRY)

    @Deprecated(
        message = "Using a blocking operation is forbidden. Use getCountryAsync() instead",
    )
    /**
     * Reads the store directly instead of delegating to getCountryAsync; both read the same key
     * and return the same value.
     */
    fun getCountry(): String? = runBlocking { preferencesDataStore.getString(PREFERENCE_COUNTRY) }

    suspend fun setCountryAsync(value: String?) = setStringKeyValue(PREFERENCE_COUNTRY, value)

    @Deprecated(
        message = "Using a blocking operation is forbidden. Use setCountryAsync() instead",
    )
    fun setCountry(value: String?) = runBlocking { setCountryAsync(value) }

    suspend fun getLegacyTokenAsync(): String? = preferencesDataStore.getString(PREFERENCE_LEGACY_TOKEN)

    @Deprecated(
        message = "Using a blocking operation is forbidden. Use getLegacyTokenAsync() instead",
    )
    fun getLegacyToken(): String? = runBlocking { preferencesDataStore.getString(PREFERENCE_LEGACY_TOKEN) }

    suspend fun setLegacyTokenAsync(value: String?) = setStringKeyValue(PREFERENCE_LEGACY_TOKEN, value)

    @Deprecated(
        message = "Using a blocking operation is forbidden. Use setLegacyTokenAsync() instead",
    )
    fun setLegacyToken(value: String?) = runBlocking { setLegacyTokenAsync(value) }

    suspend fun getLastLoggedInMerchantCodeAsync(): String? =
        preferencesDataStore.getString(PREFERENCE_LAST_LOGGED_IN_MID)

    @Deprecated(
        message = "Using a blocking operation is forbidden. Use getLastLoggedInMerchantCodeAsync() instead",
    )
    fun getLastLoggedInMerchantCode(): String? = runBlocking {
        preferencesDataStore.getString(PREFERENCE_LAST_LOGGED_IN_MID)
    }

    suspend fun setLastLoggedInMerchantCodeAsync(value: String?) =
        setStringKeyValue(PREFERENCE_LAST_LOGGED_IN_MID, value)

    @Deprecated(
        message = "Use setLastLoggedInMerchantCodeAsync() instead",
    )
    fun setLastLoggedInMerchantCode(value: String?) = runBlocking {
        setLastLoggedInMerchantCodeAsync(value)
    }

    suspend fun getPreviouslyLoggedInMerchantAsync(): String? =
        preferencesDataStore.getString(PREVIOUSLY_LOGGED_IN_MERCHANT)

    @Deprecated(
        message = "Using a blocking operation is forbidden. Use getPreviouslyLoggedInMerchantAsync() instead",
    )
    fun getPreviouslyLoggedInMerchant(): String? =
        runBlocking { preferencesDataStore.getString(PREVIOUSLY_LOGGED_IN_MERCHANT) }

    suspend fun setPreviouslyLoggedInMerchantAsync(value: String?) =
        setStringKeyValue(PREVIOUSLY_LOGGED_IN_MERCHANT, value)

    @Deprecated(
        message = "Using a blocking operation is forbidden. Use setPreviouslyLoggedInMerchantAsync() instead",
    )
    fun setPreviouslyLoggedInMerchant(value: String?) =
        runBlocking { setPreviouslyLoggedInMerchantAsync(value) }

    /**
     * Reads PREFERENCE_USER_NAME, the key that setUserNameAsync writes, so the returned address is
     * whatever user name was last stored.
     */
    suspend fun getEmailAddressAsync(): String? = preferencesDataStore.getString(PREFERENCE_USER_NAME)

    @Deprecated(
        message = "Using a blocking operation is forbidden. Use getEmailAddressAsync() instead",
    )
    fun getEmailAddress(): String? = runBlocking { preferencesDataStore.getString(PREFERENCE_USER_NAME) }

    /**
     * Stores the value exactly as given, with no hashing, so callers must pass an already hashed
     * string; null deletes the key, while an empty string is kept.
     */
    suspend fun setHashedPasswordAsync(value: String?) =
        setStringKeyValue(PREFERENCE_PASSWORD, value)

    @Deprecated(
        message = "Using a blocking operation is forbidden. Use setHashedPasswordAsync() instead",
    )
    fun setHashedPassword(value: String?) = runBlocking { setHashedPasswordAsync(value) }

    suspend fun getHashedPasswordAsync(): String? = preferencesDataStore.getString(PREFERENCE_PASSWORD)

    @Deprecated(
        message = "Using a blocking operation is forbidden. Use getHashedPasswordAsync() instead",
    )
    fun getHashedPassword(): String? = runBlocking { preferencesDataStore.getString(PREFERENCE_PASSWORD) }

    /**
     * Returns false when the flag has never been written, so an absent key and an explicit false
     * look the same to callers.
     */
    suspend fun getIsRegisterSerialNumberBeenTrackedAsync(): Boolean =
        preferencesDataStore.getBoolean(
            PREFERENCE_REGISTER_SERIAL_NUMBER,
            false,
        )

    @Deprecated(
        message = "Using a blocking operation is forbidden. Use getIsRegisterSerialNumberBeenTrackedAsync() instead",
    )
    fun isRegisterSerialNumberBeenTracked(): Boolean = runBlocking {
        preferencesDataStore.getBoolean(PREFERENCE_REGISTER_SERIAL_NUMBER, false)
    }

    /**
     * Boolean is non-null here, so this writes directly instead of using setStringKeyValue and can
     * never remove the key; false is stored as a real value.
     */
    suspend fun setIsRegisterSerialNumberBeenTrackedAsync(status: Boolean) =
        preferencesDataStore.put(PREFERENCE_REGISTER_SERIAL_NUMBER, status)

    @Deprecated(
        message = "Using a blocking operation is forbidden. Use setIsRegisterSerialNumberBeenTrackedAsync() instead",
    )
    fun setRegisterSerialNumberBeenTracked(status: Boolean) = runBlocking {
        setIsRegisterSerialNumberBeenTrackedAsync(status)
    }

    /**
     * Returns 0L until a time has been stored, so callers cannot tell a missing value from an
     * explicitly stored 0.
     */
    suspend fun getLastAccessTokenSuccessfulCheckTimeMillisAsync(): Long =
        preferencesDataStore.getLong(PREFERENCE_LAST_ACCESS_TOKEN_SUCCESSFUL_CHECK_IN_TIME_MILLIS, 0L)

    @Deprecated(
        message = "Using a blocking operation is forbidden. Use getLastAccessTokenSuccessfulCheckTimeMillisAsync() instead",
    )
    fun getLastAccessTokenSuccessfulCheckTimeMillis(): Long = runBlocking {
        preferencesDataStore.getLong(
            PREFERENCE_LAST_ACCESS_TOKEN_SUCCESSFUL_CHECK_IN_TIME_MILLIS,
            0L,
        )
    }

    suspend fun setLastAccessTokenSuccessfulCheckTimeMillisAsync(timeInMilliseconds: Long) =
        preferencesDataStore.put(
            PREFERENCE_LAST_ACCESS_TOKEN_SUCCESSFUL_CHECK_IN_TIME_MILLIS,
            timeInMilliseconds,
        )

    @Deprecated(
        message = "Using a blocking operation is forbidden. Use setLastAccessTokenSuccessfulCheckTimeMillisAsync() instead",
    )
    fun setLastAccessTokenSuccessfulCheckTimeMillis(timeInMilliseconds: Long) = runBlocking {
        setLastAccessTokenSuccessfulCheckTimeMillisAsync(timeInMilliseconds)
    }

    companion object {
        /**
         * These file names are public constants; this class itself never opens either file and
         * reaches storage only through the injected store.
         */
        const val ORIGINAL_SHARED_PREFS_FILE_NAME = "kaching_user_preferences"

        const val IDENTITY_PREFERENCES_FILE_NAME = "identity_preferences_data_store"

        /**
         * These key strings are what gets persisted; renaming one makes data already saved under
         * the old string unreachable through these accessors.
         */
        const val PREFERENCE_USER_NAME = "user.name"
        const val PREFERENCE_PASSWORD = "user.password"
        const val PREFERENCE_COUNTRY = "user.country"
        const val PREFERENCE_LEGACY_TOKEN = "user.token"
        const val PREFERENCE_LAST_LOGGED_IN_MID = "user.lastMid"
        const val PREFERENCE_REGISTER_SERIAL_NUMBER = "register.serialnumber"
        const val PREFERENCE_LAST_ACCESS_TOKEN_SUCCESSFUL_CHECK_IN_TIME_MILLIS =
            "user.lastAccessTokenSuccessfulCheck"

        /**
         * Unlike the other keys, this one has no dotted prefix; it is still written and read
         * verbatim as the key.
         */
        const val PREVIOUSLY_LOGGED_IN_MERCHANT = "PREVIOUSLY_LOGGED_IN_MERCHANT"
    }
}
