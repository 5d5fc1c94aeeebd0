/*
 * Provides the ArmadaApi by passing a CrpcClient, read from its provider, to
 * ArmadaModule.INSTANCE. No module instance is stored, because the static method reaches that
 * shared instance directly.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.proto.api.armada.ArmadaApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.jvmcore.dagger.Armada")
@DaggerGenerated
public final class ArmadaModule_ProvideArmadaApi$core_publishFactory implements Factory<ArmadaApi> {
  private final Provider<CrpcClient> crpcClientProvider;

  public ArmadaModule_ProvideArmadaApi$core_publishFactory(
      Provider<CrpcClient> crpcClientProvider) {
    this.crpcClientProvider = crpcClientProvider;
  }

  @Override
  public ArmadaApi get() {
    // The CrpcClient provider is read on every get(), so that client's binding is resolved before
    // the module is called.
    return provideArmadaApi$core_publish(crpcClientProvider.get());
  }

  public static ArmadaModule_ProvideArmadaApi$core_publishFactory create(
      Provider<CrpcClient> crpcClientProvider) {
    return new ArmadaModule_ProvideArmadaApi$core_publishFactory(crpcClientProvider);
  }

  public static ArmadaApi provideArmadaApi$core_publish(CrpcClient crpcClient) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(ArmadaModule.INSTANCE.provideArmadaApi$core_publish(crpcClient));
  }
}
