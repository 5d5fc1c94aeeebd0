/*
 * Lists payment method types; each @Json name, which Moshi uses for enum values, matches the
 * constant's typeName string.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.Json

/**
 * Valid payment method types.
 */
enum class PaymentMethodType(val typeName: String) {
    @Json(name = "card_present")
    CARD_PRESENT("card_present"),
    @Json(name = "card")
    CARD("card"),
    @Json(name = "interac_present")
    INTERAC_PRESENT("interac_present")
}
