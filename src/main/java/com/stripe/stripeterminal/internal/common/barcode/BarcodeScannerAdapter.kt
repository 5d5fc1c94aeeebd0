package com.stripe.stripeterminal.internal.common.barcode

import com.stripe.barcodescanning.models.ScanOptions
import com.stripe.barcodescanning.models.ScanResult
import com.stripe.barcodescanning.models.ScannerInfo
import com.stripe.stripeterminal.external.models.TerminalException

/**
 * Provides a unified interface to manage barcode scanner devices, independent of underlying driver.
 */
internal interface BarcodeScannerAdapter {

  /**
   * Returns a list of the available scanner devices.
   */
  @Throws(TerminalException::class)
  fun discoverScanners(): List<ScannerInfo>

  /**
   * Scan for a barcode with provided options.
   *
   * @param scanOptions The options of the barcode scanner to be used.
   *
   * @return A [ScanResult] with the value and type of the barcode read by the user.
   */
  @Throws(TerminalException::class)
  fun scanBarcode(scanOptions: ScanOptions): ScanResult

  /**
   * Cancel an active barcode scan.
   */
  fun cancelScanBarcode()
}
