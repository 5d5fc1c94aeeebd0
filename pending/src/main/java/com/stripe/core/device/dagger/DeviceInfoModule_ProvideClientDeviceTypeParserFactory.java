/*
 * Creates a ClientDeviceTypeParser from BuildValues through DeviceInfoModule, forming the middle
 * step between BuildValues and ClientDeviceType. get() resolves the BuildValues provider each time
 * and delegates to the static method.
 */
package com.stripe.core.device.dagger;

import com.stripe.core.device.BuildValues;
import com.stripe.core.device.ClientDeviceTypeParser;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.Reusable")
@QualifierMetadata
@DaggerGenerated
public final class DeviceInfoModule_ProvideClientDeviceTypeParserFactory implements Factory<ClientDeviceTypeParser> {
  private final Provider<BuildValues> buildValuesProvider;

  public DeviceInfoModule_ProvideClientDeviceTypeParserFactory(
      Provider<BuildValues> buildValuesProvider) {
    this.buildValuesProvider = buildValuesProvider;
  }

  @Override
  public ClientDeviceTypeParser get() {
    // No parser is kept between calls. With a reusable scope, sharing is left to whatever wraps
    // this factory.
    return provideClientDeviceTypeParser(buildValuesProvider.get());
  }

  public static DeviceInfoModule_ProvideClientDeviceTypeParserFactory create(
      Provider<BuildValues> buildValuesProvider) {
    return new DeviceInfoModule_ProvideClientDeviceTypeParserFactory(buildValuesProvider);
  }

  public static ClientDeviceTypeParser provideClientDeviceTypeParser(BuildValues buildValues) {
    // The parsing rules live in the module and the parser class. This method only forwards the
    // call and null-checks the result.
    return Preconditions.checkNotNullFromProvides(DeviceInfoModule.INSTANCE.provideClientDeviceTypeParser(buildValues));
  }
}
