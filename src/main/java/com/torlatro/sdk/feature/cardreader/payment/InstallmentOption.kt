/*
 * Holds one installment choice, made of a card type and a number of installments; the id is random
 * unless given.
 */
package com.torlatro.sdk.feature.cardreader.payment

import java.util.UUID

class InstallmentOption(
    private val id: UUID,
    val cardType: CardType,
    val installments: Int,
) {
    /**
     * Creates an instance with random id.
     */
    constructor(cardType: CardType, installments: Int) : this(UUID.randomUUID(), cardType, installments)

    /**
     * Leaves out the private id, so this text alone cannot tell two options apart.
     */
    override fun toString(): String = "InstallmentOption($cardType, $installments)"
}
