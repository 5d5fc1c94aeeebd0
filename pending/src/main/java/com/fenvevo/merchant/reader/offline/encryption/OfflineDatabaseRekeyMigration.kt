package com.fenvevo.merchant.reader.offline.encryption

import android.content.Context

import com.fenvevo.android.logging.Log
import com.fenvevo.contract.offline.OfflineObservabilityContract
import com.fenvevo.contract.offline.OfflineObservabilityEvent
import com.fenvevo.contract.offline.OfflineObservabilityEvent.OfflineDatabaseRekeyMigration.Outcome.ALREADY_MIGRATED
import com.fenvevo.contract.offline.OfflineObservabilityEvent.OfflineDatabaseRekeyMigration.Outcome.DB_UNREADABLE_DELETED
import com.fenvevo.contract.offline.OfflineObservabilityEvent.OfflineDatabaseRekeyMigration.Outcome.KEY_UNWRAP_FAILED
import com.fenvevo.contract.offline.OfflineObservabilityEvent.OfflineDatabaseRekeyMigration.Outcome.NO_LEGACY_DB
import com.fenvevo.contract.offline.OfflineObservabilityEvent.OfflineDatabaseRekeyMigration.Outcome.REKEYED
import com.fenvevo.contract.offline.OfflineObservabilityEvent.OfflineDatabaseRekeyMigration.Outcome.REKEY_FAILED_DELETED
import com.fenvevo.contract.offline.data.OfflineLocalDataStoreContract

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

/**
 * One-shot migration that converts the offline SQLCipher database from the legacy
 * "database is keyed directly with 32 zero bytes" scheme to the current scheme where the
 * database is keyed with a real 32-byte key that is itself wrapped with an Android Keystore
 * AES/GCM key.
 *
 * This class runs *before* the Room database is built and reconciles the state:
 *   1. If no DB file exists → nothing to migrate. Mark done, return.
 *   2. If the DB already opens with the unwrapped real key → already migrated.
 *      Mark done, return.
 *   3. If the DB opens with the legacy zero key → `PRAGMA rekey` the DB to the unwrapped real key.
 *   4. If the DB opens with neither key → delete the file so Room creates a fresh encrypted DB.
 *
 * Once completed, the migration is not run again.
 */
@Singleton
internal class OfflineDatabaseRekeyMigration @Inject constructor(
    @ApplicationContext private val context: Context,
    private val sqlCipherKeyManager: SqlCipherKeyManager,
    private val localDataStore: OfflineLocalDataStoreContract,
    private val databaseGateway: SqlCipherDatabaseGateway,
    private val observability: OfflineObservabilityContract,
) {

    /**
     * Called on every database build and returns at once when the flag is set. Every outcome
     * except a key-unwrap failure sets the flag, so those states are never revisited.
     */
    fun rekeyLegacyDatabaseIfNeeded() {
        if (localDataStore.getBoolean(OFFLINE_DB_REKEY_V1_COMPLETED, defaultValue = false)) return

        // Must match the path Room opens in HiltReaderOfflineModule.
        val databaseFile = context.getDatabasePath("offline-transaction-db-encrypted")
        if (!databaseFile.exists()) {
            Log.d("$TAG: no existing DB file; nothing to migrate")
            completeWith(NO_LEGACY_DB)
            return
        }

        val unwrappedRealKey = try {
            sqlCipherKeyManager.getDecryptedKey()
        } catch (error: Exception) {
            // Cannot proceed without the real key. Leave the flag unset so the next launch can
            // retry, and do not wipe the DB.
            Log.e("$TAG: could not unwrap real key; deferring migration", error)
            // Tracked without marking completion, so the next launch retries.
            track(KEY_UNWRAP_FAILED, error)
            return
        }

        try {
            // Checked first so a file rekeyed on an earlier launch whose flag was never written is
            // recognised instead of being rekeyed again.
            if (databaseGateway.canOpen(databaseFile, unwrappedRealKey)) {
                Log.d("$TAG: DB already keyed with real key")
                completeWith(ALREADY_MIGRATED)
                return
            }

            val legacyZeroKey = ByteArray(LEGACY_ZERO_KEY_SIZE)
            // A file readable with neither key cannot be recovered here, and its contents are
            // lost.
            if (!databaseGateway.canOpen(databaseFile, legacyZeroKey)) {
                Log.e(
                    "$TAG: DB opens with neither real nor zero key; deleting",
                )
                // Room creates a fresh database at this path when it is next built.
                context.deleteDatabase("offline-transaction-db-encrypted")
                completeWith(DB_UNREADABLE_DELETED)
                return
            }

            Log.d("$TAG: rekeying legacy zero-keyed DB")
            // Any exception from rekey falls into the catch below, which deletes the file.
            databaseGateway.rekey(
                file = databaseFile,
                fromKey = legacyZeroKey,
                toKey = unwrappedRealKey,
            )
            Log.d("$TAG: rekey complete")
            completeWith(REKEYED)
        } catch (error: Exception) {
            // SQLCipher refused to open the file or rekey threw. Treat as unrecoverable: delete
            // the file and let Room recreate it.
            Log.e("$TAG: migration failed unexpectedly; deleting DB", error)
            // Wrapped so that a failing delete still lets the flag be set and the outcome be
            // reported.
            runCatching { context.deleteDatabase("offline-transaction-db-encrypted") }
            // Unlike the unwrap failure, this path marks completion, so the migration is not
            // retried.
            completeWith(REKEY_FAILED_DELETED, error)
        }
    }

    private fun completeWith(
        outcome: OfflineObservabilityEvent.OfflineDatabaseRekeyMigration.Outcome,
        throwable: Throwable? = null,
    ) {
        markCompleted()
        track(outcome, throwable)
    }

    // Set the flag before reporting so observability can never prevent the migration from
    // advancing — and anything it throws is contained by `track`.
    private fun markCompleted() {
        localDataStore.putBoolean(OFFLINE_DB_REKEY_V1_COMPLETED, true)
    }

    private fun track(
        outcome: OfflineObservabilityEvent.OfflineDatabaseRekeyMigration.Outcome,
        throwable: Throwable? = null,
    ) {
        // Reporting failures are swallowed so they never affect the migration.
        runCatching {
            observability.trackOfflineDatabaseRekeyMigration(
                OfflineObservabilityEvent.OfflineDatabaseRekeyMigration(outcome, throwable),
            )
        }
    }
}

// Size of the all-zero key the legacy database was keyed with.
private const val LEGACY_ZERO_KEY_SIZE = 32

/**
 * Changing this key string makes every device run the migration again.
 */
internal const val OFFLINE_DB_REKEY_V1_COMPLETED = "reader.offline_db_rekey_v1_completed"

private const val TAG = "OfflineDbRekeyMigration"
