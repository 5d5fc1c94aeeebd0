package com.torlatro.sdk.feature.cardreader.payment.refunds

import com.torlatro.sdk.commons.util.Log

/**
 * This logger is tagged "Refund" and is created on first use.
 */
internal val Log.Companion.Refund: Log by lazy { Log.get("Refund") }
