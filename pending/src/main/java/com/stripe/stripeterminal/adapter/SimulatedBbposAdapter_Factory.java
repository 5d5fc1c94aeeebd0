/*
 * Builds SimulatedBbposAdapter objects from three providers: a clock, a terminal status manager
 * and an API client. The constructor, or create, only stores the providers. Each get() queries all
 * three in that order and passes the results to newInstance, which calls the adapter constructor.
 */
package com.stripe.stripeterminal.adapter;

import com.stripe.core.time.Clock;
import com.stripe.stripeterminal.api.ApiClient;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;

import javax.inject.Provider;

public final class SimulatedBbposAdapter_Factory implements Provider<SimulatedBbposAdapter> {
  private final Provider<Clock> clockProvider;

  private final Provider<TerminalStatusManager> statusManagerProvider;

  private final Provider<ApiClient> apiClientProvider;

  public SimulatedBbposAdapter_Factory(final Provider<Clock> clockProvider,
      final Provider<TerminalStatusManager> statusManagerProvider,
      final Provider<ApiClient> apiClientProvider) {
    this.clockProvider = clockProvider;
    this.statusManagerProvider = statusManagerProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public SimulatedBbposAdapter get() {
    // Every call constructs a new adapter, and the three values are whatever each provider returns
    // at that moment.
    return newInstance(clockProvider.get(), statusManagerProvider.get(), apiClientProvider.get());
  }

  public static SimulatedBbposAdapter_Factory create(final Provider<Clock> clockProvider,
      final Provider<TerminalStatusManager> statusManagerProvider,
      final Provider<ApiClient> apiClientProvider) {
    return new SimulatedBbposAdapter_Factory(clockProvider, statusManagerProvider, apiClientProvider);
  }

  public static SimulatedBbposAdapter newInstance(final Clock clock,
      final TerminalStatusManager statusManager, final ApiClient apiClient) {
    return new SimulatedBbposAdapter(clock, statusManager, apiClient);
  }
}
