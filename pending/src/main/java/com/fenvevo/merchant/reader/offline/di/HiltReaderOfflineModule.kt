/*
 * Wires the offline reader's dependencies into the app-wide singleton component. Its companion
 * object supplies a loaded Android Keystore and the encrypted Room database, and the abstract
 * methods bind implementations to their contracts. Building the database runs in a fixed order: it
 * deletes the file under the base name, loads the native SQLCipher library, runs the rekey
 * migration, and then builds Room with the SQLCipher open-helper factory. The outcome is stored in
 * a preferences flag. On any failure the provider returns null, so anything injecting the database
 * has to handle its absence.
 */
package com.fenvevo.merchant.reader.offline.di

import android.content.Context

import androidx.room.Room

import com.fenvevo.android.logging.Log
import com.fenvevo.contract.offline.controller.OfflineTransactionsControllerContract
import com.fenvevo.merchant.reader.offline.OfflinePreferencesManager
import com.fenvevo.merchant.reader.offline.controller.OfflineTransactionsController
import com.fenvevo.merchant.reader.offline.encryption.OfflineDatabaseRekeyMigration
import com.fenvevo.merchant.reader.offline.encryption.SqlCipherDatabaseGateway
import com.fenvevo.merchant.reader.offline.encryption.SqlCipherDatabaseGatewayImpl
import com.fenvevo.merchant.reader.offline.encryption.SqlCipherKeyManager
import com.fenvevo.merchant.reader.offline.limits.data.OfflineLimitsDataSourceImpl
import com.fenvevo.merchant.reader.offline.limits.domain.contracts.OfflineLimitsDataSource
import com.fenvevo.merchant.reader.offline.network.api.healthcheck.OfflineHealthCheckRepository
import com.fenvevo.merchant.reader.offline.network.api.healthcheck.OfflineHealthCheckRepositoryImpl
import com.fenvevo.merchant.reader.offline.network.api.limits.OfflineSecurityPatchRepository
import com.fenvevo.merchant.reader.offline.network.api.limits.OfflineSecurityPatchRepositoryImpl
import com.fenvevo.merchant.reader.offline.network.api.upload.OfflineTransactionsUploadApi
import com.fenvevo.merchant.reader.offline.network.api.upload.OfflineTransactionsUploadRepository
import com.fenvevo.merchant.reader.offline.session.data.OfflineSessionRepositoryImpl
import com.fenvevo.merchant.reader.offline.session.domain.contracts.OfflineSessionRepository
import com.fenvevo.merchant.reader.offline.storage.OfflineDatabaseStorageManager
import com.fenvevo.merchant.reader.offline.storage.OfflineStorageManager
import com.fenvevo.merchant.reader.offline.storage.SumUpAppDatabase

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.security.KeyStore

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal interface HiltReaderOfflineModule {

    companion object {
        /**
         * load(null) initialises the Android Keystore; without it, calls such as containsAlias
         * throw KeyStoreException.
         */
        @Provides
        @Singleton
        fun provideAndroidKeyStore(
        ): KeyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

        /**
         * Returns null rather than throwing, so a failed setup leaves the rest of the graph
         * injectable.
         */
        @Provides
        @Singleton
        fun provideRoomDatabase(
            @ApplicationContext
            context: Context,
            sqlCipherKeyManager: SqlCipherKeyManager,
            offlinePreferencesManager: OfflinePreferencesManager,
            offlineDatabaseRekeyMigration: OfflineDatabaseRekeyMigration,
        ): SumUpAppDatabase? {
            // Remains null unless every step in the block completes.
            var database: SumUpAppDatabase? = null
            // runCatching catches any Throwable, including an error from loading the native
            // library.
            runCatching {

                // Deletes only the file with the base name; the encrypted database lives under the
                // "-encrypted" suffix and is left alone here.
                context.deleteDatabase(OFFLINE_TRANSACTIONS_DATABASE)

                // The native library must be loaded before the migration or Room touch any
                // SQLCipher class.
                System.loadLibrary(SQLCIPHER_LIBRARY)

                // Must run before Room is built, because the migration may rekey or delete the
                // file at the same "-encrypted" path.
                offlineDatabaseRekeyMigration.rekeyLegacyDatabaseIfNeeded()

                // build() does not open the file; Room opens it on first access, so a key mismatch
                // surfaces later, outside this block.
                database = Room.databaseBuilder(
                    context,
                    SumUpAppDatabase::class.java,
                    context.getDatabasePath("$OFFLINE_TRANSACTIONS_DATABASE-encrypted").absolutePath,
                ).openHelperFactory(
                    sqlCipherKeyManager.supportFactory,
                ).build()

                // Set only after every earlier step succeeded.
                offlinePreferencesManager.isOfflineDatabaseInitialized = true
            }.onFailure { e ->
                Log.e("Failed to initialize offline database: ${e.cause}", e)

                e.printStackTrace()

                // Lets other code find out that the database is unavailable.
                offlinePreferencesManager.isOfflineDatabaseInitialized = false
            }

            return database
        }

        /**
         * The base name; the encrypted file is this plus "-encrypted", for example
         * "offline-transaction-db-encrypted".
         */
        private const val OFFLINE_TRANSACTIONS_DATABASE = "offline-transaction-db"
        private const val SQLCIPHER_LIBRARY = "sqlcipher"
    }

    @Binds
    @Singleton
    fun bindOfflineStorageModule(
        offlineResponsesStorageManager: OfflineDatabaseStorageManager,
    ): OfflineStorageManager

    @Binds
    @Singleton
    fun bindOfflineTransactionsController(
        offlineTransactionsController: OfflineTransactionsController,
    ): OfflineTransactionsControllerContract

    @Binds
    @Singleton
    fun bindSqlCipherDatabaseGateway(
        gateway: SqlCipherDatabaseGatewayImpl,
    ): SqlCipherDatabaseGateway

    /**
     * Unscoped here; this module does not make the binding a singleton.
     */
    @Binds
    fun bindOfflineTransactionsUploadApi(
        offlineTransactionsUploadApi: OfflineTransactionsUploadRepository,
    ): OfflineTransactionsUploadApi

    @Binds
    fun bindOfflineHealthCheckRepository(
        offlineHealthCheckRepository: OfflineHealthCheckRepositoryImpl,
    ): OfflineHealthCheckRepository

    @Binds
    fun bindOfflineLimitsDataSource(
        offlineLimitsDataSource: OfflineLimitsDataSourceImpl,
    ): OfflineLimitsDataSource

    @Binds
    @Singleton
    fun bindOfflineSecurityPatchRepository(
        offlineLimitsRepositoryImpl: OfflineSecurityPatchRepositoryImpl,
    ): OfflineSecurityPatchRepository

    @Binds
    fun bindOfflineSessionRepository(
        offlineSessionRepository: OfflineSessionRepositoryImpl,
    ): OfflineSessionRepository
}
