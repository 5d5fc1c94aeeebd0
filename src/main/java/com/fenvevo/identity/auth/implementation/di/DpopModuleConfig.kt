/*
 * Wires the DPoP pieces into a Koin module as factories. Each injection builds new token exchange
 * request providers, a nonce API from IdentityNonceApiDefinition, and a DPoPProvider whose
 * constructor arguments Koin resolves by type at lookup time.
 */
package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.implementation.sso.dpop.DPoPProvider
import com.fenvevo.identity.auth.implementation.sso.dpop.DPoPTokenExchangeRequestProvider
import com.fenvevo.identity.auth.implementation.sso.dpop.IdentityNonceAPI
import com.fenvevo.identity.auth.implementation.sso.manager.DefaultTokenExchangeRequestProvider
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

internal val dpopModule: Module = module {
  factoryOf(
    ::DPoPTokenExchangeRequestProvider,
  )
  factoryOf(
    ::DefaultTokenExchangeRequestProvider,
  )
  // region nonce api
  factory<IdentityNonceAPI>(
    definition = IdentityNonceApiDefinition,
  )
  // endregion
  factoryOf(
    ::DPoPProvider,
  )
}
