/*
 * Converts between the internal barcode scanning models and the proto request and response
 * messages, in both directions. The public extension functions wrap or unwrap the top-level
 * messages (ScanBarcodeRequest, ScanBarcodeResponse, DiscoverScannersResponse) and hand each field
 * to private per-type mappers for options, scanner info, results and enums. Decoding maps each
 * proto *_INVALID enum value to a fixed model value, and turns a missing result into a
 * GENERIC_ERROR Failure. withProtoTransform chains these steps: it encodes the options as a
 * request, lets a caller-supplied block produce a response, then decodes that response.
 */
package com.stripe.barcodescanning.transform

import com.stripe.barcodescanning.models.BarcodeFormat
import com.stripe.barcodescanning.models.ErrorCode
import com.stripe.barcodescanning.models.ScanOptions
import com.stripe.barcodescanning.models.ScanResult
import com.stripe.barcodescanning.models.ScannerInfo
import com.stripe.barcodescanning.models.ScannerLocation
import com.stripe.barcodescanning.models.ScannerType
import com.stripe.proto.api.sdk.DiscoverScannersResponse
import com.stripe.proto.api.sdk.ScanBarcodeRequest
import com.stripe.proto.api.sdk.ScanBarcodeResponse
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import com.stripe.proto.api.sdk.BarcodeFormat as ProtoBarcodeFormat
import com.stripe.proto.api.sdk.ScanOptions as ProtoScanOptions
import com.stripe.proto.api.sdk.ScanResult as ProtoScanResult
import com.stripe.proto.api.sdk.ScanResult.ErrorCode as ProtoErrorCode
import com.stripe.proto.api.sdk.ScannerInfo as ProtoScannerInfo
import com.stripe.proto.api.sdk.ScannerLocation as ProtoScannerLocation
import com.stripe.proto.api.sdk.ScannerType as ProtoScannerType

/**
 * The request carries only the converted options and no other fields.
 */
fun ScanOptions.toProtoRequest(): ScanBarcodeRequest {
    return ScanBarcodeRequest(
        options = this.toProtoScanOptions()
    )
}

/**
 * When scan_result is null, this returns a GENERIC_ERROR Failure with the message "No scan result
 * in response", so the caller always receives a ScanResult and never null.
 */
fun ScanBarcodeResponse.toScanResult(): ScanResult {
    return this.scan_result?.toScanResult()
        ?: ScanResult.Failure(
            errorCode = ErrorCode.GENERIC_ERROR,
            message = "No scan result in response"
        )
}

/**
 * Returns null when the request has no options; no defaults are filled in.
 */
fun ScanBarcodeRequest.toScanOptions(): ScanOptions? {
    return this.options?.toScanOptions()
}

/**
 * Inverse of ScanBarcodeResponse.toScanResult, and scan_result is always set here.
 */
fun ScanResult.toProtoResponse(): ScanBarcodeResponse {
    return ScanBarcodeResponse(
        scan_result = this.toProtoScanResult()
    )
}

/**
 * Keeps the proto list order, and an empty scanners list gives an empty list.
 */
fun DiscoverScannersResponse.toScannerInfoList(): List<ScannerInfo> {
    return this.scanners.map { it.toScannerInfo() }
}

fun List<ScannerInfo>.toProtoDiscoverScannersResponse(): DiscoverScannersResponse {
    return DiscoverScannersResponse(
        scanners = this.map { it.toProtoScannerInfo() }
    )
}

/**
 * supported_formats becomes a Set, so duplicate formats collapse into one entry. An invalid type,
 * location or format decodes to CAMERA, REAR or ALL_FORMATS.
 */
fun ProtoScannerInfo.toScannerInfo(): ScannerInfo {
    return ScannerInfo(
        type = this.type.toScannerType(),
        location = this.location.toScannerLocation(),
        supportedFormats = this.supported_formats.map { it.toBarcodeFormat() }.toSet(),
        hasLight = this.has_light
    )
}

/**
 * timeoutMs is a Duration, and inWholeMilliseconds truncates it: 1.5 ms is sent as timeout_ms = 1.
 */
private fun ScanOptions.toProtoScanOptions(): ProtoScanOptions {
    return ProtoScanOptions(
        scanners = this.scanners.map { it.toProtoScannerInfo() },
        formats = this.formats.map { it.toProtoBarcodeFormat() },
        show_controls = this.showControls,
        enable_light = this.enableLight,
        timeout_ms = this.timeoutMs.inWholeMilliseconds
    )
}

/**
 * formats becomes a Set, so a proto list of [QR_CODE, QR_CODE] decodes to {QR_CODE}, while
 * scanners stays a List. timeout_ms is read back as milliseconds, so 1 becomes a 1 ms Duration.
 */
private fun ProtoScanOptions.toScanOptions(): ScanOptions {
    return ScanOptions(
        scanners = this.scanners.map { it.toScannerInfo() },
        formats = this.formats.map { it.toBarcodeFormat() }.toSet(),
        showControls = this.show_controls,
        enableLight = this.enable_light,
        timeoutMs = this.timeout_ms.toDuration(DurationUnit.MILLISECONDS),
    )
}

/**
 * supportedFormats goes from a Set to a list, so no format appears twice in the output.
 */
private fun ScannerInfo.toProtoScannerInfo(): ProtoScannerInfo {
    return ProtoScannerInfo(
        type = this.type.toProtoScannerType(),
        location = this.location.toProtoScannerLocation(),
        supported_formats = this.supportedFormats.map { it.toProtoBarcodeFormat() },
        has_light = this.hasLight
    )
}

/**
 * Checks the result fields in a fixed order: success, user_canceled, canceled, timeout, then
 * failure. The first non-null field decides the result, so if success and failure are both set,
 * the result is Success. If no field is set, the result is a GENERIC_ERROR Failure with the
 * message "Unknown scan result type".
 */
private fun ProtoScanResult.toScanResult(): ScanResult {
    return this.success?.let {
        ScanResult.Success(
            data = it.scan_data,
            format = it.format.toBarcodeFormat()
        )
    } ?: if (this.user_canceled != null) {
        ScanResult.UserCanceled
    } else if (this.canceled != null) {
        ScanResult.Canceled
    } else if (this.timeout != null) {
        ScanResult.Timeout
    } else if (this.failure != null) {
        ScanResult.Failure(
            errorCode = this.failure!!.error_code.toErrorCode(),
            message = this.failure!!.message
        )
    } else {
        ScanResult.Failure(
            errorCode = ErrorCode.GENERIC_ERROR,
            message = "Unknown scan result type"
        )
    }
}

/**
 * This when has no else branch, so each ScanResult subtype needs its own branch here. Each branch
 * sets exactly one field, which matches the first-non-null order used when decoding.
 */
private fun ScanResult.toProtoScanResult(): ProtoScanResult {
    return when (this) {
        is ScanResult.Success -> ProtoScanResult(
            success = ProtoScanResult.Success(
                scan_data = this.data,
                format = this.format.toProtoBarcodeFormat()
            )
        )
        is ScanResult.UserCanceled -> ProtoScanResult(
            user_canceled = ProtoScanResult.UserCanceled()
        )
        is ScanResult.Canceled -> ProtoScanResult(
            canceled = ProtoScanResult.Canceled()
        )
        is ScanResult.Timeout -> ProtoScanResult(
            timeout = ProtoScanResult.Timeout()
        )
        is ScanResult.Failure -> ProtoScanResult(
            failure = ProtoScanResult.Failure(
                error_code = this.errorCode.toProtoErrorCode(),
                message = this.message
            )
        )
    }
}

/**
 * CAMERA is the only model scanner type.
 */
private fun ScannerType.toProtoScannerType(): ProtoScannerType {
    return when (this) {
        ScannerType.CAMERA -> ProtoScannerType.CAMERA
    }
}

/**
 * SCANNER_TYPE_INVALID decodes to CAMERA, so after decoding an invalid type cannot be told apart
 * from a real camera.
 */
private fun ProtoScannerType.toScannerType(): ScannerType {
    return when (this) {
        ProtoScannerType.CAMERA -> ScannerType.CAMERA
        ProtoScannerType.SCANNER_TYPE_INVALID -> ScannerType.CAMERA
    }
}

/**
 * Maps one to one, so the encoder never produces SCANNER_LOCATION_INVALID.
 */
private fun ScannerLocation.toProtoScannerLocation(): ProtoScannerLocation {
    return when (this) {
        ScannerLocation.FRONT -> ProtoScannerLocation.FRONT
        ScannerLocation.REAR -> ProtoScannerLocation.REAR
        ScannerLocation.TOP -> ProtoScannerLocation.TOP
        ScannerLocation.BOTTOM -> ProtoScannerLocation.BOTTOM
    }
}

/**
 * SCANNER_LOCATION_INVALID decodes to REAR.
 */
private fun ProtoScannerLocation.toScannerLocation(): ScannerLocation {
    return when (this) {
        ProtoScannerLocation.FRONT -> ScannerLocation.FRONT
        ProtoScannerLocation.REAR -> ScannerLocation.REAR
        ProtoScannerLocation.TOP -> ScannerLocation.TOP
        ProtoScannerLocation.BOTTOM -> ScannerLocation.BOTTOM
        ProtoScannerLocation.SCANNER_LOCATION_INVALID -> ScannerLocation.REAR
    }
}

/**
 * Maps one to one, so BARCODE_FORMAT_INVALID is never sent.
 */
private fun BarcodeFormat.toProtoBarcodeFormat(): ProtoBarcodeFormat {
    return when (this) {
        BarcodeFormat.ALL_FORMATS -> ProtoBarcodeFormat.ALL_FORMATS
        BarcodeFormat.CODE_39 -> ProtoBarcodeFormat.CODE_39
        BarcodeFormat.CODE_93 -> ProtoBarcodeFormat.CODE_93
        BarcodeFormat.CODE_128 -> ProtoBarcodeFormat.CODE_128
        BarcodeFormat.CODABAR -> ProtoBarcodeFormat.CODABAR
        BarcodeFormat.DATA_MATRIX -> ProtoBarcodeFormat.DATA_MATRIX
        BarcodeFormat.EAN_8 -> ProtoBarcodeFormat.EAN_8
        BarcodeFormat.EAN_13 -> ProtoBarcodeFormat.EAN_13
        BarcodeFormat.ITF -> ProtoBarcodeFormat.ITF
        BarcodeFormat.QR_CODE -> ProtoBarcodeFormat.QR_CODE
        BarcodeFormat.UPC_A -> ProtoBarcodeFormat.UPC_A
        BarcodeFormat.UPC_E -> ProtoBarcodeFormat.UPC_E
        BarcodeFormat.PDF_417 -> ProtoBarcodeFormat.PDF_417
        BarcodeFormat.AZTEC -> ProtoBarcodeFormat.AZTEC
    }
}

/**
 * BARCODE_FORMAT_INVALID decodes to ALL_FORMATS. An invalid entry in requested formats or
 * supported_formats therefore reads as every format, and a successful scan with an invalid format
 * reports ALL_FORMATS.
 */
private fun ProtoBarcodeFormat.toBarcodeFormat(): BarcodeFormat {
    return when (this) {
        ProtoBarcodeFormat.ALL_FORMATS -> BarcodeFormat.ALL_FORMATS
        ProtoBarcodeFormat.CODE_39 -> BarcodeFormat.CODE_39
        ProtoBarcodeFormat.CODE_93 -> BarcodeFormat.CODE_93
        ProtoBarcodeFormat.CODE_128 -> BarcodeFormat.CODE_128
        ProtoBarcodeFormat.CODABAR -> BarcodeFormat.CODABAR
        ProtoBarcodeFormat.DATA_MATRIX -> BarcodeFormat.DATA_MATRIX
        ProtoBarcodeFormat.EAN_8 -> BarcodeFormat.EAN_8
        ProtoBarcodeFormat.EAN_13 -> BarcodeFormat.EAN_13
        ProtoBarcodeFormat.ITF -> BarcodeFormat.ITF
        ProtoBarcodeFormat.QR_CODE -> BarcodeFormat.QR_CODE
        ProtoBarcodeFormat.UPC_A -> BarcodeFormat.UPC_A
        ProtoBarcodeFormat.UPC_E -> BarcodeFormat.UPC_E
        ProtoBarcodeFormat.PDF_417 -> BarcodeFormat.PDF_417
        ProtoBarcodeFormat.AZTEC -> BarcodeFormat.AZTEC
        ProtoBarcodeFormat.BARCODE_FORMAT_INVALID -> BarcodeFormat.ALL_FORMATS
    }
}

/**
 * ERROR_CODE_INVALID decodes to GENERIC_ERROR, the same code used for missing or unrecognised
 * results.
 */
private fun ProtoErrorCode.toErrorCode(): ErrorCode {
    return when (this) {
        ProtoErrorCode.INVALID_REQUEST -> ErrorCode.INVALID_REQUEST
        ProtoErrorCode.GENERIC_ERROR -> ErrorCode.GENERIC_ERROR
        ProtoErrorCode.SCANNER_UNAVAILABLE -> ErrorCode.SCANNER_UNAVAILABLE
        ProtoErrorCode.SCANNER_NOT_FOUND -> ErrorCode.SCANNER_NOT_FOUND
        ProtoErrorCode.UNSUPPORTED_DEVICE -> ErrorCode.UNSUPPORTED_DEVICE
        ProtoErrorCode.ERROR_CODE_INVALID -> ErrorCode.GENERIC_ERROR
    }
}

/**
 * Maps one to one, so ERROR_CODE_INVALID is never sent.
 */
private fun ErrorCode.toProtoErrorCode(): ProtoErrorCode {
    return when (this) {
        ErrorCode.INVALID_REQUEST -> ProtoErrorCode.INVALID_REQUEST
        ErrorCode.GENERIC_ERROR -> ProtoErrorCode.GENERIC_ERROR
        ErrorCode.SCANNER_UNAVAILABLE -> ProtoErrorCode.SCANNER_UNAVAILABLE
        ErrorCode.SCANNER_NOT_FOUND -> ProtoErrorCode.SCANNER_NOT_FOUND
        ErrorCode.UNSUPPORTED_DEVICE -> ProtoErrorCode.UNSUPPORTED_DEVICE
    }
}

/**
 * Transform a scan request through the proto pipeline (request -> response -> result)
 */
inline fun withProtoTransform(
    scanOptions: ScanOptions,
    block: (ScanBarcodeRequest) -> ScanBarcodeResponse
): ScanResult {
    // Because the function is inline, a return inside block may exit the caller's function. In
    // that case no ScanResult is produced.
    val protoRequest = scanOptions.toProtoRequest()
    // The block gets the encoded request and must return a response. A response with no
    // scan_result still decodes to a GENERIC_ERROR Failure.
    val protoResponse = block(protoRequest)
    return protoResponse.toScanResult()
}
