/*
 * Declares what the app can ask of receipt output: feature and configuration checks, cash drawer
 * control, fiscal printer checks, caching receipt images, printing for history, success screens,
 * gift cards and refunds, and PDF export. Callers depend only on this interface, so an
 * implementation such as the logging stub can be injected in its place.
 */
package com.fenvevo.print.contract

import android.content.Context
import kotlinx.coroutines.flow.Flow
import java.io.File

interface ReceiptPrintingHelperApi {
    fun isPrintingFeatureEnabled(): Boolean
    fun isReceiptAutoPrintingEnabled(): Boolean
    fun isReceiptPrintingConfigured(): Boolean
    fun isPrintingEnabled(): Boolean
    fun isCashDrawerEnabled(): Boolean
    /**
     * Unlike the other checks this returns a Flow, which may emit more than one value over time.
     */
    fun isCashDrawerSupported(): Flow<Boolean>
    fun openCashDrawer(context: Context)

    suspend fun shouldShowFiscalPrinterNotConnectedDialog(): Boolean
    suspend fun isFiscalPrinterInstalled(): Boolean

    /**
     * The cache methods are keyed differently: history by transaction code, sale id and refund
     * identifier, success by receipt URLs, failure by transaction code.
     */
    suspend fun cacheReceiptImageForTxHistory(
        context: Context,
        transactionCode: String,
        saleId: String,
        refundIdentifier: String,
    )

    suspend fun cacheReceiptImageForTxSuccess(
        context: Context,
        receiptUrls: Map<String, String>,
    )

    suspend fun cacheReceiptImageForTxFailed(
        context: Context,
        transactionCode: String,
    )

    suspend fun printReceiptForTxHistory(
        context: Context,
        transactionCode: String,
        saleId: String,
    )

    suspend fun printReceiptForTxSuccess(
        context: Context,
        receiptUrls: Map<String, String>,
        transactionCode: String,
        isAutomaticPrinting: Boolean,
    )

    suspend fun orderHasGiftCards(saleId: String): Boolean

    suspend fun printGiftCards(saleId: String)

    suspend fun printRefundReceipt(
        saleId: String,
        transactionCode: String,
        refundIdentifier: String,
    )

    fun clearCache()

    /**
     * PDF export reports failure as a Result value instead of throwing, so callers must inspect
     * it.
     */
    suspend fun downloadReceiptAsPdfForTxHistory(
        transactionCode: String,
        saleId: String,
    ): Result<File>

    suspend fun downloadReceiptAsPdfForTxSuccess(
        transactionCode: String,
        receiptUrls: Map<String, String>,
    ): Result<File>

    suspend fun downloadRefundReceiptAsPdfForTxHistory(
        saleId: String,
        transactionCode: String,
        refundTransactionCode: String,
        refundId: String,
    ): Result<File>
}
