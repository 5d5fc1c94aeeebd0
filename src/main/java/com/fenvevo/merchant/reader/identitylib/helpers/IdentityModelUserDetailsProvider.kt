/*
 * Adapts IdentityModel to the UserDetailsProvider interface. Only merchant code, business name,
 * country code, currency code and category code come from IdentityModel. The other fourteen
 * properties have no source here and answer with false, null or an empty string. No @Inject
 * constructor is declared, so whoever owns it must build it and pass in an IdentityModel.
 */
package com.fenvevo.merchant.reader.identitylib.helpers

import com.fenvevo.android.logging.Log
import com.fenvevo.base.common.config.UserDetailsProvider
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel

/**
 * A [UserDetailsProvider] that reads only from [IdentityModel].
 *
 * Values not held by [IdentityModel] are logged and returned as defaults.
 */
internal class IdentityModelUserDetailsProvider(
    private val identityModel: IdentityModel,
) : UserDetailsProvider {

    /**
     * Each read logs and reports to the crash tracker again, because the getter computes its
     * answer every time instead of caching it.
     */
    override val pricesIncludeTaxes: Boolean
        get() {
            Log.dAndCrashTracker("pricesIncludeTaxes not implemented in SDK!")
            return false
        }

    override val isDashboardSignUpComplete: Boolean
        get() {
            Log.dAndCrashTracker("isDashboardSignUpComplete not implemented in SDK!")
            return false
        }

    override val isSubAccount: Boolean
        get() {
            Log.dAndCrashTracker("isSubAccount not implemented in SDK!")
            return false
        }

    override val serverSettingIncludingVat: Boolean
        get() {
            Log.dAndCrashTracker("serverSettingIncludingVat not implemented in SDK!")
            return false
        }

    override val isSurchargingEnabled: Boolean
        get() {
            Log.dAndCrashTracker("isSurchargingEnabled not implemented in SDK!")
            return false
        }

    override val firstName: String?
        get() {
            Log.dAndCrashTracker("firstName not implemented in SDK!")
            return null
        }

    override val lastName: String?
        get() {
            Log.dAndCrashTracker("lastName not implemented in SDK!")
            return null
        }

    /**
     * This property has a non-null type, so it falls back to an empty string rather than the null
     * used by nullable properties such as firstName.
     */
    override val surchargingRate: String
        get() {
            Log.dAndCrashTracker("surchargingRate not implemented in SDK!")
            return ""
        }
    override val isCashPaymentEnabled: Boolean
        get() {
            Log.dAndCrashTracker("isCashPaymentEnabled not implemented in SDK!")
            return false
        }

    override val isCashManagementEnabled: Boolean get() {
        Log.dAndCrashTracker("isCashManagementEnabled not implemented in SDK!")
        return false
    }

    override val mobilePhone: String?
        get() {
            Log.dAndCrashTracker("mobilePhone not implemented in SDK!")
            return null
        }

    override val landline: String?
        get() {
            Log.dAndCrashTracker("landline not implemented in SDK!")
            return null
        }

    /**
     * merchantEmail and userId are also non-null and likewise fall back to an empty string.
     */
    override val merchantEmail: String
        get() {
            Log.dAndCrashTracker("merchantEmail not implemented in SDK!")
            return ""
        }

    override val userId: String
        get() {
            Log.dAndCrashTracker("userId not implemented in SDK!")
            return ""
        }

    // ---------------- models available from IdentityModel ------------
    override val merchantCode: String?
        get() = identityModel.merchantCode

    override val businessName: String?
        get() = identityModel.businessName

    override val businessCountryCode: String?
        get() = identityModel.businessCountryCode

    /**
     * Reads the model's serverCurrencyCode, not a field named currencyCode. Like the other
     * delegated properties, it is read from the model on each access, so nothing is copied into
     * this class.
     */
    override val currencyCode: String?
        get() = identityModel.serverCurrencyCode

    override val businessCategoryCode: String?
        get() = identityModel.businessCategoryCode
}
