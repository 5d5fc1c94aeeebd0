package com.stripe.stripeterminal.external.models

/**
 * A message that the reader asks the app to show to the customer. [toString] gives the text to show.
 */
enum class ReaderDisplayMessage(private val text: String) {
    RETRY_CARD("Retry card"),
    INSERT_CARD("Insert card"),
    INSERT_OR_SWIPE_CARD("Insert or swipe card"),
    SWIPE_CARD("Swipe card"),
    REMOVE_CARD("Remove card"),
    MULTIPLE_CONTACTLESS_CARDS_DETECTED("Multiple contactless cards detected"),
    TRY_ANOTHER_READ_METHOD("Try another read method"),
    TRY_ANOTHER_CARD("Try another card"),
    CHECK_MOBILE_DEVICE("Check mobile device"),
    CARD_REMOVED_TOO_EARLY("Card removed too early");

    override fun toString(): String = text
}
