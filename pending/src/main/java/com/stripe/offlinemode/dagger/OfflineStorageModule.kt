/*
 * Wires the offline-mode storage layer into Dagger. The abstract bindings map the config helper,
 * request helper, repository, event handler and id generator interfaces to concrete classes. The
 * companion's providers build one singleton database from the application context and take all
 * three DAOs from it. They also supply a singleton single-thread dispatcher qualified as Offline.
 * The encryption key and cipher are delegated to their providers.
 */
package com.stripe.offlinemode.dagger

import android.content.Context
import com.stripe.core.dagger.ForApplication
import com.stripe.core.dagger.Offline
import com.stripe.offlinemode.DefaultOfflineEventHandler
import com.stripe.offlinemode.DefaultOfflineRepository
import com.stripe.offlinemode.OfflineEventHandler
import com.stripe.offlinemode.OfflineIdGenerator
import com.stripe.offlinemode.OfflineRepository
import com.stripe.offlinemode.OfflineUUIDGenerator
import com.stripe.offlinemode.cipher.OfflineAesKeyProvider
import com.stripe.offlinemode.cipher.OfflineCipherProvider
import com.stripe.offlinemode.helpers.DefaultOfflineConfigHelper
import com.stripe.offlinemode.helpers.DefaultOfflineRequestHelper
import com.stripe.offlinemode.helpers.OfflineConfigHelper
import com.stripe.offlinemode.helpers.OfflineRequestHelper
import com.stripe.offlinemode.storage.OfflineConnectionDao
import com.stripe.offlinemode.storage.OfflineDatabase
import com.stripe.offlinemode.storage.OfflinePaymentIntentRequestDao
import com.stripe.offlinemode.storage.OfflineReaderDao
import dagger.Binds
import dagger.Module
import dagger.Provides
import java.security.Key
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

@Module
interface OfflineStorageModule {

    @Binds
    fun bindOfflineConfigHelper(
        defaultOfflineConfigHelper: DefaultOfflineConfigHelper
    ): OfflineConfigHelper

    @Binds
    fun bindOfflineRequestHelper(
        defaultOfflineRequestHelper: DefaultOfflineRequestHelper
    ): OfflineRequestHelper

    @Binds
    fun bindOfflineRepository(
        defaultOfflineRepository: DefaultOfflineRepository
    ): OfflineRepository

    @Binds
    fun bindOfflineEventHandler(
        defaultOfflineEventHandler: DefaultOfflineEventHandler
    ): OfflineEventHandler

    /**
     * Consumers inject only the interface types, so changing an implementation means changing just
     * the parameter type of its binding here.
     */
    @Binds
    fun bindOfflineIdGenerator(
        offlineUUIDGenerator: OfflineUUIDGenerator
    ): OfflineIdGenerator

    companion object {
        /**
         * Each DAO comes from the singleton database and is itself scoped, so every consumer
         * shares one DAO instance per component.
         */
        @Provides
        @Singleton
        fun provideOfflineReaderDao(
            db: OfflineDatabase
        ): OfflineReaderDao {
            return db.offlineReaderDao()
        }

        @Provides
        @Singleton
        fun provideOfflineConnectionDao(
            db: OfflineDatabase
        ): OfflineConnectionDao {
            return db.offlineConnectionDao()
        }

        @Provides
        @Singleton
        fun offlinePaymentIntentRequestDao(
            db: OfflineDatabase
        ): OfflinePaymentIntentRequestDao {
            return db.offlinePaymentIntentRequestDao()
        }

        /**
         * The singleton scope opens the database once per component, using the context bound under
         * the ForApplication qualifier.
         */
        @Provides
        @Singleton
        fun provideOfflineDatabase(
            @ForApplication context: Context
        ): OfflineDatabase {
            return OfflineDatabase.create(context)
        }

        @Provides
        @Offline
        @Singleton
        fun provideCoroutineDispatcher(
        ): CoroutineDispatcher {
            // With one backing thread, work dispatched here never runs in parallel, and the
            // singleton scope keeps that same thread for the whole component.
            return Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        }

        /**
         * Unscoped, so each injection of Key calls get() again; whether that returns the same key
         * depends on the provider.
         */
        @Provides
        fun providesOfflineDbKey(offlineAesKeyProvider: OfflineAesKeyProvider): Key {
            return offlineAesKeyProvider.get()
        }

        /**
         * Also unscoped: every injection site obtains its Cipher through a separate get() call.
         */
        @Provides
        fun provideOfflineDbCipher(offlineCipherProvider: OfflineCipherProvider): Cipher {
            return offlineCipherProvider.get()
        }
    }
}
