package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

import com.torlatro.sdk.feature.cardreader.payment.CardPaymentApp

/**
 * A payment app that the reader offers for selection: its index in the reader's list, its name and
 * its priority (lower first).
 */
class DatecsCardPaymentApp(
    override val id: Int,
    override val name: String,
    val priority: Int,
) : CardPaymentApp {
    override fun toString() = name
}
