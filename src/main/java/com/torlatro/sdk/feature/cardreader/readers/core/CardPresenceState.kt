/*
 * Card state at the reader; isCardPresented holds only for inserted, swiped or contactless reads.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

enum class CardPresenceState {
    Unknown,
    NotPresented,
    CardInserted,
    CardSwiped,
    CtlsCardRead;

    val isCardPresented: Boolean
        get() = (this != Unknown) && (this != NotPresented)
}
