/*
 * One linked MFA device, where dateLinked is nullable, so the link time may be absent.
 */
package com.fenvevo.identity.mfa.api.devicelinking

import java.time.ZonedDateTime

internal data class LinkedDevice(
    val methodId: String,
    val name: String,
    val isCurrentDevice: Boolean,
    val keyId: String,
    val dateLinked: ZonedDateTime?,
)
