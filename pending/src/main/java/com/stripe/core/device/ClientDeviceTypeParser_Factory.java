/*
 * Builds ClientDeviceTypeParser objects for injection, each from a BuildWrapper taken from the
 * supplied provider.
 */
package com.stripe.core.device;

import javax.inject.Provider;

public final class ClientDeviceTypeParser_Factory implements Provider<ClientDeviceTypeParser> {
  private final Provider<BuildWrapper> buildWrapperProvider;

  public ClientDeviceTypeParser_Factory(Provider<BuildWrapper> buildWrapperProvider) {
    this.buildWrapperProvider = buildWrapperProvider;
  }

  /**
   * Asks the provider for a BuildWrapper on every call, so each result is a new parser.
   */
  @Override
  public ClientDeviceTypeParser get() {
    return newInstance(buildWrapperProvider.get());
  }

  public static ClientDeviceTypeParser_Factory create(
      Provider<BuildWrapper> buildWrapperProvider) {
    return new ClientDeviceTypeParser_Factory(buildWrapperProvider);
  }

  /**
   * Builds a parser directly from a given BuildWrapper, without any provider.
   */
  public static ClientDeviceTypeParser newInstance(BuildWrapper buildWrapper) {
    return new ClientDeviceTypeParser(buildWrapper);
  }
}
