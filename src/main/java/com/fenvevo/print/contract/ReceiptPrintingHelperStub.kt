/*
 * Implements the receipt printing contract as a no-op. Every method writes the same debug log line
 * and returns a fixed value: false for checks, Unit for actions, an empty flow for cash drawer
 * support and a failed Result for PDF downloads. The injectable constructor lets Dagger build it
 * without a provider method.
 */
package com.fenvevo.print.contract

import android.content.Context
import com.fenvevo.android.logging.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import java.io.File
import javax.inject.Inject

class ReceiptPrintingHelperStub @Inject constructor() : ReceiptPrintingHelperApi {

    /**
     * Logs one fixed message whichever method calls it, then returns the given value unchanged;
     * the generic type lets one helper serve Boolean, Unit, Flow and Result returns.
     */
    private fun <T> stub(returnedValue: T): T {
        Log.d("Called ReceiptPrintingHelperStub")
        return returnedValue
    }

    /**
     * Shorthands so each check and each action is a single call.
     */
    private fun stubFalse() = stub(false)
    private fun stubWithoutReturn() = stub(Unit)

    override fun isPrintingFeatureEnabled(): Boolean {
        return stubFalse()
    }

    override fun isCashDrawerSupported(): Flow<Boolean> {
        // emptyFlow completes without emitting, so a collector gets no value at all, not false;
        // calling first() on it throws NoSuchElementException.
        return stub(emptyFlow())
    }

    override fun openCashDrawer(context: Context) {
        stubWithoutReturn()
    }

    override suspend fun shouldShowFiscalPrinterNotConnectedDialog(): Boolean {
        return stubFalse()
    }

    override suspend fun isFiscalPrinterInstalled(): Boolean {
        return stubFalse()
    }

    override fun isReceiptAutoPrintingEnabled(): Boolean {
        return stubFalse()
    }

    override fun isCashDrawerEnabled(): Boolean {
        return stubFalse()
    }

    override fun isReceiptPrintingConfigured(): Boolean {
        return stubFalse()
    }

    override fun isPrintingEnabled(): Boolean {
        return stubFalse()
    }

    override suspend fun cacheReceiptImageForTxHistory(
        context: Context,
        transactionCode: String,
        saleId: String,
        refundIdentifier: String,
    ) {
        stubWithoutReturn()
    }

    override suspend fun cacheReceiptImageForTxSuccess(
        context: Context,
        receiptUrls: Map<String, String>,
    ) {
        stubWithoutReturn()
    }

    override suspend fun cacheReceiptImageForTxFailed(context: Context, transactionCode: String) {
        stubWithoutReturn()
    }

    override suspend fun printReceiptForTxHistory(
        context: Context,
        transactionCode: String,
        saleId: String,
    ) {
        stubWithoutReturn()
    }

    override suspend fun printReceiptForTxSuccess(
        context: Context,
        receiptUrls: Map<String, String>,
        transactionCode: String,
        isAutomaticPrinting: Boolean,
    ) {
        stubWithoutReturn()
    }

    override suspend fun orderHasGiftCards(saleId: String): Boolean {
        return stubFalse()
    }

    override suspend fun printGiftCards(saleId: String) {
        stubWithoutReturn()
    }

    /**
     * Overrides match parameters by position, so this third parameter receives the interface's
     * refundIdentifier even though it is named differently here.
     */
    override suspend fun printRefundReceipt(
        saleId: String,
        transactionCode: String,
        refundTransactionCode: String,
    ) {
        stubWithoutReturn()
    }

    override fun clearCache() {
        stubWithoutReturn()
    }

    override suspend fun downloadReceiptAsPdfForTxHistory(
        transactionCode: String,
        saleId: String,
    ): Result<File> {
        // The failure holds NotImplementedError, which getOrThrow() rethrows as an Error, not an
        // Exception.
        return stub(Result.failure(NotImplementedError()))
    }

    override suspend fun downloadReceiptAsPdfForTxSuccess(
        transactionCode: String,
        receiptUrls: Map<String, String>,
    ): Result<File> {
        return stub(Result.failure(NotImplementedError()))
    }

    override suspend fun downloadRefundReceiptAsPdfForTxHistory(
        saleId: String,
        transactionCode: String,
        refundTransactionCode: String,
        refundId: String,
    ): Result<File> {
        return stub(Result.failure(NotImplementedError()))
    }
}
