/*
 * Extends ReaderListenable alone, so its only callback is onReportReaderEvent, empty by default.
 */
package com.stripe.stripeterminal.external.callable

interface HandoffReaderListener : ReaderListenable
