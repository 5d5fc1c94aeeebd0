/*
 * Holds a refund failure's error text as one read-only string.
 */
package com.torlatro.sdk.feature.cardreader.payment.refunds

internal class RefundErrorPayload(val error: String)
