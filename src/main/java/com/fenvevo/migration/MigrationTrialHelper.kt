package com.fenvevo.migration

import javax.inject.Inject

/**
 * Records the outcome of login migration trials: a failure is kept as the last trial, a success
 * clears it.
 */
class MigrationTrialHelper @Inject constructor(
    private val repository: MigrationTrialRepository,
) {

    fun recordFailedTrial(timestamp: Long, intensity: MigrationTrialIntensity) {
        repository.persistLastMigrationTrialInfo(MigrationTrialInfo(timestamp, intensity))
    }

    fun recordSuccessfulTrial() {
        repository.clearMigrationTrialInfo()
    }
}
