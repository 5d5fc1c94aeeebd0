package com.fenvevo.affiliate.di

import com.fenvevo.affiliate.AffiliateContract
import com.fenvevo.affiliate.AffiliateHelper

/**
 * Interface for Dependency Injection in the library
 */
interface AffiliateComponent {
    /**
     * Reached through AffiliateInjectionManager.affiliateComponent, which must be assigned first.
     */
    fun affiliateHelper(): AffiliateHelper
    fun affiliateContract(): AffiliateContract
}
