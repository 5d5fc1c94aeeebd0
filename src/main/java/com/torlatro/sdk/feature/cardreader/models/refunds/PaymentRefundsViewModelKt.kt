/*
 * Declares the logger used under the PaymentRefundsViewModel tag.
 */
package com.torlatro.sdk.feature.cardreader.models.refunds

import com.torlatro.sdk.commons.util.Log

internal val Log.Companion.paymentRefundsViewModel: Log by lazy { Log.get("PaymentRefundsViewModel") }
