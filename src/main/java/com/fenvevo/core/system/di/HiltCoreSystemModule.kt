/*
 * Adds the core system bindings to Hilt's singleton component: interface-to-implementation binds
 * plus two providers of PreferencesDataStore. Both stores share one type, so their qualifiers are
 * the only way Dagger can tell them apart at injection sites.
 */
package com.fenvevo.core.system.di

import com.fenvevo.core.localstorage.PreferencesDataStore
import com.fenvevo.core.localstorage.PreferencesDataStoreProvider
import com.fenvevo.core.system.config.AppConfigProvider
import com.fenvevo.core.system.config.ConfigProvider
import com.fenvevo.core.system.environment.EnvironmentHandler
import com.fenvevo.core.system.environment.EnvironmentProvider
import com.fenvevo.core.system.uuid.UUIDFactory
import com.fenvevo.core.system.uuid.UUIDFactoryImpl

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal interface HiltCoreSystemModule {
    /**
     * No scope is set here, so whether instances are shared depends on UUIDFactoryImpl's own
     * annotations.
     */
    @Binds
    fun bindUUIDFactory(uuidFactoryImpl: UUIDFactoryImpl): UUIDFactory

    /**
     * Singleton on a Binds scopes the binding, so every EnvironmentHandler injection receives one
     * shared EnvironmentProvider.
     */
    @Binds
    @Singleton
    fun bindEnvironmentHandler(
        environmentProvider: EnvironmentProvider,
    ): EnvironmentHandler

    @Singleton
    @Binds
    fun bindConfigProvider(appConfig: AppConfigProvider): ConfigProvider

    /**
     * The concrete Provides methods sit in the companion because the module itself is an interface
     * of abstract Binds.
     */
    companion object {

        @DeviceUuid
        @Provides
        @Singleton
        fun provideDeviceUuidPreferencesDataStore(
            preferencesDataStoreProvider: PreferencesDataStoreProvider,
        ): PreferencesDataStore = preferencesDataStoreProvider.provide(
            name = DEVICE_UUID_DATASTORE_FILE,
            initializationStrategy = PreferencesDataStoreProvider.InitializationStrategy.Migration(
                fileName = "device_id.xml",
                keySet = setOf("device_id"),
            ),
        )

        @EnvironmentDataStore
        @Provides
        @Singleton
        fun provideEnvironmentPreferencesDataStore(
            preferencesDataStoreProvider: PreferencesDataStoreProvider,
        ): PreferencesDataStore = preferencesDataStoreProvider.provide(
            name = ENVIRONMENT_DATASTORE_FILE,
            initializationStrategy = PreferencesDataStoreProvider.InitializationStrategy.Migration(
                fileName = "kaching_user_preferences",
                keySet = setOf("environment_name"),
            ),
        )

        /**
         * Store names passed to provide, one for each qualified store.
         */
        private const val DEVICE_UUID_DATASTORE_FILE = "device_uuid_datastore"
        private const val ENVIRONMENT_DATASTORE_FILE = "environment_datastore"
    }
}
