/*
 * Lets Dagger obtain GetBtConnectionFailureUiModelUseCase objects: get() delegates to newInstance,
 * which calls the no-argument constructor.
 */
package com.fenvevo.merchant.reader.troubleshooting.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class GetBtConnectionFailureUiModelUseCase_Factory implements Factory<GetBtConnectionFailureUiModelUseCase> {
  @Override
  public GetBtConnectionFailureUiModelUseCase get() {
    return newInstance();
  }

  public static GetBtConnectionFailureUiModelUseCase_Factory create() {
    // Every call returns the single stateless factory kept in InstanceHolder, which is built on
    // first use.
    return InstanceHolder.INSTANCE;
  }

  public static GetBtConnectionFailureUiModelUseCase newInstance() {
    return new GetBtConnectionFailureUiModelUseCase();
  }

  public static final class InstanceHolder {
    private static final GetBtConnectionFailureUiModelUseCase_Factory INSTANCE = new GetBtConnectionFailureUiModelUseCase_Factory();

    private InstanceHolder() {}
  }
}
