/*
 * Gives Dagger GetReaderNotFoundUiModelUseCase objects; get() calls newInstance, which calls the
 * no-argument constructor.
 */
package com.fenvevo.merchant.reader.troubleshooting.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class GetReaderNotFoundUiModelUseCase_Factory implements Factory<GetReaderNotFoundUiModelUseCase> {
  @Override
  public GetReaderNotFoundUiModelUseCase get() {
    return newInstance();
  }

  public static GetReaderNotFoundUiModelUseCase_Factory create() {
    // Returns the single factory held in InstanceHolder, which is safe to share because it has no
    // fields.
    return InstanceHolder.INSTANCE;
  }

  public static GetReaderNotFoundUiModelUseCase newInstance() {
    return new GetReaderNotFoundUiModelUseCase();
  }

  public static final class InstanceHolder {
    private static final GetReaderNotFoundUiModelUseCase_Factory INSTANCE = new GetReaderNotFoundUiModelUseCase_Factory();

    private InstanceHolder() {}
  }
}
