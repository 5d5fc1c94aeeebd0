/*
 * Produces the HealthLogger typed for the connectivity domain with a Bluetooth scope by passing a
 * HealthLoggerBuilder to the shared LogModule object. The builder is the only input, and it is
 * resolved from its provider on each get(). The factory stores nothing else.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.core.logging.HealthLogger;
import com.stripe.core.logging.HealthLoggerBuilder;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.BluetoothScope;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.ConnectivityDomain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LogModule_ProvideConnectivityHealthLoggerFactory implements Factory<HealthLogger<ConnectivityDomain, ConnectivityDomain.Builder, BluetoothScope, BluetoothScope.Builder>> {
  private final Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

  public LogModule_ProvideConnectivityHealthLoggerFactory(
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider) {
    this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
  }

  @Override
  public HealthLogger<ConnectivityDomain, ConnectivityDomain.Builder, BluetoothScope, BluetoothScope.Builder> get() {
    // Resolving the builder here rather than in the constructor defers its creation until a logger
    // is actually requested.
    return provideConnectivityHealthLogger(healthLoggerBuilderProvider.get());
  }

  public static LogModule_ProvideConnectivityHealthLoggerFactory create(
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider) {
    return new LogModule_ProvideConnectivityHealthLoggerFactory(healthLoggerBuilderProvider);
  }

  public static HealthLogger<ConnectivityDomain, ConnectivityDomain.Builder, BluetoothScope, BluetoothScope.Builder> provideConnectivityHealthLogger(
      HealthLoggerBuilder healthLoggerBuilder) {
    // The four type arguments must match the module method's return type exactly. A null result
    // throws NullPointerException through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(LogModule.INSTANCE.provideConnectivityHealthLogger(healthLoggerBuilder));
  }
}
