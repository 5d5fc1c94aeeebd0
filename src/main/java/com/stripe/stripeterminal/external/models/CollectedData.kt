/*
 * Models collected data as a sealed set of two records, holding a magstripe id or an NFC uid,
 * which share a creation time and a livemode flag and support both kotlinx and Java serialization.
 */
package com.stripe.stripeterminal.external.models

import kotlinx.serialization.Serializable

@Serializable
sealed interface CollectedData: java.io.Serializable {
    val created: Long
    val livemode: Boolean

    /**
     * If created and livemode are omitted they default to 0 and false, so only the nullable id
     * must be passed.
     */
    @Serializable
    data class Magstripe(
        override val created: Long = 0L,
        override val livemode: Boolean = false,
        val id: String?
    ): CollectedData

    @Serializable
    data class NfcUid(
        override val created: Long = 0L,
        override val livemode: Boolean = false,
        val uid: String?
    ): CollectedData
}
