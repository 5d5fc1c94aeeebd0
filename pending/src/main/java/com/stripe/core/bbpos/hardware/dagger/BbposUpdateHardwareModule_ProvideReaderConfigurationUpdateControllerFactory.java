/*
 * Builds a ReaderConfigurationUpdateController from a DeviceControllerWrapper by delegating to
 * BbposUpdateHardwareModule. get() resolves the wrapper and passes it to the static method, which
 * adds the null check.
 */
package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper;
import com.stripe.core.hardware.updates.ReaderConfigurationUpdateController;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Both metadata annotations are empty, so the binding is unscoped and unqualified. Each get()
 * returns whatever the module builds for a freshly resolved wrapper.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BbposUpdateHardwareModule_ProvideReaderConfigurationUpdateControllerFactory implements Factory<ReaderConfigurationUpdateController> {
  private final Provider<DeviceControllerWrapper> deviceControllerProvider;

  public BbposUpdateHardwareModule_ProvideReaderConfigurationUpdateControllerFactory(
      Provider<DeviceControllerWrapper> deviceControllerProvider) {
    this.deviceControllerProvider = deviceControllerProvider;
  }

  @Override
  public ReaderConfigurationUpdateController get() {
    return provideReaderConfigurationUpdateController(deviceControllerProvider.get());
  }

  public static BbposUpdateHardwareModule_ProvideReaderConfigurationUpdateControllerFactory create(
      Provider<DeviceControllerWrapper> deviceControllerProvider) {
    return new BbposUpdateHardwareModule_ProvideReaderConfigurationUpdateControllerFactory(deviceControllerProvider);
  }

  public static ReaderConfigurationUpdateController provideReaderConfigurationUpdateController(
      DeviceControllerWrapper deviceController) {
    // Throws a NullPointerException when the module returns null, so no null controller is handed
    // on.
    return Preconditions.checkNotNullFromProvides(BbposUpdateHardwareModule.INSTANCE.provideReaderConfigurationUpdateController(deviceController));
  }
}
