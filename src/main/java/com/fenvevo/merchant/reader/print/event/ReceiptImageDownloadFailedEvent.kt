package com.fenvevo.merchant.reader.print.event

/**
 * Posted on the reader bus when the receipt's image could not be downloaded for printing.
 */
class ReceiptImageDownloadFailedEvent
