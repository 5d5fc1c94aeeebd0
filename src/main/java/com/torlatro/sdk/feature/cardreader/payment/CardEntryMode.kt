/*
 * Lists the three ways a reader can take a card.
 */
package com.torlatro.sdk.feature.cardreader.payment

internal enum class CardEntryMode {
    Contactless,
    Chip,
    Magstripe
}
