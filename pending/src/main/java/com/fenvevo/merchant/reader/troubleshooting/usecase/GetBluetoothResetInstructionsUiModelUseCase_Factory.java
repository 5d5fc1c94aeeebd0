/*
 * Supplies GetBluetoothResetInstructionsUiModelUseCase objects through Dagger's Factory interface;
 * the use case takes no constructor arguments, so get() just calls newInstance.
 */
package com.fenvevo.merchant.reader.troubleshooting.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class GetBluetoothResetInstructionsUiModelUseCase_Factory implements Factory<GetBluetoothResetInstructionsUiModelUseCase> {
  @Override
  public GetBluetoothResetInstructionsUiModelUseCase get() {
    return newInstance();
  }

  public static GetBluetoothResetInstructionsUiModelUseCase_Factory create() {
    // The factory keeps no state, so every caller receives the same instance, created when
    // InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static GetBluetoothResetInstructionsUiModelUseCase newInstance() {
    return new GetBluetoothResetInstructionsUiModelUseCase();
  }

  public static final class InstanceHolder {
    private static final GetBluetoothResetInstructionsUiModelUseCase_Factory INSTANCE = new GetBluetoothResetInstructionsUiModelUseCase_Factory();

    private InstanceHolder() {}
  }
}
