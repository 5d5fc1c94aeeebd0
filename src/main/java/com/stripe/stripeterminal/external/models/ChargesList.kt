package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonClass

/**
 * A list of charges as the payments API gives it: the charges in [data].
 */
@JsonClass(generateAdapter = true)
class ChargesList(
    val data: Array<Charge> = emptyArray()
)
