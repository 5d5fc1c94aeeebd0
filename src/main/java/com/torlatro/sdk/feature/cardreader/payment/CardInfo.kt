/*
 * Holds card details; the holder name is private to this class.
 */
package com.torlatro.sdk.feature.cardreader.payment

internal class CardInfo(
    private val cardHolderName: String?,
    val cardLastDigits: String?,
    val cardType: String?
)
