package com.stripe.stripeterminal.external.models

/**
 * Reader events are notifications triggered by interactions with the reader.
 */
enum class ReaderEvent {
    /**
     * Emitted when a card is inserted to the reader
     */
    CARD_INSERTED,

    /**
     * Emitted when a card is removed from the reader
     */
    CARD_REMOVED
}
