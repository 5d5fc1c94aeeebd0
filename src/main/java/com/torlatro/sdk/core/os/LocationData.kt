package com.torlatro.sdk.core.os

/**
 * A location fix: degrees, and accuracy in metres.
 */
public data class LocationData(
    val longitude: Double,
    val latitude: Double,
    val accuracy: Double,
)
