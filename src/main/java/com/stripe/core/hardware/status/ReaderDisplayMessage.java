/*
 * Lists the prompts a reader can show, such as asking to insert, swipe, remove or retry a card.
 */
package com.stripe.core.hardware.status;

public enum ReaderDisplayMessage {
    CHECK_MOBILE_DEVICE,
    RETRY_CARD,
    INSERT_CARD,
    INSERT_OR_SWIPE_CARD,
    SWIPE_CARD,
    REMOVE_CARD,
    MULTIPLE_CONTACTLESS_CARDS_DETECTED,
    TRY_ANOTHER_READ_METHOD,
    TRY_ANOTHER_CARD
}
