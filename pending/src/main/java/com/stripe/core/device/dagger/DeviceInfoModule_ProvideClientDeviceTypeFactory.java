/*
 * Resolves the ClientDeviceType by handing a ClientDeviceTypeParser to DeviceInfoModule. The
 * parser itself comes from BuildValues through the parser factory in this package, so the chain
 * runs BuildValuesFactory to BuildValues to parser to type. The reusable scope permits sharing,
 * but this class recomputes the type on each get().
 */
package com.stripe.core.device.dagger;

import com.stripe.core.device.ClientDeviceType;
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
public final class DeviceInfoModule_ProvideClientDeviceTypeFactory implements Factory<ClientDeviceType> {
  private final Provider<ClientDeviceTypeParser> clientDeviceTypeParserProvider;

  public DeviceInfoModule_ProvideClientDeviceTypeFactory(
      Provider<ClientDeviceTypeParser> clientDeviceTypeParserProvider) {
    this.clientDeviceTypeParserProvider = clientDeviceTypeParserProvider;
  }

  @Override
  public ClientDeviceType get() {
    // The parser provider is resolved on every call, and this class caches no value.
    return provideClientDeviceType(clientDeviceTypeParserProvider.get());
  }

  public static DeviceInfoModule_ProvideClientDeviceTypeFactory create(
      Provider<ClientDeviceTypeParser> clientDeviceTypeParserProvider) {
    return new DeviceInfoModule_ProvideClientDeviceTypeFactory(clientDeviceTypeParserProvider);
  }

  public static ClientDeviceType provideClientDeviceType(
      ClientDeviceTypeParser clientDeviceTypeParser) {
    // A null from the module becomes a NullPointerException, so consumers can rely on a
    // ClientDeviceType always being present.
    return Preconditions.checkNotNullFromProvides(DeviceInfoModule.INSTANCE.provideClientDeviceType(clientDeviceTypeParser));
  }
}
