/*
 * Creates GetBaseUrlUseCase objects through Dagger's Factory interface. On each get() it takes the
 * environment handler from a stored provider and passes it to newInstance.
 */
package com.fenvevo.merchant.reader.offline.usecase;

import com.fenvevo.contract.offline.environment.EnvironmentHandlerContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBaseUrlUseCase_Factory implements Factory<GetBaseUrlUseCase> {
  private final Provider<EnvironmentHandlerContract> environmentHandlerProvider;

  public GetBaseUrlUseCase_Factory(Provider<EnvironmentHandlerContract> environmentHandlerProvider) {
    this.environmentHandlerProvider = environmentHandlerProvider;
  }

  @Override
  public GetBaseUrlUseCase get() {
    return newInstance(environmentHandlerProvider.get());
  }

  public static GetBaseUrlUseCase_Factory create(
      Provider<EnvironmentHandlerContract> environmentHandlerProvider) {
    return new GetBaseUrlUseCase_Factory(environmentHandlerProvider);
  }

  /**
   * Only wraps the constructor, so hand-written wiring can supply an EnvironmentHandlerContract
   * without any provider.
   */
  public static GetBaseUrlUseCase newInstance(EnvironmentHandlerContract environmentHandler) {
    return new GetBaseUrlUseCase(environmentHandler);
  }
}
