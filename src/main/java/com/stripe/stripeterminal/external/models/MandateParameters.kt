/*
 * Wraps a mandate's customer acceptance parameters in one immutable value.
 */
package com.stripe.stripeterminal.external.models

data class MandateParameters(
    val customerAcceptance: CustomerAcceptanceParameters
)
