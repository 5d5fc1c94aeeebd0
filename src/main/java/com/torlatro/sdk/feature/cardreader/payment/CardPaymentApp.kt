/*
 * Contract for a card payment app, identified by an integer id and a name.
 */
package com.torlatro.sdk.feature.cardreader.payment

interface CardPaymentApp {
    val id: Int
    val name: String
}
