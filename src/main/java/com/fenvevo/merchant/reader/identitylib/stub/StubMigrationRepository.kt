/*
 * Implements MigrationTrialRepository without storage: persisted trial info is dropped, so reads
 * return null even right after a persist call.
 */
package com.fenvevo.merchant.reader.identitylib.stub

import com.fenvevo.migration.MigrationTrialInfo
import com.fenvevo.migration.MigrationTrialRepository
import javax.inject.Inject

class StubMigrationRepository @Inject constructor(
) : MigrationTrialRepository {
    override fun persistLastMigrationTrialInfo(migrationTrialInfo: MigrationTrialInfo) {
    }

    override fun getLastMigrationTrialInfo(): MigrationTrialInfo? {
        return null
    }

    override fun clearMigrationTrialInfo() {

    }
}
