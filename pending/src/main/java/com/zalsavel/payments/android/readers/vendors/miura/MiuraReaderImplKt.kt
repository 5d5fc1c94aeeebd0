/*
 * Decodes card status and PIN events from TLV tags, and exposes a lazily created Log.MiuraReader.
 * toCardPresenceState decodes a single card-status tag. toPinEvent scans every token of a message
 * for a PIN-event marker and its value.
 */
@file:JvmName("MiuraReaderImplKt")

package com.zalsavel.payments.android.readers.vendors.miura

import com.zalsavel.android.commons.util.Log
import com.zalsavel.payments.android.readers.TlvTag
import com.zalsavel.payments.android.readers.core.CardPresenceState

private const val ABORT_TRANSACTION_TIMEOUT_SEC = 2L

private const val TAG_RESPONSE = 0x1L
private const val TAG_DEVICE_STATUS = 0x6L
private const val TAG_CARD_STATUS = 0x8L
private val miuraReaderDelegate = lazy(MiuraReaderLogInitializer())

val Log.Companion.MiuraReader: Log get() = miuraReaderDelegate.value

/**
 * Accepts only the card-status tag (8). Any other tag throws UnsupportedOperationException.
 */
internal fun TlvTag.toCardPresenceState(): CardPresenceState =
        when (tag) {
            TAG_CARD_STATUS -> when {
                // Inserted is tested first, so bytes [0x01, 0x04] give CardInserted and bytes
                // [0x00, 0x04] give CardSwiped.
                this[0].toInt().and(1 shl 0) != 0 -> CardPresenceState.CardInserted
                this[1].toInt().and(1 shl 2) != 0 -> CardPresenceState.CardSwiped
                else -> CardPresenceState.NotPresented
            }
            else -> throw UnsupportedOperationException()
        }

/**
 * Returns a PinEvent only when tag 0x3 starts with byte 0x02. Tag 0x1081 supplies the value, read
 * unsigned, and the value is 0 if that tag is missing. The last occurrence of each tag wins.
 */
internal fun toPinEvent(tag: TlvTag): PinEvent? {
    var next = false
    var value = 0

    val reader = tag.read()

    for (token: TlvTag in generateSequence { reader.next() }) {
        when (token.tag) {
            0x3L -> {
                next = token[0] == 0x02.toByte()
            }

            0x1081L -> {
                value = token[0].toInt().and(0xFF)
            }
        }
    }

    return when {
        next -> PinEvent(value)
        else -> null
    }
}
