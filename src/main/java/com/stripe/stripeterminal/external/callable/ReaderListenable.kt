/*
 * The empty default body lets implementers, including ReaderListener, ignore reader events.
 */
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.ReaderEvent

/**
 * Listener for reader events
 */
interface ReaderListenable {
    fun onReportReaderEvent(event: ReaderEvent) {}
}
