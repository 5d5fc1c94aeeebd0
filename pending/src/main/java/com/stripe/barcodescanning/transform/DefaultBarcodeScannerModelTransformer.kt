/*
 * Translates barcode scanner descriptions, scan options, scan results and scan errors between the
 * public terminal models and the internal barcode scanning models. The public-facing methods build
 * each target object field by field and hand every enum field to a private extension function.
 * Each of those functions is an exhaustive when that pairs constants one to one. Scan options only
 * go inward, while scanner lists, successful results and errors only go outward. No state is kept,
 * so calls may come in any order.
 */
package com.stripe.barcodescanning.transform

import com.stripe.barcodescanning.models.BarcodeFormat as BarcodeScannerBarcodeFormat
import com.stripe.barcodescanning.models.ErrorCode as BarcodeScannerErrorCode
import com.stripe.barcodescanning.models.ScanOptions as BarcodeScannerScanOptions
import com.stripe.barcodescanning.models.ScanOrientation
import com.stripe.barcodescanning.models.ScanResult as BarcodeScannerScanResult
import com.stripe.barcodescanning.models.ScannerInfo as BarcodeScannerInfo
import com.stripe.barcodescanning.models.ScannerLocation as BarcodeScannerLocation
import com.stripe.barcodescanning.models.ScannerType as BarcodeScannerType
import com.stripe.stripeterminal.external.models.ScanOptions as PublicScanOptions
import com.stripe.stripeterminal.external.models.ScanResult as PublicScanResult
import com.stripe.stripeterminal.external.models.ScannerInfo as PublicScannerInfo
import com.stripe.stripeterminal.external.models.ScannerLocation as PublicScannerLocation
import com.stripe.stripeterminal.external.models.ScannerType as PublicScannerType
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException

/**
 * Holds no fields; each method depends only on its argument, so one instance can be shared.
 */
class DefaultBarcodeScannerModelTransformer : BarcodeScannerModelTransformer {
  /**
   * Builds the internal scanner description from the public one. supportedFormats is turned into a
   * set after mapping, so a repeated format appears once: [QR_CODE, QR_CODE, EAN_13] gives a set
   * of two.
   */
  @SuppressWarnings("ComplexMethod")
  override fun toInternal(
    scannerInfo: PublicScannerInfo
  ) = BarcodeScannerInfo(
    type = scannerInfo.type.toInternal(),
    location = scannerInfo.location.toInternal(),
    supportedFormats = scannerInfo.supportedFormats.map { it.toInternal() }.toSet(),
    hasLight = scannerInfo.hasLight
  )

  /**
   * Reverses the inward conversion, mapping type, location and each format back to the public
   * enums and copying hasLight unchanged.
   */
  @SuppressWarnings("ComplexMethod")
  override fun toPublic(
    scannerInfo: BarcodeScannerInfo
  ) = PublicScannerInfo(
    type = scannerInfo.type.toPublic(),
    location = scannerInfo.location.toPublic(),
    supportedFormats = scannerInfo.supportedFormats.map { it.toPublic() }.toSet(),
    hasLight = scannerInfo.hasLight
  )

  /**
   * Maps each element through the single-item toPublic, keeping list order; an empty list gives an
   * empty list.
   */
  override fun toPublic(
    scannerInfos: List<BarcodeScannerInfo>
  ): List<PublicScannerInfo> {
    return scannerInfos.map { scannerInfo -> toPublic(scannerInfo) }
  }

  /**
   * Orientation is fixed at AUTO and cameraId at null for every call, whatever the public options
   * hold. Scanners stay a list in the given order, each converted by the scanner toInternal above,
   * while formats become a set, so duplicates collapse. showControls, enableLight and timeout are
   * copied without change.
   */
  override fun toInternal(
    scanOptions: PublicScanOptions
  ) = BarcodeScannerScanOptions(
    scanners = scanOptions.scanners.map { toInternal(it) },
    formats = scanOptions.formats.map { it.toInternal() }.toSet(),
    orientation = ScanOrientation.AUTO,
    controlsVisible = scanOptions.showControls,
    lightEnabled = scanOptions.enableLight,
    timeout = scanOptions.timeout,
    cameraId = null
  )

  /**
   * Accepts only the Success variant, so it needs no error branch; the scanned data is copied
   * unchanged and only the format is remapped.
   */
  override fun toPublic(scanResult: BarcodeScannerScanResult.Success): PublicScanResult {
    return PublicScanResult(
      rawData = scanResult.data,
      barcodeFormat = scanResult.format.toPublic()
    )
  }

  /**
   * Returns null for a successful scan and an exception for every other outcome, so a caller can
   * check for null before reading the result through the Success overload of toPublic. The when is
   * used as a value without an else branch, so a new result subtype must get its own branch here
   * before this compiles.
   */
  override fun toPublicException(scanResult: BarcodeScannerScanResult): TerminalException? {
    return when (scanResult) {
      is BarcodeScannerScanResult.Success -> null
      is BarcodeScannerScanResult.UserCanceled -> {
        // User and programmatic cancels share CANCELED; only the message tells them apart.
        TerminalException(
          TerminalErrorCode.CANCELED,
          "Barcode scanning was cancelled by the user"
        )
      }

      is BarcodeScannerScanResult.Canceled -> {
        TerminalException(
          TerminalErrorCode.CANCELED,
          "Barcode scanning was cancelled programmatically"
        )
      }

      is BarcodeScannerScanResult.Timeout -> {
        TerminalException(
          TerminalErrorCode.REQUEST_TIMED_OUT,
          "Barcode scanning timed out"
        )
      }

      is BarcodeScannerScanResult.Failure -> {
        // Only the failure branch keeps the scanner's own message; its error code is translated by
        // the mapping at the end of the class.
        TerminalException(
          scanResult.errorCode.toPublic(),
          scanResult.message
        )
      }
    }
  }

  /**
   * Only one scanner type exists on each side, so this when has a single branch; a new public
   * constant breaks the build until it is added here and in the reverse function below.
   */
  private fun PublicScannerType.toInternal(): BarcodeScannerType {
    return when (this) {
      PublicScannerType.CAMERA -> BarcodeScannerType.CAMERA
    }
  }

  private fun BarcodeScannerType.toPublic(): PublicScannerType {
    return when (this) {
      BarcodeScannerType.CAMERA -> PublicScannerType.CAMERA
    }
  }

  /**
   * Maps the four locations by matching name; the reverse function below must stay in step so that
   * a round trip returns the same location.
   */
  private fun PublicScannerLocation.toInternal(): BarcodeScannerLocation {
    return when (this) {
      PublicScannerLocation.BOTTOM -> BarcodeScannerLocation.BOTTOM
      PublicScannerLocation.FRONT -> BarcodeScannerLocation.FRONT
      PublicScannerLocation.REAR -> BarcodeScannerLocation.REAR
      PublicScannerLocation.TOP -> BarcodeScannerLocation.TOP
    }
  }

  private fun BarcodeScannerLocation.toPublic(): PublicScannerLocation {
    return when (this) {
      BarcodeScannerLocation.BOTTOM -> PublicScannerLocation.BOTTOM
      BarcodeScannerLocation.FRONT -> PublicScannerLocation.FRONT
      BarcodeScannerLocation.REAR -> PublicScannerLocation.REAR
      BarcodeScannerLocation.TOP -> PublicScannerLocation.TOP
    }
  }

  /**
   * ALL_FORMATS is passed through as its own constant rather than expanded into the individual
   * formats.
   */
  @SuppressWarnings("ComplexMethod")
  private fun com.stripe.stripeterminal.external.models.BarcodeFormat.toInternal(): BarcodeScannerBarcodeFormat {
    return when (this) {
      com.stripe.stripeterminal.external.models.BarcodeFormat.CODE_39 -> BarcodeScannerBarcodeFormat.CODE_39
      com.stripe.stripeterminal.external.models.BarcodeFormat.CODE_93 -> BarcodeScannerBarcodeFormat.CODE_93
      com.stripe.stripeterminal.external.models.BarcodeFormat.CODE_128 -> BarcodeScannerBarcodeFormat.CODE_128
      com.stripe.stripeterminal.external.models.BarcodeFormat.CODABAR -> BarcodeScannerBarcodeFormat.CODABAR
      com.stripe.stripeterminal.external.models.BarcodeFormat.DATA_MATRIX -> BarcodeScannerBarcodeFormat.DATA_MATRIX
      com.stripe.stripeterminal.external.models.BarcodeFormat.EAN_8 -> BarcodeScannerBarcodeFormat.EAN_8
      com.stripe.stripeterminal.external.models.BarcodeFormat.EAN_13 -> BarcodeScannerBarcodeFormat.EAN_13
      com.stripe.stripeterminal.external.models.BarcodeFormat.ITF -> BarcodeScannerBarcodeFormat.ITF
      com.stripe.stripeterminal.external.models.BarcodeFormat.QR_CODE -> BarcodeScannerBarcodeFormat.QR_CODE
      com.stripe.stripeterminal.external.models.BarcodeFormat.UPC_A -> BarcodeScannerBarcodeFormat.UPC_A
      com.stripe.stripeterminal.external.models.BarcodeFormat.UPC_E -> BarcodeScannerBarcodeFormat.UPC_E
      com.stripe.stripeterminal.external.models.BarcodeFormat.PDF_417 -> BarcodeScannerBarcodeFormat.PDF_417
      com.stripe.stripeterminal.external.models.BarcodeFormat.AZTEC -> BarcodeScannerBarcodeFormat.AZTEC
      com.stripe.stripeterminal.external.models.BarcodeFormat.ALL_FORMATS -> BarcodeScannerBarcodeFormat.ALL_FORMATS
    }
  }

  /**
   * Inverse of the format mapping above; both must list the same thirteen formats plus ALL_FORMATS
   * for round trips to hold.
   */
  @SuppressWarnings("ComplexMethod")
  private fun BarcodeScannerBarcodeFormat.toPublic(): com.stripe.stripeterminal.external.models.BarcodeFormat {
    return when (this) {
      BarcodeScannerBarcodeFormat.CODE_39 -> com.stripe.stripeterminal.external.models.BarcodeFormat.CODE_39
      BarcodeScannerBarcodeFormat.CODE_93 -> com.stripe.stripeterminal.external.models.BarcodeFormat.CODE_93
      BarcodeScannerBarcodeFormat.CODE_128 -> com.stripe.stripeterminal.external.models.BarcodeFormat.CODE_128
      BarcodeScannerBarcodeFormat.CODABAR -> com.stripe.stripeterminal.external.models.BarcodeFormat.CODABAR
      BarcodeScannerBarcodeFormat.DATA_MATRIX -> com.stripe.stripeterminal.external.models.BarcodeFormat.DATA_MATRIX
      BarcodeScannerBarcodeFormat.EAN_8 -> com.stripe.stripeterminal.external.models.BarcodeFormat.EAN_8
      BarcodeScannerBarcodeFormat.EAN_13 -> com.stripe.stripeterminal.external.models.BarcodeFormat.EAN_13
      BarcodeScannerBarcodeFormat.ITF -> com.stripe.stripeterminal.external.models.BarcodeFormat.ITF
      BarcodeScannerBarcodeFormat.QR_CODE -> com.stripe.stripeterminal.external.models.BarcodeFormat.QR_CODE
      BarcodeScannerBarcodeFormat.UPC_A -> com.stripe.stripeterminal.external.models.BarcodeFormat.UPC_A
      BarcodeScannerBarcodeFormat.UPC_E -> com.stripe.stripeterminal.external.models.BarcodeFormat.UPC_E
      BarcodeScannerBarcodeFormat.PDF_417 -> com.stripe.stripeterminal.external.models.BarcodeFormat.PDF_417
      BarcodeScannerBarcodeFormat.AZTEC -> com.stripe.stripeterminal.external.models.BarcodeFormat.AZTEC
      BarcodeScannerBarcodeFormat.ALL_FORMATS -> com.stripe.stripeterminal.external.models.BarcodeFormat.ALL_FORMATS
    }
  }

  /**
   * Error codes are renamed rather than matched by name. Three of the five codes gain a BARCODE
   * prefix, for example SCANNER_NOT_FOUND becomes BARCODE_REQUESTED_SCANNER_NOT_FOUND, while
   * GENERIC_ERROR becomes UNEXPECTED_SDK_ERROR. No branch yields CANCELED or REQUEST_TIMED_OUT,
   * which come only from result variants in toPublicException.
   */
  private fun BarcodeScannerErrorCode.toPublic(): TerminalErrorCode {
    return when (this) {
      BarcodeScannerErrorCode.INVALID_REQUEST -> TerminalErrorCode.INVALID_REQUIRED_PARAMETER
      BarcodeScannerErrorCode.GENERIC_ERROR -> TerminalErrorCode.UNEXPECTED_SDK_ERROR
      BarcodeScannerErrorCode.SCANNER_UNAVAILABLE -> TerminalErrorCode.BARCODE_SCANNER_UNAVAILABLE
      BarcodeScannerErrorCode.SCANNER_NOT_FOUND -> TerminalErrorCode.BARCODE_REQUESTED_SCANNER_NOT_FOUND
      BarcodeScannerErrorCode.UNSUPPORTED_DEVICE -> TerminalErrorCode.BARCODE_SCANNING_UNSUPPORTED_DEVICE
    }
  }
}
