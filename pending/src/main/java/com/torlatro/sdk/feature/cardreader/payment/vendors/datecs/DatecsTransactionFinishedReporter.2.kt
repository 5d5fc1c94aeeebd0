package com.torlatro.sdk.feature.cardreader.payment.vendors.datecs

import com.torlatro.sdk.commons.util.Log

/**
 * Created on first use and shared by every caller that logs under this tag.
 */
private val datecsTransactionFinishedReporterDelegate by lazy { Log["DatecsTransactionFinishedReporter"] }
internal val Log.Companion.datecsTransactionFinishedReporter; get() = datecsTransactionFinishedReporterDelegate
