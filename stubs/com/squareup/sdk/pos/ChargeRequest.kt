// Stands in for the point-of-sale SDK's ChargeRequest (with its Builder, TenderType and the parsed Success and Error results).
package com.squareup.sdk.pos

import java.util.concurrent.TimeUnit

class ChargeRequest private constructor(
    val totalAmount: Int,
    val currencyCode: CurrencyCode,
    val note: String?,
    val autoReturnMillis: Long,
    val tenderTypes: Set<TenderType>,
) {
    enum class TenderType {
        CARD,
    }

    /** totalAmount is in the currency's smallest unit (cents). */
    class Builder(private val totalAmount: Int, private val currencyCode: CurrencyCode) {
        private var note: String? = null
        private var autoReturnMillis = 0L
        private var tenderTypes = emptySet<TenderType>()

        fun note(note: String) = apply { this.note = note }

        fun autoReturn(timeout: Long, unit: TimeUnit) = apply { autoReturnMillis = unit.toMillis(timeout) }

        /** No restriction (the default) leaves the choice of tender to the point-of-sale app. */
        fun restrictTendersTo(vararg types: TenderType) = apply { tenderTypes = types.toSet() }

        fun build() = ChargeRequest(totalAmount, currencyCode, note, autoReturnMillis, tenderTypes)
    }

    /** The result extras of a charge that went through. */
    class Success(val clientTransactionId: String?, val serverTransactionId: String?)

    /** The result extras of a charge that failed or was cancelled. */
    class Error(val code: String, val debugDescription: String)
}
