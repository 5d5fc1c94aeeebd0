package com.torlatro.sdk.feature.tipping.core.v3

/**
 * What the reader reports when the customer finishes the tipping screen: the chosen gratuity amount
 * (0 when none was read) and how, on which screen and in which style it was chosen.
 */
internal class TippingCompletedEvent(
    val gratuityAmount: Long,
    val method: TippingEventTagMethod,
    val screen: TippingEventTagScreen,
    val style: TippingEventTagStyle,
    val optionNumber: TippingEventTagOptionNumber,
)
