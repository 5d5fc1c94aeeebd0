/*
 * While a transaction waits for a card, reads the card-status tag from a TLV message. It returns
 * the waiting state's stats with the new card presence, or null if no card is present.
 */
package com.zalsavel.payments.android.readers.vendors.miura

import com.zalsavel.payments.android.readers.TlvTag
import com.zalsavel.payments.android.readers.copy
import com.zalsavel.payments.android.readers.core.CardReaderStats

internal class TransactionWaitingForCardMapper(private val card: MiuraReader.State.TransactionWaitingForCard) : (TlvTag) -> CardReaderStats? {
    override fun invoke(tag: TlvTag) = map(tag)

    fun map(tag: TlvTag): CardReaderStats? {
        val reader = tag.read()
        // Only the first tag 8 is used. Because that is the card-status tag, toCardPresenceState
        // does not throw.
        return when (val tag = generateSequence { reader.next() }.firstOrNull { it.tag == 8L }) {
            null -> null
            else -> tag.toCardPresenceState()?.takeUnless { !it.isCardPresented }?.let {
                card.stats.copy(cardPresence = it)
            }
        }
    }
}
