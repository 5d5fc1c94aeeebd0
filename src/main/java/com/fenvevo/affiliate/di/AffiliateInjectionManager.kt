package com.fenvevo.affiliate.di

/**
 * Manages the injection for the library
 */
object AffiliateInjectionManager {

    /**
     * Reading before assignment throws UninitializedPropertyAccessException, so assign it first.
     */
    lateinit var affiliateComponent: AffiliateComponent
}
