package com.stripe.stripeterminal.external.models

/**
 * A collection of input options that configured Stripe reader supports.
 *
 * These options serve as a directive to the cardholder for how to indicate when they are ready to
 * present a Card.
 *
 * @property options A collection of user input options the configured Stripe Reader supports
 */
class ReaderInputOptions(options: List<ReaderInputOption>) {
    val options = options

    /**
     * Joins the display names, so a list of INSERT and TAP prints as "Insert / Tap".
     */
    override fun toString(): String = options.joinToString(" / ") { it.toString() }

    /**
     * An individual user input mechanism supported by the configured Stripe Reader.
     *
     * @property displayName The preferred name to use for the option
     */
    enum class ReaderInputOption(private val displayName: String) {
        /**
         * No available input option listed, the card will be presented using the default method.
         */
        NONE("None"),

        /**
         * Inserting a card into the reader
         */
        INSERT("Insert"),

        /**
         * A card swipe
         */
        SWIPE("Swipe"),

        /**
         * Tapping a card into the reader
         */
        TAP("Tap"),

        /**
         * Inputting the card details manually
         */
        MANUAL_ENTRY("Manual Entry");

        /**
         * Returns the display name rather than the constant name, so MANUAL_ENTRY prints as
         * "Manual Entry".
         */
        override fun toString(): String = displayName
    }
}
