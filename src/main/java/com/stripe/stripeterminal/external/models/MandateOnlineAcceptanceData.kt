package com.stripe.stripeterminal.external.models

/**
 * Additional information for an online mandate acceptance.
 *
 * @param ipAddress The IP address from which the Mandate was accepted by the customer.
 * @param userAgent The user agent of the browser from which the Mandate was accepted by the customer.
 */
data class MandateOnlineAcceptanceData(
    val ipAddress: String,
    val userAgent: String
)
