/*
 * Supplies the SQLDelight pieces to the Dagger graph, each as a singleton. The driver factory and
 * the database file context are built on the application Context, and the database-operation
 * runner is configured by the Debug flag. The file context is also bound as the
 * SqlDelightDatabaseDirectoryProvider, so both types resolve to one shared object.
 */
package com.stripe.core.sqldelight.dagger

import android.content.Context

import com.stripe.jvmcore.dagger.Debug
import com.stripe.jvmcore.dagger.ForApplication
import com.stripe.sqldelight.DefaultDriverFactory
import com.stripe.sqldelight.DefaultRunDbOperation
import com.stripe.sqldelight.DefaultSqlDelightDatabaseFileContext
import com.stripe.sqldelight.DriverFactory
import com.stripe.sqldelight.RunDbOperation
import com.stripe.sqldelight.SqlDelightDatabaseDirectoryProvider
import com.stripe.sqldelight.SqlDelightDatabaseFileContext

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AndroidSqlDelightModule {

    @Provides
    @Singleton
    fun provideSqlDelightDriverFactory(
        @ForApplication context: Context
    ): DriverFactory {
        return DefaultDriverFactory(context)
    }

    @Provides
    @Singleton
    fun provideRunDbOperation(@Debug isDebugBuild: Boolean): RunDbOperation {
        return DefaultRunDbOperation(isDebugBuild)
    }

    @Provides
    @Singleton
    fun provideSqlDelightDatabaseFileContext(
        @ForApplication context: Context
    ): SqlDelightDatabaseFileContext {
        return DefaultSqlDelightDatabaseFileContext(context)
    }

    /**
     * SqlDelightDatabaseFileContext is a subtype of SqlDelightDatabaseDirectoryProvider, so the
     * singleton from the method above is returned as is rather than creating a second instance.
     */
    @Provides
    @Singleton
    fun provideSqlDelightDatabaseDirectoryProvider(
        databaseFileContext: SqlDelightDatabaseFileContext
    ): SqlDelightDatabaseDirectoryProvider {
        return databaseFileContext
    }
}
