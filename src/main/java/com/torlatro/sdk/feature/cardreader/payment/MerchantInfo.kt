package com.torlatro.sdk.feature.cardreader.payment

/**
 * Information about the merchant
 */
class MerchantInfo(
    /**
     * A name of the merchant
     */
    val publicName: String
)
