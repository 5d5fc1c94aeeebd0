/*
 * Wires app-wide dependencies into Hilt's singleton component. The abstract @Binds methods map an
 * implementation to the interface callers inject, so Dagger builds the implementation itself. The
 * companion's @Provides methods cover values that need code to create. Permission utils and the
 * environment handler are singleton-scoped, so every injection shares one instance. The UUID
 * factory and permission settings bindings add no scope of their own.
 */
package com.fenvevo.base.common.di

import android.content.Context
import android.content.SharedPreferences
import com.fenvevo.base.common.environment.EnvironmentHandler
import com.fenvevo.base.common.environment.EnvironmentProvider
import com.fenvevo.base.common.permission.AppPermissionSettings
import com.fenvevo.base.common.permission.PermissionManager
import com.fenvevo.base.common.permission.PermissionSettings
import com.fenvevo.base.common.permission.PermissionUtils
import com.fenvevo.base.common.util.UUIDFactory
import com.fenvevo.base.common.util.UUIDFactoryImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlin.ReplaceWith

@Module
@InstallIn(SingletonComponent::class)
interface HiltBaseCommonModule {

    @Binds
    fun bindPermissionSettings(permissionSettings: AppPermissionSettings): PermissionSettings

    @Binds
    fun bindUUIDFactory(uuidFactoryImpl: UUIDFactoryImpl): UUIDFactory

    @Singleton
    @Binds
    fun bindPermissionUtils(permissionUtils: PermissionManager): PermissionUtils

    @Singleton
    @Binds
    fun bindEnvironmentHandler(environmentProvider: EnvironmentProvider): EnvironmentHandler

    companion object {

        /**
         * Exposes the application context as an unqualified Context, so any plain Context
         * injection receives the application-wide one rather than an activity.
         */
        @Singleton
        @Provides
        fun provideContext(
            @ApplicationContext context: Context,
        ): Context {
            return context
        }

        @Suppress("DEPRECATION")
        @Deprecated(
            message = "Prefer PreferenceStorageBuilder from `base-common` module",
            replaceWith = ReplaceWith("PreferenceStorageBuilder", "com.fenvevo.base.common.storage"),
        )
        @Provides
        fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences {
            // Android returns the same preferences data for the same file name, so each unscoped
            // injection still shares one store. MODE_PRIVATE limits it to this app.
            val name = "kaching_user_preferences"
            val mode = Context.MODE_PRIVATE
            return context.getSharedPreferences(name, mode)
        }
    }
}
