package com.fenvevo.migration

/**
 * The last login migration trial: when it happened (epoch millis) and how it went. Stored as JSON.
 */
data class MigrationTrialInfo(
    val timestamp: Long,
    val intensity: MigrationTrialIntensity,
)
