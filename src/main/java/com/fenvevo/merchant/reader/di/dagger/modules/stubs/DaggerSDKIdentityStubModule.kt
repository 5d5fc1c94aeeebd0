/*
 * Binds identity SDK interfaces, including auth manager, token and refresh-token providers,
 * migration trial repository, login tracer and observability logger, to stub classes for a plain
 * Dagger graph. Hilt's @InstallIn check is disabled, so a component must list this module
 * explicitly. Four of the bindings are singletons, and the tracer and logger are unscoped.
 */
package com.fenvevo.merchant.reader.di.dagger.modules.stubs

import com.fenvevo.identity.auth.manager.AuthManager
import com.fenvevo.identity.auth.api.token.provider.RefreshTokenProvider
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import com.fenvevo.identity.auth.tracking.IdentityObservabilityLogger
import com.fenvevo.identity.auth.tracking.LoginTracer
import com.fenvevo.merchant.reader.identitylib.stub.StubAuthManager
import com.fenvevo.merchant.reader.identitylib.stub.StubIdentityObservabilityLogger
import com.fenvevo.merchant.reader.identitylib.stub.StubLoginTracer
import com.fenvevo.merchant.reader.identitylib.stub.StubMigrationRepository
import com.fenvevo.merchant.reader.identitylib.stub.StubRefreshTokenProvider
import com.fenvevo.merchant.reader.identitylib.stub.StubTokenProvider
import com.fenvevo.migration.MigrationTrialRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.migration.DisableInstallInCheck
import javax.inject.Singleton

@DisableInstallInCheck
@Module
interface DaggerSDKIdentityStubModule {

    @Binds
    @Singleton
    fun bindAuthManager(authManager: StubAuthManager): AuthManager

    @Binds
    @Singleton
    fun bindTokenProvider(tokenProvider: StubTokenProvider): TokenProvider

    @Binds
    @Singleton
    fun bindRefreshTokenProvider(refreshTokenProvider: StubRefreshTokenProvider): RefreshTokenProvider

    @Binds
    @Singleton
    fun bindMigrationTrialRepository(
        migrationTrialRepository: StubMigrationRepository
    ): MigrationTrialRepository

    /**
     * This binding is unscoped, so each LoginTracer injection gets a new stub unless
     * StubLoginTracer declares its own scope.
     */
    @Binds
    fun bindLoginTracer(stub: StubLoginTracer): LoginTracer

    /**
     * Unscoped like the tracer, so the observability logger stub is not shared between consumers.
     */
    @Binds
    fun bindIdentityObservabilityLogger(stub: StubIdentityObservabilityLogger): IdentityObservabilityLogger

}
