/*
 * Collects what processing handlers need from one ProcessingData: a config, a card reader, the
 * processing state and the terminal transaction qualifiers. It also derives two flags at
 * construction time.
 */
package com.s.processing

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.core.emv.tlv.Billing
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import com.s.config.ProcessingConfig
import com.s.reader.CardReader
import com.s.state.ProcessingState
import com.s.text.ObjectFormatter

/**
 * Holds the dependencies that processing handlers take from [ProcessingData].
 */
class ProcessingContext(processingData: ProcessingData) {

    @JvmField
    val config: ProcessingConfig = com.s.processing.Dashboard()
    private val qualifiers: TerminalTransactionQualifiers = processingData.and()
    @JvmField
    val cardReader: CardReader = com.s.emvdata.Stripe()
    @JvmField
    val state: ProcessingState = processingData.SaaS()

    /**
     * This is read once at construction, so later changes to the qualifiers are not seen.
     */
    private val msModeSupported = qualifiers.isMsModeSupported

    /**
     * This is true only when the contactless application version number element exists and has
     * non-null content.
     */
    private val hasApplicationVersion = processingData.Billing(
            Billing.CONTACTLESS_PAYMENT_APPLICATION_VERSION_NUMBER.Build())?.content != null

    private val processingData = processingData

    override fun toString(): String = ObjectFormatter.format(this)

    /**
     * Two contexts are equal when they wrap equal ProcessingData, whatever their own fields hold.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is ProcessingContext && processingData == other.processingData)

    override fun hashCode(): Int = processingData.hashCode()
}
