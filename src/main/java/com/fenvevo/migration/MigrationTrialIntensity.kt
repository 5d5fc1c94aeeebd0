package com.fenvevo.migration

/**
 * How a login migration trial went: SMOOTH when it succeeded, ROUGH when it failed or was cancelled.
 */
enum class MigrationTrialIntensity {
    SMOOTH,
    ROUGH,
}
