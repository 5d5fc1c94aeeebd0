/*
 * Creates GetBtResetOptionUiModelUseCase objects for Dagger; get() calls newInstance, which needs
 * no arguments.
 */
package com.fenvevo.merchant.reader.troubleshooting.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class GetBtResetOptionUiModelUseCase_Factory implements Factory<GetBtResetOptionUiModelUseCase> {
  @Override
  public GetBtResetOptionUiModelUseCase get() {
    return newInstance();
  }

  public static GetBtResetOptionUiModelUseCase_Factory create() {
    // The stateless factory is shared; InstanceHolder builds it the first time create runs.
    return InstanceHolder.INSTANCE;
  }

  public static GetBtResetOptionUiModelUseCase newInstance() {
    return new GetBtResetOptionUiModelUseCase();
  }

  public static final class InstanceHolder {
    private static final GetBtResetOptionUiModelUseCase_Factory INSTANCE = new GetBtResetOptionUiModelUseCase_Factory();

    private InstanceHolder() {}
  }
}
