/*
 * Declares the scanning contract: list available scanners, run a suspending scan with chosen
 * options and a handoff flag, or cancel a scan.
 */
package com.stripe.barcodescanning

import com.stripe.barcodescanning.models.ScanOptions
import com.stripe.barcodescanning.models.ScanResult
import com.stripe.barcodescanning.models.ScannerInfo

interface BarcodeScannerCoordinator {
    fun discoverScanners(): List<ScannerInfo>
    fun cancelBarcodeScanning()
    suspend fun scanBarcode(options: ScanOptions, isHandoff: Boolean): ScanResult
}
