package com.torlatro.sdk.feature.cardreader.payment

/** The account type a card payment is taken from: debit, credit, or either (the reader asks). */
enum class CardType {
    Debit,
    Credit,
    Any,
}
