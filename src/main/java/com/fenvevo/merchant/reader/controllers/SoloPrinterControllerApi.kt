package com.fenvevo.merchant.reader.controllers

import com.fenvevo.reader.core.pinplus.model.SoloPrinterResult

/**
 * Both calls suspend and report their outcomes through SoloPrinterResult, including the
 * disabled-feature case.
 */
interface SoloPrinterControllerApi {

    /**
     * Checks whether the Solo printer is connected.
     *
     * Returns [SoloPrinterResult.Error] when the Solo printer feature flag is disabled or when running in SDK mode.
     */
    suspend fun isSoloPrinterConnected(): SoloPrinterResult

    /**
     * Prints the given receipt data using the Solo printer.
     *
     * Returns [SoloPrinterResult.Error] when the Solo printer feature flag is disabled or when running in SDK mode.
     */
    suspend fun printWithSoloPrinter(receiptData: ByteArray): SoloPrinterResult
}
