package com.stripe.core.hardware.updates

/**
 * Version and key profile information of a reader.
 */
data class ReaderVersion(
    val configVersion: String?,
    val firmwareVersion: String?,
    val keyProfileName: String?,
    val keyProfileId: String?
)
