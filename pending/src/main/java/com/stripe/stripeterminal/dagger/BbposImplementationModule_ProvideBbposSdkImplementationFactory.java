/*
 * Supplies the DeviceControllerWrapper bound under the SdkWrapper qualifier by delegating to the
 * shared BbposImplementationModule object, so no module instance is stored here. Unlike the other
 * factories in this package, get() hands the module the wrapper Provider itself rather than a
 * resolved value, which leaves the module to decide when, or whether, to call it.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("com.stripe.core.bbpos.dagger.SdkWrapper")
@DaggerGenerated
public final class BbposImplementationModule_ProvideBbposSdkImplementationFactory implements Factory<DeviceControllerWrapper> {
  private final Provider<DeviceControllerWrapper> wrapperProvider;

  public BbposImplementationModule_ProvideBbposSdkImplementationFactory(
      Provider<DeviceControllerWrapper> wrapperProvider) {
    this.wrapperProvider = wrapperProvider;
  }

  @Override
  public DeviceControllerWrapper get() {
    return provideBbposSdkImplementation(wrapperProvider);
  }

  public static BbposImplementationModule_ProvideBbposSdkImplementationFactory create(
      Provider<DeviceControllerWrapper> wrapperProvider) {
    return new BbposImplementationModule_ProvideBbposSdkImplementationFactory(wrapperProvider);
  }

  public static DeviceControllerWrapper provideBbposSdkImplementation(
      Provider<DeviceControllerWrapper> wrapperProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // wrapper fails at this point instead of reaching consumers.
    return Preconditions.checkNotNullFromProvides(BbposImplementationModule.INSTANCE.provideBbposSdkImplementation(wrapperProvider));
  }
}
