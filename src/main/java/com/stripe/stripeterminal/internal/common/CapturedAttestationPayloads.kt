package com.stripe.stripeterminal.internal.common

/**
 * Data class representing attestation payloads captured from a reader.
 *
 * All payloads are optional.
 *
 * @param bindPayload Bind payload captured from the reader
 * @param attestPayload Attestation payload captured from the reader
 * @param rotateKeyPayload Key rotation payload captured from the reader
 */
internal data class CapturedAttestationPayloads(
    val bindPayload: String?,
    val attestPayload: String?,
    val rotateKeyPayload: String?
)
