/*
 * Keeps at most one MigrationTrialInfo, stored as a JSON string under a single key in the auth
 * preferences file. The public repository methods only forward to two private helpers. One parses
 * the stored string back into an object; the other serializes a value, or removes the key when
 * given null.
 */
package com.fenvevo.merchant.reader.identitylib.managers

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.fenvevo.migration.MigrationTrialInfo
import com.fenvevo.migration.MigrationTrialRepository
import javax.inject.Inject

internal class MigrationTrialPreferencesManager @Inject constructor(
    context: Context,
    private val gson: Gson,
) : MigrationTrialRepository {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("auth", Context.MODE_PRIVATE)

    private fun getLastLoginMigrationTrialInfo(): MigrationTrialInfo? {
        val migrationTrialInfoJson = sharedPreferences.getString(
            PREFERENCE_LOGIN_MIGRATION_TRIAL_INFO_JSON,
            null,
        )
        // With no stored key the string is null and Gson returns null. Corrupt JSON is also read
        // as null, but it stays stored until it is cleared or overwritten.
        return try {
            gson.fromJson(
                migrationTrialInfoJson,
                MigrationTrialInfo::class.java,
            )
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    private fun setLastLoginMigrationTrialInfo(migrationTrialInfo: MigrationTrialInfo?) {
        if (migrationTrialInfo != null) {
            sharedPreferences.edit().putString(
                PREFERENCE_LOGIN_MIGRATION_TRIAL_INFO_JSON,
                gson.toJson(migrationTrialInfo),
            ).apply()
        } else {
            // Removing the key, rather than storing a JSON null, makes the next read take the
            // missing-key path.
            sharedPreferences.edit().remove(
                PREFERENCE_LOGIN_MIGRATION_TRIAL_INFO_JSON,
            ).apply()
        }
    }

    override fun clearMigrationTrialInfo() {
        setLastLoginMigrationTrialInfo(null)
    }

    override fun getLastMigrationTrialInfo(): MigrationTrialInfo? {
        return getLastLoginMigrationTrialInfo()
    }

    override fun persistLastMigrationTrialInfo(migrationTrialInfo: MigrationTrialInfo) {
        setLastLoginMigrationTrialInfo(migrationTrialInfo)
    }

    companion object {
        private const val PREFERENCE_LOGIN_MIGRATION_TRIAL_INFO_JSON = "loginMigrationTrialInfoJson"
    }
}
