/*
 * Holds processing data and the TLVs read from card records, and looks tags up by tag string.
 */
package com.gardatia.readrecord

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import com.gardatia.reader.CardReader
import com.gardatia.util.Describer

internal data class ReadRecordData(private val processingData: ProcessingData, private val tlvs: List<Tlv>) {
    /**
     * Each instance creates its own reader.
     */
    val cardReader: CardReader = com.s.emvdata.Stripe()

    override fun toString() = Describer.describe(this)

    /**
     * With duplicates the first match wins, and an absent tag yields a Tlv built from the tag
     * alone.
     */
    fun findTag(tag: String) = tlvs.firstOrNull { e -> e.tag == tag } ?: Tlv(tag)

}
