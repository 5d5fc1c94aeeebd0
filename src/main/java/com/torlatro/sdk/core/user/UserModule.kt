package com.torlatro.sdk.core.user

import com.torlatro.android.entities.CountryId
import com.torlatro.android.entities.CurrencyId
import com.torlatro.android.entities.TransactionConfig
import com.torlatro.android.entities.UserInfo
import com.torlatro.sdk.core.auth.Merchant
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in merchant and its settings, followed from the merchant config between start() and
 * stop(). The values are null while no user is known.
 */
interface UserModule : MerchantProvider {
    val merchant: Flow<Merchant>

    /**
     * The logged-in merchant; throws IllegalStateException when there is none.
     */
    override val currentLoggedInMerchant: Merchant.LoggedIn
        get() = currentMerchant as? Merchant.LoggedIn ?: throw IllegalStateException("No merchant is logged in")

    val organizationUUID: String?
    val userID: String?
    val userInfo: UserInfo?
    val currency: CurrencyId?
    val countryId: CountryId?
    val transactionConfig: TransactionConfig?

    fun start()
    fun stop()

    companion object {
        val TYPE = UserModule::class.java
    }
}
