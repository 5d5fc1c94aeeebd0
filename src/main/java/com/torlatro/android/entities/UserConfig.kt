/*
 * Declares the user configuration as interfaces. Each has a companion invoke, so callers can write
 * UserConfig(...), TransactionConfig(...) or TransactionConfigEntry(...) like a constructor call
 * and get the matching Impl. A UserConfig holds a TransactionConfig, which maps each currency to
 * string-keyed entries of amount limits and a PAN pattern.
 */
package com.torlatro.android.entities

/**
 * The signed-in user's settings and transaction limits, each with the hash the backend gave it.
 */
interface UserConfig {
    val userInfo: UserInfo
    val userInfoHash: String
    val transactionConfigHash: String
    val transactionConfig: TransactionConfig

    companion object {
        operator fun invoke(
            userInfo: UserInfo,
            userInfoHash: String,
            transactionConfigHash: String,
            transactionConfig: TransactionConfig,
        ): UserConfig = UserConfigImpl(userInfo, userInfoHash, transactionConfigHash, transactionConfig)
    }
}

interface TransactionConfig {
    /**
     * Lookup goes in two levels, currency first and then a string key. Either level can lack the
     * key, in which case the map gives null.
     */
    val configByCurrency: Map<CurrencyId, Map<String, TransactionConfigEntry>>
    val paymentSessionMaxIdleTimeMs: Long
    val supportedReaders: Set<String>

    companion object {
        operator fun invoke(
            configByCurrency: Map<CurrencyId, Map<String, TransactionConfigEntry>>,
            paymentSessionMaxIdleTimeMs: Long,
            supportedReaders: Set<String>,
        ): TransactionConfig = TransactionConfigImpl(configByCurrency, paymentSessionMaxIdleTimeMs, supportedReaders)
    }
}

interface TransactionConfigEntry {
    val minTransactionAmount: Long?
    val maxTransactionAmount: Long?
    val cardHolderEntryPanRegex: String?

    companion object {
        operator fun invoke(
            minTransactionAmount: Long?,
            maxTransactionAmount: Long?,
            cardHolderEntryPanRegex: String?,
        ): TransactionConfigEntry = TransactionConfigEntryImpl(minTransactionAmount, maxTransactionAmount, cardHolderEntryPanRegex)
    }
}
