package com.fenvevo.merchant.reader.print.event

import com.fenvevo.merchant.reader.print.FailureReason

/**
 * Posted (sticky) on the reader bus when a receipt did not print on the printer of that type.
 */
class ReceiptPrintingFailedEvent(val printerType: String, val reason: FailureReason)
