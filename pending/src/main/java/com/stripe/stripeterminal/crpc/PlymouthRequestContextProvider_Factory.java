/*
 * Supplies PlymouthRequestContextProvider objects through the javax.inject Provider interface,
 * holding one provider for each constructor dependency. Each get() call pulls a session token
 * manager, application information and terminal status manager from those providers and passes
 * them to newInstance. Every call therefore builds a new, uncached instance.
 */
package com.stripe.stripeterminal.crpc;

import com.stripe.stripeterminal.SessionTokenManager;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.stripeterminal.internal.models.ApplicationInformation;

import javax.inject.Provider;

public final class PlymouthRequestContextProvider_Factory implements Provider {
  private final Provider<SessionTokenManager> sessionTokenManagerProvider;

  private final Provider<ApplicationInformation> appInfoProvider;

  private final Provider<TerminalStatusManager> terminalStatusManagerProvider;

  public PlymouthRequestContextProvider_Factory(
      Provider<SessionTokenManager> sessionTokenManagerProvider,
      Provider<ApplicationInformation> appInfoProvider,
      Provider<TerminalStatusManager> terminalStatusManagerProvider) {
    this.sessionTokenManagerProvider = sessionTokenManagerProvider;
    this.appInfoProvider = appInfoProvider;
    this.terminalStatusManagerProvider = terminalStatusManagerProvider;
  }

  @Override
  public PlymouthRequestContextProvider get() {
    // Dependencies are resolved in argument order on every call, so any scoping on the injected
    // providers decides whether dependency objects are shared between instances.
    return newInstance(sessionTokenManagerProvider.get(), appInfoProvider.get(), terminalStatusManagerProvider.get());
  }

  public static PlymouthRequestContextProvider_Factory create(
      Provider<SessionTokenManager> sessionTokenManagerProvider,
      Provider<ApplicationInformation> appInfoProvider,
      Provider<TerminalStatusManager> terminalStatusManagerProvider) {
    return new PlymouthRequestContextProvider_Factory(sessionTokenManagerProvider, appInfoProvider, terminalStatusManagerProvider);
  }

  /**
   * Builds directly from already-resolved dependencies and bypasses the stored providers, so
   * callers that hold the three objects need no factory.
   */
  public static PlymouthRequestContextProvider newInstance(SessionTokenManager sessionTokenManager,
      ApplicationInformation appInfo, TerminalStatusManager terminalStatusManager) {
    return new PlymouthRequestContextProvider(sessionTokenManager, appInfo, terminalStatusManager);
  }
}
