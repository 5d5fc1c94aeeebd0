/*
 * Exposes six objects of the reader graph as argument-free getters, so code that is not injected
 * can pull them from one component instance rather than building its own.
 */
package com.fenvevo.merchant.reader.di.dagger

import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.merchant.reader.models.AffiliateModel

/**
 * The singletons that the SDK's static entry points (SumUpAPI, SumUpPayment, ReaderModuleCoreState)
 * read from the reader graph.
 */
interface SumUpHelperComponent {
    /**
     * Each getter returns whatever the graph binds for its type; the interface itself sets no
     * scope.
     */
    fun getAffiliateModel(): AffiliateModel
    fun getIdentityModel(): IdentityModel
    fun getIdentityPreferencesManager(): IdentityPreferencesManager
    fun getLoginIntentProvider(): LoginIntentProvider
    fun getReaderCoreManager(): ReaderCoreManager
    fun getReaderPreferencesManager(): ReaderPreferencesManager
}
