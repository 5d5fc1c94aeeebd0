package com.stripe.stripeterminal.external.models

/**
 * The kinds of card that a simulated reader can be given, each with the test card number it reads.
 */
enum class SimulatedCardType(val testCardNumber: String) {
    VISA("4761739001010119")
}
