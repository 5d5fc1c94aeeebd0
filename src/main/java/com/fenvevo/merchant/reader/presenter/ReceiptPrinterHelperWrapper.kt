/*
 * Forwards receipt caching, PDF download, printing and printer-setting queries to a helper class
 * obtained from Utils, calling its static methods by reflection. The class is resolved once, on
 * first use. When it cannot be found, action methods do nothing and most Boolean queries return
 * false. Each call looks up its method by name and exact parameter types, so a renamed or re-typed
 * helper method throws NoSuchMethodException at call time instead of being skipped.
 */
package com.fenvevo.merchant.reader.presenter

import android.app.Activity
import android.content.Context

import com.fenvevo.android.logging.Log
import com.fenvevo.merchant.reader.print.ReceiptDownloaderListener
import com.fenvevo.merchant.reader.util.Utils

/**
 * Calls the receipt printer helper through reflection; calls are skipped when the helper class is not available.
 */
object ReceiptPrinterHelperWrapper {
    /**
     * The lazy delegate is synchronized by default and also stores a null result, so the lookup
     * and its log entry happen once. An exception other than IllegalStateException is not stored,
     * and the lookup is tried again on the next access.
     */
    private val receiptPrinterHelperClass: Class<*>? by lazy {
        try {
            Utils.getReceiptPrinterHelperClass()
        } catch (e: IllegalStateException) {
            Log.dAndCrashTracker("com.fenvevo.merchant.print.ReceiptPrinterHelper class not found!")
            null
        }
    }

    private fun isPrinterSelected(context: Context): Boolean {
        val method = receiptPrinterHelperClass
            ?.getDeclaredMethod("isPrinterSelected", Context::class.java)

        val result = method?.invoke(null, context)

        return result as Boolean
    }

    private fun isPrintingEnabled(context: Context): Boolean {
        val method = receiptPrinterHelperClass
            ?.getDeclaredMethod("isPrintingEnabled", Context::class.java)

        val result = method?.invoke(null, context)

        // A null result, as when the helper class is absent, becomes false through the nullable
        // cast and the Elvis operator.
        return result as Boolean? ?: false
    }

    /**
     * salesId may be null, but the lookup still uses String::class.java because String and String?
     * both map to java.lang.String in the JVM signature.
     */
    fun cacheReceiptImageForTxHistory(
        activity: Activity,
        transactionCode: String,
        salesId: String?,
    ) {
        // Passing null as the receiver requires the helper method to be static. Exceptions thrown
        // inside it arrive wrapped in InvocationTargetException.
        receiptPrinterHelperClass
            ?.getDeclaredMethod(
                "cacheReceiptImageForTxHistory",
                Activity::class.java,
                String::class.java,
                String::class.java,
            )
            ?.invoke(null, activity, transactionCode, salesId)
    }

    fun cacheReceiptImageForTxSuccess(
        activity: Activity,
        receiptUrls: Map<String, String?>,
    ) {
        // Map::class.java is java.util.Map, so the helper must declare this parameter as Map
        // itself and not as a concrete type such as HashMap.
        receiptPrinterHelperClass
            ?.getDeclaredMethod(
                "cacheReceiptImageForTxSuccess",
                Activity::class.java,
                Map::class.java,
            )
            ?.invoke(null, activity, receiptUrls)
    }

    /**
     * When the class is null the ?. chain stops there, and nothing is looked up or cleared.
     */
    fun clearCache(context: Context) {
        receiptPrinterHelperClass
            ?.getDeclaredMethod("clearCache", Context::class.java)
            ?.invoke(null, context)
    }

    fun downloadReceiptAsPdfForTxHistory(
        context: Context,
        transactionCode: String,
        salesId: String?,
        listener: ReceiptDownloaderListener,
    ) {
        receiptPrinterHelperClass
            ?.getDeclaredMethod(
                "downloadReceiptAsPdfForTxHistory",
                Context::class.java,
                String::class.java,
                String::class.java,
                ReceiptDownloaderListener::class.java,
            )
            ?.invoke(null, context, transactionCode, salesId, listener)
    }

    fun downloadReceiptAsPdfForTxSuccess(
        context: Context,
        transactionCode: String,
        receiptUrls: Map<String, String?>,
        listener: ReceiptDownloaderListener,
    ) {
        receiptPrinterHelperClass
            ?.getDeclaredMethod(
                "downloadReceiptAsPdfForTxSuccess",
                Context::class.java,
                String::class.java,
                Map::class.java,
                ReceiptDownloaderListener::class.java,
            )
            ?.invoke(null, context, transactionCode, receiptUrls, listener)
    }

    /**
     * The result is cast to Boolean; false when the helper class is not available.
     */
    fun isAutoPrintingEnabled(context: Context): Boolean {
        val method = receiptPrinterHelperClass
            ?.getDeclaredMethod("isAutoPrintingEnabled", Context::class.java)

        val result = method?.invoke(null, context)

        return result as Boolean? ?: false
    }

    fun isPrintingFeatureEnabled(context: Context): Boolean {
        val method = receiptPrinterHelperClass
            ?.getDeclaredMethod("isPrintingFeatureEnabled", Context::class.java)

        val result = method?.invoke(null, context)

        return result as Boolean? ?: false
    }

    /**
     * isPrinterSelected runs only after isPrintingEnabled returns true, because && stops at the
     * first false. When the helper is absent, the result is therefore false.
     */
    fun isReceiptPrintingConfigured(context: Context) =
        isPrintingEnabled(context) && isPrinterSelected(context)

    fun printReceiptForTxHistory(
        activity: Activity,
        transactionCode: String,
        salesId: String?,
    ) {
        receiptPrinterHelperClass
            ?.getDeclaredMethod(
                "printReceiptForTxHistory",
                Activity::class.java,
                String::class.java,
                String::class.java,
            )
            ?.invoke(null, activity, transactionCode, salesId)
    }

    fun printReceiptForTxSuccess(
        activity: Activity,
        receiptUrls: Map<String, String?>,
    ) {
        receiptPrinterHelperClass
            ?.getDeclaredMethod(
                "printReceiptForTxSuccess",
                Activity::class.java,
                Map::class.java,
            )
            ?.invoke(null, activity, receiptUrls)
    }

    fun printWithSoloPrinter(
        activity: Activity,
        transactionId: String,
    ) {
        receiptPrinterHelperClass
            ?.getDeclaredMethod(
                "printWithSoloPrinter",
                Activity::class.java,
                String::class.java,
            )
            ?.invoke(null, activity, transactionId)
    }
}
