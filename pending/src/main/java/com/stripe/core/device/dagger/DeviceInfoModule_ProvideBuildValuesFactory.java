/*
 * Turns a BuildValuesFactory into BuildValues via DeviceInfoModule. It sits between the
 * no-argument factory that creates BuildValuesFactory and the consumers of BuildValues, namely the
 * search-indices provider and the client device type parser. get() resolves the BuildValuesFactory
 * and delegates to the static method, which rejects null.
 */
package com.stripe.core.device.dagger;

import com.stripe.core.device.BuildValues;
import com.stripe.core.device.BuildValuesFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.Reusable")
@QualifierMetadata
@DaggerGenerated
public final class DeviceInfoModule_ProvideBuildValuesFactory implements Factory<BuildValues> {
  private final Provider<BuildValuesFactory> buildValuesFactoryProvider;

  public DeviceInfoModule_ProvideBuildValuesFactory(
      Provider<BuildValuesFactory> buildValuesFactoryProvider) {
    this.buildValuesFactoryProvider = buildValuesFactoryProvider;
  }

  @Override
  public BuildValues get() {
    // The BuildValuesFactory is fetched anew on each call, so any sharing comes from that provider
    // and not from this class.
    return provideBuildValues(buildValuesFactoryProvider.get());
  }

  public static DeviceInfoModule_ProvideBuildValuesFactory create(
      Provider<BuildValuesFactory> buildValuesFactoryProvider) {
    return new DeviceInfoModule_ProvideBuildValuesFactory(buildValuesFactoryProvider);
  }

  public static BuildValues provideBuildValues(BuildValuesFactory buildValuesFactory) {
    // How BuildValues are read from the factory is decided inside DeviceInfoModule, not here. Only
    // a null result is rejected.
    return Preconditions.checkNotNullFromProvides(DeviceInfoModule.INSTANCE.provideBuildValues(buildValuesFactory));
  }
}
