/*
 * Declares storage operations to save, read and clear the last migration trial record.
 */
package com.fenvevo.migration

interface MigrationTrialRepository {
    fun persistLastMigrationTrialInfo(migrationTrialInfo: MigrationTrialInfo)
    fun clearMigrationTrialInfo()
    fun getLastMigrationTrialInfo(): MigrationTrialInfo?
}
