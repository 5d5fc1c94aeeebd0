@file:JvmName("RefundKt")

package com.torlatro.sdk.feature.cardreader.payment.refunds

import com.torlatro.sdk.commons.util.Log

/**
 * logger for refunds
 */
internal val Log.Companion.Refund: Log by lazy { Log["Refund"] }
