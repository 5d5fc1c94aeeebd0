/*
 * Provides the PaymentViewModel log tag, created lazily on first use.
 */
package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.commons.util.Log

val Log.Companion.PaymentViewModel: Log by lazy { Log["PaymentViewModel"] }
