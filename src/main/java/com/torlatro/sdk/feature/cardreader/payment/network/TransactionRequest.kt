package com.torlatro.sdk.feature.cardreader.payment.network

import com.torlatro.sdk.core.os.LocationData
import com.torlatro.sdk.feature.cardreader.payment.CardType
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.PlatformInfo
import java.util.Currency
import java.util.UUID

/**
 * Fluent builder for a transaction request body. Every setter returns the builder so calls can be
 * chained, and build() renders the accumulated JSON as a string.
 */
interface TransactionRequest {
    fun amount(amount: Long): TransactionRequest
    fun build(): String
    fun context(context: String): TransactionRequest
    fun currency(currency: Currency): TransactionRequest
    fun descriptors(responses: List<ByteArray>): TransactionRequest
    fun gratuityAmount(amount: Long): TransactionRequest
    fun identifier(identifier: String): TransactionRequest
    fun installments(installments: Int, cardType: CardType): TransactionRequest
    fun localId(id: UUID): TransactionRequest
    fun protocolFeatures(features: List<String>): TransactionRequest
    fun protocolState(state: String): TransactionRequest
    fun reference(reference: TransactionReference): TransactionRequest
    fun responses(responses: List<ByteArray>): TransactionRequest
    fun timeZoneOffset(timeZoneOffset: Long): TransactionRequest

    companion object {
        /**
         * Returns a builder with SDK, platform and last-location info already written into the
         * request.
         */
        fun create(appInfo: AppInfo, platformInfo: PlatformInfo, lastLocation: LocationData?): TransactionRequest =
            TransactionRequestImpl(appInfo, platformInfo, lastLocation)
    }
}
