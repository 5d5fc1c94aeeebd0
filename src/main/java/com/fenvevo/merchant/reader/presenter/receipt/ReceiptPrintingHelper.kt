/*
 * Prints, caches and shares a transaction's receipt through ReceiptPrinterHelperWrapper, whose
 * calls can throw reflection exceptions. Each wrapper call goes through
 * withCatchReflectionExceptions, so that a failure resets the progress indicator and logs the
 * exception instead of crashing. isHistoryReceiptMode picks the path: transaction code plus sale
 * id for history, or the receipt URL map after a successful transaction. The isPrintingInProgress
 * flag is mirrored to the UI, and abortPrinting checks it before clearing the cache. A downloaded
 * PDF is kept so later shares can reuse it.
 */
package com.fenvevo.merchant.reader.presenter.receipt

import android.app.Activity
import android.content.Context
import com.fenvevo.analyticskit.Analytics
import com.fenvevo.android.logging.Log
import com.fenvevo.base.analytics.util.trackEvent
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi
import com.fenvevo.merchant.reader.presenter.ReceiptPrinterHelperWrapper
import com.fenvevo.merchant.reader.print.ReceiptDownloaderListener
import com.fenvevo.merchant.reader.print.analytics.ManualPrintAnalyticsEvent
import java.io.File
import java.lang.reflect.InvocationTargetException

class ReceiptPrintingHelper(
    private val receiptUI: ReceiptUI?,
    private val observabilityAdapter: ReaderObservabilityAdapterApi,
    private val analytics: Analytics,
    private val receiptPrinterHelperWrapper: ReceiptPrinterHelperWrapper,
    private val isHistoryReceiptMode: Boolean,
    private val transactionReceiptUrls: Map<String, String>?,
    private val transactionCode: String?,
    private val saleId: String?
) : ReceiptPrintingHelperAPI {
    /**
     * Written only through setPrintingInProgress, which keeps it in step with the UI. When true,
     * abortPrinting leaves the cache alone.
     */
    private var isPrintingInProgress = false
    /**
     * Kept for the life of this instance, so only the first share downloads the file and later
     * shares open it straight away.
     */
    private var receiptFile: File? = null

    override fun showReceiptUiForSoloPrinter() {
        receiptUI?.setPrintingUI(true)
    }

    override fun trackManualPrintingEvent() {
        analytics.trackEvent(ManualPrintAnalyticsEvent)
    }

    override fun printWithSoloPrinter(activity: Activity, transactionId: String) {
        setPrintingInProgress(true)

        // On a reflection failure, the UI progress indicator is reset and the exception message is
        // logged.
        withCatchReflectionExceptions(onFailure = { abortPrintingAndSendReportForPrinterHelperReflectionIssue(it) }) {
            receiptPrinterHelperWrapper.printWithSoloPrinter(activity, transactionId)
        }
    }

    override fun isAutoPrintingEnabled(context: Context): Boolean {
        // A reflection failure counts as auto printing being disabled.
        return withCatchReflectionExceptions(onFailure = { false }) {
            receiptPrinterHelperWrapper.isAutoPrintingEnabled(context)
        }
    }

    override fun isReceiptPrintingEnabled(context: Context): Boolean {
        // Gives true only when the helper is in history mode or has receipt URLs, and the wrapper
        // also reports the feature as enabled and configured. The && short-circuits, so in
        // non-history mode with null URLs the wrapper is never called and the result is false.
        return withCatchReflectionExceptions(onFailure = { false }) {
            (isHistoryReceiptMode || transactionReceiptUrls != null) &&
                receiptPrinterHelperWrapper.isPrintingFeatureEnabled(context) &&
                receiptPrinterHelperWrapper.isReceiptPrintingConfigured(context)
        }
    }

    override fun setupPrinting(activity: Activity) {
        if (isReceiptPrintingEnabled(activity)) {
            receiptUI?.setPrintingUI(true)
        } else {
            receiptUI?.setPrintingUI(false)
        }
    }

    /**
     * Sets the in-progress flag before tracking the event and printing. Nothing here clears it, so
     * it stays set until setPrintingInProgress(false) is called.
     */
    override fun printReceipt(activity: Activity) {
        setPrintingInProgress(true)
        trackManualPrintingEvent()

        withCatchReflectionExceptions(onFailure = { abortPrintingAndSendReportForPrinterHelperReflectionIssue(it) }) {
            // History mode passes the transaction code (an empty string if it is null) and the
            // sale id. Otherwise the receipt URL map is passed, or an empty map if it is null.
            if (isHistoryReceiptMode) {
                receiptPrinterHelperWrapper.printReceiptForTxHistory(
                    activity,
                    transactionCode ?: "",
                    saleId
                )
            } else {
                receiptPrinterHelperWrapper.printReceiptForTxSuccess(
                    activity,
                    transactionReceiptUrls ?: emptyMap()
                )
            }
        }
    }

    /**
     * Unlike printing, caching does not set the in-progress flag.
     */
    override fun cacheReceipt(activity: Activity) {
        withCatchReflectionExceptions(onFailure = { abortPrintingAndSendReportForPrinterHelperReflectionIssue(it) }) {
            if (isHistoryReceiptMode) {
                receiptPrinterHelperWrapper.cacheReceiptImageForTxHistory(
                    activity,
                    transactionCode ?: "",
                    saleId
                )
            } else {
                receiptPrinterHelperWrapper.cacheReceiptImageForTxSuccess(
                    activity,
                    transactionReceiptUrls ?: emptyMap()
                )
            }
        }
    }

    override fun autoPrintReceipt(activity: Activity) {
        withCatchReflectionExceptions(onFailure = { abortPrintingAndSendReportForPrinterHelperReflectionIssue(it) }) {
            // isAutoPrintingEnabled catches its own reflection failures and returns false, so a
            // failed check falls through to caching instead of aborting.
            if (isAutoPrintingEnabled(activity.baseContext)) {
                setPrintingInProgress(true)
                receiptPrinterHelperWrapper.printReceiptForTxSuccess(
                    activity,
                    transactionReceiptUrls ?: emptyMap()
                )
            } else {
                cacheReceipt(activity)
            }
        }
    }

    override fun shareReceipt(context: Context) {
        // The mutable field is copied into a local val so that Kotlin can smart-cast it to
        // non-null.
        val cachedReceiptFile = receiptFile
        if (cachedReceiptFile != null) {
            receiptUI?.displayShareSheet(cachedReceiptFile)
            return
        }
        // Progress stays shown while the download runs. Each listener callback clears it.
        setPrintingInProgress(true)
        val downloaderListener = object : ReceiptDownloaderListener {
            override fun onComplete(downloadedReceiptFile: File) {
                // Stored first so that this share sheet and every later share use the same
                // downloaded file.
                this@ReceiptPrintingHelper.receiptFile = downloadedReceiptFile
                setPrintingInProgress(false)
                receiptUI?.displayShareSheet(this@ReceiptPrintingHelper.receiptFile)
            }

            // On a download error, progress ends and the error is only logged; the UI gets no
            // separate error callback.
            override fun onError(ex: Exception) {
                setPrintingInProgress(false)
                Log.e("Error while downloading the receipt: $ex")
            }
        }

        withCatchReflectionExceptions(onFailure = { abortPrintingAndSendReportForPrinterHelperReflectionIssue(it) }) {
            if (isHistoryReceiptMode) {
                receiptPrinterHelperWrapper.downloadReceiptAsPdfForTxHistory(
                    context,
                    transactionCode ?: "",
                    saleId,
                    downloaderListener
                )
            } else {
                // The success path passes both the transaction code and the URL map, whereas
                // printing and caching pass only the map.
                receiptPrinterHelperWrapper.downloadReceiptAsPdfForTxSuccess(
                    context,
                    transactionCode ?: "",
                    transactionReceiptUrls ?: emptyMap(),
                    downloaderListener
                )
            }
        }
    }

    override fun abortPrinting(context: Context) {
        // Returns early while a print is in progress, so the cache is not cleared under an active
        // job. The three explicit catches match withCatchReflectionExceptions, and any other
        // exception propagates.
        if (isPrintingInProgress) return
        try {
            receiptPrinterHelperWrapper.clearCache(context)
        } catch (e: IllegalAccessException) {
            abortPrintingAndSendReportForPrinterHelperReflectionIssue(e)
        } catch (e: InvocationTargetException) {
            abortPrintingAndSendReportForPrinterHelperReflectionIssue(e)
        } catch (e: NoSuchMethodException) {
            abortPrintingAndSendReportForPrinterHelperReflectionIssue(e)
        }
    }

    /**
     * The single place the field is written, so the flag and the UI always change together.
     */
    override fun setPrintingInProgress(isPrintingInProgress: Boolean) {
        this.isPrintingInProgress = isPrintingInProgress
        receiptUI?.setPrintingInProgress(isPrintingInProgress)
    }

    private fun abortPrintingAndSendReportForPrinterHelperReflectionIssue(
        exception: Exception
    ) {
        // Only the UI indicator is reset here; the isPrintingInProgress field keeps its value. An
        // exception whose message is null is not logged.
        receiptUI?.setPrintingInProgress(false)
        exception.message?.let { observabilityAdapter.logException(it) }
    }

    // Runs the block, handing reflection failures of the printer helper to onFailure
    private inline fun <T> withCatchReflectionExceptions(
        onFailure: (Exception) -> T,
        block: () -> T
    ): T {
        // runCatching catches every Throwable, but only the three reflection types reach
        // onFailure, and all others are rethrown. onFailure's return value becomes the result:
        // false for the queries and Unit for the actions.
        return runCatching(block).getOrElse { exception ->
            when (exception) {
                is IllegalAccessException,
                is InvocationTargetException,
                is NoSuchMethodException -> {
                    exception.printStackTrace()
                    onFailure(exception)
                }
                else -> throw exception
            }
        }
    }
}
