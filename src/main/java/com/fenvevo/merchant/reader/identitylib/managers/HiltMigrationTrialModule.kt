/*
 * Supplies MigrationTrialPreferencesManager for MigrationTrialRepository. The binding is unscoped,
 * so injections may get separate managers, all using the same preferences file.
 */
package com.fenvevo.merchant.reader.identitylib.managers

import com.fenvevo.migration.MigrationTrialRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal interface HiltMigrationTrialModule {

    @Binds
    fun bindsMigrationTrialRepository(
        migrationTrialPreferencesManager: MigrationTrialPreferencesManager,
    ): MigrationTrialRepository
}
