/*
 * Supplies LegacyTokenProvider wherever this module's graph needs an unqualified TokenProvider.
 */
package com.fenvevo.identity.login.tokenprovider

import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.migration.DisableInstallInCheck

@Module
@DisableInstallInCheck
internal interface DaggerTerminalSdkTokenProviderModule {
    /**
     * Dagger generates this binding, so the method needs no body.
     */
    @Binds
    fun bindTokenProvider(tokenProvider: LegacyTokenProvider): TokenProvider
}
