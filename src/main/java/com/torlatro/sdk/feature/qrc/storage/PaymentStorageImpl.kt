/*
 * Stores the onboarding payment-info flag per user in SharedPreferences, keyed by the current user
 * id, which is read again on each access.
 */
package com.torlatro.sdk.feature.qrc.storage

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener

import com.torlatro.android.entities.CountryId
import com.torlatro.sdk.core.user.UserModule

internal class PaymentStorageImpl(
    private val userModule: UserModule,
    private val sharedPreferences: SharedPreferences
) : PaymentStorage, OnSharedPreferenceChangeListener {

    private fun generateKey(): String? = userModule.userID?.let { "KEY_SHOW_PAYMENT_INFO-$it" }

    override var shouldOpenInfoOnBoarding: Boolean
        get() {
            val key = generateKey()
            // With no user id the getter returns false, and a key never written defaults to true
            // only when the user's country is US.
            return key != null && sharedPreferences.getBoolean(key, userModule.countryId == CountryId.US)
        }
        set(value) {
            val key = generateKey()
            // Without a user id the write is dropped, and apply() saves asynchronously.
            key?.let { sharedPreferences.edit().putBoolean(it, value).apply() }
        }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) = Unit
}
