/*
 * Exposes a "RefundsManager" logger on Log.Companion, created on first access and then reused.
 */
package com.torlatro.sdk.feature.cardreader.payment.refunds

import com.torlatro.sdk.commons.util.Log

private val refundsManagerDelegate = lazy { Log.get("RefundsManager") }
val Log.Companion.refundsManager: Log get() = refundsManagerDelegate.value
