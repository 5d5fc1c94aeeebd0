package com.fenvevo.merchant.reader.print.event

/**
 * Posted (sticky) on the reader bus when a receipt printed on the printer of that type.
 */
class ReceiptPrintingSucceededEvent(val printerType: String)
