/*
 * Dagger factory that assembles a DeviceRoleLogUploader from a device UUID string, a role string
 * and a ClientLoggerApi. Each get() reads all three providers at that moment and constructs a new
 * uploader. The Singleton scope in the metadata is not enforced by this class.
 */
package com.stripe.core.stripeterminal.log;

import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.stripe.core.dagger.DeviceUuid",
    "com.stripe.core.dagger.LogRole"
})
@DaggerGenerated
public final class DeviceRoleLogUploader_Factory implements Factory<DeviceRoleLogUploader> {
  // Both String providers share a type and differ only by the DeviceUuid and LogRole qualifiers,
  // so the argument order in the constructor, create and newInstance is the only thing keeping
  // them apart; swapping two of them would still compile.
  private final Provider<String> deviceUuidProvider;

  private final Provider<String> roleProvider;

  private final Provider<ClientLoggerApi> clientLoggerApiProvider;

  public DeviceRoleLogUploader_Factory(Provider<String> deviceUuidProvider,
      Provider<String> roleProvider, Provider<ClientLoggerApi> clientLoggerApiProvider) {
    this.deviceUuidProvider = deviceUuidProvider;
    this.roleProvider = roleProvider;
    this.clientLoggerApiProvider = clientLoggerApiProvider;
  }

  @Override
  public DeviceRoleLogUploader get() {
    return newInstance(deviceUuidProvider.get(), roleProvider.get(), clientLoggerApiProvider.get());
  }

  public static DeviceRoleLogUploader_Factory create(Provider<String> deviceUuidProvider,
      Provider<String> roleProvider, Provider<ClientLoggerApi> clientLoggerApiProvider) {
    return new DeviceRoleLogUploader_Factory(deviceUuidProvider, roleProvider, clientLoggerApiProvider);
  }

  // Takes plain values, so an uploader can be built directly without any providers.
  public static DeviceRoleLogUploader newInstance(String deviceUuid, String role,
      ClientLoggerApi clientLoggerApi) {
    return new DeviceRoleLogUploader(deviceUuid, role, clientLoggerApi);
  }
}
