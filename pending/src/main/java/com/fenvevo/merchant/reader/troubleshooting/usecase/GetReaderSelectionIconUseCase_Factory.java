/*
 * Creates GetReaderSelectionIconUseCase objects for Dagger; get() goes through newInstance to the
 * no-argument constructor.
 */
package com.fenvevo.merchant.reader.troubleshooting.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class GetReaderSelectionIconUseCase_Factory implements Factory<GetReaderSelectionIconUseCase> {
  @Override
  public GetReaderSelectionIconUseCase get() {
    return newInstance();
  }

  public static GetReaderSelectionIconUseCase_Factory create() {
    // The same field-less factory is returned every time, built when InstanceHolder is first
    // touched.
    return InstanceHolder.INSTANCE;
  }

  public static GetReaderSelectionIconUseCase newInstance() {
    return new GetReaderSelectionIconUseCase();
  }

  public static final class InstanceHolder {
    private static final GetReaderSelectionIconUseCase_Factory INSTANCE = new GetReaderSelectionIconUseCase_Factory();

    private InstanceHolder() {}
  }
}
