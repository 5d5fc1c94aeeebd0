package com.fenvevo.identity.mfa.api.tokenexchange

/**
 * [requestIdentifier] is used to identify the request.
 *
 * [clearCache] tells whether the cache should be cleared.
 */
data class TokenExchangeCacheInfo(
  val requestIdentifier: Any,
  val clearCache: Boolean = false,
)
