/*
 * Holds the transaction configuration as decoded by kotlinx.serialization, with each property
 * bound to an upper-case JSON key and optional.
 */
package com.torlatro.sdk.core.user.shadow

import com.torlatro.android.entities.CurrencyId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing SUPPORTED_READERS key decodes to an empty set, while the other missing keys decode to
 * null.
 */
@Serializable
internal data class TransactionConfigShadow(
    @SerialName("CONFIG_BY_CURRENCY")
    val configByCurrency: Map<CurrencyId, Map<String, TransactionConfigEntryShadow>>? = null,
    @SerialName("PAYMENT_SESSION_MAX_IDLE_TIME_MS")
    val paymentSessionMaxIdleTimeMs: Long? = null,
    @SerialName("SUPPORTED_READERS")
    val supportedReaders: Set<String>? = emptySet()
)
