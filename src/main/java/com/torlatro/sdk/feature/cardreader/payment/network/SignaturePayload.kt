/*
 * Holds the card payment UUID that SignaturePayloadParser reads from a signature response.
 */
package com.torlatro.sdk.feature.cardreader.payment.network

class SignaturePayload(val cardPaymentUUID: String)
