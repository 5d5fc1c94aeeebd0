/*
 * Declares the two-way mapping between the public terminal models (ScanOptions, ScannerInfo,
 * ScanResult, TerminalException) and the internal barcodescanning models: scan options and scanner
 * info are converted inward, while results and single scanners or scanner lists are converted
 * outward.
 */
package com.stripe.barcodescanning.transform

import com.stripe.stripeterminal.external.models.ScanOptions
import com.stripe.stripeterminal.external.models.ScannerInfo
import com.stripe.stripeterminal.external.models.ScanResult
import com.stripe.stripeterminal.external.models.TerminalException

interface BarcodeScannerModelTransformer {
    fun toInternal(scanOptions: ScanOptions): com.stripe.barcodescanning.models.ScanOptions
    fun toInternal(
        scannerInfo: ScannerInfo
    ): com.stripe.barcodescanning.models.ScannerInfo

    fun toPublic(scanResult: com.stripe.barcodescanning.models.ScanResult.Success): ScanResult
    /**
     * Takes any internal ScanResult, unlike toPublic, which accepts only Success, and its return
     * type allows null rather than requiring an exception for every result.
     */
    fun toPublicException(scanResult: com.stripe.barcodescanning.models.ScanResult): TerminalException?

    fun toPublic(scannerInfo: com.stripe.barcodescanning.models.ScannerInfo): ScannerInfo
    fun toPublic(scannerInfos: List<com.stripe.barcodescanning.models.ScannerInfo>): List<ScannerInfo>
}
