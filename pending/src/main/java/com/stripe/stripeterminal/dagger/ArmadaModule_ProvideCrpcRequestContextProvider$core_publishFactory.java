/*
 * Adapts a PlymouthRequestContextProvider into the CrpcClient.CrpcRequestContextProvider type.
 * get() reads the concrete object from injection and passes it to ArmadaModule.INSTANCE, whose
 * return value becomes the binding for the nested interface type; a null from the module raises
 * NullPointerException.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.stripeterminal.internal.common.crpc.PlymouthRequestContextProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.jvmcore.dagger.Armada")
@DaggerGenerated
public final class ArmadaModule_ProvideCrpcRequestContextProvider$core_publishFactory implements Factory<CrpcClient.CrpcRequestContextProvider> {
  /**
   * The word provider is doubled here: this field is a javax.inject.Provider that yields a
   * PlymouthRequestContextProvider, which is itself the request-context object being adapted.
   */
  private final Provider<PlymouthRequestContextProvider> requestContextProvider;

  public ArmadaModule_ProvideCrpcRequestContextProvider$core_publishFactory(
      Provider<PlymouthRequestContextProvider> requestContextProvider) {
    this.requestContextProvider = requestContextProvider;
  }

  @Override
  public CrpcClient.CrpcRequestContextProvider get() {
    // Nothing is cached in this class; each get() reads the provider and goes back to the module.
    return provideCrpcRequestContextProvider$core_publish(requestContextProvider.get());
  }

  public static ArmadaModule_ProvideCrpcRequestContextProvider$core_publishFactory create(
      Provider<PlymouthRequestContextProvider> requestContextProvider) {
    return new ArmadaModule_ProvideCrpcRequestContextProvider$core_publishFactory(requestContextProvider);
  }

  public static CrpcClient.CrpcRequestContextProvider provideCrpcRequestContextProvider$core_publish(
      PlymouthRequestContextProvider requestContextProvider) {
    return Preconditions.checkNotNullFromProvides(ArmadaModule.INSTANCE.provideCrpcRequestContextProvider$core_publish(requestContextProvider));
  }
}
