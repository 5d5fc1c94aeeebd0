package com.stripe.stripeterminal.external.models

/**
 * A simulated card, backed by an [EmvBlob], for use with the simulated reader.
 */
data class SimulatedCard(
    val emvBlob: EmvBlob
) {
    constructor(cardType: SimulatedCardType) : this(EmvBlob.fromCardType(cardType))
    /**
     * The number is turned into an EmvBlob at construction, and only the blob is kept.
     */
    constructor(testCardNumber: String) : this(EmvBlob.fromTestCardNumber(testCardNumber))
}
