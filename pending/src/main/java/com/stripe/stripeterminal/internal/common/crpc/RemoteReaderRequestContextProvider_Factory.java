/*
 * Constructs RemoteReaderRequestContextProvider objects for dependency injection from application
 * information and a TerminalStatusManager. create stores the two providers without calling them.
 * get() resolves both on each call and passes them to newInstance, which invokes the constructor,
 * so every get() returns a new instance.
 */
package com.stripe.stripeterminal.internal.common.crpc;

import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.stripeterminal.internal.models.ApplicationInformation;

import javax.inject.Provider;

public final class RemoteReaderRequestContextProvider_Factory implements Provider<RemoteReaderRequestContextProvider> {
  private final Provider<ApplicationInformation> appInfoProvider;

  private final Provider<TerminalStatusManager> terminalStatusManagerProvider;

  public RemoteReaderRequestContextProvider_Factory(Provider<ApplicationInformation> appInfoProvider,
      Provider<TerminalStatusManager> terminalStatusManagerProvider) {
    this.appInfoProvider = appInfoProvider;
    this.terminalStatusManagerProvider = terminalStatusManagerProvider;
  }

  @Override
  public RemoteReaderRequestContextProvider get() {
    // appInfoProvider is resolved before terminalStatusManagerProvider because Java evaluates
    // arguments left to right, which matches the constructor's parameter order.
    return newInstance(appInfoProvider.get(), terminalStatusManagerProvider.get());
  }

  public static RemoteReaderRequestContextProvider_Factory create(
      Provider<ApplicationInformation> appInfoProvider,
      Provider<TerminalStatusManager> terminalStatusManagerProvider) {
    return new RemoteReaderRequestContextProvider_Factory(appInfoProvider, terminalStatusManagerProvider);
  }

  /**
   * This static path serves callers that already hold both dependencies and need no providers.
   */
  public static RemoteReaderRequestContextProvider newInstance(ApplicationInformation appInfo,
      TerminalStatusManager terminalStatusManager) {
    return new RemoteReaderRequestContextProvider(appInfo, terminalStatusManager);
  }
}
