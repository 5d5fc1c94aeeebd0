/*
 * Card reader event reporting a tip-entry outcome: amount, cancellation, timeout and error status.
 */
package com.fenvevo.merchant.reader.cardreader.events

internal class EnterTipResultEvent(
    val tipAmount: Int?,
    val isProcessCancelled: Boolean,
    val isProcessTimeout: Boolean,
    val errorStatusCode: String?,
) : CardReaderEvent()
