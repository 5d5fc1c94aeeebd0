/*
 * Maps a card type name to the drawable resource shown as that card's logo icon.
 */
package com.torlatro.sdk.feature.cardreader.ui.util

import com.torlatro.sdk.feature.cardreader.ui.R

@Deprecated(
    message = "Must be replaced by the solution form common library as soon as it will be provided by chapter"
)
/**
 * Matching is exact and case-sensitive: null, unlisted or differently cased names all get the
 * generic card symbol, just like "UNKNOWN".
 */
fun getDingbatForCardType(cardType: String?): Int {
    // ELO, ELO_DEBIT and ELO_CREDIT share one logo, so the icon alone cannot tell debit from
    // credit.
    return when (cardType) {
        "UNKNOWN" -> R.drawable.otto_icon_symbols_card_m
        "MAESTRO" -> R.drawable.otto_icon_logos_maestro_m
        "MASTERCARD" -> R.drawable.otto_icon_logos_mastercard_m
        "VISA_ELECTRON" -> R.drawable.otto_icon_logos_electron_m
        "VISA" -> R.drawable.otto_icon_logos_visa_m
        "ELO" -> R.drawable.otto_icon_logos_elo_m
        "ELO_DEBIT" -> R.drawable.otto_icon_logos_elo_m
        "ELO_CREDIT" -> R.drawable.otto_icon_logos_elo_m
        "V_PAY" -> R.drawable.otto_icon_logos_vpay_m
        "UNION_PAY" -> R.drawable.otto_icon_logos_unionpay_m
        "AMERICAN_EXPRESS" -> R.drawable.otto_icon_logos_amex_m
        "DINERS" -> R.drawable.otto_icon_logos_diners_m
        "JCB" -> R.drawable.otto_icon_logos_jcb_m
        "CARNET" -> R.drawable.otto_icon_logos_carnet_m
        else -> R.drawable.otto_icon_symbols_card_m
    }
}
