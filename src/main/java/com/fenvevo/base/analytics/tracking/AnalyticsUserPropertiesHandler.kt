/*
 * Pushes the logged-in user's account details into analytics as user properties, sets an app-wide
 * super property from the product flavor, and clears the identifying properties on logout. All
 * three dependencies are dagger Lazy, so the analytics client, user details and config are only
 * resolved when a method first runs. trackUserProperties reads each field from UserDetailsProvider
 * at call time. onAfterTokenCleared is the OnLogoutCallback hook that nulls the merchant code and
 * user id properties.
 */
package com.fenvevo.base.analytics.tracking

import android.os.Bundle
import androidx.core.os.bundleOf
import com.fenvevo.analyticskit.Analytics
import com.fenvevo.analyticskit.AnalyticsEventTracker
import com.fenvevo.android.logging.Log
import com.fenvevo.base.common.logout.OnLogoutCallback
import com.fenvevo.core.system.config.ConfigProvider
import com.fenvevo.core.system.config.ProductFlavor
import com.fenvevo.core.tmp.bridge.user.UserDetailsProvider
import dagger.Lazy
import javax.inject.Inject

/**
 * Account properties for each logged in user.
 */
class AnalyticsUserPropertiesHandler @Inject constructor(
    private val analytics: Lazy<Analytics>,
    private val userDetailsProvider: Lazy<UserDetailsProvider>,
    private val configProvider: Lazy<ConfigProvider>,
) : UserPropertiesHandler, OnLogoutCallback {
    /**
     * Runs after the token is gone. Only the merchant code and user id are reset, so country,
     * currency and mcc keep their last values until the next trackUserProperties call.
     */
    override suspend fun onAfterTokenCleared() {
        Log.d("Resetting user properties")
        with(analytics.get()) {
            setUserProperty(USER_PROPERTY_MERCHANT_CODE, null)
            setUserProperty(USER_PROPERTY_SUMUP_USER_ID, null)
        }
    }

    override suspend fun onBeforeTokenCleared() {
        // Nothing to do
    }

    override fun trackUserProperties() {
        Log.d("Tracking user properties")
        with(analytics.get()) {
            // The merchant code serves both as the analytics user id and as its own user property.
            setUserID(userDetailsProvider.get().merchantCode)
            setUserProperty(USER_PROPERTY_MERCHANT_CODE, userDetailsProvider.get().merchantCode)
            setUserProperty(USER_PROPERTY_COUNTRY_CODE, userDetailsProvider.get().businessCountryCode)
            setUserProperty(USER_PROPERTY_CURRENCY_CODE, userDetailsProvider.get().currencyCode)
            setUserProperty(USER_PROPERTY_MCC, userDetailsProvider.get().businessCategoryCode)
            setUserProperty(USER_PROPERTY_SUMUP_USER_ID, userDetailsProvider.get().userId)
        }
    }

    override fun setSuperProperties() {
        val configProvider = this.configProvider.get()
        // The when has no else branch, so it must cover every ProductFlavor; adding a flavor will
        // not compile until it is given a name here.
        val productFlavorName = when (configProvider.productFlavor) {
            ProductFlavor.SuperApp -> "superapp"
            ProductFlavor.Terminal -> "sumup_terminal"
            ProductFlavor.Adyen -> "sumup_go"
            ProductFlavor.Register -> "register"
        }

        val props = bundleOf(PROPERTY_APP to productFlavorName)
        Log.d("Setting super properties $props")

        analytics.get().setSuperProperties(props)
    }

    companion object {
        private const val PROPERTY_APP = "app"
        const val USER_PROPERTY_MERCHANT_CODE = "merchant_code"
        const val USER_PROPERTY_COUNTRY_CODE = "country_code"
        const val USER_PROPERTY_CURRENCY_CODE = "currency_code"
        const val USER_PROPERTY_MCC = "mcc"
        const val USER_PROPERTY_PRODUCTS_COUNT = "products_count"
        const val USER_PROPERTY_SUMUP_USER_ID = "sumup_user_id"
    }
}
