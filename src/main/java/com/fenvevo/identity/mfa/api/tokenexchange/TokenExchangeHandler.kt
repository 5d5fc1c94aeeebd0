package com.fenvevo.identity.mfa.api.tokenexchange

import androidx.fragment.app.FragmentActivity
import com.fenvevo.identity.mfa.api.featurecontext.MfaFeatureContext
import com.fenvevo.observabilitylib.tracking.trace.Span
import okhttp3.Response

/**
 * This interface is used to handle the token exchange requests.
 * It is used to execute a request with a given access token.
 * It handles the auth flow required to obtain the elevated token and passes it back to the caller.
 */
interface TokenExchangeHandler {
  /**
   * Takes a FragmentActivity, whose lifecycle can end before the handler does; call
   * clearCallerActivity when that activity goes away so no reference to it is kept.
   */
  fun initCallerActivity(activity: FragmentActivity)
  fun clearCallerActivity()

  @Throws(MFAException::class)
  suspend fun requestElevatedTokenForAction(
    tokenScopes: List<String>,
    actionType: String,
    authorizationDetailsJsonString: String,
    acrValues: String = "aal3",
    featureContext: MfaFeatureContext = MfaFeatureContext(),
    parentSpan: Span? = null,
  ): String?

  /**
   * Execute a request using an elevated token.
   * When an elevated token is required, the auth flow to obtain it is initiated
   * and the request is executed with the exchanged access token.
   * Failures of the flow are reported as [MFAException].
   */
  @Throws(MFAException::class)
  suspend fun <T : Any> repeatRequestIfElevatedTokenRequired(
    tokenScopes: List<String>,
    cacheInfo: TokenExchangeCacheInfo? = null,
    featureContext: MfaFeatureContext = MfaFeatureContext(),
    parentSpan: Span? = null,
    executeRequest: suspend (accessToken: String) -> retrofit2.Response<T>,
  ): retrofit2.Response<T>?

  /**
   * The same as [repeatRequestIfElevatedTokenRequired] but for [Response].
   */
  @Throws(MFAException::class)
  suspend fun repeatOkHttpRequestIfElevatedTokenRequired(
    tokenScopes: List<String>,
    cacheInfo: TokenExchangeCacheInfo? = null,
    featureContext: MfaFeatureContext = MfaFeatureContext(),
    parentSpan: Span? = null,
    executeRequest: suspend (accessToken: String) -> Response,
  ): Response?
}
