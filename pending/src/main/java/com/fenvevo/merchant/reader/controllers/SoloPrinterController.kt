/*
 * Gates Solo printer operations on two conditions: the "sumup_reader_module_solo_printer" feature
 * flag must be on and the config must not be in SDK mode. Each public method checks this gate
 * first. When it fails, the method returns a SOLO_PRINTER_FEATURE_DISABLED error. When it passes,
 * the method hands off to its injected use case and returns that result as is.
 */
package com.fenvevo.merchant.reader.controllers

import com.fenvevo.android.logging.Log
import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.merchant.reader.controllers.usecase.GetIsSoloPrinterConnectedUseCase
import com.fenvevo.merchant.reader.controllers.usecase.PrintWithSoloPrinterUseCase
import com.fenvevo.merchant.reader.util.FeatureUtils
import com.fenvevo.reader.core.pinplus.model.SoloPrinterResult
import com.fenvevo.reader.core.pinplus.model.SoloPrinterResultErrorCode
import javax.inject.Inject

internal class SoloPrinterController @Inject constructor(
    private val getIsSoloPrinterConnectedUseCase: GetIsSoloPrinterConnectedUseCase,
    private val printWithSoloPrinterUseCase: PrintWithSoloPrinterUseCase,
    private val configProvider: ConfigProvider,
) : SoloPrinterControllerApi {

    override suspend fun isSoloPrinterConnected(): SoloPrinterResult {
        // Both conditions must hold; for example, with the flag on but isSdk() true, the error is
        // returned and the connection use case is never invoked.
        if (!(FeatureUtils.isFeatureEnabled("sumup_reader_module_solo_printer") && !configProvider.isSdk())) {
            return SoloPrinterResult.Error(
                errorCode = SoloPrinterResultErrorCode.SOLO_PRINTER_FEATURE_DISABLED,
            )
        }
        return getIsSoloPrinterConnectedUseCase()
    }

    override suspend fun printWithSoloPrinter(receiptData: ByteArray): SoloPrinterResult {
        if (!(FeatureUtils.isFeatureEnabled("sumup_reader_module_solo_printer") && !configProvider.isSdk())) {
            return SoloPrinterResult.Error(
                errorCode = SoloPrinterResultErrorCode.SOLO_PRINTER_FEATURE_DISABLED,
            )
        }
        // The receipt bytes go to the print use case unchanged.
        return printWithSoloPrinterUseCase(receiptData)
    }

    private inline fun <reified T> runIfSoloPrinterFeatureEnabled(
        block: () -> T,
    ): T {
        // The result is logged at verbose level before branching. The else branch casts the error
        // to T, so a block must return a SoloPrinterResult-compatible type.
        val isSoloPrinterFeatureEnabled = FeatureUtils.isFeatureEnabled("sumup_reader_module_solo_printer") && !configProvider.isSdk()
        Log.v("isSoloPrinterFeatureEnabled = [ $isSoloPrinterFeatureEnabled ]")
        return if (isSoloPrinterFeatureEnabled) {
            block()
        } else {
            SoloPrinterResult.Error(
                errorCode = SoloPrinterResultErrorCode.SOLO_PRINTER_FEATURE_DISABLED,
            ) as T
        }
    }
}
