package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.v3

import com.torlatro.sdk.feature.tipping.core.v3.TippingEvent
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagError
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagMethod
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagOptionNumber
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagScreen
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagStyle

/*
 * Maps the codes of the reader's tipping events (one byte of its TLV data) to events and tags. A
 * code with no match gives an Unknown value (NotSelect for options), never null or an exception.
 */

/**
 * Code selects the event: 0 custom tip clicked, 1 style changed, 2 amount error, 3 tip cleared,
 * 4 go back, 5 pay with error, 6 add tip. Any other code, including negatives, is Unknown. Tag
 * arguments an event does not take are ignored.
 */
internal fun Byte.toTippingEvent(
    error: TippingEventTagError,
    style: TippingEventTagStyle,
    method: TippingEventTagMethod,
    screen: TippingEventTagScreen,
): TippingEvent = when (toInt()) {
    0 -> TippingEvent.CustomTipClicked.INSTANCE
    1 -> TippingEvent.ExtraAmountStyleChanged(style)
    2 -> TippingEvent.AmountError(error, style)
    3 -> TippingEvent.TipCleared(screen, style)
    4 -> TippingEvent.GoBackClicked(screen, style)
    5 -> TippingEvent.PayWithError(error, style)
    6 -> TippingEvent.AddTipClicked(method)
    else -> TippingEvent.Unknown.INSTANCE
}

/**
 * Checks each tag's hex code in turn and the first match wins.
 */
internal fun Byte.toTippingEventTagError(): TippingEventTagError =
    listOf(TippingEventTagError.TooHigh, TippingEventTagError.TooLow)
        .firstOrNull { toInt() == it.hexCode } ?: TippingEventTagError.Unknown

internal fun Byte.toTippingEventTagMethod(): TippingEventTagMethod =
    listOf(
        TippingEventTagMethod.OnReaderButton,
        TippingEventTagMethod.PositiveButton,
        TippingEventTagMethod.NegativeButton,
        TippingEventTagMethod.Timeout,
    ).firstOrNull { toInt() == it.hexCode } ?: TippingEventTagMethod.Unknown

/**
 * An unmatched code gives NotSelect, so an invalid code and no selection look the same.
 */
internal fun Byte.toTippingEventTagOptionNumber(): TippingEventTagOptionNumber =
    listOf(
        TippingEventTagOptionNumber.Option1,
        TippingEventTagOptionNumber.Option2,
        TippingEventTagOptionNumber.Option3,
    ).firstOrNull { toInt() == it.hexCode } ?: TippingEventTagOptionNumber.NotSelect

/**
 * Same first-match rule as the other tag mappers. Unmatched codes give Unknown.
 */
internal fun Byte.toTippingEventTagScreen(): TippingEventTagScreen =
    listOf(
        TippingEventTagScreen.PredefinedOptions,
        TippingEventTagScreen.CustomAmount,
        TippingEventTagScreen.TotalAmount,
        TippingEventTagScreen.RequestTipping,
    ).firstOrNull { toInt() == it.hexCode } ?: TippingEventTagScreen.Unknown

/**
 * Same first-match rule. Unmatched codes give Unknown.
 */
internal fun Byte.toTippingEventTagStyle(): TippingEventTagStyle =
    listOf(TippingEventTagStyle.Total, TippingEventTagStyle.Extra, TippingEventTagStyle.Percent)
        .firstOrNull { toInt() == it.hexCode } ?: TippingEventTagStyle.Unknown
