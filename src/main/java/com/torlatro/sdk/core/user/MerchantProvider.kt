package com.torlatro.sdk.core.user

import com.torlatro.sdk.core.auth.Merchant

/**
 * Implementers supply only currentMerchant; currentLoggedInMerchant narrows it by type.
 */
interface MerchantProvider {
    /**
     * Get current merchant. Might be any status.
     */
    val currentMerchant: Merchant

    /**
     * Get [Merchant.LoggedIn] or null if no logged in
     */
    val currentLoggedInMerchant: Merchant.LoggedIn?
        get() = currentMerchant as? Merchant.LoggedIn
}
