/*
 * Supplies the Warden-qualified WardenApi by taking a CrpcClient from one provider and passing it
 * to WardenModule.INSTANCE.provideWardenApi, checking the result for null; get() and the static
 * provideWardenApi follow that single path.
 */
package com.stripe.core.client.dagger;

import com.stripe.core.crpcclient.CrpcClient;
import com.stripe.proto.api.warden.WardenApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.core.dagger.Warden")
@DaggerGenerated
public final class WardenModule_ProvideWardenApiFactory implements Factory<WardenApi> {
  private final Provider<CrpcClient> crpcClientProvider;

  public WardenModule_ProvideWardenApiFactory(Provider<CrpcClient> crpcClientProvider) {
    this.crpcClientProvider = crpcClientProvider;
  }

  @Override
  public WardenApi get() {
    // Nothing is cached here despite the Singleton metadata: each call fetches the CrpcClient
    // again and builds a new WardenApi through the module.
    return provideWardenApi(crpcClientProvider.get());
  }

  public static WardenModule_ProvideWardenApiFactory create(
      Provider<CrpcClient> crpcClientProvider) {
    return new WardenModule_ProvideWardenApiFactory(crpcClientProvider);
  }

  public static WardenApi provideWardenApi(CrpcClient crpcClient) {
    return Preconditions.checkNotNullFromProvides(WardenModule.INSTANCE.provideWardenApi(crpcClient));
  }
}
