/*
 * Groups the card reader's qualifiers, offline counters, received CVM results and reader
 * statistics in one read-only value whose toString goes through ToStringFormatter.
 */
package com.s.readerstate

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.s.cvm.CvmResults
import com.s.reader.CardReader
import com.s.util.ToStringFormatter

data class CardReaderState(
    @JvmField val qualifiers: TerminalTransactionQualifiers,
    @JvmField val offlineTransactionCounters: OfflineTransactionCounters,
    @JvmField val receivedCvmResults: CvmResults,
    @JvmField val cardReaderTransactionStatistics: CardReader
) {
    override fun toString(): String = ToStringFormatter.format(this)
}
