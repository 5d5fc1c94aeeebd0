/*
 * Holds this package's PaymentConfiguration logger, created on first use, and a twelve-hour cache
 * lifetime expressed in milliseconds.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration

import com.torlatro.sdk.commons.util.Log
import java.util.concurrent.TimeUnit

internal val Log.Companion.paymentConfiguration: Log by lazy { Log.get("PaymentConfiguration") }
internal val CACHE_TTL = TimeUnit.HOURS.toMillis(12)
