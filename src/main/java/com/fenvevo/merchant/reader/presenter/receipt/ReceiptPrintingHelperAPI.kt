/*
 * The printing, caching, sharing and abort operations that receipt screens call, together with the
 * in-progress flag setter, so that callers can depend on this contract instead of
 * ReceiptPrintingHelper.
 */
package com.fenvevo.merchant.reader.presenter.receipt

import android.app.Activity
import android.content.Context

interface ReceiptPrintingHelperAPI {
    fun showReceiptUiForSoloPrinter()
    fun trackManualPrintingEvent()
    fun printWithSoloPrinter(activity: Activity, transactionId: String)
    fun isAutoPrintingEnabled(context: Context): Boolean
    fun isReceiptPrintingEnabled(context: Context): Boolean
    fun setupPrinting(activity: Activity)
    fun printReceipt(activity: Activity)
    fun cacheReceipt(activity: Activity)
    fun autoPrintReceipt(activity: Activity)
    fun shareReceipt(context: Context)
    fun abortPrinting(context: Context)
    fun setPrintingInProgress(isPrintingInProgress: Boolean)
}
