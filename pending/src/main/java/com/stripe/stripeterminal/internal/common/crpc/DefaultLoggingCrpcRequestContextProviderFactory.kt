/*
 * Hands back the given logging request context provider unchanged, adding no wrapping of its own.
 */
package com.stripe.stripeterminal.internal.common.crpc

internal object DefaultLoggingCrpcRequestContextProviderFactory :
  LoggingCrpcRequestContextProviderFactory {
  override fun create(
    loggingRequestContextProvider: LoggingRequestContextProvider
  ): LoggingRequestContextProvider {
    return loggingRequestContextProvider
  }
}
